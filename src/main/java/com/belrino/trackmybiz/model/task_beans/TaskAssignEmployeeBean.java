/*
 * Holds one employee record as Gson maps it to and from JSON, with one private field per JSON key
 * and a plain getter and setter pair for each field. Data flows in one direction per use: Gson
 * fills the fields by reflection when parsing, or reads them when writing, and the rest of the
 * program reads or overwrites values through the accessors. No method depends on another or on
 * call order, and instances share no state. Every field is a reference type, so any value stays
 * null until the JSON supplies it or a setter assigns it.
 */
package com.belrino.trackmybiz.model.task_beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * With no declared constructor the class gets the implicit public no-arg one, which Gson can use
 * to create instances, so every field starts as null. With no equals or hashCode, two beans
 * holding the same values still compare unequal and hash by identity, which matters if they are
 * put in sets or used as map keys.
 */
public class TaskAssignEmployeeBean {

    /**
     * The annotation string, not the field name, is the JSON key, matched case-sensitively. Expose
     * only changes anything when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation, and then every field here takes part. Because the type
     * is Integer, a missing key or JSON null leaves null, while a fractional number such as 3.5
     * makes parsing fail.
     */
    @SerializedName("EmployeeId")
    @Expose
    private Integer employeeId;
    /**
     * Fields typed Object take their runtime type from the JSON token Gson reads: a string becomes
     * String, a number becomes Double, true or false becomes Boolean, an object becomes a Map and
     * an array becomes a List. Callers must check the type before casting. For example, a JSON
     * value 1001 comes back as the Double 1001.0, not as an Integer.
     */
    @SerializedName("EmployeeCode")
    @Expose
    private Object employeeCode;
    /**
     * This is the only field declared as String, so Gson reads a JSON string into it directly. A
     * JSON number arrives as its text, so 42 is stored as "42".
     */
    @SerializedName("EmployeeName")
    @Expose
    private String employeeName;
    @SerializedName("LastName")
    @Expose
    private Object lastName;
    @SerializedName("AddressPresent1")
    @Expose
    private Object addressPresent1;
    @SerializedName("AddressPresent2")
    @Expose
    private Object addressPresent2;
    @SerializedName("AddressPresent3")
    @Expose
    private Object addressPresent3;
    @SerializedName("AddressPermanent1")
    @Expose
    private Object addressPermanent1;
    @SerializedName("AddressPermanent2")
    @Expose
    private Object addressPermanent2;
    @SerializedName("AddressPermanent3")
    @Expose
    private Object addressPermanent3;
    /**
     * The key starts with a lowercase letter, unlike most keys here, so JSON sending "LevelID"
     * would not match this field and it would stay null.
     */
    @SerializedName("levelID")
    @Expose
    private Integer levelID;
    @SerializedName("DepartmentId")
    @Expose
    private Integer departmentId;
    @SerializedName("GuardianName")
    @Expose
    private Object guardianName;
    @SerializedName("Sex")
    @Expose
    private Object sex;
    @SerializedName("EmployeesPhoto")
    @Expose
    private Object employeesPhoto;
    /**
     * No date parsing happens for this field or any other date-like field here. Whatever token the
     * JSON holds, usually a string, is stored unchanged, and callers do any conversion themselves.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private Object dateOfBirth;
    @SerializedName("DateOfJoin")
    @Expose
    private Object dateOfJoin;
    @SerializedName("BankAcctNum")
    @Expose
    private Object bankAcctNum;
    @SerializedName("BankId")
    @Expose
    private Integer bankId;
    @SerializedName("PFNum")
    @Expose
    private Object pFNum;
    @SerializedName("ESINum")
    @Expose
    private Object eSINum;
    @SerializedName("HospitalId")
    @Expose
    private Integer hospitalId;
    @SerializedName("DivisionID")
    @Expose
    private Integer divisionID;
    @SerializedName("Category")
    @Expose
    private Object category;
    /**
     * Boolean fields can hold true, false or null. Assigning the getter result to a primitive
     * boolean throws NullPointerException when the JSON omitted the key.
     */
    @SerializedName("Pension")
    @Expose
    private Boolean pension;
    @SerializedName("BloodGroup")
    @Expose
    private Object bloodGroup;
    @SerializedName("HealthRemarks")
    @Expose
    private Object healthRemarks;
    @SerializedName("AccruedLoan")
    @Expose
    private Integer accruedLoan;
    @SerializedName("OTPaid")
    @Expose
    private Integer oTPaid;
    @SerializedName("Medical")
    @Expose
    private Integer medical;
    @SerializedName("TotalIncrements")
    @Expose
    private Integer totalIncrements;
    @SerializedName("PresentIncrements")
    @Expose
    private Integer presentIncrements;
    /**
     * Gson binds through this field, not through the getIsActive and setIsActive accessors, so
     * renaming those methods does not change the JSON key. Renaming this field does not change it
     * either, because the annotation fixes the key.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("DateOfLeaving")
    @Expose
    private Object dateOfLeaving;
    @SerializedName("DesignationID")
    @Expose
    private Integer designationID;
    @SerializedName("RelationId")
    @Expose
    private Integer relationId;
    @SerializedName("ShortName")
    @Expose
    private Object shortName;
    @SerializedName("Bonus")
    @Expose
    private Boolean bonus;
    @SerializedName("Exgratia")
    @Expose
    private Boolean exgratia;
    @SerializedName("DailyRate")
    @Expose
    private Object dailyRate;
    /**
     * The key mixes cases as "Channelid" while the similar "SubChannelID" below ends in an
     * uppercase ID. Each key must match the incoming JSON exactly, letter for letter.
     */
    @SerializedName("Channelid")
    @Expose
    private Integer channelid;
    @SerializedName("SubChannelID")
    @Expose
    private Integer subChannelID;
    @SerializedName("ShiftCode")
    @Expose
    private Integer shiftCode;
    @SerializedName("StartSubChannel")
    @Expose
    private Integer startSubChannel;
    @SerializedName("NoofLeavescredit")
    @Expose
    private Object noofLeavescredit;
    @SerializedName("NoofYrsCredit")
    @Expose
    private Integer noofYrsCredit;
    @SerializedName("VPF")
    @Expose
    private Object vPF;
    @SerializedName("LeavesAlloted")
    @Expose
    private Object leavesAlloted;
    @SerializedName("QualificationCode")
    @Expose
    private Integer qualificationCode;
    @SerializedName("PANNo")
    @Expose
    private Object pANNo;
    /**
     * This key is also all lowercase. A payload with a capitalised "Auditor" key leaves this field
     * null, and Gson does not report the unmatched key.
     */
    @SerializedName("auditor")
    @Expose
    private Boolean auditor;
    @SerializedName("AccountID")
    @Expose
    private Integer accountID;
    @SerializedName("SwipeAllowed")
    @Expose
    private Boolean swipeAllowed;
    @SerializedName("EmployeeEmailID")
    @Expose
    private Object employeeEmailID;
    @SerializedName("ImdSupervisor")
    @Expose
    private Integer imdSupervisor;
    /**
     * The field, key and accessor names all use the same spelling, so they stay consistent with
     * one another. Any change to the spelling must be made in all four places, or the bean and the
     * JSON stop matching.
     */
    @SerializedName("SantioningAuthority")
    @Expose
    private Integer santioningAuthority;
    @SerializedName("BalanceCasualLeave")
    @Expose
    private Object balanceCasualLeave;
    @SerializedName("HobbiesExtraActivities")
    @Expose
    private Object hobbiesExtraActivities;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("DataBankSerialNo")
    @Expose
    private Integer dataBankSerialNo;
    @SerializedName("WeeklyOff")
    @Expose
    private Integer weeklyOff;
    @SerializedName("ReasonForLeaving")
    @Expose
    private Object reasonForLeaving;
    @SerializedName("ShiftCategory")
    @Expose
    private Object shiftCategory;
    @SerializedName("AppOnDuty")
    @Expose
    private Integer appOnDuty;
    @SerializedName("SanOnDuty")
    @Expose
    private Integer sanOnDuty;
    @SerializedName("AppOutPass")
    @Expose
    private Integer appOutPass;
    @SerializedName("SanOutPass")
    @Expose
    private Integer sanOutPass;
    @SerializedName("AppOT")
    @Expose
    private Integer appOT;
    @SerializedName("SanOT")
    @Expose
    private Integer sanOT;
    @SerializedName("ShiftAllowanceAllowed")
    @Expose
    private Boolean shiftAllowanceAllowed;
    @SerializedName("SaturdayHalfday")
    @Expose
    private Boolean saturdayHalfday;
    @SerializedName("PayrollCheck")
    @Expose
    private Integer payrollCheck;
    @SerializedName("ESICheck")
    @Expose
    private Integer eSICheck;
    @SerializedName("PreviousCode")
    @Expose
    private Object previousCode;
    @SerializedName("LocationID")
    @Expose
    private Integer locationID;
    @SerializedName("Location")
    @Expose
    private Object location;
    @SerializedName("CountryID")
    @Expose
    private Integer countryID;
    @SerializedName("BalancePrivilageLeave")
    @Expose
    private Object balancePrivilageLeave;
    @SerializedName("PhoneNumber")
    @Expose
    private Object phoneNumber;
    @SerializedName("MobileNumber")
    @Expose
    private Object mobileNumber;
    @SerializedName("RangeValue")
    @Expose
    private Object rangeValue;
    /**
     * An integer outside the int range, or any fractional value, makes Gson throw during parsing
     * instead of truncating. One bad value aborts decoding of the whole bean.
     */
    @SerializedName("ACNo")
    @Expose
    private Integer aCNo;
    @SerializedName("StateID")
    @Expose
    private Integer stateID;
    @SerializedName("StateName")
    @Expose
    private Object stateName;
    @SerializedName("Leveldescription")
    @Expose
    private Object leveldescription;
    @SerializedName("Department")
    @Expose
    private Object department;
    @SerializedName("BankName")
    @Expose
    private Object bankName;
    @SerializedName("Country")
    @Expose
    private Object country;
    @SerializedName("HospitalName")
    @Expose
    private Object hospitalName;
    @SerializedName("CategoryName")
    @Expose
    private Object categoryName;
    @SerializedName("Designation")
    @Expose
    private Object designation;
    @SerializedName("RelationName")
    @Expose
    private Object relationName;
    @SerializedName("ShiftName")
    @Expose
    private Object shiftName;
    @SerializedName("Division")
    @Expose
    private Object division;
    @SerializedName("Qualification")
    @Expose
    private Object qualification;
    /**
     * Any sorting by this value must decide where null entries go, because comparing a null
     * Integer by unboxing throws NullPointerException.
     */
    @SerializedName("DisplayOrder")
    @Expose
    private Integer displayOrder;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    /**
     * This and the following field are typed Object like the other date-like values, so they keep
     * whatever raw JSON token was sent.
     */
    @SerializedName("FromDateOfJoining")
    @Expose
    private Object fromDateOfJoining;
    @SerializedName("ToDateOfJoining")
    @Expose
    private Object toDateOfJoining;
    /**
     * This is the last mapped key. JSON keys with no matching annotated field are skipped silently
     * when parsing, so extra keys from the server do no harm.
     */
    @SerializedName("MarketingTeamDetailID")
    @Expose
    private Integer marketingTeamDetailID;

