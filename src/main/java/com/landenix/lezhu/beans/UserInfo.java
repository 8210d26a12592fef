/*
 * Gson fills these fields by name, so the snake_case names must keep matching the member JSON
 * keys. setState is the only setter, so the state of a parsed copy can be changed locally.
 */
package com.landenix.lezhu.beans;

/**
 * 登录会员 (接口 member), 以 JSON 存在 USER_JSON 表中.
 */
public class UserInfo {
    private String id;
    private String name;
    private String tel;
    private String sex;
    private String id_card;
    private String head_image;
    private String birthday;
    /**
     * CheckLoginAndAuth treats 2 as certified and 1 as under review. Any other value, including
     * the default 0, means not yet certified.
     */
    private int state;
    private VideoCallAccountApi videoCallAccountApi;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getSex() {
        return sex;
    }

    public String getId_card() {
        return id_card;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getState() {
        return state;
    }

    public VideoCallAccountApi getVideoCallAccountApi() {
        return videoCallAccountApi;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Nested object in the member JSON that carries the video-call account id and password as
     * plain strings.
     */
    public static class VideoCallAccountApi {
        private String accountId;
        private String accountPwd;

        public String getAccountId() {
            return accountId;
        }

        public String getAccountPwd() {
            return accountPwd;
        }
    }
}
