// Part of the backend stand-in (see BackendStub): what the watches report (position, battery,
// health readings, track), the safe fences, and the geocoding of a point from a small place list.
package stub;

import com.ixriren.healthcare.constant.SocketCodeConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stub.BackendStub.Refusal;
import static stub.BackendStub.on;
import static stub.Elders.elder;
import static stub.Elders.follows;

/**
 * A watch reports through deviceControl/report.do, as the device would: {device_no, and any of
 * lat, lon, electricity, location_type, location_radius, address, heart_rate, h_pressure,
 * l_pressure, step, deep_sleep, shallow_sleep, time (ms, default now)}. The elder keeps the last
 * fix ("fix"), each last reading, the track ("track") and its fences ("fences").
 */
class Watches {
    /** Places the geocoder knows: name, city, province, latitude, longitude. */
    private static final Object[][] PLACES = {
            {"北京市东城区天安门广场", "北京市", "北京市", 39.908722, 116.397499},
            {"北京市朝阳区三里屯太古里", "北京市", "北京市", 39.933929, 116.454525},
            {"北京市海淀区中关村大街", "北京市", "北京市", 39.983424, 116.315613},
            {"上海市黄浦区人民广场", "上海市", "上海市", 31.230416, 121.473701},
            {"广州市天河区天河路", "广州市", "广东省", 23.132191, 113.325344},
    };
    /** How far (metres) the geocoder looks for a place. */
    private static final double GEOCODE_RANGE = 5000;

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /** The elder that the user follows (refused otherwise). */
    static JSONObject followed(JSONObject b) throws Exception {
        JSONObject elder = elder(b);
        if (!follows(elder, BackendStub.user(b).getString("user_id"))) {
            throw new Refusal("您没有关照这位老人");
        }
        return elder;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The last fix as queryLocation answers it, or {} without one. */
    private static JSONObject fix(JSONObject elder) throws Exception {
        JSONObject fix = elder.optJSONObject("fix");
        if (fix == null) {
            return new JSONObject();
        }
        JSONObject v = new JSONObject(fix.toString());
        v.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(fix.getLong("ms"))));
        v.remove("ms");
        return v;
    }

    /** The last reading of these keys with its time, or "" (no reading). */
    private static Object reading(JSONObject elder, String name) throws Exception {
        JSONObject r = elder.optJSONObject(name);
        return r == null ? "" : r;
    }

    private static JSONObject fences(JSONObject elder) throws Exception {
        if (!elder.has("fences")) {
            elder.put("fences", new JSONArray());
        }
        return new JSONObject().put("safeList", elder.getJSONArray("fences"));
    }

    private static JSONObject fence(JSONObject b, String id) throws Exception {
        if (b.optString("title").trim().isEmpty()) {
            throw new Refusal("请输入围栏名称");
        }
        return new JSONObject().put("id", id).put("latitude", b.getDouble("latitude")).put("longitude", b.getDouble("longitude"))
                .put("radius", b.getInt("radius")).put("title", b.getString("title")).put("addr", b.optString("addr"));
    }

    static void register() {
        on("deviceControl/report.do", b -> {
            JSONObject elder = Elders.elderOfImei(b.getString("device_no"));
            if (elder == null) {
                throw new Refusal("手表没有绑定");
            }
            long ms = b.optLong("time", System.currentTimeMillis());
            String time = "" + ms;
            if (b.has("electricity")) {
                elder.getJSONObject("device").put("electricities", b.getString("electricity"));
            }
            if (b.has("lat") && b.has("lon")) {
                JSONObject fix = new JSONObject().put("lat", b.getString("lat")).put("lon", b.getString("lon")).put("ms", ms)
                        .put("electricity", elder.getJSONObject("device").optString("electricities"))
                        .put("location_type", b.optString("location_type")).put("location_radius", b.optString("location_radius"))
                        .put("address", b.optString("address"));
                elder.put("fix", fix);
                if (!elder.has("track")) {
                    elder.put("track", new JSONArray());
                }
                elder.getJSONArray("track").put(new JSONObject().put("lat", b.getString("lat")).put("lon", b.getString("lon"))
                        .put("time", time).put("address", b.optString("address")));
            }
            if (b.has("heart_rate")) {
                elder.put("heart", new JSONObject().put("heart_rate", b.getString("heart_rate")).put("time", time));
                JSONArray waiting = (JSONArray) elder.remove("heart_wanted");
                for (int i = 0; waiting != null && i < waiting.length(); i++) {
                    BackendStub.notifier.accept(waiting.getString(i), SocketCodeConstants.CODE_HEART_RATE_COMPLETE);
                }
            }
            if (b.has("h_pressure")) {
                elder.put("pressure", new JSONObject().put("h_pressure", b.getString("h_pressure"))
                        .put("l_pressure", b.getString("l_pressure")).put("time", time));
            }
            if (b.has("step")) {
                elder.put("step", new JSONObject().put("step", b.getString("step")).put("time", time));
            }
            if (b.has("deep_sleep")) {
                elder.put("sleep", new JSONObject().put("deep_sleep", b.getString("deep_sleep"))
                        .put("shallow_sleep", b.getString("shallow_sleep")).put("time", time));
            }
            return null;
        });
        on("monitoringDataControl/queryLocation.do", b -> fix(followed(b)));
        on("monitoringDataControl/activeLocation.do", b -> {
            JSONObject elder = followed(b);
            elder.put("locate_wanted", true);
            return fix(elder);
        });
        on("monitoringDataControl/monitor.do", b -> {
            JSONObject elder = followed(b);
            if (!Elders.manages(elder, b.getString("user_id"))) {
                throw new Refusal("只有管理员才能监听");
            }
            elder.put("call_back", b.getString("phone"));
            return null;
        });
        on("monitoringDataControl/bloodPressureData.do", b -> reading(followed(b), "pressure"));
        on("monitoringDataControl/queryHeart.do", b -> reading(followed(b), "heart"));
        on("monitoringDataControl/queryStep.do", b -> reading(followed(b), "step"));
        on("monitoringDataControl/querySleep.do", b -> reading(followed(b), "sleep"));
        on("monitoringDataControl/sendHeart.do", b -> {
            JSONObject elder = followed(b);
            if (!elder.has("device")) {
                throw new Refusal("请先绑定手表");
            }
            if (!elder.has("heart_wanted")) {
                elder.put("heart_wanted", new JSONArray());
            }
            elder.getJSONArray("heart_wanted").put(b.getString("user_id"));
            return new JSONObject().put("result", "1");
        });
        on("monitoringDataControl/historyTrack.do", b -> {
            JSONArray day = new JSONArray();
            JSONArray track = followed(b).optJSONArray("track");
            for (int i = 0; track != null && i < track.length(); i++) {
                if (day(track.getJSONObject(i).getLong("time")).equals(b.getString("date"))) {
                    day.put(track.getJSONObject(i));
                }
            }
            return new JSONObject().put("trajectoryList", day);
        });
        on("monitoringDataControl/safeFenceList.do", b -> fences(followed(b)));
        on("monitoringDataControl/addSafeFence.do", b -> {
            JSONObject elder = followed(b);
            JSONObject list = fences(elder);
            list.getJSONArray("safeList").put(fence(b, BackendStub.newId()));
            return list;
        });
        on("monitoringDataControl/editSafeFence.do", b -> {
            JSONArray list = fences(followed(b)).getJSONArray("safeList");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(b.getString("fence_id"))) {
                    list.put(i, fence(b, b.getString("fence_id")));
                    return new JSONObject().put("safeList", list);
                }
            }
            throw new Refusal("没有这个围栏");
        });
        on("monitoringDataControl/deleteSafeFence.do", b -> {
            JSONArray list = fences(followed(b)).getJSONArray("safeList");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(b.getString("fence_id"))) {
                    list.remove(i);
                    return new JSONObject().put("safeList", list);
                }
            }
            throw new Refusal("没有这个围栏");
        });
        on("mapControl/regeocode.do", b -> {
            Object[] nearest = null;
            double best = GEOCODE_RANGE;
            for (Object[] place : PLACES) {
                double d = distance(b.getDouble("latitude"), b.getDouble("longitude"), (Double) place[3], (Double) place[4]);
                if (d <= best) {
                    best = d;
                    nearest = place;
                }
            }
            if (nearest == null) {
                throw new Refusal("附近没有已知的地点");
            }
            return new JSONObject().put("formatAddress", nearest[0]).put("city", nearest[1]).put("province", nearest[2]);
        });
    }
}
