package com.calvobex.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvobex.house.R;
import com.calvobex.house.bean.HouseInfo;

import java.util.List;

/**
 * The houses to pick from when recommending: SelectHouseAdapter's rows without the recommend
 * button, so that tapping the row picks the house. The list is kept by reference.
 */
public class RecomSelectHouseAdapter extends SelectHouseAdapter {

	public RecomSelectHouseAdapter(Context context, List<HouseInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.findViewById(R.id.recommand).setVisibility(View.GONE);
		return view;
	}
}
