/*
 * Holds one e-mail search record as eighteen read-only strings covering name, place, ISP, area
 * figures, phone, gender, dates and coordinates. Field names start with a capital and some contain
 * underscores. Each getter mirrors its field name exactly, so getEmail_IP returns Email_IP.
 */
package com.gardeza.android.reverse.data.searchDatas;

public class Xml {
    private String Name;
    private String Email_IP;
    private String City;
    private String State;
    private String Region;
    private String Country;
    private String CountryName;
    private String ISP;
    /**
     * Population, housing-unit and area figures are kept as text, so any arithmetic needs parsing
     * first and must handle null.
     */
    private String TotalPopulation;
    private String TotalHousingUnits;
    private String LandAreainSquareMiles;
    private String WaterAreainSquareMiles;
    private String Phone;
    private String Gender;
    /**
     * DOB and ReportDate are plain strings, and no date format is enforced here.
     */
    private String DOB;
    private String ReportDate;
    private String Latitude;
    private String Longitude;

    public String getName() {
        return Name;
    }

    public String getEmail_IP() {
        return Email_IP;
    }

    public String getCity() {
        return City;
    }

    public String getState() {
        return State;
    }

    public String getRegion() {
        return Region;
    }

    public String getCountry() {
        return Country;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getISP() {
        return ISP;
    }

    public String getTotalPopulation() {
        return TotalPopulation;
    }

    public String getTotalHousingUnits() {
        return TotalHousingUnits;
    }

    public String getLandAreainSquareMiles() {
        return LandAreainSquareMiles;
    }

    public String getWaterAreainSquareMiles() {
        return WaterAreainSquareMiles;
    }

    public String getPhone() {
        return Phone;
    }

    public String getGender() {
        return Gender;
    }

    public String getDOB() {
        return DOB;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }
}
