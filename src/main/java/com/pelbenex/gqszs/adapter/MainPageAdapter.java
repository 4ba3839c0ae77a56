/*
 * Binds a multi-type home feed: each LoveTalkItemBean carries a ViewType that the constructor's
 * delegate maps to one of the registered layouts, and convert switches on that type to fill the
 * row. Rows that hold lists build a nested RecyclerView with one of the inner adapters. Those
 * adapters store ids, titles and VIP flags as view tags, which the outer click listeners read
 * back. A click goes to the host through addOnClickListener, to the banner listener set by
 * setVerbalTrickItemListener, or straight to CommonUtils checks and fragments started on the
 * SupportActivity. The poem row shares the num and yayuntype fields between its radio listeners
 * and its start button.
 */
package com.pelbenex.gqszs.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.hedgehog.ratingbar.RatingBar;
import com.jin.rainbow.utils.timer.DateUtils;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.activity.ShowGroupInfoActivity;
import com.pelbenex.gqszs.banner.GlideImageLoader;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.fragment.CangtoushiFragment;
import com.pelbenex.gqszs.fragment.StarInfoFragment;
import com.pelbenex.gqszs.model.BannerBean;
import com.pelbenex.gqszs.model.FMItemBean;
import com.pelbenex.gqszs.model.HomeListItemBean;
import com.pelbenex.gqszs.model.LoveTalkItemBean;
import com.pelbenex.gqszs.model.TrialsBean;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.DensityUtil;
import com.pelbenex.gqszs.utils.SPUtils;
import com.pelbenex.gqszs.utils.StarUtils;
import com.pelbenex.gqszs.video.MP3PlayFragment;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 恋爱话术Adapter
 */

public class MainPageAdapter extends BaseQuickAdapter<LoveTalkItemBean, BaseViewHolder> {
    /**
     * Serves as the Context for views, Glide and preferences, and as the navigator whose start
     * method pushes the star, poem and audio fragments.
     */
    private SupportActivity mContext;
    /**
     * Receives banner clicks from bindTopBanner. It is read only at click time, so it must be set
     * before the user taps a banner.
     */
    private VerbalTrickItemListener mVerbalTrickItemListener;

    /**
     * Small sign icons, indexed by list position in StarItemAdapter. The twelve entries must stay
     * in the same order as starStr.
     */
    private int[] imgStar = {R.drawable.ic_star_small_baiyang, R.drawable.ic_star_small_jinniu, R.drawable.ic_star_small_shuangzi, R.drawable.ic_star_small_juxie,
            R.drawable.ic_star_small_shizi, R.drawable.ic_star_small_chunv, R.drawable.ic_star_small_tianchen, R.drawable.ic_star_small_tianxie,
            R.drawable.ic_star_small_sheshou, R.drawable.ic_star_small_mojie, R.drawable.ic_star_small_shuipin, R.drawable.ic_star_small_shuangyu};
    /**
     * Large banner images for the same twelve signs in the same order. A click in the star list
     * swaps img_star_banner to the entry at the clicked position.
     */
    private int[] imgStarBanner = {R.drawable.ic_star_banner_baiyang, R.drawable.ic_star_banner_jinniu, R.drawable.ic_star_banner_shuangzi, R.drawable.ic_star_banner_juxie,
            R.drawable.ic_star_banner_shizi, R.drawable.ic_star_banner_chunv, R.drawable.ic_star_banner_tianping, R.drawable.ic_star_banner_tianxie,
            R.drawable.ic_star_banner_sheshou, R.drawable.ic_star_banner_mojie, R.drawable.ic_star_banner_shuiping, R.drawable.ic_star_banner_shuangyu};
    /**
     * Names of the twelve signs. Their order defines the index shared by imgStar and
     * imgStarBanner, and that index plus one is what StarInfoFragment receives.
     */
    private String[] starStr = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    private int[] bgDrawable = {R.drawable.icon_bachelordom_home, R.drawable.icon_courtship_home, R.drawable.icon_love_home,
            R.drawable.icon_lose_love_home, R.drawable.icon_after_marriage_home};

