/*
 * Lists the province names read from the JSON stored under the "allCity" preference, and opens
 * CitysActivity for the tapped province. When that screen returns RESULT_OK, this one also sets
 * RESULT_OK and closes, so the caller gets one result for the two-step choice. Analytics page
 * start and end are reported on resume and pause.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Province;
import com.calvobex.house.bean.ProvinceList;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份，再由CitysActivity选择城市
 */
public class ProvincesActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.listview)
	ListView listview;

	/**
	 * Filled once in onCreate. Its order is the row order, so a row position indexes it directly.
	 */
	private List<Province> list = new ArrayList<Province>();

	@OnItemClick(R.id.listview)
	public void onItemClick(int position)
	{
		Intent intent = new Intent(context, CitysActivity.class);
		// The whole Province object goes into the intent, so Province must be Serializable or
		// Parcelable for this putExtra to compile.
		intent.putExtra("province", list.get(position));
		// onActivityResult checks for request code 0.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provinces);
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_provinces);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// Gson returns null for a null input. A missing preference, or one with no list, leaves
		// the screen with no rows.
		ProvinceList provinceList = new Gson().fromJson(PreferencesUtils.getString(context, "allCity"), ProvinceList.class);
		if(null != provinceList && null != provinceList.getList())
		{
			list.addAll(provinceList.getList());
		}
		// The adapter shows only names, built in the same order as list so the positions match.
		List<String> names = new ArrayList<String>();
		for(Province province : list)
		{
			names.add(province.getName());
		}
		listview.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names)
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// Reuses ArrayAdapter's default TextView row and only changes its text colour to
				// primary_text.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setTextColor(getResources().getColor(R.color.primary_text));
				return tv;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any other result, such as backing out of CitysActivity with RESULT_CANCELED, leaves this
		// screen open for another choice.
		if(requestCode == 0 && resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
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
}
