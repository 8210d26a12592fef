// Stand-in for MZBannerView's page holder (com.zhouwei.mzbanner): creates and binds the view of one page.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