    /**
     * Two background drawables per period row, picked by loveProblemTypeBean.position, so that
     * position must be 0 to 4. For example, position 3 gives bg_home_period_11 and
     * bg_home_period_22.
     */
    private int[][] bgPeriod = {{R.drawable.bg_home_period_11, R.drawable.bg_home_period_12},
            {R.drawable.bg_home_period_21, R.drawable.bg_home_period_22},
            {R.drawable.bg_home_period_31, R.drawable.bg_home_period_32},
            {R.drawable.bg_home_period_11, R.drawable.bg_home_period_22},
            {R.drawable.bg_home_period_21, R.drawable.bg_home_period_12}};

    /**
     * Sets the type delegate before registering layouts, because registerItemType works through
     * getMultiTypeDelegate. Screen size is read once here, and bannerHeight is two fifths of the
     * width: a width of 1080 px gives 1080 * 2 / 5 = 432 px.
     */
    public MainPageAdapter(@Nullable SupportActivity context, @Nullable List<LoveTalkItemBean> data) {
        super(data);
        this.mContext = context;
        setMultiTypeDelegate(new MultiTypeDelegate<LoveTalkItemBean>() {
            @Override
            protected int getItemType(LoveTalkItemBean bean) {
                // The row type comes straight from the bean, so every ViewType in the data must be
                // one of the numbers registered below.
                return bean.ViewType;
            }
        });
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);
        bannerHeight = screenWidth * 2 / 5;
        // Types 9, 17 and 18 share one grey list layout, and types 7 and 25 share another; convert
        // tells them apart by type, not by layout. Types 6 and 13 have no case in convert, so
        // their layouts show exactly as inflated.
        getMultiTypeDelegate().registerItemType(1, R.layout.home_top_banner)
                .registerItemType(8, R.layout.home_sort_title)
                .registerItemType(3, R.layout.home_list_item)
                .registerItemType(2, R.layout.adapter_search_textview_item)
                .registerItemType(4, R.layout.layout_home_option)
                .registerItemType(6, R.layout.layout_title)
                .registerItemType(7, R.layout.layout_recycler_view_home)
                .registerItemType(15, R.layout.home_poetry)
                .registerItemType(9, R.layout.layout_recycler_view_grey)
                .registerItemType(10, R.layout.index_wonderful_video_item)
                .registerItemType(11, R.layout.layout_article_teach_item)
                .registerItemType(12, R.layout.layout_index_page_top)
                .registerItemType(13, R.layout.layout_get_gift)
                .registerItemType(5, R.layout.adapter_home_period)
                .registerItemType(17, R.layout.layout_recycler_view_grey)
                .registerItemType(18, R.layout.layout_recycler_view_grey)
                .registerItemType(14, R.layout.layout_home_star)
                .registerItemType(24, R.layout.layout_home_head_list)
                .registerItemType(19, R.layout.layout_home_article_list)
                .registerItemType(25, R.layout.layout_recycler_view_home)
                .registerItemType(26, R.layout.home_option_preiod);

