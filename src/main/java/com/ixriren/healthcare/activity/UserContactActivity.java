/*
 * Lets a manager edit up to ten name and phone slots for an aged user's device and send them to a
 * server. onCreate binds the views and wraps each name and number EditText pair into a
 * UserContactItem in the dictionary list. It then posts a phone_get request whose reply fills
 * those slots by their 1-based number. Tapping the commit icon checks manager rights, reads every
 * slot back, drops incomplete ones, stops on any repeated name or phone, and posts the rest as
 * phoneList to phone_set, closing the page on success. Both load and save treat list index i as
 * slot number i+1.
 */
package com.ixriren.healthcare.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.PhoneBookData;
import com.ixriren.healthcare.entity.UserContactItem;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号码薄设置页
 */
public class UserContactActivity extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.et_user_contact_name_1)
    EditText etUserContactName1;
    @Bind(R.id.et_user_contact_num_1)
    EditText etUserContactNum1;
    @Bind(R.id.et_user_contact_name_2)
    EditText etUserContactName2;
    @Bind(R.id.et_user_contact_num_2)
    EditText etUserContactNum2;
    @Bind(R.id.et_user_contact_name_3)
    EditText etUserContactName3;
    @Bind(R.id.et_user_contact_num_3)
    EditText etUserContactNum3;
    @Bind(R.id.et_user_contact_name_4)
    EditText etUserContactName4;
    @Bind(R.id.et_user_contact_num_4)
    EditText etUserContactNum4;
    @Bind(R.id.et_user_contact_name_5)
    EditText etUserContactName5;
    @Bind(R.id.et_user_contact_num_5)
    EditText etUserContactNum5;
    @Bind(R.id.et_user_contact_name_6)
    EditText etUserContactName6;
    @Bind(R.id.et_user_contact_num_6)
    EditText etUserContactNum6;
    @Bind(R.id.et_user_contact_name_7)
    EditText etUserContactName7;
    @Bind(R.id.et_user_contact_num_7)
    EditText etUserContactNum7;
    @Bind(R.id.et_user_contact_name_8)
    EditText etUserContactName8;
    @Bind(R.id.et_user_contact_num_8)
    EditText etUserContactNum8;
    @Bind(R.id.et_user_contact_name_9)
    EditText etUserContactName9;
    @Bind(R.id.et_user_contact_num_9)
    EditText etUserContactNum9;
    @Bind(R.id.et_user_contact_num_10)
    EditText etUserContactNum10;
    @Bind(R.id.ll_contact_add_root)
    LinearLayout llContactAddRoot;
    /**
     * The caller passes this in under "aged_user_key". Its aged_user_id goes into both requests,
     * and its device id and manage flag decide whether saving is allowed.
     */
    private AgedUser agedUser;
    private LoadingDialog loadingDialog;
    /**
     * Used only to parse the phone_get reply into PhoneBookData.
     */
    private Gson gson=new Gson();
    /**
     * Holds ten slots in slot order once initListView has run. Both the load and the save code
     * index into it, so it must be filled before the phone_get request is sent.
     */
    private List<UserContactItem> dictionary=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contact);
        ButterKnife.bind(this);
        String from_tag=getIntent().getStringExtra("key_class_name");
        agedUser= (AgedUser) getIntent().getSerializableExtra("aged_user_key");
        // "contact" shows the add-contact container and the watch phone book title. Any other
        // value gets the SOS contacts title and leaves the container as the layout defines it.
        if(from_tag.equals("contact")){
            llContactAddRoot.setVisibility(View.VISIBLE);
            tvMiddle.setText("手表通讯录");
        }else{
            tvMiddle.setText("SOS联系人");
        }
        ivLeft.setImageResource(R.drawable.title_goback_selector);
        ivRight.setImageResource(R.mipmap.icon_edit_profile_commit);
        loadingDialog=new LoadingDialog(this);
        //把所有输入框放入集合

        initListView();
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        // The request is sent after initListView, so its reply finds all ten slots already in
        // place.
        getPhoneBookListFromNetWork();

    }

    /**
     * The order of the add calls sets each slot's number, so reordering them would load and save
     * contacts into different boxes.
     */
    private void initListView() {

            UserContactItem item_1=new UserContactItem();
            item_1.setEt_name(etUserContactName1);
            item_1.setEt_value(etUserContactNum1);
            dictionary.add(item_1);

        UserContactItem item_2=new UserContactItem();
        item_2.setEt_name(etUserContactName2);
        item_2.setEt_value(etUserContactNum2);
        dictionary.add(item_2);


        UserContactItem item_3=new UserContactItem();
        item_3.setEt_name(etUserContactName3);
        item_3.setEt_value(etUserContactNum3);
        dictionary.add(item_3);

        UserContactItem item_4=new UserContactItem();
        item_4.setEt_name(etUserContactName4);
        item_4.setEt_value(etUserContactNum4);
        dictionary.add(item_4);

        UserContactItem item_5=new UserContactItem();
        item_5.setEt_name(etUserContactName5);
        item_5.setEt_value(etUserContactNum5);
        dictionary.add(item_5);

        UserContactItem item_6=new UserContactItem();
        item_6.setEt_name(etUserContactName6);
        item_6.setEt_value(etUserContactNum6);
        dictionary.add(item_6);

        UserContactItem item_7=new UserContactItem();
        item_7.setEt_name(etUserContactName7);
        item_7.setEt_value(etUserContactNum7);
        dictionary.add(item_7);

        UserContactItem item_8=new UserContactItem();
        item_8.setEt_name(etUserContactName8);
        item_8.setEt_value(etUserContactNum8);
        dictionary.add(item_8);

        UserContactItem item_9=new UserContactItem();
        item_9.setEt_name(etUserContactName9);
        item_9.setEt_value(etUserContactNum9);
        dictionary.add(item_9);

        UserContactItem item_10=new UserContactItem();
        item_10.setEt_name(etUserContactNum10);
        item_10.setEt_value(etUserContactNum10);
        dictionary.add(item_10);

    }



    /**
     * Asks the server for the saved phone book of this user and aged user. Each returned entry is
     * written into the slot named by its number field, not by its position in the list.
     */
    private void getPhoneBookListFromNetWork() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().userID);
            jsonObject.put("aged_user_id",agedUser.getAged_user_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }



        // The fetch goes to the CODE_API base, while the save in uploadUserPhoneBook uses
        // CODE_CENTER.
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "deviceAndAgedConfigControl/phone_get.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                PhoneBookData bookData=gson.fromJson(result,PhoneBookData.class);
                // A reply without a phone book list leaves the boxes untouched but still dismisses
                // the dialog.
                if(bookData.getPhoneBookList()!=null){
                    List<PhoneBookData.PhoneListEntity> entityList=bookData.getPhoneBookList();
                    // Only the first ten entries in list order are kept, before any number is
                    // looked at. An entry later in the list is dropped even when its number is in
                    // range.
                    if(entityList.size()>dictionary.size()){
                        entityList= entityList.subList(0,dictionary.size());//移除多余的条目
                    }
                    for(int i=0;i<entityList.size();i++){
                        PhoneBookData.PhoneListEntity listEntity=entityList.get(i);
                        // Number "3" gives index 2, the third slot. A number of 0 or above 10
                        // gives an index out of range, and the next check skips that entry.
                        int mPosition=CMethod.parseInt(listEntity.getNumber())-1; //number 1，对应集合中的0
                        if(mPosition<0||mPosition>=dictionary.size()){
                            continue;
                        }
                        try {
                            // An entry missing either its nickname or its phone leaves that slot
                            // as it is, so one box is never filled without the other.
                            if(!CMethod.isEmpty(listEntity.getNickName())&&!CMethod.isEmpty(listEntity.getPhone())){ //数据为空时不做处理
                                UserContactItem item= dictionary.get(mPosition);
                                item.getEt_name().setText(listEntity.getNickName());
                                item.getEt_value().setText(listEntity.getPhone());
                            }
                        } catch (Exception e){
                            L.e(""+mPosition);
                            e.printStackTrace();
                        }

                    }
                }
                loadingDialog.dismiss();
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
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Finish();
    }

    /**
     * Hides the soft keyboard first. Each call then creates a new Timer whose task calls finish()
     * once after 300 ms.
     */
    @Override
    public void Finish() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        TimerTask task = new TimerTask() {
            public void run() {
                UserContactActivity.this.finish();
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 300);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                Finish();
                break;
            case R.id.iv_right:
                // isManager shows its own toast when it refuses, so nothing else happens on
                // refusal.
                if(isManager()){
                    // The dialog is shown before validation, so each early exit below has to
                    // dismiss it; the duplicate branch and the empty-array branch both do.
                    loadingDialog.show("设置电话薄中，请稍后...",5000);
                    JSONArray arr=new JSONArray();
                    for(int i=0;i<dictionary.size();i++){
                        // Slot index i is sent as number i+1, the inverse of the
                        // parseInt(number)-1 used when loading; for example, the fifth box is sent
                        // as "5".
                        int number=i+1;  //number从1开始
                        UserContactItem item=dictionary.get(i);
                        if(item!=null){
                            String send_name;
                            String send_phone;
                            if(CMethod.isEmpty(item.getEt_name().getText().toString().trim())){
                                send_name="";
                            }else{
                                send_name=item.getEt_name().getText().toString().trim();
                            }

                            if(CMethod.isEmpty(item.getEt_value().getText().toString().trim())){
                                send_phone="";
                            }else{
                                send_phone=item.getEt_value().getText().toString().trim();
                            }

                            // A slot is sent only when both its name and its phone pass
                            // CMethod.isEmptyOrZero. A slot with one field filled and the other
                            // blank is left out without a message.
                            if(CMethod.isEmptyOrZero(send_name)||CMethod.isEmptyOrZero(send_phone)){  //如果名称或手机号为空则不会执行下去，取下一条
                                continue;
                            }

                            // A duplicate aborts the whole save, discards any entries already
                            // added to arr, and skips the analytics event below.
                            if(isIdenticalNameOrPhone(i,send_phone,send_name)){
                                T.s("昵称或手机号重复");
                                loadingDialog.dismiss(); //防止出现错误时此层无法隐藏
                                return;
                            }

                            JSONObject obj=new JSONObject();
                            try {
                                obj.put("phone",send_phone);
                                obj.put("nickName",send_name);
                                obj.put("number",""+number);
                                arr.put(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // JSONArray prints "[]" when nothing was added, which happens when no slot
                    // passed the checks above.
                    if(!arr.toString().trim().equals("[]")){
                        uploadUserPhoneBook(arr);
                    }else{  //如果数组中不包含子项，不进行网络请求
                        loadingDialog.dismiss();
                        T.s("请正确填写信息");
                    }
                    // Recorded on every save attempt that passed the permission and duplicate
                    // checks, whether or not a request was sent.
                    MobclickAgent.onEvent(this, "telephone_settings_number");
                }
                break;
        }
    }

    /**
     * Posts the collected entries to phone_set together with the user and aged user ids. On
     * success it closes the activity at once with finish(), without the keyboard hiding and delay
     * that Finish() adds.
     */
    public void uploadUserPhoneBook(JSONArray src){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("user_id",BaseApplication.getUserInfo().userID);
            jsonObject.put("aged_user_id",agedUser.getAged_user_id());
            jsonObject.put("phoneList",src);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_CENTER,"deviceAndAgedConfigControl/phone_set.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                T.s("设置电话簿成功");
                finish();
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

    /**
     * 判断昵称或手机号是否重复
     * @return true 有昵称或手机号重复 false 不重复
     */
    private boolean isIdenticalNameOrPhone(int position,String send_phone,String send_name){
        // Compares the candidate against the current trimmed text of every other slot, including
        // slots that will themselves be skipped. For example, with slot 1 holding "Mom" and "123"
        // and slot 3 holding "Mom" with no phone, saving stops at slot 1 with the duplicate toast.
        boolean isRepeat=false;

        for(int i=0;i<dictionary.size();i++){
            UserContactItem item= dictionary.get(i);  //把当前的昵称/手机号和集合中的每项都对比一遍
            if(item!=null) {
                String s_name = item.getEt_name().getText().toString().trim();
                String s_phone = item.getEt_value().getText().toString().trim();
                // Skipping its own index keeps a slot from matching itself.
                if(position!=i){
                    if(send_phone.equals(s_phone)||send_name.equals(s_name)){
                        isRepeat=true;
                        break;
                    }
                }
            }
        }
        return isRepeat;
    }

    /**
     * Returns true only when a device id is present and is_manage equals 1. An empty device id or
     * an is_manage of 0 shows a toast and returns false, while any other is_manage value returns
     * false with no message.
     */
    private boolean isManager() {
        boolean isManager = false;
        if (CMethod.isEmpty(agedUser.getDevice_id())) {
            T.s("您还未绑定设备");
        } else {
            if (agedUser.getIs_manage() == 0) {
                T.s("没有管理员权限");
            } else if (agedUser.getIs_manage() == 1) {
                isManager = true;
            }
        }
        return isManager;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets all bound view fields back to null through the ViewBinder's unbind.
        ButterKnife.unbind(this);

    }
}
