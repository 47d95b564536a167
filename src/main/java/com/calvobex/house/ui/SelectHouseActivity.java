/*
 * Shows a paged list of houses filtered by city and room type, and hands the house the user taps
 * back to the calling screen. onCreate binds the views, builds the two filter dropdowns inside
 * ExpandTabView and fires the first request. Filter picks, pull-to-refresh and scrolling to the
 * bottom all lead to dealsRequest, which posts the current filters and page number. The response
 * adds results to houseInfoList, which the adapter shares, and advances pageNum only after a full
 * page of 10. curPageSize from the last response decides whether reaching the bottom loads more or
 * shows a no-more toast.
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

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.adapter.RecomSelectHouseAdapter;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.bean.HouseInfoList;
import com.calvobex.house.support.expand.view.CityFilter;
import com.calvobex.house.support.expand.view.ExpandTabView;
import com.calvobex.house.support.expand.view.RoomFilter;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectHouseActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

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

	/**
	 * city starts from the saved CITY preference in onCreate; room stays null until a room type is
	 * picked.
	 */
	private String city, room;
	private RecomSelectHouseAdapter dealsAdapter;
	private CityFilter cityFilter;
	private RoomFilter roomFilter;
	/**
	 * Same list instance the adapter reads; it is changed in place and followed by
	 * notifyDataSetChanged, so it must not be replaced.
	 */
	private List<HouseInfo> houseInfoList = new ArrayList<>();

	/**
	 * Paired by index: the dropdown at mViewArray[i] has its tab titled mTextArray[i], and
	 * getPosition depends on this order.
	 */
	private ArrayList<View> mViewArray = new ArrayList<>();
	private ArrayList<String> mTextArray = new ArrayList<>();

	/**
	 * Returns the tapped house as a one-element list under "list" with type "1" and result code 2,
	 * then closes. The position indexes houseInfoList directly, so the list must match what the
	 * adapter shows.
	 */
	@OnItemClick(R.id.listview)
	public void onItemClikc(int position) {
		Intent it = new Intent(context, RecommendBuyActivity.class);
		Bundle bd = new Bundle();
		ArrayList<HouseInfo> listSend = new ArrayList<>();
		listSend.add(houseInfoList.get(position));
		bd.putSerializable("list", listSend);
		bd.putString("type", "1");
		it.putExtras(bd);
		setResult(2, it);
		finish();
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
		toolbartitle.setText(R.string.title_recommendbuy);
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
		city = PreferencesUtils.getString(context, "CITY");
		mTextArray.add(city);
		mTextArray.add(getResources()
				.getString(R.string.textview_house_type));
		// Tab 0 is the city filter, titled with the saved city; tab 1 is the room filter, titled
		// with the generic house-type string.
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
			dealsAdapter = new RecomSelectHouseAdapter(context, houseInfoList);
		}
		listview.setAdapter(dealsAdapter);
		listview.setOnScrollListener(this);
		/**
		 * 设置下拉刷新控件的配色
		 */
		swiperefresh.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_green_light,
				android.R.color.holo_blue_bright,
				android.R.color.holo_orange_light);
		swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 0 and cancels in-flight requests tagged with this class
				// name, so an older page cannot land after the list is cleared.
				pageNum = 0;
				ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
				dealsRequest();
			}
		});
		// Either response callback dismisses this dialog.
		pdialog.show();
		dealsRequest();
	}

	/**
	 * Runs when a dropdown item is picked. It closes the dropdown, and only if the text differs
	 * from the current tab title does it retitle the tab, store the filter (city is also saved as
	 * CITY) and reload from page 0. Picking the same value again does nothing.
	 */
	private void onRefresh(View view, String showText) {
		expandtab.onPressBack();
		int position = getPosition(view);
		if (position >= 0 && !expandtab.getTitle(position).equals(showText)) {
			expandtab.setTitle(showText, position);
			if (view instanceof CityFilter) {
				city = showText;
				PreferencesUtils.putString(context, "CITY", city);
			} else if (view instanceof RoomFilter) {
				room = showText;
			}
			pageNum = 0;
			ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
			dealsRequest();
		}
	}

	/**
	 * Compares by identity, so only the filter instances registered in onCreate match; any other
	 * view gives -1.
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
		// Dismisses the dialog and cancels this screen's queued requests so their callbacks no
		// longer reach its views.
		if (pdialog.isShowing()) {
			pdialog.dismiss();
		}
		ApplicationController.getInstance().cancelPendingRequests(
				getLocalClassName());
	}

	/**
	 * Loads the next page when scrolling stops on the last row and the last response was a full
	 * page of 10. Zeroing curPageSize first blocks a second load while this one runs. Example: 20
	 * rows shown, last visible index 19, curPageSize 10, pageNum already 2, so page 2 is
	 * requested. If the last page had 1 to 9 items, a toast says there are no more; 0 items shows
	 * nothing.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastIndex = dealsAdapter.getCount() - 1;
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex
				&& curPageSize == 10) {
			swiperefresh.setRefreshing(true);
			curPageSize = 0;
			dealsRequest();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex
				&& curPageSize < 10 && curPageSize > 0) {
			SuperToast.create(context, context.getResources().getString(R.string.noMoreHouse),
					2000, SuperToast.Animations.SCALE).show();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Last row on screen: first visible 12 with 8 visible gives 19. onScrollStateChanged reads
		// it.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 获得经纪人推荐房源
	 */
	private void dealsRequest() {
		String url = "https://203.0.113.10/index.php/Api/House/index";

		// A filter equal to the literal "不限" is sent as an empty string. Page size is fixed at 10,
		// matching the paging checks.
		Map<String, Object> params = new HashMap<>();
		params.put("filterArea", "不限".equals(city) ? "" : city);
		params.put("filterType", "不限".equals(room) ? "" : room);
		params.put("pageNum", pageNum);
		params.put("pageSize", 10);
		// The request is tagged with the class name so the cancelPendingRequests calls in this
		// class can drop it.
		ApplicationController.getInstance().addToRequestQueue(
				new GsonObjectRequest(Method.POST, url, HouseInfoList.class,
						new Gson().toJson(params),
						new Response.Listener<HouseInfoList>() {

							@Override
							public void onResponse(HouseInfoList response) {
								if (pdialog.isShowing()) {
									pdialog.dismiss();
								}
								if (swiperefresh.isRefreshing()) {
									swiperefresh.setRefreshing(false);
								}
								// ret 0 counts as success; any other value shows the server's msg
								// and leaves the list as it was.
								if (response.getRet() == 0) {
									//第一页则清除原有数据
									if (pageNum == 0) {
										// Page 0 replaces the list, and later pages are appended.
										houseInfoList.clear();
									}
									// Recorded before appending, so the scroll handler knows
									// whether more pages may exist.
									curPageSize = response.getList().size();
									if (response.getList().size() > 0) {
										houseInfoList.addAll(response.getList());
									} else if(pageNum != 0){
										SuperToast.create(context, context.getResources().getString(R.string.noMoreHouse),
												2000,
												SuperToast.Animations.SCALE).show();
									}
									// With fewer than 10 items, pageNum stays put and the scroll
									// handler stops asking for more.
									if ((curPageSize == 10)) {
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
								// A failed load-more leaves curPageSize at 0, and restoring it to
								// 10 lets the next scroll to the bottom retry the same pageNum.
								if (pageNum > 0 && curPageSize == 0) {
									curPageSize = 10;
								}
								// A non-empty error message is reported as a request error, and an
								// empty one as a timeout.
								if (!TextUtils.isEmpty(error.getMessage())) {
									SuperToast.create(context, context.getResources().getString(R.string.request_error),
											2000,
											SuperToast.Animations.SCALE).show();
								} else {
									SuperToast.create(context, context.getResources().getString(R.string.request_timeout),
											2000,
											SuperToast.Animations.SCALE).show();
								}
							}
						}), getLocalClassName());
	}
}
