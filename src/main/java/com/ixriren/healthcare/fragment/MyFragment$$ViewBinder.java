/*
 * Connects each widget field of a MyFragment to its view in an inflated layout, and later clears
 * those references. bind runs findRequiredView and then castView for every id, using a Finder that
 * hides whether source is a View or an Activity. unbind sets the same fields back to null. The
 * fields are assigned directly, so they must stay non-private in MyFragment and this class must
 * stay in its package. bind must run before any field is read.
 */
package com.ixriren.healthcare.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.cviews.RoundedImageView;

/**
 * The type bound T lets one binder serve MyFragment or any subclass, because every field it writes
 * is declared on MyFragment.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs a resource id with a description such as "field 'ivLeft'". When the id is
   * absent from source, findRequiredView fails with that description in its message, and castView
   * does the same when the view is not of the field's type. The first failure stops the method, so
   * the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local that holds each found view only until the next line casts and assigns it.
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
    view = finder.findRequiredView(source, R.id.iv_menu_btn_left, "field 'ivMenuBtnLeft'");
    target.ivMenuBtnLeft = finder.castView(view, R.id.iv_menu_btn_left, "field 'ivMenuBtnLeft'");
    // The id and the field keep the spelling used in the layout and in MyFragment, so a rename
    // must change both sides together.
    view = finder.findRequiredView(source, R.id.rl_my_profile_root, "field 'rlMyProfileRoot'");
    target.rlMyProfileRoot = finder.castView(view, R.id.rl_my_profile_root, "field 'rlMyProfileRoot'");
    view = finder.findRequiredView(source, R.id.iv_menu_btn_right, "field 'ivMenuBtnRight'");
    target.ivMenuBtnRight = finder.castView(view, R.id.iv_menu_btn_right, "field 'ivMenuBtnRight'");
    view = finder.findRequiredView(source, R.id.rl_system_settign_root, "field 'rlSystemSettignRoot'");
    target.rlSystemSettignRoot = finder.castView(view, R.id.rl_system_settign_root, "field 'rlSystemSettignRoot'");
    // castView returns the project's RoundedImageView here, so the layout's view with this id must
    // be that class or a subclass of it.
    view = finder.findRequiredView(source, R.id.nriv_userhead, "field 'nrivUserhead'");
    target.nrivUserhead = finder.castView(view, R.id.nriv_userhead, "field 'nrivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_name, "field 'tvDetailUserName'");
    target.tvDetailUserName = finder.castView(view, R.id.tv_detail_user_name, "field 'tvDetailUserName'");
    view = finder.findRequiredView(source, R.id.tv_watch_user_name, "field 'tvWatchUserName'");
    target.tvWatchUserName = finder.castView(view, R.id.tv_watch_user_name, "field 'tvWatchUserName'");
    view = finder.findRequiredView(source, R.id.tv_watch_user_remark, "field 'tvWatchUserRemark'");
    target.tvWatchUserRemark = finder.castView(view, R.id.tv_watch_user_remark, "field 'tvWatchUserRemark'");
    view = finder.findRequiredView(source, R.id.tv_watch_add_time, "field 'tvWatchAddTime'");
    target.tvWatchAddTime = finder.castView(view, R.id.tv_watch_add_time, "field 'tvWatchAddTime'");
    view = finder.findRequiredView(source, R.id.tv_watch_bind_sim, "field 'tvWatchBindSim'");
    target.tvWatchBindSim = finder.castView(view, R.id.tv_watch_bind_sim, "field 'tvWatchBindSim'");
    view = finder.findRequiredView(source, R.id.tv_watch_bind_imei, "field 'tvWatchBindImei'");
    target.tvWatchBindImei = finder.castView(view, R.id.tv_watch_bind_imei, "field 'tvWatchBindImei'");
    view = finder.findRequiredView(source, R.id.tv_watch_bind_battery, "field 'tvWatchBindBattery'");
    target.tvWatchBindBattery = finder.castView(view, R.id.tv_watch_bind_battery, "field 'tvWatchBindBattery'");
    view = finder.findRequiredView(source, R.id.btn_user_profile, "field 'btnUserProfile'");
    target.btnUserProfile = finder.castView(view, R.id.btn_user_profile, "field 'btnUserProfile'");
    view = finder.findRequiredView(source, R.id.btn_user_contact, "field 'btnUserContact'");
    target.btnUserContact = finder.castView(view, R.id.btn_user_contact, "field 'btnUserContact'");
    view = finder.findRequiredView(source, R.id.btn_user_sos, "field 'btnUserSos'");
    target.btnUserSos = finder.castView(view, R.id.btn_user_sos, "field 'btnUserSos'");
    view = finder.findRequiredView(source, R.id.btn_user_release, "field 'btnUserRelease'");
    target.btnUserRelease = finder.castView(view, R.id.btn_user_release, "field 'btnUserRelease'");
    view = finder.findRequiredView(source, R.id.btn_user_rebind, "field 'btnUserRebind'");
    target.btnUserRebind = finder.castView(view, R.id.btn_user_rebind, "field 'btnUserRebind'");
    view = finder.findRequiredView(source, R.id.btn_user_family, "field 'btnUserFamily'");
    target.btnUserFamily = finder.castView(view, R.id.btn_user_family, "field 'btnUserFamily'");
    // The card root is bound last, and MyFragment sets its background right after binding returns.
    view = finder.findRequiredView(source, R.id.rl_me_top_card_root, "field 'rlMeTopCardRoot'");
    target.rlMeTopCardRoot = finder.castView(view, R.id.rl_me_top_card_root, "field 'rlMeTopCardRoot'");
  }

  /**
   * Clears every field that bind sets, in the same order, so the fragment drops its references
   * into the view tree. Any field read after this call is null.
   */
  @Override public void unbind(T target) {
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.ivMenuBtnLeft = null;
    target.rlMyProfileRoot = null;
    target.ivMenuBtnRight = null;
    target.rlSystemSettignRoot = null;
    target.nrivUserhead = null;
    target.tvDetailUserName = null;
    target.tvWatchUserName = null;
    target.tvWatchUserRemark = null;
    target.tvWatchAddTime = null;
    target.tvWatchBindSim = null;
    target.tvWatchBindImei = null;
    target.tvWatchBindBattery = null;
    target.btnUserProfile = null;
    target.btnUserContact = null;
    target.btnUserSos = null;
    target.btnUserRelease = null;
    target.btnUserRebind = null;
    target.btnUserFamily = null;
    target.rlMeTopCardRoot = null;
  }
}
