/*
 * First-run guide. onCreate builds one SinglePage per colour, pairing COLORS[i] with TEXTS[i], and
 * hands them to a ViewPager. onPageSelected shows the current page's text and reveals the start
 * button only on the last page. Pressing start records that the guide was seen, forwards this
 * activity's own intent to HomePageActivity and finishes.
 */
package com.ixriren.healthcare.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixriren.healthcare.BaseActivity;
import com.ixriren.healthcare.R;
import com.ixriren.healthcare.guide.GuideTabAdapter;
import com.ixriren.healthcare.guide.SingleElement;
import com.ixriren.healthcare.guide.SinglePage;
import com.ixriren.healthcare.utils.LastLoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次进入时的引导页，看完后进入手机号页面
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * COLORS and TEXTS are read by the same index, so they must stay the same length; the loop
     * runs over COLORS.
     */
    private static final int[] COLORS = {0xFF2E8BCB, 0xFF43A047, 0xFFFB8C00};
    private static final String[] TEXTS = {"随时查看老人的位置", "关注老人的心率、血压、步数和睡眠", "和家人一起关照老人"};

    private List<SinglePage> pages = new ArrayList<>();
    private TextView tvGuideText;
    private Button btnGuideStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        for (int i = 0; i < COLORS.length; i++) {
            SinglePage page = new SinglePage();
            page.mBackground = new ColorDrawable(COLORS[i]);
            page.mElementsList.add(new SingleElement(TEXTS[i]));
            pages.add(page);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
        pager.setAdapter(new GuideTabAdapter(this, pages));
        pager.addOnPageChangeListener(this);
        tvGuideText = (TextView) findViewById(R.id.tv_guide_text);
        btnGuideStart = (Button) findViewById(R.id.btn_guide_start);
        btnGuideStart.setOnClickListener(this);
        // ViewPager does not report its first page, so this call sets the text and hides the
        // button for page 0.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        tvGuideText.setText(pages.get(position).mElementsList.get(0).mText);
        // With three pages, position 2 shows the button and 0 and 1 hide it; INVISIBLE keeps its
        // space in the layout.
        btnGuideStart.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        new LastLoginUtils(this).setFirstEnter();
        // Reusing the incoming intent carries its extras on to the next page.
        Intent intent = getIntent();
        intent.setClass(this, HomePageActivity.class);
        startActivity(intent);
        finish();
    }
}
