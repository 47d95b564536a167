/*
 * Shows the signed-in user's customers as a paged list with pull-to-refresh, load-on-scroll and an
 * add action. Every load goes through cusRequest, which posts the stored token and the inherited
 * pageNum. On success it clears the list for page 0 or appends for later pages, then notifies the
 * adapter that wraps that same list. The inherited fields pageNum, curPageSize and
 * visibleLastIndex connect the scroll listener to the response handler: a full page of 10 advances
 * pageNum and allows the next load. onResume always restarts from page 0, so the list is fetched
 * again whenever the screen comes back to the front.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.adapter.CustomerAdapter;
import com.calvobex.house.bean.Customer;
import com.calvobex.house.bean.CustomerList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerActivity extends BaseActivity implements
        AbsListView.OnScrollListener {
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @InjectView(R.id.empty)
    TextView empty;

    /**
     * Created once over list itself, so the screen shows whatever list holds after
     * notifyDataSetChanged.
     */
    private CustomerAdapter customerAdapter;
    private List<Customer> list = new ArrayList<>();


    /**
     * position indexes list directly because the adapter is built over that same list; the chosen
     * customer travels as a serializable extra with isEdit false, while the add menu item sends
     * isEdit true and no customer.
     */
    @OnItemClick(R.id.listview)
    public void onItemClick(final int position) {
        Intent intent = new Intent(context, MyCustomerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customer", list.get(position));
        bundle.putBoolean("isEdit", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiperefresh_list);
        // Injection must come before any use of toolbar, listview, swiperefresh or empty below,
        // since they stay null until then.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_mycustomer);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (customerAdapter == null) {
            customerAdapter = new CustomerAdapter(context, list);
        }

        listview.setAdapter(customerAdapter);
        listview.setOnScrollListener(this);

        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        // Pulling down reloads from the first page; because pageNum is 0, the response handler
        // clears list before filling it.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                cusRequest();
            }
        });

        // The response or error callback of the load that onResume starts right after onCreate
        // dismisses this dialog.
        pdialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        empty.setVisibility(View.INVISIBLE);
        pdialog.show();
        // Every return to this screen, including coming back from adding or viewing a customer,
        // reloads page 0 and replaces the list.
        pageNum = 0;
        cusRequest();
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
        if (pdialog.isShowing()) {
            pdialog.dismiss();
        }
        // cusRequest queues its requests with this class name as their tag, so this cancels loads
        // still in flight for this screen.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only when scrolling stops with the last row on screen and the
        // previous page held a full 10 rows. Zeroing curPageSize before the request stops a second
        // scroll stop from starting another load until the response sets the value again. A last
        // page of 1 to 9 rows shows the no-more-data toast instead.
        int lastIndex = customerAdapter.getCount() - 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize == 10) {
            swiperefresh.setRefreshing(true);
            curPageSize = 0;
            cusRequest();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize < 10 && curPageSize > 0) {
            SuperToast.create(context, context.getResources()
                    .getString(R.string.noMoredata), 2000,
                    SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen: for example, first visible row 14 with 6 rows visible
        // gives 19, which matches lastIndex when the adapter holds 20 rows.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The add entry is built in code with the customerAdd id that onOptionsItemSelected
        // checks; getItem(0) reaches it because it is added before super runs.
        menu.add(0, R.id.customerAdd, 0, getResources()
                .getString(R.string.addCustomer));
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.customerAdd) {
            Intent add = new Intent(context, MyCustomerDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isEdit", true);
            add.putExtras(bundle);
            startActivity(add);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 我的客户列表
     */
    private void cusRequest() {
        String url = "https://203.0.113.10/index.php/Api/User/customer";

        // The request body is this map as JSON; pageSize 10 is the full-page size that the scroll
        // check and the pageNum increment compare against.
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);

        GsonObjectRequest<CustomerList> gsonObjectRequest = new GsonObjectRequest<>(
                Request.Method.POST, url, CustomerList.class,
                new Gson().toJson(params),
                new Response.Listener<CustomerList>() {
                    @Override
                    public void onResponse(CustomerList response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        if (swiperefresh.isRefreshing()) {
                            swiperefresh.setRefreshing(false);
                        }
                        // ret 0 marks success; any other value only shows the server message and
                        // leaves list and paging as they were.
                        if (response.getRet() == 0) {
                            if (pageNum == 0) {
                                list.clear();
                            }
                            if (response.getList().size() > 0) {
                                list.addAll(response.getList());
                                // Only a non-empty page updates curPageSize, so an empty reply
                                // keeps the previous value.
                                curPageSize = response.getList().size();
                                empty.setVisibility(View.INVISIBLE);
                            } else if (pageNum != 0) {
                                SuperToast.create(context, context.getResources()
                                        .getString(R.string.noMoredata), 2000,
                                        SuperToast.Animations.SCALE).show();
                            }
                            // The empty-state text appears only when the first page comes back
                            // empty; a later empty page only shows a toast.
                            if (list.size() == 0 && pageNum == 0) {
                                empty.setText(getResources().getString(R.string.customerNoData));
                                empty.setVisibility(View.VISIBLE);
                            }
                            // A full page means more rows may exist, so the next load asks for the
                            // following page; a short page leaves pageNum where it is.
                            if (curPageSize == 10) {
                                pageNum++;
                            }
                            customerAdapter.notifyDataSetChanged();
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
                if (swiperefresh.isRefreshing()) {
                    swiperefresh.setRefreshing(false);
                }
                // TextUtils.isEmpty is also true for null, so an error with no message is reported
                // as a timeout and one with a message as a general request error.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().
                            getString(R.string.request_error), 2000,
                            SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().
                            getString(R.string.request_timeout), 2000,
                            SuperToast.Animations.SCALE).show();
                }
            }
        });

        ApplicationController.getInstance().addToRequestQueue(gsonObjectRequest, getLocalClassName());
    }
}
