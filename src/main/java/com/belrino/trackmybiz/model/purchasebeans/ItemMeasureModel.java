/*
 * Both fields are boxed, so a key the server leaves out stays null. getUOMID must be checked for
 * null before it is unboxed into an int.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one unit of measure of an item, the answer of PurchaseOrder/GetItemUnitByItemID.
 */
public class ItemMeasureModel {

    @SerializedName("UOMID")
    @Expose
    private Integer uOMID;
    @SerializedName("UOM")
    @Expose
    private String uOM;

    public Integer getUOMID() {
        return uOMID;
    }

    public void setUOMID(Integer uOMID) {
        this.uOMID = uOMID;
    }

    public String getUOM() {
        return uOM;
    }

    public void setUOM(String uOM) {
        this.uOM = uOM;
    }

}
