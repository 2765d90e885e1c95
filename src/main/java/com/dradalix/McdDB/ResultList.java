package com.dradalix.McdDB;

/** List of nodes for result sets. This struct combines both list and cell. */
public class ResultList {
	public RowNode head;
	
	private RowNode tail;
	int size;
	
	/**
	 * Appends in O(1) through tail; tail is only meaningful while head is non-null.
	 */
	public void append(Object[] values) {
		
		RowNode cell = new RowNode();
		cell.cells = values;
		
		if (head == null) {
			head = cell;
		} else {
			tail.next = cell;
		}
		tail = cell;
		++size;
	}
	
	public String render(){
		String dic = "";
		RowNode listNode = head;
		while(listNode!=null){
			// Only column 2 of each row is shown, one row per line; an empty list renders as "".
			dic += listNode.cells[2] + "\n";
			listNode = listNode.next;
		}
		return dic;
	}

}
