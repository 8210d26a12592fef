/*
 * Lets a resident create a temporary visitor door password. The user picks a room, a visitor type,
 * a validity window in hours and a use count from 1 to 10, then submits. initData fetches the
 * member's rooms, keeps those whose residential id contains the cached plot code, and sets a
 * default one-hour window. The radio buttons rewrite startTime and endTime, while a text watcher
 * and the add and reduce buttons keep the count in range. After a successful request,
 * createPassword shows the password in a dialog that offers copy to clipboard or a WeChat text
 * share, and sets result code 1001.
 */
package com.landenix.lezhu.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.base.BaseDialog;
import com.landenix.lezhu.beans.GuestInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.TempPasswordInfo;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.dialogs.TipDialog;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.ClipUtil;
import com.landenix.lezhu.utils.DialogPlusUtils;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.lezhu.views.TextChooseView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Des: 访客授权
 */

public class VisitorAuthorizeActivity extends BaseActivity {

    @BindView(R.id.choose_guest_type)
    TextChooseView chooseType;
    @BindView(R.id.text_valid)
    TextView textValid;
    @BindView(R.id.rb_one)
    RadioButton rbOne;
    @BindView(R.id.rb_two)
    RadioButton rbTwo;
    @BindView(R.id.rb_three)
    RadioButton rbThree;
    @BindView(R.id.rb_four)
    RadioButton rbFour;
    @BindView(R.id.rb_five)
    RadioButton rbFive;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.text_reduce)
    TextView textReduce;
    @BindView(R.id.edit_count)
    EditText editCount;
    @BindView(R.id.text_add)
    TextView textAdd;
    @BindView(R.id.text_append_warrant)
    TextView textAddWarrant;
    @BindView(R.id.choose_room)
    TextChooseView chooseRoom;

    /**
     * WeChat SDK handle created in initView; only the share button of the password dialog uses it.
     */
    private IWXAPI api;
    /**
     * Window bounds in epoch milliseconds, written by getStartAndEndTime and sent as begin_date
     * and end_date.
     */
    private long startTime;
    private long endTime;
    /**
     * Visitor types offered by the type picker, filled once by initGuest.
     */
    private List<GuestInfo> typeList = new ArrayList<>();
    /**
     * Filled by getRoomList; stays empty until that request succeeds and a residential code is
     * cached.
     */
    private List<RoomInfo> roomList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_authorize;
    }

    @Override
    protected void initView() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        title.setText("访客授权");
        initGuest();

        editCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int i = Integer.parseInt(s.toString());
                    if (i < 1 || i > 10) {
                        if (i < 1) {
                            editCount.setText("1");
                        } else if (i > 10) {
                            editCount.setText("10");
                        }
                        SPTGToast.make("有效次数必须为1-10");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SPTGToast.make("请输入正确的有效次数");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initGuest() {
        // Keys 0 to 3 are what createPassword sends as guest_type; the labels are what the picker
        // shows.
        typeList.add(new GuestInfo("0", "朋友"));
        typeList.add(new GuestInfo("1", "外卖"));
        typeList.add(new GuestInfo("2", "快递"));
        typeList.add(new GuestInfo("3", "其它"));
    }

    @Override
    protected void initData() {
        // The room request is asynchronous, so roomList can still be empty if the room picker is
        // opened at once. The one-hour call gives startTime and endTime values before any radio
        // button fires.
        getRoomList();
        getStartAndEndTime(1);
    }

    @OnCheckedChanged({R.id.rb_one, R.id.rb_two, R.id.rb_three, R.id.rb_four, R.id.rb_five})
    public void checked(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_one:
                if (isChecked) {
                    getStartAndEndTime(1);
                }
                break;
            case R.id.rb_two:
                if (isChecked) {
                    getStartAndEndTime(2);
                }
                break;
            case R.id.rb_three:
                if (isChecked) {
                    getStartAndEndTime(5);
                }
                break;
            case R.id.rb_four:
                if (isChecked) {
                    getStartAndEndTime(10);
                }
                break;
            case R.id.rb_five:
                if (isChecked) {
                    getStartAndEndTime(24);
                }
                break;
        }
    }

    @OnClick({R.id.choose_guest_type, R.id.text_reduce, R.id.text_add, R.id.text_append_warrant, R.id.choose_room})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.choose_guest_type:
                // The picker stores the chosen item as a tag on the view, and createPassword reads
                // it back through DialogPlusUtils.getTag.
                DialogPlusUtils.showPickerAndSetTag(this, typeList, chooseType, chooseType.getText());
                break;
            case R.id.choose_room:
                DialogPlusUtils.showPickerAndSetTag(this, roomList, chooseRoom, chooseRoom.getText());
                break;
            case R.id.text_reduce:
                setCount(0);
                break;
            case R.id.text_add:
                setCount(1);
                break;
            case R.id.text_append_warrant:
                // createPassword runs only when SPUtils.isRepeatClick returns true for this view
                // id.
                if (SPUtils.isRepeatClick(view.getId())) {
                    createPassword();
                }
                break;
        }
    }

    /**
     * An argument of 0 decrements and any other value increments, within 1 to 10. For example, 4
     * with i=1 becomes 5, while at 1 a decrement and at 10 an increment only toast. A non-numeric
     * field is caught and reported instead of changed.
     */
    private void setCount(int i) {
        try {
            //当前次数
            int current = Integer.parseInt(getText(editCount));
            if (i == 0) {
                if (current == 1) {
                    SPTGToast.make("有效次数最少为1次");
                } else {
                    editCount.setText((current - 1) + "");
                }
            } else {
                if (current == 10) {
                    SPTGToast.make("有效次数最多为10次");
                } else {
                    editCount.setText((current + 1) + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SPTGToast.make("请输入正确的有效次数");
        }
    }

    private void getRoomList() {
        Presenter.startRequest(this, Presenter.getRoomByMemberIdObservable(this, CheckLoginAndAuth.getUserInfo().getId() + ""),
                new RequestCallBack<RequestResult<RoomInfo>>(mActivity) {
                    @Override
                    public void onSuccess(RequestResult<RoomInfo> value) {
                        if (value.getList() != null && value.getList().size() > 0) {
                            roomList.clear();
                            //读取缓存的小区code
                            String code = SPUtils.getString(mActivity, "plotMap");
                            if (!StringUtil.isNullOrEmpty(code)) {
                                for (RoomInfo roomInfo : value.getList()) {//小区过滤
                                    if (roomInfo.getResidentialId().contains(code)) {
                                        roomList.add(roomInfo);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void createPassword() {
        // The room is checked before the type, so with neither chosen only the room toast appears.
        // Both tags must be set before any params are built.
        if (DialogPlusUtils.getTag(chooseRoom) == null) {
            SPTGToast.make("请选择房间号");
            return;
        }
        if (DialogPlusUtils.getTag(chooseType) == null) {
            SPTGToast.make("请选择访客类型");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", ((RoomInfo) DialogPlusUtils.getTag(chooseRoom)).getId());
        params.put("begin_date", startTime);
        params.put("end_date", endTime);
        // Sent as the field's text, not as a parsed number.
        params.put("valid_count", getText(editCount));
        params.put("guest_type", ((GuestInfo) DialogPlusUtils.getTag(chooseType)).getKey());
        params.put("member_id", CheckLoginAndAuth.getUserInfo().getId());

        Presenter.startRequest(this, Presenter.getGuestAuthorize(this, params), new RequestCallBackWithDialog<RequestResult<Object>>(this) {
            @Override
            public void onSuccess(RequestResult<Object> value) {
                TempPasswordInfo info = value.getGuestAuthorize();
                String password = "*" + info.getPassword() + "*";
                //弹框显示开门密码
                String text = "您的开门密码为" + info.getPassword() + "，可开门" + info.getValidCount() + "次，有效期" + info.getBeginDate() + "到" + info.getEndDate();
                TipDialog tipDialog = new TipDialog(mContext);
                tipDialog.setTitle("开门密码")
                        .setContent(password)
                        .setConfirmText("复制")
                        .setCancelText("分享到微信")
                        .setOnConfirmListener(new BaseDialog.OnConfirmListener() {
                            @Override
                            public void onListener(Object o) {
                                //复制
                                ClipUtil.clipData(BaseApplication.CONTEXT, text);
                                SPTGToast.make("已复制到剪切板");
                                tipDialog.dismiss();
                            }
                        }).setOnCancelListener(new BaseDialog.OnCancelListener() {
                    @Override
                    public void onListener(Object view) {
                        //微信分享
                        WXTextObject textObject = new WXTextObject();
                        textObject.text = text;
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = textObject;
                        msg.description = text;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = System.currentTimeMillis() + "";
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);

                        tipDialog.dismiss();
                        finish();
                    }
                }).show();
                // Set right after show, so the result is 1001 however the activity is left after a
                // success.
                setResult(1001);
            }
        });
    }

    /**
     * Start is 30 minutes before now and end is the given number of hours after now. For example,
     * hour=2 at time T gives T-1,800,000 and T+7,200,000. The product is int arithmetic; at the
     * largest value used, 24, it is 86,400,000, within int range.
     */
    private void getStartAndEndTime(int hour) {
        startTime = System.currentTimeMillis() - 1000 * 60 * 30;
        endTime = System.currentTimeMillis() + hour * 60 * 60 * 1000;
    }
}
