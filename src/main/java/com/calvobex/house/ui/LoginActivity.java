/*
 * Shows a login form with a phone number, a password and a choice of two roles, and posts them to
 * the server. A click on login runs the Saripaar validator over the annotated fields, and only its
 * onValidationSucceeded callback starts loginRequest. loginRequest sends the phone number, the
 * MD5Utils hash of the password and the role as JSON through the ApplicationController queue. On
 * success the token is saved under tokenKey, a push alias is bound on a background thread, and the
 * activity finishes; failures show a toast. pdialog is shown before the request and dismissed in
 * each callback and in onDestroy.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.LoginBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.MD5Utils;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginActivity extends BaseActivity {

    /**
     * Saripaar checks rules in ascending order, so an empty phone is reported before the
     * 11-character minimum; orders 3 and 4 do the same for the password with a 6-character
     * minimum.
     */
    @Required(order = 1, message = "手机号码不能为空")
    @TextRule(order = 2, message = "请输入11位手机号码", minLength = 11)
    @InjectView(R.id.signPhone)
    EditText signPhone;
    @Required(order = 3, message = "密码不能为空")
    @TextRule(order = 4, message = "密码不能少于6位", minLength = 6)
    @InjectView(R.id.loginPass)
    EditText password;
    @InjectView(R.id.login)
    Button login;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.signNow)
    TextView signNow;
    @InjectView(R.id.findPass)
    TextView findPass;
    @InjectView(R.id.seePass)
    ImageView seePass;
    @InjectView(R.id.agent)
    Button agent;
    @InjectView(R.id.agentPro)
    Button agentPro;
    //选择角色
    private String role = "agent";

    /**
     * Marks agent as selected by coloring it red and the other button black, and sets role to
     * match.
     */
    @OnClick(R.id.agent)
    public void chooseAgent(View view) {
        agent.setTextColor(getResources().getColor(R.color.material_red_400));
        agentPro.setTextColor(getResources().getColor(R.color.black));
        role = "agent";
    }

    @OnClick(R.id.agentPro)
    public void chooseAgentPro(View view) {
        agentPro.setTextColor(getResources().getColor(R.color.material_red_400));
        agent.setTextColor(getResources().getColor(R.color.black));
        role = "agentPro";
    }

    /**
     * True while the password is masked; seePass flips it after each change.
     */
    private boolean isHidden = true;

    @OnClick(R.id.seePass)
    public void seePass() {
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them.
        if (isHidden) {
            password.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            password.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        isHidden = !isHidden;
        password.postInvalidate();
        // Places the cursor after the last character once the text is redrawn.
        CharSequence charSequence = password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }


    @OnClick(R.id.login)
    public void login(View v) {
        // Runs the field rules; loginRequest starts only from onValidationSucceeded, not from
        // here.
        validator.validate();
    }

    @OnClick(R.id.findPass)
    public void findPass(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The fields must be bound before the validator and toolbar code below uses them.
        ButterKnife.inject(this);

        // The validator reads the annotations on this activity's fields and reports its results
        // back to this activity.
        validator = new Validator(this);
        validator.setValidationListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_w);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        //跳转注册
        signNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
            }
        });
        //跳转找回密码
        findPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FindPassActivity.class);
                startActivity(intent);
            }
        });

    }

    //校验通过后提交登录
    @Override
    public void onValidationSucceeded() {
        loginRequest();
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
        if (pdialog.isShowing())
            pdialog.dismiss();
        ApplicationController.getInstance().cancelPendingRequests(
                getLocalClassName());
    }

    /**
     * The password goes into the body as MD5Utils.getMD5 of the typed text, while the phone number
     * is sent exactly as typed.
     */
    private void loginRequest() {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/Reg/login";
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", signPhone.getText().toString());
        map.put("password", MD5Utils.getMD5(password.getText().toString()));
        map.put("role", role);
        GsonObjectRequest<LoginBean> myReq = new GsonObjectRequest<LoginBean>(
                Request.Method.POST, url, LoginBean.class, (new Gson()).toJson(map),
                new Response.Listener<LoginBean>() {
                    @Override
                    public void onResponse(LoginBean response) {
                        if (pdialog.isShowing())
                            pdialog.dismiss();
                        if (response.getRet() == 0) {
                            // Alias binding runs off the main thread and its exceptions are only
                            // logged, so a failure there does not stop the token save and finish
                            // below.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        PushAgent mPushAgent = PushAgent.getInstance(context);
                                        //设置别名,绑定
                                        mPushAgent.addAlias(signPhone.getText().toString(), "phoneNum");
                                        //保存别名
                                        PreferencesUtils.putString(context, "alias", signPhone.getText().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                            // Stored under tokenKey, the key MessageActivity reads when it builds
                            // its requests.
                            PreferencesUtils.putString(context, "tokenKey", response.getTokenId());
                            finish();
                        } else {
                            // A nonzero ret shows the server's msg text for 2000 ms and keeps the
                            // form open for another try.
                            SuperToast superToast = SuperToast.create(getBaseContext(), response.getMsg(), 2000, SuperToast.Animations.SCALE);
                            superToast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pdialog.isShowing())
                    pdialog.dismiss();
                // An error with a message is shown as a request error; one without a message is
                // shown as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });
        // Tagging the request with the class name lets onDestroy cancel it with the same tag.
        ApplicationController.getInstance().addToRequestQueue(myReq, getLocalClassName());
    }

}
