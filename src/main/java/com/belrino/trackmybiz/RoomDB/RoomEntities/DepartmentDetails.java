/*
 * Holds one department, filled either by Gson from the server JSON or by Room from
 * tbl_department_details, through the same fields. @SerializedName gives the JSON key and
 * @ColumnInfo the column for each field. A Gson built to require @Expose reads only the annotated
 * fields. Implementing Serializable lets a whole object be put into an Intent or Bundle.
 */
package com.belrino.trackmybiz.RoomDB.RoomEntities;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One department of the employee, as TMyBiz/GetPartyDepartmentByEmpID returns it and as it is
 * stored in tbl_department_details. department_details_id is the local key only.
 */
@Entity(tableName = "tbl_department_details")
public class DepartmentDetails implements Serializable {

    /**
     * Has no JSON key, so an object parsed from the server holds 0 here. With autoGenerate, Room
     * treats that 0 as unset and assigns a new row id on every insert.
     */
    @ColumnInfo(name = "Department_Details_ID")
    @PrimaryKey(autoGenerate = true)
    private long department_details_id;
    @Expose
    @SerializedName("DepartmentID")
    @ColumnInfo(name = "Department_Id")
    private long department_id;
    @Expose
    @SerializedName("Department")
    @ColumnInfo(name = "Department")
    private String department;
    @Expose
    @SerializedName("DepartmentCode")
    @ColumnInfo(name = "Department_Code")
    private String departmet_code;
    @Expose
    @SerializedName("DisplayOrder")
    @ColumnInfo(name = "Display_Order")
    private int display_order;
    /**
     * Stored as INTEGER: Room writes true as 1 and false as 0.
     */
    @Expose
    @SerializedName("IsActive")
    @ColumnInfo(name = "Is_Active")
    private boolean is_active;
    /**
     * Nullable in both the JSON and the table, like the other String fields; the number fields
     * default to 0 or false when the key is missing.
     */
    @Expose
    @SerializedName("CreatedBy")
    @ColumnInfo(name = "Created_By")
    private String created_by;

    public long getDepartment_details_id() {
        return department_details_id;
    }

    public void setDepartment_details_id(long department_details_id) {
        this.department_details_id = department_details_id;
    }

    public long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(long department_id) {
        this.department_id = department_id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmet_code() {
        return departmet_code;
    }

    public void setDepartmet_code(String departmet_code) {
        this.departmet_code = departmet_code;
    }

    public int getDisplay_order() {
        return display_order;
    }

    public void setDisplay_order(int display_order) {
        this.display_order = display_order;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
}
