/*
 * Wires the views of EditOlderProfileActivity's layout into its fields and clears them again. bind
 * looks up each required view by resource id in the given source, casts it to the field's declared
 * type and assigns it. unbind nulls the same fourteen fields so the target no longer holds
 * references to the views.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

public class EditOlderProfileActivity$$ViewBinder<T extends EditOlderProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One temporary is reused for every lookup. findRequiredView fails with the quoted field
    // description when an id is absent from the source, and castView converts the found view to
    // the field's type.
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
    view = finder.findRequiredView(source, R.id.et_older_name, "field 'etOlderName'");
    target.etOlderName = finder.castView(view, R.id.et_older_name, "field 'etOlderName'");
    view = finder.findRequiredView(source, R.id.et_older_remark, "field 'etOlderRemark'");
    target.etOlderRemark = finder.castView(view, R.id.et_older_remark, "field 'etOlderRemark'");
    // The id is et_older_birthday, but the activity declares this field as a TextView, so the cast
    // here targets TextView.
    view = finder.findRequiredView(source, R.id.et_older_birthday, "field 'tvOlderBirthday'");
    target.tvOlderBirthday = finder.castView(view, R.id.et_older_birthday, "field 'tvOlderBirthday'");
    view = finder.findRequiredView(source, R.id.et_older_phone, "field 'etOlderPhone'");
    target.etOlderPhone = finder.castView(view, R.id.et_older_phone, "field 'etOlderPhone'");
    view = finder.findRequiredView(source, R.id.tv_older_imei, "field 'tvOlderImei'");
    target.tvOlderImei = finder.castView(view, R.id.tv_older_imei, "field 'tvOlderImei'");
    view = finder.findRequiredView(source, R.id.tv_older_battery, "field 'tvOlderBattery'");
    target.tvOlderBattery = finder.castView(view, R.id.tv_older_battery, "field 'tvOlderBattery'");
	  // These two read-only labels are shown in place of the name and phone edit boxes when the
	  // profile's is_manage is not 1.
	  view = finder.findRequiredView(source, R.id.tv_older_name, "field 'tv_older_name'");
	  target.tv_older_name = finder.castView(view, R.id.tv_older_name, "field 'tv_older_name'");
	  view = finder.findRequiredView(source, R.id.tv_older_phone, "field 'tv_older_phone'");
	  target.tv_older_phone = finder.castView(view, R.id.tv_older_phone, "field 'tv_older_phone'");
	 
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here one for one, so a field added to bind needs a
    // matching line here.
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.etOlderName = null;
    target.etOlderRemark = null;
    target.tvOlderBirthday = null;
    target.etOlderPhone = null;
    target.tvOlderImei = null;
    target.tvOlderBattery = null;
    target.tv_older_name = null;
    target.tv_older_phone = null;
  }
}
