package com.dradalix.McdDB;

/** A cursor for retrieving the rows which match a query. */
public class QueryCursor
{
	public Cell[] matchers;
	
	/** The current row. */
    public Object[] currentValues;
    
	/** The cursor for the current match row. */
	public Cursor current;
	
	/** The row filter. */
	public Cell filter;
	
    /** Starting point filter. */
    private Cell prefixFilter;
    PageNode currentPage;
    
    /** Loop stop condition filter. */
    private Cell stopFilter;
    
    Cell orderFilter;
    
	/** The index being used for traversal. */
	private IndexTree index;
	
	/** The array to be used for rows without a match. */
    private Object[] emptyValues;
	
	boolean advance() throws QueryException {
        // Precondition: index is set, otherwise this throws.
        current = index.successor(current);
        while (current != null) {
            currentValues = current.values();
            currentPage = current.page();
			// A failed stop filter ends the scan, while a failed row filter only skips to the next
			// row.
			if (stopFilter == null || stopFilter.matches(null)) {
                if (filter == null || filter.matches(this)) {

                    return true;
                } else {
                    current = index.successor(current);
                }
            } else {
                break;
            }
        }
        // When nothing matches, the row becomes emptyValues and the page is cleared.
        currentValues = emptyValues;
        currentPage = null;
        return false;
    }
	
	boolean seekFrom(int start) throws QueryException {
        if (prefixFilter == null) {
            // With no start filter and no stop filter, the scan starts at index.first(start);
            // with a stop filter alone it starts at the first non-null key.
            current = (stopFilter == null) ? index.first(start) : index.firstNonNull();
        } else {
            int type = prefixFilter.getParent().getCount();
            Object value = Cell.convert(null, type);
            current = index.seek(value, prefixFilter.getType());
        }
        while (current != null) {
            currentValues = current.values();
            currentPage = current.page();
            if (stopFilter == null || stopFilter.matches(null)) {
                if (filter == null || filter.matches(this)) {
                    return true;
                } else {
                    current = index.successor(current);
                }
            } else {
                break;
            }
        }
        currentValues = emptyValues;
        currentPage = null;
        return false;
    }
	
	/**
	 * Returns null when the word is not found, otherwise a one-row list with the three
	 * columns.
	 */
	public ResultList lookupWord(int start) throws QueryException {
		ResultList list = new ResultList();
    	Object value = filter.getNext().getRawValue();
    	if (value != null) {
    		current = index.searchWord(start, (String)value);
    	}
        if (current == null) {
        	return null;
        } 
		Object[] results = new Object[3];

		currentValues = current.values();
	
		// Precondition: matchers holds at least one element; type 2 makes readValue read column i
		// of the current row.
		matchers[0].type = 2;

		for (int i = 0 ; i < 3 ; i++) {
			results[i] = matchers[0].readValue(this ,i);
		}
		
		list.append(results);
		
		// The cursor state is cleared so that the next lookup starts fresh.
		current = null;
		currentValues = null;
		
		
		return list;
	}
    
    /** Associates the cursor with an index.
     *
     * @param index The index to use
     *
     * @exception QueryException Thrown in the case of an internal error
     *
     * @return Always true
     */
    public boolean setIndex(IndexTree index) throws QueryException {
    	this.index = index;
    	return true;
    }

	   /** Releases all resources for the cursor. */
    public void clear() {
       
        if (index != null) {
        	index = null;
        }
        if (matchers != null) {
       
        	// Assumes matchers has at least three slots.
        	matchers[0] = null;
        	matchers[1] = null;
        	matchers[2] = null;
        }
        if (filter != null) {
        	filter = null;
        }
    }
}
