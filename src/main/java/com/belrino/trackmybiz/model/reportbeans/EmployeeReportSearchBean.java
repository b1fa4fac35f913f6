/*
 * Carries the filter values for an employee report search under the JSON keys in each
 * @SerializedName. The constructor fills every field with 0 or an empty string, so a fresh bean
 * serializes all nine keys instead of omitting them. Setters then replace single values, and
 * getters return them unchanged.
 */
package com.belrino.trackmybiz.model.reportbeans;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class EmployeeReportSearchBean {

    @SerializedName("AssignedTo")
    private Long mAssignedTo;

    /**
     * String here, while EmployeeReportResponseBean types the same key as Object.
     */
    @SerializedName("CreatedBy")
    private String mCreatedBy;

    @SerializedName("EmpID")
    private Long mEmpID;

    @SerializedName("EndDate")
    private String mEndDate;

    @SerializedName("PartyID")
    private Long mPartyID;

    @SerializedName("StartDate")
    private String mStartDate;

    @SerializedName("TaskCode")
    private String mTaskCode;

    @SerializedName("TaskTitle")
    private String mTaskTitle;

    @SerializedName("TaskTypeID")
    private Long mTaskTypeID;



    /**
     * Gson also calls this no-arg constructor when reading JSON into this class, so keys absent
     * from the input keep these defaults instead of becoming null. For example, parsing
     * {"EmpID":7} yields EmpID 7, AssignedTo 0 and TaskCode empty.
     */
    public EmployeeReportSearchBean() {
        mAssignedTo = 0L;
        mCreatedBy = "";
        mEmpID = 0L;
        mEndDate = "";
        mPartyID = 0L;
        mStartDate = "";
        mTaskCode = "";
        mTaskTitle = "";
        mTaskTypeID = 0L;
    }


    public Long getAssignedTo() {
        return mAssignedTo;
    }

    /**
     * Passing null replaces the default 0. Under Gson's default settings the key is then dropped
     * from the output instead of being sent as 0.
     */
    public void setAssignedTo(Long assignedTo) {
        mAssignedTo = assignedTo;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        mCreatedBy = createdBy;
    }

    public Long getEmpID() {
        return mEmpID;
    }

    public void setEmpID(Long empID) {
        mEmpID = empID;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public Long getPartyID() {
        return mPartyID;
    }

    public void setPartyID(Long partyID) {
        mPartyID = partyID;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getTaskCode() {
        return mTaskCode;
    }

    public void setTaskCode(String taskCode) {
        mTaskCode = taskCode;
    }

    public String getTaskTitle() {
        return mTaskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        mTaskTitle = taskTitle;
    }

    public Long getTaskTypeID() {
        return mTaskTypeID;
    }

    public void setTaskTypeID(Long taskTypeID) {
        mTaskTypeID = taskTypeID;
    }
}
