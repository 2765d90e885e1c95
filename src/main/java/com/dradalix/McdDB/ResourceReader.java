package com.dradalix.McdDB;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceReader {
	public InputStream stream;
	public static int MODE_RAW = 0;
    public static int MODE_SCALED = 1;
	public int scale;
	public boolean bigEndian;
	
	boolean closed;
    private int size = 0;
    private int consumed = 0;
    
	public void skip(long pos) throws IOException{
		// The position is cast to int, so values above Integer.MAX_VALUE are truncated.
		stream.skip((int) pos);
		// consumed is set to the target position rather than increased, so skip assumes the stream
		// was at the start.
		consumed = (int) pos;
	}
	int readInt() throws IOException{
		byte b[] = new byte[4];
		     int ch1 = 0; 
		     int ch2 = 0; 
		     int ch3 = 0; 
		     int ch4 = 0; 
		      
		     // Bytes are combined big-endian whatever bigEndian says; for example 00 00 01 02
		     // gives 258.
		     // read may give fewer bytes than asked; past the end the missing bytes stay 0.
		     int n = 0, count;
		     while (n < 4 && (count = stream.read(b, n, 4 - n)) > 0) n += count;
		     ch1 = b[0]&0xFF; 
		     ch2 = b[1]&0xFF; 
		     ch3 = b[2]&0xFF; 
		     ch4 = b[3]&0xFF; 
		     consumed = consumed + n; 
		     return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0)); 
	}
	void readFully(byte[] b, int offset, int length) throws IOException{
		// DataInputStream.readFully calls read until every byte has come, or throws EOFException.
		new DataInputStream(stream).readFully(b, offset, length);
		consumed = consumed + length;
	}
	public static ResourceReader open(String name, boolean bigEndian, int mode, int defaultMode) throws IOException
    {
        // Only MODE_RAW as the default mode yields a reader; any other value returns null.
        if (defaultMode == MODE_RAW) {
        	return new ResourceReader(name, bigEndian, mode);
        }
        return null;
    }
	public  ResourceReader(String name, boolean bigEndian, int mode) throws IOException
    {
    	// getResourceAsStream may give null for a missing resource, and available() then throws.
    	stream = getClass().getResourceAsStream(name);
    	// Nothing has been read yet, so what is available is the whole resource.
    	size = stream.available();
        this.bigEndian = bigEndian;
        this.scale = mode;
    }
	public void close()
    {
        try {
        	if(stream!=null) stream.close();
        	stream = null;
        } catch (IOException ioe) {
        	System.out.println("Close ScaledRAFile fail!!");
        	ioe.printStackTrace();
        }
    }
	public boolean isAtEnd() {
    	if(consumed >= size) return true;
    	else return false;
    }
	public int getSize(){
    	return this.size;
    }
	public int getConsumed(){
		return this.consumed;
	}
}
