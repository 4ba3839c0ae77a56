/*
 * Builds the user-centre screen. It binds the layout's rows, fills a flipper with fifty masked
 * sample user names, and sends each row's click to a fragment, an activity, a web page or a
 * confirm dialog. onBindView must call assignViews before initData and initListener, because both
 * read the view fields that assignViews fills. Profile data comes from reGetUserInfo, which runs
 * each time the fragment becomes visible: it posts the stored token, shows the name, avatar and
 * VIP state, and writes the returned values back through SPUtils. Logout and account deletion post
 * the token, clear the stored profile keys and then rerun that refresh, which hands control to the
 * parent IndexFragment once no token is left.
 */
package com.pelbenex.gqszs.page.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.activity.AboutUsFiveActivity;
import com.pelbenex.gqszs.activity.AccountSettingActivity;
import com.pelbenex.gqszs.activity.WebFiveActivity;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.fragment.BookMijiFragment;
import com.pelbenex.gqszs.fragment.ExhibitionFragment;
import com.pelbenex.gqszs.fragment.MyCollectionFragment;
import com.pelbenex.gqszs.fragment.SuggestionsFragment;
import com.pelbenex.gqszs.fragment.UserKeListFragment;
import com.pelbenex.gqszs.fragment.VideoTeachFragment;
import com.pelbenex.gqszs.fragment.WebViewFragment;
import com.pelbenex.gqszs.model.LoginBean;
import com.pelbenex.gqszs.page.caseView.CaseCatgFragment;
import com.pelbenex.gqszs.page.caseView.CaseListFragment;
import com.pelbenex.gqszs.page.index.IndexFragment;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.DataCleanManager;
import com.pelbenex.gqszs.utils.SPUtils;
import com.pelbenex.gqszs.widget.ConfirmDialog;
import com.pelbenex.gqszs.widget.GlideCircleWithBorder;
import com.paradoxie.autoscrolltextview.VerticalTextview;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends RainBowDelegate implements View.OnClickListener{

    private ImageView imgHead;
    private TextView tvName,tv_vip_time,tv_vip_sign;
    private LinearLayout ltUserRecord;
    private LinearLayout ltMyCousers;
    private LinearLayout ltMyCollects;
    private LinearLayout ltMyRecord;
    /*
    *  编辑资料
    * */
    private LinearLayout lt_setting;
    private LinearLayout lt_edit_info;
    private RelativeLayout rlt_user;
    /*
    *成长等级
    * */
    private LinearLayout lt_grade;
    /*
    *使用帮助
    * */
    private LinearLayout lt_help;
    /*
    *联系客服
    * */
    private LinearLayout ltContactService;
    /*
    *隐私政策
    * */
    private LinearLayout lt_private;
    /*
    *清理缓存
    * */
    private LinearLayout lt_clear;
    /*
    *关于我们
    * */
    private LinearLayout lt_about_us;
    /*
    *商务合作
    * */
    private LinearLayout lt_business_cooperation;
    /*
    *切换账号
    * */
    private LinearLayout lt_exit;
    private LinearLayout lt_del;

    /*
    * 用户协议
    * */
    private LinearLayout lt_user_xieyi;
    /*
    *意见反馈
    * */
    private LinearLayout lt_suggestion;

    private ImageView img_setting;
    /*
    *vip
    * */
    private LinearLayout lt_vip;
    /*
    *开通会员
    * */
    private RelativeLayout rltOpenVip;

    /*
    *代理申请
    * */
    private LinearLayout lt_agency;

    private LinearLayout lt_help_agency;
    //精选绝招
    private LinearLayout lt_juezhao;


    private VerticalTextview sctv;
    /**
     * Holds the rows that initData inflates; each child shows one masked name.
     */
    private ViewFlipper vf;
    /**
     * Glide options built in initData and applied in reGetUserInfo, so initData must run before
     * the first avatar load or the load gets null options.
     */
    private RequestOptions options;
    /**
     * Shown together with tv_vip_time and tv_vip_sign only while the fetched profile has vip == 1;
     * all three are hidden otherwise.
     */
    private FrameLayout flt_vip_time;

    /**
     * Copied from the fetched profile's agency value on every successful refresh; it starts at 0
     * until the first response arrives.
     */
    private int isAgency = 0;
    private TextView tv_agency_code;
    private LinearLayout lt_article;
    private LinearLayout lt_video;

    /**
     * Attaches an empty Bundle, so the fragment always has an arguments object even though no keys
     * are put in it.
     */
    public static UserFragment newInstance(){
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fragment_usercenter;
    }


    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Order matters here: initData adds views to vf and initListener sets listeners on the row
        // fields, and both would fail with null fields if assignViews had not run first.
        assignViews(rootView);
        initData();
        initListener();

    }

    private void initData() {
        // Turns each avatar into a circle with a border of width 2 in the white colour resource,
        // and shows the ic_love image until a loaded image replaces it.
        options = RequestOptions.bitmapTransform(new GlideCircleWithBorder(2, _mActivity.getResources().getColor(R.color.white))).placeholder(R.mipmap.ic_love);

        List<String> contents = new ArrayList<>();
        // Fill the flipper with randomly masked user names
        for (int i=0;i<50;i++) {

            // Each name is the fixed prefix, one result of getRandomJianHan(1), three asterisks,
            // and a second getRandomJianHan(1) result, so no real account name is shown.
            String username = "用户"+CommonUtils.getRandomJianHan(1)+"***"+CommonUtils.getRandomJianHan(1);
            // Inflated with a null parent; vf.addView below attaches the row and gives it the
            // flipper's layout params.
            View view = View.inflate(_mActivity, R.layout.notice_item, null);

            TextView tv_username = view.findViewById(R.id.tv_username);
            tv_username.setText(username);

            vf.addView(view);

        }



    }

    private void initListener() {
        // Registers this fragment for every row, so onClick must switch on the view id to tell the
        // rows apart.
        lt_vip.setOnClickListener(this);
        rlt_user.setOnClickListener(this);
        lt_suggestion.setOnClickListener(this);
        lt_user_xieyi.setOnClickListener(this);
        lt_help.setOnClickListener(this);
        lt_business_cooperation.setOnClickListener(this);
        lt_setting.setOnClickListener(this);
        lt_grade.setOnClickListener(this);
        lt_agency.setOnClickListener(this);
        lt_help_agency.setOnClickListener(this);
        lt_edit_info.setOnClickListener(this);
        rltOpenVip.setOnClickListener(this);
        ltMyCousers.setOnClickListener(this);
        ltMyCollects.setOnClickListener(this);
        img_setting.setOnClickListener(this);
        ltMyRecord.setOnClickListener(this);
        ltContactService.setOnClickListener(this);
        lt_private.setOnClickListener(this);
        lt_clear.setOnClickListener(this);
        lt_about_us.setOnClickListener(this);
        lt_exit.setOnClickListener(this);
        lt_del.setOnClickListener(this);
        lt_juezhao.setOnClickListener(this);
        lt_article.setOnClickListener(this);
        lt_video.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Each case starts one destination. Ids with no case in the switch do nothing.
        switch (view.getId()){
            case R.id.rlt_open_vip:
                _mActivity.start(OpenVipFragment.newInstance());
                break;
            case R.id.lt_contact_service:
               //联系客服
                String wechat = (String) SPUtils.get(_mActivity, CONFIG_COW.WECHAT,"");
                // Confirming copies the handle to the clipboard and shows a toast. Cancelling does
                // nothing. The button label is changed to the copy text after the dialog is built.
                new ConfirmDialog(_mActivity, "如果软件问题有疑问请加客服QQ：" + wechat, new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String inputTxt) {
                        CommonUtils.copy(wechat);
                        ToastUtil.showShort(_mActivity,"复制成功");

                    }

                    @Override
                    public void onCancel() {

                    }
                },"").setBtn_ConfirmText("复制");


                break;

            // These four ids share one target, so the whole user header, the settings row, the
            // edit-info row and the gear icon all open the account settings screen.
            case R.id.rlt_user:
            case R.id.lt_setting:
            case R.id.lt_edit_info:
            case R.id.img_setting:
                AccountSettingActivity.Launcher(_mActivity);
                break;
            case R.id.lt_my_cousers:
                _mActivity.start(UserKeListFragment.newInstance());

                break;
            case R.id.lt_my_collects:
                // The same fragment serves collections here and records under lt_my_record; only
                // the int argument, 1 or 2, tells the two apart.
                _mActivity.start(MyCollectionFragment.newInstance(1));
                break;
            case R.id.lt_user_xieyi:
                // The protocol page opens in WebFiveActivity with the given title; the privacy
                // case below uses the same launcher with a different page.
                String url = "http://protocol.app.example/protocol/info/398793145528486";
                WebFiveActivity.Launch(_mActivity, url,"用户协议");
                break;

            case R.id.lt_private:
                String private_policy = "http://protocol.app.example/protocol/info/398792512864447";
                WebFiveActivity.Launch(_mActivity, private_policy,"隐私政策");
                break;

            case R.id.lt_my_record:
                _mActivity.start(MyCollectionFragment.newInstance(2));
                break;

            case R.id.lt_clear://清理缓存
                clean();
                break;
            case R.id.lt_business_cooperation://商务合作

                // Same copy-on-confirm pattern as the contact dialog, but the copied text is the
                // fixed address written in the message instead of a stored value.
                new ConfirmDialog(_mActivity, "如果想加入我们，有意向合作者，贵请来信咨询详谈，邮箱：business@mail.example", new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirm(String inputTxt) {
                        CommonUtils.copy("business@mail.example");
                        ToastUtil.showShort(_mActivity,"复制成功");

                    }

                    @Override
                    public void onCancel() {

                    }
                },"").setBtn_ConfirmText("复制邮箱");

                break;
            case R.id.lt_about_us://关于我们

                AboutUsFiveActivity.Launch(_mActivity);



                break;

            case R.id.lt_suggestion://意见反馈
                _mActivity.start(SuggestionsFragment.newInstance());
                break;

            case R.id.lt_help://使用帮助
                String helpPath = "https://help.app.example/help/one/24.html";
                // Opens the help page inside the app's WebViewFragment instead of WebFiveActivity;
                // the empty first argument and the trailing 1 are passed as they stand.
                _mActivity.start(WebViewFragment.newInstance("",helpPath,"使用帮助",1));
                break;

            case R.id.lt_agency://我要当代理
                _mActivity.start(new SuggestionsFragment());
                break;

            case R.id.lt_help_agency:
                _mActivity.start(BookMijiFragment.newInstance());
                break;

            case R.id.lt_exit://退出
                exit();
                break;
            case R.id.lt_del://注销
                delAccount();
                break;
            case R.id.lt_juezhao:
                // Opens the case list for category "112", with the second argument 1 and the title
                // shown on the list.
                _mActivity.start(CaseListFragment.newInstance("112",1,"精选绝招"));
                break;

            case R.id.lt_show:
                _mActivity.start(ExhibitionFragment.newInstance(1));
                break;

            case R.id.lt_article:
                _mActivity.start(CaseCatgFragment.newInstance());
                break;
            case R.id.lt_video:
                _mActivity.start(VideoTeachFragment.newInstance());
                break;
        }
    }

    /**
     * Asks for confirmation before clearing the cache; DataCleanManager.clearAllCache runs only on
     * confirm, and cancelling leaves the cache as it was.
     */
    private void clean() {

        new ConfirmDialog(_mActivity, "确定清除缓存？", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String inputTxt) {
                DataCleanManager.clearAllCache(_mActivity);
                ToastUtil.showShort(_mActivity,"清除成功");

            }

            @Override
            public void onCancel() {

            }
        },"");

    }

    /**
     * Deletion needs the user to confirm the warning. Only onConfirm starts the network request in
     * startDelAccount.
     */
    private void delAccount() {
        new ConfirmDialog(_mActivity, " 账号注销后任何数据不可恢复，系统不承担任何责任，请慎重！", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String inputTxt) {
               startDelAccount();
            }

            @Override
            public void onCancel() {

            }
        },"");
    }

    private void exit() {
        // The token defaults to "" when none is stored, and the request is still posted with that
        // empty value.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
         // Only a success callback is attached, so on failure nothing is cleared and the user
         // stays signed in locally.
         RestClient.builder()
                 .setUrl("user/login/out")
                 .setParams("token",token)
                 .success(new ISuccess() {
                     @Override
                     public void onSuccess(String response) {
                         ToastUtil.showShort(_mActivity,"用户已退出");
                         // Removes the token, avatar, name and VIP flag. Removing the token
                         // matters most, because reGetUserInfo then takes its empty-token branch
                         // and tells the parent that logout succeeded.
                         SPUtils.remove(_mActivity,CONFIG_COW.TOKEN);
                         SPUtils.remove(_mActivity,CONFIG_COW.USER_HEAD_IMG);
                         SPUtils.remove(_mActivity,CONFIG_COW.USER_NAME);
                         SPUtils.remove(_mActivity,CONFIG_COW.ISVIP);
                         reGetUserInfo();
                     }
                 }).build().post();


    }

    private void startDelAccount() {


        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
         RestClient.builder()
                 .setUrl("user/login/del")
                 .setParams("token",token)
                 .success(new ISuccess() {
                     @Override
                     public void onSuccess(String response) {
                         ToastUtil.showShort(_mActivity,"用户已注销");
                         // Clears the same four keys as a logout before calling exit, so the
                         // logout request that follows reads the default "" token. Its success
                         // then runs reGetUserInfo, which goes down the no-token branch.
                         SPUtils.remove(_mActivity,CONFIG_COW.TOKEN);
                         SPUtils.remove(_mActivity,CONFIG_COW.USER_HEAD_IMG);
                         SPUtils.remove(_mActivity,CONFIG_COW.USER_NAME);
                         SPUtils.remove(_mActivity,CONFIG_COW.ISVIP);
                         exit();
                     }
                 }).build().post();

    }



    private void assignViews(@NonNull View rootView) {
        // Every field used by initData, initListener, onClick and reGetUserInfo is looked up here.
        // A row added to initListener also needs its findViewById call here, or setting its
        // listener throws a NullPointerException.
        sctv = rootView.findViewById(R.id.sctv);

        vf = rootView.findViewById(R.id.marquee_view);
        // Clears the flipper's background so the rows show over whatever lies behind it.
        vf.setBackgroundColor(getResources().getColor(R.color.transparent));

        tv_agency_code=rootView.findViewById(R.id.tv_agency_code);


        lt_user_xieyi=rootView.findViewById(R.id.lt_user_xieyi);
        lt_article=rootView.findViewById(R.id.lt_article);
        lt_video=rootView.findViewById(R.id.lt_video);
        lt_juezhao=rootView.findViewById(R.id.lt_juezhao);
        lt_suggestion=rootView.findViewById(R.id.lt_suggestion);
        rlt_user=rootView.findViewById(R.id.rlt_user);
        tv_vip_sign=rootView.findViewById(R.id.tv_vip_sign);
        flt_vip_time=rootView.findViewById(R.id.flt_vip_time);
        lt_vip=rootView.findViewById(R.id.lt_vip);
        imgHead=rootView.findViewById(R.id.img_head);
        tvName=rootView.findViewById(R.id.tv_name);
        tv_vip_time=rootView.findViewById(R.id.tv_vip_time);
        ltUserRecord=rootView.findViewById(R.id.lt_user_record);
        ltMyCousers=rootView.findViewById(R.id.lt_my_cousers);
        ltMyCollects=rootView.findViewById(R.id.lt_my_collects);
        ltMyRecord=rootView.findViewById(R.id.lt_my_record);
        lt_help_agency=rootView.findViewById(R.id.lt_help_agency);
        lt_private=rootView.findViewById(R.id.lt_private);
        img_setting=rootView.findViewById(R.id.img_setting);
        lt_business_cooperation=rootView.findViewById(R.id.lt_business_cooperation);
        lt_setting=rootView.findViewById(R.id.lt_setting);
        lt_grade=rootView.findViewById(R.id.lt_grade);
        lt_agency=rootView.findViewById(R.id.lt_agency);
        ltContactService=rootView.findViewById(R.id.lt_contact_service);
        rltOpenVip=rootView.findViewById(R.id.rlt_open_vip);
        lt_edit_info=rootView.findViewById(R.id.lt_edit_info);
        lt_help=rootView.findViewById(R.id.lt_help);
        lt_clear=rootView.findViewById(R.id.lt_clear);
        lt_about_us=rootView.findViewById(R.id.lt_about_us);
        lt_exit=rootView.findViewById(R.id.lt_exit);
        lt_del=rootView.findViewById(R.id.lt_del);
    }

    /**
     * Adds nothing to the base lazy init; all setup happens in onBindView.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();

    }






/**
 * Refreshes the profile from the server when a token is stored. With no token, it treats the user
 * as logged out and notifies the parent instead.
 */
