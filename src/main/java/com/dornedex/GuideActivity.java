/*
 * Shows a three-page swipeable guide built from full-background Views, and moves on to
 * MainActivity from the close button only when the last page is showing. The page Views are
 * created once in onCreate and shared with the adapter, which adds and removes those same
 * instances as the pager asks for them.
 */
package com.dornedex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.hlcjr.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private Handler mHandler;
    private ViewPager vpGuide;
    public List<View> mListViews = new ArrayList<View>();
    private String userLoginSerial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mHandler = new Handler();

        vpGuide = findViewById(R.id.vp_guide);

        View ivGuideOne = new View(this);
        ivGuideOne.setBackgroundResource(R.drawable.guide_1);
        mListViews.add(ivGuideOne);

        View ivGuideTwo = new View(this);
        ivGuideTwo.setBackgroundResource(R.drawable.guide_2);
        mListViews.add(ivGuideTwo);

        View ivGuideThr = new View(this);
        ivGuideThr.setBackgroundResource(R.drawable.guide_3);
        mListViews.add(ivGuideThr);

        vpGuide.setAdapter(new GuideAdapter());

        View close = findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page indices run 0 to 2, so taps on earlier pages are ignored.
                if (2 == vpGuide.getCurrentItem()) {
                    nextStep();
                }
            }
        });
    }

    public Runnable gotoMainAct = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            GuideActivity.this.finish();
        }
    };

    protected void nextStep() {
        // MainActivity opens 150 ms later through the main-thread handler; the runnable also
        // finishes this activity, so back does not return to the guide.
        mHandler.postDelayed(gotoMainAct, 150);
    }

    public class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // 总共有三页
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each position has one fixed View, and a View can have only one parent, so it is
            // added here and must be removed in destroyItem before it is shown again; returning
            // the View itself lets isViewFromObject use an identity check.
            vpGuide.addView(mListViews.get(position));
            return mListViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            vpGuide.removeView(mListViews.get(position));
        }
    }

}
