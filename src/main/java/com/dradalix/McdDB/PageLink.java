package com.dradalix.McdDB;

/** The cursor over one PageNode, the only kind that Cursor.open makes. */
class PageLink extends Cursor {

	private PageNode node;

	PageLink(PageNode node, ByteSource codec, int opcode) {
		this.node = node;
		index = opcode;
	}

	boolean isEnd() { return false; }

	Cursor next() { return null; }

	void setChild(Cursor child) { }

	Cursor child() { return null; }

	void attach(Cursor parent) { this.parent = parent; }

	Cursor previous() { return null; }

	void setPrevious(Cursor previous) { }

	int depth() { return index; }

	Object[] values() { return node.getValues(); }

	PageNode column() { return node; }

	boolean sameAs(Cursor obj) { return obj == this; }

	/** The first link of the page that follows in the data, null past the last one. */
	Cursor last() throws QueryException {
		PageCache cache = node.getMeta();
		PageNode page = cache.fetchPage(cache.currentPos);
		return page == null ? null : page.linkAt(0);
	}

	PageNode current() { return node; }

	int size() { return node.fieldCount; }
}
