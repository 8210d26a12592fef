/*
 * Adds spacing around RecyclerView items and, when built with a color, paints a strip in the gap
 * below each item. It uses either one uniform space, applied only below items, or four separate
 * side offsets. The bottom value chosen in getItemOffsets also sets how tall the painted strip is
 * in onDraw.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseSpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Null unless a color constructor ran; onDraw paints only when it is set.
     */
    private Paint paint;
    private int space=0;
    private int top=0;
    private int right=0;
    private int bottom=0;
    private int left=0;

    public BaseSpaceItemDecoration(int space){
        this.space=space;
    }
    public BaseSpaceItemDecoration(int top,int right,int bottom,int left){
        this.top=top;
        this.right=right;
        this.bottom=bottom;
        this.left=left;
    }
    public BaseSpaceItemDecoration(Context context,int space,int color){
        this(space);
        paint=new Paint();
        paint.setColor(context.getResources().getColor(color));
    }
    public BaseSpaceItemDecoration(Context context,int top,int right,int bottom,int left,int color){
        this(top,right,bottom,left);
        paint=new Paint();
        paint.setColor(context.getResources().getColor(color));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A non-zero space wins over the four sides and is copied into bottom so that onDraw
        // paints a strip exactly as tall as the gap; for example, space 12 gives a 12px gap and a
        // 12px strip.
        if (space!=0){
            outRect.bottom = space;
            bottom=space;
        }else {

            outRect.top = top;
            outRect.right = right;
            outRect.bottom = bottom;
            outRect.left = left;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint!=null){
            int childCount = parent.getChildCount();
            // The strip spans the parent's width inside its padding and starts at each child's
            // bottom edge.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                int top = childView.getBottom();
                int bottom = top + this.bottom;
                c.drawRect(left,top,right,bottom,paint);
            }
        }else {
            super.onDraw(c, parent, state);
        }


    }
}
