/*
 * Carries one lead as a flat bean that Gson maps to and from JSON, with each field tied to a
 * server key through @SerializedName. ID-like values are typed Integer and most text-like values
 * are typed Object, and the two child collections hold contact entries and LocalInterestModel
 * entries. Callers fill it through the setters before serialization, or read it through the
 * getters after parsing. No method checks or converts a value, so any getter returns null for a
 * key the JSON did not contain.
 */
package com.belrino.trackmybiz.model.leadbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeadSubmitModel {

    @SerializedName("LeadId")
    @Expose
    private Integer leadId;
    /**
     * Typed Object, so Gson fills it with whatever the JSON holds: a string becomes String, a
     * number becomes Double, an object becomes a map and an array becomes a list. Code reading it
     * must check the runtime type before casting.
     */
    @SerializedName("OrganizationName")
    @Expose
    private Object organizationName;
    @SerializedName("LeadTitle")
    @Expose
    private Object leadTitle;
    @SerializedName("LeadCategory")
    @Expose
    private Integer leadCategory;
    /**
     * LeadNo is text while LeadNoValue is an Integer; they are separate keys, and nothing in this
     * class keeps the two consistent.
     */
    @SerializedName("LeadNo")
    @Expose
    private String leadNo;
    @SerializedName("LeadNoValue")
    @Expose
    private Integer leadNoValue;
    /**
     * The ID fields from here through StateID are Integer. A JSON number with a fraction, such as
     * 3.5, or one beyond the int range makes Gson fail the whole parse, while 3.0 is accepted as
     * 3.
     */
    @SerializedName("LeadSourceID")
    @Expose
    private Integer leadSourceID;
    @SerializedName("LeadTypeID")
    @Expose
    private Integer leadTypeID;
    @SerializedName("LeadStatusID")
    @Expose
    private Integer leadStatusID;
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("PartyId")
    @Expose
    private Integer partyId;
    @SerializedName("AssignedTo")
    @Expose
    private Integer assignedTo;
    @SerializedName("Website")
    @Expose
    private Object website;
    @SerializedName("BusinessID")
    @Expose
    private Integer businessID;
    @SerializedName("BusinessActivityID")
    @Expose
    private Integer businessActivityID;
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("City")
    @Expose
    private Object city;
    @SerializedName("Address")
    @Expose
    private Object address;
    /**
     * PinCode is Object, so a numeric JSON value such as 560001 arrives as the Double 560001.0,
     * and its toString gives "560001.0". A quoted value arrives as a String, exactly as sent.
     */
    @SerializedName("PinCode")
    @Expose
    private Object pinCode;
    @SerializedName("Description")
    @Expose
    private Object description;
    @SerializedName("CustomerRequirement")
    @Expose
    private Object customerRequirement;
    /**
     * The key is spelled exactly "RefenrenceName", and the field and its accessors use the same
     * spelling. Changing the annotation string changes which JSON key is matched on read and
     * written on send.
     */
    @SerializedName("RefenrenceName")
    @Expose
    private Object refenrenceName;
    @SerializedName("ReferenceMail")
    @Expose
    private Object referenceMail;
    @SerializedName("DateOfAppointment")
    @Expose
    private Object dateOfAppointment;
    @SerializedName("AppointmentTime")
    @Expose
    private Object appointmentTime;
    /**
     * Integer, so a quotation of 1500 parses, but 1500.50 makes the parse fail rather than being
     * rounded or truncated.
     */
    @SerializedName("QuotationAmount")
    @Expose
    private Integer quotationAmount;
    @SerializedName("QuotationDate")
    @Expose
    private Object quotationDate;
    @SerializedName("ApprovedBy")
    @Expose
    private Integer approvedBy;
    @SerializedName("CancelledBy")
    @Expose
    private Integer cancelledBy;
    /**
     * Boolean wrapper: an absent or null JSON value leaves null here, so using getIsActive()
     * directly in an if condition throws NullPointerException in that case.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("Name")
    @Expose
    private Object name;
    @SerializedName("EmailID")
    @Expose
    private Object emailID;
    @SerializedName("MobileNumber")
    @Expose
    private Object mobileNumber;
    /**
     * LeadType, LeadSource and LeadStatus are separate Object keys from the numeric LeadTypeID,
     * LeadSourceID and LeadStatusID above. Nothing here derives one from the other, so both sides
     * must be set if both are to be sent.
     */
    @SerializedName("LeadType")
    @Expose
    private Object leadType;
    @SerializedName("LeadSource")
    @Expose
    private Object leadSource;
    @SerializedName("LeadStatus")
    @Expose
    private Object leadStatus;
    @SerializedName("EmployeeName")
    @Expose
    private Object employeeName;
    @SerializedName("Country")
    @Expose
    private Object country;
    @SerializedName("StateName")
    @Expose
    private Object stateName;
    @SerializedName("PartyName")
    @Expose
    private Object partyName;
    @SerializedName("NatureOfBusiness")
    @Expose
    private Object natureOfBusiness;
    @SerializedName("ActivityName")
    @Expose
    private Object activityName;
    /**
     * Travels in the same JSON body as the lead fields whenever it is set. With Gson's default
     * settings, a null value is left out of the output entirely, as for every other field here.
     */
    @SerializedName("AuthenticationToken")
    @Expose
    private Object authenticationToken;
    /**
     * Starts as null rather than an empty list. A parse with no LeadContactList key leaves it
     * null, so callers must check before iterating, and with default Gson settings a null list is
     * omitted from the output.
     */
    @SerializedName("LeadContactList")
    @Expose
    private List<LeadContactList> leadContactList = null;
    @SerializedName("LeadInterestList")
    @Expose
    private List<LocalInterestModel> leadInterestList = null;

    /**
     * Each getter returns the stored reference and each setter replaces it without checks. Passing
     * null to a setter therefore drops that key from output under default Gson settings.
     */
    public Integer getLeadId() {
        return leadId;
    }

    public void setLeadId(Integer leadId) {
        this.leadId = leadId;
    }

    public Object getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(Object organizationName) {
        this.organizationName = organizationName;
    }

    public Object getLeadTitle() {
        return leadTitle;
    }

    public void setLeadTitle(Object leadTitle) {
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
     * Named getIsActive rather than isActive. Gson reads the field directly, so the method name
     * has no effect on the JSON.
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

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public Object getEmailID() {
        return emailID;
    }

    public void setEmailID(Object emailID) {
        this.emailID = emailID;
    }

    public Object getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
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

    public Object getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /**
     * Returns the list itself, not a copy, so adding or removing items through the result changes
     * what this model later serializes.
     */
    public List<LeadContactList> getLeadContactList() {
        return leadContactList;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up in this model.
     */
    public void setLeadContactList(List<LeadContactList> leadContactList) {
        this.leadContactList = leadContactList;
    }

    /**
     * Same reference semantics as the contact list: the result is the stored list, and it is null
     * until set or parsed.
     */
    public List<LocalInterestModel> getLeadInterestList() {
        return leadInterestList;
    }

    public void setLeadInterestList(List<LocalInterestModel> leadInterestList) {
        this.leadInterestList = leadInterestList;
    }

}
