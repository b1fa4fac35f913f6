/*
 * Maps one tax with its id, name, code and rate, all boxed so that any key the server leaves out
 * stays null. taxRate is a Double and needs a null check before arithmetic, where unboxing a null
 * throws.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one tax entry, the answer of PurchaseOrder/GetTaxMaster.
 */
public class TaxMasterModel {

    @SerializedName("TaxID")
    @Expose
    private Integer taxID;
    @SerializedName("Tax")
    @Expose
    private String tax;
    @SerializedName("TaxCode")
    @Expose
    private String taxCode;
    @SerializedName("TaxRate")
    @Expose
    private Double taxRate;

    public Integer getTaxID() {
        return taxID;
    }

    public void setTaxID(Integer taxID) {
        this.taxID = taxID;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(Double taxRate) {
        this.taxRate = taxRate;
    }

}
