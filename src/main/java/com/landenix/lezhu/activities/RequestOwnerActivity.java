/*
 * Lets a household member ask to become owner of a room. It reads a family member and a room from
 * the launching intent and pre-fills the form from them. On commit it validates the phone and ID
 * card, then sends an edit request that marks the person as owner. A successful request shows a
 * pending-review toast and closes the screen.
 */
package com.landenix.lezhu.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landenix.lezhu.R;
import com.landenix.lezhu.base.BaseActivity;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.enums.Relationship;
import com.landenix.lezhu.network.callback.RequestCallBackWithDialog;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.presenter.Presenter;
import com.landenix.lezhu.utils.CheckIDCard;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.StringUtil;
import com.landenix.lezhu.views.SPTGToast;

import java.util.HashMap;

public class RequestOwnerActivity extends BaseActivity {
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_card)
    EditText editCard;
    @BindView(R.id.edit_room)
    EditText editRoom;
    @BindView(R.id.edit_owner)
    EditText editOwner;
    @BindView(R.id.text_commit)
    TextView textCommit;


    private FamilyInfo familyBean;

    private RoomInfo roomBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_owner;
    }

    @Override
    protected void initView() {
        title.setText("成为业主");
    }

    @Override
    protected void initData() {
        // Both extras are Serializable objects stored by the caller under these keys. If either is
        // missing, the method returns before filling any field.
        familyBean = (FamilyInfo) getIntent().getSerializableExtra("bean");
        roomBean = (RoomInfo) getIntent().getSerializableExtra("room");
        if(familyBean == null || roomBean == null){
            return;
        }

        editName.setText(familyBean.getName());
        editPhone.setText(familyBean.getTel());
        editCard.setText(familyBean.getIdCard());
        editRoom.setText(roomBean.getName());
        // The role field always shows the fixed owner label, not the person's current
        // relationship.
        editOwner.setText("业主");
    }

    @OnClick({R.id.text_commit})
    public void click(View view) {
        switch (view.getId()){
            case R.id.text_commit:
                if(checkData()){
                    modify();
                }
                break;
        }
    }


    private void modify(){

        HashMap<String,Object> params = new HashMap<>();
        // Only the card and phone come from the form; the name, room and role fields are display
        // only. The user id and sex come from the family member in the intent. create_type is sent
        // as given, and oper_user_type is sent as the Member index.
        params.put("member_id", CheckLoginAndAuth.getUserInfo().getId());
        params.put("user_id", familyBean.getId());
        params.put("type", Relationship.Owner.getIndex());
        params.put("id_card", getText(editCard));
        params.put("tel", getText(editPhone));
        params.put("sex", familyBean.getSex());
        params.put("create_type", "3");
        params.put("oper_user_type", Relationship.Member.getIndex());

        Presenter.startRequest(this, Presenter.editUser(this, params), new RequestCallBackWithDialog<RequestResult<Object>>(RequestOwnerActivity.this) {
            @Override
            public void onSuccess(RequestResult<Object> result) {
                SPTGToast.make("提交成功，等待审核");
                finish();
            }
        });
    }



    /***
     * 检查输入信息
     */
    private boolean checkData() {
        // Worked cases: an empty phone and an empty card fail here, and the phone "12345" fails
        // the 11-character check. A filled phone with an empty card passes both checks but fails
        // at the card check, so a card is required in every case that passes.
        if(stringIsEmpty(getText(editCard)) && stringIsEmpty(getText(editPhone))){
            SPTGToast.make("手机号码和证件号码至少选填一项");
            return false;
        }
        if(!stringIsEmpty(getText(editPhone)) && getText(editPhone).length() != 11){
            SPTGToast.make("请填写11位手机号码");
            return false;
        }
        if (StringUtil.isNullOrEmpty(editCard.getText())) {
            SPTGToast.make("请输入身份证号");
            return false;
        } else {
            if (!CheckIDCard.checkCard(getText(editCard))) {
                SPTGToast.make("身份证号码不正确");
                return false;
            }
        }
        return true;
    }
}
