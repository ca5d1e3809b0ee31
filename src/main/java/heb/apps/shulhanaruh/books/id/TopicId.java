/*
 * Holds the pair of indexes, book and topic, that places a topic in the names XML, and uses -1 for
 * unset. It flattens to [book, topic], the prefix that MarkId and SectionId extend.
 * toTopicNameElement resolves the pair to its parsed element, and parseTopicId builds the pair
 * from an element's own index and its parent's index.
 */
package heb.apps.shulhanaruh.books.id;

import android.content.Context;

import heb.apps.shulhanaruh.xml.parser.BookNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesXmlParser;
import heb.apps.shulhanaruh.xml.parser.TopicNameElement;

public class TopicId {
	// variables
	
	private int numOfBook;
    private int numOfTopic;
	
	// constructors
	
	public TopicId() {
		numOfBook = -1;
		numOfTopic = -1;
	}
	
	public TopicId(int numOfBook, int numOfTopic) {
		this.numOfBook = numOfBook;
		this.numOfTopic = numOfTopic;
	}
	
	// methods
	
	public int getNumOfBook() {
		return numOfBook;
	}
	
	public void setNumOfBook(int numOfBook) {
		this.numOfBook = numOfBook;
	}
	
	public int getNumOfTopic() {
		return numOfTopic;
	}
	
	public void setNumOfTopic(int numOfTopic) {
		this.numOfTopic = numOfTopic;
	}
	public int[] toIntArray() {
		int[] array = {numOfBook, numOfTopic};
		
		return array;
	}
	
	/**
	 * The book index comes from the element's parent, so the element must sit under a
	 * BookNamesElement.
	 */
	public static TopicId parseTopicId(TopicNameElement topicNameElement) {
		TopicId topicId = new TopicId();
		BookNamesElement bookNamesElement = topicNameElement.getParent();
		topicId.setNumOfBook( bookNamesElement.getIndex() );
		topicId.setNumOfTopic( topicNameElement.getIndex() );
		
		return topicId;
	}
	
	/**
	 * Each call makes a new parser and parses the whole names document before indexing book, then
	 * topic.
	 */
	public static TopicNameElement toTopicNameElement(Context context, TopicId topicId) {
		BooksNamesXmlParser bnxp = new BooksNamesXmlParser(context);
		BooksNamesElement bsne = bnxp.parseBooksNamesElement();
		
		BookNamesElement bne = bsne.getBookNamesElement( topicId.getNumOfBook() );
		TopicNameElement tne = bne.getTopicNameElement( topicId.getNumOfTopic() );
		
		return tne;
	}
	
	/**
	 * Only the first two values are read, so mark and section arrays also yield their topic.
	 */
	public static TopicId parseTopicId(int[] array) {
		TopicId topicId = new TopicId( array[0], array[1] );
		
		return topicId;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof TopicId)) {
			return false;
		}
		TopicId topicId = (TopicId) o;
		
		return ( topicId.getNumOfBook() == numOfBook && topicId.getNumOfTopic() == numOfTopic);
	}

	@Override
	public int hashCode() {
		// For example, (2, 5) gives 67. Different pairs can share a hash, such as (0, 31) and (1,
		// 0), which both give 31, and equals then tells them apart.
		return 31 * numOfBook + numOfTopic;
	}

	@Override
	public String toString() {
		return "num of book = " + String.valueOf(numOfBook) + ", num of topic = " + String.valueOf(numOfTopic);
	}
}
