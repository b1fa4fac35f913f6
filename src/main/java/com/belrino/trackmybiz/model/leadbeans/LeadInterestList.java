/*
 * Holds one interest entry with its interest type, product and interest IDs, each bound to a JSON
 * key by SerializedName.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeadInterestList {

    @SerializedName("InterestTypeID")
    @Expose
    private Integer interestTypeID;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    /**
     * Starts at 0 instead of null. Gson leaves null fields out of its output by default, so an
     * unset InterestID is sent as 0 while an unset ProductId is omitted.
     */
    @SerializedName("InterestID")
    @Expose
    private Integer interestID = 0;

    public Integer getInterestID() {
        return interestID;
    }

    public void setInterestID(Integer interestID) {
        this.interestID = interestID;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getInterestTypeID() {
        return interestTypeID;
    }

    public void setInterestTypeID(Integer interestTypeID) {
        this.interestTypeID = interestTypeID;
    }

}
