package com.dradalix.McdDB;

import com.dradalix.McdDB.io.SqlTypes;

/** In-memory index which may be used by several queries. */
public class IndexTree
{
	/** Root node for the tree. */
	public Cursor root;
	
	/** The number of cursors which have been visited. */
	private int visited;
	
	private final int keyIndex;
	private final int keyType;
	private final int[] keyColumns;
	private final int[] keyTypes;
	/** Whether the entire search key (possibly multi-column, initial
     * subset of all table columns) needs to match.
     */
    private final boolean requireAll;
    
	/** The number of columns in the source table. */
    private final int columnCount;
    
    private Mcd app;
	 /** Constructs an IndexTree.
     *
     * @param cols The ids of the columns used for the index search key
     *
     * @param types The types of the corresponding columns
     *
     * @param requireAll Whether the entire search key (possibly
     * multi-column, initial subset of all table columns) needs to
     * match
     *
     * @param columnCount The number of columns in the source table
     *
     * @param app The application
     */
	public IndexTree(int[] cols, int[] types, boolean requireAll, int columnCount, Mcd app) {
        keyColumns = cols;
        keyTypes = types;
        this.requireAll = requireAll;
        // The first key column and its type drive single-key seeks; cols and types must not be
        // empty.
        keyIndex = keyColumns[0];
        keyType = keyTypes[0];
        this.columnCount = columnCount;
        this.app = app;
    }
	
	  /** Sets the root node.
     *
     * @param root The root node
     */
    void setRoot(Cursor root)
    {
        this.root = root;
        this.visited = 0;
    }
    

    /**
     * A child is followed to the end of its next chain; otherwise the walk climbs the previous
     * links while the node is its parent's child, and returns null past the root.
     */
    Cursor successor(Cursor cur) throws QueryException
    {
    	if (cur == null) {
    		return null;
    	}
    	Cursor result = cur.child();
    	if (result != null) {
    		Cursor next = result;
    		while((next = result.next()) != null) {
    			result = next;
    		}
    		if(result == null){
    			System.out.println("null come 1:");
    		}
    		return result;
    	} else {
    		// move up by one level
    		
    		Cursor previous = cur.previous();
    		result = cur;
    		while (previous != null && result.sameAs(previous.child())) {
    			result = previous;
    			previous = previous.previous();
    		}
    		
        	if(previous == null){
        		System.out.println("null come 2:");
    		}
    		return previous;
    	}
    }
    Cursor seek(Object value, int type) throws QueryException {
    	Cursor res = root;
    	while (res != null) {
    		// A value greater than the node key goes down to the child, otherwise across to next;
    		// the walk stops where the next step is null.
    		if (compareKeys(value, res.values()[keyIndex], keyType) >= 1) {
    			Cursor child = res.child();
    			if (child != null) {
    				res = child;
    			} else {
    				break;
    			} 
    		} else {
    			Cursor next = res.next();
    			if (next != null) {
    				res = next;
    			} else {
    				break;
    			} 
    		}
    	}
    	while (res != null) {
    		Object target = res.values()[keyIndex];
    		// After the descent the walk moves forward over smaller keys and null keys and returns
    		// the first non-null key that is not smaller than value.
    		if (compareKeys(value, target, keyType) >= 1) {
    			res = successor(res);
    		} else if (target != null) {
    			return res;
    		} else {
    			res = successor(res);
    		}
    	}
    	return res;
    }

    Cursor firstNonNull() throws QueryException {
    	Cursor res = root;
    	while (res != null) {
    		// compareKeys with null on the left is 0 only when the node key is also null, so the
    		// descent goes to a child only from null keys.
    		if (compareKeys(null, res.values()[keyIndex], keyType) >= 0) {
    			Cursor child = res.child();
    			if (child != null) {
    				res = child;
    			} else {
    				break;
    			} 
    		} else {
    			Cursor next = res.next();
    			if (next != null) {
    				res = next;
    			} else {
    				break;
    			} 
    		}
    	}
    	while (res != null) {
    		if (res.values()[keyIndex] != null) {
    			return res;
    		} else {
    			res = successor(res);
    		}
    	}
    	return res;
    }
    
    Cursor lookup(Object[] target) throws QueryException {
    	Cursor result = null;
    	Cursor cursor = root;
    	// An early stop is allowed only when the whole key must match and the target has no null
    	// key columns; otherwise the last equal node is returned.
    	boolean stop = (requireAll && !hasNullKey(target));
    	
    	while (cursor != null) {
    		int comparison = compareRow(target, keyColumns, cursor.values());
    		if (comparison != 0) {
    			if (comparison < 0) {
    				cursor = cursor.next();
    			} else {
    				cursor = cursor.child();
    			} 
    		} else {
    			result = cursor;
    			if (stop) {
    				break;
    			} else {
    				cursor = cursor.next();
    			} 
    		}
    	}
    	return result;
    }
    
    
    /**
     * Null sorts before any value. Types -1 and 12 compare as strings; type 0 and other types
     * treat values as equal. For example "b" against "a" gives 1.
     */
    static int compareKeys(Object one, Object other, int type) throws QueryException{
    		if (one == other) {
    			return 0;
    		} else if (one == null) {
    			return other == null ? 0 : -1;
    		} else if (other == null) {
    			return 1;
    		} 
    		int result = 0;
    		
    		switch (type) {
        	case SqlTypes.TYPE_LONGVARCHAR:
        	case SqlTypes.TYPE_VARCHAR:
        		result = ((String)one).compareTo((String)other);
    			break;
        	case SqlTypes.TYPE_NULL:
    			return 0;
    		default:
    			break;
    		}
    		
    	return (result == 0 ? 0 : (result < 0 ? -1 : 1));
    }
	
