/*
 * MIDlet entry point that builds the main and splash forms and keeps itself in a static field for
 * exit(). startApp shows the splash and posts a "delay" token, which the splash worker turns into
 * a new searcher.
 */
package com.dradalix.McdDB;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Mcd extends MIDlet {
	private static Mcd instance;
	public MainForm mainForm ;
	public SplashForm splashForm;
	/** False while the program runs; once set, PageBarCanvas hands the display back to mainForm. */
	public boolean done = false;
	public Mcd() {
		mainForm = new MainForm(this);
		splashForm = new SplashForm(this);
		instance = this;
	}

	public void startApp() {
		try {
			
			Display.getDisplay(this).setCurrent(splashForm);
			splashForm.queue.insertElementAt( "delay", 0 );
		} catch (Exception e) {
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public static void exit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}
}
