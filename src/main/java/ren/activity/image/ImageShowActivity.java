/*
 * Full-screen image pager built on KAc's hooks. initBase sets the layout and hides the status bar,
 * initView finds the ViewPager, and initData reads the URL array and the start index from the
 * Intent, then attaches ImagePagerAdapter. initData relies on the viewPager that initView found.
 * The adapter builds one ImageView per page when asked and loads its URL with Glide, and pages the
 * pager drops are removed from the container.
 */
package ren.activity.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.bian.ninety.center.R;
import ren.app.KAc;

/**
 * 查看大图: the product's photos full screen, one page each, opened at the tapped photo. A tap on
 * a photo closes the screen.
 */
public class ImageShowActivity extends KAc {

    private ViewPager viewPager;
    private String[] imageUrls;
    private int position;

    /**
     * Opens the photos of imageUrls at position. imageViews are the caller's views of the photos,
     * one per URL.
     */
    public static void startImageActivity(Activity activity, ImageView[] imageViews, String[] imageUrls, int position) {
        // The extra keys used here must match the ones initData reads.
        Intent intent = new Intent(activity, ImageShowActivity.class);
        intent.putExtra("imageUrls", imageUrls);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void initBase() {
        setContentView(R.layout.ac_image_show);
        ctx = this;
        hideStausbar(true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initHead() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        // Defaults to 0 when absent. ViewPager.setCurrentItem clamps an index past the end to the
        // last page.
        position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initListener() {
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads imageUrls, which initData fills before it creates the adapter.
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            ImageView imageView = new ImageView(ctx);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ctx).load(imageUrls[index]).into(imageView);
            // The view is added to the container before it is returned, as PagerAdapter requires,
            // and destroyItem removes that same view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            container.removeView((View) object);
        }
    }
}
