/*
 * Home screen with a search box, a row of saved search tags and a vertical list of phrase
 * categories. The category list is loaded from the "word" endpoint and appended to
 * loveTalkItemBeans, the same list object the adapter reads, so every append must be followed by
 * notifyDataSetChanged. Search history lives in SPUtils as one comma-joined string that
 * HistorySearchReset reads, extends and turns back into tags. A search needs a stored token;
 * without one the search tap opens the login page instead. List clicks and adapter callbacks each
 * start another fragment through _mActivity.start.
 */
package com.pelbenex.gqszs.page.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.device.DeviceUtils;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.adapter.HomeVerbalTrickAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.fragment.WebViewFragment;
import com.pelbenex.gqszs.model.BannerBean;
import com.pelbenex.gqszs.model.HomePageBean;
import com.pelbenex.gqszs.model.LoveTalkItemBean;
import com.pelbenex.gqszs.model.VerbalTrickPageBean;
import com.pelbenex.gqszs.page.user.LoginViewFragment;
import com.pelbenex.gqszs.utils.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoveTalkHomeFragment extends RainBowDelegate implements HomeVerbalTrickAdapter.VerbalTrickItemListener {
    private RecyclerView recyclerView;
    /**
     * Shared by reference with verbalTrickAdapter: rows are only ever appended here, and the
     * adapter sees them after a notify.
     */
    private List<LoveTalkItemBean> loveTalkItemBeans = new ArrayList<>();
    private HomeVerbalTrickAdapter verbalTrickAdapter;
    private HomePageBean mHomePageBean;
    private SwipeRefreshLayout verbal_refresh;
    private TextView tv_search;
    private EditText etSearch;
    private AutoFlowLayout autoFlowLayoutHistory;

    /**
     * In-memory copy of the SEARCH_HISTORY preference, keywords joined by commas in the order they
     * were searched.
     */
    private String searchHistory = "";
    private String mWords = "0";

    public static LoveTalkHomeFragment newInstance() {
        Bundle fragmentBundle = new Bundle();
        LoveTalkHomeFragment loveTalkHomeFragment = new LoveTalkHomeFragment();
        loveTalkHomeFragment.setArguments(fragmentBundle);
        return loveTalkHomeFragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_home_speech;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View v) {
        init(v);
    }

    private void init(View v) {


        tv_search = v.findViewById(R.id.tv_search);
        autoFlowLayoutHistory = v.findViewById(R.id.flt_history);
        etSearch = v.findViewById(R.id.et_search);
        // Clears the ISFIRST flag each time this view is bound.
        SPUtils.put(_mActivity, CONFIG_COW.ISFIRST, false);


        recyclerView = v.findViewById(R.id.recyclerView);
        verbal_refresh = v.findViewById(R.id.verbal_refresh);
        // Pull-to-refresh is switched off, so the category list is loaded once per bind.
        verbal_refresh.setEnabled(false);

        // An empty keyword adds nothing and only draws the tags already stored.
        HistorySearchReset("");
        setEtSearchIntent();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);


        // The adapter gets the same list instance that addTalkSpeech later appends to.
        verbalTrickAdapter = new HomeVerbalTrickAdapter(_mActivity, loveTalkItemBeans);
        verbalTrickAdapter.setVerbalTrickItemListener(this);
        recyclerView.setAdapter(verbalTrickAdapter);
        // Runs after setAdapter, so the success callback's notifyDataSetChanged has an attached
        // adapter to refresh.
        getVerbalTrickData();
        verbalTrickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These ids belong to child views inside adapter rows, not to this fragment's
                // layout.
                switch (view.getId()) {
                    case R.id.img_show:
                        _mActivity.start(PicPageFragment.newInstance(PicPageFragment.TYPE_SHOW));
                        break;
                    case R.id.img_emoji:
                        _mActivity.start(PicPageFragment.newInstance(PicPageFragment.TYPE_EMOJI));
                        break;
                    case R.id.tv_search:
                        getTag();
                        break;
                    case R.id.search_item:
                        _mActivity.start(HotSearchListFragment.newInstance());
                        break;
                    case R.id.img_help:
                        _mActivity.start(WebViewFragment.newInstance("", "https://help.example/help/one/20.html", "使用帮助", 1));
                        break;
                }
            }
        });

    }

    private void setEtSearchIntent() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is saved before the token check, so a keyword is stored even when the
                // user is then sent to log in. Blank input stores nothing.
                HistorySearchReset(etSearch.getText().toString().trim());
                String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
                if (!TextUtils.isEmpty(token)) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        // Emptiness is tested on the trimmed text, but the untrimmed text is
                        // passed on. The box is cleared only after a search is started.
                        _mActivity.start(TalkContentListFragment.newInstance(etSearch.getText().toString(), null, ""));
                        etSearch.setText("");
                    } else {
                        ToastUtil.showShort(_mActivity, "请输入妹子说的话搜索聊天话术");
                    }
                } else {
                    _mActivity.start(LoginViewFragment.newInstance());
                    ToastUtil.showShort(_mActivity, "暂未登录,请登录后查询！");
                }
            }
        });
    }

    /**
     * Reloads the stored history, appends the keyword with a comma if there is one, saves it, then
     * rebuilds the tags. For example, stored "a,b" plus keyword "c" gives "a,b,c" and three tags.
     * Repeats are not removed, and a keyword that contains a comma becomes several tags.
     */
    private void HistorySearchReset(String keyword) {
        searchHistory = (String) SPUtils.get(_mActivity, CONFIG_COW.SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(keyword)) {
            if (!TextUtils.isEmpty(searchHistory)) {
                searchHistory += ("," + keyword);
            } else {
                searchHistory = keyword;
            }
            SPUtils.put(_mActivity, CONFIG_COW.SEARCH_HISTORY, searchHistory);
        }
        // With nothing stored, splitting the empty string gives one empty element, which the check
        // below uses to hide the layout.
        final String[] split = searchHistory.split(",");
        if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
            autoFlowLayoutHistory.setVisibility(View.VISIBLE);
            // Old tag views are cleared before the new adapter is set, so tags are not drawn
            // twice.
            autoFlowLayoutHistory.clearViews();
            autoFlowLayoutHistory.setAdapter(new FlowAdapter(Arrays.asList(split)) {
                @Override
                public View getView(int position) {
                    View v = getActivity().getLayoutInflater().inflate(R.layout.layout_text_item, null);
                    TextView tvTypeItem = v.findViewById(R.id.tv_search_item);
                    // Both the tag views and the click handler index the same final split array,
                    // so position matches the tag shown.
                    tvTypeItem.setText(split[position]);
                    return v;
                }
            });
            autoFlowLayoutHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    String keyword =split[position];
                    // Tapping a tag only fills the box; the search still needs a tap on tv_search.
                    etSearch.setText(keyword);

                }
            });
        } else {
            autoFlowLayoutHistory.setVisibility(View.GONE);
        }

    }


    /**
     * Posts index/info with app version, token and equipment type 2. The raw response is cached
     * under HOMEDATA before parsing. A code of 200 triggers the category load.
     */
    private void getMainData() {
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
        RestClient.builder()
                .setUrl("index/info")
                .setParams("version", DeviceUtils.getAppVersionName(_mActivity))
                .setParams("token", token)
                .setParams("equipmentType", 2)
                .setParams("bannelVersionNum",CONFIG_COW.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        SPUtils.put(getActivity(), CONFIG_COW.HOMEDATA, response);
                        mHomePageBean = new GSONUtil<HomePageBean>().JsonStrToObject(response, HomePageBean.class);
                        if (mHomePageBean != null && mHomePageBean.code == 200) {
                            getVerbalTrickData();
                        }

                        // The contact and payment-message prefs are written only when a linkWechat
                        // value is present.
                        if(mHomePageBean!=null&&mHomePageBean.data.linkInfo!=null&&mHomePageBean.data.linkInfo.linkWechat!=null){
                            SPUtils.put(_mActivity, CONFIG_COW.WECHAT, mHomePageBean.data.linkInfo.linkWechat);
                            SPUtils.put(_mActivity, CONFIG_COW.PAY_SUCCESS_MSG, mHomePageBean.data.paySuccessMessage);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int i, String msg) {
                        Log.e("index_response", msg);
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();

    }

    /**
     * Posts to "word". On code 200 it appends one row per category and refreshes. A failed call
     * only shows the error message.
     */
    private void getVerbalTrickData() {
        RestClient.builder()
                .setUrl("word")
                .setParams("bannelVersionNum",CONFIG_COW.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        VerbalTrickPageBean verbalTrickPageBean = new GSONUtil<VerbalTrickPageBean>().JsonStrToObject(response, VerbalTrickPageBean.class);
                        if (verbalTrickPageBean != null && verbalTrickPageBean.code == 200) {
                            addTalkSpeech(verbalTrickPageBean);
                            verbalTrickAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int i, String msg) {
                        ToastUtil.showShort(_mActivity, msg);
                    }
                })
                .build()
                .post();
    }

    /**
     * Each of these three helpers appends one placeholder row whose ViewType alone picks the
     * adapter layout: 2 here, 12 and 20 below.
     */
    private void addSearch() {
        LoveTalkItemBean loveTalkItemBean = new LoveTalkItemBean();
        loveTalkItemBean.ViewType = 2;
        loveTalkItemBeans.add(loveTalkItemBean);
    }

    private void addTopView() {
        LoveTalkItemBean talkItemBean = new LoveTalkItemBean();
        talkItemBean.ViewType = 12;
        loveTalkItemBeans.add(talkItemBean);
    }

    private void addOption() {
        LoveTalkItemBean talkItemBean = new LoveTalkItemBean();
        talkItemBean.ViewType = 20;
        loveTalkItemBeans.add(talkItemBean);
    }

    /**
     * Appends one ViewType 3 row per category after any rows already present. For example, 4
     * categories add 4 rows. Nothing is cleared first, so each successful load adds a further set.
     */
    private void addTalkSpeech(VerbalTrickPageBean verbalTrickPageBean) {
        for (int i = 0; i < verbalTrickPageBean.data.categorys.size(); i++) {
            LoveTalkItemBean talkItemBean = new LoveTalkItemBean();
            talkItemBean.ViewType = 3;
            talkItemBean.verbalTrickCategorys = verbalTrickPageBean.data.categorys.get(i);
            loveTalkItemBeans.add(talkItemBean);
        }
    }


    @Override
    public void onItemChildClick(View v, int position, String source, String type) {

        // Opens the content list by source and type with a null keyword, the reverse of the search
        // path, which passes the keyword and leaves source null.
        _mActivity.start(TalkContentListFragment.newInstance(null, source, type));
    }

    @Override
    public void onBannerChildClick(int position, BannerBean bannerBean) {
        // The banner value is passed through as-is and is also appended to ARTICLE_URL to form the
        // page address.
        _mActivity.start(WebViewFragment.newInstance(bannerBean.value, CONFIG_COW.ARTICLE_URL + bannerBean.value, "内容详情", 2));
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
