/*
 * Lists the cities of a province passed in by the launching intent and, when one is tapped, posts
 * that province and city to the server. onCreate reads the "province" extra and fills the list
 * from its city names, and onItemClick turns a row position back into a city name for
 * setProvincesRequest. When the reply's ret is 0, the pair is saved to preferences, RESULT_OK is
 * set and the screen closes; any other reply shows the server message. Requests are tagged with
 * the local class name so onDestroy can cancel those still pending.
 */
package com.calvobex.house.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;
import com.calvobex.house.bean.BaseBean;
import com.calvobex.house.bean.Province;
import com.calvobex.house.support.utils.ApplicationController;
import com.calvobex.house.support.utils.GsonObjectRequest;
import com.calvobex.house.support.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择城市
 */
public class CitysActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbartitle)
    TextView toolbartitle;
    @InjectView(R.id.listview)
    ListView listview;
    /**
     * Set once in onCreate and read by onItemClick, so its city list must keep the order the
     * adapter shows.
     */
    private Province province;
    @OnItemClick(R.id.listview)
    public void onItemClick(int position) {
        // The position indexes the same list that was given to the adapter, so tapping row 2 sends
        // province.getCity().get(2).
        setProvincesRequest(province.getName(), province.getCity().get(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//设置设置Toolbar是否显示app名称
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);  //设置导航栏图标
        toolbartitle.setText(R.string.selectCity);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intent must carry a serialized Province under "province"; if it is absent this is
        // null and province.getCity() on the adapter line throws NullPointerException.
        province = (Province) getIntent().getSerializableExtra("province");
        listview.setBackgroundResource(R.color.white);
        listview.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,province.getCity()){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // With simple_list_item_1 the default row is a TextView, so the cast holds; only
                // the text colour is changed, and it is set again on each bind, including for
                // recycled rows.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(getResources().getColor(R.color.primary_text));
                return tv;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName()); //统计页面，以类名作为页面名称
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed before the activity is gone so the dialog is not left attached to its
        // destroyed window.
        if (pdialog.isShowing()) {
            pdialog.dismiss();
        }
        // Uses the same tag as addToRequestQueue in setProvincesRequest, so the two must stay in
        // step.
        ApplicationController.getInstance().cancelPendingRequests(getLocalClassName());
    }

    /**
     * These parameters shadow the province field, so inside this method province is the name
     * string and not the Province object.
     */
    private void setProvincesRequest(final String province, final String city) {
        pdialog.show();
        String url = "https://203.0.113.1/index.php/Api/User/setcity";
        Map<String, Object> map = new HashMap<>();
        map.put("tokenId", PreferencesUtils.getString(context, "tokenKey"));
        map.put("province", province);
        map.put("city", city);
        // The body is the map serialized to JSON by Gson, with the keys tokenId, province and
        // city.
        GsonObjectRequest<BaseBean> request = new GsonObjectRequest<BaseBean>(Request.Method.POST, url, BaseBean.class, new Gson().toJson(map),
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        if (pdialog.isShowing()) {
                            pdialog.dismiss();
                        }
                        // Only ret 0 counts as success; the pair is stored under the keys
                        // "province" and "city" before the screen closes.
                        if (response.getRet() == 0) {
                            PreferencesUtils.putString(context, "province", province);
                            PreferencesUtils.putString(context, "city",city);
                            // setResult comes before finish() so the launching activity receives
                            // RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                            SuperToast.create(context, getResources().getString(R.string.zoneSettingSuccess), 2000,
                                    SuperToast.Animations.SCALE).show();
                        } else {
                            SuperToast.create(context, response.getMsg(), 2000, SuperToast.Animations.SCALE).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                if (pdialog.isShowing()) {
                    pdialog.dismiss();
                }
                // A null or empty error message is treated as a timeout; any other message shows
                // the generic request error.
                if (!TextUtils.isEmpty(volleyError.getMessage())){
                    SuperToast.create(context, context.getResources().getString(R.string.request_error), 2000,
                            SuperToast.Animations.SCALE).show();
                }else {
                    SuperToast.create(context, context.getResources().getString(R.string.request_timeout), 2000,
                            SuperToast.Animations.SCALE).show();
                }
            }
        });
        // Tagged with the local class name, the tag onDestroy cancels by.
        ApplicationController.getInstance().addToRequestQueue(request, getLocalClassName());
    }
}
