/*
 * Displays one banner image per page and, on tap, opens GalleryActivity at this banner's index in
 * the full list. newInstance packs the banner, the list, a name and the index into the arguments,
 * and onCreate reads them back into fields. onCreateView loads the image into the inflated
 * ImageView and wires the tap. Page start and end are reported to analytics under a fixed name.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Banner;

import java.util.ArrayList;

/**
 * One banner image filling its page. A tap opens GalleryActivity on this banner, with the whole
 * list to page through.
 */
public class BannerClickableFragment extends Fragment {

	private Banner banner;
	private ArrayList<Banner> bannerList;
	private String curName;
	private int curItem;

	/**
	 * bannerList must not be null. If the banner is not found, curItem is -1 and is passed on
	 * unchanged.
	 */
	public static BannerClickableFragment newInstance(Banner banner, ArrayList<Banner> bannerList, String curName) {
		BannerClickableFragment f = new BannerClickableFragment();
		Bundle args = new Bundle();
		args.putParcelable("banner", banner);
		args.putParcelableArrayList("banners", bannerList);
		args.putString("curName", curName);
		// The index is taken here, while the banner is still the same object as its list entry.
		args.putInt("curItem", bannerList.indexOf(banner));
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments survive recreation of the fragment, so these fields get the same values back
		// after a restart.
		banner = getArguments().getParcelable("banner");
		bannerList = getArguments().getParcelableArrayList("banners");
		curName = getArguments().getString("curName");
		curItem = getArguments().getInt("curItem");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView view = (ImageView) inflater.inflate(R.layout.fragment_banner, container, false);
		// The banner's image path is appended to a fixed server base. fit() scales the image to
		// the view's measured size, and the loading drawable shows both while fetching and on
		// failure.
		Picasso.with(getActivity())
				.load("https://203.0.113.10" + banner.getImgUrl())
				.fit()
				.placeholder(R.drawable.loading)
				.error(R.drawable.loading)
				.into(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), GalleryActivity.class);
				intent.putParcelableArrayListExtra("banners", bannerList);
				intent.putExtra("curName", curName);
				intent.putExtra("curItem", curItem);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BannerClickableFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BannerClickableFragment");
	}
}
