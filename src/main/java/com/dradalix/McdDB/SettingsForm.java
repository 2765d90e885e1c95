package com.dradalix.McdDB;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SettingsForm extends Form implements CommandListener {
	
	TextField titleField = null;
	
	/**Whether or not to enable the progress bar.*/
	ChoiceGroup progressOption = null;
	
	/**A reference to the main UI object.*/
	Mcd app = null;
	
	private String caption;
	
	/** Constructs an instance of SettingsForm.
	 * 
	 * @param app The main UI object.
	 */
	public SettingsForm(Mcd app) {
		super("设置");

		this.app = app;
		
		try {
			buildForm();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** Build the form. */
	private void buildForm() throws Exception{
		
		this.setCommandListener(this);
		
		// The checkbox starts from the main form's current showProgress flag, so app.mainForm must
		// exist before this form is built.
		progressEnabled = app.mainForm.showProgress;
		progressOption = new ChoiceGroup(null,ChoiceGroup.MULTIPLE);
		progressOption.insert(0,"进度条可用",null);
		progressOption.setSelectedIndex(0,progressEnabled);
		this.append(progressOption);
		addCommand(new Command("确定",Command.OK,1));
		addCommand(new Command("取消",Command.CANCEL,1));
		
	}
	
	/** Handles command events.*/
	public void commandAction(Command c,Displayable a) {
		if(c.getCommandType() == Command.OK) {
			// progressEnabled remembers the last confirmed state so that Cancel can restore the
			// checkbox to it.
			progressEnabled = progressOption.isSelected(0);
			app.mainForm.showProgress = progressOption.isSelected(0);
			Display.getDisplay(app).setCurrent(app.mainForm);
		}else if(c.getCommandType() == Command.CANCEL) {
			// Cancel discards the unconfirmed tick and leaves mainForm.showProgress unchanged.
			progressOption.setSelectedIndex(0,progressEnabled);
			Display.getDisplay(app).setCurrent(app.mainForm);
			
		}
	}
	/**Whether the progress bar was enabled when last confirmed.*/
	private boolean progressEnabled;
}
