package com.dradalix.McdDB.io;

import com.dradalix.McdDB.PageNode;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;

public class ByteArrayInput extends InputStream implements DataInput {
    protected byte[] buf;

    protected int pos;

    protected int mark = 0;

    protected int limit;

    /**
     * Creates a new <code>ByteArrayInput</code>.
     * 
     * @param buf
     *            the buffer.
     */
    public ByteArrayInput(byte[] buf) {
        this.buf = buf;
        this.pos = 0;
        // The whole array is readable.
        this.limit = buf.length;
    }

    /**
     * Creates a new <code>ByteArrayInput</code>.
     * 
     * @param buf
     *            the buffer.
     * @param off
     *            the offset in the buffer from which data is read.
     * @param len
     *            the length of the data to read.
     */
    public ByteArrayInput(byte[] buf, int off, int len) {
        this.buf = buf;
        this.pos = off;
        // The limit is clamped to the array end. mark starts at off, so reset() returns to the
        // start of the region.
        this.limit = Math.min(off + len, buf.length);
        this.mark = off;
    }

    /**
     * @see java.io.DataInput#readFully(byte[])
     */
    public final void readFully(byte[] b) throws IOException {
        readFully(b, 0, b.length);
    }

    /**
     * @see java.io.DataInput#readFully(byte[], int, int)
     */
    public final void readFully(byte[] b, int off, int len) throws IOException {
        if (len < 0)
            throw new IndexOutOfBoundsException();
        int n = 0;
        while (n < len) {
            int count = read(b, off + n, len - n);
            if (count < 0)
                throw new EOFException();
            n += count;
        }
    }

    /**
     * @see java.io.DataInput#readBoolean()
     */
    public final boolean readBoolean() throws IOException {
        int ch = read();
        if (ch < 0)
            throw new EOFException();
        return (ch != 0);
    }

    /**
     * @see java.io.DataInput#readByte()
     */
    public final byte readByte() throws IOException {
        int ch = read();
        if (ch < 0)
            throw new EOFException();
        return (byte) (ch);
    }

    /**
     * @see java.io.DataInput#readUnsignedByte()
     */
    public final int readUnsignedByte() throws IOException {
        int ch = read();
        if (ch < 0)
            throw new EOFException();
        return ch;
    }

    /**
     * @see java.io.DataInput#readShort()
     */
    public final short readShort() throws IOException {
        // A short read consumes the rest of the input before throwing EOFException.
        if ((limit - pos) < 2) {
            pos = limit;
            throw new EOFException();
        }
        byte[] buf = this.buf;
        return (short) (((buf[pos++] & 0xff) << 8) + ((buf[pos++] & 0xff) << 0));
    }

    /**
     * @see java.io.DataInput#readUnsignedShort()
     */
    public final int readUnsignedShort() throws IOException {
        int ch1 = read();
        int ch2 = read();
        // read() returns -1 at the end, so OR-ing both bytes is negative if either was missing.
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (ch1 << 8) + (ch2 << 0);
    }

    /**
     * @see java.io.DataInput#readChar()
     */
    public final char readChar() throws IOException {
        int ch1 = read();
        int ch2 = read();
        if ((ch1 | ch2) < 0)
            throw new EOFException();
        return (char) ((ch1 << 8) + (ch2 << 0));
    }

    /**
     * @see java.io.DataInput#readInt()
     */
    public final int readInt() throws IOException {
        // A short read consumes the rest of the input before throwing EOFException.
        if ((limit - pos) < 4) {
            pos = limit;
            throw new EOFException();
        }
        byte[] buf = this.buf;
        return ((buf[pos++] & 0xff) << 24) + ((buf[pos++] & 0xff) << 16)
                + ((buf[pos++] & 0xff) << 8) + ((buf[pos++] & 0xff) << 0);
    }

    /**
     * @see java.io.DataInput#readLong()
     */
    public final long readLong() throws IOException {
        // The high word is read first. The low word is masked so its sign bit does not spill into
        // the high half.
        return ((long) (readInt()) << 32)
                + (readInt() & 0xFFFFFFFFL);
    }

    /**
     * @see java.io.DataInput#readFloat()
     */
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    /**
     * @see java.io.DataInput#readDouble()
     */
    public final double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    /**
     * @see java.io.DataInput#skipBytes(int)
     */
    public int skipBytes(int n) throws IOException {
        return (int) skip(n);
    }

    /**
     * @see java.io.DataInput#readLine()
     */
    public String readLine() throws IOException {
        throw new RuntimeException("not implemented.");
    }

    /**
     * @see java.io.DataInput#readUTF()
     */
    public String readUTF() throws IOException {
        // A 2-byte big-endian length prefix comes before the encoded bytes.
        int len = readUnsignedShort();
        if (pos + len > limit)
            throw new EOFException();
        String result = decodeUtf(buf, pos, len);
        pos += len;
        return result;
    }

