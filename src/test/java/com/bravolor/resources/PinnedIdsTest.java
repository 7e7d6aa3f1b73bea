/*
 * Checks under Robolectric that each pinned constant in StringIds, IdRes, LayoutRes, MenuRes and
 * ListResources equals its generated R field, then looks two of them up through the application's
 * resources.
 */
package com.bravolor.resources;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.bravolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers the code holds are the numbers aapt gave the resources, and they resolve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedIdsTest {

    @Test
    public void pinnedNumbersMatchTheResources() {
        // A mismatch means a held constant and R name different resources, so code using the
        // constant would load the wrong one.
        assertEquals(StringIds.please_wait, R.string.please_wait);
        assertEquals(IdRes.notFound, R.id.notFound);
        assertEquals(LayoutRes.page_bookmark, R.layout.page_bookmark);
        assertEquals(MenuRes.toolbar_lang_menu, R.menu.toolbar_lang_menu);
        assertEquals(ListResources.primarycolors, R.array.primarycolors);

        // Equality with R alone doesn't show a number resolves; these lookups fetch real values
        // from the built resources.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("example.dictionary.app", context.getString(StringIds.package_id));
        // Fifteen is the entry count of primarycolors; resizing that array means updating this
        // number.
        assertEquals(15, context.getResources().getStringArray(ListResources.primarycolors).length);
    }
}
