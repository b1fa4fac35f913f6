package com.belrino.trackmybiz.model.leadbeans;

/**
 * Both fields are Strings, including leadTypeID, so compare IDs with equals, not as numbers.
 */
public class LeadTypeModel {
    public String leadTypeName;
    public String leadTypeID;

    public java.lang.String getLeadTypeName() {
        return leadTypeName;
    }

    public void setLeadTypeName(java.lang.String leadTypeName) {
        this.leadTypeName = leadTypeName;
    }

    public java.lang.String getLeadTypeID() {
        return leadTypeID;
    }

    public void setLeadTypeID(java.lang.String leadTypeID) {
        this.leadTypeID = leadTypeID;
    }
}
