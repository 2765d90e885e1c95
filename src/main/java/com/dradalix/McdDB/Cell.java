package com.dradalix.McdDB;

import com.dradalix.McdDB.io.SqlTypes;

public class Cell {

    private Cell parent;
    private Cell next;
    
    Object value;
    int count;
    int type;
    public String name;
    public int ordinal;
    int index;

    public Cell() {
        super();
    }

    Cell(int i, Cell c1, Cell c2) {
        type = i;
        parent = c1;
        next = c2;
    }

    /**
     * The parent cell is forced to read from the cursor's current values at index 1, and next is
     * forced to return its stored value. These type changes persist on both cells.
     */
    boolean matches(QueryCursor cursor) throws QueryException {
        int i = this.parent.count;
        this.parent.type = 2;
        Object obj = this.parent.readValue(cursor, 1);
        this.next.type = 1;
        Object obj1 = this.next.readValue(cursor, 1);
        // A missing value on either side counts as a match.
        if ((obj == null) || (obj1 == null)) {
            return true;
        }
        return valuesMatch(obj, obj1, i, this.type);
    }

    private static boolean valuesMatch(Object obj, Object obj1, int i1, int i2)
            throws QueryException {
        // Only equality is tested. The comparator receives the parent's count, and the type
        // argument is unused.
        return IndexTree.compareKeys(obj, obj1, i1) == 0;
    }

    Object getValue(QueryCursor obj) throws QueryException {
        try {
            switch (this.type) {
            case 1:
                return this.value;
            case 2:
                try {
                    return obj.currentValues[1];
                } catch (NullPointerException _ex) {
                    return null;
                }
            }
            return null;
        } catch (NullPointerException _ex) {
            return null;
        }
    }

    Cell getParent() {
        return this.parent;
    }

    Cell getNext() {
        return this.next;
    }

    int getCount() {
        return this.count;
    }

    Object readValue(QueryCursor obj, int i) throws QueryException {
        try {
            switch (this.type) {
            case 1:
                return this.value;
            case 2:
                try {
                    return obj.currentValues[i];
                } catch (NullPointerException _ex) {
                    return null;
                }
            }
            return null;
        } catch (NullPointerException _ex) {
            return null;
        }
    }

    /**
     * Type 4 yields an Integer, with booleans as 1/0 and strings parsed. Types 1, 12 and -1 pass
     * only strings through. A null input, an unknown type, or a failed parse returns null.
     */
    public static Object convert(Object obj, int i) throws QueryException {
        try {
            if (obj == null)
                return null;
            switch (i) {
            case SqlTypes.TYPE_NULL:
                return null;

            // A non-numeric string such as "abc" makes parseInt throw; the catch below turns that
            // into null.
            case SqlTypes.TYPE_INTEGER:
                if (obj instanceof Boolean) {
                    return ((Boolean) obj).booleanValue() ? new Integer(1)
                            : new Integer(0);
                }
                if ((obj instanceof Integer)) {
                    return obj;
                }
                if ((obj instanceof String)) {
                    int parsed = Integer.parseInt((String) obj);
                    return new Integer(parsed);
                }
                break;

            case SqlTypes.TYPE_CHAR:
            case SqlTypes.TYPE_VARCHAR:
            case SqlTypes.TYPE_LONGVARCHAR:
                if ((obj instanceof String))
                    return obj;
                return null;

            }
        } catch (Exception _ex) {
            return null;
        }
        return null;
    }

    int getType() {
        return type;
    }

    Object getRawValue() throws QueryException {
        return value;
    }
}
