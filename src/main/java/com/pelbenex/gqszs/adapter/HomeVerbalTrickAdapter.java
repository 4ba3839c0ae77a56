/*
 * Binds a mixed home list in which each LoveTalkItemBean's ViewType picks one of nine registered
 * layouts: a top image banner, a search box, two counter headers, a section title, a horizontal
 * zodiac strip, category cards that each hold a nested four-column grid, and two layouts that get
 * no binding. The two counter headers read per-day values from SPUtils and write them back, under
 * keys built from today's date string, so each day starts from fresh keys. Clicks on grid children
 * and banner pages go out through the one VerbalTrickItemListener given to
 * setVerbalTrickItemListener. Other clicks reach the host through the child-click ids registered
 * in convert. Zodiac taps open StarInfoFragment directly on the SupportActivity.
 */
package com.pelbenex.gqszs.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jin.rainbow.utils.timer.DateUtils;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.banner.GlideImageLoader;
import com.pelbenex.gqszs.fragment.StarInfoFragment;
import com.pelbenex.gqszs.model.BannerBean;
import com.pelbenex.gqszs.model.LoveTalkItemBean;
import com.pelbenex.gqszs.model.VerbalTrickPageBean;
import com.pelbenex.gqszs.utils.DensityUtil;
import com.pelbenex.gqszs.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class HomeVerbalTrickAdapter extends BaseQuickAdapter<LoveTalkItemBean, BaseViewHolder> {
    /**
     * Hides the base adapter's inherited context field with the activity type, because
     * bindStarList needs to call start on it to push a fragment.
     */
    private SupportActivity mContext;
    private VerbalTrickItemListener mVerbalTrickItemListener;
    /**
     * The twelve names are in the same order as imgStar, and a tapped entry's position plus one is
     * the number passed to StarInfoFragment.
     */
    private String[] starStr = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * StarItemAdapter indexes this by adapter position, so it must keep the same length and order
     * as starStr.
     */
    private int[] imgStar = {R.drawable.ic_star_small_baiyang, R.drawable.ic_star_small_jinniu, R.drawable.ic_star_small_shuangzi, R.drawable.ic_star_small_juxie,
                             R.drawable.ic_star_small_shizi, R.drawable.ic_star_small_chunv, R.drawable.ic_star_small_tianchen, R.drawable.ic_star_small_tianxie,
                             R.drawable.ic_star_small_sheshou, R.drawable.ic_star_small_mojie, R.drawable.ic_star_small_shuipin, R.drawable.ic_star_small_shuangyu};
    /**
     * Ten backgrounds repeated twice. Case 3 indexes this by the card's position in the whole home
     * list, so only positions 0 to 19 have an entry.
     */
    private int[] bgSpeech = {R.drawable.bg_speech_head_1, R.drawable.bg_speech_head_2, R.drawable.bg_speech_head_3, R.drawable.bg_speech_head_4, R.drawable.bg_speech_head_5,
                              R.drawable.bg_speech_head_6, R.drawable.bg_speech_head_7, R.drawable.bg_speech_head_8, R.drawable.bg_speech_head_9, R.drawable.bg_speech_head_10,
                              R.drawable.bg_speech_head_1, R.drawable.bg_speech_head_2, R.drawable.bg_speech_head_3, R.drawable.bg_speech_head_4, R.drawable.bg_speech_head_5,
                              R.drawable.bg_speech_head_6, R.drawable.bg_speech_head_7, R.drawable.bg_speech_head_8, R.drawable.bg_speech_head_9, R.drawable.bg_speech_head_10};
    private RequestOptions options;
    private int bannerHeight;
    private int screenWidth;

    public HomeVerbalTrickAdapter(@Nullable SupportActivity context, @Nullable List<LoveTalkItemBean> data) {
        super(data);
        mContext = context;
        // Each item's own ViewType field picks its layout, so that value must be one of the ids
        // registered below.
        setMultiTypeDelegate(new MultiTypeDelegate<LoveTalkItemBean>() {
            @Override
            protected int getItemType(LoveTalkItemBean loveTalkItemBean) {
                return loveTalkItemBean.ViewType;
            }
        });
        // Used only for the category card header image: corners with a 20-pixel radius, and a
        // transparent placeholder while loading.
        options = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .placeholder(R.color.transparent);
        screenWidth = DensityUtil.getScreenWidth(context);
        /**
         *  屏幕宽度*2/5
         */
        bannerHeight = screenWidth * 2 / 5;
        // These ids must match both the items' ViewType values and the case labels in convert.
        // Types 21 and 22 get a layout, but convert leaves them as inflated.
        getMultiTypeDelegate().registerItemType(1, R.layout.banner_item)//头部banner
                .registerItemType(3, R.layout.adapter_verbal_trick_item)
                .registerItemType(20, R.layout.adapter_home_option_item)
                .registerItemType(21, R.layout.adapter_home_school_top)
                .registerItemType(22, R.layout.adapter_home_area_top)
                .registerItemType(12, R.layout.layout_index_page_top)
                .registerItemType(8, R.layout.home_sort_title)
                .registerItemType(23, R.layout.layout_recycler_view_grey)
                .registerItemType(2, R.layout.adapter_verbal_trick_search_textview_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoveTalkItemBean item) {
        switch (helper.getItemViewType()) {
            case 1://头部banner
                // Leaves the banner view unbound when there are no pages. bindTopBanner repeats
                // this check for any other caller.
                if (item.bannerList != null && item.bannerList.size() > 0) {
                    bindTopBanner(helper, item);
                }
                break;
            case 2:
                //搜索框
                helper.addOnClickListener(R.id.tv_search);
                // Sets the hint on each bind, then tags the search button with the field's text so
                // whoever handles the tv_search click can read it from the view.
                EditText editText = helper.getView(R.id.et_search);
                editText.setHint("搜索话术");
                helper.setTag(R.id.tv_search, editText.getText());
                break;

            case 20:
                helper.addOnClickListener(R.id.img_emoji);
                helper.addOnClickListener(R.id.img_show);
                helper.addOnClickListener(R.id.img_help);

                // Used only when no total is stored yet under today's key.
                int defaultValue = 2232319;
                int currentTotal = (Integer) SPUtils.get(mContext, DateUtils.getCurDateStr("yyyy-MM-dd")+"speechTotal", defaultValue);
                // Math.random() * 100 + 10 truncates to 10 through 109, so the stored total grows
                // on every rebind of this header. For example, a first bind of the day with 47
                // drawn stores and shows 2232366.
                int random = (int) (Math.random() * 100 + 10);
                int speechAllTotal = currentTotal + random;
                SPUtils.put(mContext, DateUtils.getCurDateStr("yyyy-MM-dd")+"speechTotal", speechAllTotal);
                helper.setText(R.id.tv_speech_num, Html.fromHtml("当前话术库共有<font color='#31BAFF'>"+speechAllTotal+"</font>条话术"));
                break;
            case 21:
                break;
            case 22:
                break;
            case 12://顶部
                helper.addOnClickListener(R.id.img_gift);
                // Zero means no value has been stored for today. The first bind then draws 100 to
                // 199 and stores it, and later binds that day reuse the same number.
                int currentNew = (Integer) SPUtils.get(mContext, DateUtils.getCurDateStr("yyyy-MM-dd")+"addSpeech", 0);
                if(currentNew == 0){
                    currentNew = 100 + (int) (Math.random() * 100);
                    SPUtils.put(mContext, DateUtils.getCurDateStr("yyyy-MM-dd")+"addSpeech", currentNew);
                }
                helper.setText(R.id.tv_add_speech, Html.fromHtml("今日新增<font color='#31BAFF'>"+ currentNew +"</font>条话术"));
                helper.addOnClickListener(R.id.lt_search);
                break;

            case 8://标题
                // titleItemBean and its titleName must be non-null for type 8 items. The name is
                // also put on the row as a tag, so the rlt_title click handler can tell which
                // section was tapped.
                helper.setText(R.id.tv_title, item.titleItemBean.titleName);
                helper.setTag(R.id.rlt_title, item.titleItemBean.titleName);
                //添加更多
                if (item.titleItemBean.titleName.equals("精彩文章") || item.titleItemBean.titleName.equals("恋爱现场") || item.titleItemBean.titleName.equals("推荐FM")) {
                    // In this helper, setGone(id, true) makes the view visible. So the more link
                    // shows for exactly these three section titles and is gone for every other
                    // title.
                    helper.setGone(R.id.tv_more, true);
                } else {
                    helper.setGone(R.id.tv_more, false);
                }
                helper.addOnClickListener(R.id.rlt_title);
                break;
            case 23://星座
                bindStarList(helper);
                break;
            case 3:
                // The drawable goes through Glide so the same rounded-corner options apply. Its
                // index is the card's position in the outer list, not its category.
                Glide.with(mContext)
                        .load(mContext.getResources().getDrawable(bgSpeech[helper.getPosition()]))
                        .apply(options).into((ImageView) helper.getView(R.id.img_title));
                helper.setText(R.id.tv_title, item.verbalTrickCategorys.name);
                helper.setText(R.id.tv_remark, item.verbalTrickCategorys.remark);
                // Only the card at adapter position 2 touches the value stored under the bare date
                // key: it draws 500 to 999 when none is stored yet and leaves tv_tip as it was.
                // Every other card clears tv_tip.
                if(helper.getAdapterPosition()==2){
                    int storedInput = (Integer) SPUtils.get(mContext, DateUtils.getCurDateStr("yyyy-MM-dd"), 0);
                    if(storedInput == 0){
                        int totalInput = 500 + (int) (Math.random() * 500);
                        SPUtils.put(mContext,  DateUtils.getCurDateStr("yyyy-MM-dd"), totalInput);
                    }
                }else {
                    helper.setText(R.id.tv_tip, "");
                }
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                // A new layout manager and nested adapter are made on every bind. A recycled card
                // therefore never keeps the previous category's children.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(gridLayoutManager);
                // Held final so the click callback below can map a child position back to the same
                // list the nested adapter shows.
                final List<VerbalTrickPageBean.CategoryChild> categoryChildList = item.verbalTrickCategorys.childs;
                VerbalTrickItemAdapter verbalTrickItemAdapter = new VerbalTrickItemAdapter(categoryChildList);
                recyclerView.setAdapter(verbalTrickItemAdapter);
                verbalTrickItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                        // Taps are dropped while no listener is set. Otherwise the child's id and
                        // name are sent along with its position inside this card's grid.
                        if (mVerbalTrickItemListener != null) {
                            VerbalTrickPageBean.CategoryChild categoryChild = categoryChildList.get(position);
                            //话术item点击
                            mVerbalTrickItemListener.onItemChildClick(view, position, categoryChild.id, categoryChild.name);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 星座列表
     *
     * @param helper
     */
    private void bindStarList(final BaseViewHolder helper) {
        // Copied into a new list on every bind, so the nested adapter never holds the starStr
        // array itself.
        List<String> starList = new ArrayList<>();
        for (int i = 0; i < starStr.length; i++) {
            starList.add(starStr[i]);
        }
        RecyclerView starRecyclerView = helper.getView(R.id.recyclerview);
        LinearLayoutManager starLayoutManager = new LinearLayoutManager(mContext);
        starLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        starRecyclerView.setLayoutManager(starLayoutManager);
        StarItemAdapter starItemAdapter = new StarItemAdapter(starList);
        starRecyclerView.setAdapter(starItemAdapter);
        starItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Adds one to the zero-based position, so the first name in starStr is sent as 1
                // and the last as 12.
                mContext.start(StarInfoFragment.newInstance(position+1));
            }
        });
    }


    /**
     * Alternates each zodiac entry between a top slot and a bottom slot to make a zigzag row. The
     * entry's text and icon go into whichever slot is visible.
     */
    public class StarItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public StarItemAdapter(@Nullable List<String> data) {
            super(R.layout.adapter_star_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Even positions use the top slot and odd positions the bottom one, so entry 0 shows
            // above and entry 1 shows below. The icon is looked up by the same position, so only
            // twelve entries have one.
            if (helper.getAdapterPosition() % 2 == 0) {
                helper.setGone(R.id.lt_star_top,true);
                helper.setGone(R.id.lt_star_bottom,false);
                helper.setText(R.id.tv_star_top, item);
                helper.setImageResource(R.id.img_star_top,imgStar[helper.getAdapterPosition()]);
            } else {
                helper.setGone(R.id.lt_star_top,false);
                helper.setGone(R.id.lt_star_bottom,true);
                helper.setText(R.id.tv_star_bottom, item);
                helper.setImageResource(R.id.img_star_bottom,imgStar[helper.getAdapterPosition()]);
            }
        }
    }

    /**
     * 绑定顶部banner
     *
     * @param helper
     * @param item
     */
    private void bindTopBanner(BaseViewHolder helper, LoveTalkItemBean item) {
        // Checks for null or empty again so the method is safe to call without convert's guard.
        final List<BannerBean> bannerList = item.bannerList;
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        Banner banner = helper.getView(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        // The banner gets only the picture URLs. The click callback looks up the full BannerBean
        // by page position in the same list.
        List<String> bannerResList = new ArrayList<>();
        for (int i = 0; i < bannerList.size(); i++) {
            bannerResList.add(bannerList.get(i).picUrl);
        }
        banner.setImages(bannerResList);
        //开始循环
        banner.start();
        // Page change interval in milliseconds, so each page stays for six seconds.
        banner.setDelayTime(6 * 1000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //banner item点击
                mVerbalTrickItemListener.onBannerChildClick(position, bannerList.get(position));
            }
        });
    }


    /**
     * Inner class: inside it, mContext resolves to the field it inherits from BaseQuickAdapter,
     * not to the outer activity field.
     */
    public class VerbalTrickItemAdapter extends BaseQuickAdapter<VerbalTrickPageBean.CategoryChild, BaseViewHolder> {

        /**
         * The corner radius here is 120 pixels, separate from the outer adapter's 20-pixel
         * options.
         */
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(120))
                .placeholder(R.color.transparent);

        public VerbalTrickItemAdapter(@Nullable List<VerbalTrickPageBean.CategoryChild> data) {
            super(R.layout.adapter_speech_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VerbalTrickPageBean.CategoryChild item) {
            helper.setText(R.id.tv_verbal_trick_child, item.name);
            Glide.with(mContext)
                    .load(item.picUrl)
                    .apply(options).into((ImageView) helper.getView(R.id.img_pic));
            // The lt_speech tap reaches the child-click listener that case 3 sets, which turns it
            // into onItemChildClick on the outer listener.
            helper.addOnClickListener(R.id.lt_speech);
        }

        private int[] bgBorder() {
            int[] res = {R.drawable.bg_pink_conner,
                         R.drawable.bg_yellow_conner,
                         R.drawable.bg_blue_conner,

                        R.drawable.bg_pink_conner,
                        R.drawable.bg_yellow_conner,
                        R.drawable.bg_blue_conner,

                        R.drawable.bg_pink_conner,
                        R.drawable.bg_yellow_conner,
                        R.drawable.bg_blue_conner,

                        R.drawable.bg_pink_conner,
                        R.drawable.bg_yellow_conner,
                        R.drawable.bg_blue_conner,
            };
            return res;
        }
    }

    /**
     * Implemented by the host screen to receive category child taps and banner taps. Both carry
     * the data needed to open the target without going back to the adapter.
     */
    public interface VerbalTrickItemListener {
        /**
         * 话术item点击
         *
         * @param itemView
         * @param childPosition
         * @param categoryId
         * @param title
         */
        void onItemChildClick(View itemView, int childPosition, String categoryId, String title);

        /**
         * banner item点击
         *
         * @param childPosition
         * @param bannerBean
         */
        void onBannerChildClick(int childPosition, BannerBean bannerBean);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and passing null stops
     * category child taps from being sent.
     */
    public void setVerbalTrickItemListener(VerbalTrickItemListener verbalTrickItemListener) {
        mVerbalTrickItemListener = verbalTrickItemListener;
    }
}
