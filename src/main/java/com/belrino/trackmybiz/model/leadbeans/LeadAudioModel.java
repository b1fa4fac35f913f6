/*
 * Describes one audio file attached to a lead. SerializedName binds the audio ID, lead ID, file
 * name, user, key and creation time to their JSON keys, and the accessors read or write those
 * fields directly.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadAudioModel {

    @SerializedName("LeadAudioID")
    @Expose
    private Integer leadAudioID;

    @SerializedName("LeadID")
    @Expose
    private Integer leadID;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    /**
     * This field and authenticationKey are Object, so a numeric user ID such as 12 arrives from
     * Gson as the Double 12.0 and a string stays a String. LeadNoteModel types the same keys as
     * String.
     */
    @SerializedName("UserID")
    @Expose
    private Object userID;

    @SerializedName("AuthenticationKey")
    @Expose
    private Object authenticationKey;

    /**
     * Kept as the raw JSON string, and nothing here parses it into a date.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    public Integer getLeadAudioID() {
        return leadAudioID;
    }

    public void setLeadAudioID(Integer leadAudioID) {
        this.leadAudioID = leadAudioID;
    }

    public Integer getLeadID() {
        return leadID;
    }

    public void setLeadID(Integer leadID) {
        this.leadID = leadID;
    }

    public Object getUserID() {
        return userID;
    }

    public void setUserID(Object userID) {
        this.userID = userID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Object getAuthenticationKey() {
        return authenticationKey;
    }

    public void setAuthenticationKey(Object authenticationKey) {
        this.authenticationKey = authenticationKey;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

}
