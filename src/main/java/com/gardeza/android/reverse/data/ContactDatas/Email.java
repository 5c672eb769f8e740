/*
 * Email addresses of one contact, split by label into three string lists.
 */
package com.gardeza.android.reverse.data.ContactDatas;

import java.util.ArrayList;
import java.util.List;

public class Email {

    /**
     * Gson runs the no-argument constructor, so these initializers apply; a key missing from the
     * JSON leaves an empty list here, not null.
     */
    public List<String> Home = new ArrayList<>();
    public List<String> Work = new ArrayList<>();
    public List<String> Other = new ArrayList<>();

    public List<String> getHome() {
        return Home;
    }

    public List<String> getWork() {
        return Work;
    }

    public List<String> getOther() {
        return Other;
    }

    public void setHome(List<String> home) {
        Home = home;
    }

    public void setWork(List<String> work) {
        Work = work;
    }

    public void setOther(List<String> other) {
        Other = other;
    }
}
