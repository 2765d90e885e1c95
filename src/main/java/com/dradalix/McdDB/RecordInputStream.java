package com.dradalix.McdDB;

import com.dradalix.McdDB.io.BaseDecoder;

import java.io.IOException;

/**
 * Reads one dictionary record: after the 4-byte length, each column is a flag byte (0: a value
 * follows, 1: null) and, when present, an int32 or a writeUTF string.
 */
public class RecordInputStream extends BaseDecoder implements ByteSource {

	/**
	 * The length counts its own 4 bytes.
	 */
	public int readLength() throws IOException {
		return readInt();
	}

	public int readOffset() throws IOException {
		return readInt();
	}

	protected boolean isNull() throws IOException {
		// Any nonzero flag counts as null, not only 1.
		return readByte() != 0;
	}

	/**
	 * Every string column is a writeUTF string: a 2-byte length, then the bytes.
	 */
	protected String readString(int type) throws IOException {
		return readUTF();
	}

	public String readString() throws IOException {
		return readUTF();
	}

	protected Integer readInteger() throws IOException {
		return new Integer(readInt());
	}
}
