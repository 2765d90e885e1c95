/*
 * Singly linked result row of cell values; construction increments the instance count.
 */
package com.dradalix.McdDB;

public class RowNode {
	public Object[] cells;
	public RowNode next;
	public static int totalCreated;
    public static int instances;
	RowNode() {
        instances++;
    }
}
