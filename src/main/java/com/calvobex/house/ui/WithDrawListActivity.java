/*
 * Shows the user's withdrawal records in a sticky-header list, loaded ten at a time.
 * withDrawRequest posts tokenId, pageNum and pageSize. On success, page 0 replaces the list and
 * later pages are appended, and pageNum advances only after a full page of 10. curPageSize holds
 * the last page's size, and the scroll listener combines it with visibleLastIndex to fetch the
 * next page when the user stops on the last row, or to say there is no more data. Pull-to-refresh
 * resets pageNum to 0.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.adapter.PurseWithDrawAdapter;
import com.calvobex.house.bean.PurseWithDraw;
import com.calvobex.house.bean.PurseWithDrawList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class WithDrawListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    /**
     * The same list object is handed to the adapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<PurseWithDraw> list = new ArrayList<>();
    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swipeRefresh;
    @InjectView(R.id.listview)
    StickyListHeadersListView listview;
    private PurseWithDrawAdapter adapter;
    @InjectView(R.id.empty)
    TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickylist);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(Html.fromHtml("<font color=\"" + context.getResources().getColor(R.color.primary_text) + "\">" + getResources().getString(R.string.purse_drawRecord) + "</font>"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new PurseWithDrawAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(this);
        // Setup refresh listener which triggers new data loading
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the response replace the list instead of appending to
                // it.
                pageNum = 0;
                withDrawRequest();
            }
        });
        // The dialog covers the first load and is dismissed in both the success and error
        // callbacks.
        pdialog.show();
        withDrawRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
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
        //取消队列
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with 20 rows, lastIndex is 19 and matches visibleLastIndex when the bottom
        // row shows. curPageSize 10 means the last page was full, so more may exist. Setting it to
        // 0 before the request stops repeat triggers while the request is pending. A value of 1 to
        // 9 means a partial last page, which gets a toast.
        int lastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex
                && curPageSize == 10) {
            swipeRefresh.setRefreshing(true);
            curPageSize = 0;
            withDrawRequest();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex
                && curPageSize < 10
                && curPageSize > 0) {
            SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // For example, first visible row 12 with 8 rows visible gives index 19.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    private void withDrawRequest() {
        // Hides the empty label before each load. It is shown again only when page 0 comes back
        // empty.
        empty.setVisibility(View.INVISIBLE);
        String url = "https://203.0.113.1/index.php/Api/User/withdrawals";
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        parmas.put("pageNum", pageNum);
        parmas.put("pageSize", 10);

        GsonObjectRequest request = new GsonObjectRequest(
                Method.POST,
                url,
                PurseWithDrawList.class,
                new Gson().toJson(parmas), //这里将需要上传的参数转成json格式
                new Response.Listener<PurseWithDrawList>() {
                    public void onResponse(PurseWithDrawList response) {
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                        if (pdialog.isShowing())
                            pdialog.dismiss();
                        if (response.getRet() == 0) {
                            if (pageNum == 0)
                                list.clear();
                            // This size is the value onScrollStateChanged checks to decide whether
                            // to load more.
                            curPageSize = response.getList().size();
                            if (response.getList().size() > 0) {
                                list.addAll(response.getList());
                            } else {
                                if (pageNum == 0) {
                                    empty.setText(getResources().getString(R.string.purse_drawRecord)
                                            + context.getResources().getString(R.string.list_nodata));
                                    empty.setVisibility(View.VISIBLE);
                                } else {
                                    SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE).show();
                                }
                            }
                            // For example, pages 0 and 1 return 10 rows each, so pageNum becomes
                            // 2. Page 2 returns 4 rows, so pageNum stays 2 and curPageSize 4 makes
                            // the next bottom scroll show a toast.
                            if (curPageSize == 10) {
                                pageNum++;
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A nonzero ret shows the server's message and leaves the list
                            // unchanged.
                            SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (swipeRefresh.isRefreshing())
                    swipeRefresh.setRefreshing(false);
                if (pdialog.isShowing())
                    pdialog.dismiss();
                // Loading more set curPageSize to 0, so on failure it is restored to 10. Scrolling
                // to the bottom again then retries the same pageNum.
                if (pageNum > 0 && curPageSize == 0)
                    curPageSize = 10;
                // A non-empty error message gets the general request error text, and an empty one
                // gets the timeout text.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });
        // Add a request to RequestQueue.
        ApplicationController.getInstance().addToRequestQueue(request, getLocalClassName());
    }

}
