/*
 * Reads the stored room-type JSON once, in the constructor, into a fixed list that backs both the
 * adapter and the click handler, so row position i always reports entry i. Changes to the
 * preference made later appear only in a new instance.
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
import com.calvobex.house.bean.RoomList;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The room-type drop-down of ExpandTabView: "不限" followed by the room types in the pref "room"
 * (the RoomList JSON that WelcomeActivity saves). A tap reports the room type's text through
 * OnSelectListener.getValue.
 */
public class RoomFilter extends LinearLayout {

	private OnSelectListener onSelectListener;

	public RoomFilter(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		final List<String> rooms = new ArrayList<String>();
		rooms.add("不限");
		// When Gson yields null, or the bean carries no list, only "不限" remains, so the drop-down
		// is never empty.
		RoomList roomList = new Gson().fromJson(PreferencesUtils.getString(context, "room"), RoomList.class);
		if (roomList != null && roomList.getList() != null) {
			// Room types are appended in stored order, with no sorting and no removal of
			// duplicates.
			rooms.addAll(roomList.getList());
		}

		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rooms));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps made before setOnSelectListener is called are dropped.
				if (onSelectListener != null) {
					onSelectListener.getValue(rooms.get(position));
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
