/*
 * Shows the progress of one customer's purchase: the target house, purpose, apartment, price range
 * and four steps, each with a completion time. onCreate binds views, reads the id extra, shows
 * pdialog and posts a single POST request. The response listener fills the header fields and
 * passes each process entry to handleProcess, which marks the matching step as done. The request
 * carries the activity's local class name as its tag, so onDestroy can cancel it, and both
 * callbacks dismiss pdialog.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.PurchaseStatus;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

public class PurchaseStatusActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.mindHouseTitle)
    TextView mindHouseTitle;
    @InjectView(R.id.destination)
    TextView destination;
    @InjectView(R.id.houseType)
    TextView houseType;
    @InjectView(R.id.priceRange)
    TextView priceRange;
    @InjectView(R.id.deal)
    TextView deal;
    @InjectView(R.id.dealImg)
    ImageView dealImg;
    @InjectView(R.id.dealTime)
    TextView dealTime;
    @InjectView(R.id.book)
    TextView book;
    @InjectView(R.id.bookImg)
    ImageView bookImg;
    @InjectView(R.id.bookTime)
    TextView bookTime;
    @InjectView(R.id.visit)
    TextView visit;
    @InjectView(R.id.visitTime)
    TextView visitTime;
    @InjectView(R.id.visitImg)
    ImageView visitImg;
    @InjectView(R.id.register)
    TextView register;
    @InjectView(R.id.registerImg)
    ImageView registerImg;
    @InjectView(R.id.registerTime)
    TextView registerTime;

    /**
     * Customer id from the launching intent; it stays null when no "id" extra was supplied and is
     * sent as-is in the request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_status);
        // Must run after setContentView, because the views are looked up in the content just set.
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        // The built-in title is hidden because the text is shown in toolbartitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

        toolbartitle.setText(R.string.checkPurchaseStatus);

        // The back arrow closes the screen rather than navigating up to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (getIntent().hasExtra("id")) {
            id = getIntent().getExtras().getString("id");

            System.out.println("id=" + id);
        }

        // pdialog is dismissed in the success callback, the error callback or onDestroy, whichever
        // runs first while it is still showing.
        pdialog.show();

        purchaseStatusRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pdialog.isShowing()) {
            pdialog.dismiss();
        }

        // Uses the same tag passed to addToRequestQueue, so a reply that arrives after the screen
        // is gone is not delivered to views of a destroyed activity.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    /**
     * Highlights a completed step's label in red; a null view is ignored.
     */
    private void setTVColor(TextView v) {
        if (null != v) {
            v.setTextColor(getResources().getColor(R.color.material_red_400));
        }
    }

    // status "1".."4" = register, visit, book, deal; state "1" marks the step as done
    private void handleProcess(String status, String state, String datetime) {
        // These stay null for an unrecognised status code, which makes the check below skip the
        // update.
        TextView statusview = null, timeview = null;
        ImageView img = null;

        if (status.equals("1")) {
            statusview = register;
            timeview = registerTime;
            img = registerImg;
        } else if (status.equals("2")) {
            statusview = visit;
            timeview = visitTime;
            img = visitImg;
        } else if (status.equals("3")) {
            statusview = book;
            timeview = bookTime;
            img = bookImg;
        } else if (status.equals("4")) {
            statusview = deal;
            timeview = dealTime;
            img = dealImg;
        }

        // All three views must be resolved and state must be "1"; any other state leaves the step
        // with its layout defaults. For example, status "2", state "1" and datetime "D\nT" colour
        // visit red, show visitTime as two lines D and T, and switch visitImg to the done icon.
        if (state.equals("1") && statusview != null && timeview != null && img != null) {
            setTVColor(statusview);
            timeview.setVisibility(View.VISIBLE);
            timeview.setText(datetime);
            img.setImageResource(R.drawable.purchase_done);
        }
    }

    private void purchaseStatusRequest() {
        // Both the token and the id are sent in a JSON body built from the params map.
        String actionUrl = "https://203.0.113.10/index.php/Api/User/teamCustomerStatus";

        Map<String, Object> params = new HashMap<>();

        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("id", id);

        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<>(Request.Method.POST, actionUrl, PurchaseStatus.class,
                new Gson().toJson(params), new Response.Listener<PurchaseStatus>() {
            @Override
            public void onResponse(PurchaseStatus response) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }

                // A ret value of 0 means success; any other value shows the server's msg instead.
                if (response.getRet() == 0) {
                    // Empty or missing fields are skipped, so the layout's existing text remains.
                    if (!TextUtils.isEmpty(response.getTitle())) {
                        mindHouseTitle.setText(response.getTitle());
                    }

                    if (!TextUtils.isEmpty(response.getPurpose())) {
                        destination.setText(response.getPurpose());
                    }

                    if (!TextUtils.isEmpty(response.getApartment())) {
                        houseType.setText(response.getApartment());
                    }

                    if (!TextUtils.isEmpty(response.getPriceRange())) {
                        priceRange.setText(response.getPriceRange());
                    }

                    // Steps are applied in list order. A later entry with the same status can
                    // recolour and overwrite its time, but it never clears a step already marked
                    // done.
                    for (int i = 0; i < response.getProcess().size(); i++) {
                        // The date and time are joined with a newline, so the time view shows them
                        // on two lines.
                        handleProcess(response.getProcess().get(i).getStatus(), response.getProcess().get(i).getState(),
                                response.getProcess().get(i).getDate() + "\n" + response.getProcess().get(i).getTime());
                    }
                } else {
                    SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }

                // A non-empty error message is reported as a general request error. An error with
                // no message is treated as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        }), getLocalClassName());
    }
}
