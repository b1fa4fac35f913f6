/*
 * Groups the filters for a lead search: a status ID, a user ID string, a title, and start and end
 * dates kept as strings. The fields are package-private and unannotated, so under Gson's default
 * naming they serialize under their exact capitalized names, such as LeadStatusID.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadSearchModel {

    Integer LeadStatusID;
    String UserIDValue;
    String LeadTitle;
    String StartDate;
    String EndDate;

    public Integer getLeadStatusID() {
        return LeadStatusID;
    }

    public void setLeadStatusID(Integer leadStatusID) {
        LeadStatusID = leadStatusID;
    }

    public String getUserIDValue() {
        return UserIDValue;
    }

    public void setUserIDValue(String userIDValue) {
        UserIDValue = userIDValue;
    }

    public String getLeadTitle() {
        return LeadTitle;
    }

    public void setLeadTitle(String leadTitle) {
        LeadTitle = leadTitle;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }
}