private void reGetUserInfo( ){


    //接口----------------------------------------
    String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");
    // TextUtils.isEmpty is true for both null and "", so a missing token and an empty one take the
    // same logout branch.
    if(!TextUtils.isEmpty(token)){
        RestClient.builder()
                .setUrl("user/info")
                .setParams("token",token)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        LoginBean loginBean = new GSONUtil<LoginBean>().JsonStrToObject(response, LoginBean.class);
                        // A response that cannot be parsed into a LoginBean gives null and is
                        // ignored. Code 200 updates the screen, and any other code goes to
                        // CommonUtils.LogOut together with the server's message.
                        if(loginBean!=null&&loginBean.code==200){

                            LoginBean.LoginParamsBean data = loginBean.data;

                            String imageUrl = data.portraitUrl;
                            // Skips empty URLs and any URL containing "default". In those cases
                            // the image already shown stays, or the ic_love placeholder if none
                            // has loaded yet.
                            if(!TextUtils.isEmpty(imageUrl)&&!imageUrl.contains("default")){
                                Glide.with(_mActivity).load(imageUrl).apply(options).into(imgHead);

                            }

                            //vip

                            int vip = data.vip;
                            // Only vip == 1 counts as a member. For example, with vip 1 and
                            // vipTime "2030-01-01" the label reads "   VIP：2030-01-01到期   "; any
                            // other value hides all three VIP views.
                            if(vip == 1){
                                tv_vip_time.setVisibility(View.VISIBLE);
                                flt_vip_time.setVisibility(View.VISIBLE);
                                tv_vip_sign.setVisibility(View.VISIBLE);
                                tv_vip_time.setText("   VIP："+data.vipTime+"到期   ");
                            }else{
                                flt_vip_time.setVisibility(View.GONE);
                                tv_vip_time.setVisibility(View.GONE);
                                tv_vip_sign.setVisibility(View.GONE);
                            }

                            // The name is always shown, even when empty, but it is saved only when
                            // non-empty, so an empty reply keeps the last saved name.
                            tvName.setText(data.name);
                            if(!TextUtils.isEmpty(data.name)){
                                SPUtils.put(_mActivity, CONFIG_COW.USER_NAME,data.name);

                            }



                            // Uses the same filter as the Glide load above, so the saved avatar
                            // URL and the one displayed follow one rule.
                            if(!TextUtils.isEmpty(data.portraitUrl)&&!data.portraitUrl.contains("default")){
                                SPUtils.put(_mActivity, CONFIG_COW.USER_HEAD_IMG,data.portraitUrl);
                            }
                            // The VIP and agency flags are saved on every successful reply, so
                            // other screens reading them see the latest values.
                            SPUtils.put(_mActivity, CONFIG_COW.ISVIP,data.vip);
                            SPUtils.put(_mActivity,CONFIG_COW.ISAGENCY,data.agency);

                            isAgency = data.agency;
                            // The agency code and income picture URL are saved only when the reply
                            // contains them; a null leaves the previous saved value and the shown
                            // invite code as they were.
                            if(data.agencyCode!=null){
                                SPUtils.put(_mActivity, CONFIG_COW.AGENCY_CODE,data.agencyCode);
                                tv_agency_code.setText("邀请码："+data.agencyCode);
                            }
                            if(data.moneyPicUrl!=null){
                                SPUtils.put(_mActivity, CONFIG_COW.INCOME_CODE_URL,data.moneyPicUrl);
                            }


                        }else if(loginBean!=null){
                            // Passes this fragment and the failure code to CommonUtils.LogOut,
                            // then shows the server's message as a toast.
                            CommonUtils.LogOut(UserFragment.this,loginBean.code);
                            ToastUtil.showShort(_mActivity,loginBean.message);
                        }

                    }
                }).build().post();

    }else {

        // The cast assumes this fragment sits under IndexFragment. A parent of any other type
        // throws ClassCastException, and a null parent skips the notice.
        IndexFragment parentFragment = (IndexFragment) getParentFragment();
        if(parentFragment!=null){
            parentFragment.LogoutSuccess();
        }

    }



}
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs the profile refresh every time the fragment becomes visible, so changes made on
        // other screens, such as account settings, appear on return.
        reGetUserInfo();
    }
}
