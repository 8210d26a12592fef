/*
 * Retrofit interface with one POST per method. Each method returns an RxJava Observable of
 * RequestResult whose type argument types only the list items. A request is sent only when the
 * Observable is subscribed. HttpClient builds the implementation and adds the Authorization header
 * to every call.
 */
package com.landenix.lezhu.network.client;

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
import com.landenix.lezhu.network.entity.RequestResult;
import com.landenix.pay.entity.UserOrder;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 每个接口: POST <服务器>/<方法名>, 请求体为 JSON, 请求头 sign 为请求体的 MD5.
 */
public interface ApiService {

    /**
     * With the Object element type, list items come back as Gson's untyped maps or primitives, so
     * callers rely on result_code, result_msg and the fixed-type fields.
     */
    @POST("getCode")
    Observable<RequestResult<Object>> getCode(@Header("sign") String sign, @Body RequestBody body);

    /**
     * UserInfo types the list, and RequestResult also has fixed member, token and anyHousePass
     * fields that do not depend on this type argument.
     */
    @POST("login")
    Observable<RequestResult<UserInfo>> login(@Header("sign") String sign, @Body RequestBody body);

    @POST("memberRegister")
    Observable<RequestResult<Object>> memberRegister(@Header("sign") String sign, @Body RequestBody body);

    /**
     * This call and the next two return lists of VillageInfo, CellInfo and RoomInfo respectively.
     */
    @POST("getByRegionArea")
    Observable<RequestResult<VillageInfo>> getByRegionArea(@Header("sign") String sign, @Body RequestBody body);

    @POST("getByResidentialId")
    Observable<RequestResult<CellInfo>> getByResidentialId(@Header("sign") String sign, @Body RequestBody body);

    @POST("getByUnitId")
    Observable<RequestResult<RoomInfo>> getByUnitId(@Header("sign") String sign, @Body RequestBody body);

    @POST("authentication")
    Observable<RequestResult<Object>> authentication(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Returns RoomInfo items, the same element type as getByUnitId.
     */
    @POST("getRoomByMemberId")
    Observable<RequestResult<RoomInfo>> getRoomByMemberId(@Header("sign") String sign, @Body RequestBody body);

    /**
     * This call and the other FamilyInfo calls below share one element type for their lists.
     */
    @POST("getAllUserByMemberId")
    Observable<RequestResult<FamilyInfo>> getAllUserByMemberId(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Like the other Object-typed write calls, success or failure shows only through result_code
     * and result_msg, handled by RequestCallBack.
     */
    @POST("deleteUserById")
    Observable<RequestResult<Object>> deleteUserById(@Header("sign") String sign, @Body RequestBody body);

    @POST("getMyUserByMemberId")
    Observable<RequestResult<FamilyInfo>> getMyUserByMemberId(@Header("sign") String sign, @Body RequestBody body);

    @POST("editUser")
    Observable<RequestResult<Object>> editUser(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAllApplyUserByMemberId")
    Observable<RequestResult<FamilyInfo>> getAllApplyUserByMemberId(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAllApplyUserByRoomIds")
    Observable<RequestResult<FamilyInfo>> getAllApplyUserByRoomIds(@Header("sign") String sign, @Body RequestBody body);

    @POST("editApplyUser")
    Observable<RequestResult<Object>> editApplyUser(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Returns VisitorRecordInfo items, whose accessDate is a server time string that DateUtil can
     * reformat.
     */
    @POST("getListByMemberId")
    Observable<RequestResult<VisitorRecordInfo>> getListByMemberId(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Returns TempPasswordInfo items, the same type as the single-object guestAuthorize field of
     * RequestResult.
     */
    @POST("getAuthorizeListByMemberId")
    Observable<RequestResult<TempPasswordInfo>> getAuthorizeListByMemberId(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Typed Object, so only the fixed guestAuthorize field gives a returned authorization as a
     * TempPasswordInfo.
     */
    @POST("getGuestAuthorize")
    Observable<RequestResult<Object>> getGuestAuthorize(@Header("sign") String sign, @Body RequestBody body);

    @POST("cancelAuthorize")
    Observable<RequestResult<Object>> cancelAuthorize(@Header("sign") String sign, @Body RequestBody body);

    @POST("getUserByRoomId")
    Observable<RequestResult<FamilyInfo>> getUserByRoomId(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAuthDeviceByMemberId")
    Observable<RequestResult<AuthDeviceInfo>> getAuthDeviceByMemberId(@Header("sign") String sign, @Body RequestBody body);

    @POST("openDoor")
    Observable<RequestResult<Object>> openDoor(@Header("sign") String sign, @Body RequestBody body);

    @POST("resetPassword")
    Observable<RequestResult<Object>> resetPassword(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Returns AnnouncementInfo items; the pages value arrives as a string, not a number.
     */
    @POST("announcementList")
    Observable<RequestResult<AnnouncementInfo>> announcementList(@Header("sign") String sign, @Body RequestBody body);

    @POST("getMemberByMemberId")
    Observable<RequestResult<Object>> getMemberByMemberId(@Header("sign") String sign, @Body RequestBody body);

    @POST("updateCheckState")
    Observable<RequestResult<Object>> updateCheckState(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Returns FaceChargeInfo items. The next two calls use UserOrder from the pay package as their
     * element type, while RequestResult.roomFace is a separate fixed RoomFaceInfo field.
     */
    @POST("getFaceChargeListByResidentialId")
    Observable<RequestResult<FaceChargeInfo>> getFaceChargeListByResidentialId(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Its element type comes from the pay package, so changing UserOrder there changes how this
     * reply and getRoomFaceInfo's reply parse.
     */
    @POST("activeFace")
    Observable<RequestResult<UserOrder>> activeFace(@Header("sign") String sign, @Body RequestBody body);

    @POST("getRoomFaceInfo")
    Observable<RequestResult<UserOrder>> getRoomFaceInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("replaceBindPhone")
    Observable<RequestResult<Object>> replaceBindPhone(@Header("sign") String sign, @Body RequestBody body);

    @POST("userFeedback")
    Observable<RequestResult<Object>> userFeedback(@Header("sign") String sign, @Body RequestBody body);

    @POST("addMemberInfo")
    Observable<RequestResult<Object>> addMemberInfo(@Header("sign") String sign, @Body RequestBody body);

    @POST("uploadBase64File")
    Observable<RequestResult<Object>> uploadBase64File(@Header("sign") String sign, @Body RequestBody body);

    @POST("refund")
    Observable<RequestResult<Object>> refund(@Header("sign") String sign, @Body RequestBody body);

    @POST("payRecords")
    Observable<RequestResult<PayRecords>> payRecords(@Header("sign") String sign, @Body RequestBody body);

    /**
     * CheckUpdateInfo types the list, and RequestResult.appPackage is also a fixed
     * CheckUpdateInfo.
     */
    @POST("updateApp")
    Observable<RequestResult<CheckUpdateInfo>> updateApp(@Header("sign") String sign, @Body RequestBody body);

    @POST("getCms")
    Observable<RequestResult<CmsBean>> getCms(@Header("sign") String sign, @Body RequestBody body);

    @POST("getAds")
    Observable<RequestResult<AdsBean>> getAds(@Header("sign") String sign, @Body RequestBody body);

    /**
     * Returns UnitBean items, each carrying its own nested Room list.
     */
    @POST("getUnitAndRoom")
    Observable<RequestResult<UnitBean>> getUnitAndRoom(@Header("sign") String sign, @Body RequestBody body);
}
