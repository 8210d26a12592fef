/*
 * Read-only person record tied to one room, with identity fields, the room's location down to unit
 * and residential area, an image URI, and a review state and opinion. type, faceEnable and
 * faceValid are ints whose values the class does not define, while checkState is a string.
 * Serializable, so a record can be passed whole in Intent extras.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 房间的住户或成员申请.
 */
public class FamilyInfo implements Serializable {
    private String id;
    private String name;
    private String tel;
    private String idCard;
    private String sex;
    private int type;
    private String roomId;
    private String roomName;
    private String residentialId;
    private String residentialName;
    private String unitName;
    private String imageUri;
    private String checkState;
    private String checkOpinion;
    private int faceEnable;
    private int faceValid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getResidentialId() {
        return residentialId;
    }

    public String getResidentialName() {
        return residentialName;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getCheckState() {
        return checkState;
    }

    public String getCheckOpinion() {
        return checkOpinion;
    }

    public int getFaceEnable() {
        return faceEnable;
    }

    public int getFaceValid() {
        return faceValid;
    }
}
