/*
 * Holds one line of a purchase order as Gson maps it to and from JSON: each field's
 * @SerializedName gives the exact JSON key, and @Expose keeps the field when Gson is built to drop
 * unannotated fields. PurchaseOrderSubmitModel uses it as the element type of its item list. The
 * class only stores values and computes nothing, so any agreement between quantity, rate, tax and
 * cost is left to whoever fills it.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDetailsList {

    /**
     * Boxed Integer and Double fields stay null when their key is missing from the JSON, so
     * callers should check them before unboxing.
     */
    @SerializedName("PurchaseOrderID")
    @Expose
    private Integer purchaseOrderID;
    @SerializedName("PurchaseOrderItemsDetailsID")
    @Expose
    private Integer purchaseOrderItemsDetailsID;
    @SerializedName("SlNo")
    @Expose
    private Integer slNo;
    @SerializedName("ItemID")
    @Expose
    private Integer itemID;
    /**
     * Unlike most numeric fields here this is a primitive double, so a missing Qty key leaves 0.0
     * rather than null and a reader cannot tell absent from zero.
     */
    @SerializedName("Qty")
    @Expose
    private double qty;
    /**
     * The lower-case u prefix on the field does not affect the JSON, which uses the UOMID key, and
     * the accessors are getUOMID and setUOMID.
     */
    @SerializedName("UOMID")
    @Expose
    private Integer uOMID;
    @SerializedName("Rate")
    @Expose
    private Double rate;
    @SerializedName("TaxID")
    @Expose
    private Integer taxID;
    @SerializedName("TaxRate")
    @Expose
    private Double taxRate;
    @SerializedName("TaxAmount")
    @Expose
    private Double taxAmount;
    /**
     * Primitive like qty, so a missing TaxableAmount reads back as 0.0; its getter and setter also
     * use double, not Double.
     */
    @SerializedName("TaxableAmount")
    @Expose
    private double taxableAmount;
    @SerializedName("Cost")
    @Expose
    private Double cost;
    @SerializedName("UOM")
    @Expose
    private String uOM;
    @SerializedName("Tax")
    @Expose
    private String tax;
    @SerializedName("ItemCode")
    @Expose
    private String itemCode;
    @SerializedName("ItemDescription")
    @Expose
    private String itemDescription;

    public Integer getPurchaseOrderID() {
        return purchaseOrderID;
    }

    public void setPurchaseOrderID(Integer purchaseOrderID) {
        this.purchaseOrderID = purchaseOrderID;
    }

    public Integer getPurchaseOrderItemsDetailsID() {
        return purchaseOrderItemsDetailsID;
    }

    public void setPurchaseOrderItemsDetailsID(Integer purchaseOrderItemsDetailsID) {
        this.purchaseOrderItemsDetailsID = purchaseOrderItemsDetailsID;
    }

    public Integer getSlNo() {
        return slNo;
    }

    public void setSlNo(Integer slNo) {
        this.slNo = slNo;
    }

    public Integer getItemID() {
        return itemID;
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public double getQty() {
        return qty;
    }

    /**
     * Takes a boxed Double but stores it in a primitive, so the value is unboxed here; a null
     * argument throws NullPointerException instead of clearing the field.
     */
    public void setQty(Double qty) {
        this.qty = qty;
    }

    public Integer getUOMID() {
        return uOMID;
    }

    public void setUOMID(Integer uOMID) {
        this.uOMID = uOMID;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Integer getTaxID() {
        return taxID;
    }

    public void setTaxID(Integer taxID) {
        this.taxID = taxID;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTaxableAmount() {
        return taxableAmount;
    }

    public void setTaxableAmount(double taxableAmount) {
        this.taxableAmount = taxableAmount;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public String getUOM() {
        return uOM;
    }

    public void setUOM(String uOM) {
        this.uOM = uOM;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

}
