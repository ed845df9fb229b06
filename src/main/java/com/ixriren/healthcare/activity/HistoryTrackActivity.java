/*
 * Shows one watch's track for a chosen day on an AMap map. onCreate centres the camera on the
 * passed latitude and longitude and loads today's date. Tapping the date opens a picker whose
 * choice goes to showDay, which fetches that day's points and passes them to drawTrack. drawTrack
 * clears the map, shows an empty notice when there are no points, and otherwise adds a marker per
 * point and moves to the last one. The MapView follows the activity's lifecycle calls.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.HistoryTrackData;
import com.ixriren.healthcare.listener.ListListener;
import com.ixriren.healthcare.listener.SingleStringListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.HistoryTrackUtils;
import com.ixriren.healthcare.utils.T;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 手表某一天的历史轨迹，每个点一个标记
 */
public class HistoryTrackActivity extends BaseActivity implements View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private TextView tvTrackDate;
    private TextView tvTrackEmpty;
    private String watchId;
    private String day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_track);
        ((TextView) findViewById(R.id.tv_middle)).setText("历史轨迹");
        findViewById(R.id.iv_left).setOnClickListener(this);
        watchId = getIntent().getStringExtra("history_track_watchId");
        mapView = (MapView) findViewById(R.id.track_map);
        // MapView must get onCreate with the saved state before getMap is used; the lifecycle
        // methods below forward resume, pause and destroy.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // Missing extras default to 0, which centres the map on latitude 0, longitude 0.
        LatLng center = new LatLng(getIntent().getDoubleExtra("history_track_location_lat", 0),
                getIntent().getDoubleExtra("history_track_location_lon", 0));
        // Zoom 15 with no tilt or bearing; drawTrack uses the same camera settings.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 15, 0, 0)));
        tvTrackDate = (TextView) findViewById(R.id.tv_track_date);
        tvTrackDate.setOnClickListener(this);
        tvTrackEmpty = (TextView) findViewById(R.id.tv_track_empty);
        showDay(CMethod.getCurrentDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)));
    }

    private void showDay(String day) {
        // Kept so the date picker opens on it and the empty notice can name it.
        this.day = day;
        tvTrackDate.setText(day);
        HistoryTrackUtils.getHistoryTrackListFromNetWork(this, watchId, day, new ListListener<HistoryTrackData.TrajectoryListEntity>() {
            @Override
            public void onSuccess(List<HistoryTrackData.TrajectoryListEntity> data) {
                drawTrack(data);
            }

            @Override
            public void onError(String msg) {
                T.s(msg);
            }
        });
    }

    private void drawTrack(List<HistoryTrackData.TrajectoryListEntity> points) {
        // The previous day's markers are cleared first, including when the new day has no points.
        aMap.clear();
        if (points == null || points.isEmpty()) {
            tvTrackEmpty.setVisibility(View.VISIBLE);
            tvTrackEmpty.setText(day + " 没有轨迹");
            return;
        }
        tvTrackEmpty.setVisibility(View.GONE);
        LatLng last = null;
        for (HistoryTrackData.TrajectoryListEntity point : points) {
            // Lat and lon arrive as strings and are parsed here; each marker shows the point's
            // time as title and its address as snippet.
            last = new LatLng(Double.parseDouble(point.getLat()), Double.parseDouble(point.getLon()));
            aMap.addMarker(new MarkerOptions().position(last).title(CMethod.getDisplayTime(point.getTime())).snippet(point.getAddress()));
        }
        // The camera follows the last point in list order, so the view ends on the final marker.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(last, 15, 0, 0)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            Finish();
        } else {
            DialogUtils.birthdayDialog(this, "选择日期", day, 1, new SingleStringListener() {
                @Override
                public void choiced(String choice) {
                    showDay(choice);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
