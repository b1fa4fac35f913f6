/*
 * Gson fills the id and label from their keys, and a missing id reads as 0. Both field types are
 * themselves serializable, so putting the list in a Bundle needs no extra code.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One lead status. Serializable because the status list travels to LeadStatusActivity in a Bundle;
 * the picked one is posted on EventBus.
 */
public class LeadStatusModel implements Serializable {

    @SerializedName("LeadStatusID")
    @Expose
    private int leadStatusID;

    @SerializedName("LeadStatus")
    @Expose
    private String leadStatus;

    public int getLeadStatusID() {
        return leadStatusID;
    }

    public void setLeadStatusID(int leadStatusID) {
        this.leadStatusID = leadStatusID;
    }

    public String getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(String leadStatus) {
        this.leadStatus = leadStatus;
    }
}
