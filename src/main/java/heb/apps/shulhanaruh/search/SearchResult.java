/*
 * Mutable holder that pairs a found piece of text with the section it came from, so that tapping a
 * result can open that section.
 */
package heb.apps.shulhanaruh.search;

import heb.apps.shulhanaruh.books.id.SectionId;

public class SearchResult {

	private CharSequence text;
	private SectionId sectionId;

	/**
	 * Starts with empty text and no section; getSectionId returns null until setSectionId is
	 * called.
	 */
	public SearchResult() {
		text = "";
		sectionId = null;
	}

	public SearchResult(CharSequence text, SectionId sectionId) {
		this.text = text;
		this.sectionId = sectionId;
	}

	public CharSequence getText() {
		return text;
	}

	public void setText(CharSequence text) {
		this.text = text;
	}

	public SectionId getSectionId() {
		return sectionId;
	}

	public void setSectionId(SectionId sectionId) {
		this.sectionId = sectionId;
	}

}
