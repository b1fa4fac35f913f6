/*
 * Holds one row of an employee report as Gson reads it from JSON, with each field's
 * @SerializedName giving the exact JSON key. Renaming a Java field does not change that key, but
 * editing an annotation string does. The class declares no constructor of its own, so any key
 * missing from the JSON leaves its field null, and any getter can return null. Each accessor reads
 * or writes only its own field, so calls may come in any order and no state is shared between
 * them. Serializable lets an instance pass through standard Java object serialization as well.
 */
package com.belrino.trackmybiz.model.reportbeans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only silences compiler and IDE warnings about members nothing refers to; it has no effect at run
 * time.
 */
@SuppressWarnings("unused")
public class EmployeeReportResponseBean implements Serializable
{
    /**
     * Long means the JSON number must be whole: Gson accepts 12 or 12.0 but fails the whole parse
     * with a syntax error on 12.5, while a JSON null or a missing key leaves this field null.
     */
    @SerializedName("Amount")
    private Long mAmount;

    @SerializedName("AssignedBy")
    private Long mAssignedBy;

    @SerializedName("AssignedTo")
    private Long mAssignedTo;

    /**
     * Typed Object, so Gson picks the Java type from the JSON value itself: a string gives a
     * String, a number a Double, true or false a Boolean, an object a map and an array a list.
     * Every Object field in this class follows that rule.
     */
    @SerializedName("AuthenticationToken")
    private Object mAuthenticationToken;

    /**
     * Check-in coordinates are two separate Double fields beside the free-text CheckInLocation,
     * and nothing here ties them together, so any one of the three can be null while the others
     * are set.
     */
    @SerializedName("CheckInLat")
    private Double mCheckInLat;

    @SerializedName("CheckInLng")
    private Double mCheckInLng;

    @SerializedName("CheckInLocation")
    private String mCheckInLocation;

    /**
     * Same layout as the check-in group: latitude, longitude and location text are read
     * independently of each other.
     */
    @SerializedName("CheckOutLat")
    private Double mCheckOutLat;

    @SerializedName("CheckOutLng")
    private Double mCheckOutLng;

    @SerializedName("CheckOutLocation")
    private String mCheckOutLocation;

    /**
     * A boxed Boolean has three states here: true, false, and null when the key is absent.
     * Assigning it straight to a boolean throws NullPointerException in the null case.
     */
    @SerializedName("CheckinStatus")
    private Boolean mCheckinStatus;

    /**
     * Times and dates in this class arrive as plain strings and are returned exactly as received;
     * no parsing or format check happens here.
     */
    @SerializedName("CheckinTime")
    private String mCheckinTime;

    @SerializedName("CheckoutStatus")
    private Boolean mCheckoutStatus;

    @SerializedName("CheckoutTime")
    private String mCheckoutTime;

    /**
     * Object here but String in EmployeeReportSearchBean, so the same JSON key is read as a
     * different Java type depending on which bean it lands in.
     */
    @SerializedName("CreatedBy")
    private Object mCreatedBy;

    @SerializedName("Description")
    private String mDescription;

    @SerializedName("EmpID")
    private Long mEmpID;

    @SerializedName("EmployeeName")
    private String mEmployeeName;

    @SerializedName("EndDate")
    private String mEndDate;

    @SerializedName("EndTime")
    private String mEndTime;

    /**
     * FromDate and ToDate are Object while StartDate and EndDate are String. The String pair
     * always comes back as text or null, with Gson turning a JSON number into its text, while the
     * Object pair may hold any type Gson builds.
     */
    @SerializedName("FromDate")
    private Object mFromDate;

    @SerializedName("IsActive")
    private Boolean mIsActive;

    @SerializedName("IsLinked")
    private Boolean mIsLinked;

    @SerializedName("LinkedTaskID")
    private Long mLinkedTaskID;

    @SerializedName("LinkedTaskTitle")
    private Object mLinkedTaskTitle;

    @SerializedName("ModifiedClass")
    private Object mModifiedClass;

    @SerializedName("PartyID")
    private Long mPartyID;

    @SerializedName("PartyName")
    private String mPartyName;

    @SerializedName("PaymentDate")
    private Object mPaymentDate;

    @SerializedName("PaymentType")
    private Object mPaymentType;

    @SerializedName("ReferenceID")
    private Long mReferenceID;

    @SerializedName("RemindOn")
    private Object mRemindOn;

    @SerializedName("StartDate")
    private String mStartDate;

    @SerializedName("StartTime")
    private String mStartTime;

    @SerializedName("StatusColor")
    private String mStatusColor;

    /**
     * The JSON key has an underscore that the Java name drops; only this annotation decides the
     * key.
     */
    @SerializedName("TVP_TaskAttachments")
    private Object mTVPTaskAttachments;

    @SerializedName("TaskCode")
    private String mTaskCode;

    @SerializedName("TaskCodeValue")
    private Long mTaskCodeValue;

    @SerializedName("TaskId")
    private Long mTaskId;

    @SerializedName("TaskPaymentDescription")
    private Object mTaskPaymentDescription;

