package heb.apps.shulhanaruh.xml.parser;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class BookXmlParser {
	private final static String BOOKS_ASSET_DIR_PATH = "text/books/";
	private final static String ELEMENT_BOOK = "book";

	private Document doc = null;

	/**
	 * Prepares the parsing of a book xml file which located in the asset
	 * directory.
	 * 
	 * @param context
	 *            context to get the asset manager in order to open the file as
	 *            to the following logic
	 * @param numOfBook
	 *            the number of the book to open regarding to the above and the
	 *            book number to name law listed in the indexes.
	 */
	public BookXmlParser(Context context, int numOfBook) {
		// Failures are only printed. doc then stays null and parseBookElement throws
		// NullPointerException.
		try {

			// For example, book 3 is read from "text/books/3.xml".
			String fileAssetPath = BOOKS_ASSET_DIR_PATH + String.valueOf(numOfBook) + ".xml";
			AssetManager am = context.getAssets();
			InputStream is = am.open(fileAssetPath);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			is.close();

		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the book xml file into an xmlElement
	 * 
	 * @return the parsed BookElement
	 */
	public BookElement parseBookElement() {
		// Uses the first book element in document order and ignores any others.
		Element bookE = (Element) doc.getElementsByTagName(ELEMENT_BOOK).item(0);
		BookElement bookElement = new BookElement(bookE);
		return bookElement;
	}
}
