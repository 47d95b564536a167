/*
 * Backs a ListView of gold-bean records, one list_item_goldbean row each, reusing rows through a
 * ViewHolder kept in the view's tag. Three fields are shown as delivered, and the earned count is
 * formatted through a string resource. Positions serve as item ids.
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
import com.calvobex.house.bean.GoldBean;

import java.util.List;

/**
 * One row per gold-bean record: the shared customer, the result, the time and the beans earned.
 * The list is kept by reference.
 */
public class GoldBeanAdapter extends BaseAdapter {
	private List<GoldBean> list;
	private LayoutInflater inflater;
	/**
	 * Needed only for the resources that format the bean count.
	 */
	private Context context;

	public GoldBeanAdapter(Context context, List<GoldBean> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GoldBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a freshly inflated row gets a new holder; a recycled row already carries one in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_goldbean, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		GoldBean goldBean = list.get(position);
		viewHolder.shareCus.setText(goldBean.getShareCus());
		viewHolder.shareRes.setText(goldBean.getShareRes());
		viewHolder.shareTime.setText(goldBean.getShareTime());
		// The earned beans are the argument of the adapters_goldbean_count format string, which
		// getString applies with String.format rules.
		viewHolder.goldBean.setText(context.getResources().getString(R.string.adapters_goldbean_count, goldBean.getGetGoldBean()));
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.shareCus)
		TextView shareCus;
		@InjectView(R.id.shareRes)
		TextView shareRes;
		@InjectView(R.id.shareTime)
		TextView shareTime;
		@InjectView(R.id.goldBean)
		TextView goldBean;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
