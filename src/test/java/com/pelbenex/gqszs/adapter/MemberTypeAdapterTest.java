/*
 * Checks the plan list's highlight. After setIntData the first of three plans is chosen,
 * setItemChecked moves the highlight to another row, and checking the same row again leaves it
 * highlighted. Each row's state is read from the drawable its background was created from.
 */
package com.pelbenex.gqszs.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.model.MemberListBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MemberTypeAdapterTest extends AppTest {

    private String chosen(RecyclerView rv) {
        // Settles first so the adapter's change has been laid out before the rows are read.
        Screen.settle();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A row whose background came from bg_vip_choose gives X and any other row gives -, so
            // "X--" means only the first of three rows is highlighted.
            int bg = shadowOf(rv.getChildAt(i).findViewById(R.id.rlt_member_bg).getBackground()).getCreatedFromResId();
            sb.append(bg == R.drawable.bg_vip_choose ? 'X' : '-');
        }
        return sb.toString();
    }

    @Test
    public void exactlyOnePlanIsHighlightedAndReselectingKeepsIt() {
        launch();
        List<MemberListBean> plans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MemberListBean plan = new MemberListBean();
            plan.title = "plan" + i;
            plans.add(plan);
        }
        MemberTypeAdapter adapter = new MemberTypeAdapter(plans);
        adapter.setIntData();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        assertEquals("X--", chosen(rv));
        adapter.setItemChecked(2);
        assertEquals("--X", chosen(rv));
        // Checking an index that is already checked must not toggle it off.
        adapter.setItemChecked(2);
        assertEquals("--X", chosen(rv));
        adapter.setItemChecked(1);
        assertEquals("-X-", chosen(rv));
    }
}
