/*
 * One organization entry, pairing a company name with a job title.
 */
package com.gardeza.android.reverse.data.ContactDatas;

import com.google.gson.annotations.SerializedName;

public class OrganizationDetails {


    public String Company;

    /**
     * The JSON key "Job Title" contains a space, so the field is mapped explicitly.
     */
    @SerializedName("Job Title")
    public String JobTitle;

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getJobTitle() {
        return JobTitle;
    }
}
