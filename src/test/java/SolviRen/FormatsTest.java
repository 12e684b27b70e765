/*
 * Exercises three output formats through the exact text they produce. ChunkedOutputStream must
 * frame data as hex-length chunks, write the terminating zero chunk once and pass on sink
 * failures. RssItem must escape its XML, cache its content, append an unescaped footer and clone
 * deeply. A DeliveryHeader subclass of RnifHeader reads a required field by slash path and writes
 * fields back; missing required fields give code 3007, and malformed XML fails only when reading
 * validates.
 */
package SolviRen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/**
 * Jobs 11, 12 and 13: the chunked output stream, the RSS item and the RNIF header.
 */
class FormatsTest {

    /**
     * Writes all the data in one call, flushes the given number of times, then closes twice, so
     * the output shows whether the zero-length terminator is written only once.
     */
    private static String chunked(int chunkSize, String data, int flushes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChunkedOutputStream stream = new ChunkedOutputStream(out, chunkSize);
        stream.write(data.getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < flushes; i++) {
            stream.flush();
        }
        stream.close();
        stream.close();
        return out.toString(StandardCharsets.US_ASCII);
    }

    @Test
    void chunkedStreamWritesChunksOfTheChunkSize() throws Exception {
        // Chunk lengths are written in hex. Eleven bytes at size 4 give chunks of 4, 4 and 3. At
        // size 26 the length line reads "1a", and 60 bytes split into 26, 26 and 8.
        assertEquals("4\r\nhell\r\n4\r\no wo\r\n3\r\nrld\r\n0\r\n\r\n", chunked(4, "hello world", 0));
        String a = "a".repeat(26);
        assertEquals("1a\r\n" + a + "\r\n1a\r\n" + a + "\r\n8\r\nabcdefgh\r\n0\r\n\r\n",
                chunked(26, a + a + "abcdefgh", 0));
    }

    @Test
    void emptyFlushEmitsNoZeroLengthChunkAndCloseEndsTheBodyOnce() throws Exception {
        // 65537 bytes: the full 64 KiB buffer is 16 whole chunks, then flush() and close() have nothing left.
        String data = "x".repeat(65537);
        // A length of 4096 is written as "1000" in hex.
        String chunk = "1000\r\n" + "x".repeat(4096) + "\r\n";
        // 16 × 4096 = 65536 bytes go out as full chunks. The last byte becomes a chunk of length
        // 1, and neither the second flush nor the second close adds a chunk.
        assertEquals(chunk.repeat(16) + "1\r\nx\r\n0\r\n\r\n", chunked(4096, data, 2));
        // With no data, the flush writes nothing and close writes only the terminator.
        assertEquals("0\r\n\r\n", chunked(4, "", 1));
    }

