/*
 * Identifies a mark by its TopicId and its own index, and converts that identity to and from a
 * flat int array and the parsed names-XML element. toIntArray appends the mark number to the
 * topic's array, giving [book, topic, mark], and parseMarkId(int[]) reads those positions back.
 * equals and hashCode build on the topic's, so an id rebuilt from an array equals the one it came
 * from.
 */
package heb.apps.shulhanaruh.books.id;

import android.content.Context;

import heb.apps.shulhanaruh.xml.parser.MarkNameElement;
import heb.apps.shulhanaruh.xml.parser.TopicNameElement;

public class MarkId {
	// variables
	
	private TopicId topicId;
	private int numOfMark;
	
	// constructors
	
	public MarkId() {
		// The default is an unset id: topic (-1, -1) and mark -1.
		topicId = new TopicId();
		numOfMark = -1;
	}
	
	public MarkId(TopicId topicId, int numOfMark) {
		this.topicId = topicId;
		this.numOfMark = numOfMark;
	}
	
	// methods
	
	public TopicId getTopicId() {
		return topicId;
	}
	
	public void setTopicId(TopicId topicId) {
		this.topicId = topicId;
	}
	
	public int getNumOfMark() {
		return numOfMark;
	}
	
	public void setNumOfMark(int numOfMark) {
		this.numOfMark = numOfMark;
	}
	/**
	 * For example, topic (2, 5) with mark 7 gives [2, 5, 7].
	 */
	public int[] toIntArray() {
		int[] topicArray = topicId.toIntArray();
		
		int[] array = new int[ topicArray.length + 1 ];
		
		for (int i = 0; i < topicArray.length; i++) {
			array[ i ] = topicArray[ i ];
		}
		array[ array.length -1 ] = numOfMark;
		
		return array;
	}
	
	public static MarkId parseMarkId(MarkNameElement markNameElement) {
		MarkId markId = new MarkId();
		TopicId topicId = TopicId.parseTopicId( markNameElement.getParent() );
		markId.setTopicId(topicId);
		markId.setNumOfMark( markNameElement.getIndex() );
		
		return markId;
	}
	
	/**
	 * Only indexes 0 to 2 are read, so a longer SectionId array [b, t, m, s] yields its mark. A
	 * shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public static MarkId parseMarkId(int[] array) {
		TopicId topicId = new TopicId( array[0], array[1] );
		MarkId markId = new MarkId(topicId, array[2]);
		
		return markId;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MarkId)) {
			return false;
		}
		MarkId markId = (MarkId) o;
		
		return ( markId.getTopicId().equals(topicId) && markId.getNumOfMark() == numOfMark);
	}

	@Override
	public int hashCode() {
		// For example, topic (2, 5) hashes to 31*2+5 = 67, so mark 7 gives 31*67+7 = 2084.
		return 31 * topicId.hashCode() + numOfMark;
	}
	
	/**
	 * Parses the names XML through TopicId.toTopicNameElement, then picks the mark by its index
	 * within that topic.
	 */
	public static MarkNameElement toMarkNameElement(Context context, MarkId markId) {
		TopicNameElement tne = TopicId.toTopicNameElement(context, markId.getTopicId() );
		MarkNameElement mne = tne.getMarkNameElement( markId.getNumOfMark() );
		
		return mne;
	}
	
	@Override
	public String toString() {
		return topicId.toString() + ", num of mark = " + String.valueOf(numOfMark);
	}
}
