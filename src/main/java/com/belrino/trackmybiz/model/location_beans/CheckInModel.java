/*
 * Holds one task record exchanged as JSON, mapped field by field by Gson. Each private field
 * carries its exact JSON key in @SerializedName, and Gson reads and writes the fields directly by
 * reflection. The public getters and setters therefore serve only application code and do not
 * shape the wire format. No method validates, converts or copies a value: what Gson or a caller
 * puts in comes back out unchanged. Every field is a boxed type or Object, so a key absent from
 * the JSON leaves null rather than 0 or false. CheckOutModel declares the same keys with the same
 * types, so one JSON body can be read into either class.
 */
package com.belrino.trackmybiz.model.location_beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field starts as null. No field is final, so an instance can be changed freely after parsing, and
 * no access is synchronized.
 */
public class CheckInModel {

    @SerializedName("TaskTitle")
    @Expose
    private Object taskTitle;
    /**
     * Fields typed Object keep whatever shape the JSON holds. With Gson defaults a string becomes
     * a String, a number a Double, an array a List and an object a map, so callers must check the
     * runtime type before casting. For example, a TaskCode of 7 arrives as the Double 7.0, not as
     * the Integer 7.
     */
    @SerializedName("TaskCode")
    @Expose
    private Object taskCode;
    /**
     * Integer fields need whole numbers in the JSON. A value such as 2.5 makes Gson fail the whole
     * parse with a JsonSyntaxException, while null or an absent key just leaves the field null.
     */
    @SerializedName("TaskCodeValue")
    @Expose
    private Integer taskCodeValue;
    @SerializedName("TaskTypeID")
    @Expose
    private Integer taskTypeID;
    @SerializedName("TaskTypeCode")
    @Expose
    private Object taskTypeCode;
    @SerializedName("ReferenceID")
    @Expose
    private Integer referenceID;
    /**
     * Dates and times are kept in whatever form the JSON carries them, and nothing in this class
     * parses or formats them. Sorting or comparing them therefore needs a conversion outside this
     * class first.
     */
    @SerializedName("StartDate")
    @Expose
    private Object startDate;
    @SerializedName("EndDate")
    @Expose
    private Object endDate;
    @SerializedName("Description")
    @Expose
    private Object description;
    @SerializedName("TaskStatusID")
    @Expose
    private Integer taskStatusID;
    @SerializedName("RemindOn")
    @Expose
    private Object remindOn;
    @SerializedName("AssignedTo")
    @Expose
    private Integer assignedTo;
    @SerializedName("LinkedTaskID")
    @Expose
    private Integer linkedTaskID;
    @SerializedName("AssignedBy")
    @Expose
    private Integer assignedBy;
    /**
     * Boolean is boxed, so an absent key gives null. Unboxing it, as in if (model.getIsLinked()),
     * then throws NullPointerException; Boolean.TRUE.equals(model.getIsLinked()) treats null as
     * false.
     */
    @SerializedName("IsLinked")
    @Expose
    private Boolean isLinked;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("EmployeeName")
    @Expose
    private Object employeeName;
    @SerializedName("TaskStatus")
    @Expose
    private Object taskStatus;
    @SerializedName("TaskStatusCode")
    @Expose
    private Object taskStatusCode;
    /**
     * Serialized like every other field, so any value set here appears in the JSON that Gson
     * produces for this object. With default settings, a null value leaves the key out.
     */
    @SerializedName("AuthenticationToken")
    @Expose
    private Object authenticationToken;
    @SerializedName("LinkedTaskTitle")
    @Expose
    private Object linkedTaskTitle;
    @SerializedName("StartTime")
    @Expose
    private Object startTime;
    @SerializedName("EndTime")
    @Expose
    private Object endTime;
    /**
     * The check-in and check-out flags are independent fields, and no code here ties them
     * together: both may be true, false or null at the same time. The keys spell "Checkin" here
     * but "CheckIn" in the coordinate keys below, and each spelling must be kept exactly.
     */
    @SerializedName("CheckinStatus")
    @Expose
    private Boolean checkinStatus;
    @SerializedName("CheckoutStatus")
    @Expose
    private Boolean checkoutStatus;
    @SerializedName("CheckinTime")
    @Expose
    private Object checkinTime;
    @SerializedName("CheckoutTime")
    @Expose
    private Object checkoutTime;
    /**
     * The JSON key TVP_TaskAttachments differs from the field name. Renaming the field or its
     * accessors leaves the wire format unchanged, but editing the annotation string breaks
     * matching with existing JSON.
     */
    @SerializedName("TVP_TaskAttachments")
    @Expose
    private Object tVPTaskAttachments;
    /**
     * Held as binary floating point, so decimal fractions are not exact. 0.1 + 0.2 evaluates to
     * 0.30000000000000004, and a JSON value of 100 reads back as 100.0.
     */
    @SerializedName("Amount")
    @Expose
    private Double amount;
    @SerializedName("PaymentType")
    @Expose
    private Object paymentType;
    @SerializedName("PaymentDate")
    @Expose
    private Object paymentDate;
    @SerializedName("TaskType")
    @Expose
    private Object taskType;
    @SerializedName("TaskPaymentDescription")
    @Expose
    private Object taskPaymentDescription;
    @SerializedName("FromDate")
    @Expose
    private Object fromDate;
    @SerializedName("ToDate")
    @Expose
    private Object toDate;
    @SerializedName("ModifiedClass")
    @Expose
    private Object modifiedClass;
    @SerializedName("PartyID")
    @Expose
    private Integer partyID;
    @SerializedName("PartyName")
    @Expose
    private Object partyName;
    @SerializedName("TaskUploads")
    @Expose
    private Object taskUploads;
    /**
     * The key is "TaskId" while the others use "ID", as in "TaskTypeID". Gson matches only the
     * exact spelling, so a payload sending "TaskID" leaves this field null.
     */
    @SerializedName("TaskId")
    @Expose
    private Integer taskId;
    /**
     * Check-in and check-out positions are separate latitude and longitude pairs. Each Double is
     * null when its key is absent, which is different from 0.0, a real coordinate, so test both
     * halves of a pair for null before using it.
     */
    @SerializedName("CheckInLat")
    @Expose
    private Double checkInLat;
    @SerializedName("CheckInLng")
    @Expose
    private Double checkInLng;
    @SerializedName("CheckInLocation")
    @Expose
    private Object checkInLocation;
    @SerializedName("CheckOutLat")
    @Expose
    private Double checkOutLat;
    @SerializedName("CheckOutLng")
    @Expose
    private Double checkOutLng;
    @SerializedName("CheckOutLocation")
    @Expose
    private Object checkOutLocation;
    /**
     * The last declared field. Gson writes fields in declaration order, not in the order of the
     * accessors below.
     */
    @SerializedName("EmpID")
    @Expose
    private Integer empID;