    @SerializedName("TaskStatus")
    private String mTaskStatus;

    @SerializedName("TaskStatusCode")
    private Object mTaskStatusCode;

    @SerializedName("TaskStatusDescription")
    private String mTaskStatusDescription;

    @SerializedName("TaskStatusID")
    private Long mTaskStatusID;

    @SerializedName("TaskTitle")
    private String mTaskTitle;

    @SerializedName("TaskType")
    private String mTaskType;

    @SerializedName("TaskTypeCode")
    private Object mTaskTypeCode;

    @SerializedName("TaskTypeID")
    private Long mTaskTypeID;

    @SerializedName("TaskUploads")
    private Object mTaskUploads;

    @SerializedName("ToDate")
    private Object mToDate;

    /**
     * Getters hand back the stored reference without copying. For the Long, Double, Boolean and
     * String fields that is harmless, because those types are immutable.
     */
    public Long getAmount() {
        return mAmount;
    }

    /**
     * Setters accept null and store it as-is. With Gson's default settings, a null field is left
     * out of the JSON when this bean is serialized, rather than written as null.
     */
    public void setAmount(Long amount) {
        mAmount = amount;
    }

    public Long getAssignedBy() {
        return mAssignedBy;
    }

    public void setAssignedBy(Long assignedBy) {
        mAssignedBy = assignedBy;
    }

    public Long getAssignedTo() {
        return mAssignedTo;
    }

    public void setAssignedTo(Long assignedTo) {
        mAssignedTo = assignedTo;
    }

    /**
     * Returns whatever runtime type Gson chose, so a cast such as (String) throws
     * ClassCastException when the JSON held a number or an object. Check with instanceof first.
     */
    public Object getAuthenticationToken() {
        return mAuthenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        mAuthenticationToken = authenticationToken;
    }

    /**
     * Unboxing this to a double without a null check throws NullPointerException when the key was
     * missing from the JSON.
     */
    public Double getCheckInLat() {
        return mCheckInLat;
    }

    public void setCheckInLat(Double checkInLat) {
        mCheckInLat = checkInLat;
    }

    public Double getCheckInLng() {
        return mCheckInLng;
    }

    public void setCheckInLng(Double checkInLng) {
        mCheckInLng = checkInLng;
    }

    public String getCheckInLocation() {
        return mCheckInLocation;
    }

    public void setCheckInLocation(String checkInLocation) {
        mCheckInLocation = checkInLocation;
    }

    public Double getCheckOutLat() {
        return mCheckOutLat;
    }

    public void setCheckOutLat(Double checkOutLat) {
        mCheckOutLat = checkOutLat;
    }

    public Double getCheckOutLng() {
        return mCheckOutLng;
    }

    public void setCheckOutLng(Double checkOutLng) {
        mCheckOutLng = checkOutLng;
    }

    public String getCheckOutLocation() {
        return mCheckOutLocation;
    }

    public void setCheckOutLocation(String checkOutLocation) {
        mCheckOutLocation = checkOutLocation;
    }

    public Boolean getCheckinStatus() {
        return mCheckinStatus;
    }

    public void setCheckinStatus(Boolean checkinStatus) {
        mCheckinStatus = checkinStatus;
    }

    public String getCheckinTime() {
        return mCheckinTime;
    }

    public void setCheckinTime(String checkinTime) {
        mCheckinTime = checkinTime;
    }

    public Boolean getCheckoutStatus() {
        return mCheckoutStatus;
    }

    public void setCheckoutStatus(Boolean checkoutStatus) {
        mCheckoutStatus = checkoutStatus;
    }

    public String getCheckoutTime() {
        return mCheckoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        mCheckoutTime = checkoutTime;
    }

    public Object getCreatedBy() {
        return mCreatedBy;
    }

