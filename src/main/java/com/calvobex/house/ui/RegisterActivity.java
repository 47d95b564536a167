/*
 * Drives the sign-up screen. getVerify asks the server to text a verification code and runs a
 * 60-second countdown on the button, using a background thread that posts ticks to mHandler.
 * register hands the form to the Saripaar validator; once the field rules pass,
 * onValidationSucceeded checks the phone numbers and calls registerRequest. That method posts the
 * name, phone number, MD5 of the password, optional inviter number and code as JSON. Both requests
 * are queued under the tag getLocalClassName, which onDestroy uses to cancel them.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.VerifyBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.MD5Utils;
import com.calvobex.house.support.utils.TextHelper;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity
{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    /**
     * Saripaar checks these rules in ascending order value: name, phone number present and exactly
     * 11 characters, code present, then password present and at least 6 characters. invitephonenum
     * has no rule, so it may be left empty.
     */
    @Required(message = "请输入姓名", order = 1)
    @InjectView(R.id.name)
    EditText name;
    @Required(message = "手机号码不能为空", order = 2)
    @TextRule(order = 3, minLength = 11, maxLength = 11, message = "请输入11位手机号码")
    @InjectView(R.id.phonenum)
    EditText phonenum;
    @Required(message = "验证码不能为空", order = 4)
    @InjectView(R.id.verify)
    EditText verify;
    @InjectView(R.id.getsms)
    Button getsms;//获取验证码
    @Required(message = "密码不能为空", order = 5)
    @TextRule(order = 6, minLength = 6, message = "密码长度不能少于6位")
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.invitephonenum)
    EditText invitephonenum;
    @InjectView(R.id.seePass)
    ImageView sessPass;

    @OnClick(R.id.seePass)
    public void seePass(View v)
    {
        switchVisible(password);
    }

    @OnClick(R.id.getsms)
    public void getVerify(View v)
    {
        // Only emptiness is checked here, so a 5-digit number still triggers the request; the real
        // format check happens later in onValidationSucceeded.
        if (phonenum.getText().length() > 0)
        {
            getVerifyRequest();//发送请求获取验证码
            // countdown is shared by this thread, mHandler and the request callbacks. Setting it
            // to 0 anywhere ends the loop within one sleep, and the button is then re-enabled.
            countdown = 60;
            getsms.setEnabled(false);
            // Starting from 60, the thread sends one what-0 tick per second while countdown counts
            // down to 1. About a minute later it sends a single what-1 message that restores the
            // label and enables the button.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        while (countdown > 0)
                        {
                            // Button updates go through mHandler because views may only be changed
                            // on the main thread.
                            mHandler.sendEmptyMessage(0);
                            Thread.sleep(1000);
                            countdown--;
                        }
                        mHandler.sendEmptyMessage(1);
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
        else
        {
            SuperToast.create(getBaseContext(), getResources()
                    .getString(R.string.phoneNumRequired),
                    2000,
                    SuperToast.Animations.SCALE).show();
        }
    }

    @OnClick(R.id.register)
    public void register(View v)
    {
        // When every annotated rule passes, Saripaar continues in onValidationSucceeded below;
        // nothing is sent from here directly.
        validator.validate();
    }


    /**
     * Handles the countdown thread's messages on the main thread: what 0 is a tick and what 1 is
     * the end of the countdown. Any other value is ignored.
     */
    protected Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                    // countdown is read when the message is handled, so the label shows the
                    // seconds then remaining, for example the tryLater text followed by (42).
                    getsms.setText(getResources().getString(R.string.tryLater) + "(" + countdown + ")");
                    break;
                case 1:
                    getsms.setText(getResources().getString(R.string.getValidateCode));
                    getsms.setEnabled(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // inject must follow setContentView because the injector looks views up in the inflated
        // layout; until then toolbar and the other fields are null.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because toolbartitle shows the app name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.app_name);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RegisterActivity.this.finish();
            }
        });
    }

    @Override
    public void onValidationSucceeded()
    {
        // Goes beyond the 11-character length rule and checks the phone number's format with
        // TextHelper.
        if (!TextHelper.validatePhoneNum(phonenum.getText().toString()))
        {
            SuperToast.create(context, getResources().getString(R.string.phoneNumHint),
                    2000,
                    SuperToast.Animations.SCALE).show();
        }
        else
        {
            // An empty inviter number is accepted. A non-empty one must pass the same format check
            // as the user's own number.
            if (!TextUtils.isEmpty(invitephonenum.getText().toString())
                    && !TextHelper.validatePhoneNum(invitephonenum.getText().toString()))
            {
                SuperToast.create(context, getResources().getString(R.string.InvitePhoneNumHint),
                        2000,
                        SuperToast.Animations.SCALE).show();
            }
            else
            {
                registerRequest();
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Zeroing countdown stops a running countdown thread, so it does not keep posting ticks
        // after the screen is gone.
        countdown = 0;
        if (pdialog.isShowing())
        {
            pdialog.dismiss();
        }
        // Uses the same tag both requests were queued with, so their callbacks do not act on a
        // destroyed screen.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    /**
     * 发送注册请求
     */
    private void registerRequest()
    {
        // The dialog is dismissed in both the success and error listeners.
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/Reg/index";

        Map<String, Object> params = new HashMap();
        params.put("userName", name.getText().toString());
        params.put("phoneNum", phonenum.getText().toString());
        // The server receives the MD5 digest of the password, not the typed text.
        params.put("password", MD5Utils.getMD5(password.getText().toString()));
        // Sent even when empty, since the inviter number is optional.
        params.put("invitePhoneNum", invitephonenum.getText().toString());
        params.put("verifyCode", verify.getText().toString());

        GsonObjectRequest registerRequest = new GsonObjectRequest<BaseBean>(
                Request.Method.POST, url, BaseBean.class,
                new Gson().toJson(params), new Response.Listener<BaseBean>()
        {
            @Override
            public void onResponse(BaseBean response)
            {
                if (pdialog.isShowing())
                {
                    pdialog.dismiss();
                }
                // A ret of 0 means the account was created: the screen closes and the server's
                // message is shown. Any other ret keeps the form open with that message.
                if (response.getRet() == 0)
                {
                    RegisterActivity.this.finish();
                    SuperToast.create(
                            getBaseContext(),
                            response.getMsg(),
                            2000,
                            SuperToast.Animations.SCALE).show();
                }
                else
                {
                    SuperToast.create(
                            getBaseContext(),
                            response.getMsg(),
                            2000,
                            SuperToast.Animations.SCALE).show();
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        if (pdialog.isShowing())
                        {
                            pdialog.dismiss();
                        }
                        // An error that carries a message is shown as request_error; one without a
                        // message gets the request_timeout text.
                        if (!TextUtils.isEmpty(error.getMessage()))
                        {
                            SuperToast.create(
                                    getBaseContext(),
                                    context.getResources().getString(R.string.request_error),
                                    2000,
                                    SuperToast.Animations.SCALE).show();
                        }
                        else
                        {
                            SuperToast.create(
                                    getBaseContext(),
                                    context.getResources().getString(R.string.request_timeout),
                                    2000,
                                    SuperToast.Animations.SCALE).show();
                        }
                    }
                }
        );
        ApplicationController.getInstance().addToRequestQueue(registerRequest,
                getLocalClassName());
    }

    /**
     * 获取验证码请求
     */
    private void getVerifyRequest()
    {
        String url = "https://203.0.113.10/index.php/Api/Reg/getcode";
        Map<String, Object> params = new HashMap();
        params.put("phoneNum", phonenum.getText().toString());
        GsonObjectRequest getverifyRequest = new GsonObjectRequest<VerifyBean>(
                Request.Method.POST, url, VerifyBean.class,
                new Gson().toJson(params), new Response.Listener<VerifyBean>()
        {
            @Override
            public void onResponse(VerifyBean response)
            {
                // A non-zero ret means no code was sent. Setting countdown to 0 ends the countdown
                // early, so the user can ask again within about a second.
                if (response.getRet() != 0)
                {
                    countdown = 0;
                    SuperToast.create(getBaseContext(), response.getMsg(),
                            2000,
                            SuperToast.Animations.SCALE).show();
                }
                else
                {
                    SuperToast.create(getBaseContext(), getResources()
                            .getString(R.string.validateCodeSent),
                            2000,
                            SuperToast.Animations.SCALE).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                // A network failure also ends the countdown, so the button does not stay locked
                // for the full minute.
                countdown = 0;
                if (!TextUtils.isEmpty(error.getMessage()))
                {
                    SuperToast.create(getBaseContext(),
                            context.getResources().getString(R.string.request_error),
                            2000,
                            SuperToast.Animations.SCALE).show();
                }
                else
                {
                    SuperToast.create(getBaseContext(),
                            context.getResources().getString(R.string.request_timeout),
                            2000,
                            SuperToast.Animations.SCALE).show();
                }
            }
        }
        );
        ApplicationController.getInstance().addToRequestQueue(getverifyRequest,
                getLocalClassName());
    }
}
