// Stand-in for the AMap (Gaode) map SDK: com.amap.api:3dmap is served, but carries Android-only native libraries that do not load on the JVM. Only the members this app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/** The map view: draws a plain background, the circles and the marker icons around the camera. */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onDestroy() {
    }

    /** Pixels per degree of longitude at the camera's zoom (256-pixel tiles). */
    private double scale() {
        float zoom = map.getCameraPosition() == null ? 15 : map.getCameraPosition().zoom;
        return 256 * Math.pow(2, zoom) / 360.0;
    }

    private float[] toScreen(LatLng p) {
        LatLng c = map.getCameraPosition() == null ? p : map.getCameraPosition().target;
        double s = scale();
        return new float[]{(float) (getWidth() / 2 + (p.longitude - c.longitude) * s),
                (float) (getHeight() / 2 - (p.latitude - c.latitude) * s)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE ? Color.rgb(60, 90, 60) : Color.rgb(232, 236, 224));
        for (Circle circle : map.getCircles()) {
            float[] xy = toScreen(circle.getCenter());
            paint.setColor(circle.getFillColor());
            double metresPerDegree = 111320 * Math.cos(Math.toRadians(circle.getCenter().latitude));
            canvas.drawCircle(xy[0], xy[1], (float) (circle.getRadius() / metresPerDegree * scale()), paint);
        }
        for (Marker marker : map.getMarkers()) {
            float[] xy = toScreen(marker.getPosition());
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), xy[0] - marker.getIcon().getBitmap().getWidth() / 2f,
                        xy[1] - marker.getIcon().getBitmap().getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(xy[0], xy[1], 12, paint);
            }
        }
    }
}
