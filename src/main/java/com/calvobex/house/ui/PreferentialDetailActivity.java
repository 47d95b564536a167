/*
 * Shows one house's detail. A ListView header holds a picture pager, the name, price, area,
 * description and a map link, and the list rows show the answer's around houses. onCreate builds
 * the header and both adapters over two lists the activity owns, then posts detailRequest. Its
 * answer fills the header texts, refills those lists in place and notifies the adapters. Both
 * requests are tagged with the local class name, so onDestroy can cancel any that are still
 * pending.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.calvobex.house.adapter.AroundHouseAdapter;
import com.calvobex.house.adapter.BannerHouseAdapter;
import com.calvobex.house.bean.Banner;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.HouseDetail;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼盘详情：图片、价格、区域、描述、地图、周边楼盘，可收藏、推荐客户
 */
public class PreferentialDetailActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.listview)
	ListView listview;

	/**
	 * These views sit inside the list header, which is inflated by hand, so ButterKnife does not
	 * inject them; onCreate finds them.
	 */
	private ViewPager pager;
	private TextView name, price, area, desc;

	/**
	 * Taken from the intent's "id" extra and sent with both the detail request and the collect
	 * request.
	 */
	private String id;
	private String title;
	/**
	 * Null until a detail answer with ret 0 arrives; recommend and the map link do nothing while
	 * it is null.
	 */
	private HouseDetail houseDetail;
	/**
	 * Each adapter is given its list once, and the list is only cleared and refilled, never
	 * replaced, so the adapters always read the current data.
	 */
	private ArrayList<Banner> bannerList = new ArrayList<Banner>();
	private List<HouseInfo> aroundList = new ArrayList<HouseInfo>();
	private BannerHouseAdapter bannerHouseAdapter;
	private AroundHouseAdapter aroundHouseAdapter;

	//收藏，再次点击取消收藏
	@OnClick(R.id.collect)
	public void collect(View v)
	{
		// When BaseUtils.isLogin returns false, no request is sent and the dialog is not shown.
		if(BaseUtils.isLogin(context))
		{
			// Either listener of favouriteRequest dismisses this dialog.
			pdialog.show();
			favouriteRequest();
		}
	}

	//推荐客户到本楼盘
	@OnClick(R.id.recommend)
	public void recommend(View v)
	{
		// Does nothing before the detail has loaded or when isLogin returns false.
		if(houseDetail != null && BaseUtils.isLogin(context))
		{
			// Copies the detail's fields into a HouseInfo. RecommendBuyActivity receives it as a
			// one-element list under "list", with "type" set to "1".
			HouseInfo house = new HouseInfo();
			house.setId(houseDetail.getId());
			house.setName(houseDetail.getName());
			house.setImgUrl(houseDetail.getImgUrl());
			house.setCity(houseDetail.getCity());
			house.setArea(houseDetail.getArea());
			house.setPrice(houseDetail.getPrice());
			house.setDesc(houseDetail.getDesc());
			house.setGroupId(houseDetail.getGroupId());
			ArrayList<HouseInfo> list = new ArrayList<HouseInfo>();
			list.add(house);
			Intent intent = new Intent(context, RecommendBuyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("type", "1");
			bundle.putSerializable("list", list);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential_detail);
		ButterKnife.inject(this);

		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(title);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// Inflated against listview so it gets list layout params, but not attached (false);
		// addHeaderView adds it below.
		View head = getLayoutInflater().inflate(R.layout.preferential_detail_head, listview, false);
		pager = (ViewPager) head.findViewById(R.id.pager);
		name = (TextView) head.findViewById(R.id.name);
		price = (TextView) head.findViewById(R.id.price);
		area = (TextView) head.findViewById(R.id.area);
		desc = (TextView) head.findViewById(R.id.desc);
		//查看地图位置
		head.findViewById(R.id.location).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if(houseDetail != null)
				{
					Intent intent = new Intent(context, LocationDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putDouble("latitude", houseDetail.getLatitude());
					bundle.putDouble("longitude", houseDetail.getLongitude());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// The toolbar title is passed to the banner adapter as well.
		bannerHouseAdapter = new BannerHouseAdapter(getSupportFragmentManager(), bannerList, title);
		pager.setAdapter(bannerHouseAdapter);
		aroundHouseAdapter = new AroundHouseAdapter(context, aroundList);
		// The null data and false make the header unselectable. It is added before setAdapter,
		// which older ListView versions require.
		listview.addHeaderView(head, null, false);
		listview.setAdapter(aroundHouseAdapter);

		// The dialog stays up until the success or error listener of detailRequest dismisses it.
		pdialog.show();
		detailRequest();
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
		if(pdialog.isShowing())
		{
			pdialog.dismiss();
		}
		// Volley does not deliver answers to requests cancelled here, so no late answer touches
		// the views of this destroyed screen.
		ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
	}

	/**
	 * 楼盘详情
	 */
	private void detailRequest()
	{
		String url = "https://203.0.113.10/index.php/Api/House/detail";
		Map<String, Object> params = new HashMap<String, Object>();
		// The stored "tokenKey" goes with the house id; Gson turns the map into the JSON request
		// body.
		params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
		params.put("id", id);
		ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<HouseDetail>(Request.Method.POST, url, HouseDetail.class, new Gson().toJson(params), new Response.Listener<HouseDetail>()
		{
			@Override
			public void onResponse(HouseDetail response)
			{
				if(pdialog.isShowing())
				{
					pdialog.dismiss();
				}
				// ret 0 is the success case. Any other value only toasts the server's msg and
				// leaves the earlier content as it was.
				if(response.getRet() == 0)
				{
					houseDetail = response;
					name.setText(response.getName());
					// Price and area are each put into their R.string template with String.format.
					price.setText(String.format(getResources().getString(R.string.detail_price), response.getPrice()));
					area.setText(String.format(getResources().getString(R.string.detail_area), response.getArea()));
					desc.setText(response.getDesc());
					// The list is cleared even when the answer has no banner list, so a missing
					// list empties the pager instead of keeping the old pictures.
					bannerList.clear();
					if(response.getBanner() != null)
					{
						bannerList.addAll(response.getBanner());
					}
					bannerHouseAdapter.notifyDataSetChanged();
					aroundList.clear();
					if(response.getAround() != null)
					{
						aroundList.addAll(response.getAround());
					}
					// The header texts are set before the adapters are notified, so the header and
					// the rows change together on this main-thread callback.
					aroundHouseAdapter.notifyDataSetChanged();
				}
				else
				{
					SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				error.printStackTrace();
				if(pdialog.isShowing())
				{
					pdialog.dismiss();
				}
				// A non-empty error message shows the generic request-error toast; a null or empty
				// one shows the timeout toast.
				if(!TextUtils.isEmpty(error.getMessage()))
				{
					SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
				}
				else
				{
					SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
				}
			}
		}), getLocalClassName());
	}

	/**
	 * 收藏或取消收藏，由服务器切换，显示服务器返回的信息
	 */
	private void favouriteRequest()
	{
		// The body is the same tokenId and id pair that detailRequest sends.
		String url = "https://203.0.113.1/index.php/Api/User/docollect";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
		params.put("id", id);
		ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<BaseBean>(Request.Method.POST, url, BaseBean.class, new Gson().toJson(params), new Response.Listener<BaseBean>()
		{
			@Override
			public void onResponse(BaseBean response)
			{
				if(pdialog.isShowing())
				{
					pdialog.dismiss();
				}
				// The server's msg is toasted whatever the ret value, for success and failure
				// alike.
				SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				error.printStackTrace();
				if(pdialog.isShowing())
				{
					pdialog.dismiss();
				}
				if(!TextUtils.isEmpty(error.getMessage()))
				{
					SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000, SuperToast.Animations.SCALE).show();
				}
				else
				{
					SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000, SuperToast.Animations.SCALE).show();
				}
			}
		}), getLocalClassName());
	}
}
