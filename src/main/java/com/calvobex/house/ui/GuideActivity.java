/*
 * Pages through three full-screen guide images and, from the last page, moves on to MainActivity.
 * The pager adapter creates one ImageView per page and removes it when the pager drops that page.
 * start records a false flag keyed by the package code, then opens the main screen and closes this
 * one.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.support.utils.PreferencesUtils;

/**
 * 引导页，每个版本首次启动时显示一次
 */
public class GuideActivity extends BaseActivity
{
	@InjectView(R.id.pager)
	ViewPager pager;
	@InjectView(R.id.start)
	Button start;

	private int[] images = {R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2};

	@OnClick(R.id.start)
	public void start(View v)
	{
		// Keyed by the version code as text, so the flag written here belongs to this version
		// alone.
		PreferencesUtils.putBoolean(context, String.valueOf(BaseUtils.getPackageCode(context)), false);
		startActivity(new Intent(context, MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		ButterKnife.inject(this);

		pager.setAdapter(new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				// instantiateItem returns the ImageView itself as the page object, so an identity
				// check is the match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setImageResource(images[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
			}
		});
		//最后一页显示开始按钮
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// With three images, only position 2 shows the button. The pager does not call
				// this for the first page at setup, so before any swipe the button keeps the
				// visibility set in the layout.
				start.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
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
	}
}
