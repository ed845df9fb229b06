/*
 * Page for choosing the user's relation to the aged user passed in the aged_user_key extra. The
 * list shows DialogUtils.RELATIONS; tapping a row posts that relation, with the user and aged user
 * ids, to updateRelation. The page closes only when the server accepts the update.
 */
package com.ixriren.healthcare.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.HttpClientListener;
import com.ixriren.healthcare.utils.DialogUtils;
import com.ixriren.healthcare.utils.HttpUtils;
import com.ixriren.healthcare.utils.T;
import com.ixriren.healthcare.utils.UrlAddressUrils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择自己与老人（aged_user_key）的关系
 */
public class FamilySelectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AgedUser agedUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_select);
        agedUser = (AgedUser) getIntent().getSerializableExtra("aged_user_key");
        ((TextView) findViewById(R.id.tv_middle)).setText("与老人的关系");
        findViewById(R.id.iv_left).setOnClickListener(this);
        ListView lvRelation = (ListView) findViewById(R.id.lv_family_relation);
        lvRelation.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, DialogUtils.RELATIONS));
        lvRelation.setOnItemClickListener(this);
    }

    /**
     * The back icon is the only view given this listener, so any click closes the page.
     */
    @Override
    public void onClick(View v) {
        Finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the same array the adapter displays, so the chosen row and the
        // sent relation always match.
        final String relation = DialogUtils.RELATIONS[position];
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", BaseApplication.getUserInfo().getUserID());
            jsonObject.put("aged_user_id", agedUser.getAged_user_id());
            jsonObject.put("relation", relation);
        } catch (JSONException e) {
            // A put failure is only logged, and the request is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        HttpUtils.PostDataToWeb(UrlAddressUrils.CODE_API, "theAgedControl/updateRelation.do", jsonObject, new HttpClientListener() {
            @Override
            public void onSuccess(String data) {
                // relation is final so this callback can name the chosen value.
                T.s("已设为" + relation);
                Finish();
            }

            @Override
            public void onError() {
                // Both failure paths leave the page open, so another relation can be tried;
                // onFailure shows the server's message instead.
                T.s("网络不给力");
            }

            @Override
            public void onFailure(String info) {
                T.s(info);
            }
        });
    }
}
