/*
 * Gathers the fields for a purchase order, header IDs, order date and token, together with its
 * item lines, and Gson maps each field to the JSON key in its @SerializedName. Unlike
 * PurchaseOrderModel it has no display names or order-number fields, and its item list is typed,
 * so Gson builds one ItemDetailsList per array element. It only stores values that callers set
 * through the setters.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseOrderSubmitModel {

    @SerializedName("PurchaseOrderID")
    @Expose
    private Integer purchaseOrderID;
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
    @SerializedName("OrderDate")
    @Expose
    private String orderDate;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    /**
     * Object, unlike the typed list below, so whatever is set is written out in its own JSON
     * shape.
     */
    @SerializedName("TVP_PurchaseOrderItemDetails")
    @Expose
    private Object tVPPurchaseOrderItemDetails;
    /**
     * Starts null rather than empty, so the getter returns null until the setter runs or the JSON
     * has the key; with Gson's defaults a null list is omitted when serializing, while an empty
     * list is written as [].
     */
    @SerializedName("ItemDetailsList")
    @Expose
    private List<ItemDetailsList> itemDetailsList = null;
    @SerializedName("AuthenticationToken")
    @Expose
    private Object authenticationToken;

    public Integer getPurchaseOrderID() {
        return purchaseOrderID;
    }

    public void setPurchaseOrderID(Integer purchaseOrderID) {
        this.purchaseOrderID = purchaseOrderID;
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

    public Object getTVPPurchaseOrderItemDetails() {
        return tVPPurchaseOrderItemDetails;
    }

    public void setTVPPurchaseOrderItemDetails(Object tVPPurchaseOrderItemDetails) {
        this.tVPPurchaseOrderItemDetails = tVPPurchaseOrderItemDetails;
    }

    public List<ItemDetailsList> getItemDetailsList() {
        return itemDetailsList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * object.
     */
    public void setItemDetailsList(List<ItemDetailsList> itemDetailsList) {
        this.itemDetailsList = itemDetailsList;
    }

    public Object getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

}