    /**
     * Returns the stored reference as-is, so the result is null whenever the JSON lacked the key.
     * Unboxing it into an int without a null check throws NullPointerException.
     */
    public Integer getEmployeeId() {
        return employeeId;
    }

    /**
     * Setters do no validation and accept null. A value set here is what Gson writes back under
     * the "EmployeeId" key when the bean is serialized.
     */
    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Returns the raw Object that Gson produced, so its class depends on the JSON. For example,
     * "E12" gives a String and 12 gives the Double 12.0.
     */
    public Object getEmployeeCode() {
        return employeeCode;
    }

    /**
     * Any object is accepted. When serialized, Gson writes it according to its runtime class, so
     * passing a custom type changes the JSON shape of this key.
     */
    public void setEmployeeCode(Object employeeCode) {
        this.employeeCode = employeeCode;
    }

    /**
     * Returns the stored String or null. This is the only getter whose text needs no cast.
     */
    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Object getLastName() {
        return lastName;
    }

    public void setLastName(Object lastName) {
        this.lastName = lastName;
    }

    public Object getAddressPresent1() {
        return addressPresent1;
    }

    public void setAddressPresent1(Object addressPresent1) {
        this.addressPresent1 = addressPresent1;
    }

    public Object getAddressPresent2() {
        return addressPresent2;
    }

