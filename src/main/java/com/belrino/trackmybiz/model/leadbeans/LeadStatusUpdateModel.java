/*
 * Carries a lead status change: a status ID, the lead's ID, an authentication token, a description
 * and a creator. SerializedName binds each field to a JSON key, and the field is exposed through
 * plain accessors.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadStatusUpdateModel {

    @SerializedName("LeadStatusID")
    @Expose
    private Integer leadStatusID;
    /**
     * Gson matches keys case-sensitively, so this field reads only "LeadId". JSON spelling it
     * "LeadID", as LeadAudioModel and LeadNoteModel do, would leave it null.
     */
    @SerializedName("LeadId")
    @Expose
    private Integer leadId;
    @SerializedName("AuthenticationToken")
    @Expose
    private String authenticationToken;

    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Integer getLeadStatusID() {
        return leadStatusID;
    }

    public void setLeadStatusID(Integer leadStatusID) {
        this.leadStatusID = leadStatusID;
    }

    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

}
