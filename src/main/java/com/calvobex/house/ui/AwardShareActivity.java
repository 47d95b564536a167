/*
 * Shows the invitation text and lets the user send it with any app that accepts plain text.
 * onCreate shows the progress dialog and posts the stored token to fetch the user's data. On
 * success, the share text is built from the app name and the returned phone number and shown in
 * content. Either callback dismisses the dialog. onDestroy cancels the request by its tag, the
 * local class name.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import com.calvobex.house.bean.Mine;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请有奖：分享邀请语，好友注册时以本人手机号为邀请人
 */
public class AwardShareActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.content)
	TextView content;

	/**
	 * This stays null until the user request succeeds, so share does nothing before then or after
	 * a failure.
	 */
	private String shareText;

	@OnClick(R.id.share)
	public void share(View v)
	{
		if(!TextUtils.isEmpty(shareText))
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			// The chooser lets the user pick the target app each time, titled with award_share_to.
			startActivity(Intent.createChooser(intent, getResources().getString(R.string.award_share_to)));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_award_share);
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_award);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// The dialog stays up until one of the request's listeners dismisses it.
		pdialog.show();
		mineRequest();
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
		// The tag matches the one given in addToRequestQueue, so a late answer does not reach the
		// views of a destroyed screen.
		ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
	}

	/**
	 * 取本人手机号，作为邀请人手机号写入邀请语
	 */
	private void mineRequest()
	{
		String url = "https://203.0.113.10/index.php/Api/User/index";
		Map<String, Object> params = new HashMap<String, Object>();
		// The token saved under tokenKey, or null when none is stored.
		params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
		ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<Mine>(Request.Method.POST, url, Mine.class, new Gson().toJson(params), new Response.Listener<Mine>()
		{
			@Override
			public void onResponse(Mine response)
			{
				if(pdialog.isShowing())
				{
					pdialog.dismiss();
				}
				// A ret of 0 is treated as success; any other value shows the server's msg for
				// 2000 ms.
				if(response.getRet() == 0)
				{
					shareText = String.format(getResources().getString(R.string.award_share_text), getResources().getString(R.string.app_name), response.getPhoneNum());
					content.setText(shareText);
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
				// An error with a message is shown as request_error. A null or empty message, as
				// Volley gives for a timeout, is shown as request_timeout.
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
