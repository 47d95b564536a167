/*
 * Lets the user pick a phone contact and returns its name and number. onCreate reads every phone
 * row from the contacts provider into list, as maps with the keys "userName" and "phoneNum". It
 * shows them through a two-line SimpleAdapter and shows the empty label when nothing was read.
 * onItemClick reads the same map back by position.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人：返回结果码1及其姓名和电话
 */
public class ContactsActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.empty)
	TextView empty;

	/**
	 * Each map holds one phone row, so a contact with two numbers gives two entries with the same
	 * name.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	@OnItemClick(R.id.listview)
	public void onItemClick(int position)
	{
		Intent intent = new Intent();
		intent.putExtra("userName", list.get(position).get("userName"));
		intent.putExtra("phoneNum", list.get(position).get("phoneNum"));
		// The caller must test for result code 1, not RESULT_OK.
		setResult(1, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_contacts);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// Selects only the name and number columns, sorted by display name. The indices 0 and 1
		// below follow this projection order.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
				null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		// A null cursor leaves the list empty, which makes the empty label show below.
		if(null != cursor)
		{
			while(cursor.moveToNext())
			{
				Map<String, String> map = new HashMap<String, String>();
				map.put("userName", cursor.getString(0));
				map.put("phoneNum", cursor.getString(1));
				list.add(map);
			}
			cursor.close();
		}
		listview.setAdapter(new SimpleAdapter(context, list, android.R.layout.simple_list_item_2,
				new String[]{"userName", "phoneNum"}, new int[]{android.R.id.text1, android.R.id.text2}));
		// INVISIBLE rather than GONE keeps the label's space in the layout when it is hidden.
		empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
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
