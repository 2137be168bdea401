/*
 * Stand-in for AMap's AMapLocation (a location service, not served): an android.location.Location
 * with the address parts the app reads.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";

    public AMapLocation(Location l) {
        super(l);
    }

    public String getCountry() { return country; }
    public void setCountry(String s) { country = s; }
    public String getProvince() { return province; }
    public void setProvince(String s) { province = s; }
    public String getCity() { return city; }
    public void setCity(String s) { city = s; }
    public String getDistrict() { return district; }
    public void setDistrict(String s) { district = s; }
    public String getStreet() { return street; }
    public void setStreet(String s) { street = s; }
    public String getStreetNum() { return streetNum; }
    public void setStreetNum(String s) { streetNum = s; }
}
