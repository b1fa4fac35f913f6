/*
 * Pairs an item ID with an authentication key. The fields have no Gson annotations, so Gson's
 * default naming uses the keys IDvalue and AuthenticationKey exactly as the fields are spelled.
 */
package com.belrino.trackmybiz.model.beans;

public class PurchaseOrderItemDelete {

    private Integer IDvalue;

    private String AuthenticationKey;



    public Integer getIDvalue() {
        return IDvalue;
    }

    public void setIDvalue(Integer value) {
        this.IDvalue = value;

    }

    public String getAuthenticationKey() {
        return AuthenticationKey;
    }

    public void setAuthenticationKey(String AuthenticationKey) {
        this.AuthenticationKey = AuthenticationKey;

    }

}
