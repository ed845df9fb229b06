/*
 * Connects the views of UserDetailActivity's inflated layout to its annotated fields, and detaches
 * them again. bind looks up each of the eighteen ids in the source and stores the typed view in
 * the matching field. unbind clears the same eighteen fields. ButterKnife.bind in the activity
 * reaches bind, and ButterKnife.unbind in onDestroy reaches unbind, so bind must run after the
 * layout has been set.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.cviews.RoundedImageView;

/**
 * The bound T accepts UserDetailActivity or a subclass. The activity's fields are package-private,
 * which lets this class in the same package assign them directly.
 */
public class UserDetailActivity$$ViewBinder<T extends UserDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity passed to ButterKnife.bind. The
   * single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so a layout missing any of these ids stops binding at that point. The quoted text only feeds
    // that message.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    // castView converts the view to the field's declared type, which is inferred from the
    // assignment. A widget of another class under this id fails here rather than at its first use.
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
    // The head image must be the app's RoundedImageView, not a plain ImageView, because the field
    // is declared with that type.
    view = finder.findRequiredView(source, R.id.nriv_userhead, "field 'nrivUserhead'");
    target.nrivUserhead = finder.castView(view, R.id.nriv_userhead, "field 'nrivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_name, "field 'tvDetailUserName'");
    target.tvDetailUserName = finder.castView(view, R.id.tv_detail_user_name, "field 'tvDetailUserName'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_sex, "field 'tvDetailUserSex'");
    target.tvDetailUserSex = finder.castView(view, R.id.tv_detail_user_sex, "field 'tvDetailUserSex'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_birthday, "field 'tvDetailUserBirthday'");
    target.tvDetailUserBirthday = finder.castView(view, R.id.tv_detail_user_birthday, "field 'tvDetailUserBirthday'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_room, "field 'tvDetailUserRoom'");
    target.tvDetailUserRoom = finder.castView(view, R.id.tv_detail_user_room, "field 'tvDetailUserRoom'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_bed, "field 'tvDetailUserBed'");
    target.tvDetailUserBed = finder.castView(view, R.id.tv_detail_user_bed, "field 'tvDetailUserBed'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_phone, "field 'tvDetailUserPhone'");
    target.tvDetailUserPhone = finder.castView(view, R.id.tv_detail_user_phone, "field 'tvDetailUserPhone'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_imei, "field 'tvDetailUserImei'");
    target.tvDetailUserImei = finder.castView(view, R.id.tv_detail_user_imei, "field 'tvDetailUserImei'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_medical, "field 'tvDetailUserMedical'");
    target.tvDetailUserMedical = finder.castView(view, R.id.tv_detail_user_medical, "field 'tvDetailUserMedical'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_allergy, "field 'tvDetailUserAllergy'");
    target.tvDetailUserAllergy = finder.castView(view, R.id.tv_detail_user_allergy, "field 'tvDetailUserAllergy'");
    view = finder.findRequiredView(source, R.id.tv_medical_more, "field 'tvMedicalMore'");
    target.tvMedicalMore = finder.castView(view, R.id.tv_medical_more, "field 'tvMedicalMore'");
    view = finder.findRequiredView(source, R.id.tv_allergy_more, "field 'tvAllergyMore'");
    target.tvAllergyMore = finder.castView(view, R.id.tv_allergy_more, "field 'tvAllergyMore'");
  }

  /**
   * Clears the same eighteen fields that bind set, so the activity no longer holds its views. Any
   * use of these fields after unbind meets null.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.nrivUserhead = null;
    target.tvDetailUserName = null;
    target.tvDetailUserSex = null;
    target.tvDetailUserBirthday = null;
    target.tvDetailUserRoom = null;
    target.tvDetailUserBed = null;
    target.tvDetailUserPhone = null;
    target.tvDetailUserImei = null;
    target.tvDetailUserMedical = null;
    target.tvDetailUserAllergy = null;
    target.tvMedicalMore = null;
    target.tvAllergyMore = null;
  }
}