    @Test
    void chunkedStreamReportsAChunkTheStreamCouldNotTake() throws Exception {
        // A sink that fails on every byte it is given.
        ChunkedOutputStream stream = new ChunkedOutputStream(new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("disk full");
            }
        }, 4);
        // Two bytes fit in the 4-byte chunk buffer, so write does not touch the sink. Flush does,
        // and the sink's IOException reaches the caller with its message.
        stream.write(new byte[] { 'a', 'b' });
        assertEquals("disk full", assertThrows(IOException.class, stream::flush).getMessage());
    }

    @Test
    void rssItemWritesEscapedXmlAndFooter() throws Exception {
        // The & in the title and in the link must come out as &amp;.
        RssItem item = new RssItem("Q&A", "text", "http://x/?a=1&b=2");
        String content = "<title>Q&amp;A</title>\r\n<description>text</description>\r\n"
                + "<link>http://x/?a=1&amp;b=2</link>\r\n";
        StringBuffer xml = new StringBuffer();
        item.appendTo(xml);
        assertEquals("<item>\r\n" + content + "</item>\r\n", xml.toString());
        // After appendTo, getCachedText holds exactly the content between the item tags.
        assertEquals(content, item.getCachedText());
        // The footer goes after the closing tag with its own CRLF and is not escaped, since "<!--
        // end -->" appears raw.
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
        // setTitle on the copy replaces the title text in place, and the original's output below
        // is unchanged, so clone did not share the child tags.
        copy.setTitle("new");
        b.setLength(0);
        copy.appendTo(b);
        assertEquals(a.toString().replace(">t<", ">new<"), b.toString());
        StringBuffer again = new StringBuffer();
        item.appendTo(again);
        assertEquals(a.toString(), again.toString());
    }

    /** A caller's header: reads the tracking id, writes the fields back as XML. */
    static class DeliveryHeader extends RnifHeader {
        String id;

        DeliveryHeader() {
            // The second argument is the root element name, matching the outer tag of HEADER.
            super(new Object(), "DeliveryHeader");
        }

        protected void parseBody() throws RnifException {
            // The true flag makes the field required, so its absence fails with code 3007.
            // getSelectedValue then returns the text of the field just read, 42 for HEADER.
            readField("messageTrackingID/InstanceIdentifier", true);
            id = getSelectedValue();
        }

        /**
         * Mixes literal markup with field values. The absent field "note" is written empty,
         * writeYesNo(true) gives "Yes", and writeCheckedField fails with 3007 when messageDateTime
         * is missing, as the test below shows.
         */
        String write() throws RnifException {
            RnifWriter w = new RnifWriter();
            writeString(w, "<Delivery><id>");
            writeField(w, "InstanceIdentifier", true);
            writeString(w, "</id><note>");
            writeField(w, "note", false);
            writeString(w, "</note><secure>");
            writeYesNo(w, true);
            writeString(w, "</secure><date>");
            writeCheckedField(w, "DateTimeStamp", "messageDateTime", false);
            writeString(w, "</date></Delivery>");
            return w.toString();
        }
    }

    /**
     * The id sits under messageTrackingID/InstanceIdentifier and the date under
     * messageDateTime/DateTimeStamp, the paths DeliveryHeader reads and writes.
     */
    private static final String HEADER = "<DeliveryHeader><messageDateTime><DateTimeStamp>20240102T030405Z"
            + "</DateTimeStamp></messageDateTime><messageTrackingID><InstanceIdentifier>42"
            + "</InstanceIdentifier></messageTrackingID></DeliveryHeader>";

    @Test
    void rnifHeaderReadsAndWritesItsFields() throws Exception {
        DeliveryHeader header = new DeliveryHeader();
        header.readHeader(HEADER, true);
        assertEquals("42", header.id);
        // Reading leaves the header clean, writing marks it dirty, and reading again clears the
        // mark.
        assertFalse(header.dirty);
        assertEquals("<Delivery><id>42</id><note></note><secure>Yes</secure><date>20240102T030405Z</date></Delivery>",
                header.write());
        assertTrue(header.dirty);
        header.readHeader(HEADER, false);
        assertFalse(header.dirty);
    }

    @Test
    void missingRequiredFieldThrows3007NamingHeaderAndField() throws Exception {
        // InstanceIdentifier stands directly under the root instead of under messageTrackingID, so
        // the path does not match. The message names both the header and the field path.
        RnifException e = assertThrows(RnifException.class,
                () -> new DeliveryHeader().readHeader("<DeliveryHeader><InstanceIdentifier>1</InstanceIdentifier>"
                        + "</DeliveryHeader>", false));
        assertEquals(3007, e.getCode());
        assertEquals("DeliveryHeader header is missing the required field \"messageTrackingID/InstanceIdentifier\".",
                e.getMessage());
        DeliveryHeader header = new DeliveryHeader();
        header.readHeader(HEADER.replace("messageDateTime", "other"), false);
        assertEquals(3007, assertThrows(RnifException.class, header::write).getCode());
    }

    @Test
    void malformedHeaderFailsOnlyWhenValidated() throws Exception {
        RnifHeader header = new RnifHeader(new Object(), "Empty") {
            protected void parseBody() {
            }
        };
        // The <a> element is never closed. Without validation reading succeeds and simply finds no
        // field a; with validation it throws.
        header.readHeader("<Empty><a></Empty>", false);
        assertFalse(header.hasField("a"));
        assertThrows(RnifException.class, () -> header.readHeader("<Empty><a></Empty>", true));
    }

}
