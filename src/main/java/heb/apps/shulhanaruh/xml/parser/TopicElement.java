package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents the topic Xml element
 */
public class TopicElement {
	private final static String ELEMENT_MARK = "mark";
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_INDEX = "i";

	private Element topicElement = null;

	/**
	 * Constructs new topic element using xml dom Element which represents
	 * Element object parsed from the xml doc.
	 * 
	 * @param topicE
	 *            the dom Element
	 */
	public TopicElement(Element topicE) {
		this.topicElement = topicE;
	}

	/**
	 * Returns the Name of the topic. defined by the "name" attribute in the xml
	 * 
	 * @return the topic name
	 */
	public String getName() {
		String topicName = topicElement.getAttribute(ATTRIBUTE_NAME);
		return topicName;
	}

	/**
	 * Returns the number of the topic name. defined by the "i" attribute in the
	 * xml
	 * 
	 * @return the index
	 */
	public int getIndex() {
		int index = Integer.parseInt(topicElement.getAttribute(ATTRIBUTE_INDEX));
		return index;
	}

	/**
	 * Returns the markElement located in the given index.
	 * 
	 * @param index
	 *            the mark index
	 * @return the MarkElement
	 */
	public MarkElement getMarkElement(int index) {
		// Matches mark elements at any depth under this topic, in document order. Positions are
		// independent of each mark's "i" attribute.
		NodeList marksNodeList = topicElement.getElementsByTagName(ELEMENT_MARK);
		// An index outside 0 to getNumOfMarks()-1 gives null from item, which is wrapped as is.
		Element markE = (Element) marksNodeList.item(index);
		MarkElement markElement = new MarkElement(markE);
		return markElement;
	}

	/**
	 * Returns the number of marks stored in this topic.
	 * 
	 * @return number of marks
	 */
	public int getNumOfMarks() {
		// Re-queried on every call, using the same ordering that getMarkElement indexes into.
		NodeList marksNodeList = topicElement.getElementsByTagName(ELEMENT_MARK);
		int numOfMarks = marksNodeList.getLength();
		return numOfMarks;
	}

	/**
	 * Returns the parent element of the topic which is, in this case, book
	 * 
	 * @return the topic's parent
	 */
	public BookElement getParent() {
		// The cast assumes the parent is an element. Each call returns a new BookElement.
		Element bookE = (Element) topicElement.getParentNode();
		BookElement bookElement = new BookElement(bookE);
		return bookElement;
	}

}
