/*
 * Shows a paged list of houses filtered by city and room type, loaded by POST requests of ten
 * items per page. dealsRequest builds each request from city, room, the type extra and pageNum.
 * Its response listener replaces or extends houseInfoList, records curPageSize, advances pageNum
 * and refreshes the adapter. Filter changes and pull-to-refresh reset pageNum to 0 before
 * requesting, while stopping the scroll on the last row asks for the next page. A tapped row
 * either opens a detail screen or is handed back to the caller as the activity result, depending
 * on whether a type extra is present.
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
import com.calvobex.house.adapter.SelectHouseAdapter;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.bean.HouseInfoList;
import com.calvobex.house.support.expand.view.CityFilter;
import com.calvobex.house.support.expand.view.ExpandTabView;
import com.calvobex.house.support.expand.view.RoomFilter;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.expandtab)
    ExpandTabView expandtab;
    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @InjectView(R.id.listview)
    ListView listview;

    private CityFilter cityFilter;
    private RoomFilter roomFilter;

    /**
     * The adapter is built on this same list, so the response listener edits it in place and then
     * calls notifyDataSetChanged.
     */
    private List<HouseInfo> houseInfoList = new ArrayList<>();
    private SelectHouseAdapter dealsAdapter;

    /**
     * Parallel lists: index i of mViewArray is the filter view for tab i, and index i of
     * mTextArray is that tab's initial title.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ArrayList<String> mTextArray = new ArrayList<String>();

    /**
     * Starts equal to the first tab title set in onCreate. room starts null, so the first request
     * carries no chosen room.
     */
    private String city = "兰州";
    private String room;

    /**
     * With a non-empty type extra, opens the detail screen for row i with its name and id, passing
     * type on only when it is new or preferential. Otherwise the screen acts as a picker: the row
     * is wrapped in a one-item list and returned with result code 2 and type "1", and the activity
     * finishes.
     */
    @OnItemClick(R.id.listview)
    public void onItemClikc(int i) {
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("type"))) {
            Intent intent = new Intent(context, PreferentialDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", houseInfoList.get(i).getName());
            bundle.putString("id", houseInfoList.get(i).getId());
            if (getIntent().getExtras().getString("type").equals("new")) {
                bundle.putString("type", "new");
            }
            if (getIntent().getExtras().getString("type").equals("preferential")) {
                bundle.putString("type", "preferential");
            }
            intent.putExtras(bundle);

            startActivity(intent);
        } else {
            Intent it = new Intent(context, RecommendBuyActivity.class);
            Bundle bd = new Bundle();
            ArrayList<HouseInfo> listSend = new ArrayList<HouseInfo>();
            listSend.add(houseInfoList.get(i));
            bd.putSerializable("list", listSend);
            bd.putString("type", "1");
            it.putExtras(bd);
            setResult(2, it);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecthouse);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // For any type other than new or preferential the title text is left unchanged.
        if (!TextUtils.isEmpty(getIntent().getExtras().getString("type"))) {
            if (getIntent().getExtras().getString("type").equals("new")) {
                toolbartitle.setText(R.string.newHouse);
            }
            if (getIntent().getExtras().getString("type").equals("preferential")) {
                toolbartitle.setText(R.string.preferentialLimit);
            }
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityFilter = new CityFilter(context);
        roomFilter = new RoomFilter(context);

        mViewArray.clear();
        mViewArray.add(cityFilter);
        mViewArray.add(roomFilter);

        mTextArray.clear();
        mTextArray.add("兰州");
        mTextArray.add(getResources().getString(R.string.textview_house_type));
        // Tab 0 holds the city filter and tab 1 the room filter, matching the indexes getPosition
        // returns.
        expandtab.setValue(mTextArray, mViewArray, false);

        cityFilter.setOnSelectListener(new CityFilter.OnSelectListener() {
            @Override
            public void getValue(String showText) {
                onRefresh(cityFilter, showText);
            }
        });
        roomFilter.setOnSelectListener(new RoomFilter.OnSelectListener() {
            @Override
            public void getValue(String showText) {
                onRefresh(roomFilter, showText);
            }
        });

        if (dealsAdapter == null) {
            dealsAdapter = new SelectHouseAdapter(context, houseInfoList);
        }
        listview.setAdapter(dealsAdapter);
        listview.setOnScrollListener(this);
        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        // Pull-to-refresh reloads from page 0, which makes the response listener clear the list
        // before adding results.
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                dealsRequest();
            }
        });
        // Either listener in dealsRequest dismisses this dialog.
        pdialog.show();
        dealsRequest();
    }

    /**
     * Runs when a filter reports a choice. It collapses the dropdown, and only a choice that
     * differs from the tab's current title updates that title, stores it as city or room and
     * reloads from page 0. Picking the city already shown sends no request.
     */
    private void onRefresh(View view, String showText) {
        expandtab.onPressBack();
        int position = getPosition(view);
        if (position >= 0 && !expandtab.getTitle(position).equals(showText)) {
            expandtab.setTitle(showText, position);
            if (view instanceof CityFilter) {
                city = showText;
            } else if (view instanceof RoomFilter) {
                room = showText;
            }
            pageNum = 0;
            dealsRequest();
        }
    }

    /**
     * Matches by reference, not equals. It returns -1 for a view not in mViewArray, which
     * onRefresh then ignores.
     */
    private int getPosition(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (pdialog.isShowing())
            pdialog.dismiss();
        // Uses the same tag passed to addToRequestQueue, so this screen's queued requests are
        // cancelled.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    /**
     * Loads the next page when scrolling stops on the last adapter row and the last page was full
     * at 10 items. Setting curPageSize to 0 first blocks both branches until a response sets it
     * again, so repeated idle events don't repeat the request. A short last page, e.g. 4 items,
     * makes the next stop at the bottom show the no-more toast instead.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastIndex = dealsAdapter.getCount() - 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize == 10) {
            swiperefresh.setRefreshing(true);
            curPageSize = 0;
            dealsRequest();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex
                && curPageSize < 10 && curPageSize > 0) {
            SuperToast.create(context, context.getResources().getString(R.string.noMoreHouse), 2000,
                    SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen, e.g. first row 5 with 5 rows visible gives 9. It is
        // compared with the adapter's last index when scrolling stops.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    private void dealsRequest() {
        String url = "https://203.0.113.10/index.php/Api/House/index";
        Map<String, Object> params = new HashMap<>();
        // The string 不限 is sent as an empty filter. room is put as it is, null included, until a
        // room is chosen.
        params.put("filterArea", ("不限".equals(city)) ? "" : city);
        params.put("filterType", ("不限".equals(room)) ? "" : room);
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        // new maps to type 1 and preferential to 0; any other value sends no type field.
        if ("new".equals(getIntent().getExtras().getString("type"))) {
            params.put("type", "1");
        } else if ("preferential".equals(getIntent().getExtras().getString("type"))) {
            params.put("type", "0");
        }
        ApplicationController.getInstance().addToRequestQueue(
                new GsonObjectRequest<>(Request.Method.POST, url, HouseInfoList.class,
                        (new Gson()).toJson(params), new Response.Listener<HouseInfoList>() {
                    @Override
                    public void onResponse(HouseInfoList response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        if (swiperefresh.isRefreshing()) {
                            swiperefresh.setRefreshing(false);
                        }
                        // A ret of 0 marks success. Any other value shows the server's msg and
                        // leaves the list and paging untouched.
                        if (response.getRet() == 0) {
                            // Page 0 replaces the list; later pages append to it.
                            if (pageNum == 0) {
                                houseInfoList.clear();
                            }
                            if (response.getList().size() > 0) {
                                houseInfoList.addAll(response.getList());
                                curPageSize = response.getList().size();
                            } else {
                                // An empty page 0 shows nothing extra, while an empty later page
                                // shows the no-more toast. In both cases curPageSize keeps its
                                // previous value.
                                if (pageNum != 0)
                                    SuperToast.create(
                                            context,
                                            context.getResources().getString(R.string.noMoreHouse),
                                            2000, SuperToast.Animations.SCALE).show();
                            }
                            // pageNum advances only after a full page. For example, 10 items on
                            // page 0 move it to 1, while a shorter page leaves it where it is.
                            if (curPageSize == 10) {
                                pageNum++;
                            }
                            dealsAdapter.notifyDataSetChanged();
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
                        // An error carrying a message gets the generic error toast; one without a
                        // message is reported as a timeout.
                        if (!TextUtils.isEmpty(error.getMessage())) {
                            SuperToast.create(context,
                                    context.getResources().getString(R.string.request_error), 2000,
                                    SuperToast.Animations.SCALE).show();
                        } else {
                            SuperToast.create(context,
                                    context.getResources().getString(R.string.request_timeout),
                                    2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }), getLocalClassName());
    }
}
