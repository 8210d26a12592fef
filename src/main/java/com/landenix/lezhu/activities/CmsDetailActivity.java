package com.landenix.lezhu.activities;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.CmsBean;
import com.landenix.lezhu.utils.DPUtils;
import com.landenix.lezhu.utils.PhoneUtil;
import com.landenix.lezhu.views.LoadingLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows one CMS item passed in the intent. Its content is HTML, and any images in it are fetched
 * before the text is set.
 */
public class CmsDetailActivity extends BaseActivity{

    @BindView(R.id.text_title)//  标题
    TextView text_title;

    @BindView(R.id.text_creatDate)//  创建时间
            TextView text_creatDate;

    @BindView(R.id.text_content)//  内容
            TextView text_content;
    @BindView(R.id.load_layout)//  总容器
            LoadingLayout loadLayout;

    private CmsBean cmsInfo;
    private Drawable drawable =null;
    private URL url;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    protected void initView() {
        title.setText("");
        // The "CmsInfo" extra must be a CmsBean. Title, date and content are all read from it.
        cmsInfo = (CmsBean) getIntent().getSerializableExtra("CmsInfo");
        text_title.setText(cmsInfo.getTitle());
        text_creatDate.setText(cmsInfo.getUpdateTime());
        // The loading view stays up until the content TextView's text changes. The watcher below
        // switches to the content on the first setText.
        if (text_content.getText().toString().equals("")) {
            loadLayout.showLoading();
        }
        text_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                loadLayout.showContent();
            }
        });
    }

    /**
     * 数据加载 (如果内容有图片 ,去异步加载后再显示出来 ，  防止图片显示不正常 )
     */
    @Override
    protected void initData() {

        // 100 ms after initData the content is built on its own thread, as imgGetter downloads
        // each image, and then set on the main thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Spanned content = Html.fromHtml(cmsInfo.getContent(), imgGetter, null);
                        runOnUiThread(() -> text_content.setText(content));
                    }
                }).start();
            }
        }, 100);


    }

    /**
     * Html.fromHtml calls this once per img tag. It returns null when the source is not a valid
     * URL, or when its download fails or is no image.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Log.i("RG", "source---?>>>"+source);
            try {
                url = new URL(source);
                Log.i("RG", "url---?>>>"+ url);

                // The download runs on its own thread. join() blocks the caller until it ends, so
                // the value returned is the field as that thread left it.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try (InputStream in = url.openStream()) {

                            drawable = Drawable.createFromStream(in, "");

                            // The width is always the full screen width. The height is the
                            // intrinsic height passed through DPUtils.dp2px, so the image's own
                            // width plays no part. A response that is no image gives null.
                            if (drawable != null) {
                                drawable.setBounds(0, 0, PhoneUtil.getScreenWidth(mContext),
                                        DPUtils.dp2px(mContext,drawable.getIntrinsicHeight()));
                            }

                        } catch (IOException e) {
                            // not the previous image's drawable
                            drawable = null;
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
                thread.join();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            Log.i("RG", "url---?>>>"+ url);
            return drawable;
        }
    };

}
