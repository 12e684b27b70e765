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

    @Test
    void rssItemWritesEscapedXmlAndFooter() throws Exception {
        RssItem item = new RssItem("Q&A", "text", "http://x/?a=1&b=2");
        String content = "<title>Q&amp;A</title>\r\n<description>text</description>\r\n"
                + "<link>http://x/?a=1&amp;b=2</link>\r\n";
        StringBuffer xml = new StringBuffer();
        item.appendTo(xml);
        assertEquals("<item>\r\n" + content + "</item>\r\n", xml.toString());
        assertEquals(content, item.getCachedText());
        item.setFooter("<!-- end -->");
        xml.setLength(0);
        item.appendTo(xml);
        assertEquals("<item>\r\n" + content + "</item>\r\n<!-- end -->\r\n", xml.toString());
    }

    @Test
    void rssItemCloneIsADeepCopyAndSetChildReplaces() {
        RssItem item = new RssItem("t", "d", "l");
        item.setFooter("f");
        RssItem copy = (RssItem) item.clone();
        StringBuffer a = new StringBuffer();
        StringBuffer b = new StringBuffer();
        item.appendTo(a);
        copy.appendTo(b);
        assertEquals(a.toString(), b.toString());
        copy.setTitle("new");
        b.setLength(0);
        copy.appendTo(b);
        assertEquals(a.toString().replace(">t<", ">new<"), b.toString());
        StringBuffer again = new StringBuffer();
        item.appendTo(again);
        assertEquals(a.toString(), again.toString());
    }
}
