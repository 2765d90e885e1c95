/*
 * Reading contract for stored data: ids, lengths, strings, offsets and rows decoded from a
 * column-type array, plus seeking by row and a compression flag.
 */
package com.dradalix.McdDB;

import java.io.IOException;

public interface ByteSource {
	public int readId() throws IOException;

	public int readRowIndex() throws IOException;

	public int getLength();

	public int readLength() throws IOException;

	public String readString() throws IOException;

	public int readOffset() throws IOException;

	public void setFlag(boolean compressed);

	public Object[] readRow(int[] types) throws IOException;

	public void seek(int rowId, int size) throws IOException;

	public byte[] readBytes();

}
