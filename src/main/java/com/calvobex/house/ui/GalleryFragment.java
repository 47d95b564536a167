/*
 * One gallery page: a zoomable view showing a single banner's image. The banner set by newInstance
 * is saved in onSaveInstanceState and read back in onCreate, so a fragment recreated by the system
 * still has it when onCreateView loads the image.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Banner;

import uk.co.senab.photoview.PhotoView;

public final class GalleryFragment extends Fragment {

    private Banner banner;


    public static GalleryFragment newInstance(Banner bannerItem) {
        GalleryFragment f =new GalleryFragment();
        f.banner = bannerItem;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; a fresh one keeps the banner assigned by
        // newInstance.
        if (savedInstanceState != null)
            banner = savedInstanceState.getParcelable("banner");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        PhotoView view = new PhotoView(getActivity());
        view.setId(ViewCompat.generateViewId());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The banner's image path is appended to a fixed server address. fit() scales the image to
        // the view's bounds, and the loading drawable is shown both while loading and on failure.
        Picasso.with(getActivity()).load("https://203.0.113.10"+banner.getImgUrl()).fit().placeholder(R.drawable.loading_loop).error(R.drawable.loading_loop).into(view);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses one fixed name for every banner.
        MobclickAgent.onPageStart("BannerFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BannerFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("banner", banner);
    }
}
