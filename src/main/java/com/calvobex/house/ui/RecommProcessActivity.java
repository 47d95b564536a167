/*
 * Shows the recommendation-process screen. onCreate inflates activity_recomm_process, injects the
 * toolbar and title, installs the toolbar as the action bar with a back arrow that finishes the
 * activity, and sets the title text. onResume and onPause report page start and end to the Umeng
 * analytics agent under the activity's local class name.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;

public class RecommProcessActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recomm_process);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the custom toolbartitle view carries the title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbartitle.setText(R.string.textview_recommend_flowpath);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(context);
    }
}
