/*
 * Shows a paged list of news items fetched by POST, ten per page, with pull-to-refresh for the
 * first page and scroll-to-bottom loading for later ones. onCreate binds the views, attaches the
 * adapter over the shared list and fires the first request behind the progress dialog. newsRequest
 * sends the current pageNum. Its response handler clears the list on page 0, appends items,
 * records curPageSize and advances pageNum only after a full page. onScrollStateChanged uses
 * curPageSize and visibleLastIndex to decide whether to ask for another page, and tapping a row
 * opens the detail screen for that item.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import com.calvobex.house.adapter.NewsAdapter;
import com.calvobex.house.bean.News;
import com.calvobex.house.bean.NewsList;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsActivity extends BaseActivity implements AbsListView.OnScrollListener
{    
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.listview)
	ListView listview;
	@InjectView(R.id.swiperefresh)
	SwipeRefreshLayout swiperefresh;
	@InjectView(R.id.empty)
	TextView empty;

	/**
	 * Mutated in place (clear, addAll) by the response handler, which then calls
	 * notifyDataSetChanged; positions in onItemClick index straight into it.
	 */
	private List<News> list = new ArrayList<News>();
	private NewsAdapter newsAdapter;
	
	@OnItemClick(R.id.listview)
	public void onItemClick(int position)
	{
		// The tapped position indexes directly into list, and that item's title and url travel in
		// the extras under the keys name and url.
		Intent it=new Intent(this, NewsDetailActivity.class);
		Bundle bd=new Bundle();
		bd.putString("name", list.get(position).getTitle());
    	bd.putString("url", list.get(position).getUrl());
    	it.putExtras(bd);
    	startActivity(it);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before injection, since the injector looks every view up in it.
		setContentView(R.layout.activity_swiperefresh_list);
		ButterKnife.inject(this);
				
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_houseinfo);
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
		
		// On a fresh instance the adapter is null and is built over list; an existing one is
		// reused.
		if(null == newsAdapter)
		{
			newsAdapter = new NewsAdapter(context, list);
		}
		listview.setAdapter(newsAdapter);
		
		listview.setOnScrollListener(this);
		
		swiperefresh.setColorSchemeResources(
				android.R.color.holo_red_light, 
				android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, 
                android.R.color.holo_orange_light);
		//下拉刷新时，重置pageNum为初始值0
		swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
            @Override
            public void onRefresh()
            {
    			// Resetting to page 0 makes the response handler clear the list instead of
    			// appending. Cancelling requests tagged with this screen keeps an older page from
    			// arriving after the refresh.
    			pageNum = 0;
    			ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
                newsRequest();
            }
		});
				
		// The dialog stays up until the first response or error handler dismisses it.
		pdialog.show();
		newsRequest();
	}
	
	@Override
	protected void onResume()
    {
    	super.onResume();
    	MobclickAgent.onPageStart(getLocalClassName());
	    MobclickAgent.onResume(this);
	    
	    // Hidden on each resume; the response handler shows it again only when page 0 comes back
	    // empty.
	    empty.setVisibility(View.INVISIBLE);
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
		// Requests are tagged with getLocalClassName, so this drops any still queued for this
		// screen instead of letting their handlers run against a finished activity.
		ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The adapter's last position, e.g. 9 after a first page of ten items.
		int lastIndex = newsAdapter.getCount() - 1;
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE )
		{
			// Loads the next page only when scrolling has settled with the last row visible and
			// the previous page was full. Zeroing curPageSize before the request stops further
			// idle events from sending a second request while this one is in flight. Example: page
			// 0 returned 10 items, so pageNum is 1; visibleLastIndex reaching 9 requests page 1.
			if (visibleLastIndex==lastIndex && curPageSize==10)
			{
				swiperefresh.setRefreshing(true);
				curPageSize = 0;
				newsRequest();
			}
			else if (visibleLastIndex==lastIndex && curPageSize<10 && curPageSize>0)
			{
				SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE).show();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Index of the last row on screen, e.g. first 5 and count 5 give 9; onScrollStateChanged
		// compares it with the adapter's last index.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	private void newsRequest()
	{
		String url = "https://203.0.113.10/index.php/Api/News/index";
		Map<String, Object> params = new HashMap<String, Object>();
		// The body is the JSON form of this map: the stored tokenKey, the page number and a fixed
		// page size of 10, which the scroll logic relies on when it compares curPageSize with 10.
		params.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
		params.put("pageNum", pageNum);
		Log.e("pageNum", String.valueOf(pageNum));
		params.put("pageSize", 10);
		// The request is tagged with getLocalClassName so that refresh and onDestroy can cancel
		// it.
		ApplicationController.getInstance().addToRequestQueue(new GsonObjectRequest<NewsList>(Request.Method.POST, url, NewsList.class, new Gson().toJson(params), new Response.Listener<NewsList>()
		{
		    @Override
		    public void onResponse(NewsList response)
		    {
		    	if (pdialog.isShowing())
				{
					pdialog.dismiss();
				}
		    	if(swiperefresh.isRefreshing())
				{
		    		swiperefresh.setRefreshing(false);
				}
		    	// ret 0 marks success; any other value shows the returned msg as a toast and
		    	// leaves the list untouched.
		    	if(response.getRet() == 0)
		    	{
		    			// Page 0 replaces the list; later pages append to it.
		    			if(pageNum==0)
		    			{
		    				list.clear();
			    		}	    		
			    		if(response.getNews().size()>0)
			    		{
			    			list.addAll(response.getNews());
			    			// curPageSize changes only when items arrive, so an empty reply keeps
			    			// its previous value.
			    			curPageSize = response.getNews().size();
			    			empty.setVisibility(View.INVISIBLE);
			    		}
			    		else
			    		{
			    			// An empty page 0 shows the no-data text, while an empty later page
			    			// only shows a notice.
			    			if(pageNum == 0)
			    			{
								empty.setText(getResources().getString(R.string.newNoData));
								empty.setVisibility(View.VISIBLE);
							}
				    		else
				    		{
				    			SuperToast.create(context, context.getResources().getString(R.string.noMoredata), 2000, SuperToast.Animations.SCALE).show();
						    }
			    		}	
			    		// pageNum advances only after a full page: 10 items move it from 1 to 2,
			    		// while 4 items leave it at 1.
			    		if(curPageSize==10)
			    		{
			    			pageNum++;
			    		}
			    		newsAdapter.notifyDataSetChanged();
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
		    	// Both indicators are cleared on failure too, so neither the dialog nor the
		    	// refresh spinner is left running.
		    	if (pdialog.isShowing())
				{
					pdialog.dismiss();
				}
		    	if(swiperefresh.isRefreshing())
				{
		    		swiperefresh.setRefreshing(false);
				}
		    	// A failure that carries a message is reported as a request error; one without a
		    	// message is reported as a timeout.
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
