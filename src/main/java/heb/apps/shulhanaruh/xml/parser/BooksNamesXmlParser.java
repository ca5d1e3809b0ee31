package heb.apps.shulhanaruh.xml.parser;

import android.content.Context;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Parses the index of names, text/books_names.xml in the assets: the names and counts of every
 * book, topic and mark, kept in step with the book files.
 */
public class BooksNamesXmlParser {
	private final static String BOOKS_NAMES_ASSET_PATH = "text/books_names.xml";

	private Document doc = null;

	public BooksNamesXmlParser(Context context) {
		try {
			InputStream is = context.getAssets().open(BOOKS_NAMES_ASSET_PATH);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public BooksNamesElement parseBooksNamesElement() {
		return new BooksNamesElement(doc.getDocumentElement());
	}
}
