/*
 * Shows a paged image carousel with rounded images, a row of indicator dots and optional timed
 * advance. Image views and dots are parallel lists by index. setImageResIdList and setImageUrlList
 * rebuild both, install a fresh adapter and select page 0, and onPageSelected moves the dot
 * highlight. Auto-play is a Handler task that reposts itself every 3000 ms, paused while the user
 * drags and resumed when the pager settles unless stopPlay is set. Page selections, but not taps,
 * are reported to a listener.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.landenix.lezhu.R;
import com.landenix.lezhu.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CarouselViewHome extends LinearLayout implements ViewPager.OnPageChangeListener {
    private CarouseAdapter adapter;
    private LinearLayout linearPointContainer;
    private ViewPager viewPager;
    /**
     * Backing store for both the adapter's pages and the dot indices; position i here pairs with
     * child i of linearPointContainer.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private int previousPointPosition = 0;

    private final static int DELAY_TIME = 3000;// 间隔时间ms

    //自动播放
    private boolean isAutoPlay = false;
    //停止播放
    private boolean stopPlay = false;
    private Handler handler = new Handler();
    /**
     * Holds a copy of the last resource id list; only setImageResIdList writes it.
     */
    private List<Integer> resIdList = new ArrayList<>();
    private OnPageSelectListener onPageSelectListener;

    private Context context;

    // 轮播
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay) {
                // With four images, item 3 is last and wraps to 0; any earlier item steps forward
                // by one.
                if (viewPager.getCurrentItem() == imageViewList.size() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                handler.postDelayed(this, DELAY_TIME);// 定时轮播
            } else {
                // Both branches reschedule, so the chain ends only when stopAutoPlay removes the
                // pending post.
                handler.postDelayed(this, DELAY_TIME);// 定时轮播
            }
        }
    };

    public CarouselViewHome(Context context) {
        this(context, null);
    }

    public CarouselViewHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // The layout is inflated without a parent, so match-parent params are given before adding
        // it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_carose, null);
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(inflate);
        viewPager = inflate.findViewById(R.id.view_pager);
        linearPointContainer = inflate.findViewById(R.id.linear_point_container);
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(3);

        // Until a list arrives, the pager shows one placeholder page with one dot.
        imageViewList.add(getDefaultView());
        linearPointContainer.addView(getPointView());

        adapter = new CarouseAdapter();
        viewPager.setAdapter(adapter);
    }

    /**
     * 设置图片列表
     */
    public void setImageResIdList(List<Integer> resIds) {
        resIdList.clear();
        resIdList.addAll(resIds);
        imageViewList.clear();
        linearPointContainer.removeAllViews();
        // Setting a new adapter before adding views and notifying after the loop updates the page
        // count. The direct onPageSelected(0) call lights the first dot even if the pager does not
        // report the selection.
        adapter = new CarouseAdapter();
        viewPager.setAdapter(adapter);
        for (int i = 0; i < resIds.size(); i++) {
            imageViewList.add(getImageView(resIds.get(i)));
            linearPointContainer.addView(getPointView());
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        onPageSelected(0);
    }

    /**
     * 设置图片列表
     */
    public void setImageUrlList(List<String> mList) {
        // Unlike the resource variant, resIdList is not changed; each URL becomes a rounded image
        // page.
        imageViewList.clear();
        linearPointContainer.removeAllViews();
        adapter = new CarouseAdapter();
        viewPager.setAdapter(adapter);
        for (int i = 0; i < mList.size(); i++) {
            imageViewList.add(getImageView(mList.get(i)));
            linearPointContainer.addView(getPointView());
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        onPageSelected(0);
    }

    private ImageView getPointView() {
        ImageView point = new ImageView(context);
        point.setScaleType(ImageView.ScaleType.FIT_XY);
        point.setLayoutParams(new LayoutParams(40, 40));
        point.setBackgroundResource(R.mipmap.point_de);
        return point;
    }

    private ImageView getDefaultView() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setBackgroundResource(R.mipmap.swiper1);
        view.setOnClickListener(v -> {

        });
        return view;
    }

    private ImageView getImageView(String url) {
        ImageView iv = new ImageView(context);
        // URL images are fit-centred, while resource images below are stretched with FIT_XY.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv.setOnClickListener(v -> {

        });
        GlideUtil.loadRoundImg(context, url, iv);
        return iv;
    }

    private ImageView getImageView(int resId) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv.setOnClickListener(v -> {

        });
        GlideUtil.loadRoundImg(context, resId, iv);
        return iv;
    }

    public void setOnPageSelectListener(OnPageSelectListener onPageSelectListener) {
        this.onPageSelectListener = onPageSelectListener;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (imageViewList.size() == 0) {
            return;
        }
        if (onPageSelectListener != null) {
            onPageSelectListener.onSelectListener(position);
        }
        // Because getCount equals the list size, the modulo leaves positions unchanged. It only
        // keeps the dot index within the dot container, which the setImage methods keep the same
        // length as the list.
        int currentPosition = position % imageViewList.size();
        //动态改变下啊标点颜色
        linearPointContainer.getChildAt(currentPosition).setBackgroundResource(R.mipmap.point_se);
        if (previousPointPosition != currentPosition) {
            // the previous dot may be gone after the list was replaced by a shorter one
            View previousPoint = linearPointContainer.getChildAt(previousPointPosition);
            if (previousPoint != null) {
                previousPoint.setBackgroundResource(R.mipmap.point_de);
            }
            previousPointPosition = currentPosition;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging (state 1) pauses auto-play, and settling (state 2) restarts it only if paused,
        // which also keeps the task's own page changes from posting a second chain; stopPlay
        // disables both.
        if (!stopPlay) {
            switch (state) {
                case 1:
                    if (isAutoPlay) {
                        stopAutoPlay();
                    }
                    break;
                case 2:
                    if (!isAutoPlay) {
                        startAutoPlay();
                    }
                    break;
            }
        }
    }

    public void setStopPlay(boolean stop) {
        stopPlay = stop;
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {
        // The flag must be true before the first tick, or the task would reschedule without
        // turning a page.
        isAutoPlay = true;
        handler.postDelayed(task, DELAY_TIME);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        isAutoPlay = false;
        // Removes any pending post of the task, which ends its self-rescheduling.
        handler.removeCallbacks(task);
    }

    /**
     * Serves stored ImageView instances as page objects, so identity comparison in
     * isViewFromObject is enough; no click handling is attached here.
     */
    class CarouseAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // With no images the count is zero, and this guard keeps the modulo below from
            // dividing by zero.
            if (imageViewList.size() == 0) {
                return null;
            }
            int currentPosition = position % imageViewList.size();
            ImageView imageView = imageViewList.get(currentPosition);
            container.addView(imageView);
            return imageView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view frees it to be added again when its page comes back into range.
            container.removeView((View) object);
        }


    }

    public interface OnPageSelectListener {
        void onSelectListener(int position);
    }

}
