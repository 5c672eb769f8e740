/*
 * Organization entries of one contact, grouped into work and other lists of company and job-title
 * pairs.
 */
package com.gardeza.android.reverse.data.ContactDatas;

import java.util.List;

public class Organization {

    /**
     * Each element holds one company and job title; the list is null if the key is absent.
     */
    public List<OrganizationDetails> Work;

    public List<OrganizationDetails> Other;

    public List<OrganizationDetails> getWork() {
        return Work;
    }

    public void setWork(List<OrganizationDetails> work) {
        Work = work;
    }

    public void setOther(List<OrganizationDetails> other) {
        Other = other;
    }

    public List<OrganizationDetails> getOther() {
        return Other;
    }
}
