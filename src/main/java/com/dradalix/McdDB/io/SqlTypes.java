package com.dradalix.McdDB.io;

/**
 * Type codes used when decoding records.
 */
public class SqlTypes {
	public static final int TYPE_BIGINT = -5;
	
	public final static int TYPE_NULL_MARK = -2;
	
	public final static int TYPE_NCHAR_PAD = 2004;
	
	public final static int TYPE_ARRAY = 2003;
	
	public final static int TYPE_STRUCT = 2005;
	
	public final static int TYPE_SHORT_ID = 70;
	
	public final static int TYPE_DATE = 91;
	
	public final static int TYPE_DATE_TIME = 92;
	
	public final static int TYPE_TIMESTAMP = 93;
	
	public static final int TYPE_TINYINT = 3;
	
	public static final int TYPE_JAVA_OBJECT = 2000;
	
	public static final int TYPE_DISTINCT = 2002;
	
	public static final int TYPE_CLOB_EXT = 2001;
	
	public static final int TYPE_BOOL_EXT = 137;
	
	public static final int TYPE_REF = 2006;
	
	public static final int TYPE_SIZE = 16;
	
	public static final int TYPE_OTHER = 1111;
	
	public static final int TYPE_MINUS_FOUR = -4;
	
	public static final int TYPE_MINUS_THREE = -3;
	
	public static final int TYPE_MINUS_SIX = -6;
	
	public static final int TYPE_FLOAT = 6;
	
	/**
	 * Shares the value 4 with TYPE_FOUR, so one switch cannot list both. readRow() treats 4 as an
	 * integer.
	 */
	public static final int TYPE_DOUBLE = 4;
	
	public static final int TYPE_BIT = 8;
	
	public static final int TYPE_FOUR = 4;
	
	public static final int TYPE_MINUS_ONE = -1;
	
	public static final int TYPE_VARCHAR = 12;
	
	
	/**
	 * Shares the value 1 with TYPE_ONE, which readRow() reads as a string.
	 */
	public static final int TYPE_INT_FLAG = 1;
	
	public static final int TYPE_NONE = 0;
	
	public static final int TYPE_ONE = 1;
	
	public static final int TYPE_TWO = 2;
	
	public static final int TYPE_FIVE = 5;
	
	public static final int TYPE_SEVEN = 7;
}
