package SolviRen;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A helper class to write to an output stream as chunked data.
 */
class ChunkedOutputStream extends OutputStream implements ChunkListener {

	/**
	 * The encoder to use.
	 */
	private ChunkEncoder encoder;

	/**
	 * The output stream to write to.
	 */
	private OutputStream out;

	/**
	 * The buffer to read into.
	 */
	private byte[] buffer;

	/**
	 * The length of data in the buffer.
	 */
	private int bufferLength;

	/**
	 * Set by the first close, so that a later close does nothing.
	 */
	private boolean closed;

	/**
	 * Creates a new data chunk writer.
	 * 
	 * @param o
	 *            the output stream to use.
	 * @param bufsize
	 *            the chunk size passed to the encoder.
	 */
	public ChunkedOutputStream(OutputStream o, int bufsize) {
		// initialize values
		// The internal buffer is always 64 KiB. bufsize only sets the encoder's chunk size, not
		// this buffer.
		buffer = new byte[65536];
		bufferLength = 0;

		// setup output stream
		out = o;
		// The encoder calls back into this object: onChunk writes each finished chunk to out.
		encoder = new ChunkEncoder(this, new Object());
		encoder.setChunkSize(bufsize);
	}

	/**
	 * Writes a single byte.
	 * 
	 * @param b
	 *            the byte to write.
	 * @throws IOException
	 *             thrown if there is a problem writing to the stream.
	 */
	public void write(int b) throws IOException {
		// flush buffer if necessary
		if (bufferLength >= buffer.length) {
			// The buffer is emptied only when a byte arrives and it is already full, so a full
			// buffer stays in memory until the next write or flush.
			flushBuffer();
		}

		// buffer byte
		buffer[bufferLength++] = (byte) b;
	}

	/**
	 * Writes an array of data.
	 * 
	 * @param b
	 *            the bytes to write.
	 * @throws IOException
	 *             thrown if there is a problem writing to the stream.
	 */
	public void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	/**
	 * Writes up to a certain amount of data starting at an offset.
	 * 
	 * @param b
	 *            the bytes to write.
	 * @param off
	 *            the offset to start at.
	 * @param len
	 *            the number of bytes to write.
	 * @throws IOException
	 *             thrown if there is a problem writing to the stream.
	 */
	public void write(byte[] b, int off, int len) throws IOException {
		// write contents to buffer
		int total = 0;
		while (total < len) {
			// flush buffer if necessary
			if (bufferLength >= buffer.length) {
				flushBuffer();
			}

			// calculate length to write
			int subLen = Math.min(buffer.length - bufferLength, len - total);

			// buffer bytes
			System.arraycopy(b, off, buffer, bufferLength, subLen);

			// add length buffered
			bufferLength += subLen;

			// skip past subLen bytes
			off += subLen;

			// add subLen to total
			total += subLen;
		}
	}

	/**
	 * Writes buffered data to the output stream.
	 * 
	 * @throws IOException
	 *             thrown if there is a problem writing to the stream.
	 */
	private void flushBuffer() throws IOException {
		// write out whatever bytes have been buffered
		encoder.write(Bytes.slice(buffer, 0, bufferLength));

		// tell encoder to flush/write any partial chunks it has buffered
		encoder.flush();

		// clear buffer
		bufferLength = 0;
	}

	/**
	 * Flushes buffered data and associated OutputStream.
	 * 
	 * @throws IOException
	 *             thrown if there is a problem writing to the stream.
	 */
	public void flush() throws IOException {
		flushBuffer();
		out.flush();
	}

	/**
	 * Closes the output stream.
	 * 
	 * @throws IOException
	 *             thrown if there is a problem writing to the stream.
	 */
	public void close() throws IOException {
		if (closed) {
			return;
		}
		closed = true;
		try {
			// A failure while flushing reaches the caller, and the underlying stream is still
			// closed. The last-chunk ends the body.
			flush();
			encoder.finish();
		} finally {
			out.close();
		}
	}

	/**
	 * Do nothing.
	 */
	public void onInput(byte[] bytes) {
		// do nothing
	}

	/**
	 * Event is triggered when a chunk of data is processed and ready to write.
	 * 
	 * @param bytes
	 *            the chunk to write.
	 * @throws IOException
	 *             thrown if there is a problem writing to the stream.
	 */
	public void onChunk(byte[] bytes) throws IOException {
		// write out data to output stream
		out.write(bytes, 0, bytes.length);
	}

	/**
	 * Do nothing.
	 */
	public void onError(int code, String reason) {
		// do nothing
	}
}
