package SolviRen;

import java.util.Vector;

/**
 * An XML element: a name, a text and ordered children. The children are the elements of the
 * vector; a child that is not an XmlTag is written as text.
 */
public class XmlTag extends Vector<Object> {

	/**
	 * The element name.
	 */
	private String name;

	/**
	 * The element text, written before the children.
	 */
	private String text;

	/**
	 * Whether the tag has changed since its text was last built.
	 */
	protected boolean modified;

	/**
	 * Creates a tag without children.
	 * 
	 * @param name
	 *            the element name.
	 * @param text
	 *            the element text.
	 */
	public XmlTag(String name, String text) {
		this.name = name;
		this.text = text;
	}

	/**
	 * Sets the text of the first child with the given name, adding the child when there is none.
	 * 
	 * @param childName
	 *            the child's element name.
	 * @param childText
	 *            the child's text.
	 */
	public void setChild(String childName, String childText) {
		for (int i = 0; i < size(); i++) {
			// Exact, case-sensitive match; only the first child with the name changes, and a child
			// with a null name throws NullPointerException.
			if (elementAt(i) instanceof XmlTag && ((XmlTag) elementAt(i)).name.equals(childName)) {
				((XmlTag) elementAt(i)).text = childText;
				modified = true;
				return;
			}
		}
		// No child had the name, so the new one goes last.
		add(new XmlTag(childName, childText));
		modified = true;
	}

	/**
	 * Appends the element, followed by CRLF; the opening tag is followed by CRLF too when the
	 * element has children.
	 * 
	 * @param buffer
	 *            the buffer to add the tag to.
	 */
	public void appendTo(StringBuffer buffer) {
		buffer.append('<').append(name).append('>');
		// Without children the text stays on the opening line: <a>x</a> then CRLF.
		if (size() > 0) {
			buffer.append("\r\n");
		}
		writeContent(buffer);
		buffer.append("</").append(name).append(">\r\n");
	}

	/**
	 * Appends what lies between the tags: the escaped text, then the children.
	 * 
	 * @param buffer
	 *            the buffer to add the content to.
	 */
	public void writeContent(StringBuffer buffer) {
		// Text always precedes the children; a null text throws NullPointerException in escape.
		buffer.append(escape(text));
		for (int i = 0; i < size(); i++) {
			if (elementAt(i) instanceof XmlTag) {
				((XmlTag) elementAt(i)).appendTo(buffer);
			} else {
				// String.valueOf writes a null child as the text null.
				buffer.append(escape(String.valueOf(elementAt(i))));
			}
		}
	}

	/**
	 * Makes a copy with copies of the XmlTag children; other children are shared.
	 * 
	 * @return the copy.
	 */
	public Object clone() {
		XmlTag copy = (XmlTag) super.clone();
		for (int i = 0; i < copy.size(); i++) {
			if (copy.elementAt(i) instanceof XmlTag) {
				// super.clone shares the children, so each XmlTag child is replaced by its own
				// recursive copy.
				copy.setElementAt(((XmlTag) copy.elementAt(i)).clone(), i);
			}
		}
		return copy;
	}

	/**
	 * Escapes the characters that may not stand as such in XML text.
	 */
	private static String escape(String s) {
		// The ampersand goes first; replaced later it would turn each &lt; just made into
		// &amp;lt;.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
