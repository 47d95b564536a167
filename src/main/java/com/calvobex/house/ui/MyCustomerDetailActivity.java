/*
 * Shows one customer's details and lets the user switch into an edit form that uploads the
 * customer to the server. onCreate reads "isEdit" and a serialized Customer from the Intent. View
 * mode fills the fields read-only and turns the button into a link to the purchase-status screen.
 * Edit mode is reached at launch or through the Modify menu item, and a handler message enables
 * the fields and attaches picker dialogs. Commit in edit mode runs the annotation validator; on
 * success onValidationSucceeded runs name and phone checks and calls uploadRequest, which posts
 * the form as JSON plus the portrait file chosen through onActivityResult.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Customer;
import com.calvobex.house.bean.ModifyProtrait;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.support.utils.TextHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

public class MyCustomerDetailActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    /**
     * The order values set the sequence of checks: 1-2 for the name, 3-4 for the phone, 5-7 for
     * the three pickers. The name must be 2 to 8 characters and the phone exactly 11.
     */
    @Required(order = 1, message = "请输入姓名")
    @TextRule(order = 2, minLength = 2, maxLength = 8, message = "姓名必须为2-8个字")
    @InjectView(R.id.name)
    EditText name;
    @Required(order = 3, message = "手机号码不能为空")
    @TextRule(order = 4, minLength = 11, maxLength = 11, message = "请输入11位手机号码")
    @InjectView(R.id.phoneNum)
    EditText phoneNum;
    @InjectView(R.id.portrait)
    CircleImageView portrait;
    /**
     * These TextViews are only filled through the picker dialogs, so Required checks that a choice
     * was made.
     */
    @Required(order = 5, message = "请选择购房目的")
    @InjectView(R.id.destination)
    TextView destination;
    @Required(order = 6, message = "请选择户型")
    @InjectView(R.id.houseType)
    TextView houseType;
    @Required(order = 7, message = "请选择价格区间")
    @InjectView(R.id.priceRange)
    TextView priceRange;
    @InjectView(R.id.commit)
    Button commit;
    @InjectView(R.id.customerContent)
    LinearLayout customerContent;
    /**
     * Stays null until a picture is returned by onActivityResult, and whatever it holds at commit
     * time is what uploadRequest sends.
     */
    File file;

    private Customer customer;
    /**
     * Set once in onCreate; switching to edit mode through the menu does not change it.
     */
    private Boolean isEdit;

    @OnClick(R.id.portrait)
    public void setPortrait(View v) {
        // Request code 0; onActivityResult looks only at the result code, not at this value.
        Intent intent = new Intent(context, SelectPictureActivity.class);
        startActivityForResult(intent, 0);
    }

    @OnClick(R.id.commit)
    public void setCommit() {
        // The button label carries the mode. View mode sets it to checkPurchaseStatus, and message
        // 1 sets it to button_commit, so this comparison chooses between navigation and
        // validation.
        if (commit.getText().equals(getResources().getString(R.string.checkPurchaseStatus))) {
            Intent intent = new Intent(context, PurchaseStatusActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", customer.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // The validator reports through callbacks, and success arrives in
            // onValidationSucceeded.
            validator.validate();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycustomer_info);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A launch without the extra defaults to false and opens in view mode.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        customer = (Customer) getIntent().getSerializableExtra("customer");

        if (isEdit) {
            // run() is called directly, so it only enqueues message 1 on vhandler. The edit-mode
            // setup runs when the main looper delivers that message, after onCreate returns.
            validateThread validate = new validateThread();
            validate.run();
        } else {
            toolbartitle.setText(R.string.customerInfo);
            commit.setText(R.string.checkPurchaseStatus);
            // Without a customer the fields stay empty but are still disabled below.
            if (customer != null) {
                name.setText(customer.getName());
                phoneNum.setText(customer.getPhone());
                // The stored portrait value is appended to the server base; the default portrait
                // shows while loading and if loading fails.
                Picasso.with(context).load("https://203.0.113.10" + customer.getPortrait()).fit()
                        .placeholder(R.drawable.portrait).error(R.drawable.portrait).into(portrait);
                destination.setText(customer.getPurpose());
                houseType.setText(customer.getApartment());
                priceRange.setText(customer.getPriceRange());
            }
            name.setEnabled(false);
            phoneNum.setEnabled(false);
            destination.setEnabled(false);
            houseType.setEnabled(false);
            priceRange.setEnabled(false);
            portrait.setEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is used, so a cancelled pick leaves file and the shown image unchanged.
        // The picker returns the path as a String under "INTENT_SELECTED_PICTURE".
        if (resultCode==RESULT_OK) {
            String uri = (String) data.getSerializableExtra("INTENT_SELECTED_PICTURE");
            file=new File(uri);
            ApplicationController.loader.displayImage("file://" + file.getPath(), portrait, ApplicationController.options);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume here pair with page end and pause in onPause for analytics.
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
        // Pending requests are cancelled under the activity's local class name as the tag.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    /**
     * Posts message 1 to vhandler. Both callers invoke run() directly, so no separate thread is
     * started.
     */
    class validateThread implements Runnable {
        @Override
        public void run() {
            Message mess = Message.obtain();
            mess.what = 1;
            vhandler.sendMessage(mess);
        }
    }

    /**
     * Created in a field initializer on the main thread, so it is bound to the main looper and
     * handles messages on the UI thread. Message 1 switches the screen into edit mode.
     */
    Handler vhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                commit.setText(R.string.button_commit);

                customerContent.setFocusable(false);
                customerContent.setFocusableInTouchMode(false);
                name.setEnabled(true);
                phoneNum.setEnabled(true);
                destination.setEnabled(true);
                houseType.setEnabled(true);
                priceRange.setEnabled(true);
                portrait.setEnabled(true);

                // Picker listeners are attached only here, so tapping these fields in view mode
                // does nothing.
                tvOnClickSet(destination);
                tvOnClickSet(houseType);
                tvOnClickSet(priceRange);

                // A null customer means a new entry, and otherwise an existing one is being
                // modified.
                if (customer == null) {
                    toolbartitle.setText(R.string.addCustomer);
                } else {
                    toolbartitle.setText(R.string.modifyCustomerInfo);
                }

            }
        }
    };

    @Override
    public void onValidationSucceeded() {
        // These checks run after the annotation rules pass. The name is checked before the phone,
        // and the first failure shows a toast and stops.
        if (!TextHelper.validateChineseName(name.getText().toString())) {
            SuperToast.create(context, getResources().getString(R.string.chineseNameHint), 2000, SuperToast.Animations.SCALE).show();
        } else if(!TextHelper.validatePhoneNum(phoneNum.getText().toString())) {
            SuperToast.create(context, getResources().getString(R.string.phoneNumHint), 2000, SuperToast.Animations.SCALE).show();
        } else {
            // An existing customer is uploaded with its id, and a customer whose id is empty sends
            // nothing. A null customer is uploaded as a new entry without an id.
            if (customer != null) {
                if (!TextUtils.isEmpty(customer.getId())) uploadRequest(file, customer.getId());
            } else {
                uploadRequest(file, null);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The title equals customerInfo only in view mode, since onCreate sets it before the menu
        // is built. That is the only case that gets the Modify item.
        if (toolbartitle.getText().toString().equals(getResources().getString(R.string.customerInfo))) {
            menu.add(0, R.id.customerEdit, 0, getResources().getString(R.string.modify));
            menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.customerEdit:
                validateThread validate = new validateThread();
                validate.run();
                // Hiding the item keeps the user from re-entering edit mode from the menu.
                item.setVisible(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title and item array are chosen by which of the three fields tv is; for any other
     * TextView both stay null.
     */
    private void tvOnClickSet(TextView tv) {
        String title = null;
        String[] arrays = null;
        if (tv.equals(destination)) {
            title = getResources().getString(R.string.buy_destination);
            arrays = getResources().getStringArray(R.array.buy_destination);
        } else if (tv.equals(houseType)) {
            title = getResources().getString(R.string.pattern_choosing);
            arrays = getResources().getStringArray(R.array.pattern_choosing);
        } else if (tv.equals(priceRange)) {
            title = getResources().getString(R.string.price_period);
            arrays = getResources().getStringArray(R.array.price_period);
        }
        // The anonymous listener below needs final copies of these values.
        final String finalTitle = title;
        final String[] finalArrays = arrays;
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new MaterialDialog.Builder(v.getContext())
                        .titleColorRes(R.color.black)//标题颜色
                        .titleGravity(GravityEnum.CENTER)//标题居中
                        .title(finalTitle)
                        .contentColorRes(R.color.dark_gray)//字体颜色
                        .items(finalArrays)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence value) {
                                // The chosen item's text replaces the field's text, and the index
                                // i is unused.
                                tv.setText(value);
                            }
                        })
                        .dividerColorRes(R.color.material_red_400)//分割线颜色
                        .negativeText(R.string.button_cancel)
                        .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                        .show();
            }
        });
    }

    /**
     * Builds the request in two layers: a map serialized by Gson into a single "json" form field,
     * plus a multipart "file" part.
     */
    private void uploadRequest(File file, final String id) {
        Map<String, Object> params1 = new HashMap<>();
        pdialog.show();
        RequestParams params = new RequestParams();
        // The session token is read from preferences under "tokenKey".
        params1.put("tokenId", PreferencesUtils.getString(context,"tokenKey"));
        params1.put("name", name.getText().toString());
        params1.put("phoneNum", phoneNum.getText().toString());
        params1.put("purpose", destination.getText().toString());
        params1.put("apartment", houseType.getText().toString());
        params1.put("priceRange", priceRange.getText().toString());
        // The id is included only when it is non-empty, and the same test later picks the
        // "modified" rather than "added" message.
        if (!TextUtils.isEmpty(id)) params1.put("id", id);
        params.put("json", new Gson().toJson(params1));
        // If putting the file throws, the error is only logged and the request is still sent
        // without the "file" part.
        try {
            params.put("file", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // The response handler is created on the main thread, so its callbacks run there and can
        // touch views and dialogs directly.
        client.post("https://203.0.113.10/index.php/Api/User/addcustomer", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (pdialog.isShowing()) pdialog.dismiss();
                // Only status 200 is parsed; any other status reaching onSuccess shows the raw
                // response body as a toast.
                if (statusCode == 200) {
                    ModifyProtrait modifyProtrait = null;
                    try {
                        // An encoding or JSON syntax error leaves modifyProtrait null, which the
                        // next check reports as a request error.
                        modifyProtrait = new Gson().fromJson(new String(responseBody, "UTF-8"), ModifyProtrait.class);
                    } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (modifyProtrait == null) {
                        SuperToast.create(context, getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                        return;
                    }
                    // ret 0 counts as success; any other value shows the server's msg text.
                    if (modifyProtrait.getRet() == 0) {
                        if (!TextUtils.isEmpty(id)) {
                            SuperToast.create(context, getResources().getString(R.string.modifiedCustomer), 2000, SuperToast.Animations.SCALE).show();
                        } else {
                            SuperToast.create(context, getResources().getString(R.string.addCustomerSuccess), 2000, SuperToast.Animations.SCALE).show();
                        }
                        // The button label is reset to its view-mode value just before the
                        // activity closes.
                        commit.setText(R.string.checkPurchaseStatus);
                        finish();
                    } else {
                        SuperToast.create(context, modifyProtrait.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                    }
                }else{
                    SuperToast.create(context, new String(responseBody), 2000, SuperToast.Animations.SCALE).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (pdialog.isShowing()) pdialog.dismiss();
                error.printStackTrace();
                // A non-empty error message is reported as a request error, while an empty one is
                // treated as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });
    }
}
