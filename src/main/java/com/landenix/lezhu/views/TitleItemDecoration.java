/*
 * RecyclerView decoration that reserves a 30 dp band above each row that starts a new
 * initial-letter group, and paints a grey strip with that letter in the band. Group starts are
 * found by comparing a row's CityBean initial with the row before it, read from the adapter each
 * time. The headers therefore follow whatever the adapter currently holds. getItemOffsets makes
 * the gap and onDraw fills it.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.CityBean;
import com.landenix.lezhu.utils.DPUtils;

import java.util.List;

/**
 * 在每组第一个城市上方画出首字母标题 (按 CityBean.getInitial() 分组, 列表已按 PinyinComparator 排好).
 * 读适配器当前显示的行: 搜索时是搜索结果, 不是构造时传入的全部城市.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {
    private Paint bgPaint = new Paint();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int titleHeight;
    private int textLeft;

    public TitleItemDecoration(Context context, List<CityBean> data) {
        titleHeight = DPUtils.dp2px(context, 30);
        textLeft = DPUtils.dp2px(context, 15);
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(DPUtils.dp2px(context, 14));
    }

    private static String initial(RecyclerView parent, int position) {
        // Requires the adapter to be a BaseRecyclerAdapter whose items are CityBean; other
        // adapters fail at the casts.
        return ((CityBean) ((BaseRecyclerAdapter<?>) parent.getAdapter()).getItem(position)).getInitial();
    }

    private boolean isGroupFirst(RecyclerView parent, int position) {
        // Rejects NO_POSITION (-1), which getChildAdapterPosition returns for views being removed,
        // and positions past the end of the data.
        if (position < 0 || position >= parent.getAdapter().getItemCount()) {
            return false;
        }
        // E.g. initials A, A, B put group starts at rows 0 and 2.
        return position == 0 || !initial(parent, position).equals(initial(parent, position - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isGroupFirst(parent, parent.getChildAdapterPosition(view))) {
            // The top offset pushes the row down by titleHeight, leaving the space onDraw paints
            // the header into.
            outRect.set(0, titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupFirst(parent, position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip ends just above the child's top margin; e.g. a child top of 300 with no
            // margin and 30 dp = 90 px at density 3 gives a strip from 210 to 300.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, bgPaint);
            // Subtracting the average of the negative ascent and the descent centres the letter
            // vertically in the strip.
            float baseline = top + titleHeight / 2f - (fm.ascent + fm.descent) / 2;
            c.drawText(initial(parent, position), left + textLeft, baseline, textPaint);
        }
    }
}
