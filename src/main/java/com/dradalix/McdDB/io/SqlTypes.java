/*
 * Holds int type codes as constants only. In the code shown, readRow and Cell.convert act on just
 * TYPE_NULL, TYPE_CHAR, TYPE_VARCHAR, TYPE_LONGVARCHAR and TYPE_INTEGER.
 */
package com.dradalix.McdDB.io;

/**
 * Type codes used when decoding records: the java.sql.Types codes, which CLDC lacks.
 */
public class SqlTypes {
	public static final int TYPE_BIGINT = -5;
	
	public final static int TYPE_BINARY = -2;
	
	public final static int TYPE_BLOB = 2004;
	
	public final static int TYPE_ARRAY = 2003;
	
	public final static int TYPE_CLOB = 2005;
	
	public final static int TYPE_DATALINK = 70;
	
	public final static int TYPE_DATE = 91;
	
	public final static int TYPE_TIME = 92;
	
	public final static int TYPE_TIMESTAMP = 93;
	
	public static final int TYPE_DECIMAL = 3;
	
	public static final int TYPE_JAVA_OBJECT = 2000;
	
	public static final int TYPE_STRUCT = 2002;
	
	public static final int TYPE_DISTINCT = 2001;
	
	public static final int TYPE_BOOL_EXT = 137;
	
	public static final int TYPE_REF = 2006;
	
	public static final int TYPE_BOOLEAN = 16;
	
	public static final int TYPE_OTHER = 1111;
	
	public static final int TYPE_LONGVARBINARY = -4;
	
	public static final int TYPE_VARBINARY = -3;
	
	public static final int TYPE_TINYINT = -6;
	
	public static final int TYPE_FLOAT = 6;
	
	public static final int TYPE_DOUBLE = 8;
	
	/**
	 * convert turns Boolean, Integer and String values into an Integer for this code; readRow
	 * decodes it with readInteger.
	 */
	public static final int TYPE_INTEGER = 4;
	
	/**
	 * Grouped with CHAR and VARCHAR: readRow reads it with readString and convert passes only
	 * Strings.
	 */
	public static final int TYPE_LONGVARCHAR = -1;
	
	public static final int TYPE_VARCHAR = 12;
	
	
	/**
	 * readRow decodes a column of this code as a string, while convert maps any value to null.
	 */
	public static final int TYPE_NULL = 0;
	
	public static final int TYPE_CHAR = 1;
	
	public static final int TYPE_NUMERIC = 2;
	
	public static final int TYPE_SMALLINT = 5;
	
	public static final int TYPE_REAL = 7;
}
