/*
 * Manages the safe fences of the AgedUser passed as "key_safe_frence". It loads them through
 * SafeFenceUtils, shows one text row per fence, adds or edits a fence through a dialog, and
 * deletes one on long press. The load, add, edit and delete calls all share the single refresh
 * listener, so each server answer replaces the whole list. The fences list and the adapter rows
 * are kept parallel by index, so a clicked row position maps straight to its entity.
 */
package com.ixriren.healthcare.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.SafeFenceData;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.ListListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.SafeFenceUtils;
import com.ixriren.healthcare.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 老人（key_safe_frence）的安全围栏：列表、添加、点击编辑、长按删除
 */
public class SafeFenceListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The radius in metres that prefills a new fence. It also replaces an entered radius of zero
     * or less when saving.
     */
    private static final int DEFAULT_RADIUS = 500;

    private AgedUser agedUser;
    /**
     * Holds the fences in the same order as the adapter rows. The click handlers index it by row
     * position.
     */
    private final List<SafeFenceData.SafeListEntity> fences = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * The shared result handler. On success it clears both lists and refills them in the same
     * order, and null data leaves them empty. For example, a fence titled "Home" at "A Street"
     * with radius 500 shows as "Home\nA Street  半径500米". On error the current list is kept and the
     * message is toasted.
     */
    private final ListListener<SafeFenceData.SafeListEntity> refresh = new ListListener<SafeFenceData.SafeListEntity>() {
        @Override
        public void onSuccess(List<SafeFenceData.SafeListEntity> data) {
            fences.clear();
            adapter.clear();
            if (data != null) {
                fences.addAll(data);
                for (SafeFenceData.SafeListEntity fence : data) {
                    adapter.add(fence.getTitle() + "\n" + fence.getAddr() + "  半径" + fence.getRadius() + "米");
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(String msg) {
            T.s(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_fence_list);
        // Every network call and dialog below reads this user's id or location, so the extra must
        // carry an AgedUser.
        agedUser = (AgedUser) getIntent().getSerializableExtra("key_safe_frence");
        ((TextView) findViewById(R.id.tv_middle)).setText("安全围栏");
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.btn_fence_add).setOnClickListener(this);
        ListView lvFence = (ListView) findViewById(R.id.lv_fence);
        // The adapter owns a fresh backing list, so adapter.clear() and adapter.add() in refresh
        // change what the ListView shows.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvFence.setAdapter(adapter);
        lvFence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editFence(fences.get(position));
            }
        });
        lvFence.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                deleteFence(fences.get(position));
                return true;
            }
        });
        SafeFenceUtils.getSafeFenceListFromNetWork(this, agedUser.getAged_user_id(), refresh);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            Finish();
        } else {
            // Any click other than the back arrow is the add button, which opens the dialog in add
            // mode.
            editFence(null);
        }
    }

    /**
     * 添加(fence 为 null)或编辑一个围栏；中心是老人最近的位置，没有时用手机的位置
     */
    private void editFence(final SafeFenceData.SafeListEntity fence) {
        // The form is built in code with three stacked fields: title, address and a numeric-only
        // radius.
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText etTitle = new EditText(this);
        etTitle.setHint("围栏名称");
        final EditText etAddr = new EditText(this);
        etAddr.setHint("地址");
        final EditText etRadius = new EditText(this);
        etRadius.setHint("半径(米)");
        etRadius.setInputType(InputType.TYPE_CLASS_NUMBER);
        form.addView(etTitle);
        form.addView(etAddr);
        form.addView(etRadius);
        if (fence != null) {
            etTitle.setText(fence.getTitle());
            etAddr.setText(fence.getAddr());
            // Edit mode prefills all three fields from the fence, turning the int radius into text
            // by concatenation.
            etRadius.setText("" + fence.getRadius());
        } else {
            // Add mode prefills the aged user's address and the default radius, and leaves the
            // title empty.
            etAddr.setText(agedUser.getAddress());
            etRadius.setText("" + DEFAULT_RADIUS);
        }
        new AlertDialog.Builder(this).setTitle(fence == null ? "添加围栏" : "编辑围栏").setView(form)
                .setPositiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String title = etTitle.getText().toString().trim();
                        // The positive button has already dismissed the dialog, so an empty title
                        // only shows a toast and the entered values are gone.
                        if (CMethod.isEmpty(title)) {
                            T.s("请输入围栏名称");
                            return;
                        }
                        // A radius of zero or below becomes the default. For example, "0" is saved
                        // as 500.
                        int radius = CMethod.parseInt(etRadius.getText().toString());
                        if (radius <= 0) {
                            radius = DEFAULT_RADIUS;
                        }
                        String addr = etAddr.getText().toString().trim();
                        String id = agedUser.getAged_user_id();
                        if (fence == null) {
                            // A new fence is centred on the aged user's stored coordinates unless
                            // CMethod.isEmptyPoi reports the latitude as empty. In that case
                            // CMethod.getLatAndLng() is used. The typed address does not move the
                            // centre.
                            LatLng center = CMethod.isEmptyPoi(agedUser.getLatDouble())
                                    ? CMethod.getLatAndLng() : new LatLng(agedUser.getLatDouble(), agedUser.getLngDouble());
                            SafeFenceUtils.addSafeFenceListToNetWork(SafeFenceListActivity.this, id, center.latitude,
                                    center.longitude, radius, title, addr, refresh);
                        } else {
                            // Editing keeps the fence's stored centre, sends only the new radius,
                            // title and address, and identifies the fence by its id.
                            SafeFenceUtils.editSafeFenceListToNetWork(SafeFenceListActivity.this, id, fence.getLatitude(),
                                    fence.getLongitude(), radius, title, addr, fence.getId(), refresh);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Asks for confirmation by fence title. On confirm it deletes by aged user id and fence id,
     * and the refresh listener reloads the rows.
     */
    private void deleteFence(final SafeFenceData.SafeListEntity fence) {
        new AlertDialog.Builder(this).setTitle("删除围栏").setMessage("确定删除“" + fence.getTitle() + "”吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SafeFenceUtils.DeleteSafeFenceListToNetWork(SafeFenceListActivity.this, agedUser.getAged_user_id(),
                                fence.getId(), refresh);
                    }
                }).setNegativeButton("取消", null).show();
    }
}
