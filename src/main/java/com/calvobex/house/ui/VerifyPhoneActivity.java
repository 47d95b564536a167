/*
 * Screen that checks the user's phone with a verification code before opening the PIN password
 * screen. On creation it loads the account's phone number and shows it masked. Tapping get-code
 * asks the server for a code, keeps the returned code, and starts a 60-second countdown that a
 * background thread drives through mHandler. Confirm compares the typed text with the stored code
 * and opens PinPasswordActivity on a match. The phoneNum and code fields carry data from the
 * network callbacks to the click handlers. countdown is shared by the timer thread, the request
 * callbacks and onDestroy.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.calvobex.house.bean.Mine;
import com.calvobex.house.bean.VerifyBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号码验证
 */
public class VerifyPhoneActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.desc)
    TextView desc;
    @InjectView(R.id.getcode)
    Button getcode;
    @InjectView(R.id.nocode)
    TextView nocode;
    @InjectView(R.id.confirm)
    Button confirm;
    @InjectView(R.id.verify)
    EditText verify;
    /**
     * Set only by a successful mineRequest response. Until then getVerifyRequest sends it as an
     * empty string.
     */
    private String phoneNum = "";
    /**
     * Holds the code from the last successful getcode request. While it is empty, confirm treats
     * every entry as wrong.
     */
    private String code = "";
    /**
     * Built during activity construction, so it uses that thread's looper and its messages run
     * where the button may be changed. What 0 redraws the waiting label from the current
     * countdown. What 1 restores the normal label and re-enables the button.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Reads countdown when the message is handled, e.g. the tryLater text followed
                    // by "(60)" on the first tick.
                    getcode.setText(getResources().getString(R.string.tryLater) + "(" + countdown + ")");
                    break;
                case 1:
                    getcode.setText(getResources().getString(R.string.getValidateCode));
                    getcode.setEnabled(true);
                    break;
            }
        }
    };

    @OnClick(R.id.getcode)
    public void getcode(View v) {
        // Volley delivers the response later, after countdown is set to 60 below. A failure's
        // countdown = 0 therefore cuts this wait short instead of being overwritten.
        getVerifyRequest();
        countdown = 60;
        getcode.setEnabled(false);
        // Ticks once a second. From 60 it posts label updates for 60 down to 1 over about a
        // minute, then posts what 1. Setting countdown to 0 elsewhere ends the loop at its next
        // check, after at most one more sleep.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (countdown > 0) {
                        mHandler.sendEmptyMessage(0);
                        Thread.sleep(1000);
                        countdown--;
                    }
                    mHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @OnClick(R.id.nocode)
    public void nocode(View v) {
        // Shows a fixed help dialog built from dia_no_code. The positive callback below is empty,
        // so the button does no work of its own here.
        boolean wrapInScrollView = true;
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.textview_verify_phonenumber_nocode)
                .customView(R.layout.dia_no_code, wrapInScrollView)
                .positiveText(R.string.button_confirm)
                .positiveColorRes(R.color.material_red_400)
                .negativeColorRes(R.color.material_red_400)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.material_red_400)
                .contentColorRes(android.R.color.white)
                .backgroundColorRes(R.color.white)
                .dividerColorRes(R.color.material_pink_500)
                .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                .negativeColorRes(R.color.accent)
                .positiveColor(Color.WHITE)
                .theme(Theme.DARK)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                    }
                }).build();
        dialog.show();
    }

    @OnClick(R.id.confirm)
    public void confirm(View v) {
        // Requires a code already received and an exact match. Surrounding spaces in the typed
        // text make it fail.
        if (!TextUtils.isEmpty(code) && verify.getText().toString().equals(code)) {
            Intent mIntent = new Intent(context, PinPasswordActivity.class);
            Bundle mBundle = new Bundle();
            // PinPasswordActivity receives isSettings as true. finish() takes this screen off the
            // back stack.
            mBundle.putBoolean("isSettings", true);
            mIntent.putExtras(mBundle);
            startActivity(mIntent);
            finish();
        } else {
            SuperToast.create(context, context.getResources().getString(R.string.code_error), 2000, SuperToast.Animations.SCALE).show();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        // Must follow setContentView, because the injector finds the views in the layout just set.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_user_findpwd);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // Supplies the phone number that getVerifyRequest sends and that the description shows.
        mineRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zero ends the countdown thread's loop, so it stops posting to mHandler once the activity
        // is gone.
        countdown = 0;
        if (pdialog.isShowing())
            pdialog.dismiss();
        // Cancels queued requests tagged with this class name, the tag getVerifyRequest uses.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    private void mineRequest() {
        String url = "https://203.0.113.10/index.php/Api/User/index";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<Mine>(Request.Method.POST, url, Mine.class, new Gson().toJson(params),
                new Response.Listener<Mine>() {
                    @Override
                    public void onResponse(Mine response) {
                        // Only ret 0 is used. Any other ret leaves phoneNum empty and the
                        // description unchanged, without a message.
                        if (response.getRet() == 0) {
                            phoneNum = response.getPhoneNum();
                            desc.setText(String.format(getResources().getString(R.string.textview_verify_phonenumber_description), getHidePhone(response.getPhoneNum())));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // An error with no message is shown as a timeout. Any message is shown as a
                // general request error.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        }
        ));
    }

    private void getVerifyRequest() {
        String url = "https://203.0.113.10/index.php/Api/Reg/getcode";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("phoneNum", phoneNum);
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<VerifyBean>(Request.Method.POST, url, VerifyBean.class, new Gson().toJson(params),
                new Response.Listener<VerifyBean>() {
                    @Override
                    public void onResponse(VerifyBean response) {
                        if (response.getRet() == 0) {
                            // Kept for the local comparison in confirm.
                            code = response.getVerifyCode();
                            SuperToast.create(getBaseContext(), getResources().getString(R.string.validateCodeSent), 2000, SuperToast.Animations.SCALE).show();
                        } else {
                            // Ends the countdown early, so the button returns within about a
                            // second and the user can ask again.
                            countdown = 0;
                            SuperToast.create(getBaseContext(), response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                countdown = 0;
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        }
        ), getLocalClassName());
    }

    /**
     * Keeps the first three characters and everything from index 7, hiding four: 12345678901
     * becomes 123****8901. A null or a string shorter than 7 characters makes substring throw. The
     * exception is swallowed and the input is returned unchanged.
     */
    private String getHidePhone(String phone) {
        try {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        } catch (Exception e) {
        }
        return phone;
    }
}
