package com.braririx.yabs;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes bytes and 16-bit and 32-bit values in big-endian order. Reads throw
 * EOFException at end of stream.
 */
public class StreamUtil {

	public static int readByte(InputStream in) throws IOException {
		int result = in.read();
		if (result == -1) {
			throw new EOFException();
		}
		return result;
	}

	public static void writeByte(OutputStream out, int value) throws IOException {
		out.write(value);
	}

	public static int readUnsignedByte(InputStream in) throws IOException {
		int result = in.read();
		if (result == -1) {
			throw new EOFException();
		}
		return 0xff & result;
	}

	public static void writeShort(OutputStream out, int value) throws IOException {
		short number = (short)value;
		// Only the low 16 bits are kept; 258 is written as bytes 1 then 2.
		writeByte(out, 0xff & (number >> 8));
		writeByte(out, 0xff & number);
	}

	public static int readShort(InputStream in) throws IOException {
		// Returns 0 to 65535 without sign extension: bytes 255 and 254 read as 65534, not -2.
		return (readUnsignedByte(in) << 8) + readUnsignedByte(in);
	}

	public static void writeInt(OutputStream out, int value) throws IOException {
		writeByte(out, 0xff & (value >> 24));
		writeByte(out, 0xff & (value >> 16));
		writeByte(out, 0xff & (value >> 8));
		writeByte(out, 0xff & value);
	}

	public static int readInt(InputStream in) throws IOException {
		// The first byte lands in the top bits, so bytes 0, 0, 1, 2 read back as 258.
		return (readByte(in) << 24) + (readByte(in) << 16) + (readByte(in) << 8) + readByte(in);
	}
}
