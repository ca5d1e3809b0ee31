package heb.apps.shulhanaruh.xml.parser;

import org.w3c.dom.Element;

/**
 * Represents the BooksNames Xml element
 * 
 */
public class BooksNamesElement {
	private final static String ELEMENT_BOOK = "book";
	private final static String ATTRIBUTE_NAME = "name";
	private final static String ATTRIBUTE_NUM_OF_BOOKS = "num_of_books";

	private Element booksNamesElement = null;

	/**
	 * Constructs new BooksNames element using xml dom Element which represents
	 * Element object parsed from the xml index doc.
	 * 
	 * @param booksNamesE
	 *            the dom Element
	 */
	public BooksNamesElement(Element booksNamesE) {
		this.booksNamesElement = booksNamesE;
	}

	/**
	 * Returns the name of the BooksNames
	 * 
	 * @return the BooksNames name
	 */
	public String getName() {
		String booksName = booksNamesElement.getAttribute(ATTRIBUTE_NAME);
		return booksName;
	}

	/**
	 * Returns the number of books stored in this BooksNames.
	 * 
	 * @return number of books name
	 */
	public int getNumOfBooks() {
		// Read from num_of_books rather than counted, so it must match the book children in the
		// index document. parseInt throws if it is missing.
		int numOfBooks = Integer.parseInt(booksNamesElement.getAttribute(ATTRIBUTE_NUM_OF_BOOKS));
		return numOfBooks;
	}

	/**
	 * Returns the book names element located in the given index.
	 * 
	 * @param index
	 *            the book name index
	 * @return the BookNamesElement
	 */
	public BookNamesElement getBookNamesElement(int index) {
		// Matches book elements at any depth in document order. An out-of-range index gives a
		// wrapper holding null.
		Element bookNamesE = (Element) booksNamesElement.getElementsByTagName(ELEMENT_BOOK).item(index);
		BookNamesElement bookNamesElement = new BookNamesElement(bookNamesE);
		return bookNamesElement;
	}
}
