/*
 * Shows a web page in a WebView under a toolbar. The title comes from the starting intent's "name"
 * extra and the address from its "url" extra, and the toolbar's back arrow closes the screen.
 * Resume and pause report the page to MobclickAgent analytics under the activity's local class
 * name.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;

/**
 * 资讯详情网页
 */
public class NewsDetailActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.webview)
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// Must follow setContentView, because injection looks the ids up in the layout just set
		// and the toolbar setup below uses the injected fields.
		ButterKnife.inject(this);

		// getSupportActionBar returns this toolbar's wrapper only after this call, so the three
		// lines below depend on this order.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		// A missing "name" extra gives null, which TextView shows as an empty title.
		toolbartitle.setText(getIntent().getStringExtra("name"));

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		//页面内的链接仍在本页打开
		webview.setWebViewClient(new WebViewClient());
		// The WebViewClient is set before loadUrl, so the first load and later link taps both stay
		// in this WebView.
		webview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with the onPageEnd call in onPause, and both use the same local class name as the
		// page key.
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
		// pdialog belongs to BaseActivity; it is dismissed only if it is still showing when the
		// screen goes.
		if(pdialog.isShowing())
		{
			pdialog.dismiss();
		}
	}
}
