/*
 * Builds the hashed JSON requests the app sends to its backend, runs them with lifecycle-bound
 * RxJava scheduling, and logs the user into the video-call server. Every request builder takes the
 * same path: put the fixed token and org_id into a parameter map, serialize it with GsonUtil, take
 * the MD5 of that exact string, and pass both the hash and a JSON RequestBody of the same string
 * to an apiService method from HttpClient.getInstance. Each builder first calls getToken, which
 * also rewrites the static BaseConfig.Authorization from stored preferences. The returned
 * Observable is then handed to a startRequest overload, which binds it to an activity or fragment
 * lifecycle and delivers results to a RequestCallBack on the main thread.
 */
package com.landenix.lezhu.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.doormaster.vphone.exception.DMException;
import com.doormaster.vphone.inter.DMModelCallBack;
import com.doormaster.vphone.inter.DMVPhoneModel;
import com.landenix.lezhu.beans.AdsBean;
import com.landenix.lezhu.beans.AnnouncementInfo;
import com.landenix.lezhu.beans.AuthDeviceInfo;
import com.landenix.lezhu.beans.CellInfo;
import com.landenix.lezhu.beans.CheckUpdateInfo;
import com.landenix.lezhu.beans.CmsBean;
import com.landenix.lezhu.beans.FaceChargeInfo;
import com.landenix.lezhu.beans.FamilyInfo;
import com.landenix.lezhu.beans.PayRecords;
import com.landenix.lezhu.beans.RoomInfo;
import com.landenix.lezhu.beans.TempPasswordInfo;
import com.landenix.lezhu.beans.UnitBean;
import com.landenix.lezhu.beans.UserInfo;
import com.landenix.lezhu.beans.VillageInfo;
import com.landenix.lezhu.beans.VisitorRecordInfo;
import com.landenix.lezhu.common.BaseApplication;
import com.landenix.lezhu.common.BaseConfig;
import com.landenix.lezhu.network.callback.RequestCallBack;
import com.landenix.lezhu.network.client.HttpClient;
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.lezhu.utils.CheckLoginAndAuth;
import com.landenix.lezhu.utils.GsonUtil;
import com.landenix.lezhu.utils.Md5Util;
import com.landenix.lezhu.utils.SPUtils;
import com.landenix.lezhu.views.SPTGToast;
import com.landenix.pay.entity.UserOrder;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Presenter {


    /**
     * Reads the saved "token" preference and copies it into the static BaseConfig.Authorization
     * before returning it, so every call resets that shared value. For example, a stored "abc"
     * yields "abc" in both places, while a null read stores and returns "", so the result is never
     * null.
     */
    public static String getToken(Activity activity){
        String token = SPUtils.getString(activity, "token");
        if (token!=null){
            BaseConfig.Authorization = token;
            return token;
        }else{
            BaseConfig.Authorization = "";
            return "";
        }
    }

    /**
     * Logs the current user into the video-call server with the account id and password from
     * CheckLoginAndAuth.getUserInfo(); isLogin only decides whether a failure is reported to the
     * user.
     */
    public static void loginVideo(Context context,final boolean isLogin){
        // Users without a video-call account return here without any SDK call, so
        // BaseApplication.LOGIN_VIDEO_SUCCESS keeps whatever value it had.
        if (CheckLoginAndAuth.getUserInfo().getVideoCallAccountApi()==null){
            return;
        }

        DMVPhoneModel.loginVPhoneServer(CheckLoginAndAuth.getUserInfo().getVideoCallAccountApi().getAccountId(), CheckLoginAndAuth.getUserInfo().getVideoCallAccountApi().getAccountPwd(), context, new DMModelCallBack.DMCallback() {
            @Override
            public void setResult(int i, DMException e) {
                // The callback treats result code 0 as success and only then sets the shared flag;
                // it never sets the flag back to false on a non-zero code.
                if (i==0){
                    BaseApplication.LOGIN_VIDEO_SUCCESS = true;
                }else{
                    // With isLogin false a failure is silent: no log line and no toast.
                    if (isLogin){
                        Log.e("Presenter","i  :  "+i);
                        SPTGToast.make("登录音视频服务器失败");
                    }
                }
            }
        });
    }


    /**
     * @param observable 网络请求具体方法
     * @param callBack 网络请求回调
     * */

    public static void startRequest(RxAppCompatActivity rxAppCompatActivity, Observable observable, RequestCallBack callBack){
        // bindToLifecycle is applied first so the subscription is disposed at the matching
        // lifecycle event of the activity. The scheduler operators then move the network work to
        // the io pool and deliver callBack's events on the main thread.
        observable.compose(rxAppCompatActivity.bindToLifecycle())
                .subscribeOn( Schedulers.io() )//这句表示subscribe()方法在io线程中访问网络
                .observeOn( AndroidSchedulers.mainThread() )//这句表示subscribe()方法执行完后在主线程中执行，通知UI
                .unsubscribeOn( Schedulers.io() )//取消请求在io线程
                .subscribe( callBack );

    }

    /**
     * Same chain as the activity overload, but bound to the fragment's lifecycle, so a request
     * started from a fragment is disposed along with that fragment.
     */
    public static void startRequest(RxFragment rxFragment, Observable observable, RequestCallBack callBack){
        observable.compose(rxFragment.bindToLifecycle())
                .subscribeOn( Schedulers.io() )//这句表示subscribe()方法在io线程中访问网络
                .observeOn( AndroidSchedulers.mainThread() )//这句表示subscribe()方法执行完后在主线程中执行，通知UI
                .unsubscribeOn( Schedulers.io() )//取消请求在io线程
                .subscribe( callBack );
    }
    //获取验证码
    public static Observable<RequestResult<Object>> getVerifyNumObservable(Activity activity, String tel, String type){
        // Verification-code request; tel and type go in exactly as given, with type sent under the
        // key play_type.
        Map<String,Object> params = new HashMap<>();
        // Every request body in this class gets this token and org_id pair. Both are fixed strings
        // and are separate from the stored token that getToken passes to HttpClient.getInstance.
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("tel",tel);
        params.put("play_type",type);
        // mapToStrAndLog is given the tag "req". The resulting json string is then both hashed and
        // sent, so the hash is computed over the same text that goes into the body.
        String json = GsonUtil.mapToStrAndLog(params,"req");
        // Serializing the map a second time for the body could produce a different HashMap key
        // order and a hash that no longer matches, so keep one json variable for both arguments.
        return HttpClient.getInstance(getToken(activity)).apiService.getCode(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }


    //会员登录
    public static Observable<RequestResult<UserInfo>> getLoginObservable(Activity activity, String tel, String password, String macUrl){
        // Login parameters; mac_url is passed through unchanged from the caller.
        Map<String,Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("tel",tel);
        params.put("password",password);
        params.put("mac_url",macUrl);
        // Unlike most builders here, the login body is serialized with GsonUtil.mapToStr instead
        // of mapToStrAndLog with the "req" tag. The register, reset-password and replace-phone
        // builders do the same.
        String json = GsonUtil.mapToStr(params);
        // getToken runs even for login, so whatever token is already stored, possibly none, is
        // passed along and written to BaseConfig.Authorization.
        return HttpClient.getInstance(getToken(activity)).apiService.login(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));

    }

    //注册
    public static Observable<RequestResult<Object>> getRegisterObservable(Activity activity, String phone, String name, String verifyCode, String password, String createIp, String telType){
        // Register request; org_id is put after the user fields, but HashMap iteration order, not
        // the order of puts, decides the key order in the JSON.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("name",name);
        params.put("tel",phone);
        params.put("verify_code",verifyCode);
        params.put("password",password);
        params.put("create_ip",createIp);
        params.put("org_id","1");
        // tel_type is sent as the caller gives it; nothing here checks or converts it.
        params.put("tel_type",telType);
        String json = GsonUtil.mapToStr(params);
        return HttpClient.getInstance(getToken(activity)).apiService.memberRegister(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //获取类型小区列表
    public static Observable<RequestResult<VillageInfo>> getVillageObservable(Activity activity, String id, String name){
        // Village lookup by region; id is sent as region_area and name as residential_name, so an
        // empty name still sends the key with an empty string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("region_area",id);
        params.put("residential_name",name);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getByRegionArea(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }


    //获取小区对应的栋座
    public static Observable<RequestResult<CellInfo>> getByResidentialIdObservable(Activity activity, String residentialId){
        // Only residential_id plus the fixed pair are sent for the building lookup.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("residential_id",residentialId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getByResidentialId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }


    //获取对应栋座的房间
    public static Observable<RequestResult<RoomInfo>> getByUnitIdObservable(Activity activity, String unitId){
        // Rooms for one unit_id. The same RoomInfo result type comes back from
        // getRoomByMemberIdObservable, which looks rooms up by member instead.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("unit_id",unitId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getByUnitId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }


    //注册并且认证
    public static Observable<RequestResult<Object>> authentication(Activity activity, Map<String,Object> params){
        // The caller's map is mutated: token and org_id are written into it, replacing any values
        // already under those keys. The map must therefore be modifiable, and it stays changed
        // after the call returns.
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        // Every entry the caller put in params is serialized, so the request fields are whatever
        // the calling screen assembled.
        String json = GsonUtil.mapToStrAndLog(params,"req");
        return HttpClient.getInstance(getToken(activity)).apiService.authentication(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));

    }

    public static Observable<RequestResult<RoomInfo>> getRoomByMemberIdObservable(Activity activity, String memberId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("member_id",memberId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getRoomByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }


    //获取家庭成员列表
    public static Observable<RequestResult<FamilyInfo>> getAllUserByMemberIdObservable(Activity activity, String memberId, String pageNum, String pageSize){
        // Paged family-member list. pageNum and pageSize are Strings, so they go out as JSON
        // strings, for example "1" and "20" rather than the numbers 1 and 20.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("member_id",memberId);
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getAllUserByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //删除家庭成员
    public static Observable<RequestResult<Object>> deleteUserById(Activity activity, String memberId, String userId){
        // Delete request; both member_id and user_id are sent, together with the fixed pair.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("member_id",memberId);
        params.put("user_id",userId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.deleteUserById(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //获取成员列表
    public static Observable<RequestResult<FamilyInfo>> getMyUserByMemberId(Activity activity, String memberId){
        // Unlike getAllUserByMemberIdObservable, this member-list request carries no pageNum or
        // pageSize.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("member_id",memberId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getMyUserByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //成员修改
    public static Observable<RequestResult<Object>> editUser(Activity activity, Map<String,Object> params){
        // Like the other map-taking builders, this writes token and org_id into the caller's map,
        // so a caller that reuses one map for several requests will find those keys already in it.
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.editUser(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //成员认证管理列表
    public static Observable<RequestResult<FamilyInfo>> getAllApplyUserByMemberId(Activity activity, Map<String,Object> params){
        // The map-taking list requests leave any paging keys to the caller; nothing here adds
        // them.
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getAllApplyUserByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //成员认证管理列表（按房间）
    public static Observable<RequestResult<FamilyInfo>> getAllApplyUserByRoomIds(Activity activity, Map<String,Object> params){
        // Same sequence as getAllApplyUserByMemberId but sent to the room-based endpoint; both
        // return FamilyInfo.
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getAllApplyUserByRoomIds(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }


    //成员审批
    public static Observable<RequestResult<Object>> editApplyUser(Activity activity, Map<String,Object> params){
        // Approval request; every decision field comes from the caller's map, and this method adds
        // only the fixed pair.
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.editApplyUser(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //访客记录列表
    public static Observable<RequestResult<VisitorRecordInfo>> getListByMemberId(Activity activity, String memberId){
        // Visitor records for a member, selected by member_id alone with no paging keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("member_id",memberId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getListByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //临时访客密码列表
    public static Observable<RequestResult<TempPasswordInfo>> getAuthorizeListByMemberId(Activity activity, String memberId){
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("member_id",memberId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getAuthorizeListByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //添加临时访客密码
    public static Observable<RequestResult<Object>> getGuestAuthorize(Activity activity, Map<String,Object> params){
        // The caller-built map is mutated in place like the others, and token and org_id overwrite
        // any caller values under those keys.
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getGuestAuthorize(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //取消临时访客密码
    public static Observable<RequestResult<Object>> getCancelAuthorize(Activity activity, String memberId,String guestAuthorizeId){
        // Cancelling needs both member_id and guest_authorize_id. The fixed pair is put after
        // them, which changes nothing, because the HashMap, not the order of puts, sets the key
        // order in the JSON.
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",memberId);
        params.put("guest_authorize_id",guestAuthorizeId);
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.cancelAuthorize(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //获取房间下人员
    public static Observable<RequestResult<FamilyInfo>> getUserByRoomId(Activity activity, String roomId, String pageNum, String pageSize){
        // Room members by room_id with paging; pageNum and pageSize are Strings here too, so they
        // are sent quoted.
        Map<String,Object> params = new HashMap<>();
        params.put("room_id",roomId);
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getUserByRoomId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //获取门禁列表
    public static Observable<RequestResult<AuthDeviceInfo>> getAuthDeviceByMemberId(Activity activity, String memberId){
        // Only member_id selects the devices; no residential or room id is sent.
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",memberId);
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getAuthDeviceByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //开门
    public static Observable<RequestResult<Object>> openDoor(Activity activity, String memberId,String deviceId){
        // The open-door request names the member and the device and adds nothing else; no check on
        // whether the member may use that device is made here.
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",memberId);
        params.put("device_id",deviceId);
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.openDoor(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //忘记密码
    public static Observable<RequestResult<Object>> resetPassword(Activity activity, String tel,String verifyCode,String password){
        // Password reset sends tel, verify_code and the new password; its body goes through
        // mapToStr instead of mapToStrAndLog, as in login and register.
        Map<String,Object> params = new HashMap<>();
        params.put("tel",tel);
        params.put("verify_code",verifyCode);
        params.put("password",password);
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStr(params);
        return HttpClient.getInstance(getToken(activity)).apiService.resetPassword(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //公告列表查询
    public static Observable<RequestResult<AnnouncementInfo>> announcementList(Activity activity, String memberId, String pageNum, String pageSize){
        // Paged announcement list; push_target is fixed to the string "1" and is not taken from
        // the caller.
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",memberId);
        params.put("push_target","1");//推送对象
        params.put("pageNum",pageNum);
        params.put("pageSize",pageSize);
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.announcementList(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //获取会员信息
    public static Observable<RequestResult<Object>> getMemberByMemberId(Activity activity, String memberId){
        // Member details come back as RequestResult<Object>, so callers get no typed bean and must
        // convert the data themselves.
        Map<String,Object> params = new HashMap<>();
        params.put("member_id",memberId);
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getMemberByMemberId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //更新信息标记已读未读
    public static Observable<RequestResult<Object>> updateCheckState(Activity activity, Map<String,Object> map){
        // Read-state update: every flag comes from the caller's map, which is modified by adding
        // token and org_id.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.updateCheckState(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //获取人脸收费列表
    public static Observable<RequestResult<FaceChargeInfo>> getFaceChargeListByResidentialId(Activity activity, String residentialId,String userId){
        // The face-charge list needs both residential_id and user_id; either one may be an empty
        // string and is still sent under its key.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token","YOUR_API_TOKEN");
        params.put("org_id","1");
        params.put("residential_id",residentialId);
        params.put("user_id",userId);
        String json = GsonUtil.mapToStrAndLog(params, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getFaceChargeListByResidentialId(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //生成订单
    public static Observable<RequestResult<UserOrder>> activeFace(Activity activity, Map<String,Object> map){
        // Creates an order from the caller's map and returns it typed as UserOrder from the pay
        // package.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.activeFace(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //获取房间和人脸购买信息
    public static Observable<RequestResult<UserOrder>> getRoomFaceInfo(Activity activity, Map<String,Object> map){
        // Room and face purchase info also comes back as UserOrder, the same type that activeFace
        // returns.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getRoomFaceInfo(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //更换绑定手机
    public static Observable<RequestResult<Object>> replaceBindPhone(Activity activity, Map<String,Object> map){
        // The phone-rebinding body is built with mapToStr rather than mapToStrAndLog, like login
        // and password reset.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStr(map);
        return HttpClient.getInstance(getToken(activity)).apiService.replaceBindPhone(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //反馈
    public static Observable<RequestResult<Object>> userFeedback(Activity activity, Map<String,Object> map){
        // Feedback: the whole body is the caller's map plus the fixed pair.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.userFeedback(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //修改信息
    public static Observable<RequestResult<Object>> addMemberInfo(Activity activity, Map<String,Object> map){
        // Member info update, following the same mutate, serialize, hash and send sequence.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.addMemberInfo(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //base64文件
    public static Observable<RequestResult<Object>> uploadBase64File(Activity activity, Map<String,Object> map){
        // Whatever the caller puts in the map, including any encoded file content, is serialized
        // into the one string that is both hashed and sent, so a large payload means a large
        // request body and a hash computed over all of it.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.uploadBase64File(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //支付退款申请
    public static Observable<RequestResult<Object>> refund(Activity activity, Map<String,Object> map){
        // Refund application; token and org_id are added to the caller's map, as in the other
        // payment calls.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.refund(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //支付记录
    public static Observable<RequestResult<PayRecords>> payRecords(Activity activity, Map<String,Object> map){
        // Payment records typed as PayRecords; any paging keys must already be in the caller's
        // map.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.payRecords(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //app版本更新
    public static Observable<RequestResult<CheckUpdateInfo>> updateApp(Activity activity, Map<String,Object> map){
        // Update check returning CheckUpdateInfo; any version fields must be supplied in the
        // caller's map.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.updateApp(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //cms
    public static Observable<RequestResult<CmsBean>> getCms(Activity activity, Map<String,Object> map){
        // CMS content request, typed as CmsBean, using the same map-mutating sequence.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getCms(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //广告
    public static Observable<RequestResult<AdsBean>> getAds(Activity activity, Map<String,Object> map){
        // Ad list request typed as AdsBean; the selection criteria come only from the caller's
        // map.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getAds(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

    //查询房间和单元
    public static Observable<RequestResult<UnitBean>> getUnitAndRoom(Activity activity, Map<String,Object> map){
        // Unit and room query by caller-supplied criteria, typed as UnitBean. Like every builder
        // here, it refreshes BaseConfig.Authorization through getToken before getting the client.
        map.put("token","YOUR_API_TOKEN");
        map.put("org_id","1");
        String json = GsonUtil.mapToStrAndLog(map, "req");
        return HttpClient.getInstance(getToken(activity)).apiService.getUnitAndRoom(
                Md5Util.md5(json),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json));
    }

}
