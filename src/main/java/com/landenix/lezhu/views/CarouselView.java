/*
 * Shows a paged image carousel with a row of indicator dots and can advance pages on a timer.
 * Image views and dots are kept as parallel lists by index. The setImage methods rebuild both,
 * attach a fresh adapter and select page 0, and onPageSelected moves the highlight between dots.
 * Auto-play is a self-reposting Handler task that steps every 3000 ms; dragging pauses it and
 * settling resumes it unless stopPlay is set. Taps on a page go to the item click listener.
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

public class CarouselView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private CarouseAdapter adapter;
    private LinearLayout linearPointContainer;
    private ViewPager viewPager;
    /**
     * One view per page; index i matches dot i in linearPointContainer, and the adapter serves
     * these instances directly.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Index of the dot currently shown as selected, so it can be reset to the default drawable on
     * the next selection.
     */
    private int previousPointPosition = 0;

    private final static int DELAY_TIME = 3000;// 间隔时间ms

    //自动播放
    private boolean isAutoPlay = false;
    //停止播放
    private boolean stopPlay = false;
    /**
     * Bound to the looper of the thread that builds the view, so the task runs on that thread.
     */
    private Handler handler = new Handler();
    private List<Integer> resIdList = new ArrayList<>();
    private OnPageSelectListener onPageSelectListener;
    private OnClickItemListener onClickItemListener;

    private Context context;

    // 轮播
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay) {
                // Wraps from the last page to the first: with three images, item 2 goes to 0,
                // while item 1 goes to 2.
                if (viewPager.getCurrentItem() == imageViewList.size() - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                handler.postDelayed(this, DELAY_TIME);// 定时轮播
            } else {
                // The task reposts itself in both branches, so once posted it keeps ticking until
                // stopAutoPlay removes it; with isAutoPlay false a tick only reschedules.
                handler.postDelayed(this, DELAY_TIME);// 定时轮播
            }
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Inflated with no parent, so the layout params are set explicitly before the view is
        // added.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_carose_guide, null);
        inflate.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(inflate);
        viewPager = inflate.findViewById(R.id.view_pager);
        linearPointContainer = inflate.findViewById(R.id.linear_point_container);
        viewPager.addOnPageChangeListener(this);
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(3);

        // A placeholder page and its dot keep the pager from being empty until a list is set.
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
        // The adapter is replaced before the list is refilled and notified afterwards, so the
        // pager picks up the new count. Calling onPageSelected(0) directly highlights the first
        // dot whether or not the pager reports a selection. An empty list leaves no pages, and
        // onPageSelected returns at once.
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
        imageViewList.clear();
        linearPointContainer.removeAllViews();
        adapter = new CarouseAdapter();
        viewPager.setAdapter(adapter);
        for (int i = 0; i < mList.size(); i++) {
            // Same rebuild as the resource variant, but images are loaded from URLs and resIdList
            // is left untouched.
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
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv.setOnClickListener(v -> {

        });
        GlideUtil.loadImg(context, url, iv);
        return iv;
    }

    private ImageView getImageView(int resId) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv.setOnClickListener(v -> {

        });
        GlideUtil.loadImg(context, resId, iv);
        return iv;
    }

    public void setOnPageSelectListener(OnPageSelectListener onPageSelectListener) {
        this.onPageSelectListener = onPageSelectListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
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
        // The dot index is the position modulo the page count; since getCount equals that count,
        // it matches the position. For example, page 2 of 4 lights dot 2 and resets the previously
        // lit dot.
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
        // State 1 is dragging and 2 is settling; idle is ignored, and stopPlay turns both off. The
        // task's own page change also settles, but isAutoPlay is already true then, so no second
        // post is made.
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
        // The flag is set before posting so the first tick, one delay later, advances a page.
        isAutoPlay = true;
        handler.postDelayed(task, DELAY_TIME);
    }

    /**
     * 停止轮播
     */
    public void stopAutoPlay() {
        isAutoPlay = false;
        handler.removeCallbacks(task);
    }

    /**
     * Pages are the stored ImageView instances themselves, so isViewFromObject compares by
     * identity and the count equals imageViewList's size.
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
            if (imageViewList.size() == 0) {
                // Avoids a division by zero in the modulo below when the list is empty.
                return null;
            }
            int currentPosition = position % imageViewList.size();
            ImageView imageView = imageViewList.get(currentPosition);
            container.addView(imageView);
            // Replaces the empty listener set when the view was built; the item listener is read
            // at tap time, so one set later still applies.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        onClickItemListener.click();
                    }

                }
            });
            return imageView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view lets the same instance be added again when its page is
            // instantiated later.
            container.removeView((View) object);
        }


    }

    /**
     * Receives the raw pager position before the dot index is derived.
     */
    public interface OnPageSelectListener {
        void onSelectListener(int position);
    }

    public interface OnClickItemListener {
        void click();
    }
}
