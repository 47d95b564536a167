/*
 * Pages through a list of Banner objects, one GalleryFragment per banner. getCount is the list
 * size, so there is exactly one page per banner.
 */
package com.calvobex.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calvobex.house.bean.Banner;
import com.calvobex.house.ui.GalleryFragment;

import java.util.ArrayList;

/**
 * Description 广告栏适配器
 */
public class GalleryFragmentAdapter extends FragmentPagerAdapter{

    private ArrayList<Banner> bannerList;

    public GalleryFragmentAdapter(FragmentManager fm, ArrayList<Banner> bannerList) {
        super(fm);
        this.bannerList = bannerList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
        // later edits to a banner do not reach a page that already exists.
        return GalleryFragment.newInstance(bannerList.get(position));
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

}
