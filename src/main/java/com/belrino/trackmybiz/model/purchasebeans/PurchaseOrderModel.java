/*
 * Holds a purchase order header as exchanged through Gson, with each @SerializedName giving the
 * JSON key. It carries IDs alongside display text for customer, currency and division, plus a date
 * range, an item list and a token, all as plain stored values with no logic. Several fields are
 * typed Object, so Gson fills them with whatever shape the JSON holds rather than a typed bean;
 * PurchaseOrderSubmitModel carries the same item list typed as List<ItemDetailsList>.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchaseOrderModel {

    @SerializedName("PurchaseOrderID")
    @Expose
    private Integer purchaseOrderID;
    @SerializedName("PurchaseOrderNo")
    @Expose
    private String purchaseOrderNo;
    @SerializedName("DivisionID")
    @Expose
    private Integer divisionID;
    @SerializedName("CustomerID")
    @Expose
    private Integer customerID;
    @SerializedName("PaymentTermsID")
    @Expose
    private Integer paymentTermsID;
    @SerializedName("CurrencyID")
    @Expose
    private Integer currencyID;
    /**
     * Kept as the raw JSON string; no date parsing or format check happens here, so the text is
     * whatever the JSON or the caller supplied.
     */
    @SerializedName("OrderDate")
    @Expose
    private String orderDate;
    /**
     * Typed Object, so on reading, Gson's default handling gives a String, a Double for any
     * number, a Boolean, a map for a JSON object, a list for an array, or null; casting it to
     * Integer would fail for a numeric value.
     */
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("Customer")
    @Expose
    private String customer;
    @SerializedName("Currency")
    @Expose
    private String currency;
    @SerializedName("Division")
    @Expose
    private String division;
    /**
     * Unlike orderDate, this field and toDate are Object, so they may come back as a String or
     * another JSON shape and need an instanceof check before use.
     */
    @SerializedName("FromDate")
    @Expose
    private Object fromDate;
    @SerializedName("ToDate")
    @Expose
    private Object toDate;
    @SerializedName("PaymentTerms")
    @Expose
    private Object paymentTerms;
    /**
     * A separate Integer beside the String purchaseOrderNo; the two are stored independently and
     * nothing here keeps them in step.
     */
    @SerializedName("PurchaseOrderNoValue")
    @Expose
    private Integer purchaseOrderNoValue;
    @SerializedName("TVP_PurchaseOrderItemDetails")
    @Expose
    private Object tVPPurchaseOrderItemDetails;
    /**
     * Declared Object here, so a JSON array of item lines deserializes into a list of maps, not
     * ItemDetailsList beans; turning them into beans needs a second Gson pass or manual reads.
     */
    @SerializedName("ItemDetailsList")
    @Expose
    private Object itemDetailsList;
    /**
     * Written back as given when serialized; with Gson's default settings a null value is left out
     * of the output entirely.
     */
    @SerializedName("AuthenticationToken")
    @Expose
    private Object authenticationToken;

    public Integer getPurchaseOrderID() {
        return purchaseOrderID;
    }

    public void setPurchaseOrderID(Integer purchaseOrderID) {
        this.purchaseOrderID = purchaseOrderID;
    }

    public String getPurchaseOrderNo() {
        return purchaseOrderNo;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo) {
        this.purchaseOrderNo = purchaseOrderNo;
    }

    public Integer getDivisionID() {
        return divisionID;
    }

    public void setDivisionID(Integer divisionID) {
        this.divisionID = divisionID;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public Integer getPaymentTermsID() {
        return paymentTermsID;
    }

    public void setPaymentTermsID(Integer paymentTermsID) {
        this.paymentTermsID = paymentTermsID;
    }

    public Integer getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(Integer currencyID) {
        this.currencyID = currencyID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public Object getFromDate() {
        return fromDate;
    }

    public void setFromDate(Object fromDate) {
        this.fromDate = fromDate;
    }

    public Object getToDate() {
        return toDate;
    }

    public void setToDate(Object toDate) {
        this.toDate = toDate;
    }

    public Object getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(Object paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public Integer getPurchaseOrderNoValue() {
        return purchaseOrderNoValue;
    }

    public void setPurchaseOrderNoValue(Integer purchaseOrderNoValue) {
        this.purchaseOrderNoValue = purchaseOrderNoValue;
    }

    public Object getTVPPurchaseOrderItemDetails() {
        return tVPPurchaseOrderItemDetails;
    }

    public void setTVPPurchaseOrderItemDetails(Object tVPPurchaseOrderItemDetails) {
        this.tVPPurchaseOrderItemDetails = tVPPurchaseOrderItemDetails;
    }

    public Object getItemDetailsList() {
        return itemDetailsList;
    }

    public void setItemDetailsList(Object itemDetailsList) {
        this.itemDetailsList = itemDetailsList;
    }

    public Object getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

}
