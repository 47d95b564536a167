/*
 * Hosts three tab fragments and an options menu that opens the account pages. onCreate attaches
 * three fragment classes to the tab host. Most menu items act only when BaseUtils.isLogin is true.
 * The profile item first fetches the user's data with mineRequest, then opens the settings page
 * with it. Requests are tagged with the class name, and onDestroy cancels that tag and closes the
 * progress dialog.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Mine;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：首页、楼盘、钱包三个标签页，菜单进入个人中心各页面
 */
public class MainActivity extends BaseActivity
{
	/**
	 * Request code for MyGoldBeanActivity, matched again in onActivityResult.
	 */
	private static final int MY_GOLDBEAN = 10;

	@InjectView(android.R.id.tabhost)
	FragmentTabHost tabhost;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.inject(this);

		//切换标签时碎片被分离再附加，视图重新创建，各自的toolbar成为actionbar
		tabhost.setup(context, getSupportFragmentManager(), R.id.realtabcontent);
		// Tab indices follow the order of the addTab calls: tab0 is 0 and tab2 is 2, which
		// setCurrentTab(2) relies on.
		tabhost.addTab(tabhost.newTabSpec("tab0").setIndicator(getString(R.string.main_tab0)), TabFragment0.class, null);
		tabhost.addTab(tabhost.newTabSpec("tab1").setIndicator(getString(R.string.main_tab1)), TabFragment1.class, null);
		tabhost.addTab(tabhost.newTabSpec("tab2").setIndicator(getString(R.string.main_tab2)), TabFragment2.class, null);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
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
		// Cancels by the same tag given in mineRequest, so a late response is not delivered to a
		// destroyed screen.
		ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		//碎片发出的请求（钱包页的0、2、3）由super分发给碎片
		super.onActivityResult(requestCode, resultCode, data);
		//金豆页点击“我的钱包”，切换到钱包页
		if(requestCode == MY_GOLDBEAN && resultCode == RESULT_OK)
		{
			tabhost.setCurrentTab(2);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
			case R.id.action_mine:
				// The dialog is shown here and dismissed in whichever callback of mineRequest
				// runs.
				if(BaseUtils.isLogin(context))
				{
					pdialog.show();
					mineRequest();
				}
				// True is returned whether or not the user is logged in, so the item counts as
				// handled either way.
				return true;
			case R.id.action_customer:
				if(BaseUtils.isLogin(context))
				{
					startActivity(new Intent(context, CustomerActivity.class));
				}
				return true;
			case R.id.action_team:
				if(BaseUtils.isLogin(context))
				{
					startActivity(new Intent(context, TeamActivity.class));
				}
				return true;
			case R.id.action_goldbean:
				if(BaseUtils.isLogin(context))
				{
					startActivityForResult(new Intent(context, MyGoldBeanActivity.class), MY_GOLDBEAN);
				}
				return true;
			case R.id.action_collection:
				if(BaseUtils.isLogin(context))
				{
					startActivity(new Intent(context, CollectionActivity.class));
				}
				return true;
			case R.id.action_message:
				if(BaseUtils.isLogin(context))
				{
					startActivity(new Intent(context, MessageActivity.class));
				}
				return true;
			// News and settings open without the login check.
			case R.id.action_news:
				startActivity(new Intent(context, NewsActivity.class));
				return true;
			case R.id.action_settings:
				startActivity(new Intent(context, SettingsActivity.class));
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 个人资料，取得后进入个人设置
	 */
	private void mineRequest()
	{
		// The JSON object {"tokenId": stored token} is posted as the request body, and the reply
		// is parsed into Mine.
		String url = "https://203.0.113.10/index.php/Api/User/index";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
		ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<Mine>(Request.Method.POST, url, Mine.class, new Gson().toJson(params), new Response.Listener<Mine>()
		{
			@Override
			public void onResponse(Mine response)
			{
				// Dismissed before the result is checked, so the dialog closes both on success and
				// on a server-side failure.
				if(pdialog.isShowing())
				{
					pdialog.dismiss();
				}
				// A ret of 0 means success; any other value shows the server's msg text.
				if(response.getRet() == 0)
				{
					Intent intent = new Intent(context, PersonalSettingsActivity.class);
					intent.putExtra("mine", response);
					startActivity(intent);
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
				// A non-empty error message shows the generic request error; an empty or null one
				// is treated as a timeout.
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
