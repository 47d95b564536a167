/*
 * Changes the signed-in user's password. The three EditTexts carry Saripaar rules. Pressing
 * confirm runs the validator built in onCreate, and only when every rule passes does
 * onValidationSucceeded call modifyPwdRequest. That request MD5-hashes the old and new passwords,
 * adds the stored token, and queues a Volley POST tagged with the class name so that onDestroy can
 * cancel it; a ret of 0 closes the screen.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.VerifyBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.MD5Utils;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 *
 */
public class ModifyPwdActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;

    @Required(order = 1, message = "初始密码不能为空")
    @InjectView(R.id.oldpwd)
    EditText oldpwd;

    @Password(order = 2, message = "新密码不能为空")
    @TextRule(order = 3, minLength = 6, message = "密码不能少于6位")
    @InjectView(R.id.newpwd)
    EditText newpwd;

    @ConfirmPassword(order = 5, message = "密码两次输入不一致")
    @InjectView(R.id.newrepwd)
    EditText newrepwd;

    @OnClick(R.id.seePass)
    public void seePass(View view) {
        switchVisible(oldpwd);
    }

    @OnClick(R.id.del0)
    public void del0(View view) {
        // Removes one trailing character, so "abc1" becomes "abc"; an empty field is left alone,
        // which keeps idx from reaching -1.
        if (!TextUtils.isEmpty(newpwd.getText())) {
            String str = newpwd.getText().toString();
            int idx = str.length() - 1;
            newpwd.setText(newpwd.getText().subSequence(0, idx));
            setEditTextIndicator(newpwd);
        }
    }

    @OnClick(R.id.del1)
    public void del1(View view) {
        // Same one-character backspace as del0, applied to the repeat field.
        if (!TextUtils.isEmpty(newrepwd.getText())) {
            String str = newrepwd.getText().toString();
            int idx = str.length() - 1;
            newrepwd.setText(newrepwd.getText().subSequence(0, idx));
            setEditTextIndicator(newrepwd);
        }
    }

    @OnClick(R.id.confirm)
    public void submit(View view) {
        // Validation results arrive on the listener set in onCreate; success continues in
        // onValidationSucceeded.
        validator.validate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);// 不显示标题
        // 菜单图标是否显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.mysetting_changepass);// 标题
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The validator is bound to this activity and set to report back to it, which is what lets
        // submit lead to onValidationSucceeded.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @Override
    public void onValidationSucceeded() {
        modifyPwdRequest();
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
        if (pdialog.isShowing()) pdialog.dismiss();
        // Pending requests tagged with this class name are cancelled so their listeners do not run
        // after the screen is gone.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    private void modifyPwdRequest() {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/updatepassword";
        Map<String, Object> params = new HashMap<String, Object>();
        // Both passwords are sent as MD5 hashes rather than as typed; the repeat field is used
        // only by validation.
        params.put("password", MD5Utils.getMD5(oldpwd.getText().toString()));
        params.put("newPassword", MD5Utils.getMD5(newpwd.getText().toString()));
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        // The JSON body is the params map, and the response is parsed into VerifyBean before
        // onResponse receives it.
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<VerifyBean>(Request.Method.POST, url, VerifyBean.class,
                new Gson().toJson(params), new Response.Listener<VerifyBean>() {
            @Override
            public void onResponse(VerifyBean response) {
                if (pdialog.isShowing()) pdialog.dismiss();
                // ret 0 means the change was accepted: the screen closes and a fixed success
                // message is shown; any other ret shows the server's msg and keeps the form open.
                if (response.getRet() == 0) {
                    finish();
                    SuperToast superToast = SuperToast.create(context, getResources().getString(R.string.modifiedPassword), 2000,
                            SuperToast.Animations.SCALE);
                    superToast.show();
                } else {
                    SuperToast superToast = SuperToast.create(context, response.getMsg(), 2000,
                            SuperToast.Animations.SCALE);
                    superToast.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pdialog.isShowing()) pdialog.dismiss();
                // A VolleyError with an empty or null message is treated as a timeout; any other
                // message shows the generic request error.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast superToast = SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000,
                            SuperToast.Animations.SCALE);
                    superToast.show();
                } else {
                    SuperToast superToast = SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000,
                            SuperToast.Animations.SCALE);
                    superToast.show();
                }
            }
        }), getLocalClassName());
    }
}
