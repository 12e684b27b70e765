package SolviRen;

import java.io.IOException;

/**
 * Receives what a {@link ChunkEncoder} makes of the bytes written to it.
 */
interface ChunkListener {

	/**
	 * Called with each block of bytes as it is written to the encoder, before it is encoded.
	 * 
	 * @param bytes
	 *            the bytes written.
	 */
	void onInput(byte[] bytes);

	/**
	 * Called with each finished chunk, framing included.
	 * 
	 * @param bytes
	 *            the chunk to write.
	 * @throws IOException
	 *             if the chunk cannot be written.
	 */
	void onChunk(byte[] bytes) throws IOException;

	/**
	 * Called when data cannot be encoded. {@link ChunkEncoder} has no failing step and does not
	 * call it.
	 * 
	 * @param code
	 *            the error code.
	 * @param reason
	 *            the error message.
	 */
	void onError(int code, String reason);
}
