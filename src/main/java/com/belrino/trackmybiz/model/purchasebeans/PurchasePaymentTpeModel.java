/*
 * Holds one payment-terms record as read from JSON by Gson, keyed by PaymentTermsID, with a name,
 * a day count, a description, a display order and an active flag. It only stores values; nothing
 * here sorts by displayOrder or filters on isActive.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasePaymentTpeModel {

    @SerializedName("PaymentTermsID")
    @Expose
    private Integer paymentTermsID;
    @SerializedName("PaymentTerms")
    @Expose
    private String paymentTerms;
    /**
     * Boxed Integer, so a missing NoOfDays stays null rather than 0 and arithmetic on it needs a
     * null check first.
     */
    @SerializedName("NoOfDays")
    @Expose
    private Integer noOfDays;
    @SerializedName("PaymentTermsDesc")
    @Expose
    private String paymentTermsDesc;
    @SerializedName("DisplayOrder")
    @Expose
    private Integer displayOrder;
    /**
     * Boxed Boolean, so it is null when the key is missing; unboxing getIsActive() directly in a
     * condition would then throw NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;

    public Integer getPaymentTermsID() {
        return paymentTermsID;
    }

    public void setPaymentTermsID(Integer paymentTermsID) {
        this.paymentTermsID = paymentTermsID;
    }

    public String getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public Integer getNoOfDays() {
        return noOfDays;
    }

    public void setNoOfDays(Integer noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String getPaymentTermsDesc() {
        return paymentTermsDesc;
    }

    public void setPaymentTermsDesc(String paymentTermsDesc) {
        this.paymentTermsDesc = paymentTermsDesc;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

}
