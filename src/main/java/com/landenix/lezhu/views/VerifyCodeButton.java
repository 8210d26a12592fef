/*
 * TextView used as a button that asks for a verification code: it counts down 60 seconds while
 * disabled, then returns to its default label. cancel stops a countdown early, and start always
 * cancels any running countdown first, so only one timer is ever active.
 */
package com.landenix.lezhu.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 获取验证码按钮. start() 倒计时 60 秒, 期间不可点击; 结束或 cancel() 后恢复 "获取验证码".
 * 点击事件由使用方设置.
 */
public class VerifyCodeButton extends AppCompatTextView {
    private static final String DEFAULT_TEXT = "获取验证码";
    private CountDownTimer timer;

    public VerifyCodeButton(Context context) {
        this(context, null);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A text given in the layout is kept; only an empty text gets the default label.
        if (getText().length() == 0) {
            setText(DEFAULT_TEXT);
        }
    }

    public void start() {
        cancel();
        setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59 400 ms left shows 60s, and 1 200 ms shows 2s.
                setText("重新获取(" + (millisUntilFinished + 999) / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The reset also runs when no timer exists, so cancel always re-enables the button.
        reset();
    }

    private void reset() {
        setText(DEFAULT_TEXT);
        setEnabled(true);
    }
}
