/*
 * Pairs a business ID with its nature-of-business text as public Strings. BusinessID has the same
 * field name as in LeadBusinessActivityModel.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LeadNatureBusinessModel {

    public String BusinessID;
    public String NatureOfBusiness;

    public String getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(String businessID) {
        BusinessID = businessID;
    }

    public String getNatureOfBusiness() {
        return NatureOfBusiness;
    }

    public void setNatureOfBusiness(String natureOfBusiness) {
        NatureOfBusiness = natureOfBusiness;
    }
}
