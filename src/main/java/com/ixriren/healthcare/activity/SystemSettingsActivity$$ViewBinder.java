/*
 * Looks up each required view of a SystemSettingsActivity by its resource id in a source, casts it
 * to the widget type of the matching field and stores it on the target. unbind then sets those
 * same eleven fields back to null. bind can only succeed after the activity's layout has been set,
 * because every lookup is required. Each call also passes the field's name so that a failed lookup
 * or cast can report which field it was filling.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

// Generated code from Butter Knife. Do not modify!
public class SystemSettingsActivity$$ViewBinder<T extends com.ixriren.healthcare.activity.SystemSettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view for one id and then casts it, reusing the single local view.
   * Because findRequiredView is the required variant, an id missing from the inflated layout fails
   * at that line instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tv_left_2, "field 'tvLeft2'");
    target.tvLeft2 = (TextView) finder.castView(view, R.id.tv_left_2, "field 'tvLeft2'");
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle'");
    target.tvMiddle = (TextView) finder.castView(view, R.id.tv_middle, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (RelativeLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.system_setting_feedback, "field 'systemSettingFeedback'");
    target.systemSettingFeedback = (LinearLayout) finder.castView(view, R.id.system_setting_feedback, "field 'systemSettingFeedback'");
    view = finder.findRequiredView(source, R.id.system_setting_question, "field 'systemSettingQuestion'");
    target.systemSettingQuestion = (LinearLayout) finder.castView(view, R.id.system_setting_question, "field 'systemSettingQuestion'");
    view = finder.findRequiredView(source, R.id.system_setting_app_update, "field 'systemSettingAppUpdate'");
    target.systemSettingAppUpdate = (LinearLayout) finder.castView(view, R.id.system_setting_app_update, "field 'systemSettingAppUpdate'");
    view = finder.findRequiredView(source, R.id.system_setting_app_about, "field 'systemSettingAppAbout'");
    target.systemSettingAppAbout = (LinearLayout) finder.castView(view, R.id.system_setting_app_about, "field 'systemSettingAppAbout'");
    view = finder.findRequiredView(source, R.id.system_setting_button_logoff, "field 'systemSettingButtonLogoff'");
    target.systemSettingButtonLogoff = (Button) finder.castView(view, R.id.system_setting_button_logoff, "field 'systemSettingButtonLogoff'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order. A field added to bind needs a
   * matching line here, or the activity keeps holding that view after unbind.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.systemSettingFeedback = null;
    target.systemSettingQuestion = null;
    target.systemSettingAppUpdate = null;
    target.systemSettingAppAbout = null;
    target.systemSettingButtonLogoff = null;
  }
}
