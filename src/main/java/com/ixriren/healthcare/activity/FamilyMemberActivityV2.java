/*
 * Shows one aged user's card and the family members linked to that user, and lets the current
 * manager hand the manager role to another member. onCreate reads the AgedUser from the intent
 * and, only when it is present, fills the card and posts a list request. The response is saved
 * through FamilyMemberUtils, reordered so members with manage flag "1" come first, and put into
 * the ListView adapter. Tapping another member's row opens a confirm dialog whose ok path calls
 * AgedUserUtils.transferPermision and then reloads the list. The FamilyDialogListener callbacks
 * act on entity_familyMember, the last row tapped, so a row must be tapped before onManger or
 * onDelete run.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.adapter.FamilyMemberListAdapterV2;
import com.ixriren.healthcare.cviews.RoundedImageView;
import com.ixriren.healthcare.entity.FamilyMemberData;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.entitydb.FamilyMember;
import com.ixriren.healthcare.listener.FamilyDialogListener;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.listener.SimpleClickListener;
import com.ixriren.healthcare.listener.unBindResultListener;
import com.ixriren.healthcare.utils.AgedUserUtils;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.FamilyMemberUtils;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMemberActivityV2 extends BaseActivity implements View.OnClickListener,FamilyDialogListener {

	@Bind(R.id.iv_left)ImageView ivLeft;
	@Bind(R.id.tv_left_2)TextView tvLeft2;
	@Bind(R.id.tv_middle)TextView tvMiddle;
	@Bind(R.id.tv_right)TextView tvRight;
	@Bind(R.id.iv_right)ImageView ivRight;
	@Bind(R.id.layout_title)RelativeLayout layoutTitle;
	@Bind(R.id.nriv_older_userhead)RoundedImageView nrivOlderUserhead;
	@Bind(R.id.tv_older_name)TextView tvOlderName;
	@Bind(R.id.tv_older_phone)TextView tvOlderPhone;
	@Bind(R.id.family_member_lv_content)ListView familyMemberLvContent;

	private FamilyMemberListAdapterV2 adapter;
	
	private LoadingDialog loadingDialog;
	
	private AgedUser agedUser;
	
	/**
	 * Row picked by the last item click; the dialog callbacks and the grant and remove requests
	 * read its user id.
	 */
	private FamilyMember entity_familyMember;

	/**
	 * Flipped on every successful turnOverPermission response.
	 */
	boolean isManager=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_v2);
		
		ButterKnife.bind(this);
		
		loadingDialog=new LoadingDialog(this);

		
		// When the extra is absent this is null, and the guard below skips both the card and the
		// network load.
		agedUser = (AgedUser) getIntent().getSerializableExtra("aged_user_key");

		initView();
		bindListener();
		if(agedUser!=null){
			initCard();
			getFamilyMemberListFromNetWork(0);
		}
	}
	
	private void initCard() {
		// Sex 1 picks the boy head image; any other value picks the girl image.
		if (agedUser.getSex() == 1)
			nrivOlderUserhead.setImageResource(R.mipmap.head_image_boy);
		else
			nrivOlderUserhead.setImageResource(R.mipmap.head_image_girl);

		// An empty name or phone is shown as three dashes rather than left blank.
		if (CMethod.isEmpty(agedUser.getReal_name()))
			tvOlderName.setText("---");
		else
			tvOlderName.setText(agedUser.getReal_name());

		if (CMethod.isEmpty(agedUser.getPhone()))
			tvOlderPhone.setText("---");
		else
			tvOlderPhone.setText(agedUser.getPhone());
	}
	/**
	 * Builds ten sample members: the first has manage flag "1", the rest "2", and each phone
	 * number gets the index appended, so i=3 gives 13800000003.
	 */
	private void initFamilyList() {
		List<FamilyMember> l=new ArrayList<FamilyMember>();
		for(int i=0;i<10;i++){
			FamilyMember temp =new FamilyMember();
			if(i==0)
			{
				temp.setIs_manage("1");
			}
			else 
			{
				temp.setIs_manage("2");
			}
			temp.setPhone("1380000000"+i);
			temp.setNick_name("张三");
			l.add(temp);
		}
		
		adapter =new  FamilyMemberListAdapterV2(this, l);
		familyMemberLvContent.setAdapter(adapter);
		
	}

	private void initView() {
		tvMiddle.setText("家庭成员");
		ivLeft.setImageResource(R.drawable.title_goback_selector);
    }
	
	private void bindListener() {
		ivLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			Finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.Finish();
	}
	
	/**
	 * tag is handed on unchanged to getOrderedMember and setFamilyMemberListView, neither of which
	 * branches on it. Callers pass 0 for a normal load and 1 after a role change.
	 */
	private void getFamilyMemberListFromNetWork(final int tag) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("aged_user_id", agedUser.getAged_user_id());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"theAgedControl/familyMemberList.do", jsonObject,
				new HttpClientListener() {
					@Override
					public void onSuccess(String result) {
						Gson gson = new Gson();
						FamilyMemberData fromJson = gson.fromJson(result,
								FamilyMemberData.class);
						List<FamilyMember> familyMembers = fromJson
								.getFamilyList();
						// Every member gets the aged user's id as its older id and also as its own
						// id. Only for the id, an empty aged id is replaced by "00".
						for (int i = 0; i < familyMembers.size(); i++) {
							familyMembers.get(i).setOlder_id(
									agedUser.getAged_user_id());
							String s = CMethod.isEmpty(agedUser.getAged_user_id()) ? "00" : agedUser.getAged_user_id();
							familyMembers.get(i).setId(s);
						}
						// Saves the list under the aged user's id before it is shown, so refreshDB
						// can read it back later.
						FamilyMemberUtils.refreshDB(familyMembers,
								agedUser.getAged_user_id());
						getOrderedMember(familyMembers,tag);
					}

					@Override
					public void onFailure(String result) {
						T.s(result);
					}

					@Override
					public void onError() {
						loadingDialog.dismiss();
					}
				});
	}
	
	/**
	 * Moves every member with manage flag "1" to the front. Because managers are inserted at index
	 * 0, their order is reversed: input [A(2), B(1), C(1)] becomes [C, B, A]. An empty list
	 * returns without touching the view. Each manage flag must be non-null, since equals is called
	 * on it.
	 */
	private void getOrderedMember(List<FamilyMember> familyMembers,int tag) {
		if (familyMembers.size() > 0) {
			List<FamilyMember> target = new ArrayList<>();
			for (int i = 0; i < familyMembers.size(); i++) {
				if (familyMembers.get(i).getIs_manage().equals("1")) {
					target.add(0,familyMembers.get(i));
				} else {
					target.add(familyMembers.get(i));
				}
			}
			
			setFamilyMemberListView(target,tag);
		}
	}
	
	private void setFamilyMemberListView(final List<FamilyMember> familyList,int tag) {
		
		// A new adapter is created when there is none yet or the current one has no rows;
		// otherwise the existing adapter is refreshed with the new list.
		if (adapter == null || adapter.mFamilyList.size() == 0) {
			adapter = new FamilyMemberListAdapterV2(this, familyList);
			familyMemberLvContent.setAdapter(adapter);
		} else {
			adapter.refresh(familyList);
		}
		// Set again on every refresh, replacing the previous listener.
		familyMemberLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("ResourceType")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Taps that CMethod.isFastDoubleClick reports as fast repeats are ignored.
				if (!CMethod.isFastDoubleClick()) {
	
					entity_familyMember = (FamilyMember) adapter.getItem(position);
					// Tapping the current user's own row does nothing. Other rows open the
					// transfer dialog only when agedUser reports the current user as manager.
					if (!entity_familyMember.getUser_id().equals(BaseApplication.getUserInfo().userID)) {
						if (agedUser.isManger()) {
							DialogUtils.removeManagerDialog(FamilyMemberActivityV2.this, new SimpleClickListener() {

								@Override
								public void cancle() {

								}

								@Override
								public void ok() {
									// Arguments in order: the current user's id, the aged user's
									// id, then the member who receives the role.
									AgedUserUtils.transferPermision(BaseApplication.getUserInfo().getUserID(),agedUser.getAged_user_id(),entity_familyMember.getUser_id(),new unBindResultListener() {
										
										@Override
										public void onResp(String result) {
											// The role has been handed over: no more transfers from here.
											agedUser.setIs_manage(0);
											// Reloads from the network so the list shows the new
											// manager first.
											getFamilyMemberListFromNetWork(1);
											T.s("转移成功");
										}
										
										@Override
										public void onError(String errMsg) {
											T.s(errMsg);											
										}
									});
								}
									
							});
						}else
							T.s("您不是管理员");
					}
				}
			}
		});
	}
	
	/*转移管理员*/
	private void grantedManagerPermissions() {
		// Posts the current user, the tapped member and the aged user; each of the three outcomes
		// dismisses the loading dialog shown here.
		loadingDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", BaseApplication.getUserInfo().userID);
			jsonObject.put("trunOver_user_id", entity_familyMember.getUser_id());
			jsonObject.put("aged_user_id", agedUser.getAged_user_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"theAgedControl/turnOverPermission.do", jsonObject,
				new HttpClientListener() {

					@Override
					public void onSuccess(String result) {
						loadingDialog.dismiss();
						isManager=!isManager;
						T.s("操作成功！");
						// On success, sends the watch-list refresh and then reloads the member
						// list.
						sendRefreshWatchListReceiver();
						getFamilyMemberListFromNetWork(1);
					}

					@Override
					public void onFailure(String result) {
						loadingDialog.dismiss();
						T.s(result);
					}

					@Override
					public void onError() {
						loadingDialog.dismiss();
					}
				});
	}
	
	/***
	 * 解除家庭成员绑定
	 */
	private void removeOtherFamilyMember() {
		// friend_id carries the aged user's id and unbind_id the tapped member's id. On success
		// the member is deleted locally, and refreshDB redraws the list from the stored data.
		loadingDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("friend_id", agedUser.getAged_user_id());
			jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
			jsonObject.put("unbind_id", entity_familyMember.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API,
				"apiUserRelationControl/deleteRelation.do", jsonObject,
				new HttpClientListener() {

					@Override
					public void onSuccess(String result) {
						loadingDialog.dismiss();
						FamilyMemberUtils.deleteMember(entity_familyMember);
						refreshDB();

					}

					@Override
					public void onFailure(String result) {
						loadingDialog.dismiss();
						T.s(result);
					}

					@Override
					public void onError() {
						loadingDialog.dismiss();
					}
				});
	}
	
	/***
	 * 刷新数据库并显示
	 */
	private void refreshDB() {
		// Falls back to a network load when nothing is stored, for example after the last stored
		// member was deleted; otherwise the stored list is reordered and shown.
		List<FamilyMember> familyMemberList = FamilyMemberUtils
				.getFamilyMemberListFromDB(agedUser.getAged_user_id());
		if (familyMemberList == null || familyMemberList.size() == 0) {
			getFamilyMemberListFromNetWork(0);
		} else {
			getOrderedMember(familyMemberList,0);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onEditRelation() {
		// Opens FamilySelectActivity with the same AgedUser under "aged_user_key" and
		// isFromFamilyMember set to true.
		Intent intent = new Intent(FamilyMemberActivityV2.this,
				FamilySelectActivity.class);
		// 创建Bundle
		Bundle mBundle = new Bundle();
		// 放入数据
		mBundle.putSerializable("aged_user_key", agedUser);
		intent.putExtra("isFromFamilyMember", true);
		// 放入Intent
		intent.putExtras(mBundle);
		// 调用startActivity
		startActivity(intent);
	}

	@Override
	public void onManger() {
		grantedManagerPermissions();
	}

	@Override
	public void onDelete() {
		removeOtherFamilyMember();
	}

	@Override
	public void cancle() {
		
	}
}
