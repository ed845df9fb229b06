/*
 * Connects the seven view fields of a CreateGroupActivity to views in the source, then clears
 * them. bind looks each one up by resource ID through the ButterKnife Finder and casts it to the
 * field's declared type. unbind nulls the same fields, so it should only follow a bind on the same
 * target.
 */
package com.ixriren.healthcare.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

public class CreateGroupActivity$$ViewBinder<T extends com.ixriren.healthcare.activity.CreateGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the ID is absent from the source. The quoted field name is used
    // in that error message. Each lookup is followed by a cast to the field's declared type.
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
    // The recycler field is bound from the teach_recycler ID even though the field is named
    // mRecycler. A change to the layout ID must be made here and in the activity's @Bind
    // annotation.
    view = finder.findRequiredView(source, R.id.teach_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.teach_recycler, "field 'mRecycler'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the references to views, so none outlive the layout they
    // came from.
    target.ivLeft = null;
    target.tvLeft2 = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.ivRight = null;
    target.layoutTitle = null;
    target.mRecycler = null;
  }
}
