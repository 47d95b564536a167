/*
 * Shows a user's profile from a Mine object passed in the starting intent and opens an editor
 * screen for each part of it. The portrait, name, phone and region rows start their editor for a
 * result, keyed by the four request codes, and pass the current value where there is one. The
 * password row starts its screen without expecting a result. When an editor returns RESULT_OK,
 * onActivityResult updates both mine and the on-screen text, taking the new portrait path from the
 * returned extras and the other values from preferences.
 */
package com.calvobex.house.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.Mine;
import com.calvobex.house.support.utils.PreferencesUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalSettingsActivity extends BaseActivity
{
	/**
	 * Request codes that onActivityResult matches to tell which editor returned.
	 */
	private final static int SET_PORTRAIT = 0;
	private final static int SET_NAME = 1;
	private final static int SET_PHONENUM = 2;
	private final static int SET_PROVINCES = 3;
	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.toolbartitle)
	TextView toolbartitle;
	@InjectView(R.id.portrait)
	CircleImageView portrait;
	@InjectView(R.id.name)
	TextView name;
	@InjectView(R.id.phonenum)
	TextView phonenum;
	@InjectView(R.id.provinces)
	TextView provinces;
	
	private Mine mine;

	@OnClick(R.id.setportrait)
	public void setPortrait(View v)
	{
		Intent intent=new Intent(context, ModifyPortraitActivity.class);
		Bundle bundle=new Bundle();
		// Passes the current portrait path under the key portrait.
		bundle.putString("portrait", mine.getPortrait());
		intent.putExtras(bundle);
		startActivityForResult(intent, SET_PORTRAIT);
	}

	@OnClick(R.id.setname)
	public void setName(View v)
	{
		Intent intent=new Intent(context, ModifyNameActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("name", mine.getUserName());
		intent.putExtras(bundle);
		startActivityForResult(intent, SET_NAME);
	}

	@OnClick(R.id.setphonenum)
	public void setPhonenum(View v)
	{
		Intent intent=new Intent(context, ModifyPhoneActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("phonenum", mine.getPhoneNum());
		intent.putExtras(bundle);
		startActivityForResult(intent, SET_PHONENUM);
	}

	@OnClick(R.id.provinces)
	public void setProvinces(View v)
	{
		// Unlike the other editors, the region picker is given no current value.
		startActivityForResult(new Intent(context, ProvincesActivity.class), SET_PROVINCES);
	}

	@OnClick(R.id.modifypwd)
	public void modifyPwd(View v)
	{
		// Started without a request code, so nothing on this screen refreshes when it closes.
		startActivity(new Intent(context, ModifyPwdActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalsettings);
		ButterKnife.inject(this);
		
		// mine must be present in the starting intent, because every row handler and the setup
		// below dereference it.
		mine = (Mine) getIntent().getSerializableExtra("mine");
				
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
		toolbartitle.setText(R.string.title_personalsettings);
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
		
		// The stored portrait is a path appended to the server's base address; the default
		// portrait drawable is shown while loading and if the load fails.
		Picasso.with(context).load("https://203.0.113.10" + mine.getPortrait()).fit().error(R.drawable.portrait).placeholder(R.drawable.portrait).into(portrait);
		name.setText(mine.getUserName());
		phonenum.setText(mine.getPhoneNum());
		// The region appears as province and city separated by a space.
		provinces.setText(mine.getProvince() + " " + mine.getCity());
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// A cancelled result changes nothing, and a requestCode outside the four constants falls
    	// through the switch untouched.
    	if(RESULT_OK==resultCode)
    	{
    		switch(requestCode)
    		{
	    		case SET_PORTRAIT:
	    			// An empty or missing url in the result keeps the current portrait.
	    			if(!TextUtils.isEmpty(data.getExtras().getString("url")))
		    		{
	    				mine.setPortrait(data.getExtras().getString("url"));
	    				Picasso.with(context).load("https://203.0.113.10" + data.getExtras().getString("url")).fit().error(R.drawable.portrait).placeholder(R.drawable.portrait).into(portrait);
		    		}
	    			break;
	    		case SET_NAME:
	    			// The new name is read from preferences under the key name rather than from
	    			// data, so the screen shows whatever is stored there when the editor returns.
	    			mine.setUserName(PreferencesUtils.getString(context, "name"));
					name.setText(PreferencesUtils.getString(context, "name"));
	    			break;
	    		case SET_PHONENUM:
					mine.setPhoneNum(PreferencesUtils.getString(context, "phonenum"));
					phonenum.setText(PreferencesUtils.getString(context, "phonenum"));
	    			break;
	    		case SET_PROVINCES:
					// Province and city are read from preferences separately and joined with a
					// space, matching the format set in onCreate.
					mine.setProvince(PreferencesUtils.getString(context, "province"));
					mine.setCity(PreferencesUtils.getString(context, "city"));
					provinces.setText(PreferencesUtils.getString(context, "province") + " " + PreferencesUtils.getString(context, "city"));
	    			break;
    		}
    	}
    }
	
	@Override
	protected void onResume()
    {
    	super.onResume();
    	MobclickAgent.onPageStart(getLocalClassName());
	    MobclickAgent.onResume(this);
    }
   
	@Override
    protected void onPause()
    {
    	super.onPause();
    	MobclickAgent.onPageEnd(getLocalClassName());
	    MobclickAgent.onPause(this);
    }
}
