/*
 * Finds each of the ten views the family-member screen uses inside the given source and stores
 * them in the target activity's fields, then clears the same fields on unbind. Every lookup goes
 * through ButterKnife's finder, which fails if a required view is absent, and castView turns the
 * found view into the field's declared type.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.cviews.RoundedImageView;

public class FamilyMemberActivityV2$$ViewBinder<T extends FamilyMemberActivityV2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines first looks the view up by its resource id and then casts it to the field's
   * type. The quoted text names the field, so a missing or wrongly typed view can be reported
   * against it. The source is whatever the finder searches; with ButterKnife.bind(this) that is
   * the activity itself.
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
    view = finder.findRequiredView(source, R.id.nriv_older_userhead, "field 'nrivOlderUserhead'");
    target.nrivOlderUserhead = finder.castView(view, R.id.nriv_older_userhead, "field 'nrivOlderUserhead'");
    view = finder.findRequiredView(source, R.id.tv_older_name, "field 'tvOlderName'");
    target.tvOlderName = finder.castView(view, R.id.tv_older_name, "field 'tvOlderName'");
    view = finder.findRequiredView(source, R.id.tv_older_phone, "field 'tvOlderPhone'");
    target.tvOlderPhone = finder.castView(view, R.id.tv_older_phone, "field 'tvOlderPhone'");
    view = finder.findRequiredView(source, R.id.family_member_lv_content, "field 'familyMemberLvContent'");
    target.familyMemberLvContent = finder.castView(view, R.id.family_member_lv_content, "field 'familyMemberLvContent'");
  }

  /**
   * Sets every field filled in bind back to null, in the same order, so the activity holds no view
   * references after unbinding. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.nrivOlderUserhead = null;
    target.tvOlderName = null;
    target.tvOlderPhone = null;
    target.familyMemberLvContent = null;
  }
}
