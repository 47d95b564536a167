package com.calvobex.house.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.calvobex.house.R;
import com.calvobex.house.bean.HouseInfo;

import java.util.List;

/**
 * The house already chosen in the recommendation form, shown without a recommend button. The
 * list is kept by reference.
 */
public class SelectedHouseAdapter extends BaseAdapter {
	private List<HouseInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public SelectedHouseAdapter(Context context, List<HouseInfo> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_select_house, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image path is appended to the fixed host. The loading drawable shows both while
		// fetching and when the load fails.
		Picasso.with(context)
				.load("http://203.0.113.10" + list.get(position).getImgUrl())
				.fit()
				.placeholder(R.drawable.loading)
				.error(R.drawable.loading)
				.into(viewHolder.image);
		viewHolder.title.setText(list.get(position).getName());
		viewHolder.city.setText(list.get(position).getCity());
		viewHolder.area.setText(list.get(position).getArea());
		viewHolder.price.setText(addUnit(list.get(position).getPrice()));
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.image)
		ImageView image;
		@InjectView(R.id.title)
		TextView title;
		@InjectView(R.id.city)
		TextView city;
		@InjectView(R.id.area)
		TextView area;
		@InjectView(R.id.price)
		TextView price;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Adds "/㎡" unless it is already there, e.g. "8000" gives "8000/㎡". Null or empty is returned
	 * as is.
	 */
	private String addUnit(String price) {
		if (!TextUtils.isEmpty(price)) {
			if (!price.endsWith("/㎡")) {
				price = price + "/㎡";
			}
		}
		return price;
	}
}
