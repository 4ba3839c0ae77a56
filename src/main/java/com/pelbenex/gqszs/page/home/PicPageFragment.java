/*
 * Picture-browsing page that runs in one of two modes, set by the "type" argument. TYPE_SHOW uses
 * the display/surface endpoints; any other value uses the couplesPic wallpaper endpoints. Both
 * modes first fetch the category list. That list fills a horizontal tab row, and then one content
 * request is made per category. Each successful response adds one titled section to
 * picIndexContentBeanList, which the vertical adapter shares. Sections therefore appear in the
 * order responses arrive, not in category order. Tapping a tab opens a detail fragment for that
 * category, and the switchContentFragment overloads swap content inside an existing child fragment
 * of the matching class.
 */
package com.pelbenex.gqszs.page.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.adapter.PicTypeAdapter;
import com.pelbenex.gqszs.adapter.ShowPicIndexContentAdapter;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.fragment.LoveAvatarContentFragment;
import com.pelbenex.gqszs.fragment.ShowGroupContentFragment;
import com.pelbenex.gqszs.fragment.WallpaperContentFragment;
import com.pelbenex.gqszs.model.ClassifyBean;
import com.pelbenex.gqszs.model.ExhibitionBean;
import com.pelbenex.gqszs.model.PicIndexContentBean;
import com.pelbenex.gqszs.model.TabClassifyBean;
import com.pelbenex.gqszs.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PicPageFragment extends RainBowDelegate {
    private RecyclerView recycler_view, recycler_view_type;
    public static final int TYPE_EMOJI = 2;
    public static final int TYPE_SHOW = 1;
    /**
     * Stays 0 when no arguments are set, which falls into the emoji branch because only TYPE_SHOW
     * is tested.
     */
    private int type;
    private LinearLayout lt_guide_four_step, lt_avatar_top, lt_avatar_mid;
    private ShowPicIndexContentAdapter showPicIndexContentAdapter;
    /**
     * Shared with showPicIndexContentAdapter; sections are appended from network callbacks and
     * never removed.
     */
    private List<PicIndexContentBean> picIndexContentBeanList = new ArrayList<>();

    public static PicPageFragment newInstance(int type) {
        Bundle fragmentBundle = new Bundle();
        PicPageFragment fragment = new PicPageFragment();
        fragmentBundle.putInt("type", type);
        fragment.setArguments(fragmentBundle);
        return fragment;
    }


    @Override
    public Object setLayout() {
        return R.layout.fragment_pic_main;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View v) {
        Bundle args = getArguments();
        if (args != null) {
            // Reads back the value newInstance stored under the same "type" key.
            type = args.getInt("type");
        }
        // Any type other than TYPE_SHOW, including 0, gets the emoji title.
        if (type == TYPE_SHOW) {
            setTopbar(v, "恋爱展示面", true);
        } else {
            setTopbar(v, "聊天表情包", true);
        }

        // Both lists must be looked up before initView, since the network callbacks set their
        // managers and adapters.
        recycler_view_type = v.findViewById(R.id.recycler_view_type);
        recycler_view = v.findViewById(R.id.recycler_view);

        // Starts the chain: category request, then tab row and per-category content requests from
        // its callback.
        initView();

    }


    private void initView() {
        if (type == TYPE_SHOW) {
            getShowsTypes();
        } else {
            getWallTypes();
        }
    }


    /**
     * Sets up the vertical list before any request is sent, because each callback calls
     * notifyDataSetChanged on showPicIndexContentAdapter. It then sends one request per category,
     * so 5 categories mean 5 requests, each for page 1 only.
     */
    private void getShowContent(List<ClassifyBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        showPicIndexContentAdapter = new ShowPicIndexContentAdapter(picIndexContentBeanList);
        recycler_view.setAdapter(showPicIndexContentAdapter);
        for (int i = 0; i < data.size(); i++) {
            getShowContentData(data.get(i).id, data.get(i).value);
        }

    }

    /**
     * Same setup as getShowContent, but each category is loaded from the wallpaper endpoint.
     */
    private void getEmojiContent(List<ClassifyBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        showPicIndexContentAdapter = new ShowPicIndexContentAdapter(picIndexContentBeanList);
        recycler_view.setAdapter(showPicIndexContentAdapter);
        for (int i = 0; i < data.size(); i++) {
            getEmojiContentData(data.get(i).id, data.get(i).value);
        }
    }

    /**
     * GETs page 1 for one category. On code 200 it appends a section titled with the captured
     * value and holding the returned items. A null parse, a non-200 code or a network error adds
     * no section and shows nothing.
     */
    private void getEmojiContentData(String typeId, String value) {
        RestClient.builder()
                .setUrl("couplesPic/getWallpaper")
                .setParams("typeId", typeId)
                .setParams("page", 1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("response", response);

                        ExhibitionBean exhibitionBean = new GSONUtil<ExhibitionBean>().JsonStrToObject(response, ExhibitionBean.class);
                        if (exhibitionBean != null) {
                            if (exhibitionBean.code == 200) {
                                PicIndexContentBean picIndexContentBean = new PicIndexContentBean();
                                picIndexContentBean.value = value;
                                picIndexContentBean.exhibitionBeanList = exhibitionBean.data;
                                // Appended on arrival. If categories A and B are requested and B
                                // answers first, B's section is shown above A's.
                                picIndexContentBeanList.add(picIndexContentBean);
                                showPicIndexContentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int i, String msg) {
                    }
                })
                .build()
                .get();
    }

    /**
     * Same flow as getEmojiContentData, against display/surface/list.
     */
    private void getShowContentData(String typeId, String value) {
        RestClient.builder()
                .setUrl("display/surface/list")
                .setParams("typeId", typeId)
                .setParams("page", 1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("response", response);

                        ExhibitionBean exhibitionBean = new GSONUtil<ExhibitionBean>().JsonStrToObject(response, ExhibitionBean.class);
                        if (exhibitionBean != null) {
                            if (exhibitionBean.code == 200) {
                                PicIndexContentBean picIndexContentBean = new PicIndexContentBean();
                                picIndexContentBean.value = value;
                                picIndexContentBean.exhibitionBeanList = exhibitionBean.data;
                                picIndexContentBeanList.add(picIndexContentBean);
                                showPicIndexContentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int i, String msg) {
                    }
                })
                .build()
                .get();
    }


    /**
     * Builds the horizontal category tabs from the same data used for the content sections.
     */
    private void initTypeView(TabClassifyBean tabClassifyBean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_type.setLayoutManager(linearLayoutManager);

        PicTypeAdapter picTypeAdapter = new PicTypeAdapter(tabClassifyBean.data);
        recycler_view_type.setAdapter(picTypeAdapter);

        picTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (type == TYPE_SHOW) {
                    // Show mode passes both id and value, while the wallpaper branch passes only
                    // the id.
                    _mActivity.start(ShowGroupContentFragment.newInstance(tabClassifyBean.data.get(pos).id, tabClassifyBean.data.get(pos).value));
                } else {
                    _mActivity.start(WallpaperContentFragment.newInstance(tabClassifyBean.data.get(pos).id));
                }
            }
        });
    }


    /**
     * Loads couplesPic/type and builds only the tab row; it requests no section content. A non-200
     * reply shows the server message, and a network error is ignored.
     */
    public void getTypes() {
        RestClient.builder()
                .setUrl("couplesPic/type")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TabClassifyBean tabClassifyBean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        if (tabClassifyBean != null && tabClassifyBean.code == 200) {
                            initTypeView(tabClassifyBean);
                        } else if (tabClassifyBean != null) {
                            ToastUtil.showShort(_mActivity, tabClassifyBean.message);

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int i, String msg) {

                    }
                })
                .build()
                .get();
    }


    /**
     * For show mode, the tabs are built first and then the sections are loaded from the same
     * category list.
     */
    private void getShowsTypes() {
        RestClient.builder()
                .setUrl("display/surface/type")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TabClassifyBean tabClassifyBean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        if (tabClassifyBean != null && tabClassifyBean.code == 200) {
                            initTypeView(tabClassifyBean);
                            getShowContent(tabClassifyBean.data);
                        } else if (tabClassifyBean != null) {
                            ToastUtil.showShort(_mActivity, tabClassifyBean.message);

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int i, String msg) {

                    }
                })
                .build()
                .get();
    }

    private void getWallTypes() {
        RestClient.builder()
                .setUrl("couplesPic/wallpaper/type")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TabClassifyBean tabClassifyBean = new GSONUtil<TabClassifyBean>().JsonStrToObject(response, TabClassifyBean.class);
                        if (tabClassifyBean != null && tabClassifyBean.code == 200) {
                            // Sections are requested before the tabs are built. The order has no
                            // effect, since the two go to separate lists.
                            getEmojiContent(tabClassifyBean.data);
                            initTypeView(tabClassifyBean);
                        } else if (tabClassifyBean != null) {
                            ToastUtil.showShort(_mActivity, tabClassifyBean.message);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int i, String msg) {

                    }
                })
                .build()
                .get();
    }

    /**
     * Looks up a child fragment of this class and replaces it with the given one without adding a
     * back-stack entry. If none exists, the call does nothing.
     */
    @SuppressLint("RestrictedApi")
    public void switchContentFragment(ShowGroupContentFragment fragment) {
        SupportFragment showContentFragment = findChildFragment(ShowGroupContentFragment.class);
        if (showContentFragment != null) {
            showContentFragment.replaceFragment(fragment, false);
        }
    }


    /**
     * Same lookup-and-replace as above, for LoveAvatarContentFragment.
     */
    @SuppressLint("RestrictedApi")
    public void switchContentFragment(LoveAvatarContentFragment fragment) {
        SupportFragment loveAvatarContentFragment = findChildFragment(LoveAvatarContentFragment.class);
        if (loveAvatarContentFragment != null) {
            loveAvatarContentFragment.replaceFragment(fragment, false);
        }
    }


    /**
     * Same lookup-and-replace as above, for WallpaperContentFragment.
     */
    @SuppressLint("RestrictedApi")
    public void switchContentFragment(WallpaperContentFragment fragment) {
        SupportFragment wallpaperContentFragment = findChildFragment(WallpaperContentFragment.class);
        if (wallpaperContentFragment != null) {
            wallpaperContentFragment.replaceFragment(fragment, false);
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        //返回不显示展示面引导
        SPUtils.put(getActivity(), CONFIG_COW.IS_GUIDE_FIRST, false);
        // Returning false leaves back handling to the default, so the page still closes after the
        // flag is saved.
        return false;
    }

}
