/*
 * Shows the user's wallet tab: on every resume it posts the stored token to a wallet endpoint,
 * then stores the parsed WalletBean and an integer balance and fills the earnings and balance
 * views. Each click handler checks login first, then opens detail, bank-card or PIN screens;
 * withdrawal needs a balance above 500 and passes through the PIN screen. onActivityResult chains
 * these screens by request code: 3 or 1 opens the withdraw screen under code 0, 0 refetches the
 * wallet, and 2 reopens the PIN screen in settings mode. Requests are tagged with the fragment
 * name so onDestroyView can cancel them.
 */
package com.calvobex.house.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.WalletBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class TabFragment2 extends BaseFragment {

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.toolbartitle) TextView toolbartitle;
    @InjectView(R.id.lastEarn) TextView lastEarn;
    @InjectView(R.id.totalEarn) TextView totalEarn;
    @InjectView(R.id.balance) TextView balance;

    private WalletBean wallet;
    private int intBalance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab2, container, false);
        // Injection must run before the toolbar lines below, because the bound fields are null
        // until then.
        ButterKnife.inject(this, v);
//        检查登录状态，返回值不使用
        BaseUtils.isLogin(context);

        // set toolbar
        ((BaseActivity)context).setSupportActionBar(toolbar);
        ((BaseActivity)context).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbartitle.setText(getResources().getString(R.string.main_tab2));
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed child screens are ignored, so no follow-up screen opens and no
        // refetch happens here.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                // Code 0 belongs to the withdraw screen; a completed withdrawal changes the
                // balance, so the wallet is reloaded.
                case 0:
                    walletRequest();//刷新钱包数据
                    break;
                // Like code 3, this opens the withdraw screen under code 0, so its success
                // refreshes the wallet.
                case 1:
                    startActivityForResult(new Intent(context, PurseWithDrawActivity.class), 0);
                    break;
                // This follows the PIN screen launched from the change-PIN dialog; the next PIN
                // screen opens in settings mode without a request code.
                case 2://修改再次修改密码成功
                    Intent mIntent=new Intent(context, PinPasswordActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isSettings", true);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                    break;

                // Code 3 comes back from the PIN screen started by withdrawdeposit, so withdrawal
                // proceeds only after it succeeds.
                case 3:
                    startActivityForResult(new Intent(context, PurseWithDrawActivity.class), 0);
                    break;

            }
        }
    }

    //lastlayout跳转
    @OnClick(R.id.lastLayout)
    public void turnToDetail(View view){
        if (BaseUtils.isLogin(context)){
            startActivity(new Intent(context, WalletDetailActivity.class));
        }

    }
    @OnClick(R.id.withdrawdeposit)
    public void withdrawdeposit(View view){

        if (BaseUtils.isLogin(context)){
            // The check is strictly greater, so a balance of exactly 500 shows the toast.
            // intBalance stays 0 until a successful response carries a balance, so tapping before
            // the first load also shows the toast.
            if (intBalance>500){
                Intent mIntent=new Intent(context, PinPasswordActivity.class);

                Bundle mBundle = new Bundle();
                // wallet is set whenever intBalance was updated, because onResponse assigns wallet
                // first. isSettings is true only when isSetPass equals "0", the same test
                // setPassword uses to open PIN setup.
                mBundle.putBoolean("isSettings", wallet.getIsSetPass().equals("0")?true:false);

                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, 3);


            }else{
                // The same limit of 500 is formatted into the message, so the text matches the
                // check.
                SuperToast.create(context,String.format(getResources().getString(R.string.balanceNotFit),500), SuperToast.Duration.SHORT).show();
            }
        }
    }
    @OnClick(R.id.addbankcard)
    public void addBankCard(View view){
        if (BaseUtils.isLogin(context)){
            startActivity(new Intent(context, AddBankCardActivity.class));
        }

    }
    @OnClick(R.id.walletdetails)
    public void walletdetails(View view){
        if (BaseUtils.isLogin(context)){
            startActivity(new Intent(context, WalletDetailActivity.class));
        }
    }
    //设置修改密码按钮事件
    @OnClick(R.id.password)
    public void setPassword(View view){
        if (BaseUtils.isLogin(context)){
            // With no successful response yet, wallet is null and the change-PIN dialog below is
            // shown instead.
            if (wallet!=null && wallet.getIsSetPass().equals("0")){
                Intent mIntent=new Intent(context, PinPasswordActivity.class);

                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isSettings", true);

                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }else{//显示 修改再次修改密码时候的修改数据
                MaterialDialog mDialog=new MaterialDialog.Builder(view.getContext())
                        .title(R.string.title_dialog_tips)
                        .content(R.string.title_dialog_change_pinpassword_again)
                        .positiveText(R.string.button_change_again)
                        .negativeText(R.string.button_cancel)
                        .positiveColorRes(R.color.material_red_400)
                        .negativeColorRes(R.color.material_red_400)
                        .titleGravity(GravityEnum.CENTER)
                        .titleColorRes(R.color.material_red_400)
                        .contentColorRes(R.color.primary_text)
                        .backgroundColorRes(R.color.white)
                        .dividerColorRes(R.color.material_pink_500)
                        .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                        .positiveColor(Color.WHITE)
                        .theme(Theme.DARK)
                        .callback(new MaterialDialog.ButtonCallback(){
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Request code 2 sends a successful result to case 2 of
                                // onActivityResult.
                                startActivityForResult(new Intent(context, PinPasswordActivity.class), 2);//修改密码
                            }
                        })
                        .build();
                mDialog.show();

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume also refreshes the data after returning from any screen
        // opened here.
        walletRequest();
        MobclickAgent.onPageStart("TabFragment2");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabFragment2");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views before the tagged requests are cancelled below, so cancelled
        // responses are not delivered to cleared views.
        ButterKnife.reset(this);
        if (pdialog.isShowing()) pdialog.dismiss();
        ApplicationController.getInstance().cancelPendingRequests("TabFragment2");
    }

    private void walletRequest(){
        String url= "https://203.0.113.10/index.php/Api/User/wallet";

        Map<String ,Object> params = new HashMap<String, Object>();
        // Falls back to "0" when no token is stored.
        params.put("tokenId", PreferencesUtils.getString(context,"tokenKey","0"));

        // The body is params serialized by Gson, for example {"tokenId":"0"} when no token is
        // stored.
        GsonObjectRequest<WalletBean> walletHouseRequest = new GsonObjectRequest<WalletBean>(Request.Method.POST, url,
                WalletBean.class, new Gson().toJson(params), new Response.Listener<WalletBean>() {

            public void onResponse(WalletBean response) {
                // Only ret 0 counts as success; any other value leaves wallet, intBalance and the
                // views unchanged.
                if (response.getRet()==0){
                    wallet=response;
                    lastEarn.setText(response.getLastEarn());
                    String strTotalEarn=String.format(getResources().getString(R.string.totalEarnN), response.getTotalEarn());
                    totalEarn.setText( strTotalEarn);
                    // An empty balance keeps the previous intBalance and text. Otherwise it must
                    // parse as an integer, for example "650" gives 650, which allows withdrawal.
                    if (!TextUtils.isEmpty(response.getBalance())){
                        intBalance=Integer.valueOf(response.getBalance());

                        String strBalance=String.format(getResources().getString(R.string.balanceN), response.getBalance());
                        balance.setText(strBalance);
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // A non-empty error message gets the general error toast; a null or empty one is
                // reported as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())){
                    SuperToast.create(context,context.getResources().getString(R.string.request_error), SuperToast.Duration.SHORT, SuperToast.Animations.SCALE).show();
                }else{
                    SuperToast.create(context,context.getResources().getString(R.string.request_timeout), SuperToast.Duration.SHORT, SuperToast.Animations.SCALE).show();
                }
            }
        });

        // The tag must match the one passed to cancelPendingRequests in onDestroyView.
        ApplicationController.getInstance().addToRequestQueue(walletHouseRequest,"TabFragment2");

    }
}
