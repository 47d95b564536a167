/*
 * Shows the user's feedback history and lets them send new feedback. feedBackListRequest fetches
 * pages of 10 using the inherited pageNum and stores them in list with each newly fetched page
 * placed first; the adapter wraps that same list. Older pages load either by pulling down or by
 * stopping a scroll at the last row, and both need the previous page to have been full.
 * feedBackRequest posts the text field and, on success, resets to page 0 and reloads the history.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.adapter.FeedBackAdapter;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.FeedBack;
import com.calvobex.house.bean.FeedBackList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements
        AbsListView.OnScrollListener{
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.edittext)
    EditText edittext;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;

    /**
     * Held in display order; the response handler reverses it around each append, so it must stay
     * the list the adapter wraps.
     */
    private List<FeedBack> list = new ArrayList<>();
    private FeedBackAdapter feedBackAdapter;

    /**
     * Reached from the button through the injector's debouncing click listener.
     */
    @OnClick(R.id.button)
    public void sendFeedBack() {
        feedBackRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_user_feedback);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (feedBackAdapter == null) {
            feedBackAdapter = new FeedBackAdapter(context, list);
        }

        listview.setAdapter(feedBackAdapter);
        listview.setOnScrollListener(this);

        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        // Pulling down here loads the next older page rather than reloading: it goes ahead only
        // when the last page was full (curPageSize 10), and otherwise stops the spinner at once
        // and shows a fixed toast.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (curPageSize == 10) {
                    // Zeroed so that another pull or scroll stop cannot start a second load before
                    // this response sets curPageSize again.
                    curPageSize = 0;
                    pdialog.setMessage("数据获取中...");
                    pdialog.show();
                    feedBackListRequest();
                } else {
                    swiperefresh.setRefreshing(false);
                    SuperToast.create(getBaseContext(),
                            "没有历史消息了！", 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });

        // The first page is fetched here and not in onResume, so returning to the screen keeps the
        // pages already loaded.
        pdialog.show();
        feedBackListRequest();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Both request methods tag their requests with this class name, so this cancels any of
        // them still pending and their callbacks do not reach the views.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Same trigger as the pull-down: the scroll must stop with the last row visible and the
        // previous page must have been full. Unlike the pull-down, no toast appears when the
        // history runs out.
        int lastIndex = feedBackAdapter.getCount() - 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize == 10) {
            swiperefresh.setRefreshing(true);
            curPageSize = 0;
            feedBackListRequest();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible row 3 with 7 rows on screen gives 9, which equals lastIndex
        // when the adapter holds 10 rows.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }


    /**
     * 反馈信息列表
     */
    private void feedBackListRequest() {
        String url = "https://203.0.113.10/index.php/Api/User/feedback";

        // Sent as JSON; pageSize 10 is the value the full-page checks compare curPageSize against.
        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);

        GsonObjectRequest<FeedBackList> gsonObjectRequest = new GsonObjectRequest<>(
                Request.Method.POST, url, FeedBackList.class,
                new Gson().toJson(params),
                new Response.Listener<FeedBackList>() {
                    @Override
                    public void onResponse(FeedBackList response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        if (swiperefresh.isRefreshing()) {
                            swiperefresh.setRefreshing(false);
                        }
                        if (response.getRet() == 0) {
                            // Page 0 replaces the whole history, as happens after a successful
                            // send; later pages add to it.
                            if (pageNum == 0) {
                                list.clear();
                            }
                            if (response.getList().size() > 0) {
                                // Puts the new page at the top in reverse server order while the
                                // existing rows keep their order below it. Example: list [a, b, c]
                                // reversed is [c, b, a]; adding page [x, y] gives [c, b, a, x, y];
                                // reversing again gives [y, x, a, b, c].
                                Collections.reverse(list);
                                list.addAll(response.getList());
                                Collections.reverse(list);
                                // Only a non-empty page updates curPageSize, so an empty reply
                                // keeps the last value and the full-page checks give the same
                                // answer as before.
                                curPageSize = response.getList().size();
                            } else if (pageNum != 0) {
                                SuperToast.create(context, context.getResources()
                                        .getString(R.string.noMoredata), 2000,
                                        SuperToast.Animations.SCALE).show();
                            }

                            // Moves to the next page only after a full page; a short page leaves
                            // pageNum unchanged.
                            if (curPageSize == 10) {
                                pageNum++;
                            }
                            feedBackAdapter.notifyDataSetChanged();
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
                // isEmpty also treats null as empty, so an error with no message shows the timeout
                // toast and any other error shows the request-error toast.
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

    /**
     * 用户反馈
     */
    private void feedBackRequest() {
        String url = "https://203.0.113.10/index.php/Api/User/dofeedback";

        Map<String, Object> params = new HashMap<>();
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        // The field's current text is sent as it stands; the field is cleared only after the
        // server accepts it.
        params.put("content", edittext.getText().toString());

        GsonObjectRequest<BaseBean> gsonObjectRequest = new GsonObjectRequest<>(
                Request.Method.POST, url, BaseBean.class,
                new Gson().toJson(params),
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        // On success the text is cleared and the history reloads from page 0,
                        // which clears list before filling it again; the server message is shown
                        // as a toast whether or not ret is 0.
                        if (response.getRet() == 0) {
                            edittext.setText("");
                            pageNum = 0;
                            feedBackListRequest();
                        }
                        SuperToast.create(context, response.getMsg(), 2000,
                                SuperToast.Animations.SCALE).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the list request, this one has no swipe spinner to stop; the same
                // null-or-empty message test picks the toast.
                error.printStackTrace();
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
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
