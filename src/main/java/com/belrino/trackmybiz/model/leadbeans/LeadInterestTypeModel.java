/*
 * Pairs an interest type's ID with its name as public String fields, each with a getter and setter
 * that read or write it unchanged.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadInterestTypeModel {
    public String InterestType;
    public String InterestTypeID;

    public String getInterestTypeID() {
        return InterestTypeID;
    }

    public void setInterestTypeID(String interestTypeID) {
        InterestTypeID = interestTypeID;
    }

    public String getInterestType() {
        return InterestType;
    }

    public void setInterestType(String interestType) {
        InterestType = interestType;
    }
}
