/*
 * Builds a scrollable home-style screen: it sets up a vertical RecyclerView over a list of
 * LoveTalkItemBean rows and loads it from the "index/info" endpoint. A successful load caches the
 * raw response, parses it into HomePageBean and, when code is 200, clears the rows and rebuilds
 * them as banner, listening and video sections. Click listeners route child-view and item taps to
 * other screens by view id, often using data the adapter leaves in view tags. A sex toggle posts
 * to "user/detail/edit" and, on success, saves the new value and reloads the rows through getData.
 */
package com.pelbenex.gqszs.page.school;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.device.DeviceUtils;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.adapter.MainPageAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.fragment.BirthdayListFragment;
import com.pelbenex.gqszs.fragment.BookMijiFragment;
import com.pelbenex.gqszs.fragment.DuSoupFragment;
import com.pelbenex.gqszs.fragment.LoveStudyFragment;
import com.pelbenex.gqszs.fragment.MyQAFragment;
import com.pelbenex.gqszs.fragment.QuestionListFragment;
import com.pelbenex.gqszs.fragment.VideoCourseDetailFragment;
import com.pelbenex.gqszs.fragment.VideoTeachFragment;
import com.pelbenex.gqszs.fragment.VoiceListFragment;
import com.pelbenex.gqszs.fragment.WebViewFragment;
import com.pelbenex.gqszs.model.BannerBean;
import com.pelbenex.gqszs.model.FMItemBean;
import com.pelbenex.gqszs.model.HomePageBean;
import com.pelbenex.gqszs.model.HomeTitleItemBean;
import com.pelbenex.gqszs.model.LoveProblemTypeBean;
import com.pelbenex.gqszs.model.LoveTalkItemBean;
import com.pelbenex.gqszs.model.StarBean;
import com.pelbenex.gqszs.model.VideoItemBean;
import com.pelbenex.gqszs.page.caseView.CaseCatgFragment;
import com.pelbenex.gqszs.page.caseView.CaseListFragment;
import com.pelbenex.gqszs.page.home.HotSearchListFragment;
import com.pelbenex.gqszs.page.home.TalkContentListFragment;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.SPUtils;
import com.pelbenex.gqszs.utils.SexUtils;
import com.pelbenex.gqszs.video.MP3PlayFragment;
import com.pelbenex.gqszs.video.PLVideoViewNewActivity;
import com.pelbenex.gqszs.widget.CustomSelectorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as MainPageAdapter's VerbalTrickItemListener in init, so adapter callbacks such
 * as onItemChildClick land on this instance.
 */
