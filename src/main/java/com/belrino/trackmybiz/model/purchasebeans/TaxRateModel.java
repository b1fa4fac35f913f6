/*
 * Has no setter, so the rate comes only from Gson filling the field by reflection.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of a tax's rate, the answer of PurchaseOrder/GetTaxDetailsByTaxID. Callers unbox it
 * to double, so the rate must be present.
 */
public class TaxRateModel {

    @SerializedName("TaxRate")
    @Expose
    private Double taxRate;

    public Double getTaxRate() {
        return taxRate;
    }

}
