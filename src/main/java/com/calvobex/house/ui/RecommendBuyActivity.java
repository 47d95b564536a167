/*
 * Lets the user recommend a buyer for a house. The form takes a name and an 11-digit phone number,
 * which are typed, passed in by the launching intent or picked from a contacts screen, plus houses
 * chosen on a house-selection screen. Picked contacts and houses come back through
 * onActivityResult, which fills the fields or refills the shared house list and sets a new
 * adapter. Pressing commit runs the validator, whose success callback checks the phone format and
 * that a house is chosen before recommendHouse posts the data. The selectPeople flag, shared
 * between these callbacks, decides whether a successful validation submits the form or only clears
 * an error mark.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.adapter.SelectedHouseAdapter;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.support.utils.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendBuyActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;

    /**
     * The validation annotations run in their order values: the name check first, then the phone's
     * required check, then its length rule. So a 10-digit number passes order 2 but fails order 3
     * and gets the length message.
     */
    @Required(order = 1, message = "姓名不能为空")
    @InjectView(R.id.username)
    EditText activityRecommendbuyName;

    @Required(order = 2, message = "电话号码不能为空")
    @TextRule(order = 3, minLength = 11, maxLength = 11, message = "请输入11位手机号码")
    @InjectView(R.id.phone)
    EditText activityRecommendbuyPhone;

    @InjectView(R.id.imageview)
    Button imageview;

    @InjectView(R.id.select_house)
    TextView selectHouse;

    @InjectView(R.id.commit)
    Button commit;

    @InjectView(R.id.listview)
    ListView listview;

    @InjectView(R.id.recomm_process)
    TextView recommProcess;

    /**
     * Holds the view of the most recent failed rule, so a later validation after picking a contact
     * can clear its error mark.
     */
    private View failedView;
    /**
     * Houses chosen for the recommendation. onActivityResult refills it in place, onCreate may
     * replace it with the launching intent's list, and only its first entry is sent.
     */
    private List<HouseInfo> list = new ArrayList<>();
    private SelectedHouseAdapter adapter;
    /**
     * True only while validation was triggered by a contact being picked; commit sets it back to
     * false so its own validation leads to a submit.
     */
    private boolean selectPeople = false;

    @OnClick(R.id.imageview)
    public void selectCus() {
        // Request code 1; the result is read in onActivityResult, which branches on the returned
        // result code rather than this request code.
        startActivityForResult(new Intent(RecommendBuyActivity.this, ContactsActivity.class), 1);
    }

    @OnClick(R.id.select_house)
    public void select_house() {
        startActivityForResult(new Intent(RecommendBuyActivity.this, SelectHouseActivity.class), 2);
    }

    @OnClick(R.id.commit)
    public void commit() {
        // Reset before validating, or a flag left true by an earlier contact pick would make a
        // valid form just clear errors instead of submitting.
        selectPeople = false;
        validator.validate();
    }

    @OnClick(R.id.recomm_process)
    public void recomm_process() {
        startActivity(new Intent(RecommendBuyActivity.this, RecommProcessActivity.class));
    }

    @Override
    public void onValidationSucceeded() {
        // A typed number must also pass TextHelper.validatePhoneNum beyond the length rule, and at
        // least one house must be chosen, before the request is sent; an empty list shows a
        // warning toast instead.
        if (!selectPeople) { //非从联系人中选择的客户联系方式
            if (!TextHelper.validatePhoneNum(activityRecommendbuyPhone.getText().toString())) {
                SuperToast.create(context, getResources().getString(R.string.phoneNumHint), 2000, SuperToast.Animations.SCALE).show();
            } else {
                if (list.size() < 1) {
                    SuperToast.create(context, context.getResources().getString(R.string.warning_1), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    recommendHouse();
                }

            }
        } else {
            // After a contact pick the fields were filled by code, so a successful validation here
            // only removes the error mark left on the last failing field.
            if (failedView != null) {
                if (failedView instanceof EditText) {
                    ((EditText) failedView).setError(null);
                }
            }
        }
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Stored for the contact-pick path; for a text field, focus moves to it so its error
        // message is shown next to it.
        this.failedView = failedView;
        String errorMessage = failedRule.getFailureMessage();
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(errorMessage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 1:
                // Result code 1 carries the picked contact's name and phone; validation is then
                // rerun with selectPeople set, so stale error marks are cleared without
                // submitting.
                String userName = data.getExtras().getString("userName"); //得到新Activity 关闭后返回的数据
                String phoneNum = data.getExtras().getString("phoneNum"); //得到新Activity 关闭后返回的数据
                activityRecommendbuyName.setText(userName);
                activityRecommendbuyPhone.setText(phoneNum);
                selectPeople = true;
                validator.validate();
                break;
            case 2:
                // Result code 2 replaces the chosen houses in place and builds a fresh adapter
                // over the same list.
                list.clear();
                list.addAll((List<HouseInfo>) data.getSerializableExtra("list"));

                adapter = new SelectedHouseAdapter(context, list);
                listview.setAdapter(adapter);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommendbuy);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        toolbartitle.setText(R.string.title_recommendbuy);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendBuyActivity.this.finish();
            }
        });
        //接收intent对象
        String type = getIntent().getStringExtra("type");

        // Type 0 prefills the buyer from the intent and type 1 prefills the houses. The adapter is
        // created on the first pass of the loop, so an empty list leaves the list view without an
        // adapter.
        switch (type) {
            case "0":
                activityRecommendbuyName.setText(getIntent().getStringExtra("name"));
                activityRecommendbuyPhone.setText(getIntent().getStringExtra("phone"));
                break;
            case "1":
                list = (ArrayList<HouseInfo>) getIntent().getSerializableExtra("list");
                for (int i = 0; i < list.size(); i++) {
                    if (adapter == null) {
                        adapter = new SelectedHouseAdapter(context, list);
                    }
                    listview.setAdapter(adapter);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, both keyed by the activity's local class
        // name.
        MobclickAgent.onPageStart(this.getLocalClassName());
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
        if (pdialog.isShowing())
            pdialog.dismiss();
        // Cancels any recommendation still in flight, using the same tag recommendHouse queues it
        // under, so its callbacks do not run against a destroyed screen.
        ApplicationController.getInstance().cancelPendingRequests(this.getLocalClassName());
    }

    /**
     * Posts the token, name, phone and the first chosen house's id as a JSON body, showing the
     * progress dialog until a response or error arrives. A ret of 0 opens a success dialog, 103
     * opens a dialog with the server message, and any other ret shows that message in a toast.
     */
    private void recommendHouse() {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/recomhouse";

        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("name", activityRecommendbuyName.getText().toString());
        params.put("phoneNum", activityRecommendbuyPhone.getText().toString());
        params.put("houseId", list.get(0).getId());

        GsonObjectRequest request = new GsonObjectRequest(Request.Method.POST,
                url, BaseBean.class, new Gson().toJson(params),
                new Response.Listener<BaseBean>() {

                    @Override
                    public void onResponse(final BaseBean response) {
                        if (pdialog.isShowing())
                            pdialog.dismiss();
                        // On success the positive button opens the customer list, and both buttons
                        // close this screen.
                        if (0 == response.getRet()) {
                            new MaterialDialog.Builder(RecommendBuyActivity.this)
                                    .title(R.string.tips)
                                    .content(R.string.recommendmsg)
                                    .positiveText(R.string.button_mycus)
                                    .negativeText(R.string.button_close)
                                    .positiveColorRes(R.color.material_red_400)
                                    .negativeColorRes(R.color.material_red_400)
                                    .titleGravity(GravityEnum.CENTER)
                                    .titleColorRes(R.color.material_red_400)
                                    .contentColorRes(R.color.primary_text)
                                    .backgroundColorRes(R.color.white)
                                    .dividerColorRes(R.color.material_pink_500)
                                    .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                                    .positiveColor(Color.WHITE).theme(Theme.DARK).callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog materialDialog) {
                                    startActivity(new Intent(RecommendBuyActivity.this.context, CustomerActivity.class));
                                    finish();
                                }

                                @Override
                                public void onNegative(MaterialDialog materialDialog) {
                                    materialDialog.dismiss();
                                    finish();
                                }
                            }).show();
                        } else if (103 == response.getRet()) {
                            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                            builder.title(getResources().getString(R.string.recommandRepeatLimit))
                                    .titleGravity(GravityEnum.CENTER)
                                    .titleColor(getResources().getColor(R.color.accent))
                                    .dividerColorRes(R.color.secondary_text);
                            // All whitespace is removed from the server message, so "a b" is shown
                            // as "ab".
                            builder.content(response.getMsg().replaceAll("\\s*", ""))
                                    .contentGravity(GravityEnum.START)
                                    .contentColor(getResources().getColor(R.color.black));
                            builder.positiveText(getResources().getString(R.string.sure))
                                    .positiveColor(getResources().getColor(R.color.white));
                            builder.btnSelector(R.drawable.md_btn_selected_custom);
                            builder.show();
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
                // A Volley error with a message is reported as a request error, and one without a
                // message as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });
        // Tagged with the activity's local class name, which onDestroy uses to cancel it.
        ApplicationController.getInstance().addToRequestQueue(request, this.getLocalClassName());
    }

}
