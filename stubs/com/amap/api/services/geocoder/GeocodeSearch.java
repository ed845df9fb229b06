// Stand-in for the AMap (Gaode) search SDK: com.amap.api:search is served, but works only against AMap's own servers (key check), which cannot be reached here. Only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reverse geocoding is a server: this asks the backend stub (mapControl/regeocode.do) on a worker
 * thread and answers on the main thread. Codes: 0 found, 27 network error, 1 no address.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    /** Where the geocoding server is (the same host as the app's backend). */
    static final String SERVER = "http://api.vendor.example/mapControl/regeocode.do";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code;
                try {
                    JSONObject body = new JSONObject();
                    body.put("latitude", query.getPoint().getLatitude());
                    body.put("longitude", query.getPoint().getLongitude());
                    body.put("radius", query.getRadius());
                    JSONObject resp = new JSONObject(post(body.toString()));
                    if ("0".equals(resp.optString("code"))) {
                        JSONObject data = resp.getJSONObject("data");
                        result = new RegeocodeResult(query, new RegeocodeAddress(data.optString("formatAddress"),
                                data.optString("city"), data.optString("province")));
                        code = 0;
                    } else {
                        code = 1;
                    }
                } catch (Exception e) {
                    code = 27;
                }
                final RegeocodeResult answer = result;
                final int answerCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(answer, answerCode);
                        }
                    }
                });
            }
        }, "GeocodeSearch").start();
    }

    private static String post(String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(SERVER).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }
}
