/*
 * Pages through a list of Banner items and builds one BannerClickableFragment per position. Each
 * fragment receives its own banner, the whole list and the curName string. The page count follows
 * the list size. FragmentPagerAdapter keeps the fragments it has made in the manager, so getItem
 * runs only for a page that has no fragment yet.
 */
package com.calvobex.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvobex.house.bean.Banner;
import com.calvobex.house.ui.BannerClickableFragment;

import java.util.ArrayList;

public class BannerHouseAdapter extends FragmentPagerAdapter {

    private ArrayList<Banner> bannerList;
    private String curName;

    public BannerHouseAdapter(FragmentManager fm, ArrayList<Banner> bannerList, String curName) {
        super(fm);
        this.bannerList = bannerList;
        this.curName = curName;
    }

    @Override
    public Fragment getItem(int position) {
        return BannerClickableFragment.newInstance(bannerList.get(position), bannerList, curName);
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }
}
