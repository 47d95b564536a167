/*
 * Shows the image paths from external media storage in a grid, newest first, and returns the
 * tapped one to the caller under the "INTENT_SELECTED_PICTURE" extra with RESULT_OK. onCreate
 * reads every path into a list once, and the inner adapter and the click handler both index that
 * list by position. A label shows instead of images when the query finds none.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：返回所选图片的文件路径
 */
public class SelectPictureActivity extends BaseActivity
{
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.gridview)
	GridView gridview;
	@InjectView(R.id.empty)
	TextView empty;

	/**
	 * File paths in the media store's newest-first order, filled only in onCreate.
	 */
	private List<String> list = new ArrayList<String>();

	@OnItemClick(R.id.gridview)
	public void onItemClick(int position)
	{
		Intent intent = new Intent();
		// The extra is the file path string from the DATA column, not a content URI.
		intent.putExtra("INTENT_SELECTED_PICTURE", list.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_picture);
		ButterKnife.inject(this);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_select_picture);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// Projects only the DATA column, the file path, sorted by DATE_ADDED newest first; the
		// null selection matches every row.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query can return null, and then the list stays empty and the empty label shows.
		if(null != cursor)
		{
			while(cursor.moveToNext())
			{
				// Column 0 is DATA, because it is the only column projected.
				list.add(cursor.getString(0));
			}
			// The cursor is closed once the paths are copied; from here on the adapter reads the
			// list, not the cursor.
			cursor.close();
		}
		gridview.setAdapter(new PictureAdapter());
		// INVISIBLE rather than GONE keeps the label's space in the layout when there are images.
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

	private class PictureAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public String getItem(int position)
		{
			return list.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position serves as the id, since the list does not change after onCreate.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Inflates a new cell only when the grid has no recycled view to reuse.
			if(null == convertView)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.grid_item_picture, parent, false);
			}
			// A recycled cell gets a new load into the same ImageView, and Picasso cancels the
			// earlier request for that target. fit() waits for the view's measured size, and
			// centerCrop fills it.
			Picasso.with(context).load(new File(list.get(position))).fit().centerCrop().into((ImageView) convertView.findViewById(R.id.image));
			return convertView;
		}
	}
}
