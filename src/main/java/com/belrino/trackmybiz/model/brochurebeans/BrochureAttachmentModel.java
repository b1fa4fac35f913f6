/*
 * Describes one uploaded attachment by mapping each JSON key named in SerializedName onto a
 * private field with a matching getter and setter. Every field carries Expose, which matters only
 * when the Gson instance is set to exclude unexposed fields. Wrapper types let an absent key show
 * up as null rather than as 0 or false.
 */
package com.belrino.trackmybiz.model.brochurebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrochureAttachmentModel {
    @SerializedName("UploadID")
    @Expose
    private Integer uploadID;

    @SerializedName("UploadTypeID")
    @Expose
    private Integer uploadTypeID;

    @SerializedName("Title")
    @Expose
    private String title;

    @SerializedName("FileName")
    @Expose
    private String fileName;

    /**
     * Boolean rather than boolean, so a missing key yields null, and code that unboxes it, as in
     * if (getIsPermissionRequired()), throws NullPointerException.
     */
    @SerializedName("IsPermissionRequired")
    @Expose
    private Boolean isPermissionRequired;

    /**
     * This and the other Object fields accept any JSON shape. Gson turns a string into a String, a
     * number such as 5 into the Double 5.0, and a nested object into a map, so callers must check
     * the type before casting.
     */
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;

    @SerializedName("UserFriendlyFileName")
    @Expose
    private String userFriendlyFileName;

    @SerializedName("UploadPermissionID")
    @Expose
    private Integer uploadPermissionID;

    @SerializedName("EmployeeID")
    @Expose
    private Integer employeeID;

    /**
     * The Java name drops the underscores of the key, so only the SerializedName value ties this
     * field to the JSON.
     */
    @SerializedName("G_TVP_UploadPermission")
    @Expose
    private Object gTVPUploadPermission;

    @SerializedName("EmployeeName")
    @Expose
    private Object employeeName;

    /**
     * Held as Object, so no date parsing happens here and whatever JSON value arrives is stored as
     * Gson built it.
     */
    @SerializedName("CreatedOn")
    @Expose
    private Object createdOn;

    @SerializedName("AuthenticationToken")
    @Expose
    private Object authenticationToken;

    public Integer getUploadID() {
        return uploadID;
    }

    public void setUploadID(Integer uploadID) {
        this.uploadID = uploadID;
    }

    public Integer getUploadTypeID() {
        return uploadTypeID;
    }

    public void setUploadTypeID(Integer uploadTypeID) {
        this.uploadTypeID = uploadTypeID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Boolean getIsPermissionRequired() {
        return isPermissionRequired;
    }

    public void setIsPermissionRequired(Boolean isPermissionRequired) {
        this.isPermissionRequired = isPermissionRequired;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public String getUserFriendlyFileName() {
        return userFriendlyFileName;
    }

    public void setUserFriendlyFileName(String userFriendlyFileName) {
        this.userFriendlyFileName = userFriendlyFileName;
    }

    public Integer getUploadPermissionID() {
        return uploadPermissionID;
    }

    public void setUploadPermissionID(Integer uploadPermissionID) {
        this.uploadPermissionID = uploadPermissionID;
    }

    public Integer getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(Integer employeeID) {
        this.employeeID = employeeID;
    }

    public Object getGTVPUploadPermission() {
        return gTVPUploadPermission;
    }

    public void setGTVPUploadPermission(Object gTVPUploadPermission) {
        this.gTVPUploadPermission = gTVPUploadPermission;
    }

    public Object getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(Object employeeName) {
        this.employeeName = employeeName;
    }

    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;

    }

    public Object getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        this.authenticationToken = authenticationToken;
    }
}
