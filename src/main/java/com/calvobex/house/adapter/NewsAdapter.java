/*
 * Backs a news ListView in which each News becomes a list_item_news row showing its title and
 * time. Rows are recycled through a ViewHolder kept in the view's tag. Item ids are positions, so
 * they follow the caller's order of the list rather than any article id.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvobex.house.R;
import com.calvobex.house.bean.News;

import java.util.List;

/**
 * One row per news article: title and time. The list is kept by reference.
 */
public class NewsAdapter extends BaseAdapter {
	private List<News> list;
	private LayoutInflater inflater;
	private Context context;

	public NewsAdapter(Context context, List<News> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public News getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and given a holder; a row the ListView hands back is reused
		// as it is.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_news, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both fields are set every time, so text from the row's previous article never stays.
		viewHolder.newsTitle.setText(list.get(position).getTitle());
		viewHolder.newsTime.setText(list.get(position).getTime());
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.newsTitle)
		TextView newsTitle;
		@InjectView(R.id.newsTime)
		TextView newsTime;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
