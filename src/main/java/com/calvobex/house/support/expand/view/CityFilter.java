/*
 * Reads the stored city JSON once, in the constructor, and turns it into one fixed list of strings
 * that backs both the ArrayAdapter and the click handler, so row position i always reports entry
 * i. Later changes to the preference show up only in a new instance.
 */
package com.calvobex.house.support.expand.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.calvobex.house.bean.Province;
import com.calvobex.house.bean.ProvinceList;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The city drop-down of ExpandTabView: "不限" followed by every city of every province in the
 * pref "allCity" (the ProvinceList JSON that WelcomeActivity saves). A tap reports the city's
 * text through OnSelectListener.getValue.
 */
public class CityFilter extends LinearLayout {

	private OnSelectListener onSelectListener;

	public CityFilter(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		final List<String> cities = new ArrayList<String>();
		cities.add("不限");
		// When Gson yields null, or the bean carries no list, only "不限" stays in the list, so the
		// drop-down is never empty.
		ProvinceList provinceList = new Gson().fromJson(PreferencesUtils.getString(context, "allCity"), ProvinceList.class);
		if (provinceList != null && provinceList.getList() != null) {
			for (Province province : provinceList.getList()) {
				// A province without a city list is skipped rather than failing, and a city name
				// found in two provinces appears as two rows.
				if (province.getCity() != null) {
					cities.addAll(province.getCity());
				}
			}
		}

		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cities));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps made before setOnSelectListener is called are dropped.
				if (onSelectListener != null) {
					onSelectListener.getValue(cities.get(position));
				}
			}
		});
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String showText);
	}
}