    public void setAddressPresent2(Object addressPresent2) {
        this.addressPresent2 = addressPresent2;
    }

    public Object getAddressPresent3() {
        return addressPresent3;
    }

    public void setAddressPresent3(Object addressPresent3) {
        this.addressPresent3 = addressPresent3;
    }

    public Object getAddressPermanent1() {
        return addressPermanent1;
    }

    public void setAddressPermanent1(Object addressPermanent1) {
        this.addressPermanent1 = addressPermanent1;
    }

    public Object getAddressPermanent2() {
        return addressPermanent2;
    }

    public void setAddressPermanent2(Object addressPermanent2) {
        this.addressPermanent2 = addressPermanent2;
    }

    public Object getAddressPermanent3() {
        return addressPermanent3;
    }

    public void setAddressPermanent3(Object addressPermanent3) {
        this.addressPermanent3 = addressPermanent3;
    }

    public Integer getLevelID() {
        return levelID;
    }

    public void setLevelID(Integer levelID) {
        this.levelID = levelID;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public Object getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(Object guardianName) {
        this.guardianName = guardianName;
    }

    public Object getSex() {
        return sex;
    }

    public void setSex(Object sex) {
        this.sex = sex;
    }

    public Object getEmployeesPhoto() {
        return employeesPhoto;
    }

    public void setEmployeesPhoto(Object employeesPhoto) {
        this.employeesPhoto = employeesPhoto;
    }

    public Object getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Object dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Object getDateOfJoin() {
        return dateOfJoin;
    }

    public void setDateOfJoin(Object dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public Object getBankAcctNum() {
        return bankAcctNum;
    }

    public void setBankAcctNum(Object bankAcctNum) {
        this.bankAcctNum = bankAcctNum;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    /**
     * The getter and setter are named PFNum while the field is pFNum. This does not affect Gson,
     * which works on fields, but code that finds properties through getter names sees the property
     * as "PFNum".
     */
    public Object getPFNum() {
        return pFNum;
    }

    public void setPFNum(Object pFNum) {
        this.pFNum = pFNum;
    }

    public Object getESINum() {
        return eSINum;
    }

    public void setESINum(Object eSINum) {
        this.eSINum = eSINum;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Integer getDivisionID() {
        return divisionID;
    }

    public void setDivisionID(Integer divisionID) {
        this.divisionID = divisionID;
    }

    public Object getCategory() {
        return category;
    }

    public void setCategory(Object category) {
        this.category = category;
    }

    /**
     * Returns the wrapper Boolean, so there are three possible results. Testing it directly in an
     * if statement throws when it is null.
     */
    public Boolean getPension() {
        return pension;
    }

    public void setPension(Boolean pension) {
        this.pension = pension;
    }

    public Object getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(Object bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public Object getHealthRemarks() {
        return healthRemarks;
    }

    public void setHealthRemarks(Object healthRemarks) {
        this.healthRemarks = healthRemarks;
    }

    public Integer getAccruedLoan() {
        return accruedLoan;
    }

    public void setAccruedLoan(Integer accruedLoan) {
        this.accruedLoan = accruedLoan;
    }

    public Integer getOTPaid() {
        return oTPaid;
    }

    public void setOTPaid(Integer oTPaid) {
        this.oTPaid = oTPaid;
    }

    public Integer getMedical() {
        return medical;
    }

    public void setMedical(Integer medical) {
        this.medical = medical;
    }

    public Integer getTotalIncrements() {
        return totalIncrements;
    }

    public void setTotalIncrements(Integer totalIncrements) {
        this.totalIncrements = totalIncrements;
    }

    public Integer getPresentIncrements() {
        return presentIncrements;
    }

    public void setPresentIncrements(Integer presentIncrements) {
        this.presentIncrements = presentIncrements;
    }

    /**
     * null here means the JSON carried no value, which is distinct from an explicit false. Callers
     * that treat a missing value as inactive must use Boolean.TRUE.equals(...) or an explicit null
     * check.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getDateOfLeaving() {
        return dateOfLeaving;
    }

    public void setDateOfLeaving(Object dateOfLeaving) {
        this.dateOfLeaving = dateOfLeaving;
    }

    public Integer getDesignationID() {
        return designationID;
    }

    public void setDesignationID(Integer designationID) {
        this.designationID = designationID;
    }

    public Integer getRelationId() {
        return relationId;
    }

    public void setRelationId(Integer relationId) {
        this.relationId = relationId;
    }

    public Object getShortName() {
        return shortName;
    }

    public void setShortName(Object shortName) {
        this.shortName = shortName;
    }

    public Boolean getBonus() {
        return bonus;
    }

    public void setBonus(Boolean bonus) {
        this.bonus = bonus;
    }

    public Boolean getExgratia() {
        return exgratia;
    }

    public void setExgratia(Boolean exgratia) {
        this.exgratia = exgratia;
    }

    /**
     * The JSON type of this value is not fixed, so a numeric rate arrives as a Double and a quoted
     * one arrives as a String. Arithmetic needs a type check first.
     */
    public Object getDailyRate() {
        return dailyRate;
    }

    public void setDailyRate(Object dailyRate) {
        this.dailyRate = dailyRate;
    }

    public Integer getChannelid() {
        return channelid;
    }

    public void setChannelid(Integer channelid) {
        this.channelid = channelid;
    }

    public Integer getSubChannelID() {
        return subChannelID;
    }

    public void setSubChannelID(Integer subChannelID) {
        this.subChannelID = subChannelID;
    }

    public Integer getShiftCode() {
        return shiftCode;
    }

    public void setShiftCode(Integer shiftCode) {
        this.shiftCode = shiftCode;
    }

    public Integer getStartSubChannel() {
        return startSubChannel;
    }

    public void setStartSubChannel(Integer startSubChannel) {
        this.startSubChannel = startSubChannel;
    }

    public Object getNoofLeavescredit() {
        return noofLeavescredit;
    }

    public void setNoofLeavescredit(Object noofLeavescredit) {
        this.noofLeavescredit = noofLeavescredit;
    }

    public Integer getNoofYrsCredit() {
        return noofYrsCredit;
    }

    public void setNoofYrsCredit(Integer noofYrsCredit) {
        this.noofYrsCredit = noofYrsCredit;
    }

    public Object getVPF() {
        return vPF;
    }

    public void setVPF(Object vPF) {
        this.vPF = vPF;
    }

    public Object getLeavesAlloted() {
        return leavesAlloted;
    }

    public void setLeavesAlloted(Object leavesAlloted) {
        this.leavesAlloted = leavesAlloted;
    }

    /**
     * Returns an Integer code only, with no text. The separate qualification field below holds
     * whatever text form the JSON supplies.
     */
    public Integer getQualificationCode() {
        return qualificationCode;
    }

    public void setQualificationCode(Integer qualificationCode) {
        this.qualificationCode = qualificationCode;
    }

    public Object getPANNo() {
        return pANNo;
    }

    public void setPANNo(Object pANNo) {
        this.pANNo = pANNo;
    }

    public Boolean getAuditor() {
        return auditor;
    }

    public void setAuditor(Boolean auditor) {
        this.auditor = auditor;
    }

    public Integer getAccountID() {
        return accountID;
    }

    public void setAccountID(Integer accountID) {
        this.accountID = accountID;
    }

    public Boolean getSwipeAllowed() {
        return swipeAllowed;
    }

    public void setSwipeAllowed(Boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }

    public Object getEmployeeEmailID() {
        return employeeEmailID;
    }

    public void setEmployeeEmailID(Object employeeEmailID) {
        this.employeeEmailID = employeeEmailID;
    }

    public Integer getImdSupervisor() {
        return imdSupervisor;
    }

    public void setImdSupervisor(Integer imdSupervisor) {
        this.imdSupervisor = imdSupervisor;
    }

    public Integer getSantioningAuthority() {
        return santioningAuthority;
    }

    public void setSantioningAuthority(Integer santioningAuthority) {
        this.santioningAuthority = santioningAuthority;
    }

    public Object getBalanceCasualLeave() {
        return balanceCasualLeave;
    }

    public void setBalanceCasualLeave(Object balanceCasualLeave) {
        this.balanceCasualLeave = balanceCasualLeave;
    }

    public Object getHobbiesExtraActivities() {
        return hobbiesExtraActivities;
    }

    public void setHobbiesExtraActivities(Object hobbiesExtraActivities) {
        this.hobbiesExtraActivities = hobbiesExtraActivities;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Integer getDataBankSerialNo() {
        return dataBankSerialNo;
    }

    /**
     * Like every other setter here, this one overwrites the value unconditionally, so calling it
     * with null clears a value that Gson had filled in.
     */
    public void setDataBankSerialNo(Integer dataBankSerialNo) {
        this.dataBankSerialNo = dataBankSerialNo;
    }

    public Integer getWeeklyOff() {
        return weeklyOff;
    }

    public void setWeeklyOff(Integer weeklyOff) {
        this.weeklyOff = weeklyOff;
    }

    public Object getReasonForLeaving() {
        return reasonForLeaving;
    }

    public void setReasonForLeaving(Object reasonForLeaving) {
        this.reasonForLeaving = reasonForLeaving;
    }

    public Object getShiftCategory() {
        return shiftCategory;
    }

    public void setShiftCategory(Object shiftCategory) {
        this.shiftCategory = shiftCategory;
    }

    public Integer getAppOnDuty() {
        return appOnDuty;
    }

    public void setAppOnDuty(Integer appOnDuty) {
        this.appOnDuty = appOnDuty;
    }

    public Integer getSanOnDuty() {
        return sanOnDuty;
    }

    public void setSanOnDuty(Integer sanOnDuty) {
        this.sanOnDuty = sanOnDuty;
    }

    public Integer getAppOutPass() {
        return appOutPass;
    }

    public void setAppOutPass(Integer appOutPass) {
        this.appOutPass = appOutPass;
    }

    public Integer getSanOutPass() {
        return sanOutPass;
    }

    public void setSanOutPass(Integer sanOutPass) {
        this.sanOutPass = sanOutPass;
    }

    public Integer getAppOT() {
        return appOT;
    }

    public void setAppOT(Integer appOT) {
        this.appOT = appOT;
    }

    public Integer getSanOT() {
        return sanOT;
    }

    public void setSanOT(Integer sanOT) {
        this.sanOT = sanOT;
    }

    public Boolean getShiftAllowanceAllowed() {
        return shiftAllowanceAllowed;
    }

    public void setShiftAllowanceAllowed(Boolean shiftAllowanceAllowed) {
        this.shiftAllowanceAllowed = shiftAllowanceAllowed;
    }

    public Boolean getSaturdayHalfday() {
        return saturdayHalfday;
    }

    public void setSaturdayHalfday(Boolean saturdayHalfday) {
        this.saturdayHalfday = saturdayHalfday;
    }

    public Integer getPayrollCheck() {
        return payrollCheck;
    }

    public void setPayrollCheck(Integer payrollCheck) {
        this.payrollCheck = payrollCheck;
    }

    public Integer getESICheck() {
        return eSICheck;
    }

    public void setESICheck(Integer eSICheck) {
        this.eSICheck = eSICheck;
    }

    public Object getPreviousCode() {
        return previousCode;
    }

    public void setPreviousCode(Object previousCode) {
        this.previousCode = previousCode;
    }

    public Integer getLocationID() {
        return locationID;
    }

    public void setLocationID(Integer locationID) {
        this.locationID = locationID;
    }

    public Object getLocation() {
        return location;
    }

    public void setLocation(Object location) {
        this.location = location;
    }

    public Integer getCountryID() {
        return countryID;
    }

    public void setCountryID(Integer countryID) {
        this.countryID = countryID;
    }

    public Object getBalancePrivilageLeave() {
        return balancePrivilageLeave;
    }

    public void setBalancePrivilageLeave(Object balancePrivilageLeave) {
        this.balancePrivilageLeave = balancePrivilageLeave;
    }

    public Object getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(Object phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Object getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(Object mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public Object getRangeValue() {
        return rangeValue;
    }

    public void setRangeValue(Object rangeValue) {
        this.rangeValue = rangeValue;
    }

    /**
     * Returns null or an Integer that Gson has already checked to be a whole number within int
     * range during parsing.
     */
    public Integer getACNo() {
        return aCNo;
    }

    public void setACNo(Integer aCNo) {
        this.aCNo = aCNo;
    }

    public Integer getStateID() {
        return stateID;
    }

    public void setStateID(Integer stateID) {
        this.stateID = stateID;
    }

    public Object getStateName() {
        return stateName;
    }

    public void setStateName(Object stateName) {
        this.stateName = stateName;
    }

    public Object getLeveldescription() {
        return leveldescription;
    }

    public void setLeveldescription(Object leveldescription) {
        this.leveldescription = leveldescription;
    }

    public Object getDepartment() {
        return department;
    }

    public void setDepartment(Object department) {
        this.department = department;
    }

    public Object getBankName() {
        return bankName;
    }

    public void setBankName(Object bankName) {
        this.bankName = bankName;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public Object getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(Object hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public Object getDesignation() {
        return designation;
    }

    public void setDesignation(Object designation) {
        this.designation = designation;
    }

    public Object getRelationName() {
        return relationName;
    }

    public void setRelationName(Object relationName) {
        this.relationName = relationName;
    }

    public Object getShiftName() {
        return shiftName;
    }

    public void setShiftName(Object shiftName) {
        this.shiftName = shiftName;
    }

    public Object getDivision() {
        return division;
    }

    public void setDivision(Object division) {
        this.division = division;
    }

    public Object getQualification() {
        return qualification;
    }

    public void setQualification(Object qualification) {
        this.qualification = qualification;
    }

    /**
     * This value comes straight from the JSON or a setter. Nothing here keeps the values unique or
     * in sequence across beans.
     */
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Returns the raw token unchanged. Gson's default settings omit fields that are null when
     * writing JSON, so an unset value here is left out of the output entirely rather than sent as
     * null.
     */
    public Object getFromDateOfJoining() {
        return fromDateOfJoining;
    }

    public void setFromDateOfJoining(Object fromDateOfJoining) {
        this.fromDateOfJoining = fromDateOfJoining;
    }

    public Object getToDateOfJoining() {
        return toDateOfJoining;
    }

    /**
     * Storing a java.util.Date or similar object here makes Gson write it in its own default date
     * format, which is not necessarily the form the JSON originally held.
     */
    public void setToDateOfJoining(Object toDateOfJoining) {
        this.toDateOfJoining = toDateOfJoining;
    }

    public Integer getMarketingTeamDetailID() {
        return marketingTeamDetailID;
    }

    /**
     * Because this is the last accessor pair, a new field added after it needs its own
     * SerializedName key and Expose annotation, or it will not match any JSON key. With Expose
     * filtering enabled, it would be skipped entirely.
     */
    public void setMarketingTeamDetailID(Integer marketingTeamDetailID) {
        this.marketingTeamDetailID = marketingTeamDetailID;
    }

}
