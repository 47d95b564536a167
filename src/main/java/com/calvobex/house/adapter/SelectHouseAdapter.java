/*
 * Supplies list rows for a list of HouseInfo items, one row per list entry. getView inflates
 * list_item_deals only when no recycled row is passed in, and stores a ViewHolder in the row's tag
 * so reused rows skip the view lookups. It then fills the image through Picasso and the text
 * fields from the item at that position. The recommend button opens RecommendBuyActivity for that
 * one item, but only when BaseUtils.isLogin returns true. The list passed to the constructor is
 * stored as is, not copied.
 */
package com.calvobex.house.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.calvobex.house.R;
import com.calvobex.house.bean.HouseInfo;
import com.calvobex.house.support.utils.BaseUtils;
import com.calvobex.house.ui.RecommendBuyActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectHouseAdapter extends BaseAdapter {
	private List<HouseInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public SelectHouseAdapter(Context context, List<HouseInfo> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HouseInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled row already carries its holder in its tag, so only new rows pay for inflation
		// and binding.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_deals,
					parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image URL is a fixed host prefix plus the item's getImgUrl. The loading drawable
		// shows while loading and also on failure, and fit scales the image to the view.
		Picasso.with(context)
				.load("https://203.0.113.10" + list.get(position).getImgUrl())
				.fit()
				.placeholder(R.drawable.loading)
				.error(R.drawable.loading)
				.into(viewHolder.image);
		viewHolder.title.setText(list.get(position).getName());
		viewHolder.city.setText(list.get(position).getCity());
		viewHolder.area.setText(list.get(position).getArea());
		// The desc view shows the item's getMoney value, not a description field.
		viewHolder.desc.setText(list.get(position).getMoney());
		// The unit is appended to the raw price string, so a price of "12000" shows as "12000/m²".
		viewHolder.price.setText(list.get(position).getPrice() + "/m²");
		// A new listener is set on every bind, so a recycled row's button acts on its current
		// position rather than the one it was first built for.
		viewHolder.recommand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// When the user is not logged in, the click does nothing at all.
				if (BaseUtils.isLogin(context)) {
					Intent it = new Intent(context,
							RecommendBuyActivity.class);
					Bundle bd = new Bundle();
					// The single item is wrapped in an ArrayList so it can be passed under the
					// "list" key as a Serializable, alongside type "1".
					ArrayList<HouseInfo> listSend= new ArrayList<HouseInfo>();
					listSend.add(list.get(position));
					bd.putSerializable("list", listSend);
					bd.putString("type", "1");
					it.putExtras(bd);
					context.startActivity(it);
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's views after ButterKnife binds the annotated ids in the constructor.
	 */
	static class ViewHolder {
		@InjectView(R.id.image)
		ImageView image;
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.city)
		TextView city;
		@InjectView(R.id.area)
		TextView area;
		@InjectView(R.id.desc)
		TextView desc;
		@InjectView(R.id.price)
		TextView price;
		@InjectView(R.id.recommand)
		Button recommand;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
