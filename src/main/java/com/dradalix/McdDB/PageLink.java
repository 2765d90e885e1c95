package com.dradalix.McdDB;

/** The cursor over one PageNode, the only kind that Cursor.open makes. */
class PageLink extends Cursor {

	private PageNode node;

	PageLink(PageNode node, ByteSource codec, int level) {
		this.node = node;
		// The level is kept in index and returned by depth.
		index = level;
	}

	/**
	 * A link over a single page has no siblings, children or previous link.
	 */
	boolean isEnd() { return false; }

	Cursor next() { return null; }

	void setChild(Cursor child) { }

	Cursor child() { return null; }

	void attach(Cursor parent) { this.parent = parent; }

	Cursor previous() { return null; }

	void setPrevious(Cursor previous) { }

	int depth() { return index; }

	Object[] values() { return node.getValues(); }

	PageNode page() { return node; }

	/**
	 * Only the same object counts as equal.
	 */
	boolean sameAs(Cursor other) { return other == this; }

	/** The first link of the page that follows in the data, null past the last one. */
	Cursor followingLink() throws QueryException {
		PageCache cache = node.getCache();
		// This reads at cache.currentPos, so it gives the next page only once currentPos has moved
		// past this one.
		PageNode page = cache.fetchPage(cache.currentPos);
		return page == null ? null : page.linkAt(0);
	}

	PageNode current() { return node; }

	int size() { return node.fieldCount; }
}
