/*
 * Vertical index view that draws 27 labels, A to Z and "#", in rows of equal height and highlights
 * the touched row. On a press or drag, the touch's y position maps to a row index. Each move onto
 * a new, valid row calls the listener with that letter and redraws. Lifting or cancelling the
 * touch clears the highlight and the background tint.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landenix.lezhu.utils.DPUtils;

/**
 * 城市列表右侧的 A-Z 索引条, 手指按下或滑到某个字母时回调该字母.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted row, or -1 when no finger is down.
     */
    private int choose = -1;
    private OnTouchLetterChangeListener onTouchLetterChangeListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DPUtils.dp2px(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height; e.g. 540 px gives 20 px per row.
        float itemHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3F8CFF") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting the average of ascent and descent puts the
            // glyphs' middle on the row's centre line.
            float baseline = itemHeight * i + itemHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. y = 250 in a 540 px view gives 250 / 540 * 27 = 12.5, truncated to 12, which is
        // "M". Dragging below the view gives 27 or more, which the check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                // The listener fires only when the row changes, so dragging within one letter
                // calls it once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchLetterChangeListener != null) {
                        onTouchLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
        }
        // Returning true makes the view receive the rest of the gesture's move and up events.
        return true;
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener onTouchLetterChangeListener) {
        this.onTouchLetterChangeListener = onTouchLetterChangeListener;
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