	/**
	 * The start argument is ignored; the walk follows next links to the last node and counts the
	 * steps in visited.
	 */
	Cursor first(int start) throws QueryException {
		visited = 0;
		Cursor result = root;
		Cursor next = result;
		while(next != null){
			result = next;
			next = result.next();
			visited++;
		}
		return result;
	}
	
	/** Scans the links of a cached page for a word, moving the progress bar by its second letter. */
	Cursor searchWord(int startId, String target) throws QueryException {
			visited = 0;
	        Runtime.getRuntime().gc();
			// The page comes from the session cache; a missing page means no match.
			PageNode page = app.mainForm.session.cache.fetchPage(startId);
			
	        if(page == null)
	        	return null;
	        Cursor result = null;
			Cursor next = page.linkAt(0);
			
			String keyword = target.toLowerCase();
			
			String initial = "";
			int barPage = 0;
			while (next != null) {
				// Each link visited adds its page's length to the cache's currentPos.
				app.mainForm.session.cache.currentPos += next.page().length;
				result  = next;
				if (result == null) {
					return null;
				}
				
				
				String word = (String)result.values()[1];
					
				// Only an exact, case-sensitive match with column 1 is returned.
				if (word != null && word.equals(target)) {
					
					return result;
				}
				if ( word != null) {
					if( word.length() >= 1){
						initial = word.toLowerCase().substring(0, 1) ;
									
						// The entries share the first letter of the word, so a different first
						// letter ends the search with no match.
						if( keyword.length() >=1 && !( initial.equals (keyword.substring( 0, 1))  ) ){
						
							return null;
						}
					}
					
					if ( app.mainForm.showProgress ) {
						
						if( word.length()  >= 2){
							char lower = word.toLowerCase().charAt(1);
							// The bar moves only forward in steps; for example "apple" has 'p' as
							// its second letter and sets page 9. A second letter of 'y' or 'z'
							// leaves it unchanged.
							if(lower >= 'a' && lower < 'd'){ if(barPage!=2 ) {app.mainForm.progressBar.setPage(2); barPage = 2;} }
							else if(lower >= 'd' && lower < 'g') { if(barPage!=4 ) {app.mainForm.progressBar.setPage(4); barPage = 4;} }
							else if(lower >= 'g' && lower < 'j') { if(barPage!=6 ) {app.mainForm.progressBar.setPage(6); barPage = 6;} }
							else if(lower >= 'j' && lower < 'm') { if(barPage!=7 ) {app.mainForm.progressBar.setPage(7); barPage = 7;} }
							else if(lower >= 'm' && lower < 'p') { if(barPage!=8 ) {app.mainForm.progressBar.setPage(8); barPage = 8;} }
							else if(lower >= 'p' && lower < 'y') { if(barPage!=9 ) {app.mainForm.progressBar.setPage(9); barPage = 9;} }
							
						}
							
					}
					
					
						
				}
				
				
				next = next.followingLink();
				
				++visited;
				
				// At most about 2000 links are scanned per call.
				if (visited > 2000) {
					break;
				}
	        } 
			
			return null;
		}
		
	
	
	
	  /** Returns whether any keys in a row are null.
     *
     * @param values The row
     *
     * @return Whether any keys in the row are null
     */
    boolean hasNullKey(Object[] values)
    {
        for (int i = 0, cnt = keyColumns.length; i < cnt; i++) {
            int idx = keyColumns[i];
            // Key columns at or beyond columnCount are not treated as null.
            if (idx < columnCount && values[idx] == null) {
                return true;
            }
        }
        return false;
    }
    
	   /** Compares a multi-column search key with an indexed row.
     *
     * @param target The search key
     *
     * @param ids The column ids for the search key
     *
     * @param values The indexed row
     *
     * @return 0, -1 or 1 for identical, preceding or succeeding keys
     *
     * @exception QueryException Thrown in the case of an internal error
     */
    int compareRow(Object[] target, int[] ids, Object[] values)
        throws QueryException
    {
        // The first key is compared with the cached keyIndex and keyType, which are the same as
        // keyColumns[0] and keyTypes[0].
        int result = compareKeys(
            target[ids[0]], values[keyIndex], keyType);

        if (result != 0) {
            return result;
        }
        for (int i = 1, cnt = ids.length; i < cnt; i++) {
            result = compareKeys(
                target[ids[i]], values[keyColumns[i]], keyTypes[i]);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }
}
