package SolviRen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Turns bytes into HTTP/1.1 chunks ({@code size-in-hex CRLF data CRLF}) of at most the chunk size
 * and hands each finished chunk to the listener's {@code onChunk}.
 * <p>
 * Written bytes are held until they fill a chunk, which is then handed on at once; {@link #flush()}
 * hands on the partial chunk that is left. An empty flush (nothing held) emits nothing, never a
 * zero-length chunk: a zero-length chunk is {@code 0\r\n\r\n}, the last-chunk that ends an HTTP
 * body, and {@link ChunkedOutputStream} flushes the encoder on every flush() and close() and after
 * each full 64 KiB buffer, often with nothing held (flush() twice, close() after flush(), a buffer
 * that was a whole number of chunks). Ending the body there would cut it off mid-stream, so only
 * {@link #finish()}, which close() calls once after its final flush, writes the last-chunk.
 */
class ChunkEncoder {

	/**
	 * Receives the input and the finished chunks.
	 */
	private ChunkListener listener;

	/**
	 * The object writes and flushes lock.
	 */
	private Object lock;

	/**
	 * The largest number of data bytes in one chunk; 0 or less means no limit.
	 */
	private int chunkSize;

	/**
	 * Bytes written but not yet handed on in a chunk.
	 */
	private ByteArrayOutputStream pending = new ByteArrayOutputStream();

	/**
	 * Creates an encoder.
	 * 
	 * @param listener
	 *            receives the input and the finished chunks.
	 * @param lock
	 *            the object writes and flushes lock.
	 */
	public ChunkEncoder(ChunkListener listener, Object lock) {
		this.listener = listener;
		this.lock = lock;
	}

	/**
	 * Sets the largest number of data bytes in one chunk; 0 or less means no limit.
	 * 
	 * @param size
	 *            the chunk size.
	 */
	public void setChunkSize(int size) {
		chunkSize = size;
	}

	/**
	 * Encodes bytes, handing on every chunk they fill.
	 * 
	 * @param data
	 *            the bytes to encode.
	 */
	public void write(byte[] data) throws IOException {
		synchronized (lock) {
			// The listener sees each written block whole, before it is split into chunks.
			listener.onInput(data);
			int off = 0;
			// With chunkSize 4, 1 byte held and 10 written: chunks take 3 then 4 bytes, and 3 stay
			// held.
			while (chunkSize > 0 && pending.size() + data.length - off >= chunkSize) {
				int len = chunkSize - pending.size();
				pending.write(data, off, len);
				off += len;
				emit();
			}
			// With no chunk size, everything stays held until flush, which sends it as one chunk.
			pending.write(data, off, data.length - off);
		}
	}

	/**
	 * Hands on the bytes held as a last, shorter chunk; does nothing when none are held.
	 */
	public void flush() throws IOException {
		synchronized (lock) {
			if (pending.size() > 0) {
				emit();
			}
		}
	}

	/**
	 * Hands on the bytes held, then the last-chunk {@code 0\r\n\r\n} that ends the body.
	 */
	public void finish() throws IOException {
		synchronized (lock) {
			// The held bytes go out in their own chunk first, so the emit below finds nothing
			// held.
			flush();
			// Nothing is held here, so this emits the last-chunk 0\r\n\r\n.
			emit();
		}
	}

	/**
	 * Frames the held bytes as one chunk and hands it to the listener.
	 */
	private void emit() throws IOException {
		// 12 covers up to 8 hex digits for an int size plus the two CRLFs.
		ByteArrayOutputStream chunk = new ByteArrayOutputStream(pending.size() + 12);
		// The size is in lower-case hex: 26 bytes give "1a\r\n".
		chunk.writeBytes((Integer.toHexString(pending.size()) + "\r\n").getBytes(StandardCharsets.US_ASCII));
		chunk.writeBytes(pending.toByteArray());
		chunk.writeBytes(new byte[] { '\r', '\n' });
		// Cleared before onChunk, so if the listener throws, the bytes are not still held.
		pending.reset();
		listener.onChunk(chunk.toByteArray());
	}
}
