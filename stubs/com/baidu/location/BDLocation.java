// Stand-in for Baidu's BDLocation (com.baidu.location): one location fix with its type and address names.
package com.baidu.location;

public class BDLocation {
    /** 61 GPS, 161 network, 66 offline: usable fixes; 167 failure. */
    private int locType;
    private String city;
    private String district;

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
