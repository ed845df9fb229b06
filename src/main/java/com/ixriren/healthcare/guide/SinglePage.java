/*
 * Plain data for one guide page; GuideTabAdapter reads its background and fragment, and the
 * element list starts empty.
 */
package com.ixriren.healthcare.guide;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SinglePage
{
    public Drawable mBackground;
    // 下面的fragment跟background选其一
    public Fragment mCustomFragment;
    public List<SingleElement> mElementsList = new ArrayList<SingleElement>();
}
