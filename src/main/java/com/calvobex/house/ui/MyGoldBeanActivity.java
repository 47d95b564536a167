/*
 * Shows the signed-in user's gold bean account: a paged list of entries, totals and referral
 * counts fetched from the server, plus a dialog for converting beans. onCreate binds the views,
 * attaches an adapter over the shared list and requests the first page. The list response fills
 * the list and summary views and keeps the usable balance in useableGoldBean. The extract dialog
 * enables confirm only for amounts that balance covers; a successful extraction lowers the balance
 * locally and offers to close with RESULT_OK. Requests are tagged with the local class name so
 * onDestroy can cancel them.
 */
package com.calvobex.house.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.adapter.GoldBeanAdapter;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.GoldBean;
import com.calvobex.house.bean.GoldBeanList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MyGoldBeanActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.total_beans)
    TextView totalBeans;
    @InjectView(R.id.beans_count)
    TextView beansCount;
    @InjectView(R.id.sucess_recomm)
    TextView sucessRecomm;
    @InjectView(R.id.total_recomm)
    TextView totalRecomm;
    @InjectView(R.id.extractbean)
    Button extractbean;
    @InjectView(R.id.listview)
    ListView listview;
    /**
     * Backing list shared with the adapter; responses change it in place and then notify the
     * adapter, so it must not be replaced by a new list.
     */
    private List<GoldBean> list = new ArrayList<GoldBean>();
    private GoldBeanAdapter goldBeanAdapter;

    /**
     * Accepts only strings made of ASCII digits, with no sign or decimal point. Because the
     * pattern uses "*", an empty string also matches, so callers check for non-empty text first;
     * for example "12" passes while "-1" and "1.5" fail.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }


    /**
     * Bound to the extract button; the injector reaches it through its debouncing listener.
     */
    @OnClick(R.id.extractbean)
    public void extractbean(View v) {
        showCustomView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, since injection looks up views by id
        // in it and fails on any that are missing.
        setContentView(R.layout.activity_mygoldbean);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        toolbartitle.setText(getResources().getString(R.string.myGoldBean));
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom toolbartitle text set above is
        // shown.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The back arrow closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter is created once and reads the same list instance that myGoldBean fills.
        if (null == goldBeanAdapter) {
            goldBeanAdapter = new GoldBeanAdapter(context, list);
        }
        listview.setAdapter(goldBeanAdapter);
        // Loads the page given by pageNum; the list is cleared first only when that page is 0.
        myGoldBean();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart in onResume and onPageEnd in onPause are paired under the same local class
        // name to record time spent on this screen.
        MobclickAgent.onPageStart(getLocalClassName()); //统计页面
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
        // The progress dialog may still be showing while a request is in flight; dismissing it
        // keeps it from staying attached to the finished activity.
        if (pdialog.isShowing()) {
            pdialog.dismiss();
        }
        // This uses the same tag passed to addToRequestQueue, so pending list and extract requests
        // from this screen are cancelled.
        ApplicationController.getInstance().cancelPendingRequests(
                getLocalClassName());
    }

    private void myGoldBean() {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/goldlist";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tokenId", PreferencesUtils.getString(context,
                "tokenKey"));
        // pageNum advances in the response handler only after a full page, so a later call fetches
        // the following page.
        params.put("pageNum", pageNum);
        // The size of 10 has to agree with the curPageSize == 10 check in the response handler.
        params.put("pageSize", 10);
        ApplicationController.getInstance().addToRequestQueue(
                new GsonObjectRequest<GoldBeanList>(Request.Method.POST, url,
                        GoldBeanList.class, new Gson().toJson(params),
                        new Response.Listener<GoldBeanList>() {
                            @Override
                            public void onResponse(GoldBeanList response) {
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                                // A ret of 0 means success; any other value shows the server's
                                // message and leaves the list and totals unchanged.
                                if (response.getRet() == 0) {
                                    if (pageNum == 0) {
                                        list.clear();
                                    }
                                    // curPageSize is updated only when the response carries
                                    // entries. On an empty or missing list it keeps its earlier
                                    // value, and a no-data toast is shown instead.
                                    if (null != response.getList() && response.getList().size() > 0) {
                                        list.addAll(response.getList());
                                        curPageSize = response.getList().size();
                                    } else {
                                        SuperToast.create(context, context.getResources().getString(R.string.list_nodata), 2000,
                                                SuperToast.Animations.SCALE).show();
                                    }
                                    // A full page suggests more entries exist, so the next call
                                    // asks for the following page. For example, 10 entries on page
                                    // 0 set pageNum to 1, while 7 entries leave it at 0.
                                    if (curPageSize == 10) {
                                        pageNum++;
                                    }
                                    goldBeanAdapter.notifyDataSetChanged();
                                    beansCount.setText(response.getTotalGoldBean());
                                    sucessRecomm.setText(String.format(getResources().getString(R.string.sucess_recomm), response.getSuceRecomm()));
                                    totalRecomm.setText(String.format(getResources().getString(R.string.total_recomm), response.getTotalRecomm()));
                                    // Keeps the usable balance as the server's string. The extract
                                    // dialog shows it and parses it for the limit check.
                                    useableGoldBean=response.getUseableGoldBean();
                                } else {
                                    SuperToast.create(context, response.getMsg(), 2000,
                                            SuperToast.Animations.SCALE).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        // A non-empty error message is reported as a request error; an empty one
                        // is treated as a timeout.
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000,
                                    SuperToast.Animations.SCALE).show();
                        } else {
                            SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000,
                                    SuperToast.Animations.SCALE).show();
                        }
                    }
                }), getLocalClassName());
    }

    /**
     * Views of the most recent extract dialog, kept in fields so the text watcher and
     * ExtractGoldBean can reach them after showCustomView returns.
     */
    private View positiveAction;
    private TextView useable;
    private EditText input;
    /**
     * Usable balance in the server's units. It is null until the list request succeeds and is
     * lowered locally after each successful extraction.
     */
    private String useableGoldBean;

    private void showCustomView() {
        // A new dialog is built on each click, and the fields below are then repointed to this
        // dialog's views.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.extract_bean_b)
                .customView(R.layout.dia_extractbean, true)
                .positiveText(R.string.button_confirm)
                .negativeText(R.string.button_cancel)
                .positiveColorRes(R.color.material_red_400)
                .negativeColorRes(R.color.material_red_400)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.material_red_400)
                .contentColorRes(android.R.color.white)
                .backgroundColorRes(R.color.white)
                .dividerColorRes(R.color.material_pink_500)
                .btnSelector(R.drawable.md_btn_selector_custom, DialogAction.POSITIVE)
                .positiveColor(Color.WHITE)
                .theme(Theme.DARK)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Confirm sends the typed amount; the button can only be pressed once the
                        // watcher has enabled it.
                        ExtractGoldBean();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                })
                .build();

        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        useable = (TextView) dialog.getCustomView().findViewById(R.id.useable_goldbean);
        input = (EditText) dialog.getCustomView().findViewById(R.id.extract_count);
        // Shows the stored balance, which is null if the list request has not yet succeeded.
        useable.setText(useableGoldBean);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without a known balance the limit cannot be checked, so the button keeps its
                // current state.
                if (useableGoldBean != null) {
                    // Enabled only for non-empty digit input whose value times 100 is within the
                    // balance. With a balance of "500", input 5 gives 500 and enables the button,
                    // while 6 gives 600 and disables it. The length test runs first, so
                    // isNumeric's acceptance of empty text never reaches parseInt.
                    positiveAction.setEnabled(s.toString().trim().length() > 0 && isNumeric(s.toString()) && Integer.parseInt(s.toString()) * 100 <= Integer.parseInt(useableGoldBean));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
        // Sets the initial state: the input starts empty, so confirm starts disabled until valid
        // text is typed.
        positiveAction.setEnabled(input.getText().toString().trim().length() > 0);
    }

    /**
     * Posts the conversion request using the amount still held in the dialog's input field.
     */
    private void ExtractGoldBean() {
        pdialog.show();
        String url = "https://203.0.113.10/index.php/Api/User/getgold";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tokenId", PreferencesUtils.getString(context,
                "tokenKey"));
        // The server receives the typed value times 100 as a string; for example, input 3 sends
        // "300".
        params.put("exchangeGold", String.valueOf(Integer.parseInt(input.getText().toString()) * 100));
        ApplicationController.getInstance().addToRequestQueue(
                new GsonObjectRequest<BaseBean>(Request.Method.POST, url,
                        BaseBean.class, new Gson().toJson(params),
                        new Response.Listener<BaseBean>() {
                            @Override
                            public void onResponse(BaseBean response) {
                                if (pdialog.isShowing()) {
                                    pdialog.dismiss();
                                }
                                if (response.getRet() == 0) {
                                    SuperToast.create(context, response.getMsg(), 2000,
                                            SuperToast.Animations.SCALE).show();
                                    // Lowers the local balance by the same amount that was sent,
                                    // read again from the input; for example, "500" minus 3*100
                                    // gives "200". The totals shown on screen are not reloaded
                                    // here.
                                    useableGoldBean=String.valueOf(Integer.parseInt(useableGoldBean) - Integer.parseInt(input.getText().toString())*100);
                                    // Offers to leave the screen after the successful conversion.
                                    showDia();
                                } else {
                                    SuperToast.create(context, response.getMsg(), 2000,
                                            SuperToast.Animations.SCALE).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000,
                                    SuperToast.Animations.SCALE).show();
                        } else {
                            SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000,
                                    SuperToast.Animations.SCALE).show();
                        }
                    }
                }), getLocalClassName());
    }

    /**
     * Confirmation shown after a successful extraction.
     */
    private void showDia() {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.extract_bean_b)
                .content(R.string.extract_gold_sucess)
                .positiveText(R.string.button_my_wallet)
                .negativeText(R.string.button_close)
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
                        // RESULT_OK tells the activity that started this one that the conversion
                        // went through, just before this screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                })
                .build();
        dialog.show();
    }


}
