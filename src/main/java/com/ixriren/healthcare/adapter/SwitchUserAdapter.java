/*
 * Lists AgedUser entries in a ListView, each row with a name button, a phone button and a sex
 * colour mark. Tapping the name calls the listener's onSwitch with the row position, and tapping
 * the phone calls onUpdateInfo. Rows are filled from a list that refresh replaces in place.
 */
package com.ixriren.healthcare.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entitydb.AgedUser;
import com.ixriren.healthcare.listener.SwitchResultListener;
import com.ixriren.healthcare.utils.CMethod;

import java.util.ArrayList;
import java.util.List;

public class SwitchUserAdapter extends BaseAdapter {


    /**
     * Starts empty. The list constructor swaps in the caller's list, and refresh then edits that
     * list in place.
     */
    private List<AgedUser> agedUsers = new ArrayList<>();

    private Activity mActivity;
    private SwitchResultListener listener;

    static class ViewHolder {
        public Button btn_user_name;
        public Button btn_user_phone;
        public ImageView iv_user_sex;
    }
    /**
     * Starts with an empty list that refresh fills. Only this constructor sets the listener; without
     * one the buttons do nothing.
     */
    public SwitchUserAdapter(Activity mActivity, SwitchResultListener listener){
        this.mActivity = mActivity;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public SwitchUserAdapter(Activity mActivity, List<AgedUser> agedUsers) {
        this.mActivity = mActivity;
        this.agedUsers = agedUsers;
    }

    @Override
    public int getCount() {
        return agedUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return agedUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the row's id.
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {

        ViewHolder holder;

        AgedUser current_u = agedUsers.get(position);
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.layout_item_user_switch, null);
            holder = new ViewHolder();
            holder.btn_user_name = (Button) convertView
                    .findViewById(R.id.btn_switch_user_name);
            holder.btn_user_phone = (Button) convertView
                    .findViewById(R.id.btn_switch_user_phone);
            holder.iv_user_sex = (ImageView) convertView
                    .findViewById(R.id.iv_switch_user_sex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty real name shows "---".
        if (!CMethod.isEmpty(current_u.getReal_name())){
            holder.btn_user_name.setText(current_u.getReal_name());
        } else {
            holder.btn_user_name.setText("---");
        }
        // The phone button shows the phone number when one is set. Otherwise it shows one fixed
        // text when no watch IMEI is stored, and another when a watch IMEI exists but no phone
        // number.
        if (!CMethod.isEmpty(current_u.getPhone())) {
            holder.btn_user_phone.setText(current_u.getPhone());
        } else if (CMethod.isEmpty(current_u.getWatch_imei())) {
            holder.btn_user_phone.setText("未绑定");
        } else {
            holder.btn_user_phone.setText("未设置手机号");
        }
        if (!CMethod.isEmpty("" + current_u.getSex())) {
            // Sex 1 colours the mark with switch_user_sex_color_mail, and any other value with
            // switch_user_sex_color_femail.
            if (current_u.getSex() == 1) {
                holder.iv_user_sex
                        .setBackgroundResource(R.color.switch_user_sex_color_mail);
            } else {
                holder.iv_user_sex
                        .setBackgroundResource(R.color.switch_user_sex_color_femail);
            }
        }
        // The click handlers are set again on every call, so a recycled row reports its current
        // position rather than the one it was first built for.
        holder.btn_user_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdateInfo(position);
                }

            }
        });
        holder.btn_user_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSwitch(position);
                }

            }
        });

        return convertView;
    }

    public void refresh(List<AgedUser> agedUsers) {
        // A null list is ignored and the current rows stay. The rows are copied before the list is
        // cleared, so the argument may be the adapter's own list.
        if (agedUsers != null) {
            List<AgedUser> rows = new ArrayList<>(agedUsers);
            this.agedUsers.clear();
            this.agedUsers.addAll(rows);
            notifyDataSetChanged();
        }
    }
}
