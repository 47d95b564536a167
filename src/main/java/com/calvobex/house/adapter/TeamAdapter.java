/*
 * Backs a team ListView in which each TeamMember becomes a list_item_team row, reused through a
 * ViewHolder stored in the row's tag. getView starts an asynchronous Picasso load of the portrait
 * into the holder's image, then sets name, phone and customer count, the count formatted through a
 * string resource. Positions serve as item ids.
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

import com.squareup.picasso.Picasso;
import com.calvobex.house.R;
import com.calvobex.house.bean.TeamMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * One row per team member: portrait, name, phone and number of customers. The list is kept by
 * reference.
 */
public class TeamAdapter extends BaseAdapter {
	private List<TeamMember> list;
	private LayoutInflater inflater;
	/**
	 * Used both by Picasso and for the resources behind the customer-count text.
	 */
	private Context context;

	public TeamAdapter(Context context, List<TeamMember> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TeamMember getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row brings its holder in the tag. Picasso is handed the same image view
		// again, and targeting it anew replaces any load still pending for the previous member.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_team, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Portrait paths get the fixed host prefix. The default portrait shows while loading and
		// on failure.
		Picasso.with(context)
				.load("https://203.0.113.10" + list.get(position).getPortrait())
				.fit()
				.placeholder(R.drawable.portrait)
				.error(R.drawable.portrait)
				.into(viewHolder.portrait);
		viewHolder.name.setText(list.get(position).getName());
		viewHolder.phonenum.setText(list.get(position).getPhone());
		// The count is the argument of the adapters_team_customer_num format, which getString
		// applies with String.format rules.
		viewHolder.customerNum.setText(context.getResources().getString(R.string.adapters_team_customer_num, list.get(position).getCustomerNum()));
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.portrait)
		CircleImageView portrait;
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.phonenum)
		TextView phonenum;
		@InjectView(R.id.customerNum)
		TextView customerNum;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
