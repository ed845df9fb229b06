/*
 * Builds a dialog in code rather than from a layout resource. It uses the full-screen dialog style
 * and holds a single ListView inside a LinearLayout, centred on a transparent window. The
 * constructor does all of the setup, and onCreate only calls the superclass. Unlike
 * ImageSeeDialog, an outside touch does not close this dialog.
 */
package com.ixriren.healthcare.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entitydb.SmartWatch;
import com.ixriren.healthcare.listener.SwitchResultListener;

import java.util.List;

public class SwitchUserDialog extends Dialog {
    private Context mContext;
    private SwitchResultListener listener;
    private List<SmartWatch> users;

    public SwitchUserDialog(Activity context, List<SmartWatch> users, SwitchResultListener listener) {
        super(context, R.style.Dialog_Fullscreen);
        mContext = context;
        this.users = users;
        this.listener = listener;

        // The root width matches the parent and its height wraps the list.
        LinearLayout linearMain = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearMain.setLayoutParams(params);

        ListView listView = new ListView(context);
        // A fading edge length of zero removes the fade shown at the scroll edges.
        listView.setFadingEdgeLength(0);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 300);
        listView.setLayoutParams(listParams);
        linearMain.addView(listView);

        this.setContentView(linearMain);
        Window window = this.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wlp);
        // The dialog has to be closed in code or with the back key.
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void open() {

    }
}
