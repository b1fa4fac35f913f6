/*
 * Pairs a lead type's display name with its ID, both held as String in public fields that the
 * getters and setters read and write without checks.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadTypeModel {
    public String leadTypeName;
    public String leadTypeID;

    public String getLeadTypeName() {
        return leadTypeName;
    }

    public void setLeadTypeName(String leadTypeName) {
        this.leadTypeName = leadTypeName;
    }

    public String getLeadTypeID() {
        return leadTypeID;
    }

    public void setLeadTypeID(String leadTypeID) {
        this.leadTypeID = leadTypeID;
    }
}
