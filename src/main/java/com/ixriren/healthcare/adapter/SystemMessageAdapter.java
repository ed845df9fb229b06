/*
 * Shows system messages in a list, one row per Message, with a fixed system icon, the message text
 * and a formatted creation time. refresh replaces the whole backing list and redraws.
 * deleteIndexMsg removes one row and redraws. A long press on a row's text opens a confirm dialog,
 * and confirming passes that row's position to the MessageCommandListener, which decides what to
 * delete.
 */
package com.ixriren.healthcare.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.cviews.RoundedImageView;
import com.ixriren.healthcare.entitydb.Message;
import com.ixriren.healthcare.entityno.MessageType;
import com.ixriren.healthcare.listener.MessageCommandListener;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.L;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
	/**
	 * Backing list owned by the adapter. refresh copies into it rather than keeping the caller's
	 * list.
	 */
	private ArrayList<Message> mListContact;
	private Activity mActivity;
	private MessageCommandListener mListener;
	private LayoutInflater mInflater;
	public SystemMessageAdapter(Activity activity,MessageCommandListener listener) {
		mActivity = activity;
		mListContact = new ArrayList<>();
		mListener = listener;
		mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mListContact.size();
	}

	@Override
	public Message getItem(int position) {
		return mListContact.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Every row uses the same layout, so any recycled convertView can be rebound without
		// checking the message type.
		final Message msg = mListContact.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root layout params are not applied; the lint
			// warning is suppressed for this.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.listview_item_row_sys_msg, null);
			holder.nriv_userhead = (RoundedImageView) convertView.findViewById(R.id.nriv_userhead);
			holder.tv_chatcontent =  (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nriv_userhead.setBackgroundResource(R.mipmap.icon_system_child);
		holder.tv_chatcontent.setText(msg.getContent_body());
		// create_time is stored as a string and parsed to a long here. A non-numeric value throws
		// NumberFormatException from getView.
		holder.timestamp.setText(CMethod.displayTime(Long.parseLong(msg.getCreate_time()),null));
		holder.tv_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The position is captured when the row is bound. The listener receives a list
				// index, not a message id.
				DialogUtils.deleteMsgDialog(mActivity, new SimpleClickListener() {
					
					@Override
					public void ok() {
						L.e("确定");
						if(mListener != null)
							mListener.deleteMsg(position);
					}
					@Override
					public void cancle() {
						L.e("取消");
					}
				});
				// Returning false leaves the long press unconsumed, so other handlers on the view
				// can still react.
				return false;
			}
		});
		return convertView;
	}
	/**
	 * A null argument leaves the current rows unchanged. An empty list clears every row.
	 */
	public void refresh(List<Message> mListContacts) {
		if(mListContacts != null){
			mListContact.clear();
			mListContact.addAll(mListContacts);
			notifyDataSetChanged();
		}
		
	}
	/**
	 * Picks a layout by message type. Any type not listed falls back to the battery layout.
	 */
	@SuppressLint("InflateParams")
	private View createViewByMessage(Message message,int position) {
		View view = null;
		switch (message.getMessage_type()) {
		case MessageType.SYS_SOS:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_sos,null);
			break;
		case MessageType.SYS_LOCATION:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_location,null);
			break;
		case MessageType.SYS_BETTRATY:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_battery,null);
			break;
		case MessageType.SYS_WELCOME:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_welcome,null);
			break;
		default:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_battery,null);
			break;
		}
		return view;
	}

	/**
	 * The index must be within 0..getCount()-1, or ArrayList throws IndexOutOfBoundsException.
	 */
	public void deleteIndexMsg(int index) {
		mListContact.remove(index);
		notifyDataSetChanged();
	}
	/**
	 * Caches the row's child views in the view tag so rebinding skips findViewById.
	 */
	static class ViewHolder {
		public RoundedImageView nriv_userhead;
		public TextView tv_chatcontent;
		public TextView timestamp;
	}
}
