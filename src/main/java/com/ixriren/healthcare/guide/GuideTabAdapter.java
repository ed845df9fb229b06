/*
 * Supplies the pages of a guide pager from a list of SinglePage entries, one page per entry at the
 * same index. An entry with its own fragment is shown as that fragment. Any other entry gets a
 * PageFragment whose whole view is an ImageView filled with the entry's background drawable. The
 * drawable can reach a PageFragment before or after its view exists, so setBg both stores it for
 * onCreateView and applies it to a view already made.
 */
package com.ixriren.healthcare.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class GuideTabAdapter extends FragmentPagerAdapter
{
    private List<SinglePage> mGuideContent;
    private Context mCtx;

    public GuideTabAdapter(FragmentActivity activity, List<SinglePage> guide)
    {
        super(activity.getSupportFragmentManager());

        mCtx = activity;
        mGuideContent = guide;
    }

    @Override
    public Fragment getItem(int position)
    {
        SinglePage sp = mGuideContent.get(position);
        if (sp.mCustomFragment != null)
        {
            // Returned as is, with no background applied, even when the entry also has one.
            return sp.mCustomFragment;
        }
        // Built through Fragment.instantiate, which uses the public no-argument constructor that
        // fragment restoration also needs.
        PageFragment f = (PageFragment) PageFragment.instantiate(mCtx, PageFragment.class.getName());

        if (sp.mBackground != null)
        {
            f.setBg(sp.mBackground);
        }
        return f;
    }

    /**
     * A page restored with its activity is reused without getItem, so its background is set again
     * here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Object f = super.instantiateItem(container, position);
        if (f instanceof PageFragment && mGuideContent.get(position).mBackground != null)
        {
            ((PageFragment) f).setBg(mGuideContent.get(position).mBackground);
        }
        return f;
    }

    @Override
    public int getCount()
    {
        return mGuideContent.size();
    }

    public static final class PageFragment extends Fragment
    {
        private Drawable mBg;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
            ImageView iv = new ImageView(getActivity());
            if (mBg != null)
            {
                // setBackground exists only from API 16; earlier releases need
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16)
                {
                    iv.setBackground(mBg);
                }
                else
                {
                    iv.setBackgroundDrawable(mBg);

                }
            }
            return iv;
        }

        public void setBg(Drawable bg)
        {
            mBg = bg;
            // A page restored with its activity may have made its view already.
            if (getView() != null)
            {
                getView().setBackground(bg);
            }
        }
    }
}
