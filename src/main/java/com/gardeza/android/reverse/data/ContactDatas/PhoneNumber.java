/*
 * Phone numbers of one contact, split by label into five string lists whose JSON keys match the
 * field names exactly.
 */
package com.gardeza.android.reverse.data.ContactDatas;

import java.util.List;

public class PhoneNumber {

    /**
     * Unlike Email, these lists have no initializers. A label missing from the input leaves its
     * field null, so callers must check before reading it.
     */
    public List<String> Home;
    public List<String> Mobile;
    public List<String> Other;
    public List<String> Work;
    public List<String> Main;

    public List<String> getHome() {
        return Home;
    }

    public void setHome(List<String> home) {
        Home = home;
    }

    public List<String> getMobile() {
        return Mobile;
    }

    public void setMobile(List<String> mobile) {
        Mobile = mobile;
    }

    public List<String> getOther() {
        return Other;
    }

    public void setOther(List<String> other) {
        Other = other;
    }

    public List<String> getWork() {
        return Work;
    }

    public void setWork(List<String> work) {
        Work = work;
    }

    public List<String> getMain() {
        return Main;
    }

    public void setMain(List<String> main) {
        Main = main;
    }

}
