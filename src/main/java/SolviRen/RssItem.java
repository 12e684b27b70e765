package SolviRen;

/**
 * A class representing 'item' elements in an RSS document.
 */
public class RssItem extends XmlTag {

	/**
	 * Cached text.
	 */
	private String cachedText;
	
	/**
	 * Footer text.
	 */
	private String footerText;

	private boolean enabled;

	/**
	 * New item tag.
	 */
	public RssItem() {		
		this("", "", "");
	}

	/**
	 * New item tag.
	 * 
	 * @param title
	 *            title of the entry.
	 * @param description
	 *            a description of content.
	 * @param link
	 *            hyperlink to content.
	 */
	public RssItem(String title, String description, String link) {
		super("item", "");
		// set initial values
		cachedText = "";
		footerText = "";
		enabled = true;
		// build item properties
		modified = true;
		setTitle(title);
		setDescription(description);
		setLink(link);
	}

	/**
	 * Returns the cached text of the tag.
	 * 
	 * @return the cached text of the tag.    
	 */
	public String getCachedText() throws RnifException {
		// Text is rebuilt only while modified is true. This method never clears the flag, so every
		// call rebuilds until something else resets it.
		if (modified) {
			// create text buffer
			StringBuffer text = new StringBuffer();

			// get text content
			writeContent(text);

			// set cache
			cachedText = text.toString();
		}

		return cachedText;
	}

	/**
	 * Sets the description (content) of the entry.
	 * 
	 * @param description
	 *            a description of content.
	 * @throws RnifException 
	 */
	public void setDescription(String description) throws RnifException {
		setChild("description", description);
	}

	/**
	 * Sets the link (href) of the entry.
	 * 
	 * @param link
	 *            hyperlink to content.
	 * @throws RnifException 
	 */
	public void setLink(String link) throws RnifException {
		setChild("link", link);
	}

	/**
	 * Sets the title of the entry.
	 * 
	 * @param title
	 *            title of the entry.
	 * @throws RnifException 
	 */
	public void setTitle(String title) throws RnifException {
		setChild("title", title);
	}

	/**
	 * Sets the footer.
	 * 
	 * @param footer
	 *            the footer text to use.
	 */
	public void setFooter(String footer) {
		footerText = footer;
		// Marks the cached text stale, since the footer is part of the item's output.
		modified = true;
	}

	/**
	 * Makes and returns a copy of this RSS item.
	 * 
	 * @return the copy.
	 */
	public Object clone() {
		// Copies the children one by one. A Cloneable child is assumed to be an XmlTag and is
		// deep-copied; any other child is shared with the original.
		RssItem copy = new RssItem();			
		copy.removeAllElements(); // drop the empty title, description and link it starts with
		for (int i = 0; i < size(); i++) {
			if (elementAt(i) instanceof Cloneable) {
				copy.add(((XmlTag) elementAt(i)).clone());
			} else {
				copy.add(elementAt(i));
			}
		}
		copy.setFooter(footerText);
		return copy;
	}

	/**
	 * Appends the text representation of the item.
	 *  
	 * @param buffer
	 *            the buffer to add the tag contents to.  
	 */
	public void appendTo(StringBuffer buffer) {
		// print out tag
		super.appendTo(buffer);

		// add footer
		if (footerText.length() > 0) {
			// The footer follows the closing tag, separated by CRLF, and is omitted when it is
			// empty.
			buffer.append(footerText + "\r\n");
		}
	}
}
