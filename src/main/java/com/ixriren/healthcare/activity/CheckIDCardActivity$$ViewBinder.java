/*
 * Connects the views of CheckIDCardActivity's layout to its fields and clears them again. bind
 * looks up eleven ids in the source and stores each cast view in the matching target field. unbind
 * sets those same eleven fields back to null, so a field added to one method must also be added to
 * the other.
 */
package com.ixriren.healthcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

public class CheckIDCardActivity$$ViewBinder<T extends com.ixriren.healthcare.activity.CheckIDCardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required. ButterKnife's findRequiredView throws, naming the quoted field, when
   * the id is not found in source, and castView throws when the view is not of the field's type.
   * The string arguments only feed those error messages.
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
    view = finder.findRequiredView(source, R.id.checkid_edit_num, "field 'checkidEditNum'");
    target.checkidEditNum = finder.castView(view, R.id.checkid_edit_num, "field 'checkidEditNum'");
    view = finder.findRequiredView(source, R.id.checkid_iv_deletephone, "field 'checkidIvDeletephone'");
    target.checkidIvDeletephone = finder.castView(view, R.id.checkid_iv_deletephone, "field 'checkidIvDeletephone'");
    view = finder.findRequiredView(source, R.id.rl_checkid_num, "field 'rlCheckidNum'");
    target.rlCheckidNum = finder.castView(view, R.id.rl_checkid_num, "field 'rlCheckidNum'");
    view = finder.findRequiredView(source, R.id.homepage_btn_add_ixriren, "field 'btnAddIxriren'");
    target.btnAddIxriren = finder.castView(view, R.id.homepage_btn_add_ixriren, "field 'btnAddIxriren'");
    view = finder.findRequiredView(source, R.id.tv_check_id_skip, "field 'tvCheckIdSkip'");
    target.tvCheckIdSkip = finder.castView(view, R.id.tv_check_id_skip, "field 'tvCheckIdSkip'");
  }

  /**
   * Dropping each view reference when the screen is torn down means the activity no longer holds
   * its old view tree. The target's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.checkidEditNum = null;
    target.checkidIvDeletephone = null;
    target.rlCheckidNum = null;
    target.btnAddIxriren = null;
    target.tvCheckIdSkip = null;
  }
}
