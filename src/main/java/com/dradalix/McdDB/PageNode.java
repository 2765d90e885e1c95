package com.dradalix.McdDB;

import com.dradalix.McdDB.io.SqlTypes;

import java.io.IOException;

public class PageNode {
	
	static final int NO_ID = -1;
	
    public PageNode() {
    }


	PageNode prev;
    PageNode next;
    int level;
    public int rowId = NO_ID;
	public int length;
	
	/** The values which are always present. */
    protected Object[] values;
	
	/** The first match link. */
    protected Cursor firstLink;
    
	protected PageCache cache;
    public int fieldCount;
	
	/** Reads a page node and its first link from a byte source. */
    public PageNode(ByteSource byteSource, PageCache cache) throws IOException {
    	rowId = byteSource.readId();
    	length = byteSource.getLength();
    	
    	this.cache = cache;
        fieldCount = this.cache.fieldCount;
    	
    	firstLink = Cursor.open(this, byteSource, 0);
    	Cursor link = firstLink;
    	// cnt is 1, so the loop never runs and the node holds exactly one link.
    	for (int i = 1, cnt = 1; i < cnt; i++) {
            link.parent = Cursor.open(this, byteSource, i);
            link = link.parent;
        }
    	// Each number in the array is the type code of one of the four columns.
    	values = byteSource.readRow(new int[]{SqlTypes.TYPE_INTEGER, SqlTypes.TYPE_VARCHAR, SqlTypes.TYPE_VARCHAR, SqlTypes.TYPE_INTEGER});
    	
    	setRowId(rowId);
    }


	/** Inserts the node into a circularly linked list.
     *
     * @param previous The first node in the list
     */
    void linkAfter(PageNode previous)
    {
        if (previous == null) {
            next = this;
            prev = this;
        } else {
            next = previous;
            prev = previous.prev;
            previous.prev = this;
            prev.next = this;
        }
    }
    
    /** Removes the node from a circular linked list.
     *
     * @return The first node remaining in the list or null if all gone
     * @exception QueryException Thrown in the case of an internal error
     */
    PageNode unlink() throws QueryException
    {
        PageNode result = next;
        prev.next = next;
        next.prev = prev;
        prev = null;
        next = null;
        // A node that was alone points to itself, so null reports that the ring is now empty.
        return result == this ? null : result;
    }
    
    /** Returns whether any link of the node is at its end.
     *
     * @return Whether a link is at its end
     * @exception QueryException Thrown in the case of an internal error
     */
    boolean hasMatch() throws QueryException
    {
        for (Cursor link = firstLink; link != null; link = link.parent) {
            if (link.isEnd()) {
                return true;
            }
        }
        return false;
    }

    /** Sets the row id for the node.
    *
    * @param rowId The row id
    */
   void setRowId(int rowId)
   {
       this.rowId = rowId;
   }
   
   /** Returns the link at a given position.
    *
    * @param level Zero-based position of the link
    *
    * @return The link
    */
   Cursor linkAt(int level)
   {
       Cursor result = firstLink;
       while (level-- > 0) {
           result = result.parent;
       }
       return result;
   }
   /** Returns the current field values.
   *
   * @return The current field values
   */
  public Object[] getValues()
  {
      return this.values;
  }

  /** Returns the page cache for the node.
   *
   * @return The page cache
   */
 
  public PageCache getCache()
  {
      return cache;
  }
}
