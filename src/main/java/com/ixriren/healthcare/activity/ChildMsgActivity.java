/*
 * Chat page for one conversation, the MsgMember passed in the "MsgMember" extra. loadMessages
 * reads the whole conversation from the local store, keeps the newest showCount messages in shown,
 * refreshes the active adapter and clears the unread count. loadMore, the update broadcast, sends,
 * deletions and the group-info result all end by calling it. The system conversation "000" hides
 * the input bar and gives SystemMessageAdapterV2 this page as its command listener, so apply
 * replies and deletions come back through sendMsg and deleteMsg. Other conversations use
 * ChatAdapter: text is sent through sendMessage, and voice is recorded, uploaded, then sent.
 */
package com.ixriren.healthcare.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.adapter.SystemMessageAdapterV2;
import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.constant.ResultCode;
import com.ixriren.healthcare.entitydb.Message;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.entityno.MessageContentStatus;
import com.ixriren.healthcare.entityno.MessageContentType;
import com.ixriren.healthcare.entityno.MessageType;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.MessageCommandListener;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.MessageUtils;
import com.ixriren.healthcare.utils.MsgMemberUtils;
import com.ixriren.healthcare.utils.QiNiuUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.ThreadUtils;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 一个会话(extra "MsgMember")的聊天：文字、语音、加载更多。系统会话 "000" 用 SystemMessageAdapterV2 显示，
 * 可以处理关注申请和删除消息。
 */
public class ChildMsgActivity extends BaseActivity implements View.OnClickListener, MessageCommandListener {

    /** 每次多显示的条数 */
    private static final int PAGE = 20;

    ImageView iv_left;
    TextView midTitle;
    TextView tv_right;
    Button btnSetModelVoice;
    Button btnSetModeKeyboard;
    TextView tv_voice_btn_intro;
    View btnPressToSpeak;
    EditText edittext_layout;
    RelativeLayout edittextLayout;
    Button btnSend;
    LinearLayout llControlBottom;
    LinearLayout barBottom;
    ProgressBar pbLoadMore;
    ListView listView;
    ImageView micImage;
    TextView recordingHint;
    View recordingContainer;
    ImageView ivRight;

    private MsgMember msgMember;
    /**
     * True for the system conversation; it picks the adapter, hides the input bar and decides
     * which adapter loadMessages refreshes.
     */
    private boolean isSystem;
    /**
     * Only the adapter matching isSystem is created; the other stays null.
     */
    private SystemMessageAdapterV2 systemAdapter;
    private ChatAdapter chatAdapter;
    /**
     * The visible tail of the conversation; ChatAdapter reads it directly and deleteMsg indexes it
     * by list position.
     */
    private final List<Message> shown = new ArrayList<>();
    /**
     * Number of newest messages to show; it starts at one page, grows by PAGE on each loadMore and
     * is never reduced, so reloads keep the expanded size.
     */
    private int showCount = PAGE;
    /**
     * Size of the whole stored conversation at the last load; loadMore compares shown against it
     * to know when everything is visible.
     */
    private int total;

    /**
     * Non-null only while recording; stopRecording treats null as nothing to stop.
     */
    private MediaRecorder recorder;
    private File recordFile;
    /**
     * Uptime when recording began; stopRecording subtracts it to get whole seconds.
     */
    private long recordStart;

