/*
 * Connects the views of the SOS settings layout to the matching fields of a
 * UserSosSettingActivity, and clears them again. bind looks up each of the nine ids in source and
 * casts the view to the field's type. unbind sets the same nine fields back to null.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

public class UserSosSettingActivity$$ViewBinder<T extends com.ixriren.healthcare.activity.UserSosSettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field is filled by a required lookup followed by a cast. A layout without one of these
     * ids, or with a view of another type, makes binding fail, and the quoted string names the
     * field in that failure.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.tv_left_2, "field 'tvLeft2'");
        target.tvLeft2 = finder.castView(view, R.id.tv_left_2, "field 'tvLeft2'");
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
        target.tvMiddle = finder.castView(view, R.id.tv_middle, "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_1, "field 'etUserContactNum1'");
        target.etUserContactNum1 = finder.castView(view, R.id.et_user_contact_num_1, "field 'etUserContactNum1'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_2, "field 'etUserContactNum2'");
        target.etUserContactNum2 = finder.castView(view, R.id.et_user_contact_num_2, "field 'etUserContactNum2'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_3, "field 'etUserContactNum3'");
        target.etUserContactNum3 = finder.castView(view, R.id.et_user_contact_num_3, "field 'etUserContactNum3'");
    }

    /**
     * Nulls every field that bind set, so the activity stops holding its views once unbound. The
     * activity calls ButterKnife.unbind from onDestroy.
     */
    @Override public void unbind(T target) {
        target.ivLeft = null;
        target.tvLeft2 = null;
        target.tvMiddle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.layoutTitle = null;
        target.etUserContactNum1 = null;
        target.etUserContactNum2 = null;
        target.etUserContactNum3 = null;
    }
}
