/*
 * Binds the title bar and four settings rows of a SystemSettingsActivityV2 by resource id, casting
 * each found view to the type of its field. unbind nulls the same ten fields. Every lookup is
 * required, so bind must run only after the activity's layout containing these ids has been set.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

// Generated code from Butter Knife. Do not modify!
public class SystemSettingsActivityV2$$ViewBinder<T extends com.ixriren.healthcare.activity.SystemSettingsActivityV2> implements ButterKnife.ViewBinder<T> {
  /**
   * Both this binder and the first settings binder bind the first six title-bar ids in the same
   * way. Here the FAQ and report rows are cast to RelativeLayout and the about and logoff rows to
   * LinearLayout. Each cast has to match the field type declared in SystemSettingsActivityV2, or
   * binding fails at that id.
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
    view = finder.findRequiredView(source, R.id.tl_user_faq, "field 'tlUserFaq'");
    target.tlUserFaq = (RelativeLayout) finder.castView(view, R.id.tl_user_faq, "field 'tlUserFaq'");
    view = finder.findRequiredView(source, R.id.tl_user_report, "field 'tlUserReport'");
    target.tlUserReport = (RelativeLayout) finder.castView(view, R.id.tl_user_report, "field 'tlUserReport'");
    view = finder.findRequiredView(source, R.id.ll_about_ixriren, "field 'llAboutIxriren'");
    target.llAboutIxriren = (LinearLayout) finder.castView(view, R.id.ll_about_ixriren, "field 'llAboutIxriren'");
    view = finder.findRequiredView(source, R.id.ll_logoff_ixriren, "field 'llLogoffIxriren'");
    target.llLogoffIxriren = (LinearLayout) finder.castView(view, R.id.ll_logoff_ixriren, "field 'llLogoffIxriren'");
  }

  /**
   * Clears exactly the ten fields that bind set. Any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.tlUserFaq = null;
    target.tlUserReport = null;
    target.llAboutIxriren = null;
    target.llLogoffIxriren = null;
  }
}