    public void setCreatedBy(Object createdBy) {
        mCreatedBy = createdBy;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Compare these Long IDs with equals(), not ==. Boxed values from -128 to 127 are cached and
     * so match by ==, but 1000 and 1000 are separate objects and do not.
     */
    public Long getEmpID() {
        return mEmpID;
    }

    public void setEmpID(Long empID) {
        mEmpID = empID;
    }

    public String getEmployeeName() {
        return mEmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        mEmployeeName = employeeName;
    }

    public String getEndDate() {
        return mEndDate;
    }

    public void setEndDate(String endDate) {
        mEndDate = endDate;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    /**
     * Comes back as a String, Double, map or list depending on the JSON, unlike getStartDate and
     * getEndDate, which only ever give text or null.
     */
    public Object getFromDate() {
        return mFromDate;
    }

    public void setFromDate(Object fromDate) {
        mFromDate = fromDate;
    }

    public Boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Boolean isActive) {
        mIsActive = isActive;
    }

    public Boolean getIsLinked() {
        return mIsLinked;
    }

    public void setIsLinked(Boolean isLinked) {
        mIsLinked = isLinked;
    }

    public Long getLinkedTaskID() {
        return mLinkedTaskID;
    }

    public void setLinkedTaskID(Long linkedTaskID) {
        mLinkedTaskID = linkedTaskID;
    }

    public Object getLinkedTaskTitle() {
        return mLinkedTaskTitle;
    }

    public void setLinkedTaskTitle(Object linkedTaskTitle) {
        mLinkedTaskTitle = linkedTaskTitle;
    }

    public Object getModifiedClass() {
        return mModifiedClass;
    }

    public void setModifiedClass(Object modifiedClass) {
        mModifiedClass = modifiedClass;
    }

    public Long getPartyID() {
        return mPartyID;
    }

    public void setPartyID(Long partyID) {
        mPartyID = partyID;
    }

    public String getPartyName() {
        return mPartyName;
    }

    public void setPartyName(String partyName) {
        mPartyName = partyName;
    }

    public Object getPaymentDate() {
        return mPaymentDate;
    }

    public void setPaymentDate(Object paymentDate) {
        mPaymentDate = paymentDate;
    }

    public Object getPaymentType() {
        return mPaymentType;
    }

    public void setPaymentType(Object paymentType) {
        mPaymentType = paymentType;
    }

    /**
     *
     * @return
     * The ReferenceID
     */
    public Long getReferenceID() {
        return mReferenceID;
    }

    /**
     * Replaces the value wholesale. Passing null clears it, and Gson then omits the key when
     * serializing under default settings.
     */
    public void setReferenceID(Long referenceID) {
        mReferenceID = referenceID;
    }

    public Object getRemindOn() {
        return mRemindOn;
    }

    public void setRemindOn(Object remindOn) {
        mRemindOn = remindOn;
    }

    public String getStartDate() {
        return mStartDate;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String startTime) {
        mStartTime = startTime;
    }

    public String getStatusColor() {
        return mStatusColor;
    }

    public void setStatusColor(String statusColor) {
        mStatusColor = statusColor;
    }

    /**
     * For a JSON array Gson builds a list here, for a JSON object a map, and for null or a missing
     * key the result is null.
     */
    public Object getTVPTaskAttachments() {
        return mTVPTaskAttachments;
    }

    public void setTVPTaskAttachments(Object TVPTaskAttachments) {
        mTVPTaskAttachments = TVPTaskAttachments;
    }

    public String getTaskCode() {
        return mTaskCode;
    }

    public void setTaskCode(String taskCode) {
        mTaskCode = taskCode;
    }

    /**
     * A whole number kept beside the TaskCode string. Both are stored independently, and neither
     * is derived from the other in this class.
     */
    public Long getTaskCodeValue() {
        return mTaskCodeValue;
    }

    public void setTaskCodeValue(Long taskCodeValue) {
        mTaskCodeValue = taskCodeValue;
    }

    public Long getTaskId() {
        return mTaskId;
    }

    public void setTaskId(Long taskId) {
        mTaskId = taskId;
    }

    public Object getTaskPaymentDescription() {
        return mTaskPaymentDescription;
    }

    public void setTaskPaymentDescription(Object taskPaymentDescription) {
        mTaskPaymentDescription = taskPaymentDescription;
    }

    public String getTaskStatus() {
        return mTaskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        mTaskStatus = taskStatus;
    }

    /**
     * Typed Object while TaskStatusID is Long and TaskStatus is String, so each of the three
     * status fields must be read with its own type in mind.
     */
    public Object getTaskStatusCode() {
        return mTaskStatusCode;
    }

    public void setTaskStatusCode(Object taskStatusCode) {
        mTaskStatusCode = taskStatusCode;
    }

    public String getTaskStatusDescription() {
        return mTaskStatusDescription;
    }

    public void setTaskStatusDescription(String taskStatusDescription) {
        mTaskStatusDescription = taskStatusDescription;
    }

    public Long getTaskStatusID() {
        return mTaskStatusID;
    }

    public void setTaskStatusID(Long taskStatusID) {
        mTaskStatusID = taskStatusID;
    }

    public String getTaskTitle() {
        return mTaskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        mTaskTitle = taskTitle;
    }

    public String getTaskType() {
        return mTaskType;
    }

    public void setTaskType(String taskType) {
        mTaskType = taskType;
    }

    /**
     * Same Object rule as the other code fields: inspect the runtime type before using the value.
     */
    public Object getTaskTypeCode() {
        return mTaskTypeCode;
    }

    public void setTaskTypeCode(Object taskTypeCode) {
        mTaskTypeCode = taskTypeCode;
    }

    public Long getTaskTypeID() {
        return mTaskTypeID;
    }

    public void setTaskTypeID(Long taskTypeID) {
        mTaskTypeID = taskTypeID;
    }

    public Object getTaskUploads() {
        return mTaskUploads;
    }

    public void setTaskUploads(Object taskUploads) {
        mTaskUploads = taskUploads;
    }

    /**
     * Last accessor. Like FromDate, its type depends on the JSON value, while EndDate is always
     * text or null.
     */
    public Object getToDate() {
        return mToDate;
    }

    public void setToDate(Object toDate) {
        mToDate = toDate;
    }
}
