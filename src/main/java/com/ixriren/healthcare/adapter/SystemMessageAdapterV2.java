/*
 * Shows system messages in a list, using a different row layout and text for each message type:
 * apply requests, apply results, SOS, fence, battery, heart-rate and welcome messages.
 * getItemViewType maps each type to a view-type id. ListView then recycles a row only into a row
 * of the same type, so a reused convertView always has the layout that createViewByMessage built
 * for that type. getView binds the shared fields, fills the type-specific text, and wires click
 * actions. The apply accept and reject buttons, and the long-press delete, report back to the
 * MessageCommandListener. refresh and deleteIndexMsg change the backing list and redraw.
 */
package com.ixriren.healthcare.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.activity.MyWebActivity;
import com.ixriren.healthcare.cviews.RoundedImageView;
import com.ixriren.healthcare.entity.ApplyRequestEntity;
import com.ixriren.healthcare.entitydb.Message;
import com.ixriren.healthcare.entitydb.MsgMember;
import com.ixriren.healthcare.entityno.MessageContentType;
import com.ixriren.healthcare.entityno.MessageType;
import com.ixriren.healthcare.listener.MessageCommandListener;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageAdapterV2 extends BaseAdapter {
	private ArrayList<Message> mListContact;
	private Activity mActivity;
	private MessageCommandListener mListener;
	private LayoutInflater mInflater;
	private LoadingDialog loadingDialog;
	private MsgMember msgMember;
	public SystemMessageAdapterV2(Activity activity,MsgMember msgMember,MessageCommandListener listener) {
		mActivity = activity;
		mListContact = new ArrayList<>();
		this.msgMember = msgMember;
		mListener = listener;
		mInflater = LayoutInflater.from(activity);
		loadingDialog = new LoadingDialog(activity);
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
		// msg is final so the anonymous listeners below can use it.
		final Message msg = mListContact.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout depends on the message type. This is correct only because getItemViewType
			// gives each type its own id, so reuse never mixes layouts.
			convertView = createViewByMessage(msg,position);
			holder.nriv_userhead = (RoundedImageView) convertView.findViewById(R.id.nriv_userhead);
			holder.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			holder.timestamp = (TextView) convertView.findViewById(R.id.timestamp);
			
			// Only the apply request layout has the apply buttons and texts. Other rows leave these
			// fields null, which the null checks below rely on.
			if(msg.getMessage_type() == MessageType.SYS_APPLY_REQUEST ){
				holder.btn_cancel = (Button) convertView.findViewById(R.id.btn_apply_cancel);
				holder.btn_ok = (Button) convertView.findViewById(R.id.btn_apply_ok);
				holder.tv_top = (TextView) convertView.findViewById(R.id.tv_item_apply_top);
				holder.tv_middle = (TextView) convertView.findViewById(R.id.tv_item_apply_middle);
				
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nriv_userhead.setBackgroundResource(R.mipmap.icon_system_child);
		// create_time must be numeric text, or Long.parseLong throws.
		holder.timestamp.setText(CMethod.displayTime(Long.parseLong(msg.getCreate_time()),null));
		

		switch (msg.getMessage_type()) {
			case MessageType.SYS_APPLY_REQUEST:
			String content_top = "";
			String content_middle = "";
			try {
				// Any failure while parsing or reading the entity leaves both texts empty.
				ApplyRequestEntity entity = BaseApplication.getGson().fromJson(msg.content_body,ApplyRequestEntity.class);
				String phone ;
				// Missing phone shows "申请者". With remark "A" and name "B", the texts are "是否允许13x
				// (A)" and "申请关注老人 B".
				if(CMethod.isEmptyOrZero(entity.getPhone())){
					phone = "申请者";
				}else{
					phone = entity.getPhone();
				}
				String remark ;
				if(CMethod.isEmpty(entity.getRemark())){
					remark = "";
				}else{
					remark = "  ("+entity.getRemark()+")";
				}
				String name ;
				if(CMethod.isEmpty(entity.getName())){
					name = "";
				}else{
					name = entity.getName();
				}
				content_top = "是否允许"+ phone+remark;
				content_middle = "申请关注老人 "+name;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(holder.tv_top != null){
				holder.tv_top.setText(content_top);
			}
			if(holder.tv_middle != null){
				holder.tv_middle.setText(content_middle);
				
			}
			break;
		case MessageType.SYS_APPLY_REQUEST_RESULT:
			if(holder.tv_chatcontent != null){

				String content = "";
				// For JSON content, head "1" and body {"real_name":"X"} give "管理员允许了您对X的申请". Any
				// other head gives 拒绝.
				if(msg.getContent_type() == MessageContentType.JSON){

					String apply_state = "";
					// content_head is compared with "1" directly, so a null head is not handled
					// here.
					if(msg.getContent_head().equals("1")){
						apply_state = "允许";
					}else{
						apply_state = "拒绝";
					}

					content = "管理员"+apply_state+"了您对";

					// If the body is not JSON or has no real_name, "老人" is used in place of the
					// name.
					try {
						JSONObject obj = new JSONObject(msg.getContent_body());
						String real_name = obj.getString("real_name");
						content += real_name;
					} catch (JSONException e) {
						e.printStackTrace();
						content += "老人";
					}

					content += "的申请";
				}else{
					// Content that is not JSON is shown as is.
					content = msg.getContent_body();
				}
				holder.tv_chatcontent.setText(content);
			}
			break;
		// The alert types differ only in the bracketed prefix placed on a line above the body.
		case MessageType.SYS_SOS:
			if(holder.tv_chatcontent != null){
				holder.tv_chatcontent.setText("[SOS 报警]\n"+msg.getContent_body());
			}
			break;
		case MessageType.SYS_LOCATION:
			if(holder.tv_chatcontent != null){
				holder.tv_chatcontent.setText("[围栏 报警]\n"+msg.getContent_body());
			}
			break;
		case MessageType.SYS_BETTRATY:
			if(holder.tv_chatcontent != null){
				holder.tv_chatcontent.setText("[电量 报警]\n"+msg.getContent_body());
			}
			break;
		case MessageType.SYS_HEART_RATE_WARNING:
			if(holder.tv_chatcontent != null){
				holder.tv_chatcontent.setText("[心率 报警]\n"+msg.getContent_body());
			}
			break;
		case MessageType.SYS_WELCOME:
			// There is no null check here, so the welcome layout must contain tv_chatcontent.
			// HTML markup in content_body is rendered as styled text.
			String welcome = msg.content_body;
			Spanned spanned = Html.fromHtml(welcome);
			holder.tv_chatcontent.setText(spanned);
			// Removes any compound drawables the TextView may have, so only the HTML text shows.
			holder.tv_chatcontent.setCompoundDrawables(null, null, null, null);
			break;
		default:
			break;
		}
		
		// Copied to a final local so the click listener can read the holder.
		final ViewHolder finalHolder = holder;
		if(holder.tv_chatcontent != null){
			holder.tv_chatcontent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the introduction web page only when the row's displayed text contains
					// "使用说明".
					String welcome_info = finalHolder.tv_chatcontent.getText().toString();
					if(welcome_info.contains("使用说明")){
						Intent introudce = new Intent(mActivity,MyWebActivity.class);
						introudce.putExtra("type","introduce");
						mActivity.startActivity(introudce);
					}
				}
			});
			// Same delete flow as a long press elsewhere: confirming passes the bound position to
			// the listener.
			holder.tv_chatcontent.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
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
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
		}
		// These buttons exist only on apply-request rows. Each sends the message and an action
		// string, "apply_ok" or "apply_cancel", to the listener.
		if(holder.btn_ok != null){
			holder.btn_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.sendMsg(msg, "apply_ok");
				}
			});
		}
		if(holder.btn_cancel != null){
			holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.sendMsg(msg, "apply_cancel");
				}
			});
		}
		return convertView;
	}

	private void getInstructionFormNetwork(){
	}

	private void openNewsActivityV2(String newsId, String title) {
	}

	/**
	 * A null argument leaves the rows unchanged. An empty list clears every row.
	 */
	public void refresh(List<Message> mListContacts) {
		if(mListContacts != null ){
			mListContact.clear();
			mListContact.addAll(mListContacts);
			notifyDataSetChanged();
		}

		
	}
	/**
	 * Heart-rate warnings reuse the SOS layout. Unlisted types fall back to the battery layout,
	 * and so does SYS_APPLY_REQUEST_RESULT's neighbour default. Any change here must match the ids
	 * in getItemViewType.
	 */
	@SuppressLint("InflateParams")
	private View createViewByMessage(Message message,int position) {
		View view = null;
		switch (message.getMessage_type()) {
		case MessageType.SYSTEM_MSG:
			view = mInflater.inflate(R.layout.item_row_received_message,null);
			break;
		case MessageType.SYS_APPLY_REQUEST:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_apply,null);
			break;
		case MessageType.SYS_APPLY_REQUEST_RESULT:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_location_enter,null);
			break;
		case MessageType.SYS_SOS:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_sos,null);
			break;
		case MessageType.SYS_LOCATION:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_location,null);
			break;
		case MessageType.SYS_WELCOME:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg,null);
			break;
		case MessageType.SYS_BETTRATY:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_battery,null);
			break;
		case MessageType.SYS_HEART_RATE_WARNING:
			view = mInflater.inflate(R.layout.listview_item_row_sys_msg_receive_sos,null);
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
	 * The four apply fields are set only for apply-request rows. On other rows they stay null, and
	 * getView checks for null before using them.
	 */
	static class ViewHolder {
		public RoundedImageView nriv_userhead;
		public TextView tv_chatcontent;
		public TextView timestamp;

		public Button btn_cancel;
		public Button btn_ok;
		public TextView tv_top;
		public TextView tv_middle;
	}

	/**
	 * Returns ids 0 to 8. Each must stay below getViewTypeCount, and rows with the same id must
	 * share a layout, because ListView recycles views by this id.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = -1;
		if(mListContact.size()>0){
			Message message = mListContact.get(position);
			switch (message.getMessage_type()) {
			case MessageType.SYSTEM_MSG:
				type = 0;
				break;
			case MessageType.SYS_APPLY_REQUEST:
				type = 4;
				break;
			case MessageType.SYS_APPLY_REQUEST_RESULT:
				type = 5;
				break;
			case MessageType.SYS_SOS:
				type = 1;
				break;
			case MessageType.SYS_LOCATION:
				type = 3;
				break;
			case MessageType.SYS_WELCOME:
				type = 6;
				break;
			case MessageType.SYS_BETTRATY:
				type = 2;
				break;
			case MessageType.SYS_HEART_RATE_WARNING:
				type = 7;
				break;
			default:
				type = 8;
				break;
			}
		}
		return type;
	}
	/**
	 * Must be greater than the largest id from getItemViewType, which is currently 8.
	 */
	@Override
	public int getViewTypeCount() {
		return 10;
	}
}