        // Shared by the rounded image loads in convert and in the inner adapters: 20 px corners,
        // transparent until the image arrives.
        options = RequestOptions.bitmapTransform(new RoundedCorners(20))
                .placeholder(R.color.transparent);
    }

    /**
     * Set to 5 or 7 by the poem row's first radio group. It lives on the adapter rather than on
     * the row, so the choice survives rebinding and is what the start button sends.
     */
    private int num = 5;
    /**
     * Set to 1, 2 or 3 by the poem row's second radio group, defaults to 1, and is passed to
     * CangtoushiFragment together with num.
     */
    private int yayuntype = 1;
    private RequestOptions options;
    private int screenWidth;
    private int screenHeight;
    private int bannerHeight;
    /**
     * Binds type 24 as a four-column grid of avatars. A tap on a child view of a cell opens
     * ShowGroupInfoActivity with that avatar's image url and content, looked up by position in the
     * same list given to the adapter.
     */
    private void bindHeadView(BaseViewHolder helper, final LoveTalkItemBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        CoupleAvatarContentAdapter avatarAdapter = new CoupleAvatarContentAdapter(item.avatarBeanList, DensityUtil.getScreenWidth(mContext));
        recyclerView.setAdapter(avatarAdapter);
        avatarAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ShowGroupInfoActivity.class);
                // If ShowGroupInfoActivity is already in the task, the activities above it are
                // closed rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("picPath", item.avatarBeanList.get(position).imageUrl);
                intent.putExtra("content", item.avatarBeanList.get(position).content);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Binds type 25 as a two-column video grid. A click hands the video link and its showVip flag
     * to CommonUtils.isMemberCanWatchVideo with false as the last argument, and that method
     * decides what happens next.
     */
    private void bindVideo(BaseViewHolder helper, final LoveTalkItemBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        VideoItemAdapter adapter = new VideoItemAdapter(item.videos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonUtils.isMemberCanWatchVideo(mContext,item.videos.get(position).videoLink, item.videos.get(position).showVip,false);
            }
        });
    }

    /**
     * Each case that holds a nested list rebuilds its layout manager and adapter on every bind, so
     * a recycled row always shows the list of the item it now holds.
     */
    @Override
    protected void convert(BaseViewHolder helper, LoveTalkItemBean item) {
        switch (helper.getItemViewType()) {
            case 24:
                bindHeadView(helper, item);
                break;
            case 25:
                bindVideo(helper, item);
                break;
            case 1:
                if (item.bannerList != null && item.bannerList.size() > 0) {
                    bindTopBanner(helper, item);
                }
                // The search click is registered even when there are no banners, so the search
                // entry still works on an empty banner row.
                helper.addOnClickListener(R.id.lt_search);
                break;
            case 5:
                // remark must hold two phrases separated by two spaces, because both parts are
                // read. For example, "A  B" gives re[0] "A" and re[1] "B".
                String re[] = item.loveProblemTypeBean.remark.split("  ");
                int[] drawables = bgPeriod[item.loveProblemTypeBean.position];
                helper.setImageResource(R.id.img_period_1, drawables[0]);
                helper.setImageResource(R.id.img_period_2, drawables[1]);
                helper.setText(R.id.tv_time, "·" + item.loveProblemTypeBean.title);
                helper.setText(R.id.tv_period_1, re[0]);
                helper.setText(R.id.tv_period_2, re[1]);
                // Each image carries its phrase under the Title key, so the host's child-click
                // handler can tell which phrase was tapped.
                helper.setTag(R.id.img_period_1, R.id.Title, re[0]);
                helper.setTag(R.id.img_period_2, R.id.Title, re[1]);
                helper.addOnClickListener(R.id.img_period_1);
                helper.addOnClickListener(R.id.img_period_2);
                break;
            case 2:
                // Both the search box and the sex icon report to the host's child-click listener.
                helper.addOnClickListener(R.id.search_contain);//设置点击事件
                helper.addOnClickListener(R.id.img_sex);//设置点击事件
                TextView searchText = helper.getView(R.id.et_search);

                ImageView imageView = helper.getView(R.id.img_sex);
                // A stored sex of 0 shows the girl icon. A value of 1, which is also the default
                // when nothing is stored, or any other value shows the man icon.
                if ((int) SPUtils.get(mContext, CONFIG_COW.SEX, 1) == 0) {
                    imageView.setImageResource(R.drawable.ic_main_sex_girl);
                } else {
                    imageView.setImageResource(R.drawable.ic_main_sex_man);
                }
                break;
            case 4:
                // All fifteen menu entries go to the host's child-click listener; the adapter
                // itself does nothing on these taps.
                helper.addOnClickListener(R.id.lt_option_think);
                helper.addOnClickListener(R.id.lt_option_real);
                helper.addOnClickListener(R.id.lt_option_cphead);
                helper.addOnClickListener(R.id.lt_option_emoji);
                helper.addOnClickListener(R.id.lt_option_sign);
                helper.addOnClickListener(R.id.lt_verbalzz_trick);
                helper.addOnClickListener(R.id.lt_love_routine);
                helper.addOnClickListener(R.id.lt_love_school);
                helper.addOnClickListener(R.id.lt_option_start);
                helper.addOnClickListener(R.id.lt_option_warm);
                helper.addOnClickListener(R.id.lt_option_kiss);
                helper.addOnClickListener(R.id.lt_option_contract);
                helper.addOnClickListener(R.id.lt_option_date);
                helper.addOnClickListener(R.id.lt_du);
                helper.addOnClickListener(R.id.lt_birthday);
                break;
            case 3:
                // A type 3 row with no videoItemBean is not bound at all.
                if (item.videoItemBean != null) {
                    helper.setText(R.id.tv_title_message, item.videoItemBean.title);
                    if (!TextUtils.isEmpty(item.videoItemBean.type)) {
                        helper.setGone(R.id.tv_label, true);
                        helper.setText(R.id.tv_label, "#" + item.videoItemBean.type);
                    } else {
                        helper.setGone(R.id.tv_label, true);
                        helper.setText(R.id.tv_label, "#聊天教学");
                    }
                    // Concatenating with an empty string turns the count into text before it
                    // reaches setText.
                    helper.setText(R.id.tv_like, item.videoItemBean.like + "");

                    // A likeStatus of 1 shows the red icon; any other value shows the normal one.
                    if (item.videoItemBean.likeStatus == 1) {
                        helper.setImageResource(R.id.img_like, R.drawable.icon_like_red);
                    } else {
                        helper.setImageResource(R.id.img_like, R.drawable.icon_goods_normal);
                    }
                    helper.addOnClickListener(R.id.lt_like);
                    if (!TextUtils.isEmpty(item.videoItemBean.picUrl))
                        Glide.with(mContext).load(item.videoItemBean.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_picture));
                    // The id goes in as the plain tag and showVip under its own key, so a handler
                    // reading rlt_list_item can get both from one view.
                    helper.setTag(R.id.rlt_list_item, item.videoItemBean.id);
                    helper.setTag(R.id.rlt_list_item, R.id.showVip, item.videoItemBean.showVip);
                }
                break;
            case 26:
                // The five period entries are all handled by the host's child-click listener.
                helper.addOnClickListener(R.id.lt_period_1);
                helper.addOnClickListener(R.id.lt_period_2);
                helper.addOnClickListener(R.id.lt_period_3);
                helper.addOnClickListener(R.id.lt_period_4);
                helper.addOnClickListener(R.id.lt_period_5);
                break;
            case 8:
                helper.setText(R.id.tv_title, item.titleItemBean.titleName);
                // The title name is stored on the title bar so the host's click handler knows
                // which section header was tapped.
                helper.setTag(R.id.rlt_title, item.titleItemBean.titleName);
                // Only these three section titles show the "more" link. Any other title hides it.
                if (item.titleItemBean.titleName.equals("推荐收听") || item.titleItemBean.titleName.equals("精彩视频") || item.titleItemBean.titleName.equals("推荐FM")) {
                    helper.setGone(R.id.tv_more, true);
                } else {
                    helper.setGone(R.id.tv_more, false);
                }
                // The whole title bar stays clickable, including for titles whose more link is
                // hidden.
                helper.addOnClickListener(R.id.rlt_title);
                break;
            case 19:
                // Only the more link goes to the host; taps on the articles themselves are handled
                // by the listener below.
                helper.addOnClickListener(R.id.tv_article_more);
                RecyclerView articleRecyclerView = helper.getView(R.id.recyclerview);
                LinearLayoutManager articleLayoutManager = new LinearLayoutManager(mContext);
                articleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                articleRecyclerView.setLayoutManager(articleLayoutManager);
                ArticleItemAdapter articleItemAdapter = new ArticleItemAdapter(item.articleExcellences);
                articleRecyclerView.setAdapter(articleItemAdapter);
                articleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The url is ARTICLE_URL followed by the article id. The id, the url, a
                        // fixed page title, 2 and the article's showVip flag all go to
                        // isMemberCanWatch.
                        String url = CONFIG_COW.ARTICLE_URL + item.articleExcellences.get(position).id;
                        CommonUtils.isMemberCanWatch(mContext, item.articleExcellences.get(position).id, url, "内容详情", 2, item.articleExcellences.get(position).showVip);
                    }
                });
                break;
            case 17:
                RecyclerView trialsRecyclerView = helper.getView(R.id.recyclerview);
                LinearLayoutManager trialsLayoutManager = new LinearLayoutManager(mContext);
                trialsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                trialsRecyclerView.setLayoutManager(trialsLayoutManager);
                TrialsItemAdapter trialsItemAdapter = new TrialsItemAdapter(item.trialsBeanList);
                trialsRecyclerView.setAdapter(trialsItemAdapter);
                trialsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The id, title and VIP flag come from the keyed tags that
                        // TrialsItemAdapter puts on the row view. The (int) cast requires the
                        // stored flag to be an Integer.
                        String id = (String) view.getTag(R.id.ID);
                        String title = (String) view.getTag(R.id.Title);
                        int vipshow = (int) view.getTag(R.id.showVip);
                        // Trials open under TRIALS_URL plus the id, with the tagged title as the
                        // page title and 1 as the fourth argument.
                        String url = CONFIG_COW.TRIALS_URL + id;
                        CommonUtils.isMemberCanWatch(mContext, id,url, title, 1,vipshow);
                    }
                });
                break;
            case 18:
                RecyclerView excellenceRecyclerView = helper.getView(R.id.recyclerview);
                LinearLayoutManager excellenceLayoutManager = new LinearLayoutManager(mContext);
                excellenceLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                excellenceRecyclerView.setLayoutManager(excellenceLayoutManager);
                ExcellenceItemAdapter excellenceItemAdapter = new ExcellenceItemAdapter(item.excellences);
                excellenceRecyclerView.setAdapter(excellenceItemAdapter);
                excellenceItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Reads the same keyed tags as the trials row, set here by
                        // ExcellenceItemAdapter.
                        String id = (String) view.getTag(R.id.ID);
                        String title = (String) view.getTag(R.id.Title);
                        int vipshow = (int) view.getTag(R.id.showVip);
                        // Unlike the trials row, the url is built on ARTICLE_URL and a fixed page
                        // title is passed.
                        String url = CONFIG_COW.ARTICLE_URL + id;
                        CommonUtils.isMemberCanWatch(mContext, id, url, "文章详情", 1, vipshow);
                    }
                });
                break;
            case 9:
                RecyclerView gridRecyclerView = helper.getView(R.id.recyclerview);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                gridRecyclerView.setLayoutManager(gridLayoutManager);
                GridListItemAdapter adapter = new GridListItemAdapter(item.fmItemBeans);
                gridRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // The plain tag holds the FM id that GridListItemAdapter stored.
                        String id = (String) view.getTag();

                        // Opens the player directly, without the membership check that the type 7
                        // FM list goes through.
                        mContext.start(MP3PlayFragment.newInstance(id));
                    }
                });
                break;
            case 10:
                helper.setText(R.id.tv_video_title, item.videoItemBean.title);
                helper.setText(R.id.tv_goods, item.videoItemBean.like + "");
                // A showVip of 1 shows the VIP badge; any other value hides it.
                if (item.videoItemBean.showVip == 1) {
                    helper.setGone(R.id.img_isvip, true);
                } else {
                    helper.setGone(R.id.img_isvip, false);
                }
                Glide.with(mContext).load(item.videoItemBean.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_vedio));
                // The whole bean is kept on the item view for the host's click handler.
                helper.setTag(R.id.video_item, item.videoItemBean);
                helper.addOnClickListener(R.id.video_item);
                break;
            case 11:
                // The embedded article area is sized to one full screen height. The params type
                // assumes its parent is a LinearLayout.
                helper.getView(R.id.fragment_article).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight));
                break;
            case 7:
                RecyclerView fmRecyclerView = helper.getView(R.id.recyclerview);
                LinearLayoutManager fmLayoutManager = new LinearLayoutManager(mContext);
                fmLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                fmRecyclerView.setLayoutManager(fmLayoutManager);
                FMItemAdapter fmItemAdapter = new FMItemAdapter(item.fmItemBeans);
                fmRecyclerView.setAdapter(fmItemAdapter);
                fmItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The membership check gets the FM id and showVip flag by position from
                        // the same list given to FMItemAdapter.
                        CommonUtils.isMemberCanWatchAudio(mContext, item.fmItemBeans.get(position).id, item.fmItemBeans.get(position).showVip);
                    }
                });
                break;
            case 12:
                helper.addOnClickListener(R.id.img_gift);
                // The counter key is today's date in yyyy-MM-dd form plus addSpeech, so each day
                // has its own stored value. A value of 0, the default, means no count has been
                // made for that day yet.
                int add = (int)SPUtils.get(mContext,DateUtils.getCurDateStr("yyyy-MM-dd") + "addSpeech",0 );
                if (add == 0) {
                    // Math.random() lies in [0, 1), so the count runs from 100 to 199; for
                    // example, 0.537 gives 153.7, which the cast turns into 153. Saving it keeps
                    // the same number for the rest of that day.
                    add = (int) (Math.random() * 100 + 100);
                    SPUtils.put(mContext, DateUtils.getCurDateStr("yyyy-MM-dd") + "addSpeech", add);
                }

                // The count is wrapped in a font tag, so Html.fromHtml shows it in a highlight
                // color inside the sentence.
                helper.setText(R.id.tv_add_speech, Html.fromHtml("全网优秀撩人话术每日更新，今日已更新<font color='#FFF600'>" + (add) + "</font>条~"));
                // These four top-row entries all report to the host's child-click listener.
                helper.addOnClickListener(R.id.lt_search);
                helper.addOnClickListener(R.id.lt_sp_open);
                helper.addOnClickListener(R.id.lt_sp_talk);
                helper.addOnClickListener(R.id.lt_sp_up);
                break;
            case 15:
                EditText editText = helper.getView(R.id.et_poetry);
                RadioGroup rbg_geshi = helper.getView(R.id.rbg_geshi);
                RadioGroup rbg_yayun = helper.getView(R.id.rbg_yayun);
                RadioButton rb_wu = helper.getView(R.id.rb_wu);
                RadioButton rb_qi = helper.getView(R.id.rb_qi);
                RadioButton rb_1 = helper.getView(R.id.rb_1);
                RadioButton rb_2 = helper.getView(R.id.rb_2);
                RadioButton rb_3 = helper.getView(R.id.rb_3);
                // These listeners only update num and yayuntype; nothing reads them until the
                // start button is pressed.
                rbg_geshi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioG, int id) {
                        if (id == rb_wu.getId()) {
                            //五言
                            num = 5;
                        } else {
                            num = 7;
                            //七言
                        }
                    }
                });
                rbg_yayun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioG, int id) {
                        if (id == rb_1.getId()) {
                            yayuntype = 1;
                        } else if (id == rb_2.getId()) {
                            yayuntype = 2;
                        } else {
                            yayuntype = 3;
                        }
                    }
                });
                Button button = helper.getView(R.id.btn_start);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank or whitespace-only input shows a toast. Otherwise the untrimmed
                        // text goes to CangtoushiFragment along with the current num and
                        // yayuntype.
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {

                            ToastUtil.showShort(mContext, "请输入藏头字");
                        } else {
                            mContext.start(CangtoushiFragment.newInstance(num, yayuntype, editText.getText().toString()));

                        }

                    }
                });

                break;
            case 14:
                // A null starItemBean leaves this row unbound. When it is present,
                // showapi_res_body and its day field must be non-null, because they are read
                // without checks.
                if (item.starItemBean != null) {
                    final ImageView img_star_banner = helper.getView(R.id.img_star_banner);
                    RatingBar ratingbar01 = helper.getView(R.id.ratingbar1);
                    RatingBar ratingbar02 = helper.getView(R.id.ratingbar2);
                    RatingBar ratingbar03 = helper.getView(R.id.ratingbar3);
                    RatingBar ratingbar04 = helper.getView(R.id.ratingbar4);
//设置星级
                    ratingbar01.setStar(item.starItemBean.showapi_res_body.day.summary_star);
                    ratingbar02.setStar(item.starItemBean.showapi_res_body.day.work_star);
                    ratingbar03.setStar(item.starItemBean.showapi_res_body.day.love_star);
                    ratingbar04.setStar(item.starItemBean.showapi_res_body.day.money_star);
                    //幸运方位
                    helper.setText(R.id.tv_star_luckyhour, item.starItemBean.showapi_res_body.day.lucky_direction);
                    //幸运颜色
                    helper.setText(R.id.tv_star_color, item.starItemBean.showapi_res_body.day.lucky_color);
                    //要点
                    helper.setText(R.id.tv_star_grxz, item.starItemBean.showapi_res_body.day.grxz);
                    //幸运数字
                    helper.setText(R.id.tv_star_num, item.starItemBean.showapi_res_body.day.lucky_num);
                    //星座日运
                    helper.setText(R.id.tv_star_title, StarUtils.getStarName(item.starItemBean.showapi_res_body.star) + "今日运势");
                    //星座Logo
                    ImageView starPic = helper.getView(R.id.img_star_pic);
                    // The sign logo resource comes from StarUtils, keyed by the same star value
                    // that gives the title name above.
                    starPic.setImageDrawable(mContext.getResources().getDrawable(StarUtils.getStarSrcID(item.starItemBean.showapi_res_body.star)));
                    helper.addOnClickListener(R.id.tv_change);
                    helper.addOnClickListener(R.id.btn_star_info);
                    RecyclerView starRecyclerView = helper.getView(R.id.recyclerview);
                    CarouselLayoutManager carouselLayoutManager = new CarouselLayoutManager(RecyclerView.HORIZONTAL, false);
                    carouselLayoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
                    carouselLayoutManager.setMaxVisibleItems(2);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    // The sign picker scrolls horizontally through the twelve names.
                    starRecyclerView.setLayoutManager(linearLayoutManager);
                    starRecyclerView.setHasFixedSize(true);
                    starRecyclerView.addOnScrollListener(new CenterScrollListener());
                    carouselLayoutManager.scrollToPosition(3);
                    // The list holds the twelve names in starStr order. StarItemAdapter binds by
                    // position, and this order is what keeps names, icons and banners aligned.
                    List list = new ArrayList();
                    for (int i = 0; i < starStr.length; i++)
                        list.add(starStr[i]);
                    StarItemAdapter starItemAdapter = new StarItemAdapter(list);
                    starRecyclerView.setAdapter(starItemAdapter);
                    starItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The position, 0 to 11, picks the banner, while the fragment gets
                            // position + 1; for example, the first sign gives 1.
                            img_star_banner.setImageDrawable(mContext.getResources().getDrawable(imgStarBanner[position]));
                            mContext.start(StarInfoFragment.newInstance(position + 1));
                        }
                    });
                }
                break;
        }
    }

    /**
     * Inner, non-static adapter for the type 9 grid that uses the outer mContext for Glide. The FM
     * id it tags on lt_voice_item is what the type 9 click reads.
     */
    public class GridListItemAdapter extends BaseQuickAdapter<FMItemBean, BaseViewHolder> {
        public GridListItemAdapter(@Nullable List<FMItemBean> data) {
            super(R.layout.layout_grid_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FMItemBean item) {
            Glide.with(mContext).load(item.bannerUrl).into((ImageView) helper.getView(R.id.img_picture));
            helper.setText(R.id.tv_grid_item_title, item.title);
            helper.setTag(R.id.lt_voice_item, item.id);
        }
    }

    /**
     * Cells for the sign picker. The String item is not read: the name and icon come from starStr
     * and imgStar at the holder's position, so the list may hold at most twelve entries, in
     * starStr order.
     */
    public class StarItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public StarItemAdapter(@Nullable List<String> data) {
            super(R.layout.home_star_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            int position = helper.getPosition();
            helper.setText(R.id.tv_title, starStr[position]);
            ImageView imageView = helper.itemView.findViewById(R.id.img_pic);
            imageView.setImageDrawable(mContext.getResources().getDrawable(imgStar[position]));
        }
    }

    /**
     * Rows for the type 19 article list. The label shows the article type, or fixed fallback text
     * when the type is empty. tv_like shows the read count, and the like icon follows likeStatus
     * as it does in type 3.
     */
    public class ArticleItemAdapter extends BaseQuickAdapter<HomeListItemBean, BaseViewHolder> {
        public ArticleItemAdapter(@Nullable List<HomeListItemBean> data) {
            super(R.layout.home_article_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListItemBean item) {
            Log.e("po", helper.getPosition() + " " + item.title);
            helper.setText(R.id.tv_title_message, item.title);
            if (!TextUtils.isEmpty(item.type)) {
                helper.setGone(R.id.tv_label, true);
                helper.setText(R.id.tv_label, item.type + "");
            } else {
                helper.setGone(R.id.tv_label, true);
                helper.setText(R.id.tv_label, "恋爱解析");
            }
            helper.setText(R.id.tv_like, item.read + "");

            if (item.likeStatus == 1) {
                helper.setImageResource(R.id.img_like, R.drawable.icon_like_red);
            } else {
                helper.setImageResource(R.id.img_like, R.drawable.icon_goods_normal);
            }
            helper.addOnClickListener(R.id.lt_like);
            if (!TextUtils.isEmpty(item.picUrl))
                Glide.with(mContext).load(item.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_picture));
            // Tags follow the same scheme as type 3: the id as the plain tag plus showVip under
            // its key.
            helper.setTag(R.id.rlt_list_item, item.id);
            helper.setTag(R.id.rlt_list_item, R.id.showVip, item.showVip);

        }
    }

    /**
     * Rows for the type 7 FM list. Only the title, when non-empty, and the id tag are set.
     */
    public class FMItemAdapter extends BaseQuickAdapter<FMItemBean, BaseViewHolder> {
        public FMItemAdapter(@Nullable List<FMItemBean> data) {
            super(R.layout.adapter_voice_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FMItemBean item) {
            Log.e("po", helper.getPosition() + " " + item.title);
            if (!TextUtils.isEmpty(item.title)) {
                helper.setText(R.id.tv_voice_title, item.title);
            }
            helper.setTag(R.id.lt_voice_item, item.id);
        }
    }

    /**
     * Cards for the type 18 horizontal list. The three keyed tags on rlt_list_item are exactly
     * what that row's click listener reads, so changing a key means changing both places.
     */
    public class ExcellenceItemAdapter extends BaseQuickAdapter<HomeListItemBean, BaseViewHolder> {
        public ExcellenceItemAdapter(@Nullable List<HomeListItemBean> data) {
            super(R.layout.home_list_item_excellence, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListItemBean item) {
            Log.e("po", helper.getPosition() + " " + item.title);
            helper.setText(R.id.tv_title, item.title);

            Glide.with(mContext).load(item.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_picture));
            helper.setTag(R.id.rlt_list_item, R.id.ID, item.id);
            helper.setTag(R.id.rlt_list_item, R.id.Title, item.title);
            helper.setTag(R.id.rlt_list_item, R.id.showVip, item.showVip);

        }
    }

    /**
     * Cards for the type 17 list: a title, a count line with a fixed suffix, and a banner image
     * loaded without the rounded options. The keyed tags feed that row's click listener the same
     * way as in ExcellenceItemAdapter.
     */
    public class TrialsItemAdapter extends BaseQuickAdapter<TrialsBean, BaseViewHolder> {
        public TrialsItemAdapter(@Nullable List<TrialsBean> data) {
            super(R.layout.home_list_item_trials, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TrialsBean item) {
            Log.e("po", helper.getPosition() + " " + item.title);
            helper.setText(R.id.tv_title, item.title);
            helper.setText(R.id.tv_num, item.number + "人已测");
            //初始化大图图片
            Glide.with(mContext).load(item.bannerUrl).into((ImageView) helper.getView(R.id.img_picture));
            helper.setTag(R.id.rlt_list_item, R.id.ID, item.id);
            helper.setTag(R.id.rlt_list_item, R.id.Title, item.title);
            helper.setTag(R.id.rlt_list_item, R.id.showVip, item.showVip);

        }
    }

    /**
     * Cells for the type 25 grid, with only a title and a rounded picture. Clicks are handled in
     * bindVideo by position.
     */
    public class VideoItemAdapter extends BaseQuickAdapter<HomeListItemBean, BaseViewHolder> {
        public VideoItemAdapter(@Nullable List<HomeListItemBean> data) {
            super(R.layout.adapter_video_grid_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeListItemBean item) {
            helper.setText(R.id.tv_item_title, item.title);
            Glide.with(mContext).load(item.picUrl).apply(options).into((ImageView) helper.getView(R.id.img_pic));
        }
    }

    /**
     * Replaces any earlier listener. Within this adapter, only banner clicks call it.
     */
    public void setVerbalTrickItemListener(VerbalTrickItemListener verbalTrickItemListener) {
        this.mVerbalTrickItemListener = verbalTrickItemListener;
    }

    /**
     * Host callbacks. bindTopBanner calls onBannerChildClick with the slide position and the
     * matching bean.
     */
    public interface VerbalTrickItemListener {
        void onBannerChildClick(int position, BannerBean bean);

        void onItemChildClick(View view, int position, String title, String ID);
    }

    /**
     * Binds the type 1 banner. It returns early on a null or empty list, which repeats the check
     * convert already makes.
     */
    private void bindTopBanner(BaseViewHolder helper, LoveTalkItemBean item) {
        List<BannerBean> banners = item.bannerList;
        if (banners == null || banners.size() == 0) {
            return;
        }
        Banner banner = helper.getView(R.id.banner);
        // Banner size is full screen width by bannerHeight. These params assume the banner's
        // parent is a FrameLayout.
        banner.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, bannerHeight));
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        List<String> imgUrls = new ArrayList<>();
        // Urls are added in list order, so the slide position a click reports indexes the same
        // BannerBean in banners.
        for (int i = 0; i < banners.size(); i++) {
            imgUrls.add(banners.get(i).picUrl);
        }
        banner.setImages(imgUrls);
        // Slides change every 6000 ms.
        banner.start();
        //设置轮播间隔
        banner.setDelayTime(6000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Each bind sets a fresh listener that holds that bind's list, so the position
                // indexes the images just given to setImages.
                mVerbalTrickItemListener.onBannerChildClick(position, banners.get(position));
            }
        });
    }
}
