package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Represents the book Xml element
 */
public class BookElement {
	private final static String ELEMENT_TOPIC = "topic";
	private final static String ATTRIBUTE_NAME = "name";

	private Element bookElement = null;

	/**
	 * Constructs new book xml element using xml dom Element which represents
	 * Element object parsed from the xml doc.
	 * 
	 * @param bookE
	 *            the dom Element
	 */
	public BookElement(Element bookE) {
		this.bookElement = bookE;
	}

	/**
	 * Returns the name of the book
	 * 
	 * @return the book name
	 */
	public String getBookName() {
		String bookName = bookElement.getAttribute(ATTRIBUTE_NAME);
		return bookName;
	}

	/**
	 * Returns the number of topics stored in this book.
	 * 
	 * @return number of topics
	 */
	public int getNumOfTopics() {
		// getElementsByTagName matches topic elements at any depth, in document order, not only
		// direct children.
		NodeList topicsNodeList = bookElement.getElementsByTagName(ELEMENT_TOPIC);
		int numOfTopics = topicsNodeList.getLength();
		return numOfTopics;
	}

	/**
	 * Returns the topic element located in the given index.
	 * 
	 * @param index
	 *            the topic index
	 * @return the TopicElement
	 */
	public TopicElement getTopicElement(int index) {
		// Positions follow document order and are independent of each topic's "i" attribute.
		NodeList topicsNodeList = bookElement.getElementsByTagName(ELEMENT_TOPIC);
		// item returns null for an index outside 0 to getNumOfTopics()-1, and the wrapper then
		// holds null.
		Element topicE = (Element) topicsNodeList.item(index);
		TopicElement topicElement = new TopicElement(topicE);
		return topicElement;
	}
}
