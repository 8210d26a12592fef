/*
 * Entity with a numeric key and a JSON string. greenDAO builds rows through the no-arg constructor
 * and setters, and the two-argument constructor builds a row for saving.
 */
package com.landenix.lezhu.beans;

/**
 * greenDAO 实体 (表 USER_JSON, 见 db/UserJsonDao): 登录用户的 JSON, 最多一行.
 */
public class UserJson {
    private long id;
    private String userJson;

    public UserJson() {
    }

    public UserJson(long id, String userJson) {
        this.id = id;
        this.userJson = userJson;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserJson() {
        return userJson;
    }

    public void setUserJson(String userJson) {
        this.userJson = userJson;
    }
}
