/*
 * Renders single items through MainPageAdapter in a bare RecyclerView on the launched activity and
 * inspects the resulting row. The period case checks how the remark is split over two labels and
 * which drawables the position selects. The grid case checks the cell's title text.
 */
package com.pelbenex.gqszs.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenex.gqszs.AppTest;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.Screen;
import com.pelbenex.gqszs.model.FMItemBean;
import com.pelbenex.gqszs.model.LoveProblemTypeBean;
import com.pelbenex.gqszs.model.LoveTalkItemBean;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainPageAdapterTest extends AppTest {

    /**
     * Joins the label text, the image's R.id.Title tag and the entry name of the drawable the
     * image was created from; for example, the second half gives "磨合期 磨合期 bg_home_period_22".
     */
    private static String period(View row, int text, int img) {
        ImageView image = row.findViewById(img);
        return ((TextView) row.findViewById(text)).getText() + " " + image.getTag(R.id.Title) + " "
                + row.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** The adapter's row for this item, laid out as the only row of a list. */
    private View show(LoveTalkItemBean item) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new MainPageAdapter(activity, Collections.singletonList(item)));
        // As the content view, the list is laid out by settle and becomes part of the shown tree,
        // so getChildAt(0) returns the bound row rather than null.
        activity.setContentView(rv);
        Screen.settle();
        return rv.getChildAt(0);
    }

    @Test
    public void periodRowSplitsTheRemarkAndItsPositionPicksThePictures() {
        launch();
        LoveTalkItemBean item = new LoveTalkItemBean();
        item.ViewType = 5;
        item.loveProblemTypeBean = new LoveProblemTypeBean();
        item.loveProblemTypeBean.title = "热恋期";
        // The expected labels keep "甜蜜 期" whole, so the split is made at the double space and not
        // at the single space inside the first part.
        item.loveProblemTypeBean.remark = "甜蜜 期  磨合期";
        // Position 3 is what leads to the drawables ending in _11 and _22 in the assertions below.
        item.loveProblemTypeBean.position = 3;
        View row = show(item);
        assertEquals("甜蜜 期 甜蜜 期 bg_home_period_11", period(row, R.id.tv_period_1, R.id.img_period_1));
        assertEquals("磨合期 磨合期 bg_home_period_22", period(row, R.id.tv_period_2, R.id.img_period_2));
    }

    @Test
    public void gridCellShowsItsTitleOnce() {
        launch();
        LoveTalkItemBean item = new LoveTalkItemBean();
        item.ViewType = 9;
        FMItemBean fm = new FMItemBean();
        fm.title = "睡前情感小故事";
        item.fmItemBeans = Collections.singletonList(fm);
        show(item);
        // The match is exact, so it fails if the title is repeated within the label's text.
        assertEquals("睡前情感小故事", screen.text("tv_grid_item_title"));
    }
}
