/*
 * Backs the wallet ledger ListView in which each WalletDetail becomes a list_item_walletdetail
 * row, with rows recycled through a ViewHolder in the tag. The type code goes through getMoneyType
 * to become a readable label, while detail, time and amount are shown as given. Positions serve as
 * item ids.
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
import com.calvobex.house.bean.WalletDetail;

import java.util.List;

/**
 * One row per wallet ledger entry: its type, detail, time and amount. The list is kept by
 * reference.
 */
public class WalletDetailAdapter extends BaseAdapter {
	private List<WalletDetail> list;
	private LayoutInflater inflater;
	/**
	 * Read by getMoneyType for the type label strings.
	 */
	private Context context;

	public WalletDetailAdapter(Context context, List<WalletDetail> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public WalletDetail getItem(int position) {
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
			convertView = inflater.inflate(R.layout.list_item_walletdetail, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The code is translated on each bind. For example, type "2" shows the text of moneyType2,
		// and an unknown or null code shows an empty label, which clears whatever the recycled row
		// showed.
		viewHolder.walletType.setText(getMoneyType(list.get(position).getType()));
		viewHolder.detail.setText(list.get(position).getDetail());
		viewHolder.walletTime.setText(list.get(position).getTime());
		viewHolder.walletMoney.setText(list.get(position).getMoney());
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.walletType)
		TextView walletType;
		@InjectView(R.id.detail)
		TextView detail;
		@InjectView(R.id.walletTime)
		TextView walletTime;
		@InjectView(R.id.walletMoney)
		TextView walletMoney;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * The type code as the label the filter popup uses for it: "0".."3" give moneyType0..3, any
	 * other code gives an empty label.
	 */
	private String getMoneyType(String type) {
		// Each test puts the constant first, so a null code matches none of them and falls through
		// to the empty label.
		if ("0".equals(type))
			return context.getResources().getString(R.string.moneyType0);
		else if ("1".equals(type))
			return context.getResources().getString(R.string.moneyType1);
		else if ("2".equals(type))
			return context.getResources().getString(R.string.moneyType2);
		else if ("3".equals(type))
			return context.getResources().getString(R.string.moneyType3);
		// Empty rather than null, so setText receives a string and the recycled row's old label is
		// cleared.
		return "";
	}
}
