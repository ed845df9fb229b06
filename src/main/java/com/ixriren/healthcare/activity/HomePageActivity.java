/*
 * Collects a phone number, asks the server whether it is registered, and opens the login screen
 * for a registered number or the registration screen otherwise. The number field is filled from
 * the intent extra "intent_extra_phone" or, failing that, from the number LastLoginUtils last
 * saved; each server check saves the checked number back there. The same screen also handles
 * picture results: a camera or gallery image is prepared and uploaded off the UI thread through
 * qiNiuUtils, and a successful upload passes its file name to updateProfile. Pending file
 * downloads are paused when the screen is destroyed.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.constant.RequestCode;
import com.ixriren.healthcare.dialog.DownLoadDialog;
import com.ixriren.healthcare.entitydb.AppInfo;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.ImageUtils;
import com.ixriren.healthcare.utils.InputMethodUtils;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.LoadingDialog;
import com.ixriren.healthcare.utils.MoveDataUtils;
import com.ixriren.healthcare.utils.PhoneSPUtils;
import com.ixriren.healthcare.utils.QiNiuUtils;
import com.ixriren.healthcare.utils.T;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.FileDownloader;

public class HomePageActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private Button homepage_btn_add_ixriren;
    private ImageView homepage_iv_deletephone;
    private EditText homepage_edit_phone;
    private LoadingDialog loadingDialog;
    private QiNiuUtils qiNiuUtils;
    private PhoneSPUtils phoneSPUtils;
    private DownLoadDialog downLoadDialog;
    private int clicl_index = 0;
    private String phone;
    private String enStr = "";
    private String deStr = "";
    private String openTag = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        openTag = getIntent().getStringExtra("open_splash_tab");
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_extra_phone")) {
            this.phone = intent.getStringExtra("intent_extra_phone");
        }
        this.phoneSPUtils = new PhoneSPUtils(this);
        // Both helpers are created before initView and any click, because the server check shows
        // loadingDialog as soon as the button is tapped.
        this.loadingDialog = new LoadingDialog(this);
        VersionUpdate();
        initView();
        // Must exist before any onActivityResult upload, since uploadImage calls it from its
        // worker thread.
        qiNiuUtils = new QiNiuUtils(this);
    }

    private void VersionUpdate() {
    }

    protected void onDestroy() {
        super.onDestroy();
        // Pauses every FileDownloader task and removes the downLoadDialog status listener so no
        // callback reaches this screen once it is gone.
        FileDownloader.pauseAll();
        FileDownloader.unregisterDownloadStatusListener(downLoadDialog);
    }

    private void initView() {
        homepage_btn_add_ixriren = findViewById(R.id.homepage_btn_add_ixriren);
        homepage_iv_deletephone = findViewById(R.id.homepage_iv_deletephone);
        homepage_edit_phone = findViewById(R.id.homepage_edit_phone);
        homepage_edit_phone.addTextChangedListener(this);
        homepage_btn_add_ixriren.setOnClickListener(this);
        homepage_iv_deletephone.setOnClickListener(this);
        LastLoginUtils utils = new LastLoginUtils(this);
        // A phone handed in by the intent comes before the last saved one.
        phone = CMethod.isEmpty(phone) ? utils.getPhone() : phone;
        // Only a non-empty, non-zero number is shown; the cursor goes to its end, so an 11-digit
        // number leaves the selection at 11.
        if (!CMethod.isEmptyOrZero(phone)) {
            homepage_edit_phone.setText(phone);
            homepage_edit_phone.setSelection(phone.length());
        }
    }

    public void onClick(View v) {
        // A second tap arriving too soon after the first is dropped, so one press cannot send two
        // server checks.
        if (CMethod.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.homepage_btn_add_ixriren://老年人：判断手机号是否注册过，未注册：跳注册页面，注册过：跳登录页面
                // Closes the keyboard before validating, so the toast and the next screen are not
                // covered.
                InputMethodUtils.closeInputMethod(this, homepage_edit_phone);
                String string_phone = homepage_edit_phone.getText().toString();
                // Checks run in order: number format first, then connectivity, and only then the
                // network request.
                if (! CMethod.isPhoneNumber(string_phone)) {
                    T.s("请正确输入手机号码");
                } else if (CMethod.isNet(this)) {
                    getRegisterStateHasMoveData(string_phone);
                } else {
                    T.s("网络不给力");
                }
                break;
            case R.id.homepage_iv_deletephone://删除手机号
                // Clearing the text also triggers afterTextChanged, which hides this delete icon.
                homepage_edit_phone.setText("");
                break;
        }
    }

    /**
     * Tries one map app by package name with a route URI, falls back to a second map app through
     * an intent URI, and only logs a message when neither is installed.
     */
    private void openGD() {
        try {
            if (CMethod.isInstallByread("com.autonavi.minimap")) {
                Intent i = new Intent();
                i.addCategory(Intent.CATEGORY_DEFAULT);
                i.setData(Uri.parse("androidamap" + "://route?sourceApplication=com.ixriren.healthcare" + "&slat=39.997095&slon=116.480234&sname=我&dlat=39.934441&dlon=116.454475&dname=宝贝&dev=0&m=0&t=1"));
                i.setPackage("com.autonavi.minimap");
                startActivity(i);
            } else if (CMethod.isInstallByread("com.baidu.BaiduMap")) {
                // Intent.getIntent parses the whole URI string and throws URISyntaxException on
                // malformed text, which the catch below only prints.
                Intent intent = Intent.getIntent("intent://map/direction?" + "origin=latlng:" + "39.98871,116.43234|name:天安门" + "&destination=" +
                        "三里屯太古里O&src=com.ixriren.healthcare&mode=driving\u00aeion=北京&" + "referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent);
            } else {
                L.e("请您安装高德/百度地图客户端后再次尝试");
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    private void uploadPic() {
        // The same picture dialog is reopened from onActivityResult when a capture or pick is
        // cancelled.
        DialogUtils.uploadPicDialog(this);
    }

    private void getRegisterState(String... params) {}

    private void getRegisterStateHasMoveData(final String user_name) {
        // The dialog shown here is dismissed by each of the three callbacks below, so it cannot
        // stay up after the request ends.
        loadingDialog.show();
        MoveDataUtils.checkuser(user_name, new HttpClientListener() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    // A "result" of "1" means the number is registered and leads to LoginActivity;
                    // any other value leads to RegisterActivity. A reply without that key throws
                    // JSONException and ends in the error toast instead of navigating.
                    String index = (String) object.get("result");
                    LastLoginUtils utils = new LastLoginUtils(HomePageActivity.this);
                    // The number is saved before navigating, whatever the outcome, so the next
                    // launch prefills it.
                    utils.setPhone(user_name);
                    Intent intent_login = new Intent();
                    if (index.equals("1")) {
                        intent_login.setClass(HomePageActivity.this, LoginActivity.class);
                    }
                    else {
                        intent_login.setClass(HomePageActivity.this, RegisterActivity.class);
                    }
                    // LoginActivity reads the number back from this same extra key.
                    intent_login.putExtra("intent_extra_phone", user_name);
                    startActivity(intent_login);
                } catch (JSONException e) {
                    e.printStackTrace();
                    T.s("网络错误，请稍后再试");
                }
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
    public void afterTextChanged(Editable s) {
        // The delete icon is visible only while the field holds at least one character.
        if (s.toString().equals("")) {
            homepage_iv_deletephone.setVisibility(View.GONE);
        }
        else {
            homepage_iv_deletephone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imagepath = "";
        switch (requestCode) {
            // A camera result reads the image from the shared temp path held by AppInfo; a
            // cancelled capture reopens the picture dialog.
            case RequestCode.TAKE_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    imagepath = AppInfo.getInstace().getCameraTempPath();
                    uploadImage(imagepath);
                }
                else {
                    DialogUtils.uploadPicDialog(this);
                }
                break;
            case RequestCode.TAKE_FROM_PHOTO:
                if (resultCode == RESULT_OK) {
                    // A gallery result without a data URI is ignored; otherwise the URI is turned
                    // into a file path first.
                    if (data.getData() != null) {
                        imagepath = ImageUtils.getPathFromUri(this, data.getData());
                        uploadImage(imagepath);
                    }
                }
                else {
                    DialogUtils.uploadPicDialog(this);
                }
                break;
        }
    }

    private void uploadImage(final String imagepath) {
        L.e(imagepath);
        // Preparing and uploading the image run on a new thread to keep that work off the UI
        // thread.
        new Thread(new Runnable() {
            public void run() {
                String path = ImageUtils.handleUploadImage(HomePageActivity.this, imagepath, 100);
                // When handleUploadImage returns null, nothing is uploaded and no callback fires.
                if (path != null) {
                    qiNiuUtils.uploadImage(path, new QiNiuUtils.ProgressHandler() {
                        @Override
                        public void progress(double percent) {
                            // The fraction is scaled for the log, so a percent of 0.42 prints as
                            // 42.0%.
                            L.d("上传图片进度 ： " + (percent * 100) + "%");
                        }
                    }, new QiNiuUtils.UploadHandler() {
                        @Override
                        public void ok(String filename) {
                            try {
                                // The uploaded file name is the only input updateProfile receives;
                                // a JSONException from it is printed and dropped.
                                updateProfile(filename);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(String err) {
                            L.e(err);
                            // On upload failure the error is logged and the loading dialog is
                            // dismissed.
                            loadingDialog.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    private void updateProfile(String filename) throws JSONException {
        L.e("更新用户资料");
    }
}
