/*
 * Message tab screen. On every resume, and whenever the home screen passes a changed watch list,
 * it makes sure each watched elder with a group id has a conversation row. It then reloads all
 * rows from the database into members, sorts them newest first and redraws the list. members is
 * the one list used by both the adapter and the click handler, so a row position maps directly to
 * a conversation. Tapping a row opens ChildMsgActivity, and the top-right icon opens
 * CreateGroupActivity.
 */
package com.ixriren.healthcare.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.activity.ChildMsgActivity;
import com.ixriren.healthcare.activity.CreateGroupActivity;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.MsgMemberUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息 tab：系统消息、每位老人的群和自建的群，最近的在前，显示最后一条消息和未读数
 */
public class MsgFragmentV2 extends BaseFragment implements AdapterView.OnItemClickListener {

    private final List<MsgMember> members = new ArrayList<>();
    private MemberAdapter adapter;
    private TextView tvMsgEmpty;

    public static MsgFragmentV2 getInstance() {
        return new MsgFragmentV2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_msg, container, false);
        ((TextView) rootView.findViewById(R.id.tv_middle)).setText("消息");
        rootView.findViewById(R.id.iv_left).setVisibility(View.GONE);
        ImageView ivRight = (ImageView) rootView.findViewById(R.id.iv_right);
        ivRight.setImageResource(R.mipmap.icon_add_chat_member);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateGroupActivity.class));
            }
        });
        tvMsgEmpty = (TextView) rootView.findViewById(R.id.tv_msg_empty);
        ListView lvMsgMember = (ListView) rootView.findViewById(R.id.lv_msg_member);
        adapter = new MemberAdapter();
        lvMsgMember.setAdapter(adapter);
        lvMsgMember.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so changes saved while another screen was open show on return.
        loadMembers();
    }

    @Override
    public void refreshWatchList(List<AgedUser> agedUsers) {
        super.refreshWatchList(agedUsers);
        loadMembers();
    }

    /**
     * 每位有群的老人都有一个会话
     */
    private void loadMembers() {
        List<AgedUser> agedUsers = AgedUserUtils.getAgedListFromDB();
        if (agedUsers != null) {
            for (AgedUser aged : agedUsers) {
                // A row is created only when missing, so an existing conversation keeps its unread
                // count and last message. Elders without a group id get no row.
                if (!CMethod.isEmpty(aged.getGroup_id()) && MsgMemberUtils.getMsgMemberByID(aged.getGroup_id()) == null) {
                    MsgMember member = new MsgMember();
                    member.setUser_id(aged.getGroup_id());
                    member.setNick_name(aged.getReal_name());
                    member.setUpdate_time(aged.getCreate_time());
                    MsgMemberUtils.addMsgMemberIfNotExit(member);
                }
            }
        }
        members.clear();
        List<MsgMember> all = MsgMemberUtils.getAllMember();
        if (all != null) {
            members.addAll(all);
        }
        Collections.sort(members, new Comparator<MsgMember>() {
            @Override
            public int compare(MsgMember a, MsgMember b) {
                // The arguments are swapped to sort newest first: times 2000 and 1000 put the 2000
                // row on top. Rows whose time does not parse count as 0 and sink to the bottom.
                return Long.compare(time(b), time(a));
            }
        });
        // The views exist only after onCreateView. A call that comes earlier still fills members
        // but draws nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            tvMsgEmpty.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads update_time as epoch milliseconds. Null or non-numeric text gives 0, which the list
     * treats as having no time.
     */
    private static long time(MsgMember member) {
        try {
            return Long.parseLong(member.getUpdate_time());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ChildMsgActivity.class);
        // MsgMember is Serializable, so the row travels as a serializable extra. position matches
        // members because the adapter shows that list in the same order.
        intent.putExtra("MsgMember", members.get(position));
        intent.putExtra("from_tag", "msg_list");
        startActivity(intent);
    }

    private class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public MsgMember getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every field below is set on each call. Otherwise a reused
                // row could show the previous row's text.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_member, parent, false);
            }
            // The last message may be HTML, like the welcome text, so it goes through
            // Html.fromHtml and is shown as plain text.
            MsgMember member = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_item_member_name)).setText(member.getNick_name());
            ((TextView) convertView.findViewById(R.id.tv_item_member_desc)).setText(
                    CMethod.isEmpty(member.getLast_msg_desc()) ? "" : android.text.Html.fromHtml(member.getLast_msg_desc()).toString());
            // A time of 0 shows nothing. Otherwise today's messages show hours and minutes, and
            // older ones also show the month and day.
            long time = time(member);
            ((TextView) convertView.findViewById(R.id.tv_item_member_time)).setText(time == 0 ? "" : CMethod.displayTime(time, null));
            TextView unread = (TextView) convertView.findViewById(R.id.tv_item_member_unread);
            unread.setText("" + member.getCount_unread());
            // The badge text is set even when the count is zero, so a recycled row never keeps an
            // old count.
            unread.setVisibility(member.getCount_unread() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
