package com.calvobex.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calvobex.house.bean.Banner;
import com.calvobex.house.ui.BannerClickableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per banner of the caller's list. The list is kept by reference: the caller clears and
 * refills it, then calls notifyDataSetChanged, and every page is built again from the new list.
 */
public class BannerFragmentAdapter extends FragmentStatePagerAdapter {

	private List<Banner> bannerList;

	public BannerFragmentAdapter(FragmentManager fm, List<Banner> bannerList) {
		super(fm);
		this.bannerList = bannerList;
	}

	/**
	 * Each page gets its banner and a copy of the whole list, which the gallery opens on a tap.
	 */
	@Override
	public Fragment getItem(int position) {
		return BannerClickableFragment.newInstance(bannerList.get(position),
				new ArrayList<Banner>(bannerList), null);
	}

	@Override
	public int getCount() {
		return bannerList.size();
	}

	/**
	 * Pages never keep their place, so a refilled list replaces every page shown.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
