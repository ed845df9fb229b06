/*
 * Copies view references from an inflated layout into the package-private view fields of
 * DiscoverFragment, and clears them again. bind looks up each field's view by its resource id in
 * source, casts it to the field's declared type and stores it on target. unbind sets each of those
 * same fields back to null. DiscoverFragment calls ButterKnife.bind(this, rootView) in
 * onCreateView, so source is the fragment's root view, and it calls ButterKnife.unbind(this) in
 * onDestroyView. Between those two calls the fragment may use the fields; after unbind, its reply
 * callbacks rely on getView() returning null instead of touching them.
 */
package com.ixriren.healthcare.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

/**
 * The bound T extends DiscoverFragment lets bind and unbind assign target's fields directly
 * without casts. The class must share DiscoverFragment's package because those fields have no
 * access modifier. ButterKnife finds this class by appending $$ViewBinder to the target class
 * name, so renaming either class breaks binding.
 */
public class DiscoverFragment$$ViewBinder<T extends com.ixriren.healthcare.fragment.DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how source is searched; with the root view passed from onCreateView, each
   * lookup searches that view's tree. The steps run in a fixed order. A failure at any step throws
   * before the later fields are set, so the fragment can be left with some fields filled and the
   * rest null. onCreateView catches that exception and skips initView, bindListener and
   * registerReceiver.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; it only carries the found view from
    // findRequiredView to castView within each pair of lines.
    View view;
    // findRequiredView throws when no view with this id exists under source. The quoted
    // description names the field in that error, so a missing id in the layout can be traced to
    // the field that needs it. The same description is passed to castView for the same reason.
    view = finder.findRequiredView(source, R.id.nriv_userhead, "field 'nrivUserhead'");
    // castView casts to the type inferred from the assignment, RoundedImageView here. A layout
    // view of another type makes it throw with the description instead of failing later at first
    // use.
    target.nrivUserhead = finder.castView(view, R.id.nriv_userhead, "field 'nrivUserhead'");
    view = finder.findRequiredView(source, R.id.tv_user_nickname, "field 'tvUserNickname'");
    target.tvUserNickname = finder.castView(view, R.id.tv_user_nickname, "field 'tvUserNickname'");
    view = finder.findRequiredView(source, R.id.tv_user_device_name, "field 'tvUserDeviceName'");
    target.tvUserDeviceName = finder.castView(view, R.id.tv_user_device_name, "field 'tvUserDeviceName'");
    view = finder.findRequiredView(source, R.id.tv_user_device_imei, "field 'tvUserDeviceImei'");
    target.tvUserDeviceImei = finder.castView(view, R.id.tv_user_device_imei, "field 'tvUserDeviceImei'");
    view = finder.findRequiredView(source, R.id.tv_user_detail_sex, "field 'tvUserDetailSex'");
    target.tvUserDetailSex = finder.castView(view, R.id.tv_user_detail_sex, "field 'tvUserDetailSex'");
    view = finder.findRequiredView(source, R.id.tv_user_detail_age, "field 'tvUserDetailAge'");
    target.tvUserDetailAge = finder.castView(view, R.id.tv_user_detail_age, "field 'tvUserDetailAge'");
    view = finder.findRequiredView(source, R.id.tv_user_detail_height, "field 'tvUserDetailHeight'");
    target.tvUserDetailHeight = finder.castView(view, R.id.tv_user_detail_height, "field 'tvUserDetailHeight'");
    view = finder.findRequiredView(source, R.id.tv_user_detail_weight, "field 'tvUserDetailWeight'");
    target.tvUserDetailWeight = finder.castView(view, R.id.tv_user_detail_weight, "field 'tvUserDetailWeight'");
    view = finder.findRequiredView(source, R.id.iv_user_healthy_setting, "field 'ivUserHealthySetting'");
    target.ivUserHealthySetting = finder.castView(view, R.id.iv_user_healthy_setting, "field 'ivUserHealthySetting'");
    // Health cards 1 to 7 each supply a title, an intro image and an update-time text, and cards 2
    // to 7 also a measure button. Card 1 has no button field, which matches bindListener
    // registering only ivCardIntroIndex1 for that card.
    view = finder.findRequiredView(source, R.id.tv_user_item_card_title_index_1, "field 'tvUserItemCardTitleIndex1'");
    target.tvUserItemCardTitleIndex1 = finder.castView(view, R.id.tv_user_item_card_title_index_1, "field 'tvUserItemCardTitleIndex1'");
    view = finder.findRequiredView(source, R.id.iv_card_intro_index_1, "field 'ivCardIntroIndex1'");
    target.ivCardIntroIndex1 = finder.castView(view, R.id.iv_card_intro_index_1, "field 'ivCardIntroIndex1'");
    view = finder.findRequiredView(source, R.id.tv_update_time_card_index_1, "field 'tvUpdateTimeCardIndex1'");
    target.tvUpdateTimeCardIndex1 = finder.castView(view, R.id.tv_update_time_card_index_1, "field 'tvUpdateTimeCardIndex1'");
    view = finder.findRequiredView(source, R.id.tv_user_item_card_title_index_2, "field 'tvUserItemCardTitleIndex2'");
    target.tvUserItemCardTitleIndex2 = finder.castView(view, R.id.tv_user_item_card_title_index_2, "field 'tvUserItemCardTitleIndex2'");
    view = finder.findRequiredView(source, R.id.iv_card_intro_index_2, "field 'ivCardIntroIndex2'");
    target.ivCardIntroIndex2 = finder.castView(view, R.id.iv_card_intro_index_2, "field 'ivCardIntroIndex2'");
    view = finder.findRequiredView(source, R.id.tv_update_time_card_index_2, "field 'tvUpdateTimeCardIndex2'");
    target.tvUpdateTimeCardIndex2 = finder.castView(view, R.id.tv_update_time_card_index_2, "field 'tvUpdateTimeCardIndex2'");
    view = finder.findRequiredView(source, R.id.btn_user_card_measure_index_2, "field 'btnUserCardMeasureIndex2'");
    target.btnUserCardMeasureIndex2 = finder.castView(view, R.id.btn_user_card_measure_index_2, "field 'btnUserCardMeasureIndex2'");
    view = finder.findRequiredView(source, R.id.tv_user_item_card_title_index_3, "field 'tvUserItemCardTitleIndex3'");
    target.tvUserItemCardTitleIndex3 = finder.castView(view, R.id.tv_user_item_card_title_index_3, "field 'tvUserItemCardTitleIndex3'");
    view = finder.findRequiredView(source, R.id.iv_card_intro_index_3, "field 'ivCardIntroIndex3'");
    target.ivCardIntroIndex3 = finder.castView(view, R.id.iv_card_intro_index_3, "field 'ivCardIntroIndex3'");
    view = finder.findRequiredView(source, R.id.tv_update_time_card_index_3, "field 'tvUpdateTimeCardIndex3'");
    target.tvUpdateTimeCardIndex3 = finder.castView(view, R.id.tv_update_time_card_index_3, "field 'tvUpdateTimeCardIndex3'");
    view = finder.findRequiredView(source, R.id.btn_user_card_measure_index_3, "field 'btnUserCardMeasureIndex3'");
    target.btnUserCardMeasureIndex3 = finder.castView(view, R.id.btn_user_card_measure_index_3, "field 'btnUserCardMeasureIndex3'");
    view = finder.findRequiredView(source, R.id.tv_user_item_card_title_index_4, "field 'tvUserItemCardTitleIndex4'");
    target.tvUserItemCardTitleIndex4 = finder.castView(view, R.id.tv_user_item_card_title_index_4, "field 'tvUserItemCardTitleIndex4'");
    view = finder.findRequiredView(source, R.id.iv_card_intro_index_4, "field 'ivCardIntroIndex4'");
    target.ivCardIntroIndex4 = finder.castView(view, R.id.iv_card_intro_index_4, "field 'ivCardIntroIndex4'");
    view = finder.findRequiredView(source, R.id.tv_update_time_card_index_4, "field 'tvUpdateTimeCardIndex4'");
    target.tvUpdateTimeCardIndex4 = finder.castView(view, R.id.tv_update_time_card_index_4, "field 'tvUpdateTimeCardIndex4'");
    view = finder.findRequiredView(source, R.id.btn_user_card_measure_index_4, "field 'btnUserCardMeasureIndex4'");
    target.btnUserCardMeasureIndex4 = finder.castView(view, R.id.btn_user_card_measure_index_4, "field 'btnUserCardMeasureIndex4'");
    view = finder.findRequiredView(source, R.id.tv_user_item_card_title_index_5, "field 'tvUserItemCardTitleIndex5'");
    target.tvUserItemCardTitleIndex5 = finder.castView(view, R.id.tv_user_item_card_title_index_5, "field 'tvUserItemCardTitleIndex5'");
    view = finder.findRequiredView(source, R.id.iv_card_intro_index_5, "field 'ivCardIntroIndex5'");
    target.ivCardIntroIndex5 = finder.castView(view, R.id.iv_card_intro_index_5, "field 'ivCardIntroIndex5'");
    view = finder.findRequiredView(source, R.id.tv_update_time_card_index_5, "field 'tvUpdateTimeCardIndex5'");
    target.tvUpdateTimeCardIndex5 = finder.castView(view, R.id.tv_update_time_card_index_5, "field 'tvUpdateTimeCardIndex5'");
    view = finder.findRequiredView(source, R.id.btn_user_card_measure_index_5, "field 'btnUserCardMeasureIndex5'");
    target.btnUserCardMeasureIndex5 = finder.castView(view, R.id.btn_user_card_measure_index_5, "field 'btnUserCardMeasureIndex5'");
    view = finder.findRequiredView(source, R.id.tv_user_item_card_title_index_6, "field 'tvUserItemCardTitleIndex6'");
    target.tvUserItemCardTitleIndex6 = finder.castView(view, R.id.tv_user_item_card_title_index_6, "field 'tvUserItemCardTitleIndex6'");
    view = finder.findRequiredView(source, R.id.iv_card_intro_index_6, "field 'ivCardIntroIndex6'");
    target.ivCardIntroIndex6 = finder.castView(view, R.id.iv_card_intro_index_6, "field 'ivCardIntroIndex6'");
    view = finder.findRequiredView(source, R.id.tv_update_time_card_index_6, "field 'tvUpdateTimeCardIndex6'");
    target.tvUpdateTimeCardIndex6 = finder.castView(view, R.id.tv_update_time_card_index_6, "field 'tvUpdateTimeCardIndex6'");
    view = finder.findRequiredView(source, R.id.btn_user_card_measure_index_6, "field 'btnUserCardMeasureIndex6'");
    target.btnUserCardMeasureIndex6 = finder.castView(view, R.id.btn_user_card_measure_index_6, "field 'btnUserCardMeasureIndex6'");
    view = finder.findRequiredView(source, R.id.tv_user_item_card_title_index_7, "field 'tvUserItemCardTitleIndex7'");
    target.tvUserItemCardTitleIndex7 = finder.castView(view, R.id.tv_user_item_card_title_index_7, "field 'tvUserItemCardTitleIndex7'");
    view = finder.findRequiredView(source, R.id.iv_card_intro_index_7, "field 'ivCardIntroIndex7'");
    target.ivCardIntroIndex7 = finder.castView(view, R.id.iv_card_intro_index_7, "field 'ivCardIntroIndex7'");
    view = finder.findRequiredView(source, R.id.tv_update_time_card_index_7, "field 'tvUpdateTimeCardIndex7'");
    target.tvUpdateTimeCardIndex7 = finder.castView(view, R.id.tv_update_time_card_index_7, "field 'tvUpdateTimeCardIndex7'");
    view = finder.findRequiredView(source, R.id.btn_user_card_measure_index_7, "field 'btnUserCardMeasureIndex7'");
    target.btnUserCardMeasureIndex7 = finder.castView(view, R.id.btn_user_card_measure_index_7, "field 'btnUserCardMeasureIndex7'");
    // The remaining pairs bind containers: the fragment root, the top area, the info card and the
    // per-card roots. They carry no text. initView gives them backgrounds and stores the
    // rlCardIndexNRoot ones in the dic map, so they can be shown or hidden per user.
    view = finder.findRequiredView(source, R.id.fragment_discover, "field 'fragmentDiscover'");
    target.fragmentDiscover = finder.castView(view, R.id.fragment_discover, "field 'fragmentDiscover'");
    view = finder.findRequiredView(source, R.id.ll_top_root, "field 'llTopRoot'");
    target.llTopRoot = finder.castView(view, R.id.ll_top_root, "field 'llTopRoot'");
    view = finder.findRequiredView(source, R.id.rl_top_info_card_root, "field 'rlTopInfoCardRoot'");
    target.rlTopInfoCardRoot = finder.castView(view, R.id.rl_top_info_card_root, "field 'rlTopInfoCardRoot'");
    view = finder.findRequiredView(source, R.id.rl_card_index_1_root, "field 'rlCardIndex1Root'");
    target.rlCardIndex1Root = finder.castView(view, R.id.rl_card_index_1_root, "field 'rlCardIndex1Root'");
    view = finder.findRequiredView(source, R.id.rl_card_index_2_root, "field 'rlCardIndex2Root'");
    target.rlCardIndex2Root = finder.castView(view, R.id.rl_card_index_2_root, "field 'rlCardIndex2Root'");
    view = finder.findRequiredView(source, R.id.rl_card_index_3_root, "field 'rlCardIndex3Root'");
    target.rlCardIndex3Root = finder.castView(view, R.id.rl_card_index_3_root, "field 'rlCardIndex3Root'");
    view = finder.findRequiredView(source, R.id.rl_card_index_4_root, "field 'rlCardIndex4Root'");
    target.rlCardIndex4Root = finder.castView(view, R.id.rl_card_index_4_root, "field 'rlCardIndex4Root'");
    view = finder.findRequiredView(source, R.id.rl_card_index_5_root, "field 'rlCardIndex5Root'");
    target.rlCardIndex5Root = finder.castView(view, R.id.rl_card_index_5_root, "field 'rlCardIndex5Root'");
    view = finder.findRequiredView(source, R.id.rl_card_index_6_root, "field 'rlCardIndex6Root'");
    target.rlCardIndex6Root = finder.castView(view, R.id.rl_card_index_6_root, "field 'rlCardIndex6Root'");
    view = finder.findRequiredView(source, R.id.rl_card_index_7_root, "field 'rlCardIndex7Root'");
    target.rlCardIndex7Root = finder.castView(view, R.id.rl_card_index_7_root, "field 'rlCardIndex7Root'");
    // Card 8 gets only a root layout and a top image, with no title, intro, time or button field.
    // initCardValue can still show or hide it through key 8 of dic and dic_img.
    view = finder.findRequiredView(source, R.id.rl_card_index_8_root, "field 'rlCardIndex8Root'");
    target.rlCardIndex8Root = finder.castView(view, R.id.rl_card_index_8_root, "field 'rlCardIndex8Root'");
    // Form card roots 1 to 8, plus a right-hand variant of card 1. initView sets backgrounds for
    // 1, 1-right and 2 to 7, so rlFormCardRoot8 keeps whatever background the layout gives it.
    view = finder.findRequiredView(source, R.id.rl_form_card_root_1, "field 'rlFormCardRoot1'");
    target.rlFormCardRoot1 = finder.castView(view, R.id.rl_form_card_root_1, "field 'rlFormCardRoot1'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_1_right, "field 'rlFormCardRoot1Right'");
    target.rlFormCardRoot1Right = finder.castView(view, R.id.rl_form_card_root_1_right, "field 'rlFormCardRoot1Right'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_2, "field 'rlFormCardRoot2'");
    target.rlFormCardRoot2 = finder.castView(view, R.id.rl_form_card_root_2, "field 'rlFormCardRoot2'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_3, "field 'rlFormCardRoot3'");
    target.rlFormCardRoot3 = finder.castView(view, R.id.rl_form_card_root_3, "field 'rlFormCardRoot3'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_4, "field 'rlFormCardRoot4'");
    target.rlFormCardRoot4 = finder.castView(view, R.id.rl_form_card_root_4, "field 'rlFormCardRoot4'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_5, "field 'rlFormCardRoot5'");
    target.rlFormCardRoot5 = finder.castView(view, R.id.rl_form_card_root_5, "field 'rlFormCardRoot5'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_6, "field 'rlFormCardRoot6'");
    target.rlFormCardRoot6 = finder.castView(view, R.id.rl_form_card_root_6, "field 'rlFormCardRoot6'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_7, "field 'rlFormCardRoot7'");
    target.rlFormCardRoot7 = finder.castView(view, R.id.rl_form_card_root_7, "field 'rlFormCardRoot7'");
    view = finder.findRequiredView(source, R.id.rl_form_card_root_8, "field 'rlFormCardRoot8'");
    target.rlFormCardRoot8 = finder.castView(view, R.id.rl_form_card_root_8, "field 'rlFormCardRoot8'");
    // The eight top images go into dic_img under keys 1 to 8, the same keys as the card roots in
    // dic. That lets initCardVisiable and initCardValue toggle a card and its image together.
    view = finder.findRequiredView(source, R.id.iv_card_index_1_top, "field 'ivCardIndex1Top'");
    target.ivCardIndex1Top = finder.castView(view, R.id.iv_card_index_1_top, "field 'ivCardIndex1Top'");
    view = finder.findRequiredView(source, R.id.iv_card_index_2_top, "field 'ivCardIndex2Top'");
    target.ivCardIndex2Top = finder.castView(view, R.id.iv_card_index_2_top, "field 'ivCardIndex2Top'");
    view = finder.findRequiredView(source, R.id.iv_card_index_3_top, "field 'ivCardIndex3Top'");
    target.ivCardIndex3Top = finder.castView(view, R.id.iv_card_index_3_top, "field 'ivCardIndex3Top'");
    view = finder.findRequiredView(source, R.id.iv_card_index_4_top, "field 'ivCardIndex4Top'");
    target.ivCardIndex4Top = finder.castView(view, R.id.iv_card_index_4_top, "field 'ivCardIndex4Top'");
    view = finder.findRequiredView(source, R.id.iv_card_index_5_top, "field 'ivCardIndex5Top'");
    target.ivCardIndex5Top = finder.castView(view, R.id.iv_card_index_5_top, "field 'ivCardIndex5Top'");
    view = finder.findRequiredView(source, R.id.iv_card_index_6_top, "field 'ivCardIndex6Top'");
    target.ivCardIndex6Top = finder.castView(view, R.id.iv_card_index_6_top, "field 'ivCardIndex6Top'");
    view = finder.findRequiredView(source, R.id.iv_card_index_7_top, "field 'ivCardIndex7Top'");
    target.ivCardIndex7Top = finder.castView(view, R.id.iv_card_index_7_top, "field 'ivCardIndex7Top'");
    view = finder.findRequiredView(source, R.id.iv_card_index_8_top, "field 'ivCardIndex8Top'");
    target.ivCardIndex8Top = finder.castView(view, R.id.iv_card_index_8_top, "field 'ivCardIndex8Top'");
    // Only these value texts are bound. Form card 1 holds the high and low pressure in its left
    // and right text, and cards 5, 6 and 7 hold heart rate, steps and sleep. The query callbacks
    // in DiscoverFragment write all of them.
    view = finder.findRequiredView(source, R.id.tv_form_card_1_value, "field 'tv_form_card_1_value'");
    target.tv_form_card_1_value = finder.castView(view, R.id.tv_form_card_1_value, "field 'tv_form_card_1_value'");
    view = finder.findRequiredView(source, R.id.tv_form_card_1_value_right, "field 'tv_form_card_1_value_right'");
    target.tv_form_card_1_value_right = finder.castView(view, R.id.tv_form_card_1_value_right, "field 'tv_form_card_1_value_right'");
    // The order 7, 6, 5 only changes which missing id is reported first; each pair is independent
    // of the others.
    view = finder.findRequiredView(source, R.id.tv_form_card_7_value, "field 'tv_form_card_7_value'");
    target.tv_form_card_7_value = finder.castView(view, R.id.tv_form_card_7_value, "field 'tv_form_card_7_value'");
    view = finder.findRequiredView(source, R.id.tv_form_card_6_value, "field 'tv_form_card_6_value'");
    target.tv_form_card_6_value = finder.castView(view, R.id.tv_form_card_6_value, "field 'tv_form_card_6_value'");
    view = finder.findRequiredView(source, R.id.tv_form_card_5_value, "field 'tv_form_card_5_value'");
    target.tv_form_card_5_value = finder.castView(view, R.id.tv_form_card_5_value, "field 'tv_form_card_5_value'");
  }

  /**
   * Clearing the fields stops the fragment referencing the view tree once its view is destroyed.
   * Listeners, backgrounds and the dic and dic_img maps are not touched, and those maps still hold
   * the card views.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind sets them. A field added to bind needs a matching
    // line here, or it keeps pointing at the old view after the fragment's view is gone.
    target.nrivUserhead = null;
    target.tvUserNickname = null;
    target.tvUserDeviceName = null;
    target.tvUserDeviceImei = null;
    target.tvUserDetailSex = null;
    target.tvUserDetailAge = null;
    target.tvUserDetailHeight = null;
    target.tvUserDetailWeight = null;
    target.ivUserHealthySetting = null;
    target.tvUserItemCardTitleIndex1 = null;
    target.ivCardIntroIndex1 = null;
    target.tvUpdateTimeCardIndex1 = null;
    target.tvUserItemCardTitleIndex2 = null;
    target.ivCardIntroIndex2 = null;
    target.tvUpdateTimeCardIndex2 = null;
    target.btnUserCardMeasureIndex2 = null;
    target.tvUserItemCardTitleIndex3 = null;
    target.ivCardIntroIndex3 = null;
    target.tvUpdateTimeCardIndex3 = null;
    target.btnUserCardMeasureIndex3 = null;
    target.tvUserItemCardTitleIndex4 = null;
    target.ivCardIntroIndex4 = null;
    target.tvUpdateTimeCardIndex4 = null;
    target.btnUserCardMeasureIndex4 = null;
    target.tvUserItemCardTitleIndex5 = null;
    target.ivCardIntroIndex5 = null;
    target.tvUpdateTimeCardIndex5 = null;
    target.btnUserCardMeasureIndex5 = null;
    target.tvUserItemCardTitleIndex6 = null;
    target.ivCardIntroIndex6 = null;
    target.tvUpdateTimeCardIndex6 = null;
    target.btnUserCardMeasureIndex6 = null;
    target.tvUserItemCardTitleIndex7 = null;
    target.ivCardIntroIndex7 = null;
    target.tvUpdateTimeCardIndex7 = null;
    target.btnUserCardMeasureIndex7 = null;
    // From here on, fields such as rlCardIndex1Root are null. The same views stay reachable
    // through dic until initView fills it again with the next view's cards, replacing each key.
    target.fragmentDiscover = null;
    target.llTopRoot = null;
    target.rlTopInfoCardRoot = null;
    target.rlCardIndex1Root = null;
    target.rlCardIndex2Root = null;
    target.rlCardIndex3Root = null;
    target.rlCardIndex4Root = null;
    target.rlCardIndex5Root = null;
    target.rlCardIndex6Root = null;
    target.rlCardIndex7Root = null;
    target.rlCardIndex8Root = null;
    target.rlFormCardRoot1 = null;
    target.rlFormCardRoot1Right = null;
    target.rlFormCardRoot2 = null;
    target.rlFormCardRoot3 = null;
    target.rlFormCardRoot4 = null;
    target.rlFormCardRoot5 = null;
    target.rlFormCardRoot6 = null;
    target.rlFormCardRoot7 = null;
    target.rlFormCardRoot8 = null;
    target.ivCardIndex1Top = null;
    target.ivCardIndex2Top = null;
    target.ivCardIndex3Top = null;
    target.ivCardIndex4Top = null;
    target.ivCardIndex5Top = null;
    target.ivCardIndex6Top = null;
    target.ivCardIndex7Top = null;
    target.ivCardIndex8Top = null;
    // Once these are null, a late reply that wrote to a value text would throw. The fragment's
    // callbacks avoid that by returning when getView() is null.
    target.tv_form_card_1_value = null;
    target.tv_form_card_1_value_right = null;
    target.tv_form_card_7_value = null;
    target.tv_form_card_6_value = null;
    target.tv_form_card_5_value = null;
  }
}
