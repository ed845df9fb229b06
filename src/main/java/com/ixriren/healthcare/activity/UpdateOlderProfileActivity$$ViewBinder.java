/*
 * Connects this activity's view fields to the widgets in its layout by resource id, and
 * disconnects them again. bind looks each id up in the source, casts the found view to the type of
 * the matching field and assigns it. unbind sets the same fifteen fields back to null.
 */
package com.ixriren.healthcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

public class UpdateOlderProfileActivity$$ViewBinder<T extends UpdateOlderProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines finds a view, then casts and
    // assigns it before the next lookup overwrites it. findRequiredView is the required lookup, so
    // an id missing from the layout fails the bind instead of leaving a field null. The quoted
    // text names the field in any error.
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
    view = finder.findRequiredView(source, R.id.checkid_edit_num, "field 'checkidEditNum'");
    target.checkidEditNum = finder.castView(view, R.id.checkid_edit_num, "field 'checkidEditNum'");
    // The id and the field name differ here, so the id passed to both calls is what ties this
    // field to its widget. Renaming the field does not require changing the id.
    view = finder.findRequiredView(source, R.id.checkid_iv_deletepid, "field 'checkidIvDelete'");
    target.checkidIvDelete = finder.castView(view, R.id.checkid_iv_deletepid, "field 'checkidIvDelete'");
    view = finder.findRequiredView(source, R.id.rl_checkid_num, "field 'rlCheckidNum'");
    target.rlCheckidNum = finder.castView(view, R.id.rl_checkid_num, "field 'rlCheckidNum'");
    view = finder.findRequiredView(source, R.id.radio_boy, "field 'radioBoy'");
    target.radioBoy = finder.castView(view, R.id.radio_boy, "field 'radioBoy'");
    view = finder.findRequiredView(source, R.id.rl_check_boy, "field 'rlCheckBoy'");
    target.rlCheckBoy = finder.castView(view, R.id.rl_check_boy, "field 'rlCheckBoy'");
    view = finder.findRequiredView(source, R.id.radio_girl, "field 'radioGirl'");
    target.radioGirl = finder.castView(view, R.id.radio_girl, "field 'radioGirl'");
    view = finder.findRequiredView(source, R.id.rl_check_girl, "field 'rlCheckGirl'");
    target.rlCheckGirl = finder.castView(view, R.id.rl_check_girl, "field 'rlCheckGirl'");
    view = finder.findRequiredView(source, R.id.ll_bind_user_sex, "field 'llBindUserSex'");
    target.llBindUserSex = finder.castView(view, R.id.ll_bind_user_sex, "field 'llBindUserSex'");
    view = finder.findRequiredView(source, R.id.btn_update_profile, "field 'btnUpdateProfile'");
    target.btnUpdateProfile = finder.castView(view, R.id.btn_update_profile, "field 'btnUpdateProfile'");
  }

  @Override
  public void unbind(T target) {
    // Clears the same fifteen fields that bind assigned, in the same order. A field added to bind
    // needs a matching line here.
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.checkidEditNum = null;
    target.checkidIvDelete = null;
    target.rlCheckidNum = null;
    target.radioBoy = null;
    target.rlCheckBoy = null;
    target.radioGirl = null;
    target.rlCheckGirl = null;
    target.llBindUserSex = null;
    target.btnUpdateProfile = null;
  }
}
