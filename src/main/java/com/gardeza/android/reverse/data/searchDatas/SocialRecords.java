/*
 * Holds one list of SocialMobile entries, starting as an empty LinkedList so the getter returns
 * empty rather than null until replaced.
 */
package com.gardeza.android.reverse.data.searchDatas;

import java.util.LinkedList;
import java.util.List;

public class SocialRecords {
    private List<SocialMobile> social_mobile = new LinkedList<>();

    public List<SocialMobile> getSocial_mobile() {
        return social_mobile;
    }

    public void setSocial_mobile(List<SocialMobile> social_mobile) {
        this.social_mobile = social_mobile;
    }
}
