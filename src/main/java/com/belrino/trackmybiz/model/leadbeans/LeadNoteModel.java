/*
 * Describes one note on a lead: note and lead IDs, title, description, a user ID, an
 * authentication key and a creation time. SerializedName binds each field to a JSON key, and the
 * getters and setters pass values through unchanged.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadNoteModel {

    @SerializedName("NoteID")
    @Expose
    private Integer noteID;

    @SerializedName("LeadID")
    @Expose
    private Integer leadID;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("Description")
    @Expose
    private String description;

    /**
     * A String here, unlike the Object-typed UserID in LeadAudioModel. Gson's String adapter reads
     * a numeric JSON value as its text, so 12 becomes "12".
     */
    @SerializedName("UserID")
    @Expose
    private String userID;

    @SerializedName("AuthenticationKey")
    @Expose
    private String authenticationKey;

    /**
     * Stored as received, with no date parsing done here.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    public Integer getNoteID() {
        return noteID;
    }

    public void setNoteID(Integer noteID) {
        this.noteID = noteID;
    }

    public Integer getLeadID() {
        return leadID;
    }

    public void setLeadID(Integer leadID) {
        this.leadID = leadID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAuthenticationKey() {
        return authenticationKey;
    }

    public void setAuthenticationKey(String authenticationKey) {
        this.authenticationKey = authenticationKey;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

}
