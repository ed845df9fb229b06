/*
 * Connects GroupInfomationActivity's view fields to the views of its inflated layout for
 * ButterKnife. bind looks up each required view by resource ID in the source and casts it to the
 * field's declared type. unbind sets the same ten fields back to null. ButterKnife.bind(this) in
 * the activity runs bind, so the layout must already be set when it is called.
 */
package com.ixriren.healthcare.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

public class GroupInfomationActivity$$ViewBinder<T extends GroupInfomationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is absent. A layout
    // lacking any of these ten views therefore stops binding at that point instead of leaving a
    // null field.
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
    view = finder.findRequiredView(source, R.id.teach_recycler, "field 'mRecycler'");
    // mRecycler is bound from teach_recycler, so the field name and the resource ID differ here;
    // renaming either side must keep this pair in step.
    target.mRecycler = finder.castView(view, R.id.teach_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.et_group_info_name, "field 'etGroupInfoName'");
    target.etGroupInfoName = finder.castView(view, R.id.et_group_info_name, "field 'etGroupInfoName'");
    view = finder.findRequiredView(source, R.id.tv_group_infomation_clean_msg, "field 'tvGroupInfomationCleanMsg'");
    target.tvGroupInfomationCleanMsg = finder.castView(view, R.id.tv_group_infomation_clean_msg, "field 'tvGroupInfomationCleanMsg'");
    view = finder.findRequiredView(source, R.id.btn_group_log_off, "field 'btnGroupLogOff'");
    target.btnGroupLogOff = finder.castView(view, R.id.btn_group_log_off, "field 'btnGroupLogOff'");
  }

  /**
   * Clears exactly the fields that bind assigned; a field added to bind needs a matching null
   * here.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.mRecycler = null;
    target.etGroupInfoName = null;
    target.tvGroupInfomationCleanMsg = null;
    target.btnGroupLogOff = null;
  }
}
