/*
 * A horizontal scroller for a swipe-to-reveal row: its content holds a visible part and, as second
 * child, a hidden panel whose width sets how far the row slides. When the finger lifts or the
 * touch is cancelled, the row snaps fully open or fully closed and records this in isOpen. While
 * the finger moves, the listener is told which row is being dragged, so the caller can close
 * another open row with close(). The hidden panel is found once, in the first measure pass, and
 * its width is read at layout.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class SlidingScrollView extends HorizontalScrollView {

    private SlidingViewClickListener slidingViewClickListener;
    private boolean first = false;

    private View view;
    private int scrollWidth;
    private boolean isOpen = false;
    private boolean canTouch = true;

    public SlidingScrollView(Context context) {
        this(context, null);
    }

    public SlidingScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * The lookup runs only once. The first child is cast to ViewGroup, and its child at index 1
     * becomes the hidden panel. With fewer children, no panel is recorded and scrollWidth stays 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!first) {
            if (getChildCount() > 0) {
                ViewGroup group = (ViewGroup) getChildAt(0);
                if (group.getChildCount() > 1) {
                    view = group.getChildAt(1);
                }
            }
            first = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && view != null)
            scrollWidth = view.getWidth();

    }

    long downTime =0 ;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            changeScrollX();
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {

            slidingViewClickListener.onSelectItem(this);

        }
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downTime=System.currentTimeMillis();
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            changeScrollX();
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Snap fully open once scrolled past half of the hidden view's width, otherwise snap closed
    private void changeScrollX() {
        int currentScrollX = getScrollX();
        // For a 200 px panel, a scroll of 120 is past the 100 px midpoint, so the row snaps open
        // to 200.
        if (currentScrollX > scrollWidth / 2) {
            smoothScrollTo(scrollWidth, 0);
            isOpen = true;
        } else {
            smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            smoothScrollTo(0, 0);
        }
    };

    /**
     * Does nothing when the row is already closed. isOpen is cleared at once, but the scroll back
     * happens only when the handler processes the posted message.
     */
    public void close() {

        if (isOpen) {
            handler.sendEmptyMessage(1);
            isOpen = false;
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setSlidingViewClickListener(SlidingViewClickListener slidingViewClickListener) {
        this.slidingViewClickListener = slidingViewClickListener;
    }

    public interface SlidingViewClickListener {
        void onSelectItem(SlidingScrollView slidingScrollView);
    }
}
