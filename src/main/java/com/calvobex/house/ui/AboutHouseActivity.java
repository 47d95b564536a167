/*
 * Shows the about screen: a toolbar with a back arrow, the app name and a version line. The
 * version line is built from the package's versionName, or "" when that cannot be read. It reports
 * page start and end to Umeng analytics while visible.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.BaseUtils;

/**
 * 关于：应用名称与版本
 */
public class AboutHouseActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.appname)
	TextView appname;
	@InjectView(R.id.version)
	TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must follow setContentView, because the bound views are looked up in the content just
		// set.
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		// The built-in title is hidden because toolbartitle carries the screen's title.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_about);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		appname.setText(R.string.app_name);
		// The about_version string is formatted with the versionName.
		version.setText(String.format(getResources().getString(R.string.about_version), BaseUtils.getPackageVersion(context)));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onPageStart and onPageEnd, in onPause, are paired by the same page name.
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
		// A dialog still showing when the window goes would outlive it, so it is dismissed here.
		if(pdialog.isShowing())
		{
			pdialog.dismiss();
		}
	}
}
