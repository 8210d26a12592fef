/*
 * Builds and submits an authentication request for the room passed in the launching Intent, with
 * the form prefilled from the cached user. initView sets up the widgets, then initData reads the
 * "room" extra and calls update, so that extra must be present before the screen shows. Tapping
 * the photo starts TakeCamera for request code 1000. onActivityResult saves the returned image
 * under external storage, compresses it with Luban and keeps the result in headImage. commitData
 * validates the form, builds the request map with that photo as base64, and on success marks the
 * cached user as state 1, stores it, posts two LiveDataBus events and finishes.
 */
package com.landenix.lezhu.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.beans.UserJson;
import com.landenix.lezhu.db.DBManager;
import com.landenix.lezhu.enums.Nationality;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CameraUtil;
import com.landenix.lezhu.utils.CheckIDCard;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.ChooseNationality;
import com.landenix.lezhu.utils.ChooseRelationship;
import com.landenix.lezhu.utils.DialogPlusUtils;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.TakeCamera;
import com.landenix.lezhu.utils.TakePhoto;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.TextChooseView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.image_photo)
    ImageView imagePhoto;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.choose_relationship)
    TextChooseView chooseType;
    @BindView(R.id.choose_nationality)
    TextChooseView chooseNationality;
    @BindView(R.id.text_append_family)
    TextView text_append_family;
    @BindView(R.id.edit_card)
    EditText editCard;
    @BindView(R.id.choose_room_item)
    LinearLayout choose_room_item;
    @BindView(R.id.edit_name_item)
    LinearLayout edit_name_item;
    @BindView(R.id.choose_relationship_item)
    LinearLayout choose_relationship_item;
    @BindView(R.id.rg_sex_item)
    LinearLayout rg_sex_item;
    @BindView(R.id.edit_phone_item)
    LinearLayout edit_phone_item;
    @BindView(R.id.choose_nationality_item)
    LinearLayout choose_nationality_item;
    @BindView(R.id.edit_card_item)
    LinearLayout edit_card_item;
    @BindView(R.id.check_reason_item)
    LinearLayout check_reason_item;

    /**
     * Sex code sent as "sex", either "1" or "2", set by update or change; it stays null when
     * neither button is checked, and that null goes into the request map as is.
     */
    private String gender = null;
    private TakePhoto takePhoto;
    private TakeCamera takeCamera;
    /**
     * Assigned only by uploadImg's success callback, from the server's show URI.
     */
    private String faceUri;
    /**
     * Full-size JPEG written by saveFile; it is the input that Luban compresses.
     */
    private File faceImage;
    /**
     * Compressed photo from Luban, or null after a compression error; commitData attaches it only
     * when it is non-null.
     */
    private File headImage;
    /**
     * Room from the "room" extra; its id is sent as room_id.
     */
    private RoomInfo roomInfo;
    private RxPermissions rxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family;
    }

    @Override
    protected void initView() {
        title.setText("认证信息");
        SPUtils.setEditTextInhibitInputSpace(editName);
        SPUtils.setEditTextInhibitInputSpace(editCard);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so setBounds
        // must come first. Each radio button gets its own drawable loaded from the same selector.
        Drawable drawableRequest = getResources().getDrawable(R.drawable.rb_selector);
        drawableRequest.setBounds(0, 0, 80, 80);
        rbMan.setCompoundDrawables(drawableRequest, null, null, null);
        Drawable drawableRequest1 = getResources().getDrawable(R.drawable.rb_selector);
        drawableRequest1.setBounds(0, 0, 80, 80);
        rbWomen.setCompoundDrawables(drawableRequest1, null, null, null);
        takePhoto = new TakePhoto();
        takeCamera = new TakeCamera();
        rxPermissions = new RxPermissions(this);
        // The room comes from the Intent and the phone number from the cached user, so those rows
        // are hidden.
        choose_room_item.setVisibility(View.GONE);
        edit_phone_item.setVisibility(View.GONE);
        text_append_family.setText("提 交");
    }

    @Override
    protected void initData() {
        // Requires a RoomInfo under "room"; the next line dereferences it without a check.
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("room");
        // Shows residential, unit and room names joined by dashes, e.g. "Garden-2-301".
        textAddress.setText(roomInfo.getResidentialName() + "-" + roomInfo.getUnitName() + "-" + roomInfo.getName());
        update();

    }

    public void update() {
        UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        editName.setText(userInfo.getName());
        // getSex() is joined with "" so it can be compared as text whatever its type. "0", or any
        // value other than "1" or "2", leaves both buttons unchecked and gender unchanged.
        // Checking a button here also fires change(), which sets the same value.
        if (!(userInfo.getSex() + "").equals("0")) {
            if ((userInfo.getSex() + "").equals("1")) {
                rbMan.setChecked(true);
                gender = "1";
            } else if ((userInfo.getSex() + "").equals("2")) {
                rbWomen.setChecked(true);
                gender = "2";
            }
        }
        editCard.setText(userInfo.getId_card());
    }

    @OnClick({R.id.image_photo, R.id.text_address, R.id.text_append_family, R.id.choose_relationship, R.id.choose_nationality})
    public void click(View view) {
        // The two choosers open their pickers on every click, ahead of the repeat-click guard
        // below.
        switch (view.getId()) {
            case R.id.choose_relationship:
                ChooseRelationship.showRelationship(this.mContext, chooseType, chooseType.getText());
                break;
            case R.id.choose_nationality:
                ChooseNationality.showNationality(this.mContext, chooseNationality, chooseNationality.getText());
                break;
        }

        // The photo, address and submit ids are handled only when SPUtils.isRepeatClick returns
        // true for this id.
        if (SPUtils.isRepeatClick(view.getId()))
            switch (view.getId()) {
                case R.id.image_photo:
                    // Without camera permission the tap only asks for it and returns, so the user
                    // must tap again after granting. The toast shows only when the permission is
                    // denied and the system will no longer show a rationale.
                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                        rxPermissions.requestEach(Manifest.permission.CAMERA)
                                .subscribe(permission -> { // will emit 1 Permission object
                                    if (!permission.shouldShowRequestPermissionRationale && !permission.granted) {
                                        SPTGToast.make("请前往设置界面赋予相机权限");
                                    }
                                });
                        return;
                    }
                    // 1000 is the only request code that onActivityResult compresses.
                    startActivityForResult(new Intent(this, TakeCamera.class), 1000);
                    break;
                case R.id.text_address:
                    startActivity(new Intent(mActivity, ChooseVillageActivity.class));
                    break;
                case R.id.text_append_family:
                    commitData();
                    break;
            }
    }

    /**
     * Fields are checked in order: name, then resident type. A failing row turns red and the
     * method returns. A passing row is set back to white, so at most one row is marked red per
     * attempt.
     */
    private void commitData() {
        final UserInfo userInfo = CheckLoginAndAuth.getUserInfo();
        if (TextUtils.isEmpty(getText(editName))) {
            SPTGToast.make("请输入住户姓名");
            edit_name_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));

            return;
        } else {
            edit_name_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        if (DialogPlusUtils.getTag(chooseType) == null) {
            SPTGToast.make("请选择住户类型");
            choose_relationship_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return;
        } else {
            choose_relationship_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }

        HashMap<String, Object> map = new HashMap<>();
        String relationship = (String) DialogPlusUtils.getTag(chooseType);
        // Nationality falls back to Nationality.getDefValue() when none was picked, so the
        // resident type is the only choice the user must make.
        String nationality = DialogPlusUtils.getTag(chooseNationality) == null ? Nationality.getDefValue() : (String) DialogPlusUtils.getTag(chooseNationality);
        map.put("nationality", Nationality.getIndexByKey(nationality));
        map.put("type", Relationship.getIndexByKey(relationship));
        map.put("sex", gender);
        map.put("tel", userInfo.getTel());
        // The ID number is optional. If it is given and the nationality index is 0, it must pass
        // CheckIDCard.checkCard. For other nationalities it is sent unchecked. An empty field
        // clears the red marking.
        if (!stringIsEmpty(getText(editCard))) {
            if (Nationality.getIndexByKey(nationality).equals(0)) {
                if (CheckIDCard.checkCard(getText(editCard))) {
                    map.put("id_card", getText(editCard));
                } else {
                    SPTGToast.make("证件号码不正确");
                    edit_card_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
                    return;
                }
            } else {
                map.put("id_card", getText(editCard));
            }
        } else {
            edit_card_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        map.put("name", getText(editName));
        map.put("member_id", userInfo.getId());
        if (roomInfo != null) {
            map.put("room_id", roomInfo.getId());
        }
        if (headImage != null) {
            // The character class removes every whitespace character and every literal '*' from
            // the base64 text.
            map.put("face_image_base64", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));

        }
        map.put("create_type", "3");
        map.put("record_type","0");
        // RequestCallBackWithDialog wraps the request; only success is handled here.
        Presenter.startRequest(this, Presenter.authentication(this, map), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
            @Override
            public void onSuccess(RequestResult<Object> result) {
                SPTGToast.make("申请认证成功，请耐心等待审核");
                // State 1 is set on the local object before it is serialized, so the stored JSON
                // already carries it. insertOrReplace overwrites the existing cached row.
                userInfo.setState(1);
                UserJson userJson = new UserJson();
                userJson.setUserJson(GsonUtil.beanToJson(userInfo, UserInfo.class));
                DBManager.getDaoMaster().newSession().getUserJsonDao().insertOrReplace(userJson);
                // Listeners on "authSuccess" and "refresh" are notified before the activity
                // finishes.
                LiveDataBus.get().with("authSuccess").postValue(true);
                LiveDataBus.get().with("refresh").postValue(1);
                AuthenticationActivity.this.finish();
            }
        });
    }


    /**
     * Only the newly checked button updates gender. The event for the button being unchecked has
     * isChecked false and is ignored, so gender keeps the last checked value.
     */
    @OnCheckedChanged({R.id.rb_man, R.id.rb_women})
    public void change(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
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


    //上传信息
    private void uploadImg(File imageFile) {
        // headImage is set before the upload starts, so a later commitData also embeds this image.
        // A null file only shows a toast.
        if (imageFile != null) {
            headImage = imageFile;
            HashMap<String, Object> requestBody = new HashMap<>();// 创建请求体对象
            requestBody.put("is_need_md5", "false");
            // The base64 text is cleaned with the same character class that commitData uses.
            requestBody.put("base_64_str", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));
            Presenter.startRequest(this, Presenter.uploadBase64File(this, requestBody), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                @Override
                public void onSuccess(RequestResult<Object> result) {
                    faceUri = result.getShowUri();
                }

                @Override
                public void onFailed(RequestResult<Object> result) {
                    Toast.makeText(AuthenticationActivity.this.mContext, result.getResult_msg(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            SPTGToast.make("请上传头像");
        }

    }

    //保存本地照片
    public static File saveFile(Bitmap bm, String fileName) throws IOException {
        // Writes the bitmap as JPEG at quality 80 to <external storage>/lezhu/<fileName>. mkdir
        // creates only that one directory level. An IOException from getSDPath propagates to the
        // caller.
        String path = getSDPath() + "/lezhu/";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + fileName);
        // try-with-resources closes the stream even when compress or flush throws.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        }
        return myCaptureFile;
    }

    /**
     * 获取SD卡根目录路径
     */
    public static String getSDPath() throws IOException {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // sdDir is set only when the state is MEDIA_MOUNTED; otherwise there is nowhere to save.
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            throw new IOException("external storage not mounted");
        }
        return sdDir.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // data is read only past this check.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // String.valueOf turns a missing extra into the text "null" rather than passing a null
        // path.
        String imgPath = data.getStringExtra("img_path");
        Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imgPath), CameraUtil.getBitmapOption(String.valueOf(imgPath)));
        // A millisecond timestamp names the file, so captures only collide if two are saved within
        // the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        try {
            // The image is saved for any result that was not cancelled, before the request code is
            // checked. A save failure shows a toast and skips compression.
            faceImage = saveFile(bitmap, fileName);
        } catch (IOException e) {
            e.printStackTrace();
            SPTGToast.make("照片保存失败");
            return;
        }
        if (requestCode == 1000) {
            // ignoreBy(200) leaves files under 200 KB uncompressed, and the output lands in the
            // same directory as faceImage. Compression runs asynchronously, so headImage is set
            // only when onSuccess arrives, and a submit made before then sends no photo.
            Luban.with(this)
                    .load(faceImage)
                    .ignoreBy(200)
                    .setTargetDir(faceImage.getParent())
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Skips empty paths and GIF files. Comparing in lower case also
                            // catches ".GIF".
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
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
                            // The assignment inside the argument list stores the compressed file
                            // in headImage before Glide loads it, rounded, into imagePhoto.
                            GlideUtil.loadRoundImg(mContext, headImage = file, imagePhoto);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("TAG", "压缩失败:" + e.getMessage());
                            // With headImage null, commitData leaves out face_image_base64.
                            headImage = null;
                        }
                    }).launch();
        }
    }
}
