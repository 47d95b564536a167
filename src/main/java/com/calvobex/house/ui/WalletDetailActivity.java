/*
 * Shows a paged list of wallet records, ten per page, with a drop-down filter by money type,
 * pull-to-refresh, and loading of the next page when the list is scrolled to its end. Every load
 * goes through walletDetailRequest, which sends pageNum and the type derived from share_key. Its
 * response clears the list when pageNum is 0 and advances pageNum only after a full page. The
 * filter popup, the refresh gesture and the scroll listener only adjust pageNum, share_key or
 * curPageSize before calling it, so those fields carry the paging state between loads.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.calvobex.house.adapter.WalletDetailAdapter;
import com.calvobex.house.bean.WalletDetail;
import com.calvobex.house.bean.WalletDetailList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包明细
 */
public class WalletDetailActivity extends BaseActivity implements AbsListView.OnScrollListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<WalletDetail> list = new ArrayList<WalletDetail>();//资产明细列表
    private WalletDetailAdapter adapter;
    /**
     * Each entry holds only a share_key label. Its index matches the popup row, which onItemClick
     * uses to read it.
     */
    List<Map<String, String>> options;//选项数据
    /**
     * Null until a filter is picked, so getMoneyType gives null and the first load sends a null
     * type.
     */
    private String share_key;//当前选中的金额类型

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiperefresh_list);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_walletdetail);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        options = initData();
        // lvPopupList and pwMyPopWindow are used right after this call, so it must run before
        // them.
        this.iniPopupWindow(options, 1);
        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A new filter restarts at page 0, so the response replaces the list instead of
                // appending to it.
                pageNum = 0;
                pwMyPopWindow.dismiss();
                share_key = options.get(position).get("share_key");
                walletDetailRequest();
            }
        });
        if (adapter == null)
            adapter = new WalletDetailAdapter(context, list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(this);
        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                walletDetailRequest();
            }
        });
        // Both callbacks of walletDetailRequest dismiss this dialog.
        pdialog.show();
        pwMyPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rebuilding the menu runs onCreateOptionsMenu again, which restores the
                // moneyTypesDown title that onOptionsItemSelected replaced with moneyTypesUp.
                supportInvalidateOptionsMenu();
            }
        });
        walletDetailRequest();
    }

    private List<Map<String, String>> initData() {
        List<Map<String, String>> moreList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        // Three rows in popup order: moneyType0, moneyType1, moneyType3. Each label is also the
        // text getMoneyType turns into a type code.
        map.put("share_key", getResources().getString(R.string.moneyType0));
        moreList.add(map);
        map = new HashMap<String, String>();
        map.put("share_key", getResources().getString(R.string.moneyType1));
        moreList.add(map);
        map = new HashMap<String, String>();
        map.put("share_key", getResources().getString(R.string.moneyType3));
        moreList.add(map);
        return moreList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The id R.id.record lets onOptionsItemSelected match this item and lets findViewById find
        // its view as the popup anchor.
        menu.add(0, R.id.record, 0, getResources().getString(R.string.moneyTypesDown));
        menu.getItem(0).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.getItem(0).setTitle(getResources().getString(R.string.moneyTypesDown));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The on-screen view of the record item, used as the anchor for the drop-down.
        View menuItemView = findViewById(R.id.record);
        switch (item.getItemId()) {
            case R.id.record:
                // Toggles the popup. Dismissing it fires the dismiss listener, which rebuilds the
                // menu and puts the first title back.
                item.setTitle(getResources().getString(R.string.moneyTypesUp));
                if (pwMyPopWindow.isShowing()) {
                    pwMyPopWindow.dismiss();
                } else {
                    pwMyPopWindow.showAsDropDown(menuItemView);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(context);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pdialog.isShowing())
            pdialog.dismiss();
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
        // Acts only when scrolling stops with the last row visible. curPageSize 10 means the last
        // page was full, so more may exist. Setting it to 0 first makes further stops do nothing
        // until a response sets it again. A value from 1 to 9 means the last page was short: 23
        // records arrive as 10, 10 and 3, leaving 3, so each stop at the end shows the no-more
        // toast.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex
                && curPageSize == 10) {
            swiperefresh.setRefreshing(true);
            curPageSize = 0;
            walletDetailRequest();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex
                && curPageSize < 10
                && curPageSize > 0) {
            SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;//当前可见区域的最后一项的索引
    }

    /**
     * Turns a popup label back into the type code sent with the request by comparing it with the
     * same string resources. An empty, null or unmatched label gives null.
     */
    private String getMoneyType(String share_key) {
        if (!TextUtils.isEmpty(share_key)) {
            if (share_key.equals(getResources().getString(R.string.moneyType0)))
                return "0";
            else if (share_key.equals(getResources().getString(R.string.moneyType1)))
                return "1";
            else if (share_key.equals(getResources().getString(R.string.moneyType2)))
                return "2";
            else if (share_key.equals(getResources().getString(R.string.moneyType3)))
                return "3";
        }
        return null;
    }

    private void walletDetailRequest() {
        // Hidden at the start of each load. Only an empty first page shows it again.
        empty.setVisibility(View.INVISIBLE);
        String url = "https://203.0.113.10/index.php/Api/User/moneylist";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("type", getMoneyType(share_key));
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<WalletDetailList>(Request.Method.POST, url, WalletDetailList.class, new Gson().toJson(params),
                new Response.Listener<WalletDetailList>() {
                    @Override
                    public void onResponse(WalletDetailList response) {
                        if (pdialog.isShowing())
                            pdialog.dismiss();
                        if (swiperefresh.isRefreshing())
                            swiperefresh.setRefreshing(false);
                        if (0 == response.getRet()) {
                            // Page 0 is the first load, a refresh or a new filter, so earlier rows
                            // are dropped before new ones are added.
                            if (pageNum == 0) list.clear();
                            if (response.getList().size() > 0) {
                                list.addAll(response.getList());
                                curPageSize = response.getList().size();
                            } else {
                                // An empty page leaves curPageSize unchanged. After a
                                // scroll-started load that value is 0, so later stops at the end
                                // neither load nor show the toast.
                                if (pageNum == 0) {
                                    empty.setText(getResources().getString(R.string.walletNoData));
                                    empty.setVisibility(View.VISIBLE);
                                } else {
                                    SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE).show();
                                }
                            }
                            // Advances only after a full page of 10. A first load returning 10
                            // rows moves pageNum from 0 to 1, so the next scroll load asks for
                            // page 1. A short page keeps pageNum, and the scroll listener no
                            // longer requests more.
                            if (curPageSize == 10) pageNum++;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-zero ret shows the server's message and leaves the list,
                            // pageNum and curPageSize untouched.
                            SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Like the success path, the error path stops the progress dialog and the refresh
                // indicator, so neither stays on after a failure.
                if (pdialog.isShowing())
                    pdialog.dismiss();
                if (swiperefresh.isRefreshing())
                    swiperefresh.setRefreshing(false);
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        }
        ), getLocalClassName());
    }
}
