/*
 * Shows the home tab: a city picker in a dropdown tab, an auto-rotating banner pager and a paged
 * list of house offers in a swipe-to-refresh list. Lifecycle callbacks, the city picker,
 * pull-to-refresh and scroll-to-bottom all funnel into indexRequest. That method posts the current
 * city and page number, then merges the reply into the shared banner and house lists. The fields
 * pageNum, curPageSize, visibleLastIndex and scrollState tie this together: pageNum picks the page
 * to fetch, curPageSize gates loading more, and scrollState keeps the banner handler cycling.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.calvobex.house.adapter.BannerFragmentAdapter;
import com.calvobex.house.adapter.HouseInfoAdapter;
import com.calvobex.house.bean.Banner;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.bean.HouseInfoList;
import com.calvobex.house.support.expand.view.CityFilter;
import com.calvobex.house.support.expand.view.ExpandTabView;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;
import com.calvobex.house.support.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabFragment0 extends BaseFragment implements AbsListView.OnScrollListener, View.OnClickListener{

    @InjectView(R.id.swiperefresh)
    SwipeRefreshLayout swiperefresh;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.expandtab)
    ExpandTabView expandtab;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.logo)
    ImageView logo;

    /**
     * Header view inflated in onCreateView and added to the list as row 0; it holds the banner
     * pager, its indicator and the shortcut entries handled in onClick.
     */
    private View head;
    private RelativeLayout rl0, rl1, rl2, rl3;
    private LinearLayout recommandLayout;
    private Button award;

    private CirclePageIndicator indicator;
    private ViewPager pager;


    private HouseInfoAdapter houseInfoAdapter;// listview adapter
    private BannerFragmentAdapter bannerFragmentAdapter;// banner pager adapter
    private List<HouseInfo> houseInfoList = new ArrayList<>();
    private List<Banner> bannerList = new ArrayList<>();

    private CityFilter cityFilter;
    /**
     * The two lists below run in parallel: entry i of mViewArray is the dropdown panel for the tab
     * whose title is entry i of mTextArray.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ArrayList<String> mTextArray = new ArrayList<String>();

    /**
     * Replaced in onCreateView and onResume by the saved CITY preference; onRefresh updates it and
     * saves it back.
     */
    private String city = "兰州";

    /**
     * Next banner page for the rotation handler; reset to 0 whenever a fresh banner set arrives.
     */
    private int index = 0;
    /**
     * Handles message 0 as one banner rotation step, which re-posts itself every 5000 ms while
     * scrollState stays true.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (scrollState) {
                        // Wraps the position once it reaches the banner count; with 3 banners the
                        // shown pages run 0, 1, 2, then 0 again.
                        if (index >= bannerList.size()) index = 0;

                        pager.setCurrentItem(index);
                        index++;
                        // Once scrollState turns false the chain ends here, because nothing is
                        // re-posted.
                        handler.sendEmptyMessageDelayed(0, 5000); // 5秒切换一次
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the banner rotation before any view exists; onResume later clears this chain with
        // removeMessages and schedules a single new one.
        handler.sendEmptyMessage(0);
        // Writes the saved city back, or the default when none is saved, so later reads of CITY
        // without a default find a value.
        PreferencesUtils.putString(context, "CITY", PreferencesUtils.getString(context, "CITY", "兰州"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab0, container, false);
        // Must run before any bound field is touched, because the toolbar and the other injected
        // fields stay null until then.
        ButterKnife.inject(this, view);
        ((BaseActivity)context).setSupportActionBar(toolbar);
        ((BaseActivity)context).getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbartitle.setTextColor(getResources().getColor(R.color.accent));
        // 选择城市
        cityFilter = new CityFilter(context);
        // Both lists are cleared first because the fragment instance outlives its view, so
        // onCreateView can run again on the same lists.
        mViewArray.clear();
        mViewArray.add(cityFilter);
        city = PreferencesUtils.getString(context, "CITY");
        mTextArray.clear();
        mTextArray.add(city);
        expandtab.setValue(mTextArray, mViewArray, true);
        cityFilter.setOnSelectListener(new CityFilter.OnSelectListener() {

            @Override
            public void getValue(String showText) {
                onRefresh(cityFilter, showText);
            }
        });

        // Adapters are created only once per fragment and wrap the same list objects that
        // indexRequest mutates, so notifyDataSetChanged alone refreshes them.
        if (houseInfoAdapter ==null) houseInfoAdapter = new HouseInfoAdapter(context, houseInfoList);
        if (bannerFragmentAdapter ==null) bannerFragmentAdapter = new BannerFragmentAdapter(getChildFragmentManager(), bannerList);
        head = getActivity().getLayoutInflater().inflate(R.layout.tab0_head, null);
        recommandLayout = (LinearLayout) head.findViewById(R.id.ll);
        award = (Button )head.findViewById(R.id.award);
        rl0 = (RelativeLayout)head.findViewById(R.id.rl0);
        rl1 = (RelativeLayout)head.findViewById(R.id.rl1);
        rl2 = (RelativeLayout)head.findViewById(R.id.rl2);
        rl3 = (RelativeLayout)head.findViewById(R.id.rl3);
        pager = (ViewPager)head.findViewById(R.id.pager);
        indicator = (CirclePageIndicator)head.findViewById(R.id.indicator);

        recommandLayout.setOnClickListener(this);
        award.setOnClickListener(this);
        rl0.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);

        pager.setAdapter(bannerFragmentAdapter);
        indicator.setViewPager(pager);
        // The header is added before setAdapter, which makes every list position one higher than
        // its index in houseInfoList.
        listview.addHeaderView(head);
        listview.setAdapter(houseInfoAdapter);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) return;
                Intent intent = new Intent(context, PreferentialDetailActivity.class);
                Bundle extra = new Bundle();
                // Subtracts one to undo the header offset; position 3 maps to houseInfoList entry
                // 2.
                extra.putString("title", houseInfoList.get(position-1).getName());
                extra.putString("id", houseInfoList.get(position-1).getId());
                extra.putString("type", "preferential");
                intent.putExtras(extra);
                startActivity(intent);
            }
        });
        swiperefresh.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0, which makes indexRequest's reply replace
                // both lists rather than append.
                pageNum = 0;
                indexRequest();
            }
        });
        return view;
    }

    /**
     * 修改顶部选择栏内容
     */
    private void onRefresh(View view, String showText) {
        // Calls onPressBack on the tab view before the tab's title is compared.
        expandtab.onPressBack();
        int position = getPosition(view);
        // Looks the tab up by view identity, and only a new city changes the title, saves the
        // preference and reloads page 0; choosing the current city again skips the reload.
        if (position >= 0 && !expandtab.getTitle(position).equals(showText)) {
            expandtab.setTitle(showText, position);
            city = showText;
            PreferencesUtils.putString(context, "CITY", city);
            pageNum = 0;
            indexRequest();
        }
        view.invalidate();
    }

    /**
     * Returns the tab index holding that exact view object, or -1 when it is not one of the tab
     * panels.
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
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The adapter count excludes the header, so the last data row's list position equals the
        // count; with 10 houses, itemsLastIndex is 9 and lastIndex is 10.
        int itemsLastIndex = houseInfoAdapter.getCount() - 1; // 数据集最后一项下标
        int lastIndex = itemsLastIndex + 1; // 加上列表头部的一项
        // Loads more only when scrolling stops on the last row and the previous reply filled a
        // whole page of 10.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize ==10) {
            // 如果鼠标滑动到底部
            swiperefresh.setRefreshing(true);
            // Zeroing curPageSize before the request stops further idle events from firing another
            // load until the reply sets it again.
            curPageSize = 0;
            indexRequest();//加载更多的数据
        }else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex && curPageSize <10 && curPageSize >0){// 如果鼠标滑动到底部
            SuperToast.create(context, context.getResources().getString(R.string.noMoreHouse), 2000, SuperToast.Animations.SCALE).show();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stores the list position of the last visible row for the next onScrollStateChanged;
        // header row included.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll:
                // The recommend and award entries only open when BaseUtils.isLogin returns true.
                if (BaseUtils.isLogin(context)) {
                    Intent intent5 = new Intent(context, RecommendBuyActivity.class);
                    bundle.putString("type", "9");
                    intent5.putExtras(bundle);
                    startActivity(intent5);
                }
                break;
            case R.id.rl0:
                Intent intent0 = new Intent(context,HouseListActivity.class);
                bundle.putString("type", "new");
                intent0.putExtras(bundle);
                startActivity(intent0);
                break;

            case R.id.rl1:
                Intent intent = new Intent(context, HouseListActivity.class);
                bundle.putString("type", "preferential");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.rl2:
                SuperToast.create(context, getResources().getString(R.string.stayTuned), 2000, SuperToast.Animations.SCALE).show();
                break;

            case R.id.rl3:
                SuperToast.create(context, getResources().getString(R.string.stayTuned), 2000, SuperToast.Animations.SCALE).show();
                break;
            case R.id.award:
                if (BaseUtils.isLogin(context)) {
                    Intent intent1 = new Intent(context, AwardShareActivity.class);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TabFragment0");
        city = PreferencesUtils.getString(context, "CITY");
        expandtab.setTitle(city, 0);
        scrollState = true;
        // Removing pending message 0 first keeps a single rotation chain, even after onCreate's
        // chain or an earlier resume.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
        pdialog.show();
        empty.setVisibility(View.INVISIBLE);
        // Every resume reloads page 0 with the progress dialog shown, so returning to the tab
        // replaces the list with fresh data.
        pageNum = 0;
        indexRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TabFragment0");
        scrollState = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields; callbacks still queued after this point would find them
        // null.
        ButterKnife.reset(this);
        scrollState = false;
        if (pdialog.isShowing()) pdialog.dismiss();
        // Cancels in-flight requests by the same tag that indexRequest attaches to each request.
        ApplicationController.getInstance().cancelPendingRequests("TabFragment0");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu_search_white, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.search:
                Intent intent = new Intent(getActivity(),PreferentialSearchActivity.class);
                startActivity(intent);
                break;
        }
        // Passes the item on to the superclass whatever was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 首页数据
     */
    private void indexRequest() {
        empty.setVisibility(View.GONE);
        String url = "https://203.0.113.10/index.php/Api/Index/index";
        Map<String, Object> params = new HashMap<>();
        // When the city equals the literal 不限, an empty filterArea is sent instead of the city
        // name.
        params.put("filterArea", "不限".equals(city) ? "" :city);
        params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);
        // The parameter map is sent as a JSON POST body; the reply is parsed into HouseInfoList,
        // and both callbacks dismiss the dialog and the refresh spinner.
        ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<HouseInfoList>(Request.Method.POST, url, HouseInfoList.class, new Gson().toJson(params), new Response.Listener<HouseInfoList>() {
            @Override
            public void onResponse(HouseInfoList houseInfoList) {
                if (pdialog.isShowing()) pdialog.dismiss();
                if (swiperefresh.isRefreshing()) swiperefresh.setRefreshing(false);
                if (houseInfoList.getRet() == 0) {
                    // A page-0 reply replaces the house and banner lists, and a new banner set
                    // also resets the rotation to the first page; later pages append houses and
                    // leave the banners untouched.
                    if (pageNum == 0) {
                        TabFragment0.this.houseInfoList.clear();
                        bannerList.clear();
                        bannerFragmentAdapter.notifyDataSetChanged();
                        if (houseInfoList.getBanner().size() > 0) {
                            bannerList.addAll(houseInfoList.getBanner());
                            bannerFragmentAdapter.notifyDataSetChanged();
                            indicator.invalidate();
                            index = 0;
                            pager.setCurrentItem(index);
                            scrollState = true;
                        }
                        // The page indicator is hidden when there are zero or one banners.
                        if (bannerList.size() <= 1) indicator.setVisibility(View.GONE);
                        else indicator.setVisibility(View.VISIBLE);
                    }
                    if (houseInfoList.getList().size() > 0) {
                        TabFragment0.this.houseInfoList.addAll(houseInfoList.getList());
                        // An empty reply leaves curPageSize unchanged, so after a load-more that
                        // zeroed it, neither further load nor the no-more toast triggers on
                        // scroll.
                        curPageSize = houseInfoList.getList().size();
                    } else if (pageNum == 0) {
                        empty.setText(getResources().getString(R.string.houseNoData));
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        SuperToast.create(context, context.getResources().getString(R.string.noMoreHouse), 2000, SuperToast.Animations.SCALE).show();
                    }
                    // The page number advances only after a full page; first page returns 10 so
                    // pageNum becomes 1, then a reply of 4 leaves it at 1 and curPageSize at 4.
                    if (curPageSize ==10) pageNum++;
                    houseInfoAdapter.notifyDataSetChanged();
                } else {
                    SuperToast.create(context, houseInfoList.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                if (pdialog.isShowing()) pdialog.dismiss();
                if (swiperefresh.isRefreshing()) swiperefresh.setRefreshing(false);
                // Picks the toast by error message: a non-empty message gets the generic request
                // error, an empty or null one the timeout text.
                if (!TextUtils.isEmpty(volleyError.getMessage()))
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
                else
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
            }
        }), "TabFragment0");
    }
}
