/*
 * Drives one screen that adds a household member, edits one, re-submits a rejected application or
 * audits an application, picking the mode from the "type" intent extra. initView prepares the
 * widgets, then initData reads the extras and fills or locks fields through setData, enableAllView
 * and enableAuditView. Submit clicks pass checkData and then go to addFamily, modify or
 * updateCheckState; each sends a field map through Presenter and, on success, usually posts
 * "refresh" on LiveDataBus and finishes. Picked photos come back in onActivityResult, are saved by
 * saveFile and compressed by Luban into headImage, which the submit methods send as base64. In
 * edit modes GetImgThread downloads the existing photo into headImage on a background thread.
 */
package com.landenix.lezhu.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.donkingliang.imageselector.utils.ImageSelector;
import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.common.BaseConfig;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.livedatabus.LiveDataBus;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CameraUtil;
import com.landenix.lezhu.utils.CheckIDCard;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.ChooseRelationship;
import com.landenix.lezhu.utils.DialogPlusUtils;
import com.landenix.lezhu.utils.FileUtil;
import com.landenix.lezhu.utils.GlideUtil;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.utils.TakePhoto;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.TextChooseView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加家庭成员页
 */

public class AddFamilyActivity extends BaseActivity {


    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_card)
    EditText editCard;
    @BindView(R.id.text_append_family)
    TextView textAddFamily;
    @BindView(R.id.text_audit)
    TextView textAudit;
    @BindView(R.id.line)
    TextView line;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_women)
    RadioButton rbWomen;
    @BindView(R.id.check_reason)
    EditText check_reason;
    @BindView(R.id.image_photo)
    ImageView imagePhoto;
    @BindView(R.id.choose_relationship)
    TextChooseView chooseRelationship;
    @BindView(R.id.choose_room)
    TextChooseView chooseRoom;
    @BindView(R.id.check_reason_item)
    LinearLayout check_reason_item;

    @BindView(R.id.edit_name_item)
    LinearLayout edit_name_item;
    @BindView(R.id.edit_phone_item)
    LinearLayout edit_phone_item;
    @BindView(R.id.edit_card_item)
    LinearLayout edit_card_item;
    @BindView(R.id.choose_relationship_item)
    LinearLayout choose_relationship_item;
    @BindView(R.id.choose_nationality_item)
    LinearLayout choose_nationality_item;
    @BindView(R.id.text_address_item)
    LinearLayout text_address_item;

    @BindView(R.id.rg_sex_item)
    LinearLayout rg_sex_item;

    private TakePhoto takePhoto;
    /**
     * Request code given to ImageSelector; onActivityResult runs the face check only for results
     * carrying this code, not for code 1000.
     */
    private static final int REQUEST_CODE = 17;
    /**
     * Intent extra key from which onActivityResult reads the selected image paths; only the first
     * path is used.
     */
    public static final String SELECT_RESULT = "select_result";

    private RxPermissions rxPermissions;

    /**
     * Photo sent as face_image_base64. It is set by a successful compression, by GetImgThread when
     * still null, or by uploadImg. A compression error resets it to null, so the submit methods
     * then leave the photo out.
     */
    private File headImage;
    /**
     * Uncompressed JPEG that saveFile writes from the picked bitmap; Luban compresses this file.
     */
    private File faceImage;
    /**
     * Room from the "room" extra. In add mode it prefills the room field. In modify type 1 its
     * relationship type becomes oper_user_type and also picks the success toast.
     */
    private RoomInfo roomInfo;
    /**
     * Member from the "family" extra; setData, modify, updateCheckState and GetImgThread all read
     * it.
     */
    private FamilyInfo familyBean;
    /**
     * Read from the intent only in audit mode (type 3) and sent with the audit request.
     */
    private String operatorName;
    /**
     * Sex code sent to the server: "0" unknown, "1" male, "2" female. change() and setData update
     * it.
     */
    private String sex = "0";

    /**
     * Receives the show URI from the uploadImg response.
     */
    private String faceUri;

    /**
     * Last bitmap that GetImgThread downloaded.
     */
    private Bitmap bitmap;
    /**
     * Static, so every instance shares it; each getHttpBitmap call overwrites it with the URL
     * being fetched.
     */
    private static URL myUrl;

    /**
     * type 住户提交类型
     * 0 --------------首次提交，添加家庭成员
     * 1 --------------修改已有的住户信息
     * 2 --------------审核未通过时重新编辑提交
     * 3 --------------住户审核
     */
    private int type = 0;

    /**
     * Confirmation dialog, rebuilt on every updateCheckState call; its confirm listener dismisses
     * it after sending the request.
     */
    private TipDialog tipDialog;
    /**
     * Logged-in user, read once when the activity object is created. Its id is sent as member_id
     * in every request, and its name decides self-editing in type 1.
     */
    UserInfo userInfo = CheckLoginAndAuth.getUserInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_family;
    }

    /**
     * Prepares widgets before initData runs. It blocks space input in the four text fields and
     * gives each sex button its own 80x80 selector drawable on its left side. It also creates the
     * permission helper and hides the address and nationality rows.
     */
    @Override
    protected void initView() {
        SPUtils.setEditTextInhibitInputSpace(editName);
        SPUtils.setEditTextInhibitInputSpace(editPhone);
        SPUtils.setEditTextInhibitInputSpace(editCard);
        SPUtils.setEditTextInhibitInputSpace(check_reason);
        //给RadioButton设置图标
        Drawable manDrawable = getResources().getDrawable(R.drawable.rb_selector);
        manDrawable.setBounds(0, 0, 80, 80);//第一0是距左右边距离，第二0是距上下边距离，第三长度,第四宽度
        rbMan.setCompoundDrawables(manDrawable, null, null, null);//只放左边
        Drawable womenDrawable = getResources().getDrawable(R.drawable.rb_selector);
        womenDrawable.setBounds(0, 0, 80, 80);//第一0是距左右边距离，第二0是距上下边距离，第三长度,第四宽度
        rbWomen.setCompoundDrawables(womenDrawable, null, null, null);//只放左边
        rxPermissions = new RxPermissions(this);
        takePhoto = new TakePhoto();
        //隐藏地址和国籍项
        text_address_item.setVisibility(View.GONE);
        choose_nationality_item.setVisibility(View.GONE);

    }

    /**
     * Sets up the mode. Type 1 edits an existing member, type 2 re-submits a rejected application
     * and type 3 audits one. Any other value, including the default 0, is add mode. Note that
     * setData tags chooseRoom with the room id string, while add mode tags it with a RoomInfo
     * object. addFamily, which runs only in add mode, casts the tag to RoomInfo.
     */
    @Override
    protected void initData() {

        //从上一页传过来的信息
        type = getIntent().getIntExtra("type", 0);
        familyBean = (FamilyInfo) getIntent().getSerializableExtra("family");
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("room");
        if (type == 1) {
            textAddFamily.setText("提交");
            title.setText("修改信息");
            // Without a member, type 1 keeps its title and button text but leaves every field
            // empty.
            if (familyBean == null) {
                return;
            }
            setData(familyBean);
            //编辑自己
            if (userInfo.getName().equals(familyBean.getName())) {
                enableAllView(true);
            }
            //使用家人编辑其他家人信息，因为不知道具体的创建类型，所以需要去查询(先拿所有房屋然后判断是是否业主)
            else {
                enableAllView(false);

                // Fields stay disabled and the submit button hidden unless this lookup finds a
                // room that is the member's room and that the user owns. An empty list leaves them
                // locked too.
                Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(this, "" + userInfo.getId()),
                        new RequestCallBackWithDialog<RequestResult<RoomInfo>>(this) {
                            @Override
                            public void onSuccess(RequestResult<RoomInfo> result) {
                                if (result.getList() == null || result.getList().size() == 0) {
                                    return;
                                }
                                for (RoomInfo room : result.getList()) {
                                    if (room.getRelationshipType() == (Relationship.Owner.getIndex()) && room.getId().equals(familyBean.getRoomId())) {
                                        enableAllView(true);
                                        break;
                                    }
                                }
                            }
                        });
            }


        }
        //审核时未通过在提交
        else if (type == 2) {
            textAddFamily.setText("提交");
            title.setText("修改信息");
            setData(familyBean);
            enableAllView(true);
        } else if (type == 3) {
            textAddFamily.setText("通过");
            title.setText("住户审核");
            setData(familyBean);
            enableAuditView(false);
            operatorName = getIntent().getStringExtra("operatorName");
        } else {
            title.setText("添加家人");
            // With no "room" extra, add mode starts with no room tag, so checkData asks for a room
            // until one is picked.
            if (roomInfo != null) {
                chooseRoom.setTextValue(roomInfo.getResidentialName() + "-" + roomInfo.getUnitName() + "-" + roomInfo.getName());
                chooseRoom.setTag(roomInfo);
            }
        }
    }

    /**
     * Fires for both checks and unchecks, but only a check writes sex. So when setData unchecks
     * both buttons for an unknown sex, the "0" it stored stays.
     */
    @OnCheckedChanged({R.id.rb_man, R.id.rb_women})
    public void change(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.rb_man:
                if (isChecked) {  // 选中状态改变时被触发
                    sex = "1";
                }
                break;
            case R.id.rb_women:
                if (isChecked) {
                    sex = "2";
                }
        }
    }


    /**
     * 设置可编辑项是否可用，姓名和房屋始终不可编辑
     *
     * @param visible
     */
    private void enableAllView(boolean visible) {
        // The submit button is shown only when editing is allowed. Gray text is applied to
        // relationship and room only when enabling; disabling leaves their colors unchanged.
        if (visible) {
            textAddFamily.setVisibility(View.VISIBLE);
        } else {
            textAddFamily.setVisibility(View.GONE);
        }
        editPhone.setEnabled(visible);
        editCard.setEnabled(visible);
        chooseRelationship.setEnabled(visible);
        if (visible) {
            chooseRelationship.getText().setTextColor(getResources().getColor(R.color.gray));
            chooseRoom.getText().setTextColor(getResources().getColor(R.color.gray));
        }
        imagePhoto.setEnabled(visible);
        chooseRoom.setEnabled(false);
        editName.setEnabled(false);
        editName.setTextColor(getResources().getColor(R.color.gray));
    }


    /**
     * 审核模式：显示审核按钮和意见栏，并设置可编辑项是否可用
     *
     * @param enabled
     */
    private void enableAuditView(boolean enabled) {
        // Unlike enableAllView, this shows the approve button, the reject button, the divider and
        // the opinion box whatever the flag is.
        textAddFamily.setVisibility(View.VISIBLE);
        textAudit.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        check_reason_item.setVisibility(View.VISIBLE);
        editPhone.setEnabled(enabled);
        editCard.setEnabled(enabled);
        chooseRelationship.setEnabled(enabled);
        if (enabled) {
            chooseRelationship.getText().setTextColor(getResources().getColor(R.color.gray));
            chooseRoom.getText().setTextColor(getResources().getColor(R.color.gray));
        }
        imagePhoto.setEnabled(enabled);
        chooseRoom.setEnabled(false);
        editName.setEnabled(false);
        editName.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Copies a FamilyInfo into the form. The relationship tag becomes the key string from
     * Relationship.getKeyByIndex, which checkData compares with the Owner key. A sex value other
     * than "0", "1" or "2" leaves sex and both buttons unchanged.
     */
    private void setData(FamilyInfo familyBean) {
        editName.setText(familyBean.getName());
        editPhone.setText(familyBean.getTel());
        editCard.setText(familyBean.getIdCard());

        chooseRoom.setTextValue(familyBean.getRoomName());
        chooseRoom.setTag(familyBean.getRoomId());

        chooseRelationship.setTextValue(Relationship.getKeyByIndex(familyBean.getType()));
        chooseRelationship.setTag(Relationship.getKeyByIndex(familyBean.getType()));


        if (familyBean.getSex().equals("0")) {
            sex = "0";
            rbMan.setChecked(false);
            rbWomen.setChecked(false);
        } else if (familyBean.getSex().equals("1")) {
            sex = "1";
            rbMan.setChecked(true);
            rbWomen.setChecked(false);
        } else if (familyBean.getSex().equals("2")) {
            sex = "2";
            rbMan.setChecked(false);
            rbWomen.setChecked(true);
        }

        if (!TextUtils.isEmpty(familyBean.getImageUri())) {
            GlideUtil.loadRoundImg(AddFamilyActivity.this, familyBean.getImageUri(), imagePhoto);

            // Downloading the existing photo lets an unchanged photo still be sent as
            // face_image_base64 on modify. The thread only fills headImage if the user has not
            // picked one yet.
            new Thread(new GetImgThread()).start();
        }

        editName.setEnabled(false);
        editName.setTextColor(getResources().getColor(R.color.gray));
        chooseRoom.setEnabled(false);


    }

    /**
     * Relationship (add mode only) and room clicks are handled before the SPUtils.isRepeatClick
     * check, so they run whatever it returns. Photo, submit and reject clicks run only when that
     * check returns true.
     */
    @OnClick({R.id.image_photo, R.id.text_append_family, R.id.text_audit, R.id.choose_relationship, R.id.choose_room})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.choose_relationship:
                if (type == 0) {
                    ChooseRelationship.showRelationship(mContext, chooseRelationship, chooseRelationship.getText());
                }
                break;
            case R.id.choose_room:
                // Fetches the user's rooms on every click; showList filters them and opens the
                // picker.
                Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(this, "" + userInfo.getId()),
                        new RequestCallBackWithDialog<RequestResult<RoomInfo>>(this) {
                            @Override
                            public void onSuccess(RequestResult<RoomInfo> result) {
                                if (result.getList() == null || result.getList().size() == 0) {
                                    SPTGToast.make("没有授权的房屋");
                                    return;
                                }
                                showList(result.getList());
                            }
                        });

                break;
        }
        if (!SPUtils.isRepeatClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.image_photo:
                // Without camera permission, the click only asks for it and does not open the
                // selector, so the user taps again after granting. If the request is refused with
                // no rationale to show, a toast points to system settings.
                if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    rxPermissions.requestEach(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (!permission.shouldShowRequestPermissionRationale && !permission.granted) {
                                        SPTGToast.make("请前往设置界面赋予相机权限");
                                    }
                                }
                            });
                } else {

                    // Opens a single-image picker with a square crop and a camera option; the
                    // result returns to onActivityResult with REQUEST_CODE.
                    ImageSelector.builder()
                            .setCropRatio(1f)//裁剪的长宽比例
                            .setCrop(true)//是否显示裁剪
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(true)  //设置是否单选
                            .canPreview(true) //是否可以预览图片，默认为true
                            .start(AddFamilyActivity.this, REQUEST_CODE); // 打开相册

                }
                break;
            case R.id.text_append_family:
                // Only the submit button runs checkData; the reject path goes straight to
                // updateCheckState, which checks only the opinion.
                if (checkData()) {
                    if (type == 0) {
                        addFamily();
                    } else if (type == 1 || type == 2) {
                        //修改
                        modify();
                    } else if (type == 3) {
                        updateCheckState(1);
                    }
                }


                break;
            case R.id.text_audit:
                //审核不通过
                updateCheckState(2);
                break;
        }
    }

    /**
     * Keeps rooms whose residential id equals the id saved under "plotMap" and where the user's
     * relationship is Owner. With no saved id nothing passes, so the "no authorized room" toast
     * appears even when rooms exist.
     */
    private void showList(List<RoomInfo> beans) {

        List<RoomInfo> roomInfos = new ArrayList<>();//保存过滤项
        String plotId = SPUtils.getString(mActivity, "plotMap");
        if (!StringUtil.isNullOrEmpty(plotId)) {// 是否有切换的小区ID
            for (RoomInfo roomInfoBean : beans) {
                if (roomInfoBean.getResidentialId().equals(plotId)) {
                    if (roomInfoBean.getRelationshipType() == Relationship.Owner.getIndex()) {
                        roomInfos.add(roomInfoBean);
                    }
                }
            }
        }
        if (roomInfos.size() == 0) {
            SPTGToast.make("没有授权的房屋");
            return;
        }
        DialogPlusUtils.showPickerAndSetTag(mContext, roomInfos, chooseRoom, chooseRoom.getText());

    }

    /**
     * Checks fields in order and stops at the first failure, coloring that row red and resetting
     * rows that passed to white. The order is: room chosen, name filled, phone required for Owner,
     * relationship chosen, at least one of phone or ID card, phone length 11 if given, ID card
     * accepted by CheckIDCard if given. Example: phone "12345" has length 5, so it fails the
     * eleven-digit check.
     */
    private boolean checkData() {


        if (DialogPlusUtils.getTag(chooseRoom) == null) {
            SPTGToast.make("请选择单元房号");
            return false;
        }
        if (stringIsEmpty(getText(editName))) {
            SPTGToast.make("请填写住户姓名");
            edit_name_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return false;
        } else {
            edit_name_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        //如果是业主必填手机号
        if (DialogPlusUtils.getTag(chooseRelationship) != null
                && ((String) DialogPlusUtils.getTag(chooseRelationship)).equals(Relationship.Owner.getKey())
                && stringIsEmpty(getText(editPhone))) {
            SPTGToast.make("请填写手机号码");
            edit_phone_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return false;
        } else {
            edit_phone_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        if (DialogPlusUtils.getTag(chooseRelationship) == null) {
            SPTGToast.make("请选择住户类型");
            choose_relationship_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return false;
        } else {
            choose_relationship_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        if (stringIsEmpty(getText(editPhone)) && TextUtils.isEmpty(getText(editCard))) {
            SPTGToast.make("手机号码和证件号码至少选填一项");
            edit_phone_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            edit_card_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return false;
        } else {
            edit_phone_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
            edit_card_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        if (!stringIsEmpty(getText(editPhone)) && getText(editPhone).length() != 11) {
            SPTGToast.make("请填写11位手机号码");
            edit_phone_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return false;
        } else {
            edit_card_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        if (!stringIsEmpty(getText(editCard)) && !CheckIDCard.checkCard(getText(editCard))) {
            SPTGToast.make("证件号码不正确");
            edit_card_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return false;

        } else {
            edit_card_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        return true;

    }

    /**
     * Type 1 calls editUser keyed by user_id, with create_type "3" and the operator's room
     * relationship as oper_user_type. Type 2 calls editApplyUser keyed by apply_user_id. Neither
     * sends name or room, since those fields are locked. The relationship index is looked up from
     * the shown text, not from the tag.
     */
    private void modify() {
        HashMap<String, Object> map = new HashMap<>();
        if (type == 1) {
            map.put("member_id", userInfo.getId());
            map.put("user_id", familyBean.getId());
            map.put("id_card", getText(editCard));
            map.put("tel", getText(editPhone));
            map.put("sex", sex);
            map.put("oper_user_type", roomInfo.getRelationshipType());
            map.put("type", Relationship.getIndexByKey(chooseRelationship.getText().getText().toString()));
            map.put("create_type", "3");
            if (headImage != null && headImage.exists()) {
                // The regex character class removes every whitespace character and every '*' from
                // the encoded image, so the value is sent as one unbroken string.
                map.put("face_image_base64", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));
            }

            Presenter.startRequest(this, Presenter.editUser(this, map),
                    new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                        @Override
                        public void onSuccess(RequestResult<Object> result) {
                            // Owners are told to wait for review. Other relationships get a
                            // "submitted" toast only when BaseConfig.isMyself is true; otherwise
                            // no toast is shown.
                            if (roomInfo.getRelationshipType() == (Relationship.Owner.getIndex())) {
                                SPTGToast.make("提交成功，请耐心等待审核");
                            } else {
                                if (BaseConfig.isMyself && roomInfo.getRelationshipType() != (Relationship.Owner.getIndex())) {
                                    SPTGToast.make("提交成功");
                                }
                            }

                            // Posts 1 on the "refresh" channel before finishing, so subscribers
                            // can reload after the change.
                            LiveDataBus.get().with("refresh").postValue(1);

                            finish();
                        }
                    });

        } else if (type == 2) {
            map.put("member_id", userInfo.getId());
            map.put("apply_user_id", familyBean.getId());
            map.put("id_card", getText(editCard));
            map.put("tel", getText(editPhone));
            map.put("sex", sex);
            map.put("type", Relationship.getIndexByKey(chooseRelationship.getText().getText().toString()));

            if (headImage != null && headImage.exists()) {
                map.put("face_image_base64", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));
            }
            Presenter.startRequest(this, Presenter.editApplyUser(this, map),

                    new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                        @Override
                        public void onSuccess(RequestResult<Object> result) {
                            SPTGToast.make("修改成功");
                            LiveDataBus.get().with("refresh").postValue(1);

                            finish();
                        }
                    });
        }
    }

    /**
     * Sends a new member through Presenter.authentication with record_type "1" and create_type
     * "3". It relies on checkData having passed: the room tag must be a RoomInfo and the
     * relationship tag a key string. Failures show the server's result_msg in a toast.
     */
    private void addFamily() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("member_id", userInfo.getId());
        map.put("record_type", "1");
        map.put("create_type", "3");
        map.put("tel", getText(editPhone));// --------手机号(业主必输)
        map.put("id_card", getText(editCard));// --------证件号码
        map.put("sex", sex);// -------性别（0：未知，1：男，2：女）
        map.put("name", getText(editName));//-----人员姓名
        map.put("room_id", ((RoomInfo) DialogPlusUtils.getTag(chooseRoom)).getId());
        map.put("type", Relationship.getIndexByKey((String) DialogPlusUtils.getTag(chooseRelationship)));

        if (headImage != null && headImage.exists()) {
            map.put("face_image_base64", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));
        }
        Presenter.startRequest(this, Presenter.authentication(this, map),
                new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                    @Override
                    public void onSuccess(RequestResult<Object> result) {
                        Toast.makeText(mContext, "添加家庭成员成功", Toast.LENGTH_SHORT).show();
                        LiveDataBus.get().with("refresh").postValue(1);
                        finish();
                    }

                    @Override
                    public void onFailed(RequestResult<Object> error) {
                        Toast.makeText(mContext, error.getResult_msg(), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Stores src as headImage and uploads its base64 with is_need_md5 "false"; a success keeps the
     * returned show URI. A null src only shows the "please upload a photo" toast and leaves
     * headImage untouched.
     */
    private void uploadImg(final File src) {
        if (src != null) {
            headImage = src;

            HashMap<String, Object> map = new HashMap<>();
            map.put("is_need_md5", "false");

            map.put("base_64_str", FileUtil.getImageStrWithPrefix(headImage.getAbsolutePath()).replaceAll("[\\s*\t\n\r]", ""));

            Presenter.startRequest(this, Presenter.uploadBase64File(this, map),

                    new RequestCallBackWithDialog<RequestResult<Object>>(this) {
                        @Override
                        public void onSuccess(RequestResult<Object> result) {
                            faceUri = result.getShowUri();
                        }

                        @Override
                        public void onFailed(RequestResult<Object> error) {
                            Toast.makeText(mContext, error.getResult_msg(), Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            SPTGToast.make("请上传头像");

        }
    }


    /**
     * Accepts two sources. REQUEST_CODE results come from ImageSelector: the first path in
     * SELECT_RESULT, which must pass CameraUtil.faceCheck. Code 1000 results carry an "img_path"
     * extra and skip the face check. Any other code, or null data, returns at once; resultCode is
     * not checked. The bitmap is saved as faceImage before the face result is looked at.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Boolean facePassed = false;
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra(SELECT_RESULT);
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(images.get(0)),
                    CameraUtil.getBitmapOption(String.valueOf(images.get(0))));

            facePassed = CameraUtil.faceCheck(mActivity, bitmap);

            // The millisecond timestamp gives each saved file its own name inside the shared
            // folder.
            String fileName = System.currentTimeMillis() + ".jpg";
            try {
                faceImage = saveFile(bitmap, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                SPTGToast.make("照片保存失败");
                return;
            }
        } else if (requestCode == 1000 && data != null) {
            String imgPath = data.getStringExtra("img_path");

            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(imgPath),
                    CameraUtil.getBitmapOption(String.valueOf(imgPath)));

            String fileName = System.currentTimeMillis() + ".jpg";
            try {
                faceImage = saveFile(bitmap, fileName);
            } catch (IOException e) {
                e.printStackTrace();
                SPTGToast.make("照片保存失败");
                return;
            }
        } else {
            return;
        }
        // A failed face check returns after saving but before compressing, so headImage and the
        // preview keep the previous photo.
        if (requestCode == REQUEST_CODE && !facePassed) {
            return;
        }
        if (faceImage.exists()) {
            // ignoreBy(200) leaves files under 200 KB uncompressed, and the output goes next to
            // the source. A success replaces headImage and the preview.
            Luban.with(this).load(faceImage).ignoreBy(200).setTargetDir(faceImage.getParent()).filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    // Empty paths and GIF files make the predicate false, so Luban does not
                    // compress them.
                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                }
            }).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    Log.e("TAG", "开始压缩");
                }

                @Override
                public void onSuccess(File file) {
                    Log.e("TAG", file.getAbsolutePath());
                    Log.e("TAG", "压缩成功");
                    headImage = file;
                    GlideUtil.loadRoundImg(mContext, file, imagePhoto);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("TAG", "压缩失败:" + e.getMessage());
                    headImage = null;

                }
            }).launch();
        }


    }

    /**
     * pass 1 approves and 2 rejects; rejecting needs a non-empty opinion. The request is sent only
     * from the dialog's confirm button, and AuditSuccessCallBack finishes the activity when it
     * succeeds.
     */
    private void updateCheckState(final Integer pass) {
        String reason = "";
        if (pass.equals(2) && "".equals(check_reason.getText().toString())) {
            SPTGToast.make("请先填写审核意见");
            check_reason_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_red));
            return;
        } else {
            check_reason_item.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rb_white));
        }
        if ("1".equals(pass.toString())) {
            reason = "确定审核通过";
        } else if ("2".equals(pass.toString())) {
            reason = "确定拒绝通过";
        }
        tipDialog = new TipDialog(mActivity);
        tipDialog.setCancelText("取消").setTitle("提示").setContent(reason).setConfirmText("确定");
        tipDialog.setOnConfirmListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("id", familyBean.getId());
            map.put("operatorName", operatorName);
            map.put("checkState", pass);
            map.put("checkOpinion", check_reason.getText().toString());
            Presenter.startRequest(this, Presenter.updateCheckState(this, map),
                    new AuditSuccessCallBack(this, this));
            tipDialog.dismiss();
        });
        tipDialog.show();
    }

    /**
     * Runs on a worker thread because HttpHelper opens a network connection. After any save
     * attempt it posts an empty message to myHandler.
     */
    class GetImgThread implements Runnable {
        @Override
        public void run() {
            String imageUri = familyBean.getImageUri();
            //下载函数
            bitmap = HttpHelper.getHttpBitmap(imageUri);
            String fileName = System.currentTimeMillis() + ".jpg";
            // 下载失败或下载期间已选了新照片时不保存
            if (bitmap != null && headImage == null) {
                try {
                    headImage = saveFile(bitmap, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            myHandler.obtainMessage().sendToTarget();
        }

    }

    /**
     * Downloader shared across the process, with a static URL-to-Bitmap map. A URL already in the
     * map returns its bitmap without a request. Any exception is printed and gives null, and null
     * results are not cached, so a later call with the same URL tries again.
     */
    public static class HttpHelper {

        // 这个map用来存相应url所对应的bitmap
        private static Map<String, Bitmap> bitmapCache = new HashMap<>();

        /**
         * Synchronizing on the class serializes callers, so the shared HashMap and myUrl are used
         * by one thread at a time.
         */
        public static synchronized Bitmap getHttpBitmap(String url) {
            Bitmap bitmap = null;
            bitmap = bitmapCache.get(url);
            if (bitmap != null) {
                return bitmap;
            }
            HttpURLConnection conn = null;
            try {
                myUrl = new URL(url);
                conn = (HttpURLConnection) myUrl
                        .openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // 把url和相应的bitmap放入到缓存中
            if (bitmap != null) {
                bitmapCache.put(url, bitmap);
            }
            return bitmap;
        }
    }

    Handler myHandler = new Handler() {
        // 重写消息处理函数
        public void handleMessage(Message msg) {


        }
    };

    /**
     * Writes bm as JPEG at quality 80 to the external storage root under "lezhu/", creating that
     * one folder with mkdir if needed. The stream is closed in finally, even if compress throws.
     * An IOException comes from getSDPath when storage is not mounted, or from opening the stream.
     */
    public static File saveFile(Bitmap bm, String fileName) throws IOException {
        String path = getSDPath() + "/lezhu/";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        File destFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return destFile;
    }

    /**
     * onActivityResult turns this exception into a "photo save failed" toast; GetImgThread only
     * prints it.
     */
    public static String getSDPath() throws IOException {
        File sdDir = null;
        // Returns the external storage root only when its state is MEDIA_MOUNTED; otherwise throws.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            throw new IOException("SD卡不可用");
        }
        return sdDir.toString();

    }
}
