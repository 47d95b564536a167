/*
 * Backs a message ListView in which each Message of the caller's list becomes a list_item_message
 * row. Rows are recycled through a ViewHolder in the view's tag, and the three text fields are
 * copied over unchanged. Item ids equal positions, so an id names a place in the list rather than
 * a message, and it shifts when an entry before it is removed.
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
import com.calvobex.house.bean.Message;

import java.util.List;

/**
 * One row per message: title, time and content. The swipe menu is added by the SwipeMenuListView
 * around this adapter. The list is kept by reference.
 */
public class MessageAdapter extends BaseAdapter {
	private List<Message> list;
	private LayoutInflater inflater;
	private Context context;

	public MessageAdapter(Context context, List<Message> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Message getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflating against the parent without attaching keeps the row's layout params while
		// leaving it to the ListView to add the row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_message, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on each call, since a recycled row still shows the previous message's
		// text.
		viewHolder.messageTitle.setText(list.get(position).getTitle());
		viewHolder.messageTime.setText(list.get(position).getTime());
		viewHolder.messageContent.setText(list.get(position).getContent());
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.messageTitle)
		TextView messageTitle;
		@InjectView(R.id.messageTime)
		TextView messageTime;
		@InjectView(R.id.messageContent)
		TextView messageContent;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
