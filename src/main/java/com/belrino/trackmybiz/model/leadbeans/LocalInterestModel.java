/*
 * Holds one interest line of a lead, with string interest fields and Integer lead and product IDs
 * kept in public capitalized fields. It is the element type of LeadSubmitModel's LeadInterestList.
 * Because no field has @SerializedName, Gson uses the field names themselves as JSON keys.
 */
package com.belrino.trackmybiz.model.leadbeans;

public class LocalInterestModel {
        public String InterestTypeID;
        public String InterestType;
        public String InterestID;
        public String InterestName;
        /**
         * Gson keys on this field name, LeadInterestID, even though the accessors are named
         * getLeadInterestId and setLeadInterestId, so renaming the methods leaves the JSON
         * unchanged.
         */
        public Integer LeadInterestID;
        public Integer LeadId;
        public Integer ProductId;
        public String ProductName;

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

        public Integer getLeadInterestId() {
                return LeadInterestID;
        }

        public void setLeadInterestId(Integer leadInterestId) {
                this.LeadInterestID = leadInterestId;
        }

        public Integer getLeadId() {
                return LeadId;
        }

        public void setLeadId(Integer leadId) {
                LeadId = leadId;
        }

        public Integer getProductId() {
                return ProductId;
        }

        public void setProductId(Integer productId) {
                ProductId = productId;
        }

        public String getProductName() {
                return ProductName;
        }

        public void setProductName(String productName) {
                ProductName = productName;
        }
}
