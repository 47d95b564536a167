/*
 * Backs a ListView of feedback messages, turning each FeedBack into one list_item_feedback row.
 * getView recycles rows through a ViewHolder kept in the view's tag, then picks alignment,
 * background colour and text by the message type. Item ids are just positions, so they shift
 * whenever the caller inserts into or reorders the list.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvobex.house.R;
import com.calvobex.house.bean.FeedBack;

import java.util.List;

/**
 * The feedback thread as a chat: the user's entries on the right, the service's replies (type "1")
 * on the left. The list is kept by reference, in the order the caller arranged it.
 */
public class FeedBackAdapter extends BaseAdapter {
	private List<FeedBack> list;
	private LayoutInflater inflater;
	/**
	 * Kept to reach the string resources that format a reply.
	 */
	private Context context;

	public FeedBackAdapter(Context context, List<FeedBack> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FeedBack getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and given a holder in its tag; a recycled row already carries
		// its holder, so every row handed back here must have come from this adapter.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_feedback, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		FeedBack feedBack = list.get(position);
		viewHolder.feedbackTime.setText(feedBack.getTime());
		// With the constant compared first, a null type matches nothing and the entry is shown as
		// the user's.
		if ("1".equals(feedBack.getType())) {
			viewHolder.feedbackRow.setGravity(Gravity.LEFT);
			viewHolder.feedbackContent.setBackgroundResource(R.color.adapters_feedback_reply);
			// A reply's content becomes the argument of the adapters_feedback_reply format; a
			// user's entry is shown as it is.
			viewHolder.feedbackContent.setText(context.getResources().getString(R.string.adapters_feedback_reply, feedBack.getContent()));
		} else {
			// Both branches set gravity, background and text, because a recycled row still carries
			// whatever the previous message left on it.
			viewHolder.feedbackRow.setGravity(Gravity.RIGHT);
			viewHolder.feedbackContent.setBackgroundResource(R.color.adapters_feedback_user);
			viewHolder.feedbackContent.setText(feedBack.getContent());
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.feedbackRow)
		LinearLayout feedbackRow;
		@InjectView(R.id.feedbackTime)
		TextView feedbackTime;
		@InjectView(R.id.feedbackContent)
		TextView feedbackContent;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
