/*
 * Checks PageCache eviction, ResourceReader reading the whole dictionary through a stream that
 * returns one byte per bulk read, and ByteArrayInput reading a UTF string that ends exactly at the
 * end of its buffer.
 */
package com.dradalix.McdDB;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

import com.dradalix.McdDB.io.ByteArrayInput;

public class PageCacheTest {

	@Test
	public void keepsPagesUpToItsCapacityDroppingTheOldest() throws Exception {
		PageCache cache = new PageCache();
		// 104 is where the records begin, after the letter table.
		PageNode first = cache.fetchPage(104);
		assertEquals("able", first.getValues()[1]);
		PageNode last = first;
		int count = 0;
		// Each record starts where the previous one ended, at rowId plus length; the walk stops
		// when fetchPage returns null past the last record.
		for (PageNode page = first; page != null; page = cache.fetchPage(page.rowId + page.length)) {
			last = page;
			count++;
		}
		assertTrue(count > cache.getSlotCapacity());
		assertEquals(cache.getSlotCapacity(), cache.getEntryCount());
		// The last page is still cached, so the same object comes back, while the first page was
		// dropped and is built again.
		assertSame(last, cache.fetchPage(last.rowId));
		assertNotSame(first, cache.fetchPage(104));
	}

	@Test
	public void readerReadsEveryRecordFromAStreamGivingOneByteAtATimeUntilItsEnd() throws Exception {
		ResourceReader reader = ResourceReader.open(PageCache.DICT, true, ResourceReader.MODE_RAW, ResourceReader.MODE_RAW);
		final InputStream whole = reader.stream;
		// Bulk reads are capped at 1 byte, so readFully must keep looping until its count is
		// filled.
		reader.stream = new InputStream() {
			public int read() throws IOException {
				return whole.read();
			}

			public int read(byte[] b, int off, int len) throws IOException {
				return whole.read(b, off, Math.min(len, 1));
			}
		};
		// The letter table is 26 ints of 4 bytes each, 104 bytes, and its first entry points just
		// past itself.
		byte[] table = new byte[104];
		reader.readFully(table, 0, table.length);
		assertEquals(104, new ByteArrayInput(table).readInt());
		assertEquals(104, reader.getConsumed());
		int count = 0;
		while (!reader.isAtEnd()) {
			int length = reader.readInt();
			// The length includes its own 4 bytes, so length - 4 bytes of the record remain.
			byte[] record = new byte[length - 4];
			reader.readFully(record, 0, record.length);
			// Column 0 is a flag and an int, then column 1's flag and UTF length come before the word.
			if (count++ == 0) assertEquals("able", new String(record, 8, 4, "UTF-8"));
		}
		assertEquals(136, count);
	}

	@Test
	public void stringEndingAtTheBufferLimitIsRead() throws Exception {
		// The 0, 2 prefix is the UTF length of 2, and the string fills the buffer to its last
		// byte.
		assertEquals("hi", new ByteArrayInput(new byte[] {0, 2, 'h', 'i'}).readUTF());
	}
}
