/*
 * Intent that opens ShowShulhanAruhActivity. putSectionId adds the section as an int array under
 * the extra key that the activity's onCreate requires.
 */
package heb.apps.shulhanaruh;

import android.content.Context;
import android.content.Intent;

import heb.apps.shulhanaruh.books.id.SectionId;

public class ShowShulhanAruhIntent extends Intent {

    public ShowShulhanAruhIntent(Context packageContext) {
        super(packageContext, ShowShulhanAruhActivity.class);
    }

    public void putSectionId(SectionId sectionId){
        putExtra(ShowShulhanAruhActivity.EXTRA_SECTION_ID,sectionId.toIntArray());
    }
}
