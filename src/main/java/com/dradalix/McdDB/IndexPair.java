package com.dradalix.McdDB;

/** An index and an index cursor. */
public class IndexPair  
{
	public QueryCursor cursor;
	public IndexTree index;
    /** Constructs an IndexPair.
     *
     * @param cursor The index cursor
     * @param index  The index
     */
    public IndexPair(QueryCursor cursor, IndexTree index)
    {
        this.cursor = cursor;
        this.index = index;
    }
	    
}
