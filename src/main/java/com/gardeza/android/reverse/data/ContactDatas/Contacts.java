/*
 * Plain data holder for one contact record, with Gson's @SerializedName tying several fields to
 * JSON keys that contain spaces. Grouped details are held in separate objects (PostalAddress,
 * Email, PhoneNumber, Organization, IM, Event), and simple multi-valued fields are string lists.
 * Each getter and setter reads or writes its public field directly, so callers can also touch the
 * fields without them.
 */
package com.gardeza.android.reverse.data.ContactDatas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contacts {


    /**
     * The JSON key contains a space, so it cannot match a Java field name and has to be mapped
     * explicitly.
     */
    @SerializedName("Full Name")
    public String fullName;

    @SerializedName("Postal Address")
    public PostalAddress postalAddress;

    @SerializedName("Email")
    public Email email;

    @SerializedName("Phone Number")
    public PhoneNumber phoneNumber;

    @SerializedName("Organization")
    public Organization organization;

    @SerializedName("IM")
    public IM im;

    public List<String> Website;

    public List<String> Group;

    public String Note;

    public String Nickname;

    @SerializedName("Phonetic Name")
    public String phoneticName;

    public List<String> Connection;

    /**
     * The field has the same name as its type, which Java allows; the getter and setter below
     * return and assign this field.
     */
    public Event Event;



    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public PostalAddress getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }

    public Email getEmail() {
        return email;
    }

    public void setEmail(Email email) {
        this.email = email;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Organization getOrganization() {
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public IM getIm() {
        return im;
    }

    public void setIm(IM im) {
        this.im = im;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it changes this
     * contact.
     */
    public List<String> getWebsite() {
        return Website;
    }

    public void setWebsite(List<String> website) {
        Website = website;
    }

    public List<String> getGroup() {
        return Group;
    }

    public void setGroup(List<String> group) {
        Group = group;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    public List<String> getConnection() {
        return Connection;
    }

    public void setConnection(List<String> connection) {
        Connection = connection;
    }

    public Event getEvent() {
        return Event;
    }

    public void setEvent(Event event) {
        Event = event;
    }
}
