/*
 * Connects the views of a BindUserInfoActivity layout to the activity's view fields and releases
 * them again. bind looks up each view by resource id in the given source and assigns it, cast to
 * the field's declared type, to the matching field of the target. unbind clears those same
 * seventeen fields. bind must run before the activity touches any of these fields, and the two
 * lists must stay in step, so a field added to one has to be added to the other.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

/**
 * Generic over BindUserInfoActivity and its subclasses. The fields it writes have no access
 * modifier, so this class must stay in the activity's package.
 */
public class BindUserInfoActivity$$ViewBinder<T extends BindUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. findRequiredView fails rather than
   * returning null when an id is absent from the layout, and the quoted field description is what
   * its error names. castView likewise reports a view whose type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.et_bind_user_name, "field 'etBindUserName'");
    target.etBindUserName = finder.castView(view, R.id.et_bind_user_name, "field 'etBindUserName'");
    view = finder.findRequiredView(source, R.id.radio_boy, "field 'radioBoy'");
    target.radioBoy = finder.castView(view, R.id.radio_boy, "field 'radioBoy'");
    view = finder.findRequiredView(source, R.id.radio_girl, "field 'radioGirl'");
    target.radioGirl = finder.castView(view, R.id.radio_girl, "field 'radioGirl'");
    view = finder.findRequiredView(source, R.id.ll_bind_user_sex, "field 'llBindUserSex'");
    target.llBindUserSex = finder.castView(view, R.id.ll_bind_user_sex, "field 'llBindUserSex'");
    view = finder.findRequiredView(source, R.id.et_bind_user_age, "field 'etBindUserAge'");
    target.etBindUserAge = finder.castView(view, R.id.et_bind_user_age, "field 'etBindUserAge'");
    view = finder.findRequiredView(source, R.id.et_bind_user_contact, "field 'etBindUserContact'");
    target.etBindUserContact = finder.castView(view, R.id.et_bind_user_contact, "field 'etBindUserContact'");
    view = finder.findRequiredView(source, R.id.et_bind_user_relation, "field 'etBindUserRelation'");
    target.etBindUserRelation = finder.castView(view, R.id.et_bind_user_relation, "field 'etBindUserRelation'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    // The two sex rows are found by the rl_check ids but stored in the fields named ll_boy_root
    // and ll_girl_root. The description strings carry the field names, not the ids.
    view = finder.findRequiredView(source, R.id.rl_check_boy, "field 'll_boy_root'");
    target.ll_boy_root = finder.castView(view, R.id.rl_check_boy, "field 'll_boy_root'");
    view = finder.findRequiredView(source, R.id.rl_check_girl, "field 'll_girl_root'");
    target.ll_girl_root = finder.castView(view, R.id.rl_check_girl, "field 'll_girl_root'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views after unbinding.
   * The activity reaches this through ButterKnife.unbind in its onDestroy.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.etBindUserName = null;
    target.radioBoy = null;
    target.radioGirl = null;
    target.llBindUserSex = null;
    target.etBindUserAge = null;
    target.etBindUserContact = null;
    target.etBindUserRelation = null;
    target.btnOk = null;
    target.btnCancel = null;
    target.ll_boy_root = null;
    target.ll_girl_root = null;
  }
}
