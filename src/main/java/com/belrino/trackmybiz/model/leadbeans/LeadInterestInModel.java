/*
 * Pairs an interest ID with its name as public String fields. The accessors add no logic, so the
 * fields can also be used directly.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadInterestInModel {
    public String InterestID;
    public String InterestName;

    public String getInterestID() {
        return InterestID;
    }

    public void setInterestID(String interestID) {
        InterestID = interestID;
    }

    public String getInterestName() {
        return InterestName;
    }

    public void setInterestName(String interestName) {
        InterestName = interestName;
    }
}
