/*
 * Shows a fixed list of ten banks and returns the tapped one to the caller. onCreate fills list
 * with Bank objects whose ids are the strings "1" to "10" and hands it to BankAdapter, which draws
 * each row from that same list. onItemClick puts the chosen Bank under the "bank" extra with
 * RESULT_OK and closes. While the screen is in front, it reports page and session events to the
 * analytics agent.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Bank;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */
public class BankActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.listview)
	ListView listview;

	/**
	 * Shared by the adapter and the click handler, so a tapped position indexes the same entry its
	 * row was drawn from. It is filled once in onCreate and not changed after that.
	 */
	private List<Bank> list = new ArrayList<Bank>();

	@OnItemClick(R.id.listview)
	public void onItemClick(int position)
	{
		Intent intent = new Intent();
		// Position 0 is the row whose id is "1".
		intent.putExtra("bank", list.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank);
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_bank);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// Only the id is set here; getView reads each row's icon and name through getIcon and
		// getName.
		for(int i = 1; i <= 10; i++)
		{
			Bank bank = new Bank();
			bank.setId(String.valueOf(i));
			list.add(bank);
		}
		listview.setAdapter(new BankAdapter());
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

	private class BankAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Bank getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when the list offers one. Both the icon and the name are
			// overwritten below, so nothing from the old row stays visible.
			if(null == convertView)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_bank, parent, false);
			}
			Bank bank = list.get(position);
			((ImageView) convertView.findViewById(R.id.icon)).setImageResource(bank.getIcon());
			((TextView) convertView.findViewById(R.id.name)).setText(bank.getName());
			return convertView;
		}
	}
}
