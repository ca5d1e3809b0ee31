package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;

/**
 * Represents the topic name Element
 */
public class TopicNameElement {
	private final static String ELEMENT_MARK = "mark";
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_INDEX = "i";
	private final static String ATTRIBUTE_NUM_OF_MARKS = "num_of_marks";

	private Element topicNamesElement = null;

	/**
	 * Constructs new TopicName element using xml dom Element which represents
	 * Element object parsed from the xml index doc.
	 * 
	 * @param topicNamesE
	 *            the dom Element
	 */
	public TopicNameElement(Element topicNamesE) {
		this.topicNamesElement = topicNamesE;
	}

	/**
	 * Returns the name of the topic name
	 * 
	 * @return the TopicName name
	 */
	public String getName() {
		String topicName = topicNamesElement.getAttribute(ATTRIBUTE_NAME);
		return topicName;
	}

	/**
	 * Returns the index of that TopicName
	 * 
	 * @return the TopicName index
	 */
	public int getIndex() {
		// parseInt throws NumberFormatException if "i" is absent or not numeric.
		int index = Integer.parseInt(topicNamesElement.getAttribute(ATTRIBUTE_INDEX));
		return index;
	}

	/**
	 * Returns the parent of that TopicName, the BookNamesElement
	 * 
	 * @return the parent BookNamesElement of this element
	 */
	public BookNamesElement getParent() {
		// The cast assumes the parent is an element. Each call returns a new wrapper.
		Element bookNamesE = (Element) topicNamesElement.getParentNode();
		BookNamesElement bookNamesElement = new BookNamesElement(bookNamesE);
		return bookNamesElement;
	}

	/**
	 * Returns the number of marks of that TopicName
	 * 
	 * @return number of Marks
	 */
	public int getNumOfMarks() {
		// Read from num_of_marks rather than by counting mark children, so the index document must
		// keep them equal. parseInt throws if it is absent.
		int numOfMarks = Integer.parseInt(topicNamesElement.getAttribute(ATTRIBUTE_NUM_OF_MARKS));
		return numOfMarks;
	}

	/**
	 * Returns the MarkNames element located in the given index.
	 * 
	 * @param index
	 *            the MarkNames index
	 * @return the markNamesElement
	 */
	public MarkNameElement getMarkNameElement(int index) {
		// Positional lookup in document order over mark elements at any depth. An out-of-range
		// index gives a wrapper around null.
		Element markNamesE = (Element) topicNamesElement.getElementsByTagName(ELEMENT_MARK).item(index);
		MarkNameElement markNamesElement = new MarkNameElement(markNamesE);
		return markNamesElement;
	}

}
