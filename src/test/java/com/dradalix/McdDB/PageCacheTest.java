package com.dradalix.McdDB;

import static org.junit.Assert.*;

import org.junit.Test;

public class PageCacheTest {

	@Test
	public void keepsPagesUpToItsCapacityDroppingTheOldest() throws Exception {
		PageCache cache = new PageCache();
		// 104 is where the records begin, after the letter table.
		PageNode first = cache.fetchPage(104);
		assertEquals("able", first.getValues()[1]);
		PageNode last = first;
		int count = 0;
		for (PageNode page = first; page != null; page = cache.fetchPage(page.rowId + page.pageNo)) {
			last = page;
			count++;
		}
		assertTrue(count > cache.getSlotCapacity());
		assertEquals(cache.getSlotCapacity(), cache.getEntryCount());
		assertSame(last, cache.fetchPage(last.rowId));
		assertNotSame(first, cache.fetchPage(104));
	}
}
