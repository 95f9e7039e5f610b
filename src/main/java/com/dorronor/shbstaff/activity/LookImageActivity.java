/*
 * Shows a full-screen, swipeable viewer for a list of photo URLs. initData builds a PagerAdapter
 * over "pics" that creates one ImageView per page on demand and removes it when the pager releases
 * it, then jumps to the starting page.
 */
package com.dorronor.shbstaff.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.utils.CommonUtilsKt;

import java.util.List;

/**
 * Shows the photos of the "pics" list one a page, opened on the one at index "page".
 */
public class LookImageActivity extends BaseActivity {
    ViewPager imagePager;

    @Override
    public void initView() {
        setContentView(R.layout.activity_look_image);
        imagePager = findViewById(R.id.image_pager);
    }

    @Override
    public void initData() {
        super.initData();
        // An empty list shows no pages.
        final List<String> pics = getIntent().getStringArrayListExtra("pics");
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(LookImageActivity.this);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Loading is left to loadPhoto on the new view; only pages the pager asks for are
                // created.
                CommonUtilsKt.loadPhoto(imageView, pics.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // ViewPager clamps an out-of-range index to the list's bounds; the default 0 opens the
        // first photo.
        imagePager.setCurrentItem(getIntent().getIntExtra("page", 0));
    }
}
