/*
 * Gson maps one contact in both directions, and Expose on every field keeps all of them in the
 * JSON even under a Gson that handles only exposed fields. leadId and isDefault have setters but
 * no getters, so they are set for sending and never read back through this class. Missing keys
 * leave the ints at 0 and isDefault false.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One contact of a lead. ContactInfoID 0 marks a contact not yet saved on the server.
 */
public class LeadContactList {

    @SerializedName("ContactInfoID")
    @Expose
    private int contactInfoID;

    @SerializedName("LeadId")
    @Expose
    private int leadId;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("EmailID")
    @Expose
    private String emailID;

    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;

    @SerializedName("IsDefault")
    @Expose
    private boolean isDefault;

    public int getContactInfoID() {
        return contactInfoID;
    }

    public void setContactInfoID(int contactInfoID) {
        this.contactInfoID = contactInfoID;
    }

    public void setLeadId(int leadId) {
        this.leadId = leadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Named setDefault rather than after the field. Gson writes the field directly and ignores
     * setters, so the name has no effect on the JSON.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
