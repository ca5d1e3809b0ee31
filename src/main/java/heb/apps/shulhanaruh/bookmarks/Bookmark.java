package heb.apps.shulhanaruh.bookmarks;

import heb.apps.shulhanaruh.books.id.SectionId;

/**
 * One row of the bookmarks table: its id, the name the user gave it and the section it points to.
 */
public class Bookmark {

	private long id;
	private String name;
	private SectionId sectionId;

	public Bookmark() {
		this(-1L, "", null);
	}

	public Bookmark(long id, String name, SectionId sectionId) {
		this.id = id;
		this.name = name;
		this.sectionId = sectionId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SectionId getSectionId() {
		return sectionId;
	}

	public void setSectionId(SectionId sectionId) {
		this.sectionId = sectionId;
	}
}
