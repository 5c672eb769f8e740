/*
 * Holds one phone record as eleven read-only strings: a name split into two parts, address parts,
 * provider type and carrier, time zone, a gmap value and coordinates. No code here assigns any
 * field, so each getter returns null until something outside fills it.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class PhoneRecords {
    private String fname;
    private String lname;
    private String address;
    private String city;
    private String state;
    private String provider_type;
    private String phone_carrier;
    private String timezone;
    private String gmap;
    /**
     * Coordinates stay text, so a caller that needs numbers must parse them and cope with null.
     */
    private String lat;
    private String longitude;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getProvider_type() {
        return provider_type;
    }

    public String getPhone_carrier() {
        return phone_carrier;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getGmap() {
        return gmap;
    }

    public String getLat() {
        return lat;
    }

    public String getLongitude() {
        return longitude;
    }
}
