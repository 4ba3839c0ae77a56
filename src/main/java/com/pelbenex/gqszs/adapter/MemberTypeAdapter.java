/*
 * Binds membership plan cards as a single-choice list. A SparseBooleanArray records which position
 * is checked. The checked card gets the chosen background and a white title, and every other card
 * gets the unchosen background and a golden title. setIntData must run after construction and
 * before the first bind, because convert reads the array; it marks position 0 as checked, matching
 * mLastCheckedPosition's start value. setItemChecked moves the check and redraws the list. Each
 * card also shows a tilted ribbon label picked by its position.
 */
package com.pelbenex.gqszs.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jin.rainbow.app.RainBow;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.model.MemberListBean;
import com.pelbenex.gqszs.widget.LeanTextView;

import java.util.List;

public class MemberTypeAdapter extends BaseQuickAdapter<MemberListBean, BaseViewHolder> {
    private int mLastCheckedPosition = 0;
    private SparseBooleanArray mBooleanArray;
/**
 * The same list given to the base adapter, kept so setIntData can size the flag array from it.
 */
private List<MemberListBean> data;
    private int[] bgRes = {R.drawable.bg_member_1, R.drawable.bg_member_2, R.drawable.bg_member_3,
            R.drawable.bg_member_1, R.drawable.bg_member_2, R.drawable.bg_member_3,
            R.drawable.bg_member_1, R.drawable.bg_member_2, R.drawable.bg_member_3,
    };

    public MemberTypeAdapter(@Nullable List<MemberListBean> data) {
        super(R.layout.adapter_member_type, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListBean item) {
        RelativeLayout rlt_member_bg = helper.getView(R.id.rlt_member_bg);

        rlt_member_bg.setBackgroundResource(bgRes[helper.getAdapterPosition()]);
        // A position with no entry reads as false, so it draws as unchecked.
        if (mBooleanArray.get(helper.getAdapterPosition())) {
            rlt_member_bg.setBackgroundResource(R.drawable.bg_vip_choose);
            helper.setTextColor(R.id.tv_member_title, RainBow.getApplication().getResources().getColor(R.color.white));
        } else {
            rlt_member_bg.setBackgroundResource(R.drawable.bg_vip_choose_no);
            helper.setTextColor(R.id.tv_member_title, RainBow.getApplication().getResources().getColor(R.color.text_golden));
        }
        helper.setText(R.id.tv_member_title, item.title);
        helper.setText(R.id.tv_price, item.price+"");
        helper.setText(R.id.tv_remark, item.remark);
        LeanTextView leanTextView = helper.getView(R.id.tv_riband);
        // Tilts the ribbon label by 45 degrees on every bind.
        leanTextView.setmDegrees(45);
        // Positions 0, 1 and 2 each get their own label, and position 3 and beyond reuse the first
        // one.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tv_riband, "限时");
        } else if (helper.getAdapterPosition() == 1) {
            helper.setText(R.id.tv_riband, "推荐");
        } else if (helper.getAdapterPosition() == 2) {
            helper.setText(R.id.tv_riband, "特惠");
        } else {
            helper.setText(R.id.tv_riband, "限时");
        }
    }


    private String setMemberTitle(MemberListBean item) {
        StringBuffer title = new StringBuffer(item.title);
        switch (item.indateUnit) {
            case 1: //天
                title.append(item.indate);
                title.append("(");
                title.append("天");
                title.append(")");
                break;
            case 2://月
                title.append(item.indate);
                title.append("(");
                title.append("月");
                title.append(")");
                break;
            case 3: //年
                title.append(item.indate);
                title.append("(");
                title.append("年");
                title.append(")");
                break;
            default:
                break;
        }

        return title.toString();
    }

    public void setItemChecked(int position) {
        // Choosing the checked position again does nothing. For example, with 0 checked,
        // setItemChecked(2) sets 2 true and 0 false, redraws the list and records 2 as the last
        // checked position.
        if (position != mLastCheckedPosition) {
            mBooleanArray.put(position, true);
            mBooleanArray.put(mLastCheckedPosition, false);
            notifyDataSetChanged();  // don't forget this.
            mLastCheckedPosition = position;
        }
    }

    /**
     * 必须调用此方法
     */
    public void setIntData() {
        // Built from the list as it is at call time, with only index 0 set true. Positions added
        // later read as unchecked.
        mBooleanArray = new SparseBooleanArray(data.size());
        for (int i=0; i< data.size(); i++) {
            if (i== 0) {
                mBooleanArray.append(i, true);
            } else {
                mBooleanArray.append(i, false);
            }
        }
    }
}
