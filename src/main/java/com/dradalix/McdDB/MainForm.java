/*
 * Main dictionary screen with a word field, an explanation area and menu commands. commandAction
 * dispatches on command type: exit saves the progress flag, OK runs search, ITEM opens settings,
 * HELP opens help and STOP shows heap and cache figures. search checks the input, creates the
 * DictSearcher and PageCache if needed, resets and shows the progress bar, initialises the index
 * and puts the word at the front of the session's query queue. showExplanation writes text into
 * the explanation area and brings this form back.
 */
package com.dradalix.McdDB;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class MainForm extends Form implements CommandListener{
	private TextField queryField = null;
	public DictSearcher session = null;
	private StringItem explanation;
	Mcd app;
	PageBarCanvas progressBar;
	SettingsForm settings;
	public int limit = 500;
	/**
	 * Set by SettingsForm; when true, IndexTree.searchWord moves the progress bar while it scans.
	 */
	public boolean showProgress = false;
	Command backCommand;
	private HelpCanvas helpCanvas = null;
	public MainForm(Mcd app) {
		
		super("M版词典");
		this.app = app;
		// Built before buildUi because buildUi sets this form as the bar's command listener.
		progressBar = new PageBarCanvas(10,0,app);
	
	    try {
			buildUi();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void buildUi() throws Exception {

		this.setCommandListener(this);
		addCommand(new Command("退出",Command.EXIT,2));
		
		queryField =new TextField("单词","",50,TextField.ANY);
		append(queryField);
		
        explanation = new StringItem("解释:\n", null);
        append(explanation);
        
        
        
		
		addCommand(new Command("查询",Command.OK,1));
		addCommand(new Command("帮助",Command.HELP,1));
		addCommand(new Command("设置",Command.ITEM,1));
	
		addCommand(new Command("系统信息",Command.STOP,1));
		progressBar.setCommandListener(this);
		
	}
	public void commandAction(Command c,Displayable a) {
		
		if(c.getCommandType() == Command.EXIT) {
			session.saveProgressFlag();
			Mcd.exit();
		}else if(c.getCommandType() == Command.OK) {
			search();
		}else if(c.getCommandType() == Command.CANCEL) {
			
			// Cancel returns here only once the session reports its result ready; search sets that
			// flag to false.
			if(app.mainForm.session.resultReady)
				Display.getDisplay(app).setCurrent(this);
		}else if(c.getCommandType() == Command.ITEM) {
			if(settings == null) settings = new SettingsForm(app);
			Display.getDisplay(app).setCurrent(settings);
		}else if(c.getCommandType() == Command.HELP) {
			// The reference is dropped right after display, so each Help request builds a new
			// canvas.
			if(helpCanvas == null){helpCanvas = new HelpCanvas(app);}
			Display.getDisplay(app).setCurrent(helpCanvas);
			helpCanvas = null;
			}
		else if(c.getCommandType() == Command.STOP) {
			
			// Requests a collection first so the free-heap figure counts less garbage.
			System.gc();
			Alert inf = new Alert(":-)");
			// Cache row counts are shown only when both a session and its cache exist; otherwise
			// only the heap totals are shown.
			if((app.mainForm.session!=null)&&(app.mainForm.session.cache!=null))
				inf.setString( "总共物理内存(total heap)："+Runtime.getRuntime().totalMemory()+
						",可用物理内存(free heap)："+Runtime.getRuntime().freeMemory()+
						",本程序最大缓存行:"+app.mainForm.session.cache.getSlotCapacity()+"行,"+
						"本程序目前纯数据缓存行:"+app.mainForm.session.cache.getEntryCount()+"行");
			else
				inf.setString("总共物理内存："+Runtime.getRuntime().totalMemory()+
						",可用物理内存："+Runtime.getRuntime().freeMemory());
			Display.getDisplay(app).setCurrent(inf);
		}
		
	}
	
    public void search()
    {
        try {
        	// Blank or whitespace-only input only raises an alert; no search state changes.
        	if(queryField.getString().trim().equals("")){
            	Alert inf = new Alert(null);
	    		inf.setString("输入不能为空！");
	    		Display.getDisplay(app).setCurrent(inf);
	    		return;
            }
        	if(session == null) session = new DictSearcher(app);
        	if(backCommand!=null) progressBar.removeCommand(backCommand);
		    if(session.cache == null) session.cache = new PageCache();
		    progressBar.setPage(0);
		    // Cleared so that Cancel on the progress bar is ignored until the session marks a
		    // result ready.
		    session.resultReady = false;
		    
		    Display.getDisplay(app).setCurrent(progressBar);
	        session.initIndex(session.indexInfo);
	        // The word is queued after initIndex, using the same trimmed text that was checked
	        // above.
	        session.queryQueue.insertElementAt(queryField.getString().trim(),0);
		    
        } catch (QueryException ex) {
        	// A QueryException from initIndex is written to the explanation area, and this form is
        	// shown again.
        	showExplanation("查询出错:" + ex.getMessage());
        }
    }
    public void showExplanation(String str){
    	explanation.setText(str);
    	Display.getDisplay(app).setCurrent(this);
    }
    
    
}
