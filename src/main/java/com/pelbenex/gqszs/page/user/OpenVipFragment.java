/*
 * Shows the membership purchase page: it loads the membership plans from the server into a
 * two-column grid, lets the user pick a plan and a payment method, and starts a payment. The
 * chosen plan's id and price are kept in memberEquityId and payPrice. They are first set to the
 * first plan when the list arrives and then updated on each grid tap. The field type holds the
 * method, 1 for WeChat Pay and 2 for Alipay. startPay needs a stored login token; it asks the
 * server to create a payment and hands the returned string to the WeChat Pay helper, or to the
 * Alipay SDK on a background thread whose result comes back through mHandler, and a success on
 * either path leads to CopyWechatDialog.
 */
package com.pelbenex.gqszs.page.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jin.rainbow.net.RestClient;
import com.jin.rainbow.net.callback.ISuccess;
import com.jin.rainbow.utils.gson.GSONUtil;
import com.jin.rainbow.utils.timer.DateUtils;
import com.jin.rainbow.utils.toast.ToastUtil;
import com.pelbenex.gqszs.R;
import com.pelbenex.gqszs.adapter.MemberTypeAdapter;
import com.pelbenex.gqszs.alipay.PayResult;
import com.pelbenex.gqszs.base.RainBowDelegate;
import com.pelbenex.gqszs.cst.CONFIG_COW;
import com.pelbenex.gqszs.model.DataStringBean;
import com.pelbenex.gqszs.model.MemberListBean;
import com.pelbenex.gqszs.utils.CommonUtils;
import com.pelbenex.gqszs.utils.DensityUtil;
import com.pelbenex.gqszs.utils.SPUtils;
import com.pelbenex.gqszs.widget.ModelDialog;
import com.pelbenex.gqszs.widget.MyRecyclerView;
import com.pelbenex.gqszs.widget.PayDialog;
import com.pelbenex.gqszs.widget.PaySelectorDialog;
import com.pelbenex.gqszs.widget.PaySuccessDialog;
import com.pelbenex.gqszs.wxpay.WxPay;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class OpenVipFragment extends RainBowDelegate implements View.OnClickListener {
    private MemberTypeAdapter memberTypeAdapter;
    ImageView img_back, img_top, img_vip_function, wxIv, zfbIv, imgVipLogo, imgAlipay, imgWechat;
    TextView tv_open_member_num;
    MyRecyclerView recyclerView;
    RelativeLayout payorderAlipayRl, payorderWechatRl;
    Button btOpen, bt_activation_code;
    TextView tv_member_explain;
    PayDialog payDialog;
    /**
     * Plan list given to the grid adapter; getMemberList replaces its contents in place rather
     * than assigning a new list.
     */
    private List<MemberListBean> data = new ArrayList<>();
    /**
     * Id of the selected plan, sent as the id parameter by startPay; it stays empty until the list
     * loads or a plan is tapped, which the bt_activation_code branch checks.
     */
    private String memberEquityId;
    // 会员权益描述
    LinearLayout lt_vip_function, ltContent;

    /**
     * Creates the fragment with an empty argument bundle; the page itself reads no arguments.
     */
    public static OpenVipFragment newInstance() {
        Bundle args = new Bundle();
        OpenVipFragment fragment = new OpenVipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("HandlerLeak")
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    @Override
    public Object setLayout() {
        return R.layout.fragment_open_member;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        setTopbar(rootView, "我的特权");
        // The plan request goes out before the views and adapter are set up, and its success
        // callback uses memberTypeAdapter, so it depends on the reply arriving after onBindView
        // has returned.
        getMemberList();
        assignViews(rootView);
        onClickListener();
        memberTypeAdapter = new MemberTypeAdapter(data);
        recyclerView.setAdapter(memberTypeAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        memberTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 选中时在Id处设置选择
                memberTypeAdapter.setItemChecked(position);
                // A tap keeps the id and price of the tapped plan, replacing the defaults taken
                // from the first plan.
                memberEquityId = memberTypeAdapter.getData().get(position).id;
                payPrice = memberTypeAdapter.getData().get(position).price;
            }
        });
        // Counter stored per calendar day: the key is today's date as yyyy-MM-dd followed by
        // "member", with 0 as the default.
        int member = (int) SPUtils.get(_mActivity, DateUtils.getCurDateStr("yyyy-MM-dd") + "member", 0);
        // Zero means no value yet for today. The new number is random()*10000+100 truncated, so it
        // lies from 100 to 10099 and is never 0, and is therefore made once per day and reused on
        // later visits; for example random() = 0.25 gives 2600.
        if (member == 0) {
            member = (int) ((Math.random() * 10000 + 100));
            SPUtils.put(_mActivity, DateUtils.getCurDateStr("yyyy-MM-dd") + "member", member);
        }
        // The number is wrapped in a font tag so that Html.fromHtml colours it while the rest of
        // the sentence stays plain.
        String text = "已为<font color='#FF2D87'>" + member + "</font>用户解锁聊天烦恼 轻松聊到女朋友";

        tv_open_member_num.setText(Html.fromHtml(text));
    }

    /**
     * Routes the page's row, button and back clicks to onClick; grid items use the adapter's own
     * item listener instead.
     */
    private void onClickListener() {
        payorderAlipayRl.setOnClickListener(this);
        payorderWechatRl.setOnClickListener(this);
        btOpen.setOnClickListener(this);
        bt_activation_code.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * Builds a PayDialog whose confirm runs startPay again with the current plan and method, while
     * cancel does nothing; it is called after a failed payment.
     */
    private void showVipDialog() {
        payDialog = new PayDialog(_mActivity, new PayDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String view) {
                startPay();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void assignViews(View view) {
        img_back = view.findViewById(R.id.img_back);
        img_top = view.findViewById(R.id.img_top);
        lt_vip_function = view.findViewById(R.id.lt_vip_function);
        ltContent = view.findViewById(R.id.lt_content);
        imgVipLogo = view.findViewById(R.id.img_vip_logo);
        img_vip_function = view.findViewById(R.id.img_vip_function);
        recyclerView = view.findViewById(R.id.recyclerView);
        payorderAlipayRl = view.findViewById(R.id.payorder_alipay_rl);
        imgAlipay = view.findViewById(R.id.img_alipay);
        zfbIv = view.findViewById(R.id.zfb_iv);
        payorderWechatRl = view.findViewById(R.id.payorder_wechat_rl);
        imgWechat = view.findViewById(R.id.img_wechat);
        wxIv = view.findViewById(R.id.wx_iv);
        btOpen = view.findViewById(R.id.bt_open);
        tv_member_explain = view.findViewById(R.id.tv_member_explain);
        bt_activation_code = view.findViewById(R.id.bt_activation_code);
        tv_open_member_num = view.findViewById(R.id.tv_open_member_num);
        // Sizes the function block to a fixed ratio of the screen width: height = width * 1053 /
        // 750 with integer division, so a 1080 px wide screen gives 1516 px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (DensityUtil.getScreenWidth(getContext()) * 1053) / 750);
        lt_vip_function.setLayoutParams(layoutParams);
        // The top image works the same way: height = width * 969 / 1125, so 1080 px wide gives 930
        // px.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (DensityUtil.getScreenWidth(getContext()) * 969) / 1125);
        img_top.setLayoutParams(layoutParams1);
    }


    /**
     * GETs the plan list with the banner version number; on code 200 the list is replaced and the
     * first plan becomes the default selection.
     */
    private void getMemberList() {
        RestClient.builder().setUrl("rights/list")
                .setParams("bannelVersionNum", CONFIG_COW.BANNELVERSIONNUM)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        MemberListBean memberListBean = new GSONUtil<MemberListBean>().JsonStrToObject(response, MemberListBean.class);
                        // A null parse or any other code leaves the list and the selection
                        // unchanged, and no error is shown.
                        if (memberListBean != null && memberListBean.code == 200) {
                            data.removeAll(data);
                            data.addAll(memberListBean.data);
                            // Guard for an empty list, in which case memberEquityId and payPrice
                            // keep their earlier values.
                            if (data.size() > 0) {
                                memberEquityId = data.get(0).id;
                                payPrice = data.get(0).price;
                            }

                            memberTypeAdapter.setIntData();
                            memberTypeAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * Payment method, 1 for WeChat Pay and 2 for Alipay, matching the branches in startPay; it
     * starts at 1.
     */
    private int type = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payorder_wechat_rl:
                // The icons are swapped only when the method actually changes, so tapping the
                // already selected row does nothing.
                if (type != 1) {
                    wxIv.setImageResource(R.drawable.setting_select_red);
                    zfbIv.setImageResource(R.drawable.setting_default_black);
                    type = 1;
                }
                break;
            case R.id.payorder_alipay_rl:
                if (type != 2) {
                    wxIv.setImageResource(R.drawable.setting_default_black);
                    zfbIv.setImageResource(R.drawable.setting_select_red);
                    type = 2;
                }
                break;
            case R.id.img_back:
                pop();
                break;
            case R.id.bt_activation_code:
                // An empty id means no plan has been loaded or selected yet, so no payment choice
                // is offered.
                if (TextUtils.isEmpty(memberEquityId)) {
                    ToastUtil.showShort(_mActivity, "请选择会员权益");
                } else {
                    PaySelectorDialog paySelectorDialog = new PaySelectorDialog(_mActivity, new PaySelectorDialog.OnDialogPayTypeSelect() {
                        @Override
                        public void onWxPay() {
                            // Each choice in the selector overwrites the page-level type before
                            // paying, so later payments started from bt_open also use this method.
                            type = 1;
                            startPay();
                        }

                        @Override
                        public void onAliPay() {
                            type = 2;
                            startPay();
                        }
                    });
                }
                break;
            case R.id.bt_open:
                // Pays at once with the method chosen on the page and the selected item.
                startPay();
                break;

            default:
                break;
        }
    }

    private void startPay() {
        // An empty token means the user is not logged in: the login page is opened and no request
        // is made.
        String token = (String) SPUtils.get(_mActivity, CONFIG_COW.TOKEN, "");

        if (TextUtils.isEmpty(token)) {
            ToastUtil.showShort(_mActivity, "尚未登录，请登录后购买");
            _mActivity.start(LoginViewFragment.newInstance());
            return;
        }
        // POSTs an order with the plan id, payment method, orderType 1, the channel string and the
        // banner version, passing the activity for a loading view during the call.
        RestClient.builder()
                .setUrl("payment/createPayment")
                .setParams("token", token)
                .setParams("id", memberEquityId)
                .setParams("payType", type)
                .setParams("orderType", 1)
                .setParams("channelName", getString(R.string.channel))
                .setParams("bannelVersionNum", CONFIG_COW.BANNELVERSIONNUM)
                .setLoadingView(_mActivity)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        DataStringBean dataStringBean = new GSONUtil<DataStringBean>().JsonStrToObject(response, DataStringBean.class);
                        // On code 200, data holds the payment string that is handed to the SDK
                        // matching the current type.
                        if (dataStringBean != null && dataStringBean.code == 200) {

                            if (type == 1) {
                                // A WeChat success opens the follow-up dialog in its purchase form
                                // (type 2).
                                WxPay wxPay = new WxPay(_mActivity, dataStringBean.data, new WxPay.OnWxPayListener() {
                                    @Override
                                    public void onSuccess() {
                                        ToastUtil.showShort(_mActivity, "支付成功");
                                        CopyWechatDialog(2);
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        // A non-empty failure message is only shown; only an empty
                                        // one also builds the PayDialog so that payment can be
                                        // retried.
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtil.show(_mActivity, message, 500);
                                        } else {
                                            ToastUtil.show(_mActivity, "支付失败", 500);
                                            showVipDialog();
                                        }

                                    }
                                });
                                wxPay.sendPayReq();
                            } else if (type == 2) {
                                aliPay(dataStringBean.data);
                            }

                        } else if (dataStringBean != null) {
                            // Any other code is passed to CommonUtils.LogOut before the server
                            // message is shown; a null parse shows nothing at all.
                            CommonUtils.LogOut(OpenVipFragment.this, dataStringBean.code);
                            ToastUtil.showShort(_mActivity, dataStringBean.message);
                        }
                    }
                }).build().post();
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(_mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        CopyWechatDialog(2);
                    } else if (TextUtils.equals(resultInfo, "8000")) {

                        Toast.makeText(_mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        pop();
                    } else {
                        // Every other status is treated as a failure.
                        Toast.makeText(_mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        // 订单状态失败时弹付费界面
                        showVipDialog();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows msg.obj as text; aliPay itself sends only SDK_PAY_FLAG.
                    Toast.makeText(_mActivity, "账户检验结果：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payInfo is the order string from createPayment. PayTask.pay blocks until the Alipay flow
     * ends, which is why it runs off the main thread, and its second argument true asks the SDK to
     * show its own loading view.
     */
    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(_mActivity);
                String result = payTask.pay(payInfo, true);
                // The raw result string travels in msg.obj and is parsed by PayResult inside
                // mHandler.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在后台线程中发起支付，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The parameter type shadows the payment-method field: here 1 selects the activation title and
     * 2 the purchase title. With no stored WeChat id nothing is built. Confirm copies the id and
     * then closes the page with pop; cancel only closes it.
     */
    private void CopyWechatDialog(int type) {
        String wechat = (String) SPUtils.get(getActivity(), CONFIG_COW.WECHAT, "");
        String msg = (String) SPUtils.get(getActivity(), CONFIG_COW.PAY_SUCCESS_MSG, "");
        if (!TextUtils.isEmpty(wechat)) {
            PaySuccessDialog paySuccessDialog = new PaySuccessDialog(getActivity(), "添加导师微信：" + wechat + "，免费为你情感答疑。", new PaySuccessDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm(String view) {
                    CommonUtils.copy(wechat);
                    ToastUtil.showShort(getActivity(), "复制成功");
                    pop();
                }

                @Override
                public void onCancel() {
                    pop();
                }
            });
            paySuccessDialog.setBtn_ConfirmText("复制微信号");
            if (type == 1) {
                paySuccessDialog.setTitle("会员激活成功");
            } else if (type == 2) {
                paySuccessDialog.setTitle("会员开通成功");
            }
        }
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Request code 100 with result code 200 leads to the activation form of the success dialog
        // (type 1).
        if (requestCode == 100 && resultCode == 200) {
            CopyWechatDialog(1);
        }
    }

    /**
     * Price of the selected plan, set together with memberEquityId; showPayDialog prints it after
     * the ￥ sign, so 30.0 appears as 应付：￥30.0.
     */
    private double payPrice;

    // 付费弹窗
    private void showPayDialog() {
        ModelDialog dialog = new ModelDialog(getActivity(), R.layout.layout_pay_dialog, R.style.normal_theme_dialog);
        // These dialog rows carry the same ids as the page rows, so onClick handles them the same
        // way. A tap switches type and changes the page icons wxIv and zfbIv, not icons in the
        // dialog.
        RelativeLayout payorderWechatRl = dialog.findViewById(R.id.payorder_wechat_rl);
        RelativeLayout payorderAlipayRl = dialog.findViewById(R.id.payorder_alipay_rl);
        TextView tv_pay_price = dialog.findViewById(R.id.tv_pay_price);
        tv_pay_price.setText("应付：￥" + payPrice);
        payorderAlipayRl.setOnClickListener(this);
        payorderWechatRl.setOnClickListener(this);
        dialog.show();
    }

}
