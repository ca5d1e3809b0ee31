package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents the mark Xml element
 */
public class MarkElement {
	private final static String ELEMENT_SECTION = "section";
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_INDEX = "i";

	private Element markElement = null;

	/**
	 * Constructs new mark element using xml dom Element which represents
	 * Element object parsed from the xml doc.
	 * 
	 * @param markE
	 *            the dom Element
	 */
	public MarkElement(Element markE) {
		this.markElement = markE;
	}

	/**
	 * Returns the Name of the mark. defined by the "name" attribute in the xml
	 * 
	 * @return the mark name
	 */
	public String getName() {
		String markName = markElement.getAttribute(ATTRIBUTE_NAME);
		return markName;
	}

	/**
	 * Returns the number of the mark. defined by the "i" attribute in the xml
	 * 
	 * @return the index
	 */
	public int getIndex() {
		// The "i" attribute is independent of the position passed to TopicElement.getMarkElement.
		// parseInt throws if it is absent or not numeric.
		int index = Integer.parseInt(markElement.getAttribute(ATTRIBUTE_INDEX));
		return index;
	}

	/**
	 * Returns the number of section stored in the mark
	 * 
	 * @return the number of sections
	 */
	public int getNumOfSections() {
		// Counts section elements at any depth below this mark, in document order.
		NodeList sectionsNodeList = markElement.getElementsByTagName(ELEMENT_SECTION);
		int numOfSections = sectionsNodeList.getLength();
		return numOfSections;
	}

	/**
	 * returns the sectionElement which is located in the given index
	 * 
	 * @param index
	 *            the section index
	 * @return the section element
	 */
	public SectionElement getSectionElement(int index) {
		NodeList sectionsNodeList = markElement.getElementsByTagName(ELEMENT_SECTION);
		// index must be in 0 to getNumOfSections()-1. Otherwise item returns null and the wrapper
		// holds null.
		Element setionE = (Element) sectionsNodeList.item(index);
		SectionElement sectionElement = new SectionElement(setionE);
		return sectionElement;
	}

	/**
	 * returns the parent element of the mark, which is topic in this case
	 * 
	 * @return the mark parent
	 */
	public TopicElement getParent() {
		// The cast assumes the parent is an element. Each call wraps it in a new TopicElement.
		Element topicE = (Element) markElement.getParentNode();
		TopicElement topicElement = new TopicElement(topicE);
		return topicElement;
	}

}
