/*
 * Carries the user name, password and user type for a login request as public fields whose JSON
 * keys are fixed by SerializedName.
 */
package com.belrino.trackmybiz.model.beans;

import com.google.gson.annotations.SerializedName;

public class LoginModel {

    @SerializedName("UserName")
    public String UserName;

    @SerializedName("UserPassword")
    public String UserPassword;

    /**
     * Has a getter but no setter, so callers assign it through the public field.
     */
    @SerializedName("UserType")
    public String UserType;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
    }

    public String getUserType() {
        return UserType;
    }
}
