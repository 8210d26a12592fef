/*
 * Collects a feedback category from five radio buttons, a text description of at least 10
 * characters and up to four compressed images, then posts them with the user's id and closes on
 * success. initView sets up the radio icons and a 4-column grid over the shared items list. The
 * image_photo button opens a multi-select picker whose result arrives in onActivityResult, where
 * each picked file is compressed and appended to items. Tapping a grid cell removes that image,
 * and the confirm button runs commitData, which checks feedbackType and the text before turning
 * items into Base64 strings for the request.
 */
package com.landenix.lezhu.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.landenix.lezhu.R;
import com.landenix.lezhu.adapters.ImageListAdapter;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseRecyclerAdapter;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.SelectMediaUtil;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.utils.TakeCamera;
import com.landenix.lezhu.utils.TakePhoto;
import com.landenix.lezhu.views.SPTGToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserFeedbackActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    private SelectMediaUtil selectMediaUtil;
    private final static int IMAGE_PICKER = 100;
    private TakePhoto takePhoto;
    private TakeCamera takeCamera;
    private RxPermissions rxPermissions;
    /**
     * Request code passed to the image selector and checked in onActivityResult; a result under
     * any other code leaves images null and is ignored.
     */
    private final static int REQUEST_CODE = 0x11;//请求码
    /**
     * Intent extra key read in onActivityResult for the list of picked image paths.
     */
    public static final String SELECT_RESULT = "select_result";//选择的图片数据
    /**
     * Compressed images shown by the adapter and sent by commitData; the compression callback
     * keeps it at four entries or fewer, and every change is followed by notifyDataSetChanged.
     */
    private List<File> items = new ArrayList<>();
    private File imageFile, headImage;
    private ImageListAdapter adapter;
    /**
     * Category code "1" to "5", written by change when a type button becomes checked; while null,
     * commitData refuses to submit.
     */
    private String feedbackType = null;
    @BindView(R.id.question)
    EditText question;
    @BindView(R.id.type01)
    RadioButton type01;
    @BindView(R.id.type02)
    RadioButton type02;
    @BindView(R.id.type03)
    RadioButton type03;
    @BindView(R.id.type04)
    RadioButton type04;
    @BindView(R.id.type05)
    RadioButton type05;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.image_photo)
    ImageView imagePhoto;
    @BindView(R.id.image_content)
    LinearLayout image_content;

    @Override
    protected void initView() {
        title.setText("用户反馈");
        SPUtils.setEditTextInhibitInputSpace(question);
        this.takePhoto = new TakePhoto();
        this.takeCamera = new TakeCamera();
        rxPermissions = new RxPermissions(this);

        // Each radio button gets its own drawable instance, so one button's checked state does not
        // drive another's icon; setCompoundDrawables draws nothing unless bounds are set, hence
        // the explicit 80x80.
        Drawable drawable01 = getResources().getDrawable(R.drawable.rb_selector);
        drawable01.setBounds(0, 0, 80, 80);
        Drawable drawable02 = getResources().getDrawable(R.drawable.rb_selector);
        drawable02.setBounds(0, 0, 80, 80);
        Drawable drawable03 = getResources().getDrawable(R.drawable.rb_selector);
        drawable03.setBounds(0, 0, 80, 80);
        Drawable drawable04 = getResources().getDrawable(R.drawable.rb_selector);
        drawable04.setBounds(0, 0, 80, 80);
        Drawable drawable05 = getResources().getDrawable(R.drawable.rb_selector);
        drawable05.setBounds(0, 0, 80, 80);
        type01.setCompoundDrawables(drawable01, null, null, null);
        type02.setCompoundDrawables(drawable02, null, null, null);
        type03.setCompoundDrawables(drawable03, null, null, null);
        type04.setCompoundDrawables(drawable04, null, null, null);
        type05.setCompoundDrawables(drawable05, null, null, null);

        // Paging and pull-to-refresh are turned off, so the grid shows only items; four columns
        // fit the four-image cap in one row.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new ImageListAdapter(items, mActivity);
        recyclerView.setAdapter(adapter);
        // Grid taps come back to onItemClickListener, which removes the tapped image.
        adapter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @OnClick(value = {R.id.image_photo, R.id.text_confirm})
    public void click(View view) {
        // Both the add-photo and confirm taps continue only when SPUtils.isRepeatClick returns
        // true for the view's id.
        if (!SPUtils.isRepeatClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_photo:
                // Up to 4 images per launch, camera allowed; the paths come back in
                // onActivityResult under REQUEST_CODE, and the four-image cap on items is applied
                // later, when compression succeeds.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(false)  //设置是否单选
                        .setMaxSelectCount(4) // 图片的最大选择数量
                        .canPreview(true) //是否可以预览图片
                        .start(this, REQUEST_CODE); // 打开相册
                break;
            case R.id.text_confirm:

                commitData();
                break;
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // With items empty nothing is removed, but the grid is still refreshed; otherwise the
        // add-photo area is shown again, since removal leaves fewer than four images.
        if (items.size() > 0) {
            image_content.setVisibility(View.VISIBLE);
            items.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 提交数据
     */
    private void commitData() {
        // Checks run in order (category, non-empty text, length); the first failure shows a toast
        // and returns without sending anything.
        if (feedbackType == null) {
            SPTGToast.make("请选择反馈的问题点");
            return;
        }
        if (StringUtil.isNullOrEmpty(question.getText())) {
            SPTGToast.make("请填写详细问题和意见");
            return;
        }
        // Example: a 6-character description stops here, while 10 or more characters pass; empty
        // text was already caught above.
        if (question.getText().length() > 0 && question.getText().length() < 10) {
            SPTGToast.make("请输入不少于10个字的描述");
            return;
        }
        UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", feedbackType);
        params.put("question", question.getText().toString());

        //图片处理
        if (items.size() > 0) {
            // image_base64 is added only when at least one image exists; each entry is FileUtil's
            // prefixed Base64 string with every whitespace character and '*' removed by the
            // character class.
            List<String> base64Strs = new ArrayList<>();
            for (File file : items) {
                base64Strs.add(FileUtil.getImageStrWithPrefix(file.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));
            }
            params.put("image_base64", base64Strs);
        }

        params.put("member_id", userInfo.getId());

        // Only onSuccess is overridden: it shows a thank-you toast and closes the screen.
        Presenter.startRequest(this, Presenter.userFeedback(this, params), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
            @Override
            public void onSuccess(RequestResult<Object> result) {
                SPTGToast.make("提交成功,感谢您的反馈");
                UserFeedbackActivity.this.finish();
            }
        });

    }

    @OnCheckedChanged(value = {R.id.type01, R.id.type02, R.id.type03, R.id.type04, R.id.type05})
    public void change(CompoundButton compoundButton, boolean isChecked) {
        // Runs for both checking and unchecking; only a checked button writes feedbackType, so
        // unchecking never clears it. Example: checking type01 and then type03 leaves feedbackType
        // as "3".
        switch (compoundButton.getId()) {
            case R.id.type01:
                if (isChecked) {
                    feedbackType = "1";
                }
                break;
            case R.id.type02:
                if (isChecked) {
                    feedbackType = "2";
                }
                break;
            case R.id.type03:
                if (isChecked) {
                    feedbackType = "3";
                }
                break;
            case R.id.type04:
                if (isChecked) {
                    feedbackType = "4";
                }
                break;
            case R.id.type05:
                if (isChecked) {
                    feedbackType = "5";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取选择器返回的数据
        ArrayList<String> images = null;
        // A cancelled pick or any other request code leaves images null, and the method returns
        // without touching items.
        if (requestCode == REQUEST_CODE && data != null) {
            images = data.getStringArrayListExtra(SELECT_RESULT);
        }
        if (data == null || images == null) {
            return;
        }
        for (String imagePath : images) {
            imageFile = new File(imagePath);
            if (imageFile != null) {
                // Each path is compressed on its own; files of 200 KB or less are left
                // uncompressed (ignoreBy), and output goes into the source file's directory.
                Luban.with(this)
                        .load(imageFile)
                        .ignoreBy(200)    // 不压缩的阈值，单位为K
                        .setTargetDir(imageFile.getParent())  // 缓存压缩图片路径
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Only non-empty paths that do not end in .gif or .mp4 (any letter
                                // case) are accepted for compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")
                                        || path.toLowerCase().endsWith(".mp4"));//删选图片或视频或gif
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.e("TAG", "开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.e("TAG", file.getAbsolutePath());
                                Log.e("TAG", "压缩成功");
                                // Caps items at four: with two images held and four newly picked,
                                // only the first two results to arrive are added.
                                if (items.size() < 4) {
                                    items.add(file);
                                }
                                // Hides the add-photo area once four images are held and shows it
                                // otherwise.
                                if (items.size() > 3) {
                                    image_content.setVisibility(View.GONE);
                                } else {
                                    image_content.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("TAG", "压缩失败:" + e.getMessage());
                                // A failed compression is only logged; nothing is added to items.
                                headImage = null;
                            }
                        }).launch();
            }
        }
    }
}
