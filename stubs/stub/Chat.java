// Part of the backend stand-in (see BackendStub): groups and the messages waiting for each user.
package stub;

import com.ixriren.healthcare.constant.SocketCodeConstants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.BackendStub.Refusal;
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

    /** Keeps the message until the user fetches it, and tells the user's phone (push code 1). */
    static void deliver(String userId, JSONObject message) {
        inbox.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
        BackendStub.notifier.accept(userId, SocketCodeConstants.CODE_PULL_MSG);
    }

    static JSONObject group(JSONObject b) throws Exception {
        JSONObject group = groups.get(b.optString("group_id"));
        if (group == null) {
            throw new Refusal("群不存在");
        }
        return group;
    }

    /** The members: user id → user_type ("1" the elder, "2" family). An elder's group holds its followers. */
    static Map<String, String> members(JSONObject group) throws Exception {
        Map<String, String> members = new LinkedHashMap<>();
        JSONObject elder = Elders.elders.get(group.optString("aged_user_id"));
        if (elder != null) {
            members.put(elder.getString("aged_user_id"), "1");
            for (Iterator<String> it = elder.getJSONObject("followers").keys(); it.hasNext(); ) {
                members.put(it.next(), "2");
            }
        } else if (group.has("members")) {
            JSONObject m = group.getJSONObject("members");
            for (Iterator<String> it = m.keys(); it.hasNext(); ) {
                String id = it.next();
                members.put(id, m.getString(id));
            }
        }
        return members;
    }

    static JSONObject memberGroup(JSONObject b) throws Exception {
        JSONObject group = group(b);
        if (!"2".equals(members(group).get(user(b).getString("user_id")))) {
            throw new Refusal("您不在这个群里");
        }
        return group;
    }

    private static void addMembers(JSONObject group, JSONArray ids) throws Exception {
        for (int i = 0; i < ids.length(); i++) {
            JSONObject id = ids.getJSONObject(i);
            group.getJSONObject("members").put(id.getString("user_id"), "" + id.get("user_type"));
        }
    }

    private static String name(String id, String type) throws Exception {
        if ("1".equals(type)) {
            JSONObject elder = Elders.elders.get(id);
            return elder == null ? "" : elder.getString("real_name");
        }
        JSONObject user = BackendStub.users.get(id);
        return user == null ? "" : (user.optString("nick_name").isEmpty() ? user.getString("phone") : user.getString("nick_name"));
    }

    private static JSONObject conversation(JSONObject group) throws Exception {
        return new JSONObject().put("group_id", group.getString("group_id")).put("group_name", group.getString("group_name"))
                .put("group_num", "" + members(group).size()).put("group_type", group.getString("group_type"));
    }

    static void register() {
        on("MessageController/getMsgList.do", b -> {
            List<JSONObject> waiting = inbox.computeIfAbsent(user(b).getString("user_id"), k -> new ArrayList<>());
            int count = Math.max(b.optInt("end", waiting.size()) - b.optInt("start", 0), 0);
            List<JSONObject> page = new ArrayList<>(waiting.subList(0, Math.min(count, waiting.size())));
            waiting.removeAll(page);
            return new JSONObject().put("msgList", new JSONArray(page));
        });
        on("chitChatControl/sendMessage.do", b -> {
            JSONObject group = memberGroup(b);
            String sender = b.getString("user_id");
            String now = "" + System.currentTimeMillis();
            JSONObject message = new JSONObject().put("msg_id", BackendStub.newId()).put("msg_type", 1)
                    .put("group_id", group.getString("group_id")).put("content_type", b.getString("content_type"))
                    .put("content_body", b.getString("content_body")).put("content_head", b.optString("content_head"))
                    .put("send_user", sender).put("send_user_type", "2").put("time_stamp", now).put("content_time", now);
            for (Map.Entry<String, String> member : members(group).entrySet()) {
                if (member.getValue().equals("2") && !member.getKey().equals(sender)) {
                    deliver(member.getKey(), message);
                }
            }
            return new JSONObject().put("msg_id", message.getString("msg_id")).put("time_stamp", now);
        });
        on("chitChatControl/getContactsList.do", b -> {
            String userId = user(b).getString("user_id");
            JSONArray agedList = new JSONArray();
            for (JSONObject elder : Elders.elders.values()) {
                if (!Elders.follows(elder, userId)) continue;
                JSONArray friends = new JSONArray();
                for (Iterator<String> it = elder.getJSONObject("followers").keys(); it.hasNext(); ) {
                    String id = it.next();
                    if (id.equals(userId)) continue;
                    friends.put(new JSONObject().put("user_id", id).put("nick_name", name(id, "2"))
                            .put("sex", BackendStub.users.get(id).optString("sex")));
                }
                agedList.put(new JSONObject().put("aged_user_id", elder.getString("aged_user_id"))
                        .put("real_name", elder.getString("real_name")).put("sex", elder.optString("sex")).put("friends", friends));
            }
            return new JSONObject().put("aged_list", agedList);
        });
        on("chitChatControl/createGroup.do", b -> {
            String userId = user(b).getString("user_id");
            JSONArray ids = b.getJSONArray("user_ids");
            if (ids.length() == 0) {
                throw new Refusal("请选择群成员");
            }
            String id = "c" + BackendStub.newId();
            JSONObject group = new JSONObject().put("group_id", id).put("group_type", "1")
                    .put("members", new JSONObject().put(userId, "2"));
            addMembers(group, ids);
            StringBuilder names = new StringBuilder();
            for (Map.Entry<String, String> m : members(group).entrySet()) {
                names.append(names.length() == 0 ? "" : "、").append(name(m.getKey(), m.getValue()));
            }
            group.put("group_name", names.toString());
            groups.put(id, group);
            return conversation(group);
        });
        on("chitChatControl/saveGroupMember.do", b -> {
            JSONObject group = memberGroup(b);
            if (!group.has("members")) {
                throw new Refusal("老人的群成员是关照老人的家人");
            }
            addMembers(group, b.getJSONArray("user_ids"));
            return conversation(group);
        });
        on("chitChatControl/groupMemberList.do", b -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> m : members(memberGroup(b)).entrySet()) {
                JSONObject who = "1".equals(m.getValue()) ? Elders.elders.get(m.getKey()) : BackendStub.users.get(m.getKey());
                list.put(new JSONObject().put("user_id", m.getKey()).put("user_type", m.getValue())
                        .put("name", name(m.getKey(), m.getValue())).put("sex", who == null ? "1" : who.optString("sex")));
            }
            return new JSONObject().put("memberList", list);
        });
        on("chitChatControl/updateGroupData.do", b -> {
            memberGroup(b).put("group_name", b.getString("group_name"));
            return null;
        });
        on("chitChatControl/exitGroup.do", b -> {
            JSONObject group = memberGroup(b);
            if (!group.has("members")) {
                throw new Refusal("请在“我的”页面取消关照老人");
            }
            group.getJSONObject("members").remove(b.getString("user_id"));
            return null;
        });
    }
}
