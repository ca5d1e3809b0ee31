/*
 * Defines the two search modes, each with a stable integer id for passing through intent extras
 * and a localized label for display. getId and parseSearchOption are inverses: whole expression
 * maps to 1 and some expression to 0.
 */
package heb.apps.shulhanaruh.search;

import android.content.Context;

import heb.apps.shulhanaruh.R;

public enum SearchOption {
	ONLY_WHOLE_EXPRESSION, ONLY_SOME_EXPRESSION;

	public int getId() {
		int id = -1;

		switch (this) {
		case ONLY_WHOLE_EXPRESSION:
			id = 1;
			break;
		case ONLY_SOME_EXPRESSION:
			id = 0;
			break;
		default:
			break;
		}

		return id;
	}

	/**
	 * Returns null for any id other than 0 or 1, e.g. the -1 that SearchActivity uses as its
	 * missing-extra default.
	 */
	public static SearchOption parseSearchOption(int id) {
		SearchOption so = null;

		switch (id) {
		case 1:
			so = ONLY_WHOLE_EXPRESSION;
			break;
		case 0:
			so = ONLY_SOME_EXPRESSION;
			break;
		default:
			break;
		}

		return so;
	}

	/**
	 * Returns the localized label shown as the search type on the results screen.
	 */
	public String getFormatString(Context context) {
		String formatString = null;
		switch (this) {
		case ONLY_WHOLE_EXPRESSION:
			formatString = context.getString(R.string.search_whole_expression);
			break;
		case ONLY_SOME_EXPRESSION:
			formatString = context.getString(R.string.search_some_expression);
			break;
		default:
			break;
		}
		return formatString;
	}

}