public class ClassPageFragment extends RainBowDelegate implements MainPageAdapter.VerbalTrickItemListener {
    /**
     * Attaches an empty Bundle, so later getArguments calls on this fragment return a Bundle
     * rather than null.
     */
    public static ClassPageFragment newInstance() {
        Bundle args = new Bundle();
        ClassPageFragment fragment = new ClassPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Handed to MainPageAdapter in init and never reassigned, only cleared and refilled in place
     * before notifyDataSetChanged; item-click positions index straight into it.
     */
    private List<LoveTalkItemBean> loveTalkItemBeans = new ArrayList<>();
    private MainPageAdapter mainPageAdapter;
    private StarBean starBean;
    /**
     * Holds the last parsed response; addBanner, addFm and addVideo read mHomePageBean.data
     * without null checks, so they run only after getData has parsed a response with code 200.
     */
    private HomePageBean mHomePageBean;
    private LoveTalkItemBean loveTalkItemBean8;
    private String[] questionTimeTable = {"聊天搭讪  社交撩妹  暗恋", "套路  表白  约会", "相处技巧  吵架  出轨", "分手挽回  走出失恋  自我提升", "读懂女性  思考总结  挽回婚姻"};
    /**
     * In-memory copy of the stored SEX value, defaulting to 1 when nothing is stored; the toggle
     * treats 1 as one choice and any other value as the other.
     */
    private int sex;

    @Override
    public void onItemChildClick(View view, int position, String title, String id) {

    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_five_index;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // init must run first because setOnClickListener attaches listeners to mainPageAdapter,
        // which init creates; in the reverse order that field would still be null.
        init(rootView);
        setOnClickListener();
    }

    private void init(View rootView) {
        setTopbar(rootView, "");
        // SPUtils.get returns an Object that is cast to int, and the default of 1 means a fresh
        // install starts in the sex == 1 state.
        sex = (int) SPUtils.get(_mActivity, CONFIG_COW.SEX, 1);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(_mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mainPageAdapter = new MainPageAdapter(_mActivity, loveTalkItemBeans);
        mainPageAdapter.setVerbalTrickItemListener(this);
        mRecyclerView.setAdapter(mainPageAdapter);
        // Starts the first load; the list stays empty, and the RecyclerView shows no rows, until a
        // response with code 200 arrives.
        getData();
    }

    private boolean isAddStar = true;

    /**
     * Offers the sex dialog only when a token is stored and SHOW_SEX_SELECT is still true (its
     * default). Unlike setSex, a successful choice only shows a toast: it neither writes SEX nor
     * reloads the list.
     */
    private void showSex() {
        Boolean showSelect = (boolean) SPUtils.get(_mActivity, CONFIG_COW.SHOW_SEX_SELECT, true);
        String storedToken = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        if (!TextUtils.isEmpty(storedToken) && showSelect) {
            // The flag is cleared before the dialog is built, so the prompt is offered once per
            // stored flag even if the later request fails or is never sent.
            SPUtils.put(_mActivity, CONFIG_COW.SHOW_SEX_SELECT, false);
            CustomSelectorDialog dialog = new CustomSelectorDialog(_mActivity,
                    "设置性别，查看专属内容",
                    SexUtils.getSexArray(), new CustomSelectorDialog.OnDialogSelectListener() {
                @Override
                public void onSelectText(int index, String text) {
                    String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
                    // Converts the chosen label to a code with SexUtils.getSexCode and posts it
                    // with the current token; the failure callback is empty, so a failed post
                    // shows nothing.
                    RestClient.builder().setUrl("user/detail/edit").setParams("token", token).setParams("sex", SexUtils.getSexCode(text))
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    ToastUtil.showShort(_mActivity, "设置成功");
                                }
                            }).failure(new IFailure() {
                        @Override
                        public void onFailure() {
                        }
                    }).build().post();
                }
            });
        }
    }

    private int starNum = 1;

    /**
     * Posts the new value. On success it shows a toast for 1 or for any other value, persists SEX
     * and calls getData to rebuild the rows. On failure it restores the field from storage.
     */
    private void setSex(int sex) {
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder().setUrl("user/detail/edit").setParams("token", token).setParams("sex", sex)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        if (sex == 1) {
                            ToastUtil.showShort(_mActivity, "已切换成男生专属");
                        } else {
                            ToastUtil.showShort(_mActivity, "已切换成女生专属");
                        }
                        // Persisting before getData means the stored SEX already holds the new
                        // value when the reload starts.
                        SPUtils.put(_mActivity, CONFIG_COW.SEX, sex);
                        getData();
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                // The qualified name is needed because the parameter sex shadows the field.
                // Storage still holds the old value because only the success path writes it:
                // stored 1, tap sets the field to 0, the post fails, and the field reads 1 again.
                ClassPageFragment.this.sex = (int) SPUtils.get(_mActivity, CONFIG_COW.SEX, 1);
                ToastUtil.showShort(_mActivity, "设置失败");
            }
        }).build().post();
    }

    private void setOnClickListener() {
        // Dispatches on the id of the tapped child view; several branches read data the adapter
        // stored in that view's tag.
        mainPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_gift:
                        _mActivity.start(BookMijiFragment.newInstance());
                        break;
                    case R.id.rlt_title:
                        // The tag is expected to be one of three section titles, and other strings
                        // fall through with no navigation; two of them equal the titleName values
                        // that addFm and addVideo give their title rows.
                        String tag = (String) view.getTag();
                        if (tag.equals("精彩文章")) {
                            // 点击了更多文章
                            _mActivity.start(CaseCatgFragment.newInstance());
                        } else if (tag.equals("精彩视频")) {
                            // 调转到视频列表页面
                            _mActivity.start(VideoTeachFragment.newInstance());
                        } else if (tag.equals("推荐收听")) {
                            // 收听列表
                            _mActivity.start(VoiceListFragment.newInstance("推荐收听", 0, ""));
                        }
                        break;
                    case R.id.img_sex:
                        // 判断性别
                        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
                        // Without a stored token the toggle stops here, so neither the field nor
                        // storage changes and no request is sent.
                        if (TextUtils.isEmpty(token)) {
                            // 没有登录情况下，提示登录后进行性别切换
                            ToastUtil.showShort(_mActivity, "请您先登录后才能设置性别");
                            return;
                        }
                        // The field flips before the request is sent; the stored SEX is written
                        // only in setSex's success callback, and a failure puts the field back.
                        if (sex == 1) {
                            sex = 0;
                            setSex(0);
                        } else {
                            sex = 1;
                            setSex(1);
                        }
                        break;
                    case R.id.lt_option_date:
                        // Each option case opens a list screen with a fixed id string and a
                        // display title; the TalkContentListFragment cases pass null as the first
                        // argument.
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35604736376926", "约会"));
                        break;
                    case R.id.lt_option_real:
                        _mActivity.start(CaseListFragment.newInstance("35707889328221", 1, "聊天实战"));
                        break;
                    case R.id.lt_option_think:
                        _mActivity.start(CaseListFragment.newInstance("111", 1, "聊天思维"));
                        break;
                    case R.id.lt_option_contract:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35603396198492", "建立联系"));
                        break;
                    case R.id.lt_option_kiss:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "38836213477448", "牵手接吻"));
                        break;
                    case R.id.lt_option_warm:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35606003183698", "暖心情话"));
                        break;
                    case R.id.lt_option_start:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35574579814515", "趣味开场"));
                        break;
                    case R.id.lt_search:
                        _mActivity.start(HotSearchListFragment.newInstance());
                        break;
                    case R.id.lt_du:
                        _mActivity.start(DuSoupFragment.newInstance());
                        break;
                    case R.id.lt_love_school:
                        _mActivity.start(LoveStudyFragment.newInstance());
                        break;
                    case R.id.tv_article_more:
                        _mActivity.start(CaseCatgFragment.newInstance());
                        break;
                    case R.id.lt_birthday:
                        _mActivity.start(BirthdayListFragment.newInstance());
                        break;
                    case R.id.lt_voice_item:
                        // The tag on a voice row is the audio URL string, passed unchanged to
                        // MP3PlayFragment.
                        String voiceUrl = (String) view.getTag();
                        _mActivity.start(MP3PlayFragment.newInstance(voiceUrl));
                        break;
                    case R.id.lt_verbalzz_trick:
                        _mActivity.start(MyQAFragment.newInstance());
                        break;
                    default:
                        break;
                }
            }
        });
        // Whole-item taps are also dispatched on view.getId(), so the item's root view id picks
        // the branch.
        mainPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lt_get_gift:
                        _mActivity.start(BookMijiFragment.newInstance());
                        break;
                    case R.id.lt_question_time:
                        // The position indexes loveTalkItemBeans directly, so the row at that
                        // position must carry a loveProblemTypeBean, whose id and title are passed
                        // on.
                        LoveProblemTypeBean loveProblemTypeBean = loveTalkItemBeans.get(position).loveProblemTypeBean;
                        _mActivity.start(QuestionListFragment.newInstance(loveProblemTypeBean.id, loveProblemTypeBean.title));
                        break;
                    case R.id.rlt_list_item:
                        // The article id comes from the default tag and the VIP flag from the tag
                        // keyed R.id.showVip, which must hold an Integer. The URL is ARTICLE_URL
                        // with the id appended, so id "42" gives ARTICLE_URL followed by "42".
                        String id = (String) view.getTag();
                        int showVip = (int) view.getTag(R.id.showVip);
                        String url = CONFIG_COW.ARTICLE_URL + id;
                        CommonUtils.isMemberCanWatch(_mActivity, id, url, "内容详情", 2, showVip);
                        break;
                    case R.id.video_item:
                        // The item's tag is the whole VideoItemBean, and only its videoLink and
                        // showVip are passed to the membership check.
                        VideoItemBean videoItemBean = (VideoItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity, videoItemBean.videoLink, videoItemBean.showVip, false);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onBannerChildClick(int position, BannerBean item) {
        // item.value is read differently by type: 0 appends it to ARTICLE_URL for a web view, 1
        // uses it as a video URL, and 2 passes it as the course detail argument; any other type
        // does nothing.
        int type = item.type;
        String url = item.value;
        if (type == 0) {
            // 进入精品文章阅读
            _mActivity.start(WebViewFragment.newInstance(url, CONFIG_COW.ARTICLE_URL + url, "文章详情", 2));
        } else if (type == 1) {
            PLVideoViewNewActivity.Launch(getActivity(), url, false);
        } else if (type == 2) {
            // 进入课程详情页
            _mActivity.start(VideoCourseDetailFragment.newInstance("课程详情", url));
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Adds one row with ViewType 1 holding the whole banner list; a null list adds nothing, but an
     * empty non-null list still adds the row.
     */
    private void addBanner() {
        if (mHomePageBean.data.banners == null) {
            return;
        }
        LoveTalkItemBean bannerItem = new LoveTalkItemBean();
        bannerItem.ViewType = 1;
        bannerItem.bannerList = mHomePageBean.data.banners;
        loveTalkItemBeans.add(bannerItem);
    }

    /**
     * Sends the app version, the stored token (empty when not logged in), equipmentType 2 and the
     * configured banner version number. Only an error callback is registered, which logs msg and
     * shows it as a toast.
     */
    private void getData() {
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder().setUrl("index/info").setParams("version", DeviceUtils.getAppVersionName(_mActivity))
                .setParams("token", token).setParams("equipmentType", 2).setParams("bannelVersionNum", CONFIG_COW.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is cached under HOMEDATA before parsing, so it is
                        // stored even when parsing fails or code is not 200.
                        SPUtils.put(getActivity(), CONFIG_COW.HOMEDATA, response);
                        mHomePageBean = new GSONUtil<HomePageBean>().JsonStrToObject(response, HomePageBean.class);
                        if (mHomePageBean != null) {
                            if (mHomePageBean.code == 200) {
                                // WECHAT and PAY_SUCCESS_MSG are saved together, only when
                                // linkWechat is present.
                                if (mHomePageBean != null && mHomePageBean.data.linkInfo != null && mHomePageBean.data.linkInfo.linkWechat != null) {
                                    SPUtils.put(_mActivity, CONFIG_COW.WECHAT, mHomePageBean.data.linkInfo.linkWechat);
                                    SPUtils.put(_mActivity, CONFIG_COW.PAY_SUCCESS_MSG, mHomePageBean.data.paySuccessMessage);
                                }
                                // 重新加载时替换旧的列表内容
                                loveTalkItemBeans.clear();
                                // The call order fixes the row order: with banners, five listening
                                // items and videos, the list becomes banner, title, listening row
                                // (three items), title, video row, for five rows in total.
                                addBanner();
                                addFm();
                                addVideo();
                                mainPageAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Log.e("index_response",msg);
                ToastUtil.showShort(_mActivity, msg);
            }
        }).build().post();

    }

    private void addFm() {
        List<FMItemBean> fmItemBeans = mHomePageBean.data.excellenceFms;
        // A null or empty list adds neither the title row nor the content row, so the whole
        // section is left out.
        if (fmItemBeans == null || fmItemBeans.size() <= 0) {
            return;
        }
        // Caps the section at the first three items, using a subList view of the parsed list: five
        // items become three, two stay two.
        if (fmItemBeans.size() > 3) {
            fmItemBeans = fmItemBeans.subList(0, 3);
        }
        LoveTalkItemBean titleItem = new LoveTalkItemBean();
        // ViewType 8 marks a title row whose text comes from titleItemBean; ViewType 7 marks the
        // row holding the listening items.
        titleItem.ViewType = 8;
        HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
        homeTitleItemBean.titleName = "推荐收听";
        titleItem.titleItemBean = homeTitleItemBean;
        loveTalkItemBeans.add(titleItem);

        LoveTalkItemBean fmItem = new LoveTalkItemBean();
        fmItem.ViewType = 7;
        fmItem.fmItemBeans = fmItemBeans;
        loveTalkItemBeans.add(fmItem);

    }

    /**
     * Unlike addFm, this adds both rows on every call and passes homeVideos through as is, with no
     * size limit, as ViewType 25 under a ViewType 8 title row.
     */
    private void addVideo() {
        LoveTalkItemBean titleItem = new LoveTalkItemBean();
        titleItem.ViewType = 8;
        HomeTitleItemBean homeTitleItemBean = new HomeTitleItemBean();
        homeTitleItemBean.titleName = "精彩视频";
        titleItem.titleItemBean = homeTitleItemBean;
        loveTalkItemBeans.add(titleItem);

        LoveTalkItemBean videoItem = new LoveTalkItemBean();
        videoItem.ViewType = 25;
        videoItem.videos = mHomePageBean.data.homeVideos;
        loveTalkItemBeans.add(videoItem);
    }

}
