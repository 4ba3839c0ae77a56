/*
 * Seeds the stored search history as a comma-joined string before launch, then opens the talk tab
 * after login and reads the history chips from the flow layout in order. A new search is appended
 * to the stored string and, once the user goes back, shows as a chip after the seeded ones.
 */
package com.pelbenex.gqszs.page.home;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The search history kept from an earlier run: its chips at start, and a new search after them. */
public class LoveTalkHomeFragmentHistoryTest extends AppTest {

    /**
     * Joins the text of each chip in flow order with single spaces; trim drops the trailing space,
     * so an empty history gives "".
     */
    private String chips() {
        ViewGroup flow = (ViewGroup) screen.find("flt_history");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            sb.append(((TextView) flow.getChildAt(i).findViewById(R.id.tv_search_item)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void storedHistoryShowsAtStartAndASearchJoinsAfterIt() {
        // Written before launch so the page finds it the first time it is shown.
        SPUtils.put(RuntimeEnvironment.getApplication(), CONFIG_COW.SEARCH_HISTORY, "a,b");
        launch();
        login(DEMO_PHONE).tab(1);
        assertEquals("a b", chips());
        // Back leaves the results list, so the chips are read again on the talk tab.
        screen.type("et_search", "c").tap("tv_search").back();
        assertEquals("a,b,c", SPUtils.get(activity, CONFIG_COW.SEARCH_HISTORY, ""));
        assertEquals("a b c", chips());
    }
}
