package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * Jobs 11, 12 and 13: the chunked output stream, the RSS item and the RNIF header.
 */
class FormatsTest {

    private static String chunked(int chunkSize, String data, int flushes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChunkedOutputStream stream = new ChunkedOutputStream(out, chunkSize);
        stream.write(data.getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < flushes; i++) {
            stream.flush();
        }
        stream.close();
        return out.toString(StandardCharsets.US_ASCII);
    }

    @Test
    void chunkedStreamWritesChunksOfTheChunkSize() throws Exception {
        assertEquals("4\r\nhell\r\n4\r\no wo\r\n3\r\nrld\r\n", chunked(4, "hello world", 0));
        String a = "a".repeat(26);
        assertEquals("1a\r\n" + a + "\r\n1a\r\n" + a + "\r\n8\r\nabcdefgh\r\n",
                chunked(26, a + a + "abcdefgh", 0));
    }

    @Test
    void emptyFlushEmitsNoZeroLengthChunk() throws Exception {
        // 65537 bytes: the full 64 KiB buffer is 16 whole chunks, then flush() and close() have nothing left.
        String data = "x".repeat(65537);
        String chunk = "1000\r\n" + "x".repeat(4096) + "\r\n";
        assertEquals(chunk.repeat(16) + "1\r\nx\r\n", chunked(4096, data, 2));
    }
}
