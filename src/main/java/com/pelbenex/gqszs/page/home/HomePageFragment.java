/*
 * Builds a home screen as one vertical RecyclerView whose rows are LoveTalkItemBean entries, kept
 * in a list that is shared with MainPageAdapter. Loading is chained: getStar queries an external
 * endpoint for star data, then getData fetches the home payload, clears and rebuilds the row list,
 * and starts getLovePeriod, which fills the list that the five period shortcuts read. Taps on rows
 * and on row children go through two adapter listeners. They open new fragments, call the
 * member-check helpers, or toggle sex, which posts the change and reloads the home data on
 * success. Shared preferences hold the token, sex, first-launch flags and the cached home
 * response.
 */
package com.pelbenex.gqszs.page.home;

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
import com.pelbenex.gqszs.fragment.StarInfoFragment;
import com.pelbenex.gqszs.fragment.VideoCourseDetailFragment;
import com.pelbenex.gqszs.fragment.VoiceListFragment;
import com.pelbenex.gqszs.fragment.WebViewFragment;
import com.pelbenex.gqszs.model.AvatarBean;
import com.pelbenex.gqszs.model.BannerBean;
import com.pelbenex.gqszs.model.FMItemBean;
import com.pelbenex.gqszs.model.HomePageBean;
import com.pelbenex.gqszs.model.HomeTitleItemBean;
import com.pelbenex.gqszs.model.LoveProblemTypeBean;
import com.pelbenex.gqszs.model.LoveTalkItemBean;
import com.pelbenex.gqszs.model.StarBean;
import com.pelbenex.gqszs.model.TabClassifyBean;
import com.pelbenex.gqszs.model.VideoItemBean;
import com.pelbenex.gqszs.page.caseView.CaseCatgFragment;
import com.pelbenex.gqszs.page.caseView.CaseListFragment;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.SPUtils;
import com.pelbenex.gqszs.utils.SexUtils;
import com.pelbenex.gqszs.utils.StarUtils;
import com.pelbenex.gqszs.video.MP3PlayFragment;
import com.pelbenex.gqszs.video.PLVideoViewNewActivity;
import com.pelbenex.gqszs.widget.CustomSelectorDialog;
import com.pelbenex.gqszs.widget.HelpVideoDialog;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends RainBowDelegate implements MainPageAdapter.VerbalTrickItemListener {
    /**
     * Looked up from the inflated root in init; the load chain and listeners rely on it being set
     * there first.
     */
    private RecyclerView mRecyclerView;
    private MainPageAdapter mainPageAdapter;
    /**
     * Backing list handed to MainPageAdapter by reference, so every clear or add here changes what
     * the adapter shows after the next notifyDataSetChanged; row order is the order of the add
     * calls.
     */
    private List<LoveTalkItemBean> loveTalkItemBeans = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private LoveTalkItemBean loveTalkItemBean8;
    /**
     * Last successfully parsed home payload; every add helper dereferences its data field, so they
     * may run only after getData has parsed a non-null bean with code 200.
     */
    private HomePageBean mHomePageBean;//首页数据
    /**
     * Starts from the stored preference, defaulting to 1. The sex tap flips it to 0 or 1 before
     * the request, and setSex's failure path reloads it from preferences.
     */
    private int sex;
    private StarBean starBean;

    /**
     * Passed both to StarUtils.getStarCode for the star request and to StarInfoFragment when a
     * star control is tapped. Nothing here changes it from 1.
     */
    private int starNum = 1;

    /**
     * Records whether the last getStar call succeeded, true on success and false on failure;
     * getData runs either way.
     */
    private boolean isAddStar = true;

    /**
     * Five fixed label strings, each grouping three topics separated by double spaces.
     */
    private String[] questionTimeTable = {"聊天搭讪  社交撩妹  暗恋", "套路  表白  约会", "相处技巧  吵架  出轨", "分手挽回  走出失恋  自我提升", "读懂女性  思考总结  挽回婚姻"};

    /**
     * Empty until getLovePeriod succeeds, after which it is replaced by the server list.
     */
    private List<LoveProblemTypeBean> loveProblemTypeBeans = new ArrayList<>();

    /**
     * Attaches an empty Bundle, so the fragment carries no arguments and builds everything from
     * preferences and network calls.
     */
    public static HomePageFragment newInstance() {

        Bundle args = new Bundle();

        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        // Returns a layout resource id boxed as Object, as the base class's setLayout signature
        // requires.
        return R.layout.fragment_five_index;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // init must run first because it creates mainPageAdapter, and setOnClickListener attaches
        // its listeners to that adapter; reversing them dereferences null.
        init(rootView);
        setOnClickListener();
    }

    private void init(View rootView) {
        // Empty title for the top bar.
        setTopbar(rootView, "");
        showHelp();
        // Reads the cast as int, so the stored value under SEX must have been written as an int,
        // as setSex does.
        sex = (int) SPUtils.get(_mActivity, CONFIG_COW.SEX, 1);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(_mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same list instance as the field, not a copy, which is why later
        // in-place edits need only a notify call.
        mainPageAdapter = new MainPageAdapter(_mActivity, loveTalkItemBeans);
        mainPageAdapter.setVerbalTrickItemListener(this);
        mRecyclerView.setAdapter(mainPageAdapter);
        // Starts the load chain getStar, then getData, then getLovePeriod. It runs last in init
        // because every callback in that chain uses mainPageAdapter, which must already exist.
        getStar();
    }

    /**
     * Shows the help video dialog on first launch only.
     */
    private void showHelp() {
        // Defaults to true when the key is absent, so a fresh install sees the dialog.
        boolean isFirst = (boolean) SPUtils.get(_mActivity, CONFIG_COW.ISFIRST, true);
        if (isFirst) {
            new HelpVideoDialog(_mActivity);
            // The flag is written right after the dialog is constructed, not when it is closed, so
            // the dialog appears at most once even if the user leaves at once.
            SPUtils.put(_mActivity, CONFIG_COW.ISFIRST, false);
        }
    }

    /**
     * Offers a sex choice once, for logged-in users only.
     */
    private void showSex() {
        Boolean showSexSelect = (Boolean) SPUtils.get(_mActivity, CONFIG_COW.SHOW_SEX_SELECT, true);
        // Both conditions must hold: a non-empty token and the flag still true. The flag is
        // cleared before the dialog, so the prompt never reappears even if the user makes no
        // choice or the request fails.
        if (!TextUtils.isEmpty((String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "")) && showSexSelect) {
            SPUtils.put(_mActivity, CONFIG_COW.SHOW_SEX_SELECT, false);
            CustomSelectorDialog selectorDialog = new CustomSelectorDialog(_mActivity, "设置性别，查看专属内容", SexUtils.getSexArray(), new CustomSelectorDialog.OnDialogSelectListener() {
                @Override
                public void onSelectText(int position, String text) {
                    // Re-reads the token at selection time instead of capturing it when the dialog
                    // is built.
                    String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
                    RestClient.builder()
                            .setUrl("user/detail/edit")
                            .setParams("token", token)
                            .setParams("sex", SexUtils.getSexCode(text))
                            .success(new ISuccess() {
                                @Override
                                public void onSuccess(String response) {
                                    ToastUtil.showShort(_mActivity, "设置成功");
                                }
                            })
                            .failure(new IFailure() {
                                @Override
                                public void onFailure() {

                                }
                            })
                            .build().post();
                }
            });
        }

    }

    /**
     * The caller has already flipped the sex field before this request. The stored preference is
     * written only on success; a failed request puts the field back to the stored value.
     */
    private void setSex(final int sex) {
        // An empty token is still sent; the click handler blocks the request before this when no
        // token is stored.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder()
                .setUrl("user/detail/edit")
                .setParams("token", token)
                .setParams("sex", sex)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Any value other than 1 gets the second message, so 0 is reported as the
                        // second choice.
                        if (sex == 1)
                            ToastUtil.showShort(_mActivity, "已切换成男生专属");
                        else
                            ToastUtil.showShort(_mActivity, "已切换成女生专属");
                        // Persisting only here keeps preferences in step with the server. For
                        // example, stored 1, tap: the field becomes 0, setSex(0) succeeds, 0 is
                        // stored, and getData rebuilds the rows.
                        SPUtils.put(_mActivity, CONFIG_COW.SEX, sex);
                        getData();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Restores the field from preferences, undoing the caller's optimistic
                        // flip, so the next tap toggles from the real stored value.
                        HomePageFragment.this.sex = (int) SPUtils.get(_mActivity, CONFIG_COW.SEX, 1);
                        ToastUtil.showShort(_mActivity, "设置失败");
                    }
                })
                .build().post();
    }

    private void setOnClickListener() {
        // Child-view taps inside rows are dispatched by view id; the position is the adapter row
        // index.
        mainPageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_gift:
                        _mActivity.start(BookMijiFragment.newInstance());
                        break;

                    case R.id.img_sex:
                        // Without a token the toggle is refused before sex is touched, so no
                        // request is made and state is unchanged.
                        if (TextUtils.isEmpty((String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, ""))) {
                            ToastUtil.showShort(_mActivity, "请您先登录后才能设置性别");
                            return;
                        }
                        // Toggle: 1 becomes 0, and any other value, including 0, becomes 1.
                        if (sex == 1) {
                            sex = 0;
                            setSex(0);
                        } else {
                            sex = 1;
                            setSex(1);
                        }
                        break;

                    case R.id.lt_option_real:
                        // The first argument is a fixed server id string and the third is the
                        // screen title; the middle 1 is passed through unchanged.
                        _mActivity.start(CaseListFragment.newInstance("35707889328221", 1, "聊天实战"));
                        break;

                    case R.id.lt_option_think:
                        _mActivity.start(CaseListFragment.newInstance("111", 1, "聊天思维"));
                        break;

                    case R.id.lt_option_kiss:
                        // Passes null as the first argument and a fixed id string plus the screen
                        // title.
                        _mActivity.start(TalkContentListFragment.newInstance(null, "38836213477448", "牵手接吻"));
                        break;

                    case R.id.lt_option_date:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35604736376926", "约会"));
                        break;

                    case R.id.lt_sp_open:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35574579814515", "直白开场"));
                        break;

                    case R.id.lt_sp_talk:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35606003183698", "幽默聊天"));
                        break;

                    case R.id.lt_sp_up:
                        _mActivity.start(TalkContentListFragment.newInstance(null, "35603396198492", "关系升高"));
                        break;

                    case R.id.lt_birthday:
                        _mActivity.start(BirthdayListFragment.newInstance());
                        break;

                    case R.id.lt_du:
                        _mActivity.start(DuSoupFragment.newInstance());
                        break;

                    case R.id.lt_love_school:
                        _mActivity.start(LoveStudyFragment.newInstance());
                        break;

                    case R.id.lt_search:
                        _mActivity.start(HotSearchListFragment.newInstance());
                        break;

                    // The five period controls map to indices 0 to 4 of loveProblemTypeBeans;
                    // startPeriod ignores an index the list does not reach.
                    case R.id.lt_period_1:
                        startPeriod(0);
                        break;

                    case R.id.lt_period_2:
                        startPeriod(1);
                        break;

                    case R.id.lt_period_3:
                        startPeriod(2);
                        break;

                    case R.id.lt_period_4:
                        startPeriod(3);
                        break;

                    case R.id.lt_period_5:
                        startPeriod(4);
                        break;

                    case R.id.img_period_1:
                        // The title comes from the view's tag stored under the R.id.Title key and
                        // is passed as the third argument, unlike the two-argument call in the row
                        // click handler.
                        String title = (String) view.getTag(R.id.Title);
                        // Reads the problem type from the row at the tapped adapter position, so
                        // it depends on that row carrying a loveProblemTypeBean.
                        LoveProblemTypeBean loveProblemTypeBean = loveTalkItemBeans.get(position).loveProblemTypeBean;
                        _mActivity.start(QuestionListFragment.newInstance(loveProblemTypeBean.id, loveProblemTypeBean.title, title));
                        break;

                    case R.id.lt_verbalzz_trick:
                        _mActivity.start(MyQAFragment.newInstance());
                        break;

                    case R.id.img_period_2:
                        String title2 = (String) view.getTag(R.id.Title);
                        LoveProblemTypeBean loveProblemTypeBean2 = loveTalkItemBeans.get(position).loveProblemTypeBean;
                        _mActivity.start(QuestionListFragment.newInstance(loveProblemTypeBean2.id, loveProblemTypeBean2.title, title2));
                        break;

                    case R.id.rlt_title:
                        // The tag is the section title text and is matched exactly. Any other
                        // title does nothing, and a missing tag throws on equals.
                        String text = (String) view.getTag();
                        // The strings compared here are the same titles addFm and addExcellence
                        // put into their title rows.
                        if (text.equals("精彩文章")) {
                            _mActivity.start(CaseCatgFragment.newInstance());
                        } else if (text.equals("恋爱现场")) {
                            _mActivity.start(CaseListFragment.newInstance("112", 1, "恋爱现场"));
                        } else if (text.equals("推荐FM")) {
                            _mActivity.start(VoiceListFragment.newInstance("推荐FM", 0, ""));
                        }
                        break;

                    case R.id.tv_article_more:
                        _mActivity.start(CaseCatgFragment.newInstance());
                        break;

                    case R.id.tv_change:
                        // Both this control and btn_star_info open the star screen for the current
                        // starNum.
                        _mActivity.start(StarInfoFragment.newInstance(starNum));
                        break;

                    case R.id.btn_star_info:
                        _mActivity.start(StarInfoFragment.newInstance(starNum));
                        break;

                    case R.id.lt_voice_item:
                        // The tag is taken as the audio URL for the player fragment.
                        String url = (String) view.getTag();
                        _mActivity.start(MP3PlayFragment.newInstance(url));
                        break;
                }

            }
        });

        // Whole-row taps; unlike the child listener, these compare the id of the row's root view.
        mainPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lt_get_gift:
                        _mActivity.start(BookMijiFragment.newInstance());
                        break;

                    case R.id.rlt_list_item:
                        // The article id comes from the plain tag and a VIP flag from the
                        // R.id.showVip tag, which must hold an Integer or the unboxing cast fails.
                        String id = (String) view.getTag();
                        int showVip = (int) view.getTag(R.id.showVip);
                        // The detail URL is ARTICLE_URL with the id appended.
                        // CommonUtils.isMemberCanWatch gets both, the page title and the 2 passed
                        // through unchanged.
                        String url = CONFIG_COW.ARTICLE_URL + id;
                        CommonUtils.isMemberCanWatch(_mActivity, id, url, "内容详情", 2, showVip);
                        break;

                    case R.id.lt_question_time:
                        LoveProblemTypeBean loveProblemTypeBean = loveTalkItemBeans.get(position).loveProblemTypeBean;
                        _mActivity.start(QuestionListFragment.newInstance(loveProblemTypeBean.id, loveProblemTypeBean.title));
                        break;

                    case R.id.video_item:
                        // The row tag must hold the VideoItemBean itself; its link and VIP flag go
                        // to the membership check, with false as the last argument.
                        VideoItemBean videoItemBean = (VideoItemBean) view.getTag();
                        CommonUtils.isMemberCanWatchVideo(_mActivity, videoItemBean.videoLink, videoItemBean.showVip, false);
                        break;
                }

            }
        });
    }

    /**
     * loveProblemTypeBeans fills only once getLovePeriod has succeeded; until then the list is
     * empty and a period tap does nothing.
     */
    private void startPeriod(int index) {
        // Example: with three types loaded, index 2 opens the third type, while index 3 fails the
        // size test because 3 > 3 is false, and nothing happens.
        if (loveProblemTypeBeans.size() > index)
            _mActivity.start(QuestionListFragment.newInstance(loveProblemTypeBeans.get(index).id, loveProblemTypeBeans.get(index).title));
    }

    private void getLovePeriod() {
        RestClient.builder()
                .setUrl("youaskianswer/time")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A response that does not parse gives null, and the guard below then
                        // leaves the previous list in place.
                        LoveProblemTypeBean loveProblemTypeBean = new GSONUtil<LoveProblemTypeBean>().JsonStrToObject(response, LoveProblemTypeBean.class);
                        // This replaces the list reference outright, but only with a parsed list,
                        // so the period clicks never see null.
                        // Success does not notify the adapter; only failure and error do.
                        if (loveProblemTypeBean != null && loveProblemTypeBean.data != null)
                            loveProblemTypeBeans = loveProblemTypeBean.data;
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // Both failure paths only redraw the current rows; loveProblemTypeBeans
                        // keeps its old contents.
                        mainPageAdapter.notifyDataSetChanged();
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                mainPageAdapter.notifyDataSetChanged();
            }
        }).build().post();
    }

    private void getStar() {
        // A full URL, not a relative path like the other calls, and sent as GET. Both the success
        // and failure callbacks continue the chain into getData, so the home page loads even
        // without star data.
        RestClient.builder()
                .setUrl("https://route.showapi.com/872-1")
                .setParams("showapi_appid", "YOUR_SHOWAPI_APPID")
                .setParams("star", StarUtils.getStarCode(starNum))
                .setParams("showapi_sign", "YOUR_SHOWAPI_SIGN")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Stored as parsed and may be null if the response does not match
                        // StarBean; isAddStar is still set true.
                        starBean = new GSONUtil<StarBean>().JsonStrToObject(response, StarBean.class);
                        isAddStar = true;
                        getData();
                    }
                }).failure(new IFailure() {
            @Override
            public void onFailure() {
                isAddStar = false;
                getData();
            }
        }).build().get();
    }

    /**
     * Banner callback from the adapter: the type decides the target and value is reused as the
     * link.
     */
    @Override
    public void onBannerChildClick(int position, BannerBean bannerBean) {
        int type = bannerBean.type;
        String link = bannerBean.value;
        // Type 0 opens the web view with ARTICLE_URL plus the value, 1 launches the video activity
        // with it, 2 opens a course detail screen, and any other type is ignored.
        if (type == 0) {
            _mActivity.start(WebViewFragment.newInstance(link, CONFIG_COW.ARTICLE_URL + link, "文章详情", 2));
        } else if (type == 1) {
            PLVideoViewNewActivity.Launch(getActivity(), link, false);
        } else if (type == 2) {
            _mActivity.start(VideoCourseDetailFragment.newInstance("课程详情", link));
        }
    }

    @Override
    public void onItemChildClick(View view, int position, String url, String showVip) {

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    /**
     * Rows from addTopView, addPeriod, addOption and addGift carry only a ViewType and no data of
     * their own.
     */
    private void addTopView() {
        LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
        loveTalkItemBean.ViewType = 12;
        loveTalkItemBeans.add(loveTalkItemBean);
    }

    private void addPeriod() {
        LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
        loveTalkItemBean.ViewType = 26;
        loveTalkItemBeans.add(loveTalkItemBean);
    }

    private void addOption() {
        LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
        loveTalkItemBean.ViewType = 4;
        loveTalkItemBeans.add(loveTalkItemBean);
    }

    private void addBanner() {
        // Checks only for null, so an empty banner list still adds a banner row.
        if (mHomePageBean.data.banners != null) {
            LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
            loveTalkItemBean.ViewType = 1;
            loveTalkItemBean.bannerList = mHomePageBean.data.banners;
            loveTalkItemBeans.add(loveTalkItemBean);
        }
    }

    /**
     * Two dependent GETs: the first fetches the picture categories, the second fetches items for
     * the first category.
     */
    private void getCpHeadData() {
        RestClient.builder()
                .setUrl("couplesPic/type")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Takes data.get(0) without a size check, so the nested request needs at
                        // least one category in the response.
                        TabClassifyBean classifyBean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        RestClient.builder()
                                .setUrl("couplesPic/getByType")
                                .setParams("type", classifyBean.data.get(0).id)
                                .success(new ISuccess() {
                                    @Override
                                    public void onSuccess(String response) {
                                        Log.e("response", response);
                                        AvatarBean bean = new GSONUtil<AvatarBean>().JsonStrToObject(response, AvatarBean.class);
                                        LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
                                        // The avatar row is appended after whatever rows exist,
                                        // with no clear, so each call adds one more row.
                                        loveTalkItemBean.ViewType = 24;
                                        loveTalkItemBean.avatarBeanList = bean.data;
                                        loveTalkItemBeans.add(loveTalkItemBean);
                                        mainPageAdapter.notifyDataSetChanged();
                                    }
                                }).error(new IError() {
                            @Override
                            public void onError(int code, String msg) {

                            }
                        }).build().get();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {

                    }
                }).build().get();

    }

    /**
     * Entry point for rebuilding the home rows; both getStar callbacks and a successful setSex
     * call it, so a sex switch refreshes content.
     */
    private void getData() {
        // The token is read on each call, so a login or logout between reloads is picked up.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder()
                .setUrl("index/info")
                .setParams("version", DeviceUtils.getAppVersionName(_mActivity))
                .setParams("token", token)
                .setParams("equipmentType", 2)
                .setParams("bannelVersionNum", CONFIG_COW.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response is cached before parsing, so even a non-200 or
                        // unparsable reply overwrites the stored copy.
                        SPUtils.put(getActivity(), CONFIG_COW.HOMEDATA, response);
                        mHomePageBean = new GSONUtil<HomePageBean>().JsonStrToObject(response, HomePageBean.class);
                        // Only a parsed bean with code 200 rebuilds the rows; any other reply
                        // leaves the current rows and list untouched.
                        if (mHomePageBean != null && mHomePageBean.code == 200) {
                            // The pay-success message is stored only inside this branch, so a
                            // response without a WeChat link leaves both stored values as they
                            // were.
                            if (mHomePageBean.data.linkInfo != null && mHomePageBean.data.linkInfo.linkWechat != null) {
                                SPUtils.put(_mActivity, CONFIG_COW.WECHAT, mHomePageBean.data.linkInfo.linkWechat);
                                SPUtils.put(_mActivity, CONFIG_COW.PAY_SUCCESS_MSG, mHomePageBean.data.paySuccessMessage);
                            }
                            // reloading (e.g. after switching sex) must not append the items a second time
                            loveTalkItemBeans.clear();
                            // Rows are appended in this order: top view, the FM title and FM list
                            // when FM items exist, the gift row, then the period row.
                            addTopView();
                            addFm();
                            addGift();
                            addPeriod();
                            // Started before the notify, but its success handler replaces only
                            // loveProblemTypeBeans and does not touch the row list.
                            getLovePeriod();
                            mainPageAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .error(new IError() {
                    // Only the error path reports to the user, showing the server's message as a
                    // toast.
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("index_response", msg);
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build().post();
    }

    private void addFm() {
        List<FMItemBean> fmItemBeans = mHomePageBean.data.excellenceFms;
        // Both null and empty skip the section, so no orphan title row is added.
        if (fmItemBeans != null && fmItemBeans.size() > 0) {
            LoveTalkItemBean fmTitle = new LoveTalkItemBean();
            // The title text set below is the one the rlt_title handler matches to open the FM
            // list screen.
            fmTitle.ViewType = 8;
            HomeTitleItemBean titleItemBean = new HomeTitleItemBean();
            titleItemBean.titleName = "推荐FM";
            fmTitle.titleItemBean = titleItemBean;
            loveTalkItemBeans.add(fmTitle);

            LoveTalkItemBean fmItem = new LoveTalkItemBean();
            // A single row holds the whole FM list instead of one row per item.
            fmItem.ViewType = 7;
            fmItem.fmItemBeans = fmItemBeans;
            loveTalkItemBeans.add(fmItem);
        }
    }

    private void addArticle() {
        // Null and empty lists add nothing.
        if (mHomePageBean.data.articleExcellences != null && mHomePageBean.data.articleExcellences.size() > 0) {
            List articleBeans = new ArrayList<>();
            // With more than four articles only the first four are copied; for example, seven
            // articles give a row of four.
            if (mHomePageBean.data.articleExcellences.size() > 4) {
                for (int i = 0; i < 4; i++) {
                    articleBeans.add(mHomePageBean.data.articleExcellences.get(i));
                }
            }
            LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
            loveTalkItemBean.ViewType = 19;
            loveTalkItemBean.articleExcellences = articleBeans;
            loveTalkItemBeans.add(loveTalkItemBean);
        }
    }

    private void addGift() {
        LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
        loveTalkItemBean.ViewType = 13;
        loveTalkItemBeans.add(loveTalkItemBean);
    }

    /**
     * Appends a standalone section title row of the same type the FM, trials and excellence
     * sections use for their headings.
     */
    private void addTitle(String title) {
        LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
        loveTalkItemBean.ViewType = 8;
        HomeTitleItemBean titleItemBean = new HomeTitleItemBean();
        titleItemBean.titleName = title;
        loveTalkItemBean.titleItemBean = titleItemBean;
        loveTalkItemBeans.add(loveTalkItemBean);
    }

    private void addTrials() {
        // Like the other sections, it adds a title row followed by one content row holding the
        // whole list, and only when the list is non-empty.
        if (mHomePageBean.data.trials != null && mHomePageBean.data.trials.size() > 0) {
            LoveTalkItemBean titleItem = new LoveTalkItemBean();
            titleItem.ViewType = 8;
            titleItem.titleItemBean = new HomeTitleItemBean();
            titleItem.titleItemBean.titleName = "每日一测";
            loveTalkItemBeans.add(titleItem);

            LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
            loveTalkItemBean.trialsBeanList = mHomePageBean.data.trials;
            loveTalkItemBean.ViewType = 17;
            loveTalkItemBeans.add(loveTalkItemBean);
        }

    }

    private void addExcellence() {
        if (mHomePageBean.data.excellences != null && mHomePageBean.data.excellences.size() > 0) {
            LoveTalkItemBean titleItem = new LoveTalkItemBean();
            titleItem.ViewType = 8;
            titleItem.titleItemBean = new HomeTitleItemBean();
            // This title is the one the rlt_title handler maps to the case list with fixed id 112.
            titleItem.titleItemBean.titleName = "恋爱现场";
            loveTalkItemBeans.add(titleItem);

            LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
            loveTalkItemBean.excellences = mHomePageBean.data.excellences;
            loveTalkItemBean.ViewType = 18;
            loveTalkItemBeans.add(loveTalkItemBean);
        }
    }
}