    /**
     * Accessors are plain field reads and writes, and Gson never calls them. Their order differs
     * from the field order, starting with taskId here.
     */
    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Object getTaskTitle() {
        return taskTitle;
    }

    /**
     * Stores the reference as given, so a map or list that came from Gson stays shared with the
     * caller. Passing null clears the field, and Gson then omits the key when serializing with
     * default settings.
     */
    public void setTaskTitle(Object taskTitle) {
        this.taskTitle = taskTitle;
    }

    public Object getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(Object taskCode) {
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

    public Object getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(Object taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }

    public Integer getReferenceID() {
        return referenceID;
    }

    public void setReferenceID(Integer referenceID) {
        this.referenceID = referenceID;
    }

    public Object getStartDate() {
        return startDate;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Integer getTaskStatusID() {
        return taskStatusID;
    }

    public void setTaskStatusID(Integer taskStatusID) {
        this.taskStatusID = taskStatusID;
    }

    public Object getRemindOn() {
        return remindOn;
    }

    public void setRemindOn(Object remindOn) {
        this.remindOn = remindOn;
    }

    public Integer getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(Integer assignedTo) {
        this.assignedTo = assignedTo;
    }

    public Integer getLinkedTaskID() {
        return linkedTaskID;
    }

    public void setLinkedTaskID(Integer linkedTaskID) {
        this.linkedTaskID = linkedTaskID;
    }

    public Integer getAssignedBy() {
        return assignedBy;
    }

    public void setAssignedBy(Integer assignedBy) {
        this.assignedBy = assignedBy;
    }

    /**
     * Returns the boxed value, which is null whenever the key was missing; see the note on the
     * field before unboxing.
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

    public Object getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(Object employeeName) {
        this.employeeName = employeeName;
    }

    public Object getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Object taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Object getTaskStatusCode() {
        return taskStatusCode;
    }

    public void setTaskStatusCode(Object taskStatusCode) {
        this.taskStatusCode = taskStatusCode;
    }

    public Object getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public Object getLinkedTaskTitle() {
        return linkedTaskTitle;
    }

    public void setLinkedTaskTitle(Object linkedTaskTitle) {
        this.linkedTaskTitle = linkedTaskTitle;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public Object getEndTime() {
        return endTime;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    /**
     * Reads only this flag; no check is made against getCheckoutStatus or the recorded times.
     */
    public Boolean getCheckinStatus() {
        return checkinStatus;
    }

    public void setCheckinStatus(Boolean checkinStatus) {
        this.checkinStatus = checkinStatus;
    }

    public Boolean getCheckoutStatus() {
        return checkoutStatus;
    }

    public void setCheckoutStatus(Boolean checkoutStatus) {
        this.checkoutStatus = checkoutStatus;
    }

    public Object getCheckinTime() {
        return checkinTime;
    }

    public void setCheckinTime(Object checkinTime) {
        this.checkinTime = checkinTime;
    }

    public Object getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(Object checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public Object getTVPTaskAttachments() {
        return tVPTaskAttachments;
    }

    public void setTVPTaskAttachments(Object tVPTaskAttachments) {
        this.tVPTaskAttachments = tVPTaskAttachments;
    }

    /**
     * Returns null when no Amount key was present, so arithmetic on the result must guard against
     * null before unboxing.
     */
    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Object getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Object paymentType) {
        this.paymentType = paymentType;
    }

    public Object getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(Object paymentDate) {
        this.paymentDate = paymentDate;
    }

    public Object getTaskType() {
        return taskType;
    }

    public void setTaskType(Object taskType) {
        this.taskType = taskType;
    }

    public Object getTaskPaymentDescription() {
        return taskPaymentDescription;
    }

    public void setTaskPaymentDescription(Object taskPaymentDescription) {
        this.taskPaymentDescription = taskPaymentDescription;
    }

    public Object getFromDate() {
        return fromDate;
    }

    public void setFromDate(Object fromDate) {
        this.fromDate = fromDate;
    }

    public Object getToDate() {
        return toDate;
    }

    public void setToDate(Object toDate) {
        this.toDate = toDate;
    }

    public Object getModifiedClass() {
        return modifiedClass;
    }

    public void setModifiedClass(Object modifiedClass) {
        this.modifiedClass = modifiedClass;
    }

    public Integer getPartyID() {
        return partyID;
    }

    public void setPartyID(Integer partyID) {
        this.partyID = partyID;
    }

    public Object getPartyName() {
        return partyName;
    }

    public void setPartyName(Object partyName) {
        this.partyName = partyName;
    }

    public Object getTaskUploads() {
        return taskUploads;
    }

    public void setTaskUploads(Object taskUploads) {
        this.taskUploads = taskUploads;
    }

    /**
     * May return null independently of getCheckInLng, for example when only one of the two keys
     * was sent.
     */
    public Double getCheckInLat() {
        return checkInLat;
    }

    public void setCheckInLat(Double checkInLat) {
        this.checkInLat = checkInLat;
    }

    public Double getCheckInLng() {
        return checkInLng;
    }

    public void setCheckInLng(Double checkInLng) {
        this.checkInLng = checkInLng;
    }

    public Object getCheckInLocation() {
        return checkInLocation;
    }

    public void setCheckInLocation(Object checkInLocation) {
        this.checkInLocation = checkInLocation;
    }

    public Double getCheckOutLat() {
        return checkOutLat;
    }

    public void setCheckOutLat(Double checkOutLat) {
        this.checkOutLat = checkOutLat;
    }

    public Double getCheckOutLng() {
        return checkOutLng;
    }

    public void setCheckOutLng(Double checkOutLng) {
        this.checkOutLng = checkOutLng;
    }

    public Object getCheckOutLocation() {
        return checkOutLocation;
    }

    public void setCheckOutLocation(Object checkOutLocation) {
        this.checkOutLocation = checkOutLocation;
    }

    /**
     * Returns the Integer as parsed, or null when EmpID was absent; compare it with equals, not
     * ==, because boxed values outside the small cached range are distinct objects.
     */
    public Integer getEmpID() {
        return empID;
    }

    public void setEmpID(Integer empID) {
        this.empID = empID;
    }

}
