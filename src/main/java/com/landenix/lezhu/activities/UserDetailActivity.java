/*
 * Lets the logged-in member edit name, sex, birthday, id card and head image, starting from the
 * stored user info that update copies into the form. Taps go through click, where the birth field
 * opens a date picker and the head image first asks for camera permission and then opens the image
 * selector. The chosen picture comes back in onActivityResult, and Luban compresses it into
 * headImage. Confirm runs commitData, which posts the fields with headImage as base64 and, on
 * success, replaces the cached user JSON in the local database and closes the screen. The gender
 * field is shared state, written by update and change and read by commitData.
 */
package com.landenix.lezhu.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.beans.UserJson;
import com.landenix.lezhu.db.DBManager;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.SelectMediaUtil;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.utils.TakeCamera;
import com.landenix.lezhu.utils.TakePhoto;
import com.landenix.lezhu.views.SPTGToast;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserDetailActivity extends BaseActivity {
    /**
     * These view fields are filled by UserDetailActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.img_head)
    ImageView imagePhoto;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_id_card)
    TextView textIdCard;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.text_birth)
    TextView textBirth;
    @BindView(R.id.text_phone)
    TextView textPhone;

    /**
     * Holds the sex code sent as "sex" in commitData: "0" until update or change sets it, "1" for
     * the man button and "2" for the women button.
     */
    private String gender = "0";

    private SelectMediaUtil selectMediaUtil;

    private TakePhoto takePhoto;
    private TakeCamera takeCamera;
    private RxPermissions rxPermissions;
    /**
     * Holds the pending head picture that commitData sends when it is non-null. onActivityResult
     * sets it from a successful compression and clears it on failure, and uploadImg also sets it.
     */
    private File headImage; //头像

    @Override
    protected void initView() {
        title.setText("会员信息");
        // setCompoundDrawables draws using the bounds already on the drawable, so each one is
        // sized to 80 by 80 pixels before it is attached.
        Drawable drawable1 = getResources().getDrawable(R.drawable.rb_selector);
        drawable1.setBounds(0, 0, 80, 80);
        rbMan.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.rb_selector);
        drawable2.setBounds(0, 0, 80, 80);
        rbWomen.setCompoundDrawables(drawable2, null, null, null);
        takePhoto = new TakePhoto();
        takeCamera = new TakeCamera();
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void initData() {
        selectMediaUtil = new SelectMediaUtil();
        // The form is filled only after selectMediaUtil exists; update reads the stored user info
        // on each call.
        update();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    /**
     * Builds a year, month and day picker limited to 1900-01-01 through today and shows it. Each
     * confirmed choice replaces textBirth with getTime's yyyy-MM-dd text.
     */
    public void initTimePicker() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy ");
        String nowYear = yearFormat.format(date);
        // Double.parseDouble ignores the trailing space left by the pattern. For example, a month
        // text of "07 " becomes 7.0 and then the int 7.
        double year = Double.parseDouble(nowYear);
        int endYear = (int) year;

        SimpleDateFormat monthFormat = new SimpleDateFormat("MM ");
        String nowMonth = monthFormat.format(date);
        double month = Double.parseDouble(nowMonth);
        int endMonth = (int) month;

        SimpleDateFormat dayFormat = new SimpleDateFormat("dd ");
        String nowDay = dayFormat.format(date);
        double day = Double.parseDouble(nowDay);
        int endDay = (int) day;

        // 可选范围：1900-01-01 到今天
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The month minus one turns a parsed 7 into Calendar month 6.
        endDate.set(endYear, endMonth - 1, endDay);
        // The boolean array shows only the year, month and day wheels and hides hour, minute and
        // second; the labels match those three wheels.
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textBirth.setText(getTime(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(getResources().getColor(R.color.gray))
                .setContentSize(20)
                .setCancelColor(getResources().getColor(R.color.gray))
                .setSubmitColor(getResources().getColor(R.color.blue_sky))
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.6f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(startDate, endDate).setDecorView(null)
                .build();

        // Positions the wheels on the current date just before the picker is shown.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The head image loads only when its URL is non-null, so otherwise the layout's default stays.
     * getSex() + "" turns the value into text whatever its type. "1" checks the man button and "2"
     * checks the women button, each also setting gender, while "0" or any other value leaves both
     * buttons and gender as they were.
     */
    public void update() {
        UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        if (userInfo.getHead_image() != null) {
            GlideUtil.loadCircleImg(UserDetailActivity.this, userInfo.getHead_image(), imagePhoto, R.mipmap.default_head);
        }
        textName.setText(userInfo.getName());
        textPhone.setText(userInfo.getTel());
        if (!(userInfo.getSex() + "").equals("0")) {
            if ((userInfo.getSex() + "").equals("1")) {
                rbMan.setChecked(true);
                gender = "1";
            } else if ((userInfo.getSex() + "").equals("2")) {
                rbWomen.setChecked(true);
                gender = "2";
            }
        }
        textIdCard.setText(userInfo.getId_card());
        textBirth.setText(userInfo.getBirthday());
    }

    /**
     * Runs for both checking and unchecking. Only the checking event writes gender, so switching
     * from man to women ends with "2".
     */
    @OnCheckedChanged({R.id.rb_man, R.id.rb_women})
    public void change(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.rb_man:
                if (isChecked) {
                    gender = "1";
                }
                break;
            case R.id.rb_women:
                if (isChecked) {
                    gender = "2";
                }
                break;
        }
    }

    @OnClick({R.id.img_head, R.id.text_confirm, R.id.text_birth})
    public void click(View view) {
        // Acts only when SPUtils.isRepeatClick returns true for this view's id; otherwise the tap
        // does nothing.
        if (SPUtils.isRepeatClick(view.getId())) {
            switch (view.getId()) {
                case R.id.text_birth:
                    initTimePicker();
                    break;
                case R.id.text_confirm:
                    commitData();
                    break;
                case R.id.img_head:
                    // Without camera permission, this tap only asks for it, and the selector opens
                    // on a later tap once permission is granted. If the user denied it and the
                    // system will no longer show the dialog, a toast points the user to settings.
                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                        rxPermissions.requestEach(Manifest.permission.CAMERA)
                                .subscribe(permission -> {
                                    if (!permission.shouldShowRequestPermissionRationale && !permission.granted) {
                                        SPTGToast.make("请前往设置界面赋予相机权限");
                                    }
                                });
                    } else {
                        // Single-image selection with a camera option; the chosen path comes back
                        // to onActivityResult under REQUEST_CODE.
                        ImageSelector.builder()
                                .useCamera(true) // 设置是否使用拍照
                                .setSingle(true)  //设置是否单选
                                .canPreview(true) //是否可以预览大图
                                .start(this, REQUEST_CODE); // 打开相册
                    }
                    break;
            }
        }
    }

    /**
     * Encodes the file as a base64 string, sends it to uploadBase64File and keeps the returned
     * show URI in faceUri; a failure shows the server's message. A null file only shows a toast
     * and sends nothing.
     */
    private void uploadImg(File imgFile) {
        if (imgFile != null) {
            headImage = imgFile;
            HashMap<String, Object> map = new HashMap<>();
            map.put("is_need_md5", "false");
            // commitData applies the same cleanup, so both requests send the same encoding of a
            // given file.
            map.put("base_64_str", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", "")); //去除空白字符和*
            Presenter.startRequest(UserDetailActivity.this, Presenter.uploadBase64File(UserDetailActivity.this, map),
                    new RequestCallBackWithDialog<RequestResult<Object>>(UserDetailActivity.this) {
                        @Override
                        public void onSuccess(RequestResult<Object> result) {
                            faceUri = result.getShowUri();
                        }

                        @Override
                        public void onFailed(RequestResult<Object> result) {
                            Toast.makeText(mContext, result.getResult_msg(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            SPTGToast.make("请上传头像");
        }
    }

    private String faceUri;//头像uri

    /**
     * An empty name stops the method before any request is sent. The member id comes from the
     * stored UserInfo, not from the form.
     */
    private void commitData() {
        if (StringUtil.isNullOrEmpty(textName.getText())) {
            SPTGToast.make("姓名不能为空");
            return;
        }
        UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", textName.getText().toString());
        // The value can still be "0" when the stored sex was neither 1 nor 2 and no button was
        // chosen.
        map.put("sex", gender);
        map.put("birthday", textBirth.getText().toString());
        map.put("id_card", textIdCard.getText().toString());
        // head_image_base64 is sent only when a compressed picture is pending from
        // onActivityResult.
        if (headImage != null) {
            map.put("head_image_base64", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));
        }
        map.put("member_id", userInfo.getId());
        Presenter.startRequest(UserDetailActivity.this, Presenter.addMemberInfo(UserDetailActivity.this, map),
                new RequestCallBackWithDialog<RequestResult<Object>>(UserDetailActivity.this) {
                    @Override
                    public void onSuccess(RequestResult<Object> result) {
                        SPTGToast.make(result.getResult_msg());
                        DBManager.getDaoMaster().newSession().getUserJsonDao().deleteAll();
                        UserJson userJson = new UserJson();
                        userJson.setUserJson(GsonUtil.beanToJson(result.getMember(), UserInfo.class));
                        DBManager.getDaoMaster().newSession().getUserJsonDao().insertOrReplace(userJson);
                        finish();
                    }
                });

    }

    /**
     * The intent extra key under which onActivityResult reads the selector's list of picked paths.
     */
    public static final String SELECT_RESULT = "select_result";
    /**
     * The same code starts the selector in click and identifies its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x11;
    private File imageFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> selectList = null;
        // Results with another request code or no intent are ignored, and so is an intent without
        // the path list.
        if (requestCode == REQUEST_CODE && data != null) {
            selectList = data.getStringArrayListExtra(SELECT_RESULT);
        }
        if (selectList == null) {
            return;
        }
        // Each path starts its own asynchronous compression. If several finish, the last
        // successful one to arrive sets headImage and the preview.
        for (String path : selectList) {
            imageFile = new File(path);
            if (imageFile != null) {
                // Luban leaves files of 200 KB or less as they are and writes compressed output
                // into the picture's own folder. The filter keeps empty paths, GIF and MP4 files
                // out of compression.
                Luban.with(this)
                        .load(imageFile)
                        .ignoreBy(200)
                        .setTargetDir(imageFile.getParent())
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".mp4"));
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
                                // The compressed file becomes the pending head image for
                                // commitData, and the circular preview updates at once.
                                headImage = file;
                                GlideUtil.loadCircleImg(mContext, file.getAbsolutePath(), imagePhoto, R.mipmap.default_head);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.e("TAG", "压缩失败:" + e.getMessage());
                                // A failed compression drops any earlier pending picture, so
                                // commitData then sends no head image.
                                headImage = null;
                            }
                        }).launch();
            }
        }
    }
}
