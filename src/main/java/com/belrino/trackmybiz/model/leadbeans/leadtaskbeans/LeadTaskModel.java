/*
 * Holds one task record as Gson reads it from JSON or writes it back, with JSON keys bound to
 * fields through @SerializedName. The fields mix three kinds of type. Primitive int and boolean
 * fields fall back to 0 or false when a key is missing. Boxed Integer and Boolean fields fall back
 * to null. Object fields take whatever shape Gson builds. The only typed nested data is the list
 * of upload beans, which Gson fills element by element from the "TaskUploads" array.
 */
package com.belrino.trackmybiz.model.leadbeans.leadtaskbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belrino.trackmybiz.model.task_beans.OrginalTaskUploadBean;

import java.util.ArrayList;

/**
 * Plain holder with no logic: each setter stores its argument as is, and each getter returns the
 * stored reference.
 */
public class LeadTaskModel {

    /**
     * Primitive boolean, so a missing or null "CheckinStatus" reads as false, which looks the same
     * as an explicit false.
     */
    @SerializedName("CheckinStatus")
    @Expose
    private boolean checkInStatus;
    @SerializedName("ReferenceID")
    @Expose
    private Integer referenceID;
    /**
     * As an Object, an attachments array becomes an ArrayList of LinkedTreeMap entries, not typed
     * beans.
     */
    @SerializedName("TVP_TaskAttachments")
    @Expose
    private Object tVPTaskAttachments;
    @SerializedName("TaskCode")
    @Expose
    private String taskCode;
    @SerializedName("TaskStatusCode")
    @Expose
    private String taskStatusCode;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    /**
     * Numeric counterpart of TaskCode. The two are set from separate keys, and nothing ties one to
     * the other.
     */
    @SerializedName("TaskCodeValue")
    @Expose
    private Integer taskCodeValue;
    /**
     * Dates and times in this class are kept as raw strings; nothing here parses or checks them.
     */
    @SerializedName("EndDate")
    @Expose
    private String endDate;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("IsLinked")
    @Expose
    private Boolean isLinked;
    @SerializedName("TaskStatusID")
    @Expose
    private Integer taskStatusID;
    /**
     * Typed String here, so a non-string JSON value under this key fails to parse instead of being
     * taken as an Object.
     */
    @SerializedName("AuthenticationToken")
    @Expose
    private String authenticationToken;
    @SerializedName("RemindOn")
    @Expose
    private String remindOn;
    @SerializedName("AssignedTo")
    @Expose
    private Integer assignedTo;
    @SerializedName("AssignedBy")
    @Expose
    private Object assignedBy;
    @SerializedName("TaskTitle")
    @Expose
    private String taskTitle;
    @SerializedName("CheckinTime")
    @Expose
    private String checkInTime;
    /**
     * Starts as null, not an empty list, and stays null when "TaskUploads" is absent, so callers
     * must check for null before iterating. Gson builds each element as an OrginalTaskUploadBean
     * from the generic type.
     */
    @SerializedName("TaskUploads")
    @Expose
    private ArrayList<OrginalTaskUploadBean> taskUploads = null;
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("StartTime")
    @Expose
    private String startTime;
    @SerializedName("TaskId")
    @Expose
    private Integer taskId;
    @SerializedName("StartDate")
    @Expose
    private String startDate;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("EndTime")
    @Expose
    private String endTime;
    /**
     * Primitive int, so a missing "PartyID" gives 0, and a JSON null also gives 0 because Gson
     * skips nulls for primitives.
     */
    @SerializedName("PartyID")
    @Expose
    private int partyID;
    @SerializedName("LinkedTaskID")
    @Expose
    private Integer linkedTaskID;
    @SerializedName("TaskStatus")
    @Expose
    private String taskStatus;
    @SerializedName("PartyName")
    @Expose
    private String partyName;
    @SerializedName("CheckoutTime")
    @Expose
    private String checkOutTime;
    @SerializedName("TaskTypeCode")
    @Expose
    private String taskTypeCode;
    /**
     * Same default as CheckinStatus: an absent key reads as false.
     */
    @SerializedName("CheckoutStatus")
    @Expose
    private boolean checkOutStatus;
    @SerializedName("TaskTypeID")
    @Expose
    private Integer taskTypeID;

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public int getPartyID() {
        return partyID;
    }

    public void setPartyID(int partyID) {
        this.partyID = partyID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * model's list.
     */
    public ArrayList<OrginalTaskUploadBean> getTaskUploads() {
        return taskUploads;
    }

    /**
     * Keeps the caller's list reference; any later change the caller makes to that list shows up
     * here.
     */
    public void setTaskUploads(ArrayList<OrginalTaskUploadBean> taskUploads) {
        this.taskUploads = taskUploads;
    }

    /**
     * Uses the is-prefix because the field is a primitive boolean; a missing key yields false,
     * never null.
     */
    public boolean isCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(boolean checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public boolean isCheckOutStatus() {
        return checkOutStatus;
    }

    public void setCheckOutStatus(boolean checkOutStatus) {
        this.checkOutStatus = checkOutStatus;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public Integer getTaskCodeValue() {
        return taskCodeValue;
    }

    public void setTaskCodeValue(Integer taskCodeValue) {
        this.taskCodeValue = taskCodeValue;
    }

    public Integer getTaskTypeID() {
        return taskTypeID;
    }

    public void setTaskTypeID(Integer taskTypeID) {
        this.taskTypeID = taskTypeID;
    }

    public Integer getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(Integer referenceID) {
        this.referenceID = referenceID;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getTaskStatusID() {
        return taskStatusID;
    }

    public void setTaskStatusID(Integer taskStatusID) {
        this.taskStatusID = taskStatusID;
    }

    public String getRemindOn() {
        return remindOn;
    }

    public void setRemindOn(String remindOn) {
        this.remindOn = remindOn;
    }

    public Integer getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(Integer assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * Null when "LinkedTaskID" is absent. Read it together with getIsLinked, which is also a boxed
     * value that may be null.
     */
    public Integer getLinkedTaskID() {
        return linkedTaskID;
    }

    public void setLinkedTaskID(Integer linkedTaskID) {
        this.linkedTaskID = linkedTaskID;
    }

    public Object getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(Object assignedBy) {
        this.assignedBy = assignedBy;
    }

    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing it in a condition throws
     * NullPointerException when null.
     */
    public Boolean getIsLinked() {
        return isLinked;
    }

    public void setIsLinked(Boolean isLinked) {
        this.isLinked = isLinked;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStatusCode() {
        return taskStatusCode;
    }

    public void setTaskStatusCode(String taskStatusCode) {
        this.taskStatusCode = taskStatusCode;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Returns the raw parsed attachments value; the caller must check its runtime type before use.
     */
    public Object getTVPTaskAttachments() {
        return tVPTaskAttachments;
    }

    public void setTVPTaskAttachments(Object tVPTaskAttachments) {
        this.tVPTaskAttachments = tVPTaskAttachments;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

}
