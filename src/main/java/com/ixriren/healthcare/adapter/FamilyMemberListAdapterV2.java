/*
 * Feeds a ListView with FamilyMember rows. Members whose is_manage is "1" get a manager layout,
 * and the rest get a plain member layout. getView reuses a recycled row when one is passed in,
 * keeping its view lookups in a ViewHolder stored as the view's tag. It then fills in the
 * nickname, the phone and a head icon chosen by sex. The constructor keeps the list it is given,
 * and refresh rewrites that list in place.
 */
package com.ixriren.healthcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entitydb.FamilyMember;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.L;

import java.util.ArrayList;
import java.util.List;

// 家庭成员首页列表适配器
public class FamilyMemberListAdapterV2 extends BaseAdapter {

    private Context mcontext;
    private String userId;
    private LayoutInflater mInflater;
    /**
     * The constructor stores the caller's list itself, not a copy. refresh therefore changes the
     * caller's list too, and the caller's own edits appear after the next notifyDataSetChanged.
     */
    public List<FamilyMember> mFamilyList;

    public FamilyMemberListAdapterV2(Context context, List<FamilyMember> familyList) {
        mInflater = LayoutInflater.from(context);
        mFamilyList = familyList;
        mcontext = context;
        userId=BaseApplication.getUserInfo().userID;
    }

    @Override
    public int getCount() {
        return mFamilyList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mFamilyList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Keeps the three views found in a row, so a recycled row skips findViewById.
     */
    public final class ViewHolder {
        public ImageView family_member_iv_head;
        public TextView family_member_iv_name;
        public TextView family_member_iv_phone;
    }

    @Override
    public int getItemViewType(int position) {
        return mFamilyList.get(position).equals("1") ? 0 : -1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        L.e("getView:"+position);

        // A new row is inflated only when no recycled view is passed in. Its holder is saved as
        // the tag and read back when the row is reused.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = createViewByPosition(position);
            holder.family_member_iv_name = (TextView) convertView.findViewById(R.id.tv_item_family_member_name);
            holder.family_member_iv_phone = (TextView) convertView.findViewById(R.id.tv_item_family_member_phone);
            holder.family_member_iv_head = (ImageView) convertView.findViewById(R.id.nriv_item_userhead);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        FamilyMember temp = mFamilyList.get(position);
        // Nicknames longer than five characters are cut to five plus "...", so "Grandmother"
        // becomes "Grand...". An empty nickname shows a fixed label instead.
        if (!CMethod.isEmpty(temp.getNick_name())) {
            String nike_name = temp.getNick_name();
            if (nike_name.length() > 5) {
                nike_name = nike_name.substring(0, 5) + "...";
            }
            holder.family_member_iv_name.setText(nike_name);
        } else {
            holder.family_member_iv_name.setText("家人");
        }
        // An empty phone shows a fixed placeholder text.
        if (!CMethod.isEmpty(temp.getPhone())) {
            holder.family_member_iv_phone.setText(temp.getPhone());

        } else {
            holder.family_member_iv_phone.setText("未填写");
        }
        // An empty sex falls back to the male icon. Otherwise "1" picks the male icon and any
        // other value the female icon.
        if (CMethod.isEmpty(temp.getSex())) {
            holder.family_member_iv_head.setImageResource(R.mipmap.img_my_detail_head_icon_male);

        } else {
            holder.family_member_iv_head.setImageResource(temp.getSex().equals("1") ? R.mipmap.img_my_detail_head_icon_male : R.mipmap.img_my_detail_head_icon_female);
        }


        return convertView;
    }

    /**
     * Picks the layout from the member at this position: is_manage equal to "1" selects
     * item_family_manager_v2, and any other value selects item_family_member_v2. The view is
     * inflated without a parent.
     */
    private View createViewByPosition(int position) {

        int resId;

        FamilyMember temp = mFamilyList.get(position);
        if (temp.is_manage.equals("1")) {
            resId = R.layout.item_family_manager_v2;
        } else {
            resId = R.layout.item_family_member_v2;

        }
        return mInflater.inflate(resId, null);
    }

    public void refresh(List<FamilyMember> mFamilyList) {

        // The rows are copied before the list is cleared, so the argument may be the adapter's own
        // list.
        List<FamilyMember> rows = new ArrayList<>(mFamilyList);
        this.mFamilyList.clear();
        this.mFamilyList.addAll(rows);
        this.notifyDataSetChanged();
    }

}
