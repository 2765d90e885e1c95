/*
 * Decodes record rows from the byte buffer it inherits from ByteArrayInput. seek prepares the
 * buffer for a row of a given size, writing that size as a 4-byte header and placing the read
 * position after it. Subclasses supply the primitives isNull, readString and readInteger, which
 * readRow calls for each column type. createCodec builds the value codec.
 */
package com.dradalix.McdDB.io;

import com.dradalix.McdDB.ByteSource;
import com.dradalix.McdDB.QueryException;
import com.dradalix.McdDB.RecordInputStream;

import java.io.IOException;

public abstract class BaseDecoder extends ByteArrayInput {
	
	public abstract int readLength() throws IOException;
    
	public abstract int readOffset() throws IOException;
	    
	protected abstract boolean isNull() throws IOException;
	    
	protected abstract String readString(int i) throws IOException;
	    
	protected abstract Integer readInteger() throws IOException;
	
	
	protected int id = NO_VALUE;
    
    protected int rowIndex = NO_VALUE;
    
    static final int NO_VALUE = -1;
    
    public static final int TYPE_ROW = 0;
    public static final int TYPE_VALUE = 1;
    
    protected int length;
    
    protected boolean nullable;
    
    public void setFlag(boolean flag){
    	this.nullable = flag;
    }
    
    /**
     * Only TYPE_VALUE yields a codec, a RecordInputStream; TYPE_ROW, any other code, and a failed
     * construction all yield null.
     */
    public static ByteSource createCodec(int type) throws QueryException {
    	try{
            switch(type){
            	case TYPE_VALUE:
            		return new RecordInputStream();
            	case TYPE_ROW:
            	default:    
            }
    	}catch(Exception e){
    	}
        return null;
    }
    
    /**
	 * Creates a new decoder over a 4-byte buffer.
	 */
	public BaseDecoder() {
	 	// Four bytes is exactly the size header that seek writes; seek replaces the buffer once a
	 	// larger size is requested.
	 	this(new byte[4]);
	}
	/**
	 * Creates a new decoder.
	 * 
	 * @param buf
	 *            the buffer.
	 */
	public BaseDecoder(byte[] buf) {
		super(buf);
	    length = buf.length;
	}
	
	public int readId() throws IOException {
		return id;
	}

	public int readRowIndex()  throws IOException{
        return rowIndex;
	}

	public int getLength() {
		return length;
	}

	/**
	 * Returns the buffer itself, not a copy, so bytes written into it are what later reads see.
	 */
	public byte[] readBytes() {
		return buf;
	}
	
    /**
     * Returns one slot per type. With nullable set the last slot is never read, so for three types
     * only columns 0 and 1 are decoded. A column for which isNull is true, or whose type is
     * neither text nor integer, stays null; TYPE_NULL is read as a string.
     */
    public Object[] readRow(int []types) throws IOException {
		int tlen = types.length;
        Object []rows=new Object [tlen];
        if(nullable) tlen--;
        
        for(int i=0;i<tlen;i++){
        	if(isNull()) continue;
        	Object value = null;
        	switch(types[i]){
        		case SqlTypes.TYPE_LONGVARCHAR:
        		case SqlTypes.TYPE_NULL:
        		case SqlTypes.TYPE_CHAR:
        		case SqlTypes.TYPE_VARCHAR:
        			value=readString(types[i]);
        			break;
        		case SqlTypes.TYPE_INTEGER:    
        			value=readInteger();
        			break;
        		default:
        			break;
           }
  	     rows[i]=value;
        }
        return rows;
	}
	
	public void seek(int rowId, int size) throws IOException {
		this.mark = 0;
		reset();
		// The buffer only grows. A larger existing buffer is kept, and its bytes past size are
		// not cleared.
		if(buf.length < size)
			buf = new byte[size];
		id = rowId;
		limit = size;
		length = size;
		// Reading starts after the 4-byte header; limit and length are both size, so the header
		// counts toward size.
		pos = 4;
		int v = length;
		// The header holds size big-endian. For 300, the bytes are 0, 0, 1, 44.
		buf[0] = (byte)((v >>> 24) & 0xFF);
		buf[1] = (byte)((v >>> 16) & 0xFF);
		buf[2] = (byte)((v >>>  8) & 0xFF);
		buf[3] = (byte)((v >>>  0) & 0xFF); 
	}

}
