/*
 * Connects eighteen views of ChildMsgActivity's layout to its fields and clears them. bind finds
 * each id in source and stores the cast view in the matching field. unbind nulls the same eighteen
 * fields, so a field added to one method must be added to the other.
 */
package com.ixriren.healthcare.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

public class ChildMsgActivity$$ViewBinder<T extends com.ixriren.healthcare.activity.ChildMsgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A layout lacking any of these ids, or holding a view of the wrong
   * type, makes bind throw with the quoted field name in the message. The string arguments exist
   * only for that message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left, "field 'iv_left'");
    target.iv_left = finder.castView(view, R.id.iv_left, "field 'iv_left'");
    // midTitle receives the view with id tv_middle. Field names here do not always match their
    // ids, so the id argument decides which view a field holds.
    view = finder.findRequiredView(source, R.id.tv_middle, "field 'midTitle'");
    target.midTitle = finder.castView(view, R.id.tv_middle, "field 'midTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view = finder.findRequiredView(source, R.id.btn_set_model_voice, "field 'btnSetModelVoice'");
    target.btnSetModelVoice = finder.castView(view, R.id.btn_set_model_voice, "field 'btnSetModelVoice'");
    view = finder.findRequiredView(source, R.id.btn_set_mode_keyboard, "field 'btnSetModeKeyboard'");
    target.btnSetModeKeyboard = finder.castView(view, R.id.btn_set_mode_keyboard, "field 'btnSetModeKeyboard'");
    view = finder.findRequiredView(source, R.id.tv_voice_btn_intro, "field 'tv_voice_btn_intro'");
    target.tv_voice_btn_intro = finder.castView(view, R.id.tv_voice_btn_intro, "field 'tv_voice_btn_intro'");
    view = finder.findRequiredView(source, R.id.btn_press_to_speak, "field 'btnPressToSpeak'");
    target.btnPressToSpeak = finder.castView(view, R.id.btn_press_to_speak, "field 'btnPressToSpeak'");
    // Field names and ids cross here: edittext_layout receives the view with id et_sendmessage,
    // while the next lookup puts the view with id edittext_layout into edittextLayout. A change to
    // either id must follow this mapping, not the names.
    view = finder.findRequiredView(source, R.id.et_sendmessage, "field 'edittext_layout'");
    target.edittext_layout = finder.castView(view, R.id.et_sendmessage, "field 'edittext_layout'");
    view = finder.findRequiredView(source, R.id.edittext_layout, "field 'edittextLayout'");
    target.edittextLayout = finder.castView(view, R.id.edittext_layout, "field 'edittextLayout'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
    view = finder.findRequiredView(source, R.id.ll_control_bottom, "field 'llControlBottom'");
    target.llControlBottom = finder.castView(view, R.id.ll_control_bottom, "field 'llControlBottom'");
    view = finder.findRequiredView(source, R.id.bar_bottom, "field 'barBottom'");
    target.barBottom = finder.castView(view, R.id.bar_bottom, "field 'barBottom'");
    view = finder.findRequiredView(source, R.id.pb_load_more, "field 'pbLoadMore'");
    target.pbLoadMore = finder.castView(view, R.id.pb_load_more, "field 'pbLoadMore'");
    // listView is bound to the view with id lv_msg, so code using that field works with whatever
    // type the layout gives lv_msg.
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_msg, "field 'listView'");
    view = finder.findRequiredView(source, R.id.mic_image, "field 'micImage'");
    target.micImage = finder.castView(view, R.id.mic_image, "field 'micImage'");
    view = finder.findRequiredView(source, R.id.recording_hint, "field 'recordingHint'");
    target.recordingHint = finder.castView(view, R.id.recording_hint, "field 'recordingHint'");
    view = finder.findRequiredView(source, R.id.recording_container, "field 'recordingContainer'");
    target.recordingContainer = finder.castView(view, R.id.recording_container, "field 'recordingContainer'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
  }

  /**
   * Once unbind runs, every view field of the activity is null until bind is called again. Any
   * later code that reaches these fields needs the views bound first.
   */
  @Override public void unbind(T target) {
    target.iv_left = null;
    target.midTitle = null;
    target.tv_right = null;
    target.btnSetModelVoice = null;
    target.btnSetModeKeyboard = null;
    target.tv_voice_btn_intro = null;
    target.btnPressToSpeak = null;
    target.edittext_layout = null;
    target.edittextLayout = null;
    target.btnSend = null;
    target.llControlBottom = null;
    target.barBottom = null;
    target.pbLoadMore = null;
    target.listView = null;
    target.micImage = null;
    target.recordingHint = null;
    target.recordingContainer = null;
    target.ivRight = null;
  }
}
