/*
 * Holds a party's ID, display name and code name as public fields with accessors; an unset ID
 * reads 0 and unset names read null.
 */
package com.belrino.trackmybiz.model.task_beans;

public class TaskPartyBeanModel {
    public int PartyID;
    public String PartyName;
    public String PartyCodeName;

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String partyName) {
        PartyName = partyName;
    }

    public int getPartyID() {
        return PartyID;
    }

    public void setPartyID(int partyID) {
        PartyID = partyID;
    }

    public String getPartyCodeName() {
        return PartyCodeName;
    }

    public void setPartyCodeName(String partyCodeName) {
        PartyCodeName = partyCodeName;
    }
}
