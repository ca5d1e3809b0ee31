package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;

/**
 * Represents the mark name Element
 */
public class MarkNameElement {
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_INDEX = "i";
	private final static String ATTRIBUTE_NUM_OF_SECTIONS = "num_of_sections";
	private Element markNamesElement = null;

	/**
	 * Constructs new MarkName element using xml dom Element which represents
	 * Element object parsed from the xml index doc.
	 * 
	 * @param markNamesE
	 *            the dom Element
	 */

	public MarkNameElement(Element markNamesE) {
		this.markNamesElement = markNamesE;
	}

	/**
	 * Returns the name of the MarkName
	 * 
	 * @return the MarkName name
	 */
	public String getName() {
		String markName = markNamesElement.getAttribute(ATTRIBUTE_NAME);
		return markName;
	}

	/**
	 * Returns the index of that MarkName
	 * 
	 * @return the MarkName index
	 */
	public int getIndex() {
		// parseInt throws NumberFormatException when the "i" attribute is missing or not numeric.
		int index = Integer.parseInt(markNamesElement.getAttribute(ATTRIBUTE_INDEX));
		return index;
	}

	/**
	 * Returns the parent of that MarkName, the TopicNameElement
	 * 
	 * @return the parent TopicNamesElement of this element
	 */
	public TopicNameElement getParent() {
		// Each call returns a new wrapper. The cast assumes the parent is an element.
		Element topicNamesE = (Element) markNamesElement.getParentNode();
		TopicNameElement topicNamesElement = new TopicNameElement(topicNamesE);
		return topicNamesElement;
	}

	/**
	 * Returns the number of sections in the corresponding mark.
	 * 
	 * @return number of sections name
	 */
	public int getNumOfSections() {
		// Taken from num_of_sections in the index document and never checked against actual
		// section elements. parseInt throws if it is missing.
		int numOfSections = Integer.parseInt(markNamesElement.getAttribute(ATTRIBUTE_NUM_OF_SECTIONS));
		return numOfSections;
	}

}
