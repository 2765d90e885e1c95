/*
 * Abstract cursor over PageNode pages. Subclasses move to next, previous, child or following-link
 * cursors, report depth and size, and expose the values at the current position. open is the
 * factory for concrete cursors.
 */
package com.dradalix.McdDB;

import java.io.IOException;

abstract class Cursor {

    Cursor parent;
    protected int index;
    
    static final int NONE = -1;

    public Cursor() {
    }

    abstract boolean isEnd();

    abstract Cursor next() throws QueryException;

    abstract void setChild(Cursor child) throws QueryException;

    abstract Cursor child() throws QueryException;

    abstract void attach(Cursor parent) throws QueryException;

    abstract Cursor previous() throws QueryException;

    abstract void setPrevious(Cursor previous) throws QueryException;

    abstract int depth();

    abstract Object[] values() throws QueryException;

    abstract PageNode page() throws QueryException;

    abstract boolean sameAs(Cursor other) throws QueryException;

    abstract Cursor followingLink() throws QueryException;

    abstract PageNode current() throws QueryException;

    abstract int size() throws QueryException;

    /**
     * The node, codec and level are passed unchanged to the PageLink constructor.
     */
    static final Cursor open(PageNode node, ByteSource codec, int level)
            throws IOException {
        // Every cursor opened here is a PageLink.
        return new PageLink(node, codec, level);
    }
}
