/*
 * Gson maps the division's id and name. The id is boxed, so a missing key leaves it null and
 * unboxing it then throws. The setters let a division also be built in code.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one division entry, the answer of PurchaseOrder/GetDivision. The picker posts
 * the chosen one on EventBus.
 */
public class PurchaseDivisionModel {

    @SerializedName("DivisionID")
    @Expose
    private Integer divisionID;
    @SerializedName("Division")
    @Expose
    private String division;

    public Integer getDivisionID() {
        return divisionID;
    }

    public void setDivisionID(Integer divisionID) {
        this.divisionID = divisionID;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

}
