/*
 * Lists the user's bound bank cards from the server and returns the tapped one. onCreate sets an
 * empty CardAdapter on the list, shows the progress dialog and starts cardRequest. On success the
 * response's cards replace list, the adapter is told to redraw, and the empty label shows when no
 * cards came back. onItemClick puts the chosen Card under "myCard" with RESULT_OK and closes.
 * Pending requests carry the class name as tag and are cancelled in onDestroy.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Card;
import com.calvobex.house.bean.CardList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的银行卡：选择一张已绑定的银行卡
 */
public class MyBankCards extends BaseActivity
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
	 * Shared by CardAdapter and onItemClick. It starts empty and is replaced only by a successful
	 * response.
	 */
	private List<Card> list = new ArrayList<Card>();
	private CardAdapter cardAdapter;

	@OnItemClick(R.id.listview)
	public void onItemClick(int position)
	{
		Intent intent = new Intent();
		intent.putExtra("myCard", list.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcards);
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_mybankcards);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// The adapter is set before the request, so the list shows as empty, not unset, until data
		// arrives.
		cardAdapter = new CardAdapter();
		listview.setAdapter(cardAdapter);

		pdialog.show();
		cardRequest();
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
		// Same tag as in cardRequest, so callbacks that would touch the views and the list do not
		// run after the screen is destroyed.
		ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
	}

	private void cardRequest()
	{
		String url = "https://203.0.113.1/index.php/Api/User/card";
		Map<String, Object> params = new HashMap<String, Object>();
		// Posts {"tokenId": stored token} as a JSON body; the reply is parsed into CardList.
		params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
		ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<CardList>(Request.Method.POST, url, CardList.class, new Gson().toJson(params), new Response.Listener<CardList>()
		{
			@Override
			public void onResponse(CardList response)
			{
				if(pdialog.isShowing())
				{
					pdialog.dismiss();
				}
				if(response.getRet() == 0)
				{
					// Clearing first makes a second response replace the list rather than append
					// to it. A null list from the server is read as no cards.
					list.clear();
					if(null != response.getList())
					{
						list.addAll(response.getList());
					}
					cardAdapter.notifyDataSetChanged();
					// Checked after the refill, so a success with no cards shows the label. A
					// non-zero ret leaves both the list and the label as they were.
					empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.INVISIBLE);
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
				// A non-empty message gives the generic error text; an empty or null one gives the
				// timeout text.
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

	private class CardAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public Card getItem(int position)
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
			// A recycled row is reused. All three of its fields are set below, so nothing from its
			// earlier card remains.
			if(null == convertView)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_card, parent, false);
			}
			// The desc line is the trielNum string followed directly by the card's tail number,
			// with no separator added here.
			Card card = list.get(position);
			((ImageView) convertView.findViewById(R.id.icon)).setImageResource(card.getIcon());
			((TextView) convertView.findViewById(R.id.name)).setText(card.getBank());
			((TextView) convertView.findViewById(R.id.desc)).setText(getResources().getString(R.string.trielNum) + card.getCardTailNum());
			return convertView;
		}
	}
}
