package com.belrino.trackmybiz.model.leadbeans;

public class LocalInterestModel {
        /**
         * The two interest IDs are Strings, while LeadInterestID, LeadId and ProductId are
         * Integers that stay null when absent.
         */
        public String InterestTypeID;
        public String InterestType;
        public String InterestID;
        public String InterestName;
        public Integer LeadInterestID;
        public Integer LeadId;
        public Integer ProductId;
        public String ProductName;

        public java.lang.String getInterestTypeID() {
                return InterestTypeID;
        }

        public void setInterestTypeID(java.lang.String interestTypeID) {
                InterestTypeID = interestTypeID;
        }

        public java.lang.String getInterestType() {
                return InterestType;
        }

        public void setInterestType(java.lang.String interestType) {
                InterestType = interestType;
        }

        public java.lang.String getInterestID() {
                return InterestID;
        }

        public void setInterestID(java.lang.String interestID) {
                InterestID = interestID;
        }

        public java.lang.String getInterestName() {
                return InterestName;
        }

        public void setInterestName(java.lang.String interestName) {
                InterestName = interestName;
        }

        /**
         * The accessor is named with Id, but the field, and so the JSON key, is LeadInterestID.
         */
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

        public java.lang.String getProductName() {
                return ProductName;
        }

        public void setProductName(java.lang.String productName) {
                ProductName = productName;
        }
}
