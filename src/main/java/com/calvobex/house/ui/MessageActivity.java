/*
 * Lists the user's messages page by page and lets each one be deleted by swiping it. msgRequest
 * posts the stored token with pageNum and a page size of 10 and adds the results to list, which
 * the adapter displays. The scroll callbacks ask for the next page when the list comes to rest on
 * its last row after a full page. A swipe menu click calls delMsgRequest, which on success removes
 * the row and reloads from page 0. pageNum, curPageSize and visibleLastIndex carry the paging
 * state between these callbacks.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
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
import com.calvobex.house.adapter.MessageAdapter;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.Message;
import com.calvobex.house.bean.MessageList;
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

public class MessageActivity extends BaseActivity implements SwipeMenuListView.OnMenuItemClickListener, AbsListView.OnScrollListener {

    @InjectView(R.id.listview)
    SwipeMenuListView listview;
    private MessageAdapter messageAdapter;
    /**
     * Shared with the adapter, so changes appear after notifyDataSetChanged; it is cleared only
     * when page 0 is loaded.
     */
    private List<Message> list = new ArrayList<>();
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Each row's menu has a single delete item on a pink_text background, 80 dp wide, so
     * onMenuItemClick treats any menu click as delete and never reads index.
     */
    private SwipeMenuCreator messageCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(context);
            deleteItem.setBackground(R.color.pink_text);
            deleteItem.setIcon(R.drawable.del_msg);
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
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbartitle.setText(R.string.title_my_message);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });
        // The adapter is built once around list, so later code only changes list and notifies the
        // adapter.
        if (messageAdapter == null)
            messageAdapter = new MessageAdapter(context, list);
        listview.setAdapter(messageAdapter);
        listview.setOnScrollListener(this);
        listview.setMenuCreator(messageCreator);
        listview.setOnMenuItemClickListener(this);
        listview.setOpenInterpolator(new BounceInterpolator());
        listview.setCloseInterpolator(new BounceInterpolator());

        // Whichever msgRequest callback runs dismisses this dialog.
        pdialog.show();
        msgRequest();
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
        // Hides the empty-state text if messages are already loaded when the screen returns.
        if (!list.isEmpty())
            empty.setVisibility(View.INVISIBLE);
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
        if (pdialog.isShowing())
            pdialog.dismiss();
        // Cancels any list or delete request still queued under this class's tag.
        ApplicationController.getInstance().cancelPendingRequests(
                getLocalClassName());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Worked case: after one full page of 10 rows, lastIndex is 9. If the list stops with row
        // 9 visible and curPageSize is 10, the next page is fetched. Resetting curPageSize to 0
        // first keeps both branches quiet until that response sets it again, so later idle events
        // send no duplicate requests.
        int lastIndex = messageAdapter.getCount() - 1;
        Log.d("curPageSize=", String.valueOf(curPageSize));
        if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize == 10) {
            curPageSize = 0;
            msgRequest();
        } else if (scrollState == SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize < 10 && curPageSize > 0) {
            SuperToast superToast = SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE);
            superToast.show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen: with row 20 first and 6 rows visible, it is 25.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The dialog stays up until the delete callback dismisses it; position picks the row whose
        // id is sent.
        pdialog.show();
        delMsgRequest(position);
        return false;
    }

    private void msgRequest() {
        String url = "https://203.0.113.10/index.php/Api/User/message";
        Map<String, Object> map = new HashMap<>();
        map.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        // pageNum counts from zero here: page 0 replaces the list, and later pages are appended.
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        GsonObjectRequest<MessageList> myReq = new GsonObjectRequest<>(Request.Method.POST, url, MessageList.class, (new Gson()).toJson(map),
                new Response.Listener<MessageList>() {
                    @Override
                    public void onResponse(MessageList response) {
                        if (pdialog.isShowing())
                            pdialog.dismiss();
                        if (response.getRet() == 0) {
                            if (pageNum == 0) {
                                list.clear();
                            }
                            // An empty page 0 shows the no-messages text; an empty later page only
                            // shows a toast, and curPageSize keeps whatever value it had.
                            if (response.getMessageList().size() > 0) {
                                list.addAll(response.getMessageList());
                                // Records how many rows the last non-empty page returned; the
                                // scroll handler compares it with 10.
                                curPageSize = response.getMessageList().size();
                            } else if (pageNum == 0) {
                                empty.setText(getResources().getString(R.string.messageNoData));
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                SuperToast superToast = SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE);
                                superToast.show();
                            }
                            // pageNum advances only after a full page of 10; after a short page it
                            // stays put, and the scroll handler stops asking for more.
                            if (curPageSize == 10)
                                pageNum++;
                            messageAdapter.notifyDataSetChanged();
                        } else {
                            SuperToast superToast = SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE);
                            superToast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pdialog.isShowing())
                    pdialog.dismiss();
                // An error with a message is shown as a request error; one without a message is
                // shown as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });
        ApplicationController.getInstance().addToRequestQueue(myReq, getLocalClassName());
    }

    private void delMsgRequest(final int position) {
        String url = "https://203.0.113.10/index.php/Api/User/delmessage";
        Map<String, Object> map = new HashMap<>();
        map.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        // The id is read from list when the request is built, and the callback reuses position to
        // remove the row at that index.
        map.put("id", list.get(position).getId());
        GsonObjectRequest<BaseBean> myReq = new GsonObjectRequest<>(Request.Method.POST, url, BaseBean.class, (new Gson()).toJson(map),
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (pdialog.isShowing())
                            pdialog.dismiss();
                        if (response.getRet() == 0) {
                            // The row is removed at once so the screen updates before the reload
                            // from page 0 replaces the list's contents.
                            list.remove(position);
                            messageAdapter.notifyDataSetChanged();
                            pageNum = 0;                // the server's pages moved up by one: load them again
                            msgRequest();
                            SuperToast superToast = SuperToast.create(context, context.getResources().getString(R.string.deleteSuccess), 2000, SuperToast.Animations.SCALE);
                            superToast.show();
                        } else {
                            SuperToast superToast = SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE);
                            superToast.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (pdialog.isShowing())
                    pdialog.dismiss();
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });
        // Queued under the same class-name tag as msgRequest, so onDestroy can cancel it.
        ApplicationController.getInstance().addToRequestQueue(myReq, getLocalClassName());
    }


}
