/*
 * Runs the first-launch guide: three inflated pages in a ViewPager, a row of gray dots with one
 * per page, and a red dot that slides over them as the user swipes. If a First record is already
 * stored, the guide is skipped and GuideAdvAc opens instead. The button on the third page stores a
 * First record with flag 1 and moves on to GuideAdvAc. initView must fill viewList, view3 and
 * llPointView before initListener and setData use them. setData measures the dot spacing into
 * mPointWidth, and the page-change listener reads it.
 */
package ren.activity.root;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.bian.ninety.center.R;

import java.util.ArrayList;
import java.util.List;

import ren.app.KAc;
import ren.data.FirstDM;
import ren.model.First;

public class GuideAc extends KAc {
    private ViewPager  viewPager;
    private List<View> viewList;
    private View       view1;
    private View       view2;
    private View       view3;
    private View       pointRed;
    private LinearLayout  llPointView;
    /**
     * Distance in pixels between the left edges of two neighbouring dots; stays 0 until the first
     * layout pass measures it.
     */
    private  int     mPointWidth;

    @Override
    protected void initBase() {
        this.setContentView(R.layout.ac_guide);
        this.ctx = this;
        // A stored First record means the guide was already completed once, so it goes straight to
        // the advertisement screen.
        if (FirstDM.getInstanct().getDataFromAppDB() != null) {
            startActivity(new Intent(ctx, GuideAdvAc.class));
            finish();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = (ViewPager) this.findViewById(R.id.vp_test);
        view1 = View.inflate(this, R.layout.layout_guide1, null);
        view2 = View.inflate(this, R.layout.layout_guide2, null);
        view3 = View.inflate(this, R.layout.layout_guide3, null);
        pointRed = this.findViewById(R.id.point_red);
        llPointView = (LinearLayout) this.findViewById(R.id.ll_point_view);

        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);

        MyPagerAdapter pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initListener() {
        // The button sits on the third page, so view3 must have been inflated in initView before
        // this runs.
        Button btn_ok=(Button)view3.findViewById(R.id.btn_to);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                First first=new First();
                first.setFlag(1L);
                // Storing this record makes the check in initBase skip the guide on later
                // launches.
                FirstDM.getInstanct().setToAppDB(first);
                Intent it=new Intent(ctx,GuideAdvAc.class);
                startActivity(it);
                // Passing 0 and 0 turns off the transition animation between the two screens.
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // On Lollipop and later the content is laid out behind a transparent status bar, with the
        // light status bar flag requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setData();
    }

    @Override
    protected void initHead() {

    }

    /**
     * viewpager适配器
     *
     */
    class MyPagerAdapter extends PagerAdapter {

        /**
         * Serves the three prebuilt views from viewList and creates no new views.
         */
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }




    }
    class MyOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // The red dot's offset is the whole pages passed plus the fraction of the current
            // swipe, both times the dot spacing. For example, with mPointWidth 45, position 1 and
            // positionOffset 0.5, this is (int) 22.5 + 45 = 67.
            int leftMargin = (int) (positionOffset * mPointWidth) + position * mPointWidth;
            // The cast requires the red dot's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointRed.getLayoutParams();
            params.leftMargin = leftMargin;
            pointRed.setLayoutParams(params);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }



    }

    private void setData() {
        // Adds one 10dp gray dot per page; every dot after the first gets a 15 pixel left margin.
        for(int i = 0; i < viewList.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.shape_point_gary);
            int widthHeight = dip2px(this,10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthHeight, widthHeight);
            if(i > 0) {
                // The 15 here is in raw pixels, not dp, unlike the dot size above.
                params.leftMargin = 15; //设置圆点间隔
            }
            point.setLayoutParams(params);
            llPointView.addView(point);

            // Positions are only known after layout, so the spacing is read in a global layout
            // callback. One listener is added per loop pass, and each removes itself after its
            // first call.
            llPointView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    System.out.println("layout 结束");
                    llPointView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    //两个圆点的距离
                    mPointWidth = llPointView.getChildAt(1).getLeft() - llPointView.getChildAt(0).getLeft();
                    System.out.println("圆点距离:" + llPointView);
                }
            });
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
