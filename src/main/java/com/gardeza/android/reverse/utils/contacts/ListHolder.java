/*
 * Holds two string lists, created empty and public, so callers fill and read them directly.
 */
package com.gardeza.android.reverse.utils.contacts;

import java.util.ArrayList;
import java.util.List;

public class ListHolder {
    public List<String> keyList;
    public List<String> valueList;

    public ListHolder() {
        // Nothing ties the two lists' sizes together; callers must keep them matched.
        this.keyList = new ArrayList();
        this.valueList = new ArrayList();
    }
}