    /**
     * Handles the update-message broadcast: a key_close_chat extra of "close" finishes the page,
     * and anything else reloads from the store.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("close".equals(intent.getStringExtra("key_close_chat"))) {
                finish();
            } else {
                loadMessages();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_msg);
        ButterKnife.bind(this);
        msgMember = (MsgMember) getIntent().getSerializableExtra("MsgMember");
        // Compared as a string, so a null user id gives false and the conversation is treated as
        // ordinary chat.
        isSystem = "000".equals(msgMember.getUser_id());
        midTitle.setText(msgMember.getNick_name());
        iv_left.setOnClickListener(this);
        if (isSystem) {
            barBottom.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);
            systemAdapter = new SystemMessageAdapterV2(this, msgMember, this);
            listView.setAdapter(systemAdapter);
        } else {
            ivRight.setImageResource(R.mipmap.icon_add_chat_member);
            ivRight.setOnClickListener(this);
            chatAdapter = new ChatAdapter();
            listView.setAdapter(chatAdapter);
        }
        btnSend.setOnClickListener(this);
        btnSetModelVoice.setOnClickListener(this);
        btnSetModeKeyboard.setOnClickListener(this);
        // Pressing starts a recording; lifting sends it, while a cancel only stops it. Returning
        // true keeps the touch stream coming to this view so the up event arrives.
        btnPressToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecording();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecording(event.getAction() == MotionEvent.ACTION_UP);
                }
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More is loaded only when scrolling stops with the first row visible, that is, at
                // the top of the list.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Stays registered until onDestroy, so updates also arrive while the page is paused.
        registerReceiver(updateReceiver, new IntentFilter("ixriren.intent.action.ACTION_UPDATE_MESSAGE_DADA"));
        loadMessages();
    }

    /**
     * 显示最近的 showCount 条，并把会话标为已读
     */
    private void loadMessages() {
        // Only the tail of this list is shown, so its last elements are the ones kept.
        List<Message> all = MessageUtils.getMessagesByID(msgMember.getUser_id());
        total = all.size();
        shown.clear();
        // Example: total 45 with showCount 20 gives subList(25, 45); with total 12 the start
        // clamps to 0 and all 12 show.
        shown.addAll(all.subList(Math.max(0, total - showCount), total));
        if (isSystem) {
            systemAdapter.refresh(shown);
        } else {
            chatAdapter.notifyDataSetChanged();
        }
        // The unread count is cleared through the stored record, keeping its description; its
        // update time is reparsed and falls back to now when not numeric.
        MsgMember stored = MsgMemberUtils.getMsgMemberByID(msgMember.getUser_id());
        if (stored != null && stored.getCount_unread() > 0) {
            MsgMemberUtils.upateMsgMemberByID(stored.getUser_id(), stored.getLast_msg_desc(), 0, parseTime(stored.getUpdate_time()));
        }
    }

    /**
     * 再多显示一页；全部显示了时什么也不做
     */
    public void loadMore() {
        // Once every message is shown, further scrolls to the top do nothing; with total 0 this
        // returns at once.
        if (shown.size() >= total) {
            return;
        }
        // loadMessages runs inside this call, so the bar is hidden again before the method
        // returns.
        pbLoadMore.setVisibility(View.VISIBLE);
        showCount += PAGE;
        loadMessages();
        pbLoadMore.setVisibility(View.GONE);
    }

