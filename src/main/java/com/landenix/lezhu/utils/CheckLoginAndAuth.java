/*
 * Reads the logged-in member from the USER_JSON table and gates actions on login and
 * certification. The anyHousePass flag lives in a static field mirrored to SPUtils, so onResume
 * can restore it after a restart and clear it once no user is stored.
 */
package com.landenix.lezhu.utils;

import android.app.Activity;
import android.content.Intent;

import com.landenix.lezhu.activities.LoginActivity;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.beans.UserJson;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.db.DBManager;
import com.landenix.lezhu.views.SPTGToast;

import java.util.List;

/**
 * 登录用户和认证状态. 用户是 USER_JSON 表里唯一的一行; 已认证 = state 为 2 或有已认证的房产.
 */
public class CheckLoginAndAuth {
    private static boolean anyHousePass;

    public interface CallBack {
        void onPass();
    }

    // 未登录时返回 null
    public static UserInfo getUserInfo() {
        // A new session per call bypasses cached entities, so a row saved or deleted since the
        // last call is seen. Only the first row is used.
        List<UserJson> list = DBManager.getDaoMaster().newSession().getUserJsonDao().loadAll();
        if (list.isEmpty() || list.get(0).getUserJson() == null) {
            return null;
        }
        return (UserInfo) GsonUtil.jsonToBean(list.get(0).getUserJson(), UserInfo.class);
    }

    // 登录时保存, 重启后由 onResume 读回
    public static void setAnyHousePass(boolean pass) {
        anyHousePass = pass;
        SPUtils.putString(BaseApplication.CONTEXT, "anyHousePass", String.valueOf(pass));
    }

    public static boolean getAnyHousePass() {
        return anyHousePass;
    }

    /**
     * 检查是否登录、是否已认证: 都通过才执行 callBack. 未登录打开登录页; 未认证只提示,
     * 不跳转 (我的页面每次 onResume 都会检查, 跳转会让用户回不来), 房屋认证从首页入口进入.
     */
    public static void check(Activity activity, CallBack callBack) {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (userInfo.getState() == 2 || anyHousePass) {
            callBack.onPass();
        } else if (userInfo.getState() == 1) {
            SPTGToast.make("房屋认证审核中,请耐心等待");
        } else {
            SPTGToast.make("请先进行房屋认证");
        }
    }

    // 页面回到前台时刷新登录状态: 已退出登录 (或被挤下线) 时不再算已认证
    public static void onResume(Activity activity) {
        anyHousePass = getUserInfo() != null && "true".equals(SPUtils.getString(activity, "anyHousePass"));
    }
}
