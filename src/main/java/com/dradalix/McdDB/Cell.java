/*
 * Models an operand or a comparison in a query, read against a QueryCursor. A cell holds either a
 * constant value (type 1) or stands for a column of the cursor's current row (type 2). A
 * comparison cell links its two operands through parent and next. matches resets their types
 * before reading them, so each call overwrites the operands' types. convert coerces raw values to
 * an SqlTypes code.
 */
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

    Cell(int type, Cell parent, Cell next) {
        this.type = type;
        this.parent = parent;
        this.next = next;
    }

    /**
     * Reads the parent as column 1 of the cursor's row and next as its own stored value, then
     * compares them using the parent's count; a null on either side counts as a match.
     */
    boolean matches(QueryCursor cursor) throws QueryException {
        int count = this.parent.count;
        this.parent.type = 2;
        Object left = this.parent.readValue(cursor, 1);
        this.next.type = 1;
        Object right = this.next.readValue(cursor, 1);
        if ((left == null) || (right == null)) {
            return true;
        }
        return valuesMatch(left, right, count, this.type);
    }

    private static boolean valuesMatch(Object left, Object right, int count, int type)
            throws QueryException {
        return IndexTree.compareKeys(left, right, count) == 0;
    }

    /**
     * Same as readValue with column 1: a type-2 cell yields column 1 of the current row, and a
     * null cursor or row array, or a type other than 1 or 2, yields null.
     */
    Object getValue(QueryCursor cursor) throws QueryException {
        try {
            switch (this.type) {
            case 1:
                return this.value;
            case 2:
                try {
                    return cursor.currentValues[1];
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

    Object readValue(QueryCursor cursor, int column) throws QueryException {
        try {
            switch (this.type) {
            case 1:
                return this.value;
            case 2:
                try {
                    return cursor.currentValues[column];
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
     * Returns null for a null value, an unhandled type code, a value of the wrong class, or a
     * failed conversion, since every exception is caught.
     */
    public static Object convert(Object value, int type) throws QueryException {
        try {
            if (value == null)
                return null;
            switch (type) {
            case SqlTypes.TYPE_NULL:
                return null;

            // Booleans become 1 or 0, Integers pass through and Strings are parsed, so "42"
            // becomes 42, while "4x" throws NumberFormatException, which the catch turns into
            // null.
            case SqlTypes.TYPE_INTEGER:
                if (value instanceof Boolean) {
                    return ((Boolean) value).booleanValue() ? new Integer(1)
                            : new Integer(0);
                }
                if ((value instanceof Integer)) {
                    return value;
                }
                if ((value instanceof String)) {
                    int parsed = Integer.parseInt((String) value);
                    return new Integer(parsed);
                }
                break;

            // Text types accept only Strings, so an Integer 5 with TYPE_VARCHAR gives null, not
            // "5".
            case SqlTypes.TYPE_CHAR:
            case SqlTypes.TYPE_VARCHAR:
            case SqlTypes.TYPE_LONGVARCHAR:
                if ((value instanceof String))
                    return value;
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
