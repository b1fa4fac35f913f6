/*
 * Gson fills the id and code from JSON and leaves currencyName null until the picker sets it, so a
 * list fresh from the server carries no names. The id is boxed and stays null when its key is
 * missing.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping of one currency entry, the answer of PurchaseOrder/getCurrency. currencyName is not
 * read from JSON; the picker fills it as the text it shows.
 */
public class PurchaseCurrencyModel {

    @SerializedName("CurrencyID")
    @Expose
    private Integer currencyID;
    @SerializedName("Currency")
    @Expose
    private String currency;
    /**
     * Held only on the client; no server key maps to it.
     */
    private String currencyName;

    public Integer getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(Integer currencyID) {
        this.currencyID = currencyID;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

}
