package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;

/**
 * 
 * Represents the section Xml Element
 * 
 */

public class SectionElement {

	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_INDEX = "i";

	private Element sectionElement = null;

	/**
	 * Constructs new section element using xml dom Element which represents
	 * Element object parsed from the xml doc.
	 * 
	 * @param sectionE
	 *            the dom Element
	 */
	public SectionElement(Element sectionE) {
		this.sectionElement = sectionE;
	}

	/**
	 * Returns the Name of the section. defined by the "name" attribute in the
	 * xml
	 * 
	 * @return the section name
	 */
	public String getName() {
		String sectionName = sectionElement.getAttribute(ATTRIBUTE_NAME);
		return sectionName;
	}

	/**
	 * Returns the number of the section. defined by the "i" attribute in the
	 * xml
	 * 
	 * @return the index
	 */
	public int getIndex() {
		// parseInt throws NumberFormatException when "i" is missing or not numeric.
		int index = Integer.parseInt(sectionElement.getAttribute(ATTRIBUTE_INDEX));
		return index;
	}

	/**
	 * Returns text contained by the given section
	 * 
	 * @return the section's text
	 */
	public String getText() {
		// getTextContent joins the text of all descendants, so any markup inside a section is
		// flattened to plain text.
		return sectionElement.getTextContent();
	}

	/**
	 * 
	 * @return the parent of this element, which is mark
	 */
	public MarkElement getParent() {
		// The cast assumes the parent is an element. A new MarkElement is built on each call.
		Element markE = (Element) sectionElement.getParentNode();
		MarkElement markElement = new MarkElement(markE);
		return markElement;
	}

}
