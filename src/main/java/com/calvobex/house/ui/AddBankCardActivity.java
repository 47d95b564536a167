/*
 * Collects a cardholder name, card number, bank and phone number, checks them, and posts them as
 * JSON to add a bank card for the stored user token. Field rules come from the Saripaar
 * annotations; confirm starts validation, and onValidationSucceeded adds name and phone format
 * checks and requires a chosen bank before sending. The bank is chosen in BankActivity, whose
 * result supplies the display name and the bankId sent with the request. Requests carry this
 * activity's local class name as their tag, and onDestroy cancels by that same tag.
 */
package com.calvobex.house.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Bank;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.support.utils.TextHelper;

import java.util.HashMap;
import java.util.Map;

public class AddBankCardActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    /**
     * The name must be non-empty and 2 to 8 characters long.
     */
    @Required(order = 1, message = "姓名不能为空")
    @TextRule(order = 6, minLength = 2, maxLength = 8, message = "姓名长度控制在2到8个字")
    @InjectView(R.id.name)
    EditText name;
    /**
     * The card number must be non-empty and at least 12 characters.
     */
    @Required(order = 2, message = "卡号不能为空")
    @TextRule(order = 3, minLength = 12, message = "银行卡号最少12位")
    @InjectView(R.id.cardnum)
    EditText cardnum;
    /**
     * The bank text must be non-empty, which is only true after a bank has been picked through
     * onActivityResult.
     */
    @Required(order = 4, message = "请选择银行卡")
    @InjectView(R.id.bank)
    TextView bank;
    /**
     * The phone number must be non-empty and exactly 11 characters.
     */
    @Required(order = 5, message = "手机号码不能为空")
    @TextRule(order = 6, minLength = 11, maxLength = 11, message = "请输入11位手机号码")
    @InjectView(R.id.phonenum)
    EditText phonenum;

    /**
     * Stays null until a bank is picked; onValidationSucceeded sends no request while it is empty.
     */
    private String bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        // Injection has to come before setSupportActionBar, because toolbar and toolbartitle are
        // still null until ButterKnife fills them.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_addbankcard);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.bank)
    public void bank(View v) {
        Intent i = new Intent(context, BankActivity.class);
        // Request code 0 is the value onActivityResult checks to recognise the bank picker's
        // answer.
        startActivityForResult(i, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK){
            // The picker returns the chosen Bank as a serializable extra under the key "bank"; its
            // name goes to the screen and its id to bankId.
            Bank mBank = (Bank)data.getSerializableExtra("bank");
            bank.setText(mBank.getName());
            bankId = mBank.getId();
        }
    }

    @OnClick(R.id.del)
    public void del(View v) {
        // With an empty field there is nothing to remove, so the tap does nothing; otherwise
        // exactly one trailing character is cut, e.g. "1381" becomes "138".
        if (TextUtils.isEmpty(phonenum.getText())) {

        } else {
            String text = phonenum.getText().toString();
            int len = text.length() - 1;
            phonenum.setText(phonenum.getText().subSequence(0, len));
            setEditTextIndicator(phonenum);
        }
    }

    @OnClick(R.id.confirm)
    public void confirm(View v) {
        // The validator checks the annotated fields in their order values; when every rule passes,
        // onValidationSucceeded runs.
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // The checks run in sequence and stop at the first failure: name format, then phone
        // format, then bank choice, and the request is sent only when all three pass.
        if (!TextHelper.validateChineseName(name.getText().toString())) {
            SuperToast.create(context, getResources().getString(R.string.chineseNameHint), 2000, SuperToast.Animations.SCALE).show();
            name.requestFocus();
        } else if (!TextHelper.validatePhoneNum(phonenum.getText().toString())) {
            SuperToast.create(context, getResources().getString(R.string.phoneNumHint), 2000, SuperToast.Animations.SCALE).show();
        } else if (TextUtils.isEmpty(bankId)){

        }else {
            addBankcardRequest();
        }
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
        // Using the same tag as addBankcardRequest drops any add-card request still queued or in
        // flight once the screen is gone.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    private void addBankcardRequest() {
        pdialog.show();
        String url = "https://203.0.113.1/index.php/Api/User/addcard";
        Map<String, Object> params = new HashMap<String, Object>();
        // The stored token identifies the user to the server; the other values are read straight
        // from the form fields.
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("owner", name.getText().toString());
        params.put("cardNum", cardnum.getText().toString());
        params.put("bank", bank.getText().toString());
        params.put("bankId", bankId);
        params.put("phoneNum", phonenum.getText().toString());
        // The map is turned into a JSON string with Gson and posted; the reply is parsed into a
        // BaseBean.
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<BaseBean>(Request.Method.POST, url, BaseBean.class, new Gson().toJson(params), new Response.Listener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (pdialog.isShowing())
                    pdialog.dismiss();
                // A ret of 0 means the card was added, so the screen closes with a success toast;
                // any other ret shows the server's own msg text.
                if (response.getRet() == 0) {
                    finish();
                    SuperToast.create(context, getResources().getString(R.string.addBankSuccess), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pdialog.isShowing())
                    pdialog.dismiss();
                // A Volley error with a message is shown as a general request error, and one with
                // an empty or null message is shown as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        }), getLocalClassName());

    }

}
