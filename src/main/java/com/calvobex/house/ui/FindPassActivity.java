/*
 * Lets a user reset a forgotten password. The phone field triggers an SMS code request, the form
 * is checked by annotated rules, and a passing form posts the phone number, the code and the
 * hashed password to the server. The send-code button starts a background thread that counts the
 * countdown field down once per second and posts messages to mHandler. The handler updates the
 * button text on the UI thread and re-enables the button when the loop ends. Network callbacks and
 * onDestroy set countdown to 0 to end that loop early.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.VerifyBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

public class FindPassActivity extends BaseActivity {
    /**
     * The order values set the sequence in which the validator checks rules across fields: the
     * phone number is checked for presence, then for a length of at least 11, before the code and
     * password rules run.
     */
    @InjectView(R.id.phonenum)
    @Required(message = "手机号码不能为空", order = 1)
    @TextRule(message = "请输入11位手机号码", minLength = 11, order = 2)
    EditText phonenum;

    @InjectView(R.id.verify)
    @Required(message = "验证码不能为空", order = 3)
    EditText verify;

    /**
     * Only a minimum of 6 characters is enforced; no upper bound on length is set.
     */
    @InjectView(R.id.password)
    @Required(message = "密码不能为空", order = 4)
    @TextRule(message = "密码不能少于6位", minLength = 6, order = 5)
    EditText password;

    @InjectView(R.id.seePass)
    ImageView seePass;
    /**
     * Toggles the password between masked and plain text. isHidden starts true, so the first tap
     * reveals the text. Afterwards the cursor is placed at the end of the text so that typing
     * continues after the last character.
     */
    @OnClick(R.id.seePass) public void seePass(){
        if(isHidden){
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        isHidden = !isHidden;
        password.postInvalidate();
        CharSequence charSequence = password.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }


    @InjectView(R.id.getsms)
    Button getsms;
    @OnClick(R.id.getsms)
    public void getVerify(View view){
        // Only a non-empty field is required here; the 11-digit rule is applied by the validator
        // on reset, not before sending a code.
        if(phonenum.getText().length()>0){
            getVerifyRequest();
            // countdown is set after the request is queued but before the thread starts; the
            // request's callbacks may later zero it to end the wait early.
            countdown=60;
            getsms.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each pass posts a tick with the remaining seconds and then sleeps one
                        // second, so a start of 60 shows 60 down to 1. Once countdown reaches 0,
                        // by decrement or because another thread set it, message 1 restores the
                        // button.
                        while(countdown > 0)
                        {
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
        }else{
            SuperToast.create(getBaseContext(),getResources().getString(R.string.phoneNumRequired), 2000, SuperToast.Animations.SCALE).show();
        }

    }

    @InjectView(R.id.resetPass)
    Button resetPass;
    @OnClick(R.id.resetPass)
    public void setResetPass(){
        // Validation reports back through the listener registered in onCreate;
        // onValidationSucceeded then sends the reset request.
        validator.validate();
    }
    @InjectView(R.id.toolbartitle) TextView toolbartitle;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    /**
     * The background countdown changes the button only through these messages, so the view is
     * touched on the handler's thread. What 0 is a tick; what 1 marks the end of the countdown.
     */
    protected Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // For example, with countdown at 42 the button shows the tryLater string
                    // followed by (42).
                    getsms.setText(getResources().getString(R.string.tryLater)+"("+countdown+")");
                    break;
                case 1:
                    getsms.setText(getResources().getString(R.string.getValidateCode));
                    getsms.setEnabled(true);
                    break;
                default:
                    break;
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recoverypassword);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_user_findpwd);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity itself is the listener, so a passing form arrives at onValidationSucceeded.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName()); //页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zeroing countdown ends the background loop after its current sleep. Dismissing the
        // dialog and cancelling requests tagged with this class name keep callbacks from acting
        // after the screen is gone.
        countdown=0;
        if(pdialog.isShowing()){
            pdialog.dismiss();
        }
        ApplicationController.getInstance().cancelPendingRequests(this.getLocalClassName());
    }
    @Override
    public void onValidationSucceeded() {
        recoveryPassRequest();
    }
    private boolean isHidden = true;

    /**
     * 验证码请求
     */
    private void getVerifyRequest() {
        String url = "https://203.0.113.10/index.php/Api/Reg/getcode";
        Map<String,Object> params = new HashMap<String,Object>();
        // The request body is a JSON object built from this map, with the number as typed.
        params.put("phoneNum",phonenum.getText().toString());
        GsonObjectRequest getverify = new GsonObjectRequest(
                Request.Method.POST,
                url,
                VerifyBean.class,
                new Gson().toJson(params),
                new Response.Listener<VerifyBean>() {

                    @Override
                    public void onResponse(VerifyBean response) {
                        // A non-zero ret means the server refused. Zeroing countdown ends the wait
                        // so the button re-enables, and the server's msg is shown.
                        if(response.getRet()!= 0){
                            countdown=0;
                            SuperToast.create(getBaseContext(), response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                        }else{
                            SuperToast.create(getBaseContext(),getResources().getString(R.string.validateCodeSent), 2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                countdown=0;
                // An error that carries a message is shown as a general request error; an error
                // without one is reported as a timeout.
                if(!TextUtils.isEmpty(error.getMessage())){
                    SuperToast.create(getBaseContext(),context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                }else{
                    SuperToast.create(getBaseContext(),context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }

        });

        ApplicationController.getInstance().addToRequestQueue(getverify, this.getLocalClassName());

    }
    /**
     * 找回密码请求
     */
    private void recoveryPassRequest() {
        // This progress dialog is dismissed in both callbacks and in onDestroy.
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/Reg/forgetpass";
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("phoneNum",phonenum.getText().toString());
        // The password is sent as the MD5 digest from MD5Utils; the phone number and the
        // verification code are sent as entered.
        params.put("password",MD5Utils.getMD5(password.getText().toString()));
        params.put("verifyCode",verify.getText().toString());
        GsonObjectRequest recoveryPassRequest = new GsonObjectRequest(
                Request.Method.POST,
                url,
                BaseBean.class,
                new Gson().toJson(params),
                new Response.Listener<BaseBean>() {

                    @Override
                    public void onResponse(BaseBean response) {
                        if(pdialog.isShowing()){
                            pdialog.dismiss();
                        }
                        // A ret of 0 means the reset succeeded, and the screen closes. Any other
                        // value shows the server's message and leaves the form open for another
                        // try.
                        if(response.getRet()== 0){
                            SuperToast.create(getBaseContext(), getResources().getString(R.string.resetSuccess), 2000, SuperToast.Animations.SCALE).show();
                            finish();
                        }else{
                            SuperToast.create(getBaseContext(), response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if(pdialog.isShowing()){
                    pdialog.dismiss();
                }
                if(!TextUtils.isEmpty(error.getMessage())){
                    SuperToast.create(getBaseContext(),context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                }else{
                    SuperToast.create(getBaseContext(),context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }

        });

        // Tagging the request with the class name lets onDestroy cancel it by that same tag.
        ApplicationController.getInstance().addToRequestQueue(recoveryPassRequest, this.getLocalClassName());

    }
}