    /**
     * Reads UTF-8 from a byte array region.
     * 
     * @param in
     *            The input byte array
     * @param off
     *            The start offset in <VAR>in</VAR>
     * @param len
     *            The length to read
     * @return The result string
     * @exception java.io.UTFDataFormatException
     * @exception java.io.IOException
     */
    public static String decodeUtf(byte[] in, int off, int len)
            throws IOException {
        // Each input byte yields at most one char, so len chars would suffice. The array still
        // grows by len when fewer than 4 free slots remain.
        char[] c = new char[len * 2];
        int p = 0, i16; byte b1, b2;
        int l = 0;
        byte b;
        for (p = 0; p < len;) {
            b = in[off + p];
            if (l > c.length - 4) {
                c = (char[]) growChars(c, c.length, c.length + len);
            }
            // Only bytes 1 to 127 are taken as single chars. A zero byte falls into the default
            // branch and is rejected.
            if (b > 0) {
                p++;
                c[l++] = (char) b;
                continue;
            }
            i16 = b & 0xff;
            // The high nibble selects the sequence length: 12-13 is two bytes, 14 is three.
            // Four-byte forms and stray continuation bytes throw.
            switch (i16 >> 4) {
            case 12:
            case 13:
                // 110x xxxx 10xx xxxx
                p += 2;
                // Rejects a sequence that runs past len.
                if (p > len)
                    throw new UTFDataFormatException();
                b1 = in[off + p - 1];
                if ((b1 & 0xC0) != 0x80)
                    throw new UTFDataFormatException();
                c[l++] = (char) (((i16 & 0x1F) << 6) | ((b1 & 0x3F) << 0));
                break;
            case 14:
                // 1110 xxxx 10xx xxxx 10xx xxxx
                p += 3;
                if (p > len)
                    throw new UTFDataFormatException();
                b1 = in[off + p - 2];
                b2 = in[off + p - 1];
                if (((b1 & 0xC0) != 0x80) || ((b2 & 0xC0) != 0x80))
                    throw new UTFDataFormatException();
                c[l++] = (char) (((i16 & 0x0F) << 12)
                        | ((b1 & 0x3F) << 6) | ((b2 & 0x3F) << 0));
                break;
            default:
                // 0000 0000, 10xx xxxx, 1111 xxxx
                throw new UTFDataFormatException();
            }
        }
        return new String(c, 0, l);
    }

    /**
     * @see java.io.InputStream#read()
     */
    public int read() {
        // Returns -1 at the limit, as InputStream requires.
        return (pos < limit) ? (buf[pos++] & 0xff) : -1;
    }

    /**
     * @see java.io.InputStream#read(byte[], int, int)
     */
    public int read(byte[] b, int off, int len) {
        if (pos >= limit)
            return -1;

        // A request past the limit is shortened to what remains.
        if (pos + len > limit)
            len = limit - pos;

        if (len <= 0)
            return 0;
        System.arraycopy(buf, pos, b, off, len);
        pos += len;
        return len;
    }

    /**
     * @see java.io.InputStream#skip(long)
     */
    public long skip(long n) {
        // Skips stop at the limit. A negative count skips nothing and returns 0.
        if (pos + n > limit)
            n = limit - pos;
        if (n < 0)
            return 0;
        pos += n;
        return n;
    }

    /**
     * @see java.io.InputStream#available()
     */
    public int available() {
        return limit - pos;
    }

    /**
     * @see java.io.InputStream#markSupported()
     */
    public boolean markSupported() {
        return true;
    }

    /**
     * @see java.io.InputStream#mark(int)
     */
    public void mark(int readAheadLimit) {
        // readAheadLimit is ignored; the mark stays valid until the next mark().
        mark = pos;
    }

    /**
     * @see java.io.InputStream#reset()
     */
    public void reset() {
        pos = mark;
    }

    /**
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException {
    }

    /**
     * Copies a character array into a new one of the given size.
     * @param b The source character array
     * @return The new array
     */
    public static Object growChars(Object b, int length, int newLength) {
        // Returns null if the copy fails, for example when b is not a char[].
        try {
            char copy[] = new char[newLength];
            int count = (length < newLength) ? length : newLength;
            System.arraycopy(b, 0, copy, 0, count);
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies an int array into a new one of the given size.
     * @param b The source int array
     * @return The new array
     */
    public static Object growInts(Object b, int length, int newLength) {
        try {
            int copy[] = new int[newLength];
            int count = (length < newLength) ? length : newLength;
            System.arraycopy(b, 0, copy, 0, count);
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies a node array into a new one of the given size.
     * @param b The source node array
     * @return The new array
     */
    public static Object growNodes(Object b, int length, int newLength) {
        try {
            PageNode copy[] = new PageNode[newLength];
            int count = (length < newLength) ? length : newLength;
            System.arraycopy(b, 0, copy, 0, count);
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
