/*
 * Read-only room held by a member, with its residential area id and name; MainFragmentActivity
 * saves the first room's area as the current village when none is stored. relationshipType,
 * faceEnable and faceValid are ints whose values the class does not define.
 */
package com.landenix.lezhu.beans;

import java.io.Serializable;

/**
 * 会员的房间.
 */
public class RoomInfo implements Serializable {
    private String id;
    private String name;
    private String userId;
    private int relationshipType;
    private String residentialId;
    private String residentialName;
    private String unitName;
    private String imageUri;
    private int faceEnable;
    private int faceValid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public int getRelationshipType() {
        return relationshipType;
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

    public int getFaceEnable() {
        return faceEnable;
    }

    public int getFaceValid() {
        return faceValid;
    }
}
