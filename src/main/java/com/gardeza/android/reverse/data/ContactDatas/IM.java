/*
 * Instant-messaging handles of one contact, with one string list per service. Two services use
 * JSON keys that contain spaces and are mapped with @SerializedName. The rest match their field
 * names as written.
 */
package com.gardeza.android.reverse.data.ContactDatas;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IM {

    public List<String> Skype;
    /**
     * The JSON key is "Google Talk", with a space, while the Java field is written as one word.
     */
    @SerializedName("Google Talk")
    public List<String> Googletalk;

    /**
     * Upper-case field names such as AIM, QQ and ICQ are used as JSON keys exactly as spelled.
     */
    public List<String> AIM;
    @SerializedName("Windows Live")
    public List<String> WindowsLive;

    public List<String> Yahoo;

    public List<String> QQ;

    public List<String> ICQ;

    public List<String> Jabber;

    /**
     * These fields have no initializers, so each getter returns null when its service was absent
     * from the JSON. Callers must check for null before iterating.
     */
    public List<String> getSkype() {
        return Skype;
    }

    public void setSkype(List<String> skype) {
        Skype = skype;
    }

    public List<String> getGoogletalk() {
        return Googletalk;
    }

    public void setGoogletalk(List<String> googletalk) {
        Googletalk = googletalk;
    }

    public List<String> getAIM() {
        return AIM;
    }

    public void setAIM(List<String> AIM) {
        this.AIM = AIM;
    }

    public List<String> getWindowsLive() {
        return WindowsLive;
    }

    public void setWindowsLive(List<String> windowsLive) {
        WindowsLive = windowsLive;
    }

    public List<String> getYahoo() {
        return Yahoo;
    }

    public void setYahoo(List<String> yahoo) {
        Yahoo = yahoo;
    }

    public List<String> getQQ() {
        return QQ;
    }

    public void setQQ(List<String> QQ) {
        this.QQ = QQ;
    }

    public List<String> getICQ() {
        return ICQ;
    }

    public void setICQ(List<String> ICQ) {
        this.ICQ = ICQ;
    }

    public List<String> getJabber() {
        return Jabber;
    }

    public void setJabber(List<String> jabber) {
        Jabber = jabber;
    }
}
