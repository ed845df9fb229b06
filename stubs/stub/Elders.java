// Part of the backend stand-in (see BackendStub): the elders, their watches, families and settings.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stub.BackendStub.Refusal;
import static stub.BackendStub.on;
import static stub.BackendStub.user;

/**
 * An elder: aged_user_id, id_number, real_name, sex, birthday, user_height, user_weight,
 * medical_history, allergic_history, group_id, create_time, manager (a user id), followers
 * (user id → remark), device (or none), phoneBook, sos.
 */
class Elders {
    static final Map<String, JSONObject> elders = new LinkedHashMap<>();
    /** Every card of the Discover tab that a watch reports: blood pressure, heart rate, steps, sleep. */
    static final String WATCH_HEALTH_ITEMS = "1#5#6#7";

    static JSONObject elder(JSONObject body) throws Exception {
        JSONObject elder = elders.get(body.optString("aged_user_id"));
        if (elder == null) {
            throw new Refusal("老人不存在");
        }
        return elder;
    }

    static boolean follows(JSONObject elder, String userId) throws Exception {
        return elder.getJSONObject("followers").has(userId);
    }

    static boolean manages(JSONObject elder, String userId) throws Exception {
        return elder.getString("manager").equals(userId);
    }

    static JSONObject managed(JSONObject body) throws Exception {
        JSONObject elder = elder(body);
        if (!manages(elder, body.getString("user_id"))) {
            throw new Refusal("只有管理员才能操作");
        }
        return elder;
    }

    static int followedCount(String userId) throws Exception {
        int n = 0;
        for (JSONObject elder : elders.values()) {
            if (follows(elder, userId)) n++;
        }
        return n;
    }

