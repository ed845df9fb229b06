/*
 * Fills the view fields of a UserContactActivity from its inflated layout and clears them again.
 * ButterKnife.bind(this) in the activity's onCreate reaches bind, which looks up each view id in
 * the given source, casts it to the field's declared type and stores it straight into the
 * activity's field. ButterKnife.unbind(this) in onDestroy reaches unbind, which sets those same
 * fields back to null. The list here has to match the activity's @Bind fields one to one, so
 * adding or removing a field there needs a matching pair of lines in bind and a matching null
 * assignment in unbind.
 */
package com.ixriren.healthcare.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixriren.healthcare.R;

/**
 * The direct field writes below compile only because the activity's fields are not private and
 * this class sits in the same package.
 */
public class UserContactActivity$$ViewBinder<T extends UserContactActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Binds all 26 fields in order. For each field, findRequiredView fetches the view with that id
     * from source and throws if it is absent, and castView converts it to the field's type. The
     * quoted "field '...'" string only names the field in the error message. If a lookup fails
     * partway, the fields assigned before it keep their views and the rest stay null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup and only carries each view from the find call to
        // the cast call.
        View view;
        // Title-bar views: the activity later gives ivLeft a back arrow, ivRight a commit icon and
        // tvMiddle the page title.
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
        // Nine name and number EditText pairs follow in slot order 1 to 9, and the activity pairs
        // slot n with list index n-1.
        view = finder.findRequiredView(source, R.id.et_user_contact_name_1, "field 'etUserContactName1'");
        target.etUserContactName1 = finder.castView(view, R.id.et_user_contact_name_1, "field 'etUserContactName1'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_1, "field 'etUserContactNum1'");
        target.etUserContactNum1 = finder.castView(view, R.id.et_user_contact_num_1, "field 'etUserContactNum1'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_2, "field 'etUserContactName2'");
        target.etUserContactName2 = finder.castView(view, R.id.et_user_contact_name_2, "field 'etUserContactName2'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_2, "field 'etUserContactNum2'");
        target.etUserContactNum2 = finder.castView(view, R.id.et_user_contact_num_2, "field 'etUserContactNum2'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_3, "field 'etUserContactName3'");
        target.etUserContactName3 = finder.castView(view, R.id.et_user_contact_name_3, "field 'etUserContactName3'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_3, "field 'etUserContactNum3'");
        target.etUserContactNum3 = finder.castView(view, R.id.et_user_contact_num_3, "field 'etUserContactNum3'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_4, "field 'etUserContactName4'");
        target.etUserContactName4 = finder.castView(view, R.id.et_user_contact_name_4, "field 'etUserContactName4'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_4, "field 'etUserContactNum4'");
        target.etUserContactNum4 = finder.castView(view, R.id.et_user_contact_num_4, "field 'etUserContactNum4'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_5, "field 'etUserContactName5'");
        target.etUserContactName5 = finder.castView(view, R.id.et_user_contact_name_5, "field 'etUserContactName5'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_5, "field 'etUserContactNum5'");
        target.etUserContactNum5 = finder.castView(view, R.id.et_user_contact_num_5, "field 'etUserContactNum5'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_6, "field 'etUserContactName6'");
        target.etUserContactName6 = finder.castView(view, R.id.et_user_contact_name_6, "field 'etUserContactName6'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_6, "field 'etUserContactNum6'");
        target.etUserContactNum6 = finder.castView(view, R.id.et_user_contact_num_6, "field 'etUserContactNum6'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_7, "field 'etUserContactName7'");
        target.etUserContactName7 = finder.castView(view, R.id.et_user_contact_name_7, "field 'etUserContactName7'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_7, "field 'etUserContactNum7'");
        target.etUserContactNum7 = finder.castView(view, R.id.et_user_contact_num_7, "field 'etUserContactNum7'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_8, "field 'etUserContactName8'");
        target.etUserContactName8 = finder.castView(view, R.id.et_user_contact_name_8, "field 'etUserContactName8'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_8, "field 'etUserContactNum8'");
        target.etUserContactNum8 = finder.castView(view, R.id.et_user_contact_num_8, "field 'etUserContactNum8'");
        view = finder.findRequiredView(source, R.id.et_user_contact_name_9, "field 'etUserContactName9'");
        target.etUserContactName9 = finder.castView(view, R.id.et_user_contact_name_9, "field 'etUserContactName9'");
        view = finder.findRequiredView(source, R.id.et_user_contact_num_9, "field 'etUserContactNum9'");
        target.etUserContactNum9 = finder.castView(view, R.id.et_user_contact_num_9, "field 'etUserContactNum9'");
        // Slot ten binds only a number field, and no tenth name field is bound anywhere in this
        // method.
        view = finder.findRequiredView(source, R.id.et_user_contact_num_10, "field 'etUserContactNum10'");
        target.etUserContactNum10 = finder.castView(view, R.id.et_user_contact_num_10, "field 'etUserContactNum10'");
        // This is the add-contact container, which the activity makes visible only when it is
        // opened with the "contact" tag.
        view = finder.findRequiredView(source, R.id.ll_contact_add_root, "field 'llContactAddRoot'");
        target.llContactAddRoot = finder.castView(view, R.id.ll_contact_add_root, "field 'llContactAddRoot'");
    }

    /**
     * Reverses bind by dropping every view reference: 26 assignments that match the 26 in bind, so
     * the activity no longer holds its views after onDestroy. A field that is bound above but
     * missed here would keep its view reachable for as long as the activity object lives.
     */
    @Override
    public void unbind(T target) {
        target.ivLeft = null;
        target.tvLeft2 = null;
        target.tvMiddle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.layoutTitle = null;
        target.etUserContactName1 = null;
        target.etUserContactNum1 = null;
        target.etUserContactName2 = null;
        target.etUserContactNum2 = null;
        target.etUserContactName3 = null;
        target.etUserContactNum3 = null;
        target.etUserContactName4 = null;
        target.etUserContactNum4 = null;
        target.etUserContactName5 = null;
        target.etUserContactNum5 = null;
        target.etUserContactName6 = null;
        target.etUserContactNum6 = null;
        target.etUserContactName7 = null;
        target.etUserContactNum7 = null;
        target.etUserContactName8 = null;
        target.etUserContactNum8 = null;
        target.etUserContactName9 = null;
        target.etUserContactNum9 = null;
        target.etUserContactNum10 = null;
        target.llContactAddRoot = null;
    }
}
