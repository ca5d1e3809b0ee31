/*
 * Adds a section index to a MarkId, which makes section ids flatten to [book, topic, mark,
 * section] and parse back from that same layout. Equality and hashing combine the mark's with the
 * section number. The element-based parser takes the section number from the caller, because it
 * starts from a mark element and not a section element.
 */
package heb.apps.shulhanaruh.books.id;

import heb.apps.shulhanaruh.xml.parser.MarkNameElement;

public class SectionId {
	// variables
	
	private MarkId markId;
	private int numOfSection;
	
	// constructors
	
	public SectionId() {
		markId = new MarkId();
		numOfSection = -1;
	}
	
	public SectionId(MarkId markId, int numOfSection) {
		this.markId = markId;
		this.numOfSection = numOfSection;
	}
	
	// methods
	
	public MarkId getMarkId() {
		return markId;
	}
	
	public void setMarkId(MarkId markId) {
		this.markId = markId;
	}
	
	public int getNumOfSection() {
		return numOfSection;
	}
	
	public void setNumOfSection(int numOfSection) {
		this.numOfSection = numOfSection;
	}
	
	/**
	 * For example, mark [2, 5, 7] with section 3 gives [2, 5, 7, 3].
	 */
	public int[] toIntArray() {
		int[] markArray = markId.toIntArray();
		
		int[] array = new int[ markArray.length + 1 ];
		
		for (int i = 0; i < markArray.length; i++) {
			array[ i ] = markArray[ i ];
		}
		array[ array.length -1 ] = numOfSection;
		
		return array;
	}
	
	public static SectionId parseSectionId(MarkNameElement markNameElement, int numOfSection) {
		SectionId sectionId = new SectionId();
		MarkId markId = MarkId.parseMarkId(markNameElement);
		sectionId.setMarkId(markId);
		sectionId.setNumOfSection(numOfSection);
		
		return sectionId;
	}
	
	/**
	 * Reads exactly the four positions that toIntArray writes. An array from MarkId.toIntArray has
	 * only three and throws here.
	 */
	public static SectionId parseSectionId(int[] array) {
		TopicId topicId = new TopicId( array[0], array[1] );
		MarkId markId = new MarkId( topicId, array[2] );
		SectionId sectionId = new SectionId(markId, array[3]);
		
		return sectionId;
	}
	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SectionId)) {
			return false;
		}
		SectionId sectionId = (SectionId) o;
		
		return ( sectionId.getMarkId().equals(markId) && sectionId.getNumOfSection() == numOfSection);
	}

	@Override
	public int hashCode() {
		// Continuing the MarkId example, mark hash 2084 with section 3 gives 31*2084+3 = 64607.
		return 31 * markId.hashCode() + numOfSection;
	}
	
	@Override
	public String toString() {
		return markId.toString() + ", num of section = " + String.valueOf(numOfSection);
	}
}
