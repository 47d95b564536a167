/*
 * Lets the user either set a new PIN or verify the existing one; the boolean "isSettings" intent
 * extra picks the mode. The grid password view's onMaxLength callback drives the flow. In set mode
 * the first full entry is stored and a second entry must match it; in check mode each entry is
 * sent at once. Both paths MD5-hash the PIN and post it with the saved token through the shared
 * Volley queue, tagged with this activity's local class name, which onDestroy uses to cancel them.
 * On ret 0 the activity sets RESULT_OK and finishes, and after every full entry the grid is
 * cleared through the handler.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.MD5Utils;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class PinPasswordActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.prompt)
    TextView prompt;
    @InjectView(R.id.gpv_normal)
    GridPasswordView gpvNormal;
    /**
     * First entry held between the two steps of set mode; null or empty means the next full entry
     * counts as the first.
     */
    private String password;
    /**
     * Read once in onCreate; true selects set-and-confirm, false selects verifying the current
     * PIN.
     */
    private Boolean isSettings;
    /**
     * Bound to the looper of the thread constructing the activity, the main thread. Message 0
     * clears the grid, so onMaxLength can post the clear and have it run after the listener call
     * returns rather than inside it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    gpvNormal.clearPassword();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        // A missing extra defaults to check mode, which also swaps in the old-password prompt
        // below.
        isSettings = getIntent().getBooleanExtra("isSettings", false);
        if (isSettings)
            toolbartitle.setText(R.string.title_setpinpassword);
        else {
            toolbartitle.setText(R.string.title_check_pinpassword);
            prompt.setText(getResources().getString(R.string.entry_old_password));
        }
        // The back arrow only closes the screen without calling setResult, so the caller receives
        // the default cancelled result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {

            }

            @Override
            public void onMaxLength(String psw) {
                // Set mode is a two-step state on password. For example, entering 1234 stores it
                // and asks for re-entry; entering 1234 again sends it, while 4321 shows the
                // mismatch toast. Both outcomes reset password to "" and restore the first prompt,
                // so the next entry starts over.
                if (isSettings) {
                    if (TextUtils.isEmpty(password)) {
                        prompt.setText(R.string.entry_repassword);
                        password = gpvNormal.getPassWord();
                    } else {
                        if (password.equals(gpvNormal.getPassWord())) {
                            pdialog.show();
                            // password is passed here before it is reset two lines below, so the
                            // request carries the confirmed value.
                            setPinRequest(password);
                        } else
                            SuperToast.create(PinPasswordActivity.this.context, PinPasswordActivity.this.getResources().getString(R.string.confirmPasswordHint), 2000, SuperToast.Animations.SCALE).show();
                        prompt.setText(R.string.entry_password);
                        password = "";
                    }
                    // Every full entry, in either mode, ends with the grid cleared via message 0
                    // sent with a 1 ms delay.
                    handler.sendEmptyMessageDelayed(0, 1);
                } else {
                    pdialog.show();
                    // Check mode sends each full entry immediately; the outcome arrives later in
                    // checkPinRequest's listeners.
                    checkPinRequest(gpvNormal.getPassWord());
                    handler.sendEmptyMessageDelayed(0, 1);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and session resume/pause are reported in matching pairs with onPause,
        // keyed by the activity's local class name.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(context);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a visible dialog from outliving its window, and cancelling
        // requests tagged with this activity's name stops Volley from delivering responses to a
        // finished screen.
        if (pdialog.isShowing())
            pdialog.dismiss();
        ApplicationController.getInstance().cancelPendingRequests(this.getLocalClassName());
    }

    /**
     * Posts a JSON body holding pinPassword (the MD5 of pwd) and tokenId (the stored "tokenKey"
     * preference) and parses the reply into BaseBean. The tag is this activity's local class name,
     * matching the cancel in onDestroy.
     */
    private void setPinRequest(String pwd) {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/setmoneypass";
        Map<String, Object> params = new HashMap<>();
        params.put("pinPassword", MD5Utils.getMD5(pwd));
        params.put("tokenId", PreferencesUtils.getString(this.context, "tokenKey"));
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<BaseBean>(Request.Method.POST, url, BaseBean.class, new Gson().toJson(params), new Response.Listener<BaseBean>() {

            @Override
            public void onResponse(BaseBean response) {
                if (pdialog.isShowing())
                    pdialog.dismiss();
                // ret 0 counts as success: the caller gets RESULT_OK and this screen closes. Any
                // other ret shows the server's msg text and leaves the user on the screen.
                if (response.getRet() == 0) {
                    PinPasswordActivity.this.setResult(RESULT_OK);
                    PinPasswordActivity.this.finish();
                    SuperToast.create(PinPasswordActivity.this.context, PinPasswordActivity.this.getResources().getString(R.string.pinpasswordSetSuccess), 2000, SuperToast.Animations.SCALE).show();
                } else
                    SuperToast.create(PinPasswordActivity.this.context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pdialog.isShowing())
                    pdialog.dismiss();
                // A non-empty error message shows the generic request-error toast; an empty or
                // null one is reported as a timeout.
                if (!TextUtils.isEmpty(error.getMessage()))
                    SuperToast.create(PinPasswordActivity.this.context, PinPasswordActivity.this.context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                else
                    SuperToast.create(PinPasswordActivity.this.context, PinPasswordActivity.this.context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
            }
        }), this.getLocalClassName());
    }

    /**
     * Builds the same request as setPinRequest but against the check endpoint. A match finishes
     * with RESULT_OK, while a mismatch opens the error dialog instead of a toast so the user can
     * retry or move on.
     */
    private void checkPinRequest(String pwd) {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/checkmoneypass";
        Map<String, Object> params = new HashMap<>();
        params.put("pinPassword", MD5Utils.getMD5(pwd));
        params.put("tokenId", PreferencesUtils.getString(this.context, "tokenKey"));
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<BaseBean>(Request.Method.POST, url, BaseBean.class, new Gson().toJson(params), new Response.Listener<BaseBean>() {

            @Override
            public void onResponse(BaseBean response) {
                if (pdialog.isShowing())
                    pdialog.dismiss();
                if (response.getRet() == 0) {
                    PinPasswordActivity.this.setResult(RESULT_OK);
                    PinPasswordActivity.this.finish();
                } else
                    showCustomView();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pdialog.isShowing())
                    pdialog.dismiss();
                if (!TextUtils.isEmpty(error.getMessage()))
                    SuperToast.create(PinPasswordActivity.this.context, PinPasswordActivity.this.context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                else
                    SuperToast.create(PinPasswordActivity.this.context, PinPasswordActivity.this.context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
            }
        }), this.getLocalClassName());
    }

    /**
     * Dialog shown after a wrong PIN. The positive button opens VerifyPhoneActivity on top of this
     * screen, and the negative button adds no action of its own, leaving the already cleared grid
     * ready for another attempt.
     */
    private void showCustomView() {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.pwd_error)
                .customView(R.layout.pwd_error, true)
                .positiveText(R.string.find_pwd)
                .negativeText(R.string.input_again)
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
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        startActivity(new Intent(context, VerifyPhoneActivity.class));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                })
                .build();
        dialog.show();
    }

}
