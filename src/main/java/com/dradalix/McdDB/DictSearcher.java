package com.dradalix.McdDB;

import com.dradalix.McdDB.io.SqlTypes;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.rms.RecordStore;

/** The dictionary session: its worker looks up the words that MainForm queues. */
public class DictSearcher implements Runnable {

	/** The RecordStore that keeps the progress-bar setting. */
	private static final String SETTINGS = "McdDB";

	Mcd app;
	public PageCache cache;
	public boolean resultReady = false;
	/** For letter i ('a'+i), the offset in the dictionary of its first word. */
	public int[] indexInfo;
	public Vector queryQueue = new Vector();
	private IndexPair pair;

	public DictSearcher(Mcd app) {
		this.app = app;
		// The worker thread starts here and never ends.
		new Thread(this).start();
	}

	/**
	 * lookup uses the cursor built here, so this must run before the first word is queued.
	 */
	public void initIndex(int[] info) throws QueryException {
		IndexTree index = new IndexTree(new int[]{1}, new int[]{SqlTypes.TYPE_VARCHAR}, true, 4, app);
		QueryCursor cursor = new QueryCursor();
		cursor.setIndex(index);
		pair = new IndexPair(cursor, index);
	}

	public void run() {
		while (true) {
			synchronized (this) {
				try {
					while (queryQueue.size() != 0) {
						String name = (String) queryQueue.elementAt(0);
						// Only the first queued name is handled; any others queued with it are
						// dropped.
						queryQueue.removeAllElements();
						// "initflash" is not a word: it loads the letter table and ends the
						// splash.
						if (name.equals("initflash")) {
							ResourceReader reader = ResourceReader.open(PageCache.DICT, true, ResourceReader.MODE_RAW, ResourceReader.MODE_RAW);
							int[] info = new int[26];
							// 26 ints take 104 bytes, which is where the records begin.
							for (int i = 0; i < 26; i++) info[i] = reader.readInt();
							reader.close();
							indexInfo = info;
							app.splashForm.commandAction(new Command("确定", Command.OK, 1), app.splashForm);
						} else {
							lookup(name);
						}
					}
					// Waiting releases the lock, so new names can be queued; it wakes on notify or
					// after a second.
					this.wait(1000);
				} catch (Exception e) {
				}
			}
		}
	}

	private void lookup(String word) throws QueryException {
		MainForm form = app.mainForm;
		form.progressBar.setLabel("请稍后...");
		QueryCursor cursor = pair.cursor;
		Cell key = new Cell(1, null, null);
		key.value = word;
		cursor.filter = new Cell(0, null, key);
		cursor.matchers = new Cell[]{new Cell(), null, null};
		ResultList list = null;
		char first = word.charAt(0);
		// Only words that start with a to z have a place in the letter table.
		if (first >= 'a' && first <= 'z') list = cursor.lookupWord(indexInfo[first - 'a']);
		// Set before the result is shown; readers take the lock afterwards to see it shown.
		resultReady = true;
		if (form.backCommand == null) form.backCommand = new Command("返回", Command.CANCEL, 1);
		form.progressBar.addCommand(form.backCommand);
		if (list != null) form.showExplanation(list.render());
		else form.progressBar.setLabel("没有找到该单词");
	}

	/**
	 * Loads the progress-bar setting that saveProgressFlag kept; false when there is none. It holds
	 * the worker's lock, so "initflash" ends the splash only after the splash worker has read it.
	 */
	public synchronized boolean loadProgressFlag() {
		try {
			RecordStore store = RecordStore.openRecordStore(SETTINGS, true);
			// Only a first byte of 1 in record 1 means on; an empty store reads as off.
			boolean flag = store.getNumRecords() > 0 && store.getRecord(1)[0] == 1;
			store.closeRecordStore();
			return flag;
		} catch (Exception e) {
			// Any failure to read counts as off.
			return false;
		}
	}

	public void saveProgressFlag() {
		try {
			RecordStore store = RecordStore.openRecordStore(SETTINGS, true);
			byte[] data = {(byte) (app.mainForm.showProgress ? 1 : 0)};
			// The first save adds record 1; later saves overwrite it.
			if (store.getNumRecords() == 0) store.addRecord(data, 0, 1);
			else store.setRecord(1, data, 0, 1);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
