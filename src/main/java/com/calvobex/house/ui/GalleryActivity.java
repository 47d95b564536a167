/*
 * Shows a swipeable gallery of the banners passed in the intent. Two tabs jump to the first banner
 * of type 0 or type 1, and a counter shows position/total. The intent's banners, curName and
 * curItem extras fill the list, the title and the start page. Each page change updates the counter
 * and the tab highlight from the selected banner's type.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.calvobex.house.R;
import com.calvobex.house.adapter.GalleryFragmentAdapter;
import com.calvobex.house.bean.Banner;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.toolbartitle) TextView toolbartitle;
    @InjectView(R.id.viewpager) ViewPager viewPager;
    @InjectView(R.id.footer) LinearLayout footer;
    @InjectView(R.id.tv1) TextView tv1;
    @InjectView(R.id.tv2) TextView tv2;
    @InjectView(R.id.pagerNum) TextView page;
    private GalleryFragmentAdapter adapter;
    /**
     * Filled from the intent in onCreate before it is handed to the adapter; onPageSelected and
     * getPosition index it by pager position.
     */
    private ArrayList<Banner> bannerList = new ArrayList<>();
    @OnClick(R.id.tv1)
    public void tv1(View view){
        view.setBackgroundResource(R.drawable.gallery_tab_selected);
        tv2.setBackgroundResource(R.drawable.gallery_tab_selector);
        // Jumps to the first banner whose type is 0, or to page 0 if no banner has that type.
        viewPager.setCurrentItem(getPosition("0"), true);
    };
    @OnClick(R.id.tv2)
    public void tv2(View view){
        view.setBackgroundResource(R.drawable.gallery_tab_selected);
        tv1.setBackgroundResource(R.drawable.gallery_tab_selector);
        viewPager.setCurrentItem(getPosition("1"), true);
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallerypager);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(this.getIntent().hasExtra("banners")){
            // Without a banners extra the list stays empty and the pager has no pages.
            this.bannerList.addAll(this.getIntent().getExtras().getParcelableArrayList("banners"));
        }
        if(this.getIntent().hasExtra("curName")){
             this.toolbartitle.setText(this.getIntent().getExtras().getString("curName"));
        }

        if (this.adapter == null) {
            this.adapter = new GalleryFragmentAdapter(getSupportFragmentManager(), this.bannerList);
        }
        this.viewPager.setAdapter(this.adapter);

        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                setPage((i+1));
                setTvIndicator(bannerList.get(i).getType());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Without curItem the pager stays on page 0, and the counter and tabs are left as they are
        // until the first page change.
        if(this.getIntent().hasExtra("curItem")){
            this.viewPager.setCurrentItem(this.getIntent().getExtras().getInt("curItem"),true);
            this.viewPager.getAdapter().notifyDataSetChanged();
            // The tab highlight and counter are set directly here rather than left to the
            // page-change listener.
            setTvIndicator(bannerList.get(this.getIntent().getExtras().getInt("curItem")).getType());
            setPage((this.getIntent().getExtras().getInt("curItem")+1));
        }

    }
    /**
     * Writes 1/total first and then overwrites it when an item is given. With item 3 and 5 banners
     * the text is 3/5; with null it stays 1/5.
     */
    private void setPage(Object currentItem) {
        page.setText("1/"+bannerList.size());
        if (currentItem != null && !currentItem.equals("")) {
            page.setText(currentItem+"/"+bannerList.size());
        }
    }
    /**
     * Both tabs are cleared first, so a null, empty or unmatched type such as 2 leaves neither tab
     * highlighted.
     */
    private void setTvIndicator(String currentItem) {
        tv2.setBackgroundResource(R.drawable.gallery_tab_selector);
        tv1.setBackgroundResource(R.drawable.gallery_tab_selector);
        if (!TextUtils.isEmpty(currentItem)) {
            if (currentItem.equals("0")) {
                tv2.setBackgroundResource(R.drawable.gallery_tab_selector);
                tv1.setBackgroundResource(R.drawable.gallery_tab_selected);
            }
            if (currentItem.equals("1")) {
                tv2.setBackgroundResource(R.drawable.gallery_tab_selected);
                tv1.setBackgroundResource(R.drawable.gallery_tab_selector);
            }
            if(currentItem.equals("2")){
                tv2.setBackgroundResource(R.drawable.gallery_tab_selector);
                tv1.setBackgroundResource(R.drawable.gallery_tab_selector);
            }
        }
    }
    /**
     * Linear scan that returns the first index whose type equals currentItem. An empty key, an
     * empty list or no match all give 0. For example, types [2, 1, 1] with key 1 give 1.
     */
    private int getPosition(String currentItem) {
        if (TextUtils.isEmpty(currentItem) || this.bannerList.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < this.bannerList.size(); i++) {
            if (!TextUtils.isEmpty(this.bannerList.get(i).getType())
                    && this.bannerList.get(i).getType().equals(currentItem)) {
                return i;
            }
        }
        return 0;
    }
}
