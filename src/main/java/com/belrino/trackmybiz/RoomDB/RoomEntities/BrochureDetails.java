/*
 * Maps one uploaded-brochure record both to the Room table tbl_brochure_details and to JSON
 * through Gson, with each field carrying its column name and its JSON key side by side. The class
 * holds data only: fields are reached through plain getter and setter pairs, and Serializable lets
 * a whole record travel as one object. Fields start at 0, false or an empty string, so a record
 * built with the no-argument constructor and filled only in part has no null strings in the fields
 * left untouched.
 */
package com.belrino.trackmybiz.RoomDB.RoomEntities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "tbl_brochure_details")
public class BrochureDetails implements Serializable {

    @ColumnInfo(name = "Brochure_Details_Id")
    @PrimaryKey(autoGenerate = true)
    private long brochure_details_id;
    @Expose
    @SerializedName("DepartmentID")
    @ColumnInfo(name = "Department_Id")
    private int department_id = 0;
    @Expose
    @SerializedName("UploadID")
    @ColumnInfo(name = "Upload_Id")
    private long upload_id = 0;
    @Expose
    @SerializedName("UploadTypeID")
    @ColumnInfo(name = "Upload_Type_Id")
    private int upload_type_id = 0;
    @Expose
    @SerializedName("Title")
    @ColumnInfo(name = "Title")
    private String title = "";
    @Expose
    @SerializedName("FileName")
    @ColumnInfo(name = "Filename")
    private String filename = "";
    /**
     * Room stores this boolean as an integer column holding 0 or 1.
     */
    @Expose
    @SerializedName("IsPermissionRequired")
    @ColumnInfo(name = "Is_Permission_Required")
    private boolean is_permission_required = false;
    @Expose
    @SerializedName("CreatedBy")
    @ColumnInfo(name = "Created_By")
    private String created_by = "";
    @Expose
    @SerializedName("UserFriendlyFileName")
    @ColumnInfo(name = "User_Friendly_Filename")
    private String user_friendly_filename = "";
    @Expose
    @SerializedName("UploadPermissionID")
    @ColumnInfo(name = "Upload_Permission_Id")
    private int upload_permission_id = 0;
    @Expose
    @SerializedName("EmployeeID")
    @ColumnInfo(name = "Employee_Id")
    private int employee_id = 0;
    /**
     * Kept as one String column holding whatever text arrives under this JSON key; nothing here
     * splits or parses it.
     */
    @Expose
    @SerializedName("G_TVP_UploadPermission")
    @ColumnInfo(name = "Upload_Permissions")
    private String upload_permissions = "";
    @Expose
    @SerializedName("EmployeeName")
    @ColumnInfo(name = "Employee_Name")
    private String employee_name = "";
    /**
     * Stored as the text received rather than as a date type, so any sorting or comparing by it
     * compares strings.
     */
    @Expose
    @SerializedName("CreatedOn")
    @ColumnInfo(name = "Created_On")
    private String created_on = "";
    @Expose
    @SerializedName("AuthenticationToken")
    @ColumnInfo(name = "Authentication_Token")
    private String authentication_token = "";

    public void setDepartment_id(int department_id) {
        this.department_id = department_id;
    }

    public int getDepartment_id() {
        return department_id;
    }

    public long getBrochure_details_id() {
        return brochure_details_id;
    }

    public void setBrochure_details_id(long brochure_details_id) {
    }

    public long getUpload_id() {
        return upload_id;
    }

    public void setUpload_id(long upload_id) {
        this.upload_id = upload_id;
    }

    public int getUpload_type_id() {
        return upload_type_id;
    }

    public void setUpload_type_id(int upload_type_id) {
        this.upload_type_id = upload_type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean isIs_permission_required() {
        return is_permission_required;
    }

    public void setIs_permission_required(boolean is_permission_required) {
        this.is_permission_required = is_permission_required;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getUser_friendly_filename() {
        return user_friendly_filename;
    }

    public void setUser_friendly_filename(String user_friendly_filename) {
        this.user_friendly_filename = user_friendly_filename;
    }

    public int getUpload_permission_id() {
        return upload_permission_id;
    }

    public void setUpload_permission_id(int upload_permission_id) {
        this.upload_permission_id = upload_permission_id;
    }

    public int getEmployee_id() {
        return employee_id;
    }

    public void setEmployee_id(int employee_id) {
        this.employee_id = employee_id;
    }

    public String getUpload_permissions() {
        return upload_permissions;
    }

    public void setUpload_permissions(String upload_permissions) {
        this.upload_permissions = upload_permissions;
    }

    public String getEmployee_name() {
        return employee_name;
    }

    public void setEmployee_name(String employee_name) {
        this.employee_name = employee_name;
    }

    public String getCreated_on() {
        return created_on;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public String getAuthentication_token() {
        return authentication_token;
    }

    public void setAuthentication_token(String authentication_token) {
        this.authentication_token = authentication_token;
    }
}
