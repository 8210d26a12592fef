/*
 * Shows either the first-run guide or a three-second splash, then opens MainFragmentActivity.
 * onCreate reads the "isFirst" flag, which defaults to true. When the flag is false, the guide is
 * hidden, the start image is shown, and a delayed message is posted whose handler opens the main
 * screen and finishes. On the first run, the user swipes through four guide images; the start text
 * appears only on the last page, and tapping it saves the flag as false before opening the main
 * screen. The back key does nothing on this screen.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landenix.lezhu.MainFragmentActivity;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.SharedPreferencesUtil;
import com.landenix.lezhu.views.CarouselView;

import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements CarouselView.OnPageSelectListener {

    @BindView(R.id.carouse_view)
    CarouselView carouseView;
    @BindView(R.id.text_start)
    TextView textStart;
    @BindView(R.id.layout_page)
    RelativeLayout layoutPage;
    @BindView(R.id.img_start)
    ImageView imgStart;
    /**
     * Four guide pages, so index 3 is the last page and shows the start button.
     */
    private List<Integer> resIds = Arrays.asList(R.mipmap.guide_jr,
            R.mipmap.guide_km, R.mipmap.guide_rl, R.mipmap.guide_sq);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the default is true, a fresh install, with no flag saved yet, shows the guide
        // instead of the splash.
        if (!SharedPreferencesUtil.getBoolean(getApplicationContext(), "isFirst", true)) {
            layoutPage.setVisibility(View.GONE);
            imgStart.setVisibility(View.VISIBLE);
            // The handler below acts on this message after 3000 ms. onDestroy clears it if the
            // screen closes first.
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        carouseView.setOnPageSelectListener(this);
        carouseView.setStopPlay(true);
        carouseView.setImageResIdList(resIds);
        // Tapping a guide page does nothing.
        carouseView.setOnClickItemListener(() -> {

        });
    }

    @Override
    public void onSelectListener(int position) {
        // With 4 images, position 3 shows the start text and positions 0 to 2 hide it.
        if (resIds.size() - 1 == position)
            textStart.setVisibility(View.VISIBLE);
        else
            textStart.setVisibility(View.GONE);
    }

    /**
     * Reacts to any message, but onCreate posts only one, with what 0.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            startActivity(new Intent(mContext, MainFragmentActivity.class));
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // a splash closed before its 3 seconds opens no main screen
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.text_start)
    public void click(View view) {
        if (SPUtils.isRepeatClick(view.getId())) {
            if (view.getId() == R.id.text_start) {
                // The flag is saved before leaving, so the next launch takes the splash path.
                SharedPreferencesUtil.putData(getApplicationContext(), "SPTG", "isFirst", false);
                startActivity(new Intent(mContext, MainFragmentActivity.class));
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is ignored on the welcome screen
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
