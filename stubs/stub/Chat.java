// Part of the backend stand-in (see BackendStub): groups and the messages waiting for each user.
package stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.BackendStub.on;
import static stub.BackendStub.user;

class Chat {
    /** Groups by id: group_id, group_name, group_type, aged_user_id (an elder's group). */
    static final Map<String, JSONObject> groups = new LinkedHashMap<>();
    /** Messages not yet fetched, by user id (ReturnMessageData). */
    static final Map<String, List<JSONObject>> inbox = new LinkedHashMap<>();

    /** A system message (msg_type 3 apply request, 4 apply result, 5–8 alarms) for the system conversation. */
    static JSONObject systemMessage(int msgType, int contentType, String body, String head, String sender) throws Exception {
        String now = "" + System.currentTimeMillis();
        return new JSONObject().put("msg_id", BackendStub.newId()).put("msg_type", msgType).put("group_id", "000")
                .put("content_type", "" + contentType).put("content_body", body).put("content_head", head)
                .put("send_user", sender).put("send_user_type", "2").put("time_stamp", now).put("content_time", now);
    }

    /** Keeps the message until the user fetches it. */
    static void deliver(String userId, JSONObject message) {
        inbox.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
    }

    static void register() {
        on("MessageController/getMsgList.do", b -> {
            List<JSONObject> waiting = inbox.remove(user(b).getString("user_id"));
            return new JSONObject().put("msgList", new JSONArray(waiting == null ? new ArrayList<>() : waiting));
        });
    }
}
