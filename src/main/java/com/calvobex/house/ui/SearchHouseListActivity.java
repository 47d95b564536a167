/*
 * Shows house search results from the server one page at a time. The query and type come from the
 * intent extras, and the token comes from preferences. dealsRequest posts the current pageNum with
 * a fixed page size of 10; its response either replaces the list (page 0) or appends to it, then
 * refreshes the adapter and the result count in the title. Pull-to-refresh resets to page 0, and
 * scrolling to the last row loads the next page only when the previous page came back full.
 * Tapping a row opens PreferentialDetailActivity for that house.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.calvobex.house.adapter.DealsAdapter;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.bean.SearchedHouseInfoList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchHouseListActivity extends BaseActivity implements AbsListView.OnScrollListener
{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.empty)
    TextView empty;
    private String groupId;
    private DealsAdapter dealsAdapter;
    /**
     * Holds all loaded rows in display order; it is handed to DealsAdapter and indexed by position
     * in onItemClikc.
     */
    private List<HouseInfo> houseInfoList = new ArrayList<HouseInfo>();

    /**
     * 点击条目，跳转到特惠详情
     */
    @OnItemClick(R.id.listview)
    public void onItemClikc(int position)
    {
        // position must be a valid index into houseInfoList. The detail screen receives that
        // house's name as title, its id, and its groupId as a string.
        Intent intent = new Intent(context, PreferentialDetailActivity.class);
        Bundle extra = new Bundle();
        extra.putString("title", houseInfoList.size() > 0 ? houseInfoList.get(position).getName() : houseInfoList.get(position).getName());
        extra.putString("id", houseInfoList.size() > 0 ? houseInfoList.get(position).getId() : houseInfoList.get(position).getId());
        extra.putString("groupId", String.valueOf(houseInfoList.size() > 0 ? houseInfoList.get(position).getGroupId() : houseInfoList.get(position).getGroupId()));
        intent.putExtras(extra);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiperefresh_list);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SearchHouseListActivity.this.finish();
            }
        });
        // The adapter is created only once and always wraps the same houseInfoList, so later code
        // updates the list and calls notifyDataSetChanged instead of replacing it.
        if (dealsAdapter == null)
        {
            dealsAdapter = new DealsAdapter(context, houseInfoList);
        }
        listview.setAdapter(dealsAdapter);
        // The activity itself listens for scrolling, which feeds visibleLastIndex and triggers
        // paging in onScrollStateChanged.
        listview.setOnScrollListener(this);
        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting pageNum to 0 makes the response clear the list before adding the fresh
                // first page.
                pageNum = 0;
                dealsRequest();
            }
        });
        // Only the initial load uses the progress dialog; later loads show the swipe refresh
        // indicator.
        pdialog.show();
        dealsRequest();
    }

    private void onRefresh(View view, String title)
    {
        pageNum = 0;
        dealsRequest();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (pdialog.isShowing())
        {
            pdialog.dismiss();
        }
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // For example, with 20 rows lastIndex is 19; if onScroll recorded rows 14 to 19 as
        // visible, visibleLastIndex is also 19 and the list is at the bottom.
        int lastIndex = dealsAdapter.getCount() - 1; // 数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex && curPageSize == 10)
        {
            // 滑到底部且上一页已满，加载下一页
            swiperefresh.setRefreshing(true);
            // Zeroing curPageSize blocks repeat loads while this request is in flight. The
            // response sets it again, and the error listener restores it.
            curPageSize = 0;
            dealsRequest();
        }
        else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex && curPageSize < 10
                && curPageSize > 0)
        {
            SuperToast.create(context,
                    context.getResources()
                            .getString(R.string.noMoreHouse),
                    2000,
                    SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount)
    {
        // For example, with firstVisibleItem 14 and 6 visible rows, the last visible index is 14 +
        // 6 - 1 = 19.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * 搜索房源列表请求
     */
    private void dealsRequest()
    {
        String url = "https://203.0.113.10/index.php/Api/House/search";
        Map<String, Object> params = new HashMap();
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        // Requires the launching intent to carry extras with search and type; dealsRequest reads
        // them on every page.
        params.put("search", getIntent().getExtras().getString("search"));
        params.put("type", getIntent().getExtras().getString("type"));
        params.put("pageNum", pageNum);
        // The page size of 10 must match the curPageSize == 10 checks, which treat a full page as
        // a sign that more results may follow.
        params.put("pageSize", 10);
        GsonObjectRequest dealsRequest = new GsonObjectRequest<SearchedHouseInfoList>(
                Request.Method.POST, url, SearchedHouseInfoList.class,
                new Gson().toJson(params),
                new Response.Listener<SearchedHouseInfoList>()
                {
                    @Override
                    public void onResponse(
                            SearchedHouseInfoList dealsHouseInfoList)
                    {
                        if (pdialog.isShowing())
                        {
                            pdialog.dismiss();
                        }
                        if (swiperefresh.isRefreshing())
                        {
                            swiperefresh.setRefreshing(false);
                        }
                        if (dealsHouseInfoList.getRet() == 0)
                        {
                            // The first page replaces any earlier results, covering both the
                            // initial load and pull-to-refresh.
                            if (pageNum == 0)
                            {
                                houseInfoList.clear();
                            }
                            if (dealsHouseInfoList.getList().size() > 0)
                            {
                                houseInfoList
                                        .addAll(dealsHouseInfoList.getList());
                                // curPageSize changes only when rows arrive, so an empty page
                                // leaves the previous value in place.
                                curPageSize = dealsHouseInfoList.getList()
                                        .size();
                                empty.setVisibility(View.INVISIBLE);
                            }
                            else
                            {
                                // An empty first page shows the no-results text; an empty later
                                // page only shows a no-more toast.
                                if (pageNum == 0)
                                {
                                    empty.setText(getResources()
                                            .getString(R.string.searchNoData));
                                    empty.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    SuperToast.create(context,
                                            context.getResources()
                                                    .getString(R.string.noMoreHouse),
                                            2000,
                                            SuperToast.Animations.SCALE).show();
                                }
                            }
                            // pageNum advances only after a full page. After 10 rows the next
                            // request asks for pageNum + 1; after 7 rows it stays put and no
                            // further load is triggered.
                            if (curPageSize == 10)
                            {
                                pageNum++;
                            }
                            dealsAdapter.notifyDataSetChanged();
                            // The title shows the server's total count, not the number of rows
                            // loaded so far.
                            toolbartitle.setText(getResources().getString(R.string.searchResult) + "(" + dealsHouseInfoList.getTotalCount() + ")");
                        }
                        else
                        {
                            SuperToast.create(
                                    context,
                                    dealsHouseInfoList.getMsg(),
                                    2000,
                                    SuperToast.Animations.SCALE).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        if (pdialog.isShowing())
                        {
                            pdialog.dismiss();
                        }
                        if (swiperefresh.isRefreshing())
                        {
                            swiperefresh.setRefreshing(false);
                        }
                        // A failed next-page load would leave curPageSize at 0 and block scrolling
                        // from retrying. Restoring it to 10 lets the next scroll to the bottom
                        // request the same page again.
                        if (pageNum > 0 && curPageSize == 0)
                        {
                            curPageSize = 10;
                        }
                        if (!TextUtils.isEmpty(error.getMessage()))
                        {
                            SuperToast.create(
                                    context,
                                    context.getResources()
                                            .getString(
                                                    R.string.request_error),
                                    2000,
                                    SuperToast.Animations.SCALE).show();
                        }
                        else
                        {
                            SuperToast.create(context, context
                                            .getResources()
                                            .getString(
                                                    R.string.request_timeout),
                                    2000,
                                    SuperToast.Animations.SCALE).show();
                        }

                    }
                }
        );
        ApplicationController.getInstance().addToRequestQueue(dealsRequest,
                getLocalClassName());
    }
}
