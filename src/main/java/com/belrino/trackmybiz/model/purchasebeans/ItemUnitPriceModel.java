/*
 * Holds one JSON record of item and item-unit data as Gson reads and writes it. Each private field
 * is bound to a JSON key by its @SerializedName string, and each getter and setter only reads or
 * replaces that one field. No method computes, converts or validates anything, so whatever Gson or
 * a caller stores in a field is what its getter returns. Fields are boxed or Object typed and
 * start as null, which keeps an absent JSON key distinct from zero or false. The @Expose on every
 * field matters only when the Gson instance is built to exclude fields lacking it; with a default
 * Gson it changes nothing.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemUnitPriceModel {

    /**
     * Integer fields go through Gson's int reader: a JSON 12, 12.0 or the quoted "12" becomes 12.
     * A JSON 12.5, or a value beyond the int range such as 3000000000, makes the whole parse fail
     * with JsonSyntaxException rather than being rounded or clipped. A JSON null or a missing key
     * leaves the field null, so unboxing the getter into an int throws NullPointerException.
     */
    @SerializedName("ItemID")
    @Expose
    private Integer itemID;
    /**
     * Object fields get no fixed type from Gson: a JSON string arrives as String, a number as
     * Double by default, true or false as Boolean, an object as a Map and an array as a List.
     * Readers must check the runtime type before casting. For example, 7 in the JSON comes back
     * from the getter as the Double 7.0, and serializing the model again writes 7.0 rather than 7.
     */
    @SerializedName("ItemCode")
    @Expose
    private Object itemCode;
    @SerializedName("ItemDescription")
    @Expose
    private Object itemDescription;
    @SerializedName("ScientificName")
    @Expose
    private Object scientificName;
    /**
     * The name fields here, together with NameForQC and NameForSales further down, are read from
     * separate keys. Nothing in this class falls back from one to another when a value is null.
     */
    @SerializedName("MalayalamName")
    @Expose
    private Object malayalamName;
    @SerializedName("TamilName")
    @Expose
    private Object tamilName;
    @SerializedName("HindiName")
    @Expose
    private Object hindiName;
    @SerializedName("NameToPrint")
    @Expose
    private Object nameToPrint;
    @SerializedName("PrimarySeason")
    @Expose
    private Integer primarySeason;
    @SerializedName("SecondarySeason")
    @Expose
    private Integer secondarySeason;
    @SerializedName("StatisticalID")
    @Expose
    private Integer statisticalID;
    @SerializedName("ItemSubGroupID")
    @Expose
    private Integer itemSubGroupID;
    /**
     * Wharfage and WharfageName further down come from separate keys; this class neither derives
     * one from the other nor checks that they agree.
     */
    @SerializedName("Wharfage")
    @Expose
    private Object wharfage;
    @SerializedName("ExportFlagID")
    @Expose
    private Integer exportFlagID;
    @SerializedName("CategoryID")
    @Expose
    private Integer categoryID;
    @SerializedName("VarietyID")
    @Expose
    private Integer varietyID;
    @SerializedName("LastPO")
    @Expose
    private Integer lastPO;
    /**
     * LastPORate is an Object, LastPurchaseRate is a String and LastSalesRate is an Object again,
     * so the three rate fields each need their own conversion before use. Each reads only its own
     * key; a payload may fill any subset of them, and the class does not reconcile them.
     */
    @SerializedName("LastPORate")
    @Expose
    private Object lastPORate;
    /**
     * TareWeight is an Object while GrossWeight and NetWeight are Integer, so arithmetic mixing
     * them must convert this value first. For example, a JSON tare of 2 arrives as the Double 2.0,
     * and 50 minus it gives 48.0 rather than an int.
     */
    @SerializedName("TareWeight")
    @Expose
    private Object tareWeight;
    /**
     * The field cCM and its accessors getCCM and setCCM differ in case from the key "CCM". Gson
     * matches on the annotation string, not on field or accessor names, so those names can change
     * freely, but editing the annotation changes which JSON key is read and written.
     */
    @SerializedName("CCM")
    @Expose
    private Object cCM;
    @SerializedName("CBM")
    @Expose
    private Object cBM;
    @SerializedName("Photo")
    @Expose
    private Object photo;
    /**
     * PrimaryUOM, SecondaryUOM, UOMID, UOM and IsPrimaryUOM are separate keys with mixed types
     * (Integer, Object and Boolean). Setting one never updates the others, so any consistency
     * between them depends on the JSON or the caller.
     */
    @SerializedName("PrimaryUOM")
    @Expose
    private Integer primaryUOM;
    @SerializedName("SecondaryUOM")
    @Expose
    private Integer secondaryUOM;
    /**
     * Kept as text: Gson's String reader also accepts a bare JSON number and keeps its literal, so
     * 2.5 in the JSON is stored as "2.5". Any arithmetic needs an explicit parse, which throws
     * NumberFormatException on non-numeric text, and a null must be checked first.
     */
    @SerializedName("ConversionFactor")
    @Expose
    private String conversionFactor;
    @SerializedName("ReservedQty")
    @Expose
    private Object reservedQty;
    @SerializedName("QOH")
    @Expose
    private Integer qOH;
    @SerializedName("Specifications")
    @Expose
    private Object specifications;
    @SerializedName("NameForQC")
    @Expose
    private Object nameForQC;
    @SerializedName("NameForSales")
    @Expose
    private Object nameForSales;
    @SerializedName("CommodityID")
    @Expose
    private Integer commodityID;
    @SerializedName("SubVarietyID")
    @Expose
    private Integer subVarietyID;
    @SerializedName("ItemWidth")
    @Expose
    private Object itemWidth;
    /**
     * Boolean fields remain null when the key is absent or null, so three states (true, false,
     * unknown) reach callers. Writing if (getUnApproved()) throws NullPointerException in the
     * unknown case.
     */
    @SerializedName("UnApproved")
    @Expose
    private Boolean unApproved;
    @SerializedName("AutoReceipt")
    @Expose
    private Integer autoReceipt;
    @SerializedName("ParentItemId")
    @Expose
    private Integer parentItemId;
    @SerializedName("CASNumber")
    @Expose
    private Object cASNumber;
    @SerializedName("Uses")
    @Expose
    private Object uses;
    @SerializedName("APCess")
    @Expose
    private Object aPCess;
    /**
     * The key string must match the JSON's spelling character for character, here and in the
     * SBCess and FPCess description keys below. The Java field and accessor names just follow that
     * spelling.
     */
    @SerializedName("APCessDesciription")
    @Expose
    private Object aPCessDesciription;
    @SerializedName("SBCess")
    @Expose
    private Object sBCess;
    @SerializedName("SBCessDesciription")
    @Expose
    private Object sBCessDesciription;
    @SerializedName("FPCess")
    @Expose
    private Object fPCess;
    @SerializedName("FPCessDesciription")
    @Expose
    private Object fPCessDesciription;
    @SerializedName("CapsRate")
    @Expose
    private Object capsRate;
    /**
     * As an Integer, a fractional rate such as 10.25 in the JSON is not truncated; it makes the
     * parse fail, as described for ItemID.
     */
    @SerializedName("CurrentRate")
    @Expose
    private Integer currentRate;
    @SerializedName("LastUpdatedOn")
    @Expose
    private Object lastUpdatedOn;
    @SerializedName("LastUpdatedBy")
    @Expose
    private Integer lastUpdatedBy;
    /**
     * Active and IsActive further down are two different keys stored in two fields. A payload can
     * carry different values in them, and this class does not pick one or keep them equal.
     */
    @SerializedName("Active")
    @Expose
    private Boolean active;
    @SerializedName("CapsQuantity")
    @Expose
    private Object capsQuantity;
    @SerializedName("ItemSLNo")
    @Expose
    private Object itemSLNo;
    @SerializedName("ExportSchemeID")
    @Expose
    private Integer exportSchemeID;
    @SerializedName("PoisonRemarks")
    @Expose
    private Object poisonRemarks;
    @SerializedName("ItemPrefix")
    @Expose
    private Object itemPrefix;
    @SerializedName("WharfageName")
    @Expose
    private Object wharfageName;
    @SerializedName("ExciseDuty")
    @Expose
    private Integer exciseDuty;
    @SerializedName("TarriffHeadingNo")
    @Expose
    private Object tarriffHeadingNo;
    @SerializedName("Caution")
    @Expose
    private Object caution;
    @SerializedName("RMTarifValue")
    @Expose
    private Object rMTarifValue;
    @SerializedName("Certificates")
    @Expose
    private Object certificates;
    @SerializedName("IssueNo")
    @Expose
    private Object issueNo;
    @SerializedName("IssueDate")
    @Expose
    private Object issueDate;
    @SerializedName("ProductStatus")
    @Expose
    private Object productStatus;
    @SerializedName("LastPurchaseRate")
    @Expose
    private String lastPurchaseRate;
    @SerializedName("ReorderLevel")
    @Expose
    private Integer reorderLevel;
    @SerializedName("Yield")
    @Expose
    private Object yield;
    @SerializedName("Colour")
    @Expose
    private Object colour;
    @SerializedName("Capsaicin")
    @Expose
    private Object capsaicin;
    @SerializedName("RMIssueNo")
    @Expose
    private Integer rMIssueNo;
    @SerializedName("RMIssueDate")
    @Expose
    private Object rMIssueDate;
    @SerializedName("PhotoName")
    @Expose
    private Object photoName;
    @SerializedName("ItemDate")
    @Expose
    private Object itemDate;
    @SerializedName("RegionalLang")
    @Expose
    private Object regionalLang;
    @SerializedName("Barcode")
    @Expose
    private Object barcode;
    @SerializedName("ItemGroupID")
    @Expose
    private Integer itemGroupID;
    @SerializedName("ItemTypeID")
    @Expose
    private Integer itemTypeID;
    @SerializedName("ItemStatusID")
    @Expose
    private Integer itemStatusID;
    @SerializedName("BrandID")
    @Expose
    private Integer brandID;
    @SerializedName("GrossWeight")
    @Expose
    private Integer grossWeight;
    @SerializedName("NetWeight")
    @Expose
    private Integer netWeight;
    @SerializedName("Types")
    @Expose
    private Integer types;
    @SerializedName("ManPrice")
    @Expose
    private Integer manPrice;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("AvgCost")
    @Expose
    private Integer avgCost;
    /**
     * The setters do not compare Minimum with Maximum or ReorderLevel, so any ordering between
     * these limits must be enforced by the caller.
     */
    @SerializedName("Minimum")
    @Expose
    private Integer minimum;
    @SerializedName("Maximum")
    @Expose
    private Integer maximum;
    @SerializedName("ReOrderStockPeriod")
    @Expose
    private Integer reOrderStockPeriod;
    @SerializedName("SaftyStock")
    @Expose
    private Integer saftyStock;
    /**
     * StockHoldType and StockHoldTypeValue are stored independently. Nothing here requires one to
     * be set when the other is.
     */
    @SerializedName("StockHoldType")
    @Expose
    private Integer stockHoldType;
    @SerializedName("StockHoldTypeValue")
    @Expose
    private Integer stockHoldTypeValue;
    @SerializedName("IsImported")
    @Expose
    private Boolean isImported;
    @SerializedName("CorR")
    @Expose
    private Boolean corR;
    @SerializedName("DisplayOrder")
    @Expose
    private Integer displayOrder;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("ItemType")
    @Expose
    private Object itemType;
    @SerializedName("Country")
    @Expose
    private Object country;
    @SerializedName("UOM")
    @Expose
    private Object uOM;
    @SerializedName("ItemCategory")
    @Expose
    private Object itemCategory;
    @SerializedName("ItemUnitID")
    @Expose
    private Integer itemUnitID;
    /**
     * SlNo (Integer) and ItemSLNo (Object, earlier) are different keys with different types.
     * Reading one never fills the other.
     */
    @SerializedName("SlNo")
    @Expose
    private Integer slNo;
    @SerializedName("UOMID")
    @Expose
    private Integer uOMID;
    @SerializedName("Packing")
    @Expose
    private Object packing;
    @SerializedName("Factor")
    @Expose
    private Object factor;
    /**
     * Prices arrive as Object: a JSON 99.5 becomes the Double 99.5, while a quoted "99.50" stays a
     * String. Converting a price therefore has to handle both cases, along with null.
     */
    @SerializedName("SalePrice")
    @Expose
    private Object salePrice;
    @SerializedName("ExtraFactor")
    @Expose
    private Object extraFactor;
    @SerializedName("PurchasePrice")
    @Expose
    private Object purchasePrice;
    @SerializedName("LastSalesRate")
    @Expose
    private Object lastSalesRate;
    @SerializedName("IsPrimaryUOM")
    @Expose
    private Boolean isPrimaryUOM;
    @SerializedName("IsDeleted")
    @Expose
    private Boolean isDeleted;
    /**
     * When the JSON holds an array here, Gson stores a List of generic values such as Maps,
     * Doubles and Strings, not typed objects. Turning it into typed models needs a second Gson
     * conversion.
     */
    @SerializedName("TVP_ItemUnitDetails")
    @Expose
    private Object tVPItemUnitDetails;
    /**
     * TaxabilityID and Taxability, and TaxID and Tax, are paired only by name. Each reads its own
     * key, so an id may be present while its Object counterpart is null, or the reverse.
     */
    @SerializedName("TaxabilityID")
    @Expose
    private Integer taxabilityID;
    @SerializedName("TaxID")
    @Expose
    private Integer taxID;
    @SerializedName("HSNCode")
    @Expose
    private Object hSNCode;
    @SerializedName("TaxApplicableFrom")
    @Expose
    private Object taxApplicableFrom;
    @SerializedName("Taxability")
    @Expose
    private Object taxability;
    @SerializedName("Tax")
    @Expose
    private Object tax;



    /**
     * Accessors read and write the field directly with no copying. An Object getter returns the
     * same Map or List instance Gson stored, so mutating it changes this model.
     */
    public Integer getItemID() {
        return itemID;
    }

    /**
     * Setters accept null and do no range or type check. When the model is serialized, the stored
     * value is written under the annotated key, and a null is left out of the output unless the
     * Gson instance was built with serializeNulls.
     */
    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public Object getItemCode() {
        return itemCode;
    }

    /**
     * Because the parameter is Object, any type can be stored here. Gson serializes it by its
     * runtime type, so a String and a Double produce a quoted and an unquoted JSON value
     * respectively.
     */
    public void setItemCode(Object itemCode) {
        this.itemCode = itemCode;
    }

    public Object getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(Object itemDescription) {
        this.itemDescription = itemDescription;
    }

    public Object getScientificName() {
        return scientificName;
    }

    public void setScientificName(Object scientificName) {
        this.scientificName = scientificName;
    }

    public Object getMalayalamName() {
        return malayalamName;
    }

    public void setMalayalamName(Object malayalamName) {
        this.malayalamName = malayalamName;
    }

    public Object getTamilName() {
        return tamilName;
    }

    public void setTamilName(Object tamilName) {
        this.tamilName = tamilName;
    }

    public Object getHindiName() {
        return hindiName;
    }

    public void setHindiName(Object hindiName) {
        this.hindiName = hindiName;
    }

    public Object getNameToPrint() {
        return nameToPrint;
    }

    public void setNameToPrint(Object nameToPrint) {
        this.nameToPrint = nameToPrint;
    }

    public Integer getPrimarySeason() {
        return primarySeason;
    }

    public void setPrimarySeason(Integer primarySeason) {
        this.primarySeason = primarySeason;
    }

    public Integer getSecondarySeason() {
        return secondarySeason;
    }

    public void setSecondarySeason(Integer secondarySeason) {
        this.secondarySeason = secondarySeason;
    }

    public Integer getStatisticalID() {
        return statisticalID;
    }

    public void setStatisticalID(Integer statisticalID) {
        this.statisticalID = statisticalID;
    }

    public Integer getItemSubGroupID() {
        return itemSubGroupID;
    }

    public void setItemSubGroupID(Integer itemSubGroupID) {
        this.itemSubGroupID = itemSubGroupID;
    }

    public Object getWharfage() {
        return wharfage;
    }

    public void setWharfage(Object wharfage) {
        this.wharfage = wharfage;
    }

    public Integer getExportFlagID() {
        return exportFlagID;
    }

    public void setExportFlagID(Integer exportFlagID) {
        this.exportFlagID = exportFlagID;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public Integer getVarietyID() {
        return varietyID;
    }

    public void setVarietyID(Integer varietyID) {
        this.varietyID = varietyID;
    }

    public Integer getLastPO() {
        return lastPO;
    }

    public void setLastPO(Integer lastPO) {
        this.lastPO = lastPO;
    }

    public Object getLastPORate() {
        return lastPORate;
    }

    public void setLastPORate(Object lastPORate) {
        this.lastPORate = lastPORate;
    }

    public Object getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(Object tareWeight) {
        this.tareWeight = tareWeight;
    }

    public Object getCCM() {
        return cCM;
    }

    public void setCCM(Object cCM) {
        this.cCM = cCM;
    }

    public Object getCBM() {
        return cBM;
    }

    public void setCBM(Object cBM) {
        this.cBM = cBM;
    }

    public Object getPhoto() {
        return photo;
    }

    public void setPhoto(Object photo) {
        this.photo = photo;
    }

    public Integer getPrimaryUOM() {
        return primaryUOM;
    }

    public void setPrimaryUOM(Integer primaryUOM) {
        this.primaryUOM = primaryUOM;
    }

    public Integer getSecondaryUOM() {
        return secondaryUOM;
    }

    public void setSecondaryUOM(Integer secondaryUOM) {
        this.secondaryUOM = secondaryUOM;
    }

    /**
     * Returns the raw text. With "2.5" stored, a caller multiplying 4 units by the factor must
     * parse it first to get 10.0.
     */
    public String getConversionFactor() {
        return conversionFactor;
    }

    public void setConversionFactor(String conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public Object getReservedQty() {
        return reservedQty;
    }

    public void setReservedQty(Object reservedQty) {
        this.reservedQty = reservedQty;
    }

    /**
     * Returns null rather than 0 when QOH was absent, so a total over several models needs a null
     * check before adding each value.
     */
    public Integer getQOH() {
        return qOH;
    }

    public void setQOH(Integer qOH) {
        this.qOH = qOH;
    }

    public Object getSpecifications() {
        return specifications;
    }

    public void setSpecifications(Object specifications) {
        this.specifications = specifications;
    }

    public Object getNameForQC() {
        return nameForQC;
    }

    public void setNameForQC(Object nameForQC) {
        this.nameForQC = nameForQC;
    }

    public Object getNameForSales() {
        return nameForSales;
    }

    public void setNameForSales(Object nameForSales) {
        this.nameForSales = nameForSales;
    }

    public Integer getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(Integer commodityID) {
        this.commodityID = commodityID;
    }

    public Integer getSubVarietyID() {
        return subVarietyID;
    }

    public void setSubVarietyID(Integer subVarietyID) {
        this.subVarietyID = subVarietyID;
    }

    public Object getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Object itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Boolean getUnApproved() {
        return unApproved;
    }

    public void setUnApproved(Boolean unApproved) {
        this.unApproved = unApproved;
    }

    public Integer getAutoReceipt() {
        return autoReceipt;
    }

    public void setAutoReceipt(Integer autoReceipt) {
        this.autoReceipt = autoReceipt;
    }

    public Integer getParentItemId() {
        return parentItemId;
    }

    public void setParentItemId(Integer parentItemId) {
        this.parentItemId = parentItemId;
    }

    public Object getCASNumber() {
        return cASNumber;
    }

    public void setCASNumber(Object cASNumber) {
        this.cASNumber = cASNumber;
    }

    public Object getUses() {
        return uses;
    }

    public void setUses(Object uses) {
        this.uses = uses;
    }

    public Object getAPCess() {
        return aPCess;
    }

    public void setAPCess(Object aPCess) {
        this.aPCess = aPCess;
    }

    public Object getAPCessDesciription() {
        return aPCessDesciription;
    }

    public void setAPCessDesciription(Object aPCessDesciription) {
        this.aPCessDesciription = aPCessDesciription;
    }

    public Object getSBCess() {
        return sBCess;
    }

    public void setSBCess(Object sBCess) {
        this.sBCess = sBCess;
    }

    public Object getSBCessDesciription() {
        return sBCessDesciription;
    }

    public void setSBCessDesciription(Object sBCessDesciription) {
        this.sBCessDesciription = sBCessDesciription;
    }

    public Object getFPCess() {
        return fPCess;
    }

    public void setFPCess(Object fPCess) {
        this.fPCess = fPCess;
    }

    public Object getFPCessDesciription() {
        return fPCessDesciription;
    }

    public void setFPCessDesciription(Object fPCessDesciription) {
        this.fPCessDesciription = fPCessDesciription;
    }

    public Object getCapsRate() {
        return capsRate;
    }

    public void setCapsRate(Object capsRate) {
        this.capsRate = capsRate;
    }

    public Integer getCurrentRate() {
        return currentRate;
    }

    public void setCurrentRate(Integer currentRate) {
        this.currentRate = currentRate;
    }

    public Object getLastUpdatedOn() {
        return lastUpdatedOn;
    }

    public void setLastUpdatedOn(Object lastUpdatedOn) {
        this.lastUpdatedOn = lastUpdatedOn;
    }

    public Integer getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(Integer lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    /**
     * Reflects only the "Active" key. Boolean.TRUE.equals(getActive()) treats both false and
     * absent as inactive, without risking a NullPointerException.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Object getCapsQuantity() {
        return capsQuantity;
    }

    public void setCapsQuantity(Object capsQuantity) {
        this.capsQuantity = capsQuantity;
    }

    public Object getItemSLNo() {
        return itemSLNo;
    }

    public void setItemSLNo(Object itemSLNo) {
        this.itemSLNo = itemSLNo;
    }

    public Integer getExportSchemeID() {
        return exportSchemeID;
    }

    public void setExportSchemeID(Integer exportSchemeID) {
        this.exportSchemeID = exportSchemeID;
    }

    public Object getPoisonRemarks() {
        return poisonRemarks;
    }

    public void setPoisonRemarks(Object poisonRemarks) {
        this.poisonRemarks = poisonRemarks;
    }

    public Object getItemPrefix() {
        return itemPrefix;
    }

    public void setItemPrefix(Object itemPrefix) {
        this.itemPrefix = itemPrefix;
    }

    public Object getWharfageName() {
        return wharfageName;
    }

    public void setWharfageName(Object wharfageName) {
        this.wharfageName = wharfageName;
    }

    public Integer getExciseDuty() {
        return exciseDuty;
    }

    public void setExciseDuty(Integer exciseDuty) {
        this.exciseDuty = exciseDuty;
    }

    public Object getTarriffHeadingNo() {
        return tarriffHeadingNo;
    }

    public void setTarriffHeadingNo(Object tarriffHeadingNo) {
        this.tarriffHeadingNo = tarriffHeadingNo;
    }

    public Object getCaution() {
        return caution;
    }

    public void setCaution(Object caution) {
        this.caution = caution;
    }

    public Object getRMTarifValue() {
        return rMTarifValue;
    }

    public void setRMTarifValue(Object rMTarifValue) {
        this.rMTarifValue = rMTarifValue;
    }

    public Object getCertificates() {
        return certificates;
    }

    public void setCertificates(Object certificates) {
        this.certificates = certificates;
    }

    public Object getIssueNo() {
        return issueNo;
    }

    public void setIssueNo(Object issueNo) {
        this.issueNo = issueNo;
    }

    public Object getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Object issueDate) {
        this.issueDate = issueDate;
    }

    public Object getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(Object productStatus) {
        this.productStatus = productStatus;
    }

    /**
     * Returns text, and a JSON number is kept as its literal, so 12 in the JSON comes back as
     * "12". Compare values numerically only after parsing.
     */
    public String getLastPurchaseRate() {
        return lastPurchaseRate;
    }

    public void setLastPurchaseRate(String lastPurchaseRate) {
        this.lastPurchaseRate = lastPurchaseRate;
    }

    public Integer getReorderLevel() {
        return reorderLevel;
    }

    public void setReorderLevel(Integer reorderLevel) {
        this.reorderLevel = reorderLevel;
    }

    public Object getYield() {
        return yield;
    }

    public void setYield(Object yield) {
        this.yield = yield;
    }

    public Object getColour() {
        return colour;
    }

    public void setColour(Object colour) {
        this.colour = colour;
    }

    public Object getCapsaicin() {
        return capsaicin;
    }

    public void setCapsaicin(Object capsaicin) {
        this.capsaicin = capsaicin;
    }

    public Integer getRMIssueNo() {
        return rMIssueNo;
    }

    public void setRMIssueNo(Integer rMIssueNo) {
        this.rMIssueNo = rMIssueNo;
    }

    public Object getRMIssueDate() {
        return rMIssueDate;
    }

    public void setRMIssueDate(Object rMIssueDate) {
        this.rMIssueDate = rMIssueDate;
    }

    public Object getPhotoName() {
        return photoName;
    }

    public void setPhotoName(Object photoName) {
        this.photoName = photoName;
    }

    public Object getItemDate() {
        return itemDate;
    }

    public void setItemDate(Object itemDate) {
        this.itemDate = itemDate;
    }

    public Object getRegionalLang() {
        return regionalLang;
    }

    public void setRegionalLang(Object regionalLang) {
        this.regionalLang = regionalLang;
    }

    public Object getBarcode() {
        return barcode;
    }

    public void setBarcode(Object barcode) {
        this.barcode = barcode;
    }

    public Integer getItemGroupID() {
        return itemGroupID;
    }

    public void setItemGroupID(Integer itemGroupID) {
        this.itemGroupID = itemGroupID;
    }

    public Integer getItemTypeID() {
        return itemTypeID;
    }

    public void setItemTypeID(Integer itemTypeID) {
        this.itemTypeID = itemTypeID;
    }

    public Integer getItemStatusID() {
        return itemStatusID;
    }

    public void setItemStatusID(Integer itemStatusID) {
        this.itemStatusID = itemStatusID;
    }

    public Integer getBrandID() {
        return brandID;
    }

    public void setBrandID(Integer brandID) {
        this.brandID = brandID;
    }

    public Integer getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(Integer grossWeight) {
        this.grossWeight = grossWeight;
    }

    public Integer getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(Integer netWeight) {
        this.netWeight = netWeight;
    }

    public Integer getTypes() {
        return types;
    }

    public void setTypes(Integer types) {
        this.types = types;
    }

    public Integer getManPrice() {
        return manPrice;
    }

    public void setManPrice(Integer manPrice) {
        this.manPrice = manPrice;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Integer getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(Integer avgCost) {
        this.avgCost = avgCost;
    }

    public Integer getMinimum() {
        return minimum;
    }

    public void setMinimum(Integer minimum) {
        this.minimum = minimum;
    }

    public Integer getMaximum() {
        return maximum;
    }

    public void setMaximum(Integer maximum) {
        this.maximum = maximum;
    }

    public Integer getReOrderStockPeriod() {
        return reOrderStockPeriod;
    }

    public void setReOrderStockPeriod(Integer reOrderStockPeriod) {
        this.reOrderStockPeriod = reOrderStockPeriod;
    }

    public Integer getSaftyStock() {
        return saftyStock;
    }

    public void setSaftyStock(Integer saftyStock) {
        this.saftyStock = saftyStock;
    }

    public Integer getStockHoldType() {
        return stockHoldType;
    }

    public void setStockHoldType(Integer stockHoldType) {
        this.stockHoldType = stockHoldType;
    }

    public Integer getStockHoldTypeValue() {
        return stockHoldTypeValue;
    }

    public void setStockHoldTypeValue(Integer stockHoldTypeValue) {
        this.stockHoldTypeValue = stockHoldTypeValue;
    }

    public Boolean getIsImported() {
        return isImported;
    }

    public void setIsImported(Boolean isImported) {
        this.isImported = isImported;
    }

    public Boolean getCorR() {
        return corR;
    }

    public void setCorR(Boolean corR) {
        this.corR = corR;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Reflects only the "IsActive" key, independent of getActive. Callers that need one answer
     * must decide how to combine the two.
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

    public Object getItemType() {
        return itemType;
    }

    public void setItemType(Object itemType) {
        this.itemType = itemType;
    }

    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public Object getUOM() {
        return uOM;
    }

    public void setUOM(Object uOM) {
        this.uOM = uOM;
    }

    public Object getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(Object itemCategory) {
        this.itemCategory = itemCategory;
    }

    public Integer getItemUnitID() {
        return itemUnitID;
    }

    public void setItemUnitID(Integer itemUnitID) {
        this.itemUnitID = itemUnitID;
    }

    public Integer getSlNo() {
        return slNo;
    }

    public void setSlNo(Integer slNo) {
        this.slNo = slNo;
    }

    public Integer getUOMID() {
        return uOMID;
    }

    public void setUOMID(Integer uOMID) {
        this.uOMID = uOMID;
    }

    public Object getPacking() {
        return packing;
    }

    public void setPacking(Object packing) {
        this.packing = packing;
    }

    public Object getFactor() {
        return factor;
    }

    public void setFactor(Object factor) {
        this.factor = factor;
    }

    public Object getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Object salePrice) {
        this.salePrice = salePrice;
    }

    public Object getExtraFactor() {
        return extraFactor;
    }

    public void setExtraFactor(Object extraFactor) {
        this.extraFactor = extraFactor;
    }

    /**
     * May return a String, a Double, a Map or null, depending on the JSON value. An instanceof
     * check before casting avoids ClassCastException.
     */
    public Object getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(Object purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public Object getLastSalesRate() {
        return lastSalesRate;
    }

    public void setLastSalesRate(Object lastSalesRate) {
        this.lastSalesRate = lastSalesRate;
    }

    /**
     * Boolean.TRUE.equals(getIsPrimaryUOM()) treats both false and an absent key as not primary. A
     * direct unboxing would throw in the absent case.
     */
    public Boolean getIsPrimaryUOM() {
        return isPrimaryUOM;
    }

    public void setIsPrimaryUOM(Boolean isPrimaryUOM) {
        this.isPrimaryUOM = isPrimaryUOM;
    }

    /**
     * A null result means the key was absent or null, not that the record is live. The class sets
     * no default.
     */
    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Returns the exact List or Map Gson created, or whatever object a caller stored, so changes
     * made through this reference are serialized later.
     */
    public Object getTVPItemUnitDetails() {
        return tVPItemUnitDetails;
    }

    public void setTVPItemUnitDetails(Object tVPItemUnitDetails) {
        this.tVPItemUnitDetails = tVPItemUnitDetails;
    }

    public Integer getTaxabilityID() {
        return taxabilityID;
    }

    public void setTaxabilityID(Integer taxabilityID) {
        this.taxabilityID = taxabilityID;
    }

    public Integer getTaxID() {
        return taxID;
    }

    public void setTaxID(Integer taxID) {
        this.taxID = taxID;
    }

    public Object getHSNCode() {
        return hSNCode;
    }

    public void setHSNCode(Object hSNCode) {
        this.hSNCode = hSNCode;
    }

    public Object getTaxApplicableFrom() {
        return taxApplicableFrom;
    }

    public void setTaxApplicableFrom(Object taxApplicableFrom) {
        this.taxApplicableFrom = taxApplicableFrom;
    }

    public Object getTaxability() {
        return taxability;
    }

    public void setTaxability(Object taxability) {
        this.taxability = taxability;
    }

    public Object getTax() {
        return tax;
    }

    /**
     * Replaces the stored value with no conversion. The next serialization writes it by its
     * runtime type under the key "Tax", or omits it when null under default Gson settings.
     */
    public void setTax(Object tax) {
        this.tax = tax;
    }

}
