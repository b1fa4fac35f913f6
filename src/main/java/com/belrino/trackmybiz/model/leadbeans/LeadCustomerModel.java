/*
 * Pairs a party ID with its code name as public Strings that the getters and setters simply read
 * and write.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadCustomerModel {

    public String PartyID;
    public String PartyCodeName;

    public String getPartyID() {
        return PartyID;
    }

    public void setPartyID(String partyID) {
        PartyID = partyID;
    }

    public String getPartyCodeName() {
        return PartyCodeName;
    }

    public void setPartyCodeName(String partyCodeName) {
        PartyCodeName = partyCodeName;
    }
}
