/*
 * Searches every section of every book on a background thread and reports progress and hits to a
 * listener. startSearch trims the query and removes nikud from it, the same steps run later
 * applies to each section text, then starts a new thread on this Runnable. run walks books,
 * topics, marks and sections in order, tests each plain section text with the SectionMatcher and
 * builds highlighted text with SearchResultTextBuilder, both using the same SearchOption. Every
 * listener call is posted through a Handler, so it runs on the thread that created the task, not
 * on the search thread.
 */
package heb.apps.shulhanaruh.search;

import android.content.Context;
import android.os.Handler;

import heb.apps.shulhanaruh.NikudManager;
import heb.apps.shulhanaruh.books.id.MarkId;
import heb.apps.shulhanaruh.books.id.SectionId;
import heb.apps.shulhanaruh.books.id.TopicId;
import heb.apps.shulhanaruh.xml.parser.BookElement;
import heb.apps.shulhanaruh.xml.parser.BookXmlParser;
import heb.apps.shulhanaruh.xml.parser.BooksNamesElement;
import heb.apps.shulhanaruh.xml.parser.BooksNamesXmlParser;
import heb.apps.shulhanaruh.xml.parser.MarkElement;
import heb.apps.shulhanaruh.xml.parser.SectionElement;
import heb.apps.shulhanaruh.xml.parser.TopicElement;
import heb.apps.util.HtmlSupport;

public class SearchShulanAruhTask implements Runnable {
	private Thread thread;
	/**
	 * Set by stopSearching on the caller's thread and read by the search thread, hence volatile;
	 * run clears it again when it ends.
	 */
	private volatile boolean flag_stop;
	private volatile boolean isSearching;
	private String searchText;
	private SearchOption searchOption;
	/**
	 * Created with no Looper argument, so it binds to the constructing thread's Looper, and that
	 * thread must have one.
	 */
	private Handler progressBarHandler = new Handler();
	private SearchShulhanAruhListener stl = null;
	private SearchResultTextBuilder srlb;
	private Context context;
	private SectionMatcher sectionMatcher;
		
	public SearchShulanAruhTask(Context context) {
		this.context = context;
		srlb = new SearchResultTextBuilder(context);
		searchText = null;
		searchOption = SearchOption.ONLY_SOME_EXPRESSION;
		sectionMatcher = new SectionMatcher(searchOption);
		flag_stop = false;
		isSearching = false;
	}

	public void startSearch(String searchText) {
		this.searchText = searchText;
		isSearching = true;
		flag_stop = false;
		
		this.searchText = this.searchText.trim();
		this.searchText = NikudManager.removeNikud(this.searchText);
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void run() {
		BooksNamesXmlParser bnxp = new BooksNamesXmlParser(context);
		BooksNamesElement bsne = bnxp.parseBooksNamesElement();
		for (int i = 0 ; i < bsne.getNumOfBooks() ; i ++) {
			BookXmlParser bxp = new BookXmlParser(context, i);
			BookElement be = bxp.parseBookElement();
			final String formatBookName = be.getBookName() + " > ";
			TopicElement te;
			for (int k = 0 ; k < be.getNumOfTopics() ; k ++) { 
				te = be.getTopicElement(k); // Sous partie du livre
				final TopicId topicId = new TopicId(i, k);
				
				MarkElement me;
				for (int a = 0 ; a < te.getNumOfMarks() ; a ++) { 
					me = te.getMarkElement(a); // Sous partie du TopicElement
					final MarkId markId = new MarkId(topicId, a);
					
					String markName = me.getName();
					// Drops everything from the first ", {{" on, so only the part before it
					// appears in the location label, which reads as book name, " > ", then this
					// name.
					if (markName.contains(", {{")) {
						markName = markName.substring(0, markName.indexOf(", {{"));
					}
					final String formatMark =  formatBookName + markName;
					if (stl != null) {
						progressBarHandler.post(new Runnable() {
							@Override
							public void run() {
								stl.onSearchLocationChanged(markId, formatMark);
							}
						});
					}
					SectionElement se;
					for (int b = 0 ; b < me.getNumOfSections() ; b ++) {
						se = me.getSectionElement(b);
						// Matching and highlighting both run on the visible text with markup
						// removed, so span offsets fit the string that is shown.
						String sectionText = HtmlSupport.fromHtml(
								se.getText()).toString();
						sectionText = NikudManager.removeNikud(sectionText);
						sectionText = sectionText.trim();
						if (sectionMatcher.matchSection(searchText, sectionText)) {
							SectionId sectionId = new SectionId(markId, b);
							final CharSequence text
								= srlb.buildSearchResultText(
										searchText, sectionText, searchOption);
							final SearchResult sr = new SearchResult(text, sectionId);
							if (stl != null) {
								progressBarHandler.post(new Runnable() {
									@Override
									public void run() {
										stl.onFoundText(sr);
									}
								});
							}
						}
						// Stop is checked only after each section is handled, so a request takes
						// effect at the next section; both flags are reset before returning so the
						// task can be started again.
						if (flag_stop) {
							isSearching = false;
							flag_stop = false;
							if (stl != null) {
								progressBarHandler.post(new Runnable() {
									@Override
									public void run() {
										stl.onSearchStoped();
									}
								});
							}
							return;
						}
					}
				}
			}
		}
		isSearching = false;
		flag_stop = false;
		if (stl != null) {
			progressBarHandler.post(new Runnable() {
				@Override
				public void run() {
					stl.onSearchFinished();
				}
			});
		}
	}

	public SearchOption getSearchOption() {
		return searchOption;
	}

	/**
	 * Keeps the matcher and the result builder on the same option, so the highlighted parts agree
	 * with what counted as a match.
	 */
	public void setSearchOption(SearchOption searchOption) {
		this.searchOption = searchOption;
		this.sectionMatcher.setSearchOption(searchOption);
	}

	public void setSearchShulhanAruhListener(SearchShulhanAruhListener stl) {
		this.stl = stl;
	}

	public void stopSearching() {
		flag_stop = true;
	}
	
	public boolean isSearching() {
		return isSearching;
	}

	public static interface SearchShulhanAruhListener {
		public void onSearchLocationChanged(MarkId markId, String location);
		public void onFoundText(SearchResult searchResult);
		public void onSearchFinished();
		public void onSearchStoped();
	}
}
