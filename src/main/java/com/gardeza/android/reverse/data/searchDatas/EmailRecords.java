/*
 * Wraps a list of Xml entries that is empty rather than null at construction. The getter returns
 * that live list.
 */
package com.gardeza.android.reverse.data.searchDatas;

import java.util.ArrayList;
import java.util.List;

public class EmailRecords {
    private List<Xml> xml = new ArrayList<>();

    public List<Xml> getXml() {
        return xml;
    }
}
