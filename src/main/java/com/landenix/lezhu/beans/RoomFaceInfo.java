/*
 * Read-only face record for one room: location names, review state and opinion, face image URL and
 * end date, and two booleans. faceEnable here is a String, while RoomInfo and FamilyInfo hold it
 * as an int, so values need converting before they can be compared across these classes.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 房间的人脸开通信息 (接口 roomFace).
 */
public class RoomFaceInfo implements Serializable {
    private String id;
    private String userId;
    private String residentialName;
    private String unitName;
    private String roomName;
    private String checkState;
    private String faceUrl;
    private String checkOpinion;
    private String faceEnable;
    private String faceEndDate;
    private boolean canActiveFace;
    private boolean openTry;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getResidentialName() {
        return residentialName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCheckState() {
        return checkState;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getCheckOpinion() {
        return checkOpinion;
    }

    public String getFaceEnable() {
        return faceEnable;
    }

    public String getFaceEndDate() {
        return faceEndDate;
    }

    public boolean getCanActiveFace() {
        return canActiveFace;
    }

    public boolean getOpenTry() {
        return openTry;
    }
}
