/*
 * Shows a map at zoom 14. When the intent carries both latitude and longitude, it drops a
 * draggable marker at that point and centres the map on it. The map view is bound in onCreate,
 * then receives the activity's resume, pause and destroy calls alongside analytics page tracking.
 */
package com.calvobex.house.ui;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.calvobex.house.R;

public class LocationDetailActivity extends BaseActivity {

    @InjectView(R.id.detail)
    MapView location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationdetail);
        ButterKnife.inject(this);

        BaiduMap mbaiduMap = location.getMap();
        // 普通地图
        mbaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The zoom is applied before the coordinate check, so it holds even when no marker is
        // placed.
        mbaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
        location.showZoomControls(false);
        // Both extras must be present; with only one, the map gets no marker and is not recentred.
        if (getIntent().hasExtra("latitude") && getIntent().hasExtra("longitude")) {
            LatLng cenpt = new LatLng(getIntent().getExtras().getDouble("latitude"), getIntent()
                    .getExtras().getDouble("longitude"));
            MapStatus mapStatus = new MapStatus.Builder().target(cenpt).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(cenpt).icon(bitmap)
                    .draggable(true);
            // 在地图上添加Marker，并显示
            mbaiduMap.addOverlay(option);
            // Centring happens after the marker is added, using a status that sets only the target
            // point.
            mbaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view receives each lifecycle call of the activity, as its SDK requires.
        location.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        location.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after super.onDestroy, so no map calls may follow.
        location.onDestroy();
    }

}
