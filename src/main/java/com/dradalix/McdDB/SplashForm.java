/*
 * Splash screen showing a logo and title, backed by a top-priority worker thread that starts
 * during construction and polls a token queue. On a "delay" token, the worker creates the
 * DictSearcher, queues "initflash" on it and restores the showProgress flag. OK shows the main
 * form and clears running, which ends the worker loop.
 */
package com.dradalix.McdDB;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class SplashForm extends Form implements CommandListener,Runnable{
	
	Mcd app = null;
	public Vector queue ;
	Thread worker;
	public boolean running = true;
	

	public SplashForm(Mcd app) {
		super(null);

		this.app = app;
		
		try {
			buildUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** Build the form. */
	private void buildUi() throws Exception{
		
		// Created before the worker starts, because run reads it at once.
		queue = new Vector();
		
		worker = new Thread(this);
		worker.setPriority(Thread.MAX_PRIORITY);
		worker.start();
		
		this.setCommandListener(this);
		// If the image fails to load, buildUi stops here and the title text is not added, though
		// the worker is already running.
		ImageItem logo =new ImageItem(null,Image.createImage("/speedmcu.png"),ImageItem.LAYOUT_CENTER,null);
		append(logo);
		
		StringItem title = new StringItem(null, "M版词典1.2\n");
        append(title);
        StringItem para = new StringItem(null, "Kestrel作品");
        append(para);
        
	}
	public void commandAction(Command c,Displayable a) {
		
		if(c.getCommandType() == Command.OK) {
			Display.getDisplay(app).setCurrent(app.mainForm);
			// Once running is false the worker ends, so a later "delay" token is not acted on.
			app = null;
			running = false;
		}
		
	}
	public void run(){
		while(running)
		{
			synchronized(this)
			{
				try{
					while(queue.size()!=0)
					{
						String name = (String)queue.elementAt(0);
						// Only the first token is handled; removeAllElements drops any other
						// tokens queued with it.
						queue.removeAllElements();
						if(name.equals("delay")){
							app.mainForm.session = new DictSearcher(app);
							app.mainForm.session.queryQueue.insertElementAt("initflash",0);
							// The showProgress flag is restored from the saved progress setting.
							app.mainForm.showProgress = app.mainForm.session.loadProgressFlag();
						}
						
					}			

					// Waits up to one second while holding the lock, so the queue is checked about
					// once per second unless the thread is notified; any exception is swallowed
					// and the loop goes on.
					this.wait(1000);
					
				}
				catch(Exception e){}
				
			}

		}
		
		
		
	}

}
