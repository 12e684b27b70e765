package SolviRen;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An RNIF document: XML whose elements are the fields of the message. A field is found by its
 * element name (the first such element below the root, in document order) or by a path of element
 * names below the root, separated by "/". One field at a time is selected for reading.
 */
public class RnifDocument {

    /** The object that read and write operations on this document lock. */
    protected Object syncRoot;

    /** The parser to use, or null for a default one. */
    private DocumentBuilder builder;

    /** The parsed document, or null. */
    private Document document;

    /** The selected field, or null. */
    private Element selected;

    /** In read mode a parse failure is kept for {@link #validate()} instead of thrown. */
    private boolean readMode;

    /** The failure of the last parse made in read mode, or null. */
    private String parseError;

    /**
     * Creates an empty document.
     * 
     * @param builder
     *            the parser to use, or null for a default one.
     * @param lock
     *            the object that read and write operations lock.
     */
    public RnifDocument(DocumentBuilder builder, Object lock) {
        this.builder = builder;
        syncRoot = lock;
    }

    /** Drops the document, the selected field and any kept parse failure. */
    public void clear() {
        document = null;
        selected = null;
        parseError = null;
    }

    /**
     * Sets read mode, in which a parse failure is kept for {@link #validate()} and leaves the
     * document empty; outside read mode {@link #parse(String)} throws it.
     */
    public void setReadMode(boolean readMode) {
        this.readMode = readMode;
    }

    /**
     * Parses XML text into this document.
     * 
     * @param text
     *            the XML text.
     * @throws RnifException
     *             the text is not well-formed XML and read mode is off.
     */
    public void parse(String text) throws RnifException {
        // The selection is dropped before parsing, so a failed parse never leaves a field of the
        // previous document selected.
        selected = null;
        try {
            DocumentBuilder b = builder;
            if (b == null) {
                b = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                // DefaultHandler ignores errors and warnings and throws on fatal errors. This
                // keeps the default builder from printing to standard error, while malformed text
                // still reaches the catch.
                b.setErrorHandler(new DefaultHandler());
            }
            document = b.parse(new InputSource(new StringReader(text)));
        } catch (Exception e) {
            // After a failure there is no document, so find returns null and hasField is false.
            document = null;
            String m = "Invalid RNIF document: " + e.getMessage();
            if (!readMode) {
                throw new RnifException(m);
            }
            // parse sets parseError but never clears it. A later successful parse still leaves the
            // old failure for validate until clear is called.
            parseError = m;
        }
    }

    /**
     * Throws the failure of the last parse made in read mode, if there was one.
     * 
     * @throws RnifException
     *             the last parse failed.
     */
    public void validate() throws RnifException {
        // The failure is not cleared here, so every call throws until clear.
        if (parseError != null) {
            throw new RnifException(parseError);
        }
    }

    /** Returns whether the document holds the field with the given name or path. */
    public boolean hasField(String field) {
        return find(field) != null;
    }

    /** Selects the field with the given name or path for {@link #getSelectedValue()}. */
    public void selectField(String field) {
        // A name or path that is not found selects null.
        selected = find(field);
    }

    /** Returns the text of the selected field. */
    public String getSelectedValue() {
        // With nothing selected this throws NullPointerException.
        return selected.getTextContent();
    }

    /** Finds a field by name (first match below the root) or by a path below the root. */
    private Element find(String field) {
        if (document == null) {
            return null;
        }
        Element found = document.getDocumentElement();
        if (field.indexOf('/') < 0) {
            // A plain name searches every descendant of the root in document order, but not the
            // root itself. item(0) is null when nothing matches.
            return (Element) found.getElementsByTagName(field).item(0);
        }
        // A path steps through direct children only, taking the first child element of each name.
        // An empty segment, as from a leading '/', matches no element, so the whole lookup gives
        // null.
        for (String name : field.split("/")) {
            Node n = found.getFirstChild();
            while (n != null && !(n instanceof Element && n.getNodeName().equals(name))) {
                n = n.getNextSibling();
            }
            if (n == null) {
                return null;
            }
            found = (Element) n;
        }
        return found;
    }
}
