package com.calvobex.house.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calvobex.house.R;

/**
 * Base of the tabs: the host activity as context, a progress dialog, paging counters and the
 * banner rotation flag. Every tab has an options menu.
 */
public class BaseFragment extends Fragment
{
	protected Context context;// 所在的BaseActivity
	protected ProgressDialog pdialog;
	protected int pageNum;// 页码，从0开始
	protected int curPageSize;// 上一页的条数
	protected int visibleLastIndex;// 最后可见条目的位置
	protected boolean scrollState;// 广告图是否自动轮播

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pdialog = new ProgressDialog(context);
		pdialog.setMessage(getResources().getString(R.string.core_loading));
		setHasOptionsMenu(true);
	}
}
