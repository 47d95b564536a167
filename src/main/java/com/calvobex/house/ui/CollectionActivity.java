/*
 * Shows the user's saved houses ten at a time, with a swipe-out delete button on each row that
 * removes the saving on the server. onCreate wires the adapter over the shared list and loads the
 * first page. onScroll records the last visible index, and onScrollStateChanged asks for the next
 * page when the list comes to rest at its end after a full page. The fields pageNum, curPageSize
 * and visibleLastIndex carry this paging state between the scroll callbacks and collectionRequest.
 * Tapping a row opens the detail screen, and every request is tagged with the class name so
 * onDestroy can cancel it.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.calvobex.house.adapter.CollectionAdapter;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.CollectionList;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.support.swipemenulistview.SwipeMenu;
import com.calvobex.house.support.swipemenulistview.SwipeMenuCreator;
import com.calvobex.house.support.swipemenulistview.SwipeMenuItem;
import com.calvobex.house.support.swipemenulistview.SwipeMenuListView;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, AbsListView.OnScrollListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.listview)
    SwipeMenuListView listview;
    private CollectionAdapter collectionAdapter;
    /**
     * Changed in place by both request callbacks, each followed by notifyDataSetChanged; row
     * clicks and swipe deletes index into it by position, so its order must match the rows shown.
     */
    private List<HouseInfo> list = new ArrayList<>();
    // Create a custom creator
    private SwipeMenuCreator collectionCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(context);
            deleteItem.setBackground(R.color.pink_text);
            deleteItem.setIcon(R.drawable.del_collect);
            deleteItem.setWidth(BaseUtils.dip2px(context, 80));
            menu.addMenuItem(deleteItem);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipemenu_list);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置设置Toolbar是否显示app名称
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);  //设置导航栏图标
        toolbartitle.setText(R.string.collection);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The field is null in each new instance, so the adapter is built here once over list.
        if (collectionAdapter == null) {
            collectionAdapter = new CollectionAdapter(context, list);
        }
        listview.setAdapter(collectionAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives the tapped house's name as "title" and its id as
                // "id".
                Intent intent = new Intent(context, PreferentialDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", list.get(position).getName());
                bundle.putString("id", list.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        listview.setMenuCreator(collectionCreator);
        listview.setOnMenuItemClickListener(this);
        listview.setOpenInterpolator(new BounceInterpolator());
        listview.setCloseInterpolator(new BounceInterpolator());
        // The dialog is shown only for the first page; later pages loaded by scrolling run without
        // it, and the response handler dismisses it only if it is showing.
        pdialog.show();
        collectionRequest();
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        pdialog.show();
        // The empty text is hidden while the delete runs; the success handler shows it again if
        // the list ends up empty.
        empty.setVisibility(View.INVISIBLE);
        // The position is passed along so the success handler removes that same entry from list.
        favouriteRequest(list.get(position).getId(), position);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName()); //统计页面，以类名作为页面名称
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
        if (pdialog.isShowing()) {
            pdialog.dismiss();
        }
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // With 20 items lastIndex is 19; with an empty list it is -1.
        int lastIndex = collectionAdapter.getCount() - 1;    //数据集最后一项的索引
        // Example: after two full pages there are 20 items and curPageSize is 10; when scrolling
        // stops with visibleLastIndex 19, curPageSize is set to 0 before requesting, so further
        // idle events at the end send no duplicate request while this one is in flight.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex
                && curPageSize == 10) {
            curPageSize = 0;
            collectionRequest();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex
                && curPageSize < 10 && curPageSize > 0) {
            SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000,
                    SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with firstVisibleItem 12 and 8 rows visible, the index is 19, which
        // onScrollStateChanged compares with the adapter's last index.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    //获取我的收藏列表
    private void collectionRequest() {
        // The page size of 10 sent here must match the curPageSize == 10 checks, which decide
        // whether another page exists.
        String url = "https://203.0.113.1/index.php/Api/User/collect";
        Map<String, Object> map = new HashMap<>();
        map.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        GsonObjectRequest<CollectionList> request = new GsonObjectRequest<CollectionList>(Request.Method.POST, url, CollectionList.class, new Gson().toJson(map),
                new Response.Listener<CollectionList>() {
                    @Override
                    public void onResponse(CollectionList response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        if (response.getRet() == 0) {
                            // Page 0 replaces the whole list, and later pages append to it.
                            if (pageNum == 0) {
                                list.clear();
                            }
                            // An empty page leaves curPageSize unchanged; after a scroll-triggered
                            // load it stays 0, so neither scroll branch fires again.
                            if (response.getHouses().size() > 0) {
                                list.addAll(response.getHouses());
                                curPageSize = response.getHouses().size();
                            } else {
                                if (pageNum == 0) {
                                    empty.setText(getResources().getString(R.string.collectionNoData));
                                    empty.setVisibility(View.VISIBLE);
                                } else {
                                    SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000,
                                            SuperToast.Animations.SCALE).show();
                                }
                            }
                            // pageNum moves on only after a full page; example: pages of 10, 10
                            // and 4 take it from 0 to 1 to 2, where it stays.
                            if (curPageSize == 10) {
                                pageNum++;
                            }
                            collectionAdapter.notifyDataSetChanged();
                        } else {
                            SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // A null or empty error message is treated as a timeout, and any other message as
                // a request error.
                if (!TextUtils.isEmpty(volleyError.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000,
                            SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000,
                            SuperToast.Animations.SCALE).show();
                }
            }
        });
        // Tagged with the class name so that cancelPendingRequests in onDestroy matches it.
        ApplicationController.getInstance().addToRequestQueue(request, getLocalClassName());
    }

    //取消收藏房源，成功后从列表中移除
    private void favouriteRequest(String id, final int position) {
        pdialog.show();
        String url = "https://203.0.113.1/index.php/Api/User/docollect";
        Map<String, Object> map = new HashMap<>();
        map.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        map.put("id", id);
        GsonObjectRequest<BaseBean> request = new GsonObjectRequest<BaseBean>(Request.Method.POST, url, BaseBean.class, new Gson().toJson(map),
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        // Only ret 0 removes the row; in either case the server's message is
                        // shown.
                        if (response.getRet() == 0) {
                            list.remove(position);
                            collectionAdapter.notifyDataSetChanged();
                            SuperToast.create(context, response.getMsg(), 2000).show();
                            // Deleting the last remaining row brings back the same empty text that
                            // an empty first page shows.
                            if (list.isEmpty()) {
                                empty.setText(getResources().getString(R.string.collectionNoData));
                                empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            SuperToast.create(context, response.getMsg(), 2000).show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                volleyError.printStackTrace();
                if (!TextUtils.isEmpty(volleyError.getMessage())) {
                    SuperToast.create(context, getResources().getString(R.string.request_error), 2000,
                            SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, getResources().getString(R.string.request_timeout), 2000,
                            SuperToast.Animations.SCALE).show();
                }
            }
        });
        // This uses the same class-name tag as collectionRequest, so onDestroy cancels both kinds
        // of request.
        ApplicationController.getInstance().addToRequestQueue(request, getLocalClassName());
    }
}