    /** The elder as getAttentionAgedList shows it to this user. */
    static JSONObject view(JSONObject elder, String userId) throws Exception {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"aged_user_id", "allergic_history", "birthday", "create_time", "medical_history",
                "real_name", "sex", "user_height", "user_weight", "group_id"}) {
            v.put(key, elder.optString(key));
        }
        v.put("is_manage", manages(elder, userId) ? "1" : "0");
        v.put("remark_name", elder.getJSONObject("followers").optString(userId));
        v.put("support_chat_type", "1");
        JSONArray devices = new JSONArray();
        JSONObject device = elder.optJSONObject("device");
        if (device != null) {
            devices.put(device);
            v.put("health_items", WATCH_HEALTH_ITEMS);
        }
        v.put("devices", devices);
        return v;
    }

    static JSONArray agedListOf(String userId) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject elder : elders.values()) {
            if (follows(elder, userId)) list.put(view(elder, userId));
        }
        return list;
    }

    static JSONObject byIdNumber(String idNumber) {
        for (JSONObject elder : elders.values()) {
            if (elder.optString("id_number").equals(idNumber)) return elder;
        }
        return null;
    }

    static JSONObject elderOfImei(String imei) throws Exception {
        for (JSONObject elder : elders.values()) {
            JSONObject device = elder.optJSONObject("device");
            if (device != null && device.getString("device_no").equals(imei)) return elder;
        }
        return null;
    }

    /** The entries that hold a phone number. */
    private static JSONArray withPhone(JSONArray list) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (!list.getJSONObject(i).optString("phone").isEmpty()) out.put(list.getJSONObject(i));
        }
        return out;
    }

    /** The three SOS slots in order of their number, with an empty phone where none is set. */
    private static JSONArray sosSlots(JSONArray list) throws Exception {
        JSONArray out = new JSONArray();
        for (int n = 1; n <= 3; n++) out.put(new JSONObject().put("number", "" + n).put("phone", ""));
        for (int i = 0; i < list.length(); i++) {
            int n = list.getJSONObject(i).optInt("number");
            if (n >= 1 && n <= 3) out.getJSONObject(n - 1).put("phone", list.getJSONObject(i).optString("phone"));
        }
        return out;
    }

    static void register() {
        on("theAgedControl/validationAgedMsg.do", b -> {
            user(b);
            JSONObject elder = byIdNumber(b.getString("id_number"));
            if (elder == null) {
                return new JSONObject().put("data_type", "1").put("aged_user_id", "");
            }
            if (follows(elder, b.getString("user_id"))) {
                throw new Refusal("您已经关照了这位老人");
            }
            return new JSONObject().put("data_type", "3").put("aged_user_id", elder.getString("aged_user_id"));
        });
        on("theAgedControl/bindingAged.do", b -> {
            String userId = user(b).getString("user_id");
            if (byIdNumber(b.getString("id_number")) != null) {
                throw new Refusal("这位老人已有管理员");
            }
            String id = BackendStub.newId();
            JSONObject elder = new JSONObject().put("aged_user_id", id).put("id_number", b.getString("id_number"))
                    .put("real_name", b.getString("real_name")).put("sex", b.optString("sex", "1"))
                    .put("group_id", "g" + id).put("create_time", "" + System.currentTimeMillis())
                    .put("manager", userId).put("followers", new JSONObject().put(userId, ""))
                    .put("phoneBook", new JSONArray()).put("sos", new JSONArray());
            elders.put(id, elder);
            Chat.groups.put("g" + id, new JSONObject().put("group_id", "g" + id).put("group_name", b.getString("real_name"))
                    .put("group_type", "2").put("aged_user_id", id));
            return new JSONObject().put("aged_user_id", id).put("real_name", elder.getString("real_name"))
                    .put("sex", elder.getString("sex")).put("device_id", "");
        });
        on("theAgedControl/sendAttentionAged.do", b -> {
            JSONObject requester = user(b);
            JSONObject elder = elder(b);
            JSONObject request = new JSONObject().put("phone", requester.getString("phone"))
                    .put("remark", b.optString("content")).put("name", elder.getString("real_name"));
            Chat.deliver(elder.getString("manager"), Chat.systemMessage(3, 1, request.toString(),
                    elder.getString("aged_user_id"), requester.getString("user_id")));
            elder.put("request_" + requester.getString("user_id"), true);
            return null;
        });
        on("theAgedControl/sendAttentionAgedResult.do", b -> {
            JSONObject elder = managed(b);
            String requester = b.getString("sendTo_id");
            if (!elder.has("request_" + requester)) {
                throw new Refusal("没有这个申请");
            }
            elder.remove("request_" + requester);
            boolean consent = "1".equals(b.getString("is_consent"));
            if (consent) {
                elder.getJSONObject("followers").put(requester, "");
            }
            Chat.deliver(requester, Chat.systemMessage(4, 4, new JSONObject().put("real_name", elder.getString("real_name")).toString(),
                    consent ? "1" : "0", b.getString("user_id")));
            return null;
        });
        on("theAgedControl/bindingDevice.do", b -> {
            JSONObject elder = elder(b);
            if (!follows(elder, user(b).getString("user_id"))) {
                throw new Refusal("您没有关照这位老人");
            }
            String imei = b.getString("device_no").trim();
            JSONObject owner = elderOfImei(imei);
            if (owner != null) {
                throw new Refusal(owner == elder ? "这块手表已经绑定了" : "这块手表已被其他老人绑定");
            }
            elder.put("device", new JSONObject().put("device_id", BackendStub.newId()).put("device_no", imei)
                    .put("device_type", "手表").put("phone", elder.optString("watch_phone")).put("electricities", ""));
            return null;
        });
        on("theAgedControl/agedUserUnwrapDevice.do", b -> {
            JSONObject elder = managed(b);
            if (!elder.has("device")) {
                throw new Refusal("老人没有绑定手表");
            }
            elder.remove("device");
            return null;
        });
        on("theAgedControl/appUserUnwrapAgedUser.do", b -> {
            String userId = user(b).getString("user_id");
            JSONObject elder = elders.get(b.optString("aged_user_id"));
            if (elder == null || !follows(elder, userId)) {
                return new JSONObject().put("type", "2");
            }
            if (manages(elder, userId)) {
                if (elder.has("device")) {
                    return new JSONObject().put("type", "3");
                }
                if (elder.getJSONObject("followers").length() > 1) {
                    return new JSONObject().put("type", "4");
                }
                elders.remove(elder.getString("aged_user_id"));
            } else {
                elder.getJSONObject("followers").remove(userId);
            }
            return new JSONObject().put("type", "1");
        });
        on("theAgedControl/updateAgedUserBasicData.do", b -> {
            JSONObject elder = elder(b);
            String userId = b.getString("user_id");
            if (!follows(elder, userId)) {
                throw new Refusal("您没有关照这位老人");
            }
            elder.getJSONObject("followers").put(userId, b.optString("remark_name"));
            if (manages(elder, userId)) {
                elder.put("real_name", b.optString("real_name")).put("birthday", b.optString("birthday"))
                        .put("watch_phone", b.optString("phone"));
                if (elder.has("device")) {
                    elder.getJSONObject("device").put("phone", b.optString("phone"));
                }
            }
            return null;
        });
        on("theAgedControl/updateAgedUserHealthData.do", b -> {
            JSONObject elder = managed(b);
            for (String key : new String[]{"user_height", "user_weight", "medical_history", "allergic_history"}) {
                elder.put(key, b.optString(key));
            }
            return null;
        });
        on("theAgedControl/familyMemberList.do", b -> {
            JSONObject elder = elder(b);
            JSONArray family = new JSONArray();
            JSONObject followers = elder.getJSONObject("followers");
            for (java.util.Iterator<String> it = followers.keys(); it.hasNext(); ) {
                JSONObject u = BackendStub.users.get(it.next());
                family.put(new JSONObject().put("user_id", u.getString("user_id")).put("nick_name", u.optString("nick_name"))
                        .put("phone", u.getString("phone")).put("sex", u.optString("sex"))
                        .put("is_manage", manages(elder, u.getString("user_id")) ? "1" : "0"));
            }
            return new JSONObject().put("familyList", family);
        });
        on("theAgedControl/turnOverPermission.do", b -> {
            JSONObject elder = managed(b);
            String to = b.getString("trunOver_user_id");
            if (!follows(elder, to)) {
                throw new Refusal("对方没有关照这位老人");
            }
            elder.put("manager", to);
            return null;
        });
        on("apiUserRelationControl/deleteRelation.do", b -> {
            JSONObject elder = elders.get(b.optString("friend_id"));
            if (elder == null || !manages(elder, b.getString("user_id"))) {
                throw new Refusal("只有管理员才能操作");
            }
            elder.getJSONObject("followers").remove(b.getString("unbind_id"));
            return null;
        });
        on("theAgedControl/updateRelation.do", b -> {
            JSONObject elder = elder(b);
            if (!follows(elder, user(b).getString("user_id"))) {
                throw new Refusal("您没有关照这位老人");
            }
            elder.put("relation_" + b.getString("user_id"), b.getString("relation"));
            return null;
        });
        on("apiUserControl/update.do", b -> {
            JSONObject elder = elders.get(b.optString("friend_id"));
            if (elder == null || !follows(elder, user(b).getString("user_id"))) {
                throw new Refusal("没有这位绑定人");
            }
            elder.put("real_name", b.getString("nick_name")).put("sex", b.getString("sex")).put("birthday", b.getString("birthday"))
                    .put("watch_phone", b.getString("phone_num_binded")).put("relation_" + b.getString("user_id"), b.getString("relation"));
            return null;
        });
        on("deviceAndAgedConfigControl/phone_get.do", b -> new JSONObject().put("phoneBookList", elder(b).getJSONArray("phoneBook")));
        on("deviceAndAgedConfigControl/phone_set.do", b -> {
            managed(b).put("phoneBook", withPhone(b.getJSONArray("phoneList")));
            return null;
        });
        on("deviceAndAgedConfigControl/sos_phone_get.do", b -> new JSONObject().put("sosList", sosSlots(elder(b).getJSONArray("sos"))));
        on("deviceAndAgedConfigControl/sos_phone_set.do", b -> {
            managed(b).put("sos", withPhone(b.getJSONArray("sosList")));
            return null;
        });
    }
}
