/*
 * Holds one lead record as Gson reads it from JSON or writes it back, with each field bound to its
 * JSON key through @SerializedName. There is no logic here. Each field is a private slot reached
 * through a matching getter and setter, and none of them check or change the value. Gson fills the
 * fields directly by reflection, so the accessors matter only to the app's own code. Fields typed
 * Object take whatever shape the JSON holds. Integer and Boolean fields stay null when their key
 * is missing or null.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyLeadsModel {

    /**
     * Object fields get whatever type Gson picks from the JSON value: a String for text, a Double
     * for any number, a Boolean, a LinkedTreeMap for an object, an ArrayList for an array, or
     * null. Callers must check the runtime type before casting.
     */
    @SerializedName("AppointmentTime")
    @Expose
    private Object appointmentTime;
    @SerializedName("QuotationDate")
    @Expose
    private Object quotationDate;
    @SerializedName("ReferenceMail")
    @Expose
    private Object referenceMail;
    @SerializedName("CustomerRequirement")
    @Expose
    private Object customerRequirement;
    /**
     * Integer rather than int, so a missing or null "CancelledBy" leaves null instead of 0.
     * Unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("CancelledBy")
    @Expose
    private Integer cancelledBy;
    @SerializedName("EmailID")
    @Expose
    private String emailID;
    /**
     * Gson reads this key as a whole number, so a JSON value such as 1500.5 makes parsing fail
     * with a JsonSyntaxException, while 1500 gives 1500.
     */
    @SerializedName("QuotationAmount")
    @Expose
    private Integer quotationAmount;
    @SerializedName("LeadCategory")
    @Expose
    private Integer leadCategory;
    @SerializedName("StateName")
    @Expose
    private Object stateName;
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent. Writing if
     * (getIsActive()) on a null value throws NullPointerException.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("DateOfAppointment")
    @Expose
    private Object dateOfAppointment;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("AssignedTo")
    @Expose
    private Integer assignedTo;
    @SerializedName("ApprovedBy")
    @Expose
    private Integer approvedBy;
    /**
     * Kept as the raw JSON text; nothing here parses it into a date, so any formatting or
     * comparison is left to the caller.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("Description")
    @Expose
    private Object description;
    @SerializedName("OrganizationName")
    @Expose
    private String organizationName;
    @SerializedName("LeadSource")
    @Expose
    private Object leadSource;
    @SerializedName("L_TVP_Interests")
    @Expose
    private Object lTVPInterests;
    @SerializedName("LeadStatus")
    @Expose
    private Object leadStatus;
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("NatureOfBusiness")
    @Expose
    private Object natureOfBusiness;
    @SerializedName("Address")
    @Expose
    private Object address;
    @SerializedName("EmployeeName")
    @Expose
    private Object employeeName;
    @SerializedName("LeadId")
    @Expose
    private Integer leadId;
    /**
     * The key "RefenrenceName" must match the JSON character for character. Changing its spelling
     * here would leave the field null on every read.
     */
    @SerializedName("RefenrenceName")
    @Expose
    private Object refenrenceName;
    @SerializedName("PartyName")
    @Expose
    private Object partyName;
    /**
     * As an Object, a numeric pin code such as 560001 arrives as the Double 560001.0, and
     * toString() gives "560001.0". A quoted "560001" arrives as a String.
     */
    @SerializedName("PinCode")
    @Expose
    private Object pinCode;
    /**
     * Holds whatever the JSON carries under "AuthenticationToken". It is serialized back out like
     * any other field whenever this object is written to JSON.
     */
    @SerializedName("AuthenticationToken")
    @Expose
    private Object authenticationToken;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    /**
     * Typed Object, so a JSON array here becomes an ArrayList of LinkedTreeMap entries, not of a
     * typed bean. Each element must be read as a map.
     */
    @SerializedName("LeadInterestList")
    @Expose
    private Object leadInterestList;
    @SerializedName("L_TVP_LeadContactInformation")
    @Expose
    private Object lTVPLeadContactInformation;
    @SerializedName("ActivityName")
    @Expose
    private Object activityName;
    @SerializedName("City")
    @Expose
    private Object city;
    @SerializedName("LeadTypeID")
    @Expose
    private Integer leadTypeID;
    @SerializedName("Country")
    @Expose
    private Object country;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("BusinessActivityID")
    @Expose
    private Integer businessActivityID;
    @SerializedName("LeadStatusID")
    @Expose
    private Integer leadStatusID;
    @SerializedName("Website")
    @Expose
    private Object website;
    @SerializedName("LeadTitle")
    @Expose
    private String leadTitle;
    @SerializedName("LeadType")
    @Expose
    private Object leadType;
    /**
     * Paired with LeadNoValue: LeadNo is the text form and LeadNoValue the Integer form. Each is
     * stored on its own, and nothing here keeps the two in step.
     */
    @SerializedName("LeadNo")
    @Expose
    private String leadNo;
    /**
     * Same rule as LeadInterestList: an array arrives as an untyped ArrayList of maps, and null
     * when the key is absent.
     */
    @SerializedName("LeadContactList")
    @Expose
    private Object leadContactList;
    @SerializedName("BusinessID")
    @Expose
    private Integer businessID;
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("LeadSourceID")
    @Expose
    private Integer leadSourceID;
    @SerializedName("LeadNoValue")
    @Expose
    private Integer leadNoValue;

    /**
     * Returns the boxed Integer as stored, so a lead parsed without "LeadId" gives null. For
     * {"LeadId": 42} it gives 42.
     */
    public Integer getLeadId() {
        return leadId;
    }

    /**
     * Stores the value as given, null included. When Gson serializes with default settings, null
     * fields are left out of the output.
     */
    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getLeadTitle() {
        return leadTitle;
    }

    public void setLeadTitle(String leadTitle) {
        this.leadTitle = leadTitle;
    }

    public Integer getLeadCategory() {
        return leadCategory;
    }

    public void setLeadCategory(Integer leadCategory) {
        this.leadCategory = leadCategory;
    }

    public String getLeadNo() {
        return leadNo;
    }

    public void setLeadNo(String leadNo) {
        this.leadNo = leadNo;
    }

    public Integer getLeadNoValue() {
        return leadNoValue;
    }

    public void setLeadNoValue(Integer leadNoValue) {
        this.leadNoValue = leadNoValue;
    }

    public Integer getLeadSourceID() {
        return leadSourceID;
    }

    public void setLeadSourceID(Integer leadSourceID) {
        this.leadSourceID = leadSourceID;
    }

    public Integer getLeadTypeID() {
        return leadTypeID;
    }

    public void setLeadTypeID(Integer leadTypeID) {
        this.leadTypeID = leadTypeID;
    }

    public Integer getLeadStatusID() {
        return leadStatusID;
    }

    public void setLeadStatusID(Integer leadStatusID) {
        this.leadStatusID = leadStatusID;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public Integer getPartyId() {
        return partyId;
    }

    public void setPartyId(Integer partyId) {
        this.partyId = partyId;
    }

    public Integer getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(Integer assignedTo) {
        this.assignedTo = assignedTo;
    }

    /**
     * Returns the Object as parsed, which is usually a String or null; it is not converted to
     * text.
     */
    public Object getWebsite() {
        return website;
    }

    public void setWebsite(Object website) {
        this.website = website;
    }

    public Integer getBusinessID() {
        return businessID;
    }

    public void setBusinessID(Integer businessID) {
        this.businessID = businessID;
    }

    public Integer getBusinessActivityID() {
        return businessActivityID;
    }

    public void setBusinessActivityID(Integer businessActivityID) {
        this.businessActivityID = businessActivityID;
    }

    public Integer getStateID() {
        return stateID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public Object getCity() {
        return city;
    }

    public void setCity(Object city) {
        this.city = city;
    }

    public Object getAddress() {
        return address;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public Object getPinCode() {
        return pinCode;
    }

    public void setPinCode(Object pinCode) {
        this.pinCode = pinCode;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public Object getCustomerRequirement() {
        return customerRequirement;
    }

    public void setCustomerRequirement(Object customerRequirement) {
        this.customerRequirement = customerRequirement;
    }

    public Object getRefenrenceName() {
        return refenrenceName;
    }

    public void setRefenrenceName(Object refenrenceName) {
        this.refenrenceName = refenrenceName;
    }

    public Object getReferenceMail() {
        return referenceMail;
    }

    public void setReferenceMail(Object referenceMail) {
        this.referenceMail = referenceMail;
    }

    public Object getDateOfAppointment() {
        return dateOfAppointment;
    }

    public void setDateOfAppointment(Object dateOfAppointment) {
        this.dateOfAppointment = dateOfAppointment;
    }

    public Object getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(Object appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    /**
     * May be null when the JSON had no "QuotationAmount", so check it before doing arithmetic on
     * it.
     */
    public Integer getQuotationAmount() {
        return quotationAmount;
    }

    public void setQuotationAmount(Integer quotationAmount) {
        this.quotationAmount = quotationAmount;
    }

    public Object getQuotationDate() {
        return quotationDate;
    }

    public void setQuotationDate(Object quotationDate) {
        this.quotationDate = quotationDate;
    }

    public Integer getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(Integer approvedBy) {
        this.approvedBy = approvedBy;
    }

    public Integer getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(Integer cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    /**
     * Named getIsActive, not isActive, because the field is a boxed Boolean; the name has no
     * effect on JSON mapping.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailID() {
        return emailID;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Returns the raw parsed value for "L_TVP_LeadContactInformation", which is typically a map or
     * list structure when present.
     */
    public Object getLTVPLeadContactInformation() {
        return lTVPLeadContactInformation;
    }

    public void setLTVPLeadContactInformation(Object lTVPLeadContactInformation) {
        this.lTVPLeadContactInformation = lTVPLeadContactInformation;
    }

    public Object getLTVPInterests() {
        return lTVPInterests;
    }

    public void setLTVPInterests(Object lTVPInterests) {
        this.lTVPInterests = lTVPInterests;
    }

    public Object getLeadContactList() {
        return leadContactList;
    }

    public void setLeadContactList(Object leadContactList) {
        this.leadContactList = leadContactList;
    }

    public Object getLeadInterestList() {
        return leadInterestList;
    }

    public void setLeadInterestList(Object leadInterestList) {
        this.leadInterestList = leadInterestList;
    }

    public Object getLeadType() {
        return leadType;
    }

    public void setLeadType(Object leadType) {
        this.leadType = leadType;
    }

    public Object getLeadSource() {
        return leadSource;
    }

    public void setLeadSource(Object leadSource) {
        this.leadSource = leadSource;
    }

    public Object getLeadStatus() {
        return leadStatus;
    }

    public void setLeadStatus(Object leadStatus) {
        this.leadStatus = leadStatus;
    }

    public Object getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(Object employeeName) {
        this.employeeName = employeeName;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public Object getStateName() {
        return stateName;
    }

    public void setStateName(Object stateName) {
        this.stateName = stateName;
    }

    public Object getPartyName() {
        return partyName;
    }

    public void setPartyName(Object partyName) {
        this.partyName = partyName;
    }

    public Object getNatureOfBusiness() {
        return natureOfBusiness;
    }

    public void setNatureOfBusiness(Object natureOfBusiness) {
        this.natureOfBusiness = natureOfBusiness;
    }

    public Object getActivityName() {
        return activityName;
    }

    public void setActivityName(Object activityName) {
        this.activityName = activityName;
    }

    /**
     * Returns the parsed token unchanged; it is an Object, so a string token comes back as a
     * String that the caller must cast.
     */
    public Object getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * Stores the text as given; no format is enforced, so any string is accepted.
     */
    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

}
