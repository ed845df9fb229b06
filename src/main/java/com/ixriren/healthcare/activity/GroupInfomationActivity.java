/*
 * Shows and edits one chat group's details: the group ID and name arrive as intent extras, and the
 * members load from the server into a two-row horizontal grid. The title-bar commit icon renames
 * the group. onCreate wires things in a fixed order, and the member list is fetched again whenever
 * a later screen returns ResultCode.UPDATE_GROUP_DATE_OK. The screen can also clear the group's
 * local messages or leave the group. Each server call posts a JSON body through HttpUtils and
 * reports failures with a toast via T.s.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.adapter.GroupInfomationAdapter;
import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.constant.ResultCode;
import com.ixriren.healthcare.entity.GroupMemberEntity;
import com.ixriren.healthcare.entity.GroupMemberList;
import com.ixriren.healthcare.entity.SerializableMap;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.RecycleOnItemClickListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.MessageUtils;
import com.ixriren.healthcare.utils.MsgMemberUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import org.json.JSONObject;

/**
 * 群资料页面
 */
public class GroupInfomationActivity extends BaseActivity implements View.OnClickListener{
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
    @Bind(R.id.et_group_info_name)
    EditText etGroupInfoName;
    @Bind(R.id.tv_group_infomation_clean_msg)
    TextView tvGroupInfomationCleanMsg;
    @Bind(R.id.btn_group_log_off)
    Button btnGroupLogOff;
    /**
     * Created in initRecycle and used both to render members and to supply the current list handed
     * to CreateGroupActivity, so it must exist before bindListener runs.
     */
    private GroupInfomationAdapter mAdapter;
    //群ID
    private String group_id;
    //群名称
    private String group_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_infomation);
        // Binding must come before the init calls because initView and bindListener touch the
        // bound fields directly; calling them first would throw NullPointerException.
        ButterKnife.bind(this);
        // Both extras come from the caller under these keys. group_id is what every request and
        // every local cleanup on this screen is keyed by.
        group_id = getIntent().getStringExtra("key_group_id");
        group_name = getIntent().getStringExtra("key_group_name");
        initView();
        // initRecycle must run before bindListener, which registers the item listener on mAdapter.
        initRecycle();
        bindListener();
        //获取群成员列表
        getMemberListFromList();


    }

    private void initRecycle() {
        int columnNum = 2;
        // With HORIZONTAL orientation the span count sets rows, not columns: members fill two rows
        // and the grid scrolls sideways, so a list of 5 entries occupies three columns.
        GridLayoutManager layoutManagger = new GridLayoutManager(this, columnNum);
        layoutManagger.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecycler.setLayoutManager(layoutManagger);
        mAdapter = new GroupInfomationAdapter(this);
        mRecycler.setAdapter(mAdapter);

    }

    private void bindListener() {
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvGroupInfomationCleanMsg.setOnClickListener(this);
        btnGroupLogOff.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new RecycleOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onFuncationClick(String tag) {
                // Only the tag "add" is handled. The adapter's current list and the group ID
                // travel together in one SerializableMap under key_group_add_ids, with
                // key_class_name set to group_data, to CreateGroupActivity.
                if (tag.equals("add")){
                  //跳转到创建群页面
                    Intent intent = new Intent();
                    intent.setClass(GroupInfomationActivity.this, CreateGroupActivity.class);
                    SerializableMap data = new SerializableMap();
                    data.setList(mAdapter.getList());
                    data.setGroupID(group_id);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_class_name","group_data");
                    bundle.putSerializable("key_group_add_ids",data);
                    intent.putExtras(bundle);
                    // onActivityResult checks only the result code, not this request code.
                    startActivityForResult(intent, RequestCode.UPDATE_DATA);
                }
            }
        });
    }

    private void initView() {
        tvMiddle.setText("创建群聊");
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        ivRight.setImageResource(R.mipmap.icon_edit_profile_commit);
        etGroupInfoName.setText(group_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                Finish();
                break;
            case R.id.iv_right:
                // The trimmed text is compared with the name the screen opened with, so no request
                // goes out for blank input or an unchanged name. For example, with group_name "A",
                // typing " A " trims to "A" and does nothing.
                String temp_name = etGroupInfoName.getText().toString().trim();
                if (!CMethod.isEmpty(temp_name) && !temp_name.equals(group_name)){
                    //修改群名称
                    updateGroupData(group_id,etGroupInfoName.getText().toString().trim());
                }
                break;
            case R.id.tv_group_infomation_clean_msg:
                // Clears this group's stored messages and calls cleanMsgMember, then broadcasts
                // the message-data action with no extra. Unlike clearGroup, the screen stays open.
                MessageUtils.clearMessageByID(group_id);
                MsgMemberUtils.cleanMsgMember(group_id);
                Intent intent1 = new Intent();
                intent1.setAction("ixriren.intent.action.ACTION_UPDATE_MESSAGE_DADA");
                sendBroadcast(intent1);
                T.s("清除完毕");
                break;
            case R.id.btn_group_log_off:
                T.s("删除并退出");
                // The toast shows before the request is sent; local cleanup waits for the server's
                // success callback.
                exitGroup(group_id);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns this result reloads the members, whatever the request code.
        if (resultCode == ResultCode.UPDATE_GROUP_DATE_OK){
            //刷新群成员列表
            getMemberListFromList();
        }
    }

    /**
     * Local teardown after leaving the group. The broadcast carries key_close_chat=close, then
     * messages are cleared and deleteMsgMember is called for the group before the screen finishes.
     */
    private void clearGroup() {
        //关闭聊天页面
        Intent intent = new Intent();
        intent.setAction("ixriren.intent.action.ACTION_UPDATE_MESSAGE_DADA");
        intent.putExtra("key_close_chat","close");
        sendBroadcast(intent);
        //清除消息列表
        MessageUtils.clearMessageByID(group_id);
        MsgMemberUtils.deleteMsgMember(group_id);
        Finish();
    }

    //退出群
    private void exitGroup(String group_id) {
        // Sends group_id with the signed-in user's ID. If getUserInfo() returned null, the
        // resulting NullPointerException would land in the catch below, which only prints it, so
        // the user sees no toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", group_id);
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/exitGroup.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    // On success, clearGroup does the local cleanup and itself finishes the
                    // activity.
                    T.s("退出成功");
                    clearGroup();
                    //返回消息列表
                    Finish();
                }

                @Override
                public void onFailure(String result) {
                    // The onFailure string is shown to the user unchanged, and no local data is
                    // touched.
                    T.s(result);
                }

                @Override
                public void onError() {
                    T.s("创建失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新群数据
    private void updateGroupData(final String group_id,final String group_name){
        // The request carries the new name with the group and user IDs. The final parameters
        // shadow the fields, so the success callback uses the values sent rather than group_name
        // as loaded.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", group_id);
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("group_name", group_name);
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/updateGroupData.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                  //更新数据
                    MsgMember msgMember = MsgMemberUtils.getMsgMemberByID(group_id);
                    // The local rename, the UPDATE_GROUP_DATE_OK result, the toast and closing all
                    // happen only when a MsgMember exists for this group ID. Otherwise the server
                    // change succeeds but the screen stays open with no message.
                    if (msgMember != null){
                        msgMember.setNick_name(group_name);
                        MsgMemberUtils.updateMsgMember(msgMember);
                        // This result tells the caller the group name changed.
                        GroupInfomationActivity.this.setResult(ResultCode.UPDATE_GROUP_DATE_OK);
                        T.s("更新成功");
                        Finish();
                    }

                }

                @Override
                public void onFailure(String result) {
                    T.s(result);
                }

                @Override
                public void onError() {
                    T.s("创建失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取群成员列表
    private void getMemberListFromList() {
        // Posts the group and user IDs and receives JSON that Gson maps onto GroupMemberList. It
        // runs from onCreate and again from onActivityResult.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("group_id", group_id);
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/groupMemberList.do", jsonObject, new HttpClientListener() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    GroupMemberList memberList = gson.fromJson(result,GroupMemberList.class);
                    //末尾追加"添加成员"项
                    GroupMemberEntity memberEntity = new GroupMemberEntity();
                    memberEntity.setUser_type("11");
                    // The parsed list is changed in place, so getMemberList must return a
                    // non-null, modifiable list. The extra entry always sits last, after the
                    // members from the server.
                    memberList.getMemberList().add(memberEntity);
                    // Each load parses a fresh list from the response, so the trailing entry is
                    // added exactly once per load.
                    mAdapter.refresh(memberList.getMemberList());

                }

                @Override
                public void onFailure(String result) {
                    T.s(result);
                }

                @Override
                public void onError() {
                    T.s("创建失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
