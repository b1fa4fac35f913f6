/*
 * Holds a business activity's ID and name, plus the ID of the business it belongs to, all as
 * public String fields with matching getters and setters.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadBusinessActivityModel {

    /**
     * The IDs are Strings, so numeric comparisons need parsing first.
     */
    public String BusinessActivityID;
    public String ActivityName;
    public String BusinessID;


    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }

    public String getBusinessActivityID() {
        return BusinessActivityID;
    }

    public void setBusinessActivityID(String businessActivityID) {
        BusinessActivityID = businessActivityID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }
}
