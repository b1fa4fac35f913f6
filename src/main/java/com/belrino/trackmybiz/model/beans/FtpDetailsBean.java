/*
 * Holds one set of FTP connection settings exchanged as JSON. SerializedName binds each private
 * field to a capitalized JSON key, and the getters and setters only read or write their own field,
 * so values pass through unchanged.
 */
package com.belrino.trackmybiz.model.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FtpDetailsBean {
    /**
     * Gson matches keys case-sensitively, so "FTPID" in the JSON fills fTPID, but a key spelled
     * "FtpId" would leave it null.
     */
    @SerializedName("FTPID")
    @Expose
    private Integer fTPID;
    @SerializedName("Host")
    @Expose
    private String host;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("FirebasePackageID")
    @Expose
    private String firebasePackageID;
    /**
     * Typed Object, so Gson keeps the JSON shape: a string stays a String, a number becomes a
     * Double, and an object becomes a map.
     */
    @SerializedName("Msg")
    @Expose
    private Object msg;

    public Integer getFTPID() {
        return fTPID;
    }

    public void setFTPID(Integer fTPID) {
        this.fTPID = fTPID;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirebasePackageID() {
        return firebasePackageID;
    }

    public void setFirebasePackageID(String firebasePackageID) {
        this.firebasePackageID = firebasePackageID;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }
}
