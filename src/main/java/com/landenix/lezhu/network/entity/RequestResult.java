/*
 * Envelope that Gson fills for every ApiService reply. T types only the list items, and the other
 * fields have fixed types. RequestCallBack reads result_code, and its onError builds an instance
 * through the two setters.
 */
package com.landenix.lezhu.network.entity;

import com.landenix.lezhu.beans.CheckUpdateInfo;
import com.landenix.lezhu.beans.RoomFaceInfo;
import com.landenix.lezhu.beans.TempPasswordInfo;
import com.landenix.lezhu.beans.UserInfo;

import java.util.List;

/**
 * 服务器返回的统一结构; result_code 1 成功, 0 失败, -1 账号已在其它设备登录.
 * member, roomFace, guestAuthorize, appPackage 是固定类型, 与 T 无关.
 */
public class RequestResult<T> {
    private int result_code;
    private String result_msg;
    /**
     * Left null when the reply has no list key, because Gson does not touch absent fields.
     */
    private List<T> list;
    private String pages;
    private String token;
    private UserInfo member;
    /**
     * A primitive, so it stays false when the reply omits the key.
     */
    private boolean anyHousePass;
    private String showUri;
    private CheckUpdateInfo appPackage;
    private RoomFaceInfo roomFace;
    private TempPasswordInfo guestAuthorize;

    public int getResult_code() {
        return result_code;
    }

    /**
     * The setters let RequestCallBack.onError build a code-0 result locally.
     */
    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public String getResult_msg() {
        return result_msg;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public List<T> getList() {
        return list;
    }

    public String getPages() {
        return pages;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getMember() {
        return member;
    }

    public boolean getAnyHousePass() {
        return anyHousePass;
    }

    public String getShowUri() {
        return showUri;
    }

    public CheckUpdateInfo getAppPackage() {
        return appPackage;
    }

    public RoomFaceInfo getRoomFace() {
        return roomFace;
    }

    public TempPasswordInfo getGuestAuthorize() {
        return guestAuthorize;
    }
}
