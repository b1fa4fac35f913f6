/*
 * Gson maps the login keys onto these fields. Only the user id has a setter, which is how the
 * GetUserStatus request carries it. EmpID is a primitive, so a missing key reads as 0, unlike the
 * two boxed flags.
 */
package com.belrino.trackmybiz.model.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of GetLogin and GetUserStatus, and the request body of GetUserStatus (with only the user
 * id set).
 */
public class LoginResponseModel {

    @SerializedName("UserIDValue")
    private String userIdValue;

    @SerializedName("EmpID")
    private int empID;

    /**
     * Boxed: null when the server leaves the key out, so check before unboxing.
     */
    @SerializedName("IsActive")
    private Boolean isActive;

    @SerializedName("IsLocked")
    private Boolean isLocked;

    public String getUserIdValue() {
        return userIdValue;
    }

    public void setUserIdValue(String userIdValue) {
        this.userIdValue = userIdValue;
    }

    public int getEmpID() {
        return empID;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsLocked() {
        return isLocked;
    }
}
