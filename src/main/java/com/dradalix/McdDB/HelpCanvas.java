/*
 * Draws a fixed list of help lines in black on a white canvas, and any command sent to it brings
 * back the main form.
 */
package com.dradalix.McdDB;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The help screen: a short help text and a back command to the main form. */
public class HelpCanvas extends Canvas implements CommandListener {

	/**
	 * Each entry is drawn as its own row, top to bottom in array order, so a line too long for the
	 * screen is cut off rather than wrapped.
	 */
	private static final String[] HELP = {
		"帮助",
		"查询: 在单词栏输入英文",
		"单词, 按查询看中文解释。",
		"设置: 选中进度条可用,",
		"查询时显示进度。",
		"退出: 保存设置并退出。"
	};

	Mcd app;

	public HelpCanvas(Mcd app) {
		this.app = app;
		addCommand(new Command("返回", Command.BACK, 1));
		setCommandListener(this);
	}

	protected void paint(Graphics g) {
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0, 0, 0);
		g.setFont(font);
		for (int i = 0; i < HELP.length; i++) {
			// Rows step by the font height plus 2 pixels; with a 16-pixel font, line i sits at y =
			// 2 + 18i.
			g.drawString(HELP[i], 2, 2 + i * (font.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * The command is not checked, so the back command added in the constructor returns to the main
	 * form.
	 */
	public void commandAction(Command c, Displayable d) {
		Display.getDisplay(app).setCurrent(app.mainForm);
	}
}
