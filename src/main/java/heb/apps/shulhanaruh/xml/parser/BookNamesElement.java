package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;

/**
 * Represents the BookNames Xml element
 *
 */
public class BookNamesElement {
	private final static String ELEMENT_TOPIC = "topic";
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_INDEX = "i";
	private final static String ATTRIBUTE_NUM_OF_TOPICS = "num_of_topics";

	private Element bookNamesElement = null;

	/**
	 * Constructs new BookNames element using xml dom Element which represents
	 * Element object parsed from the xml index doc.
	 * 
	 * @param bookNamesE
	 *            the dom Element
	 */
	public BookNamesElement(Element bookNamesE) {
		this.bookNamesElement = bookNamesE;
	}

	/**
	 * Returns the name of the BookNames
	 * 
	 * @return the BookNames name
	 */
	public String getName() {
		String bookName = bookNamesElement.getAttribute(ATTRIBUTE_NAME);
		return bookName;
	}

	/**
	 * Returns the index of that BookNames
	 * 
	 * @return the BookNames index
	 */
	public int getIndex() {
		// parseInt throws NumberFormatException if the attribute is missing or not a whole number.
		int index = Integer.parseInt(bookNamesElement.getAttribute(ATTRIBUTE_INDEX));
		return index;
	}

	/**
	 * Returns the parent of that BookNames, the BooksNamesElement
	 * 
	 * @return the parent BooksNamesElement of this element
	 */
	public BooksNamesElement getParent() {
		// The cast assumes the parent node is an element. Each call builds a new wrapper.
		Element booksNamesE = (Element) bookNamesElement.getParentNode();
		BooksNamesElement booksNamesElement = new BooksNamesElement(booksNamesE);
		return booksNamesElement;
	}

	/**
	 * Returns the number of topic names stored in this BookNames.
	 * 
	 * @return number of topic names
	 */
	public int getNumOfTopics() {
		// Read from the num_of_topics attribute rather than by counting topic children, so the
		// index document must keep the two in step.
		int numOfTopics = Integer.parseInt(bookNamesElement.getAttribute(ATTRIBUTE_NUM_OF_TOPICS));
		return numOfTopics;
	}

	/**
	 * Returns the topic name element located in the given index.
	 * 
	 * @param index
	 *            the topic name index
	 * @return the TopicNameElement
	 */
	public TopicNameElement getTopicNameElement(int index) {
		// Positional lookup in document order over all descendant topic elements. An index past
		// the end yields a wrapper around null.
		Element topicNamesE = (Element) bookNamesElement.getElementsByTagName(ELEMENT_TOPIC).item(index);
		TopicNameElement topicNamesElement = new TopicNameElement(topicNamesE);
		return topicNamesElement;
	}
}