    /**
     * Times are handled as epoch-millisecond strings; anything unparsable, null included, falls
     * back to the current time instead of throwing.
     */
    private static long parseTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                Finish();
                break;
            // Opens group info for this conversation; the result is handled in onActivityResult.
            case R.id.iv_right:
                Intent intent = new Intent(this, GroupInfomationActivity.class);
                intent.putExtra("key_group_id", msgMember.getUser_id());
                intent.putExtra("key_group_name", msgMember.getNick_name());
                startActivityForResult(intent, RequestCode.UPDATE_MSGMEMBER);
                break;
            case R.id.btn_send:
                String text = edittext_layout.getText().toString().trim();
                if (CMethod.isEmpty(text)) {
                    T.s("不能发送空消息");
                } else {
                    // Text messages send an empty head; voice messages put the duration in seconds
                    // there.
                    sendMessage(MessageContentType.TEXT, text, "");
                }
                break;
            // Voice mode hides the text field, send button and voice button and shows the keyboard
            // and press-to-speak buttons; keyboard mode reverses all five.
            case R.id.btn_set_model_voice:
                edittextLayout.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);
                btnSetModelVoice.setVisibility(View.GONE);
                btnSetModeKeyboard.setVisibility(View.VISIBLE);
                btnPressToSpeak.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_set_mode_keyboard:
                edittextLayout.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.VISIBLE);
                btnSetModelVoice.setVisibility(View.VISIBLE);
                btnSetModeKeyboard.setVisibility(View.GONE);
                btnPressToSpeak.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 发送一条消息，服务器收下后存入本地并显示
     */
    private void sendMessage(final int contentType, final String body, final String head) {
        // put failures are only logged, and the request is sent either way.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("group_id", msgMember.getUser_id());
            jsonObject.put("content_type", "" + contentType);
            jsonObject.put("content_body", body);
            jsonObject.put("content_head", head);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "chitChatControl/sendMessage.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String data) {
                // The message is stored only after the server accepts it, with the server's msg_id
                // and time_stamp; if the reply is not JSON, the current time is used and no msg_id
                // is taken.
                Message message = new Message();
                try {
                    JSONObject object = new JSONObject(data);
                    message.msg_id = object.optString("msg_id");
                    message.create_time = object.optString("time_stamp", "" + System.currentTimeMillis());
                } catch (JSONException e) {
                    message.create_time = "" + System.currentTimeMillis();
                }
                message.group_id = msgMember.getUser_id();
                message.send_user = BaseApplication.getUserInfo().getUserID();
                message.message_type = MessageType.USER_MSG;
                message.content_type = contentType;
                message.content_body = body;
                message.content_head = head;
                message.status = MessageContentStatus.SEND_SUCCESS;
                MessageUtils.saveMsg2DB(message);
                // The conversation's last-message summary and update time are refreshed in its
                // stored record; with no record this step is skipped.
                MsgMember stored = MsgMemberUtils.getMsgMemberByID(msgMember.getUser_id());
                if (stored != null) {
                    stored.setLast_msg_type("" + contentType);
                    stored.setLast_msg_desc(MessageUtils.getMessageDesc(contentType, body));
                    stored.setUpdate_time(message.create_time);
                    MsgMemberUtils.updateMsgMemberByList(java.util.Collections.singletonList(stored));
                }
                // Only a successful text send clears the input, so after a failed send the typed
                // text stays for another try.
                if (contentType == MessageContentType.TEXT) {
                    edittext_layout.setText("");
                }
                loadMessages();
                // Scrolls to the newest message, which is last after the reload.
                listView.setSelection(shown.size() - 1);
            }

            @Override
            public void onError() {
                T.s("发送失败");
            }

            @Override
            public void onFailure(String info) {
                T.s(info);
            }
        });
    }

    /**
     * Records AMR narrow-band audio from the microphone into a timestamped cache file; any setup
     * failure leaves recorder null, so the next stopRecording returns early.
     */
    private void startRecording() {
        try {
            recordFile = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = SystemClock.uptimeMillis();
            recordingContainer.setVisibility(View.VISIBLE);
            recordingHint.setText("手指松开，发送语音");
        } catch (Exception e) {
            L.e(e.toString());
            recorder = null;
            T.s("无法录音");
        }
    }

    /**
     * 松开手指：不到 1 秒的不发送；否则上传录音，发送文件名和秒数
     */
    private void stopRecording(boolean send) {
        // The overlay is hidden on every release, even when recording never started.
        recordingContainer.setVisibility(View.GONE);
        if (recorder == null) {
            return;
        }
        try {
            // stop can throw, for example when no audio was captured; the recorder is released
            // either way.
            recorder.stop();
        } catch (Exception e) {
            L.e(e.toString());
        }
        recorder.release();
        recorder = null;
        // Uptime difference truncated to whole seconds: 1.9 s gives 1 and 0.8 s gives 0.
        final long seconds = (SystemClock.uptimeMillis() - recordStart) / 1000;
        // A cancelled gesture stops and releases the recorder but sends nothing.
        if (!send) {
            return;
        }
        if (seconds < 1) {
            T.s("说话时间太短");
            return;
        }
        final File file = recordFile;
        // The upload runs on a pool thread; each callback goes through runOnUiThread before it
        // shows a toast or sends.
        ThreadUtils.getPool().execute(new Runnable() {
            @Override
            public void run() {
                new QiNiuUtils(ChildMsgActivity.this).uploadImage(file.getAbsolutePath(), new QiNiuUtils.ProgressHandler() {
                    @Override
                    public void progress(double percent) {
                    }
                }, new QiNiuUtils.UploadHandler() {
                    @Override
                    public void ok(final String filename) {
                        // The recording is renamed to the path MessageUtils derives from the
                        // uploaded name, so play later finds it by content_body.
                        file.renameTo(MessageUtils.getVoiceFile(ChildMsgActivity.this, filename));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendMessage(MessageContentType.VOICE, filename, "" + seconds);
                            }
                        });
                    }

                    @Override
                    public void error(final String err) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                T.s("语音发送失败");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Plays the local file named by the message body; a toast is shown if it cannot be opened or
     * prepared.
     */
    private void play(Message message) {
        File file = MessageUtils.getVoiceFile(this, message.content_body);
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            T.s("无法播放语音");
        }
    }

    @Override
    public void sendMsg(final Message message, String voicePath) {
        final boolean consent = "apply_ok".equals(voicePath);
        AgedUserUtils.sendApplyResule(BaseApplication.getUserInfo().getUserID(), message.getContent_head(),
                message.getSend_user(), consent ? "1" : "0", new SimpleClickListener() {
                    @Override
                    public void ok() {
                        T.s(consent ? "已同意申请" : "已拒绝申请");
                        MessageUtils.deleteMessage(message);
                        loadMessages();
                        sendRefreshWatchListReceiver();
                    }

                    @Override
                    public void cancle() {
                        T.s("操作失败");
                    }
                });
    }

    @Override
    public void resendText(Message message) {
        sendMessage(MessageContentType.TEXT, message.getContent_body(), "");
    }

    @Override
    public void resendVoice(Message message) {
        sendMessage(MessageContentType.VOICE, message.getContent_body(), message.getContent_head());
    }

    @Override
    public void deleteMsg(int postion) {
        MessageUtils.deleteMessage(shown.get(postion));
        systemAdapter.deleteIndexMsg(postion);
        loadMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. The stored record replaces msgMember so that a renamed
        // group shows its new title.
        if (resultCode == ResultCode.UPDATE_GROUP_DATE_OK) {
            MsgMember stored = MsgMemberUtils.getMsgMemberByID(msgMember.getUser_id());
            if (stored != null) {
                msgMember = stored;
                midTitle.setText(stored.getNick_name());
            }
            loadMessages();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
        ButterKnife.unbind(this);
    }

    /**
     * 聊天消息：自己的靠右，别人的靠左；语音显示秒数，点击播放
     */
    private class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Message getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text and click listener are set for both message kinds,
            // and a reused row never keeps stale values.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_received_message, parent, false);
            }
            final Message message = getItem(position);
            // A message counts as "mine" when its sender equals the logged-in user id; row gravity
            // then puts it at the end, otherwise at the start.
            boolean mine = BaseApplication.getUserInfo().getUserID().equals(message.getSend_user());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
            TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            if (message.getContent_type() == MessageContentType.VOICE) {
                // For voice the head holds the seconds, so head "5" shows as "[语音] 5″".
                content.setText("[语音] " + message.getContent_head() + "″");
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        play(message);
                    }
                });
            } else {
                content.setText(message.getContent_body());
                content.setOnClickListener(null);
            }
            ((TextView) convertView.findViewById(R.id.timestamp)).setText(CMethod.displayTime(parseTime(message.getCreate_time()), null));
            return convertView;
        }
    }
}
