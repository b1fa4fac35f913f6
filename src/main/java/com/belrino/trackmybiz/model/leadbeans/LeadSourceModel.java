/*
 * Holds a lead source's ID and name, a lead type ID and name, and an int lead_method.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadSourceModel {

    public String LeadSourceID;
    public String LeadSource;
    /**
     * LeadTypeID and LeadType have no accessors, so they are read and written as public fields.
     */
    public String LeadTypeID;
    public String LeadType;
   /**
    * Primitive, so it is 0 until set.
    */
   public int lead_method;

    public int getLead_method() {
        return lead_method;
    }

    public void setLead_method(int lead_method) {
        this.lead_method = lead_method;
    }

    public String getLeadSourceID() {
        return LeadSourceID;
    }

    public void setLeadSourceID(String leadSourceID) {
        LeadSourceID = leadSourceID;
    }

    public String getLeadSource() {
        return LeadSource;
    }

    public void setLeadSource(String leadSource) {
        LeadSource = leadSource;
    }
}
