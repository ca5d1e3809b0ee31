/*
 * Builds display names and " - "-joined paths for books, topics, marks and sections from the
 * parsed names XML. Each method parses the names document again, directly or through the TopicId
 * and MarkId helpers, so an instance caches no element data between calls. Section numbers are
 * shown one-based through the Hebrew date formatter's number formatting.
 */
package heb.apps.shulhanaruh.books.tasks;

import android.content.Context;

import heb.apps.shulhanaruh.R;
import heb.apps.shulhanaruh.books.id.MarkId;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.id.TopicId;
import heb.apps.shulhanaruh.xml.parser.BookNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesXmlParser;
import heb.apps.shulhanaruh.xml.parser.MarkNameElement;
import heb.apps.shulhanaruh.xml.parser.TopicNameElement;

import net.sourceforge.zmanim.hebrewcalendar.HebrewDateFormatter;

public class BooksNamesFormatter {
	// variables
	
	private Context context;
	/**
	 * Used here only through formatHebrewNumber in the two section path methods.
	 */
	private HebrewDateFormatter hdf;
	
	/**
	 * Separator placed between every pair of path parts.
	 */
	private static final String CHAR_BUFFER = " - ";
	
	// constructors
	
	public BooksNamesFormatter(Context context) {
		this.context = context;
		this.hdf = new HebrewDateFormatter();
		hdf.setHebrewFormat(true);
	}
	
	// methods
	
	public String getBookName(int index) {
		// Looks the book up by its index in the names document, parsed fresh for this call.
		BooksNamesXmlParser bnxp = new BooksNamesXmlParser(context);
		BooksNamesElement bsne = bnxp.parseBooksNamesElement();
		BookNamesElement bne = bsne.getBookNamesElement(index);
		
		String bookName = bne.getName();
		
		return bookName;
	}
    
    public String getTopicName(TopicId topicId) {
		TopicNameElement tne = TopicId.toTopicNameElement(context, topicId);

		String topicName = tne.getName();
		
		return topicName;
    }
    
    /**
     * For example, this gives "bookName - topicName".
     */
    public String getTopicPath(TopicId topicId) {
		BooksNamesXmlParser bnxp = new BooksNamesXmlParser(context);
		BooksNamesElement bsne = bnxp.parseBooksNamesElement();
		
		BookNamesElement bne = bsne.getBookNamesElement( topicId.getNumOfBook() );
		TopicNameElement tne = bne.getTopicNameElement( topicId.getNumOfTopic() );
		
		String bookName = bne.getName();
		String topicName = tne.getName();
		
		String topicPath = bookName + CHAR_BUFFER + topicName;
		
		return topicPath;
    }
	
	public String getMarkName(MarkId markId) {
		MarkNameElement mne = MarkId.toMarkNameElement(context, markId);
		
		String markName = mne.getName();
		
		return markName;
	}
	
	/**
	 * A single parse serves all three lookups, which gives "bookName - topicName - markName".
	 */
	public String getMarkPath(MarkId markId) {
		BooksNamesXmlParser bnxp = new BooksNamesXmlParser(context);
		BooksNamesElement bsne = bnxp.parseBooksNamesElement();
		
		TopicId topicId = markId.getTopicId();
		
		BookNamesElement bne = bsne.getBookNamesElement( topicId.getNumOfBook() );
		TopicNameElement tne = bne.getTopicNameElement( topicId.getNumOfTopic() );
		MarkNameElement mne = tne.getMarkNameElement( markId.getNumOfMark() );
		
		String bookName = bne.getName();
		String topicName = tne.getName();
		String markName = mne.getName();
		
		String markPath = bookName + CHAR_BUFFER + topicName + CHAR_BUFFER + markName;
		
		return markPath;
	}
	
	/**
	 * Leaves out the topic name, giving "bookName - markName - <section label> <number>".
	 */
	public String getShortSectionPath(SectionId sectionId) {
		MarkId markId = sectionId.getMarkId();
		
		TopicId topicId = markId.getTopicId();
		
		BooksNamesXmlParser bnxp = new BooksNamesXmlParser(context);
		BooksNamesElement bsne = bnxp.parseBooksNamesElement();
		
		BookNamesElement bne = bsne.getBookNamesElement( topicId.getNumOfBook() );
		String bookName = bne.getName();
		
		TopicNameElement tne = bne.getTopicNameElement( topicId.getNumOfTopic() );
		MarkNameElement mne = tne.getMarkNameElement( markId.getNumOfMark() );
		
		String markName = mne.getName();
		String sectionPath = bookName + CHAR_BUFFER + markName + CHAR_BUFFER +
			context.getString(R.string.section) + " " +
				hdf.formatHebrewNumber(
					sectionId.getNumOfSection() + 1);

		return sectionPath;
	}
	
	public String getSectionPath(SectionId sectionId) {
		// Reuses getMarkPath, so the result is the mark path followed by the section label and its
		// one-based number.
		String markPath = getMarkPath( sectionId.getMarkId() );
		String sectionPath = markPath + CHAR_BUFFER +
			context.getString(R.string.section) + " " +
				hdf.formatHebrewNumber(
					sectionId.getNumOfSection() + 1);
		
		return sectionPath;
	}
}
