package com.dradalix.McdDB;

import com.dradalix.McdDB.io.BaseDecoder;

import java.io.IOException;
import java.util.Hashtable;

/** The pages read from the dictionary resource, kept up to a fixed count, the oldest dropped. */
public class PageCache {

	/** The dictionary resource: the letter table, then the records. */
	static final String DICT = "/dict.dat";

	private static final int CAPACITY = 50;

	/** The number of columns of a record. */
	public int fieldCount = 4;

	/** The position of the last page fetched; searchWord moves it to the record after. */
	public int currentPos;

	/** The kept pages by position. */
	private Hashtable pages = new Hashtable();

	/** The oldest kept page, first in the ring of kept pages. */
	private PageNode oldest;

	/** Returns the page at pos, or null past the last record. */
	public PageNode fetchPage(int pos) throws QueryException {
		// Set even on a cache hit, and even when null is returned.
		currentPos = pos;
		PageNode page = (PageNode) pages.get(new Integer(pos));
		if (page != null) return page;
		ResourceReader reader = null;
		try {
			reader = ResourceReader.open(DICT, true, ResourceReader.MODE_RAW, ResourceReader.MODE_RAW);
			// pos is the byte offset of the record in the resource, which is opened again on every
			// miss.
			reader.skip(pos);
			int length = reader.readInt();
			// Past the last record nothing is read and the length is 0.
			if (length < 4) return null;
			ByteSource codec = BaseDecoder.createCodec(BaseDecoder.TYPE_VALUE);
			codec.seek(pos, length);
			// The length counts its own 4 bytes, so length - 4 bytes remain and go in after them
			// at offset 4.
			reader.readFully(codec.readBytes(), 4, length - 4);
			page = new PageNode(codec, this);
		} catch (IOException e) {
			throw new QueryException(e.toString());
		} finally {
			if (reader != null) reader.close();
		}
		// At capacity the oldest page leaves both the table and the ring first, so no more than 50
		// pages are ever kept.
		if (pages.size() >= CAPACITY) {
			// The table key is the position, so this finds the page only while its rowId equals
			// that position.
			pages.remove(new Integer(oldest.rowId));
			oldest = oldest.unlink();
		}
		page.linkAfter(oldest);
		// The first page kept becomes the oldest.
		if (oldest == null) oldest = page;
		pages.put(new Integer(pos), page);
		return page;
	}

	public int getSlotCapacity() {
		return CAPACITY;
	}

	public int getEntryCount() {
		return pages.size();
	}
}
