package com.calvobex.house.adapter;

import android.content.Context;

import com.calvobex.house.bean.HouseInfo;

import java.util.List;

/**
 * The house already chosen in the recommendation form, shown as the picker shows it: without a
 * recommend button. The list is kept by reference.
 */
public class SelectedHouseAdapter extends RecomSelectHouseAdapter {

	public SelectedHouseAdapter(Context context, List<HouseInfo> list) {
		super(context, list);
	}
}
