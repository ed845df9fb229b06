/*
 * Lets the user pick contacts, either to start a new group chat or to add members to an existing
 * group. onCreate reads the launching intent: "key_class_name" equal to "group_data" selects
 * add-member mode, and "key_group_add_ids" carries the group ID and its current members. initMap
 * indexes those members by numeric user ID. The contact list is fetched from the server, and
 * initList flattens each aged user and their friends into one adapter list, dropping anyone
 * already in the group with the same type. The commit button gathers checked rows and posts them
 * to saveGroupMember.do or createGroup.do. On success it sets a result code and closes, opening
 * the new chat first when a group was created.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.adapter.CreateGroupAdapter;
import com.ixriren.healthcare.constant.ResultCode;
import com.ixriren.healthcare.entity.ContactEntity;
import com.ixriren.healthcare.entity.ContactList;
import com.ixriren.healthcare.entity.ContactListEntity;
import com.ixriren.healthcare.entity.ConversationEntity;
import com.ixriren.healthcare.entity.FamilyContact;
import com.ixriren.healthcare.entity.GroupMemberEntity;
import com.ixriren.healthcare.entity.SerializableMap;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.RecycleOnItemClickListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.MsgMemberUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_left_2)
    TextView tvLeft2;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.layout_title)
    RelativeLayout layoutTitle;
    @Bind(R.id.teach_recycler)
    RecyclerView mRecycler;
    /**
     * Shown when each request starts and dismissed in that request's success, failure and error
     * callbacks.
     */
    public LoadingDialog loadingDialog;
    /**
     * The flattened contact rows, filled by initList and then handed whole to the adapter.
     */
    private List<FamilyContact> source = new ArrayList<>();
    private CreateGroupAdapter mAdapter;
    /**
     * Rebuilt on every commit tap, keyed by adapter position, holding the checked rows.
     */
    private SparseArray selectData = new SparseArray();
    /**
     * Maps the numeric user ID of each existing group member to its user_type. It stays empty when
     * no group data was passed, so nothing is filtered.
     */
    private SparseArray map = new SparseArray();
    private String from_tag;
    /**
     * Assigned only in initMap from the passed group data, and read by addGroupMember.
     */
    private String group_id;
    private SerializableMap data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        from_tag = getIntent().getStringExtra("key_class_name");
        data = (SerializableMap) getIntent().getSerializableExtra("key_group_add_ids");
        // initMap and initView must run first because they depend on the intent fields just read.
        // initRecycleView creates mAdapter, which initList refreshes when the contact response
        // arrives.
        initMap();
        initView();
        initRecycleView();
        bindListener();
        getContactsFromNetWork("");
    }

    /**
     * SparseArray keys are ints, so user IDs are parsed as ints. A non-numeric ID throws and is
     * skipped after its stack trace is printed. If the same ID appears twice, the later type
     * overwrites the earlier one. Example: members {user_id "42", type "1"} and {user_id "7", type
     * "2"} give the map 42→"1", 7→"2".
     */
    private void initMap() {
        if (data != null) {
            group_id = data.getGroupID();
            for (GroupMemberEntity entity : data.getList()) {
                //加入成员列表
                if (!CMethod.isEmpty(entity.getUser_id())) {
                    try {
                        map.put(Integer.parseInt(entity.getUser_id()), entity.getUser_type());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Each aged user becomes a type "1" row, followed by one type "2" row per friend. A row is
     * skipped only when the map holds exactly its own type for the looked-up ID. Example: with map
     * 42→"1", an aged user whose getAgedID() is 42 is dropped, but a friend with user ID 42 is
     * still added, because friends are dropped only on "2".
     */
    private void initList(List<ContactListEntity> list) {
        for (ContactListEntity entity : list) {
            FamilyContact temp = new FamilyContact();
            temp.setUser_id(entity.getAged_user_id());
            temp.setNick_name(entity.getReal_name());
            temp.setSex(entity.getSex());
            temp.setType("1");
            if (map != null) {
                // The lookup uses getAgedID(), while the row's user ID comes from
                // getAged_user_id().
                String value = (String) map.get(entity.getAgedID());
                if (CMethod.isEmpty(value)) {
                    source.add(temp);
                } else {
                    if (!value.equals("1")) {
                        source.add(temp);
                    }
                }
            } else {
                source.add(temp);
            }


            for (ContactEntity contact : entity.getFriends()) {
                FamilyContact temp_family = new FamilyContact();
                temp_family.setNick_name(contact.getNick_name());
                temp_family.setSex(contact.getSex());
                temp_family.setType("2");
                temp_family.setUser_id(contact.getUser_id());
                if (map != null) {
                    String value = (String) map.get(temp_family.getUserID());
                    if (CMethod.isEmpty(value)) {
                        source.add(temp_family);
                    } else {
                        if (!value.equals("2")) {
                            source.add(temp_family);
                        }
                    }

                } else {
                    source.add(temp_family);
                }


            }
        }
        // The adapter is refreshed once, after every aged user and friend has been appended.
        mAdapter.refresh(source);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new CreateGroupAdapter(this);
        mAdapter.setOnItemClickListener(new RecycleOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onFuncationClick(String tag) {

            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    private void bindListener() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    private void initView() {
        if (from_tag != null) {
            if (from_tag.equals("group_data")) {
                // The title is "add members" only when from_tag is "group_data". A null or any
                // other tag gives the "create group chat" title.
                tvMiddle.setText("添加成员");
            } else {
                tvMiddle.setText("创建群聊");
            }
        } else {
            tvMiddle.setText("创建群聊");
        }
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        ivRight.setImageResource(R.mipmap.icon_edit_profile_commit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                Finish();
                break;
            case R.id.iv_right:
                // Selection is read from each row's getStatus() at the moment of the tap. Clearing
                // first keeps rows checked on an earlier tap from lingering. Example: five rows
                // with rows 1 and 3 checked give selectData {1: row1, 3: row3}.
                List<FamilyContact> data = mAdapter.getData();
                selectData.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getStatus()) {
                        selectData.put(i, data.get(i));
                    }
                }
                if (selectData.size() > 0) {
                    // The isEmpty check runs before equals, so a missing tag falls through to
                    // creating a new group.
                    if (!CMethod.isEmpty(from_tag) && from_tag.equals("group_data")) {
                        addGroupMember(selectData);
                    } else {
                        createGroup(selectData);
                    }
                } else {
                    // With nothing checked, only a toast is shown and no request is sent.
                    T.s("请选择联系人");
                }

                break;

            default:
                break;
        }

    }

    /**
     * Posts the current user's ID with the given group_id and parses the reply as a ContactList.
     * Its aged_list is passed to initList.
     */
    private void getContactsFromNetWork(String group_id) {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("group_id", group_id);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/getContactsList.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    ContactList contactList = gson.fromJson(result, ContactList.class);
                    // initList runs before the dialog is dismissed, so the list is filled while
                    // the loading dialog is still showing.
                    initList(contactList.getAged_list());
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(String result) {
                    T.s(result);
                    loadingDialog.dismiss();
                }

                @Override
                public void onError() {
                    T.s("请检查网络后重试");
                    loadingDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a user_ids array of {user_id, user_type} objects, walking the selection in ascending
     * position order. Example: {1: A with type "1", 3: B with type "2"} gives [{"user_id": A's ID,
     * "user_type": "1"}, {"user_id": B's ID, "user_type": "2"}]. The array is sent together with
     * the stored group_id.
     */
    private void addGroupMember(SparseArray<FamilyContact> list) {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("group_id", group_id);
            JSONArray userIds = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject data = new JSONObject();
                int key = list.keyAt(i);
                // Looking up by keyAt(i) returns the same value as valueAt(i) would.
                FamilyContact entity = list.get(key);
                data.put("user_id", entity.getUser_id());
                data.put("user_type", entity.getType());
                userIds.put(data);
            }
            jsonObject.put("user_ids", userIds);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/saveGroupMember.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    // This result tells the caller that members were added.
                    setResult(ResultCode.UPDATE_GROUP_DATE_OK);
                    T.s("添加成功");
                    loadingDialog.dismiss();
                    Finish();
                }

                @Override
                public void onFailure(String result) {
                    // On failure or error the screen stays open, so the user can change the
                    // selection and tap commit again.
                    loadingDialog.dismiss();
                    T.s(result);
                }

                @Override
                public void onError() {
                    loadingDialog.dismiss();
                    T.s("添加失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same user_ids array as addGroupMember but without a group_id. The reply, parsed as
     * a ConversationEntity, describes the new group.
     */
    private void createGroup(SparseArray<FamilyContact> list) {
        loadingDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            JSONArray userIds = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject data = new JSONObject();
                int key = list.keyAt(i);
                FamilyContact entity = list.get(key);
                data.put("user_id", entity.getUser_id());
                data.put("user_type", entity.getType());
                userIds.put(data);
            }
            jsonObject.put("user_ids", userIds);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/createGroup.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    ConversationEntity fromJson = gson.fromJson(result, ConversationEntity.class);
                    MsgMember member = new MsgMember();
                    member.setGroup_member(fromJson.getGroup_num());
                    member.setNick_name(fromJson.getGroup_name());
                    // The group's ID goes into the MsgMember's user_id, and the member count and
                    // name fill the other fields. The chat screen therefore receives the group as
                    // its conversation partner.
                    member.setUser_id(fromJson.getGroup_id());
                    member.setGroup_type(fromJson.getGroup_type());
                    // The member is recorded through MsgMemberUtils before the chat screen opens
                    // with it.
                    MsgMemberUtils.addMsgMemberIfNotExit(member);
                    Intent intent = new Intent();
                    intent.setClass(CreateGroupActivity.this, ChildMsgActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("MsgMember", member);
                    intent.putExtras(mBundle);
                    // "create_group" tells ChildMsgActivity where it was launched from.
                    intent.putExtra("from_tag", "create_group");
                    loadingDialog.dismiss();
                    startActivity(intent);
                    // Set before Finish so the caller receives it when this screen closes.
                    setResult(ResultCode.CREATE_GROUP_OK);
                    Finish();
                }

                @Override
                public void onFailure(String result) {
                    T.s(result);
                    loadingDialog.dismiss();
                }

                @Override
                public void onError() {
                    T.s("创建失败");
                    loadingDialog.dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
