/*
 * Shows a paged list of house deals under a rotating banner header, filtered by a city tab and a
 * room-type tab. `dealsRequest` posts the current city, room and page number as JSON. Its response
 * listener refills or extends `houseInfoList` and `bannerList`, which the two adapters display. A
 * swipe refresh, a filter change or `onResume` first sets `pageNum` to 0, which makes the response
 * replace the lists. Scrolling to the bottom after a full page of 10 asks for the next page. The
 * handler loop advances the banner only while `scrollState` is true; `onPause` and `onDestroyView`
 * set it to false.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvobex.house.adapter.BannerFragmentAdapter;
import com.calvobex.house.adapter.DealsAdapter;
import com.calvobex.house.bean.Banner;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.bean.HouseInfoList;
import com.calvobex.house.support.expand.view.CityFilter;
import com.calvobex.house.support.expand.view.ExpandTabView;
import com.calvobex.house.support.expand.view.RoomFilter;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.support.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment1 extends BaseFragment implements AbsListView.OnScrollListener {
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
    @InjectView(R.id.empty)
    TextView empty;
    private CityFilter cityFilter;
    private RoomFilter roomFilter;
    /**
     * Holds the two filter views in tab order, so a view's index here is its tab position in
     * `expandtab`; `mTextArray` holds the matching tab titles.
     */
    private ArrayList<View> mViewArray = new ArrayList<>();
    private ArrayList<String> mTextArray = new ArrayList<>();
    /**
     * Shared with `dealsAdapter`. List position p maps to index p-1 here because the banner header
     * takes position 0.
     */
    private List<HouseInfo> houseInfoList = new ArrayList<>();
    private DealsAdapter dealsAdapter;
    private View head;
    private BannerFragmentAdapter bannerFragmentAdapter;
    private CirclePageIndicator indicator;
    /**
     * Shared with `bannerFragmentAdapter`; only page-0 responses clear and refill it.
     */
    private List<Banner> bannerList = new ArrayList<>();
    private ViewPager pager;
    /**
     * Filter values sent with each request. `city` starts from the stored CITY preference, and
     * `room` is set to an empty string in `onCreateView`.
     */
    private String city;
    private String room;
    /**
     * Next banner page to show. The handler wraps it to 0 once it reaches `bannerList.size()`, so
     * with 3 banners it shows pages 0, 1, 2, 0 and so on.
     */
    private int index = 0;
    // Rotates the banner pager every 5 seconds while scrollState is set
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // When `scrollState` is false the message is not sent again, which ends the
                    // loop until `onResume` posts a new one.
                    if (scrollState) {
                        if (index >= bannerList.size()) {
                            index = 0;
                        }
                        pager.setCurrentItem(index);
                        index++;
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume starts the rotation loop again each time the fragment comes back.
        handler.sendEmptyMessage(0);
    }

    @OnItemClick(R.id.listview)
    public void onItemClikc(int position) {
        // position 0 is the header view
        if (position < 1) return;
        Intent intent = new Intent(context, PreferentialDetailActivity.class);
        Bundle extra = new Bundle();
        // Sends the tapped item's name and id under the keys title and id to the detail screen.
        extra.putString("title", houseInfoList.get(position - 1).getName());
        extra.putString("id", houseInfoList.get(position - 1).getId());
        intent.putExtras(extra);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1, container, false);
        // Must run before any injected field is used; until then `toolbar`, `expandtab` and the
        // other views are null.
        ButterKnife.inject(this, view);
        ((BaseActivity) context).setSupportActionBar(toolbar);
        ((BaseActivity) context).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbartitle.setText(getResources().getString(R.string.haoHouse));
        cityFilter = new CityFilter(getActivity());
        roomFilter = new RoomFilter(getActivity());
        // Cleared first because these lists are fields that outlive the view, so a re-created view
        // would otherwise add a second pair of tabs.
        mViewArray.clear();
        mViewArray.add(cityFilter);
        mViewArray.add(roomFilter);
        mTextArray.clear();
        // The saved city becomes the first tab title; index 0 pairs with `cityFilter` and index 1
        // with `roomFilter`.
        city = PreferencesUtils.getString(context, "CITY");
        mTextArray.add(city);
        mTextArray.add(getResources().getString(R.string.textview_house_type));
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
        // The adapters are built only once and kept when the view is re-created, so they keep
        // pointing at the same `houseInfoList` and `bannerList` instances.
        if (dealsAdapter == null) {
            dealsAdapter = new DealsAdapter(context, houseInfoList);
        }
        if (bannerFragmentAdapter == null) {
            bannerFragmentAdapter = new BannerFragmentAdapter(getChildFragmentManager(), bannerList);
        }
        // The banner pager sits in a list header, which is why every list position is one more
        // than its `houseInfoList` index.
        head = getActivity().getLayoutInflater().inflate(R.layout.tab1_head, null);
        pager = (ViewPager) head.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) head.findViewById(R.id.indicator);
        pager.setAdapter(bannerFragmentAdapter);
        indicator.setViewPager(pager);
        // The header is added before `setAdapter`, which `ListView` requires before API 19.
        listview.addHeaderView(head);
        listview.setAdapter(dealsAdapter);
        listview.setOnScrollListener(this);
        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                dealsRequest();
            }
        });
        // `room` is reset to empty on every view creation, so unlike `city` the room choice does
        // not carry over.
        room = "";
        return view;
    }

    /**
     * Closes the open dropdown, then refreshes only when the chosen text differs from the tab's
     * current title; picking the city already shown only closes the dropdown.
     */
    private void onRefresh(View view, String showText) {
        expandtab.onPressBack();
        // `getPosition` returns -1 for a view not in `mViewArray`, which skips the update.
        int position = getPosition(view);
        if (position >= 0 && !expandtab.getTitle(position).equals(showText)) {
            expandtab.setTitle(showText, position);
            if (view instanceof CityFilter) {
                city = showText;
                // Only `city` is saved, under the same CITY key that `onCreateView` reads.
                PreferencesUtils.putString(context, "CITY", city);
            } else if (view instanceof RoomFilter) {
                room = showText;
            }
            pageNum = 0;
            dealsRequest();
        }
    }

    /**
     * Matches by reference, not by `equals`.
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The header takes position 0, so the last list position equals the adapter count: with a
        // count of 10, positions run 0 to 10 and `lastIndex` is 10.
        int itemsLastIndex = dealsAdapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1;
        // A full page of 10 means more may exist. `curPageSize` is zeroed before the request so
        // repeated idle events at the bottom do not start duplicate loads while it is pending.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize == 10) {
            swiperefresh.setRefreshing(true);
            curPageSize = 0;
            dealsRequest();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && (curPageSize < 10
                && curPageSize > 0)) {
            // Reached for a short page of 1 to 9 items, meaning the end was reached. When
            // `curPageSize` is 0, for example while a load is pending, neither branch runs.
            SuperToast.create(context, context.getResources().getString(R.string
                    .noMoreHouse), 2000,
                    SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
        // Kept on every scroll so `onScrollStateChanged` can tell whether the last position is on
        // screen; first item 5 with 6 visible gives 10.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TabFragment1");
        scrollState = true;
        handler.removeMessages(0);
        // Removing queued ticks first leaves a single pending tick 5 seconds out, so only one
        // rotation loop runs.
        handler.sendEmptyMessageDelayed(0, 5000);
        pdialog.show();
        empty.setVisibility(View.INVISIBLE);
        // Each resume reloads from page 0.
        pageNum = 0;
        dealsRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabFragment1");
        scrollState = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        scrollState = false;
        if (pdialog.isShowing())
            pdialog.dismiss();
        // Cancels requests queued under the TabFragment1 tag so their responses are not delivered
        // after the views are nulled.
        ApplicationController.getInstance().cancelPendingRequests("TabFragment1");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates with the activity's inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_search_gray, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.search:
                startActivity(new Intent(getActivity(), PreferentialSearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void dealsRequest() {
        String url = "https://203.0.113.10/index.php/Api/House/houselist";
        Map<String, Object> params = new HashMap<>();
        // A selection equal to the fixed string on these two lines is sent as an empty filter.
        params.put("filterArea", "不限".equals(city) ? "" : city);
        params.put("filterType", "不限".equals(room) ? "" : room);
        // `pageNum` is read here when the request is built; the listeners read the field again
        // when the reply arrives.
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        // POSTs the params map, serialised by Gson, as the body and parses the reply into
        // `HouseInfoList`.
        GsonObjectRequest<HouseInfoList> mGsonObjectRequest = new GsonObjectRequest<>(Request
                .Method.POST, url, HouseInfoList.class, new Gson().toJson(params), new Response
                .Listener<HouseInfoList>() {
            @Override
            public void onResponse(HouseInfoList response) {
                if (pdialog.isShowing())
                    pdialog.dismiss();
                if (swiperefresh.isRefreshing())
                    swiperefresh.setRefreshing(false);
                // `ret` 0 means success; any other value shows the server's `msg` in a toast.
                if (response.getRet() == 0) {
                    // Page 0 replaces both lists; later pages only append to `houseInfoList`.
                    if (pageNum == 0) {
                        houseInfoList.clear();
                        bannerList.clear();
                        // Notified right after clearing so the pager drops old pages even when no
                        // banners come back.
                        bannerFragmentAdapter.notifyDataSetChanged();
                        if (response.getBanner().size() > 0) {
                            bannerList.addAll(response.getBanner());
                            bannerFragmentAdapter.notifyDataSetChanged();
                            indicator.invalidate();
                            index = 0;
                            pager.setCurrentItem(index);
                            // Restarts the cycle at the first banner and re-enables rotation when
                            // banners arrive.
                            scrollState = true;
                        }
                        // The indicator is hidden for zero or one banner.
                        if (bannerList.size() <= 1) {
                            indicator.setVisibility(View.GONE);
                        } else {
                            indicator.setVisibility(View.VISIBLE);
                        }
                    }
                    if (response.getList().size() > 0) {
                        houseInfoList.addAll(response.getList());
                        // `curPageSize` changes only for a non-empty page. An empty later page
                        // leaves the 0 set before the request, so further scrolls neither load nor
                        // show a toast.
                        curPageSize = response.getList().size();
                        empty.setVisibility(View.GONE);
                    } else {
                        if (pageNum == 0) {
                            empty.setText(getResources().getString(R.string.houseNoData));
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            SuperToast.create(context, context.getResources()
                                    .getString(R.string.noMoreHouse), 2000,
                                    SuperToast.Animations.SCALE).show();
                        }
                    }
                    // Advances only after a full page. If page 0 returns 10 items, `pageNum`
                    // becomes 1 and the next bottom scroll asks for page 1; a page of 7 leaves
                    // `pageNum` as it is.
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
                if (pdialog.isShowing())
                    pdialog.dismiss();
                if (swiperefresh.isRefreshing())
                    swiperefresh.setRefreshing(false);
                // Restores the full-page marker that was zeroed before a load-more request, so
                // scrolling to the bottom again retries the same page.
                if (pageNum > 0 && curPageSize == 0)
                    curPageSize = 10;
                // A non-empty error message is shown as a general request error, and an empty one
                // as a timeout.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    SuperToast.create(context, context.getResources().getString(R.string
                            .request_error), 2000, SuperToast.Animations.SCALE).show();
                } else {
                    SuperToast.create(context, context.getResources().getString(R.string
                            .request_timeout), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        });
        // Tagged TabFragment1 so `onDestroyView` can cancel it.
        ApplicationController.getInstance().addToRequestQueue(mGsonObjectRequest,
                "TabFragment1");
    }

}
