// Stand-in for the AMap (Gaode) map SDK: com.amap.api:3dmap is served, but carries Android-only native libraries that do not load on the JVM. Only the members this app calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** The map: keeps what is drawn on it (markers, circles, camera, type) and redraws its view. */
public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera;
    private int mapType = MAP_TYPE_NORMAL;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** This plain map reports no taps on its markers. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void clear() {
        markers.clear();
        circles.clear();
        view.invalidate();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update.position;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public List<Circle> getCircles() {
        return circles;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }
}
