/*
 * A plain data holder for one item record exchanged as JSON through Gson: each annotated field is
 * bound to a fixed JSON key, and Gson reads and writes the fields directly by reflection, so the
 * getters and setters are only for Java callers. Nothing here computes, validates or links one
 * field to another. Every field is a nullable wrapper or Object except flag, which is a primitive
 * with no JSON annotations. The key strings, not the Java names, decide what is read and written,
 * and the declared type of each field decides how a JSON value is parsed. By default Gson leaves
 * out null fields when it writes JSON unless the instance was built with serializeNulls.
 */
package com.belrino.trackmybiz.model.purchasebeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so Gson builds instances through the implicit no-argument one.
 * Each wrapper and Object field then starts as null and flag starts at 0. Gson's reflective
 * binding skips JSON keys that match no annotated name, and any key missing from the input leaves
 * its field at null.
 */
public class ItemModel {

    /**
     * Matching is exact and case-sensitive on the string inside SerializedName. For example, input
     * carrying "ItemGroupId" instead of "ItemGroupID" leaves this field null with no error. A Java
     * field can be renamed freely, but editing a key string changes the JSON contract for both
     * reading and writing.
     */
    @Expose
    @SerializedName("ItemGroupID")
    private Integer itemGroupID;
    @Expose
    @SerializedName("ItemTypeID")
    private Integer itemTypeID;
    @Expose
    @SerializedName("ItemStatusID")
    private Integer itemStatusID;
    @Expose
    @SerializedName("BrandID")
    private Integer brandID;
    /**
     * Because this field is an Integer, Gson parses the value with an integer read. A whole number
     * such as 250 binds normally, but a fractional value such as 2.5 fails the int parse and
     * aborts the whole fromJson call with a JsonSyntaxException. The same applies to every other
     * Integer field in the class.
     */
    @Expose
    @SerializedName("GrossWeight")
    private Integer grossWeight;
    @Expose
    @SerializedName("NetWeight")
    private Integer netWeight;
    @Expose
    @SerializedName("Types")
    private Integer types;
    /**
     * ManPrice is an Integer, so it carries the integer-parse rule above. SalePrice, PurchasePrice
     * and the other rate fields declared as Object do not: they accept any JSON value and never
     * fail on fractions.
     */
    @Expose
    @SerializedName("ManPrice")
    private Integer manPrice;
    /**
     * The declared type is Object, so Gson picks the Java type from the JSON token. A string
     * becomes a String, any number becomes a Double, true or false becomes a Boolean, an object
     * becomes a Map and an array becomes a List. Callers must check the runtime type before
     * casting.
     */
    @Expose
    @SerializedName("Remarks")
    private Object remarks;
    @Expose
    @SerializedName("AvgCost")
    private Integer avgCost;
    @Expose
    @SerializedName("Minimum")
    private Integer minimum;
    @Expose
    @SerializedName("Maximum")
    private Integer maximum;
    @Expose
    @SerializedName("ReOrderStockPeriod")
    private Integer reOrderStockPeriod;
    /**
     * The key must be kept as the sending side writes it, letter for letter, or this value will
     * silently read as null.
     */
    @Expose
    @SerializedName("SaftyStock")
    private Integer saftyStock;
    @Expose
    @SerializedName("StockHoldType")
    private Integer stockHoldType;
    @Expose
    @SerializedName("StockHoldTypeValue")
    private Integer stockHoldTypeValue;
    /**
     * A Boolean wrapper has three states: null when the key is absent or JSON null, and otherwise
     * true or false. Unboxing a null into a boolean, for example in an if statement, throws
     * NullPointerException. Gson also accepts a JSON string here and parses it with
     * Boolean.parseBoolean, so "true" becomes true and any other text, such as "yes", becomes
     * false.
     */
    @Expose
    @SerializedName("IsImported")
    private Boolean isImported;
    @Expose
    @SerializedName("CorR")
    private Boolean corR;
    @Expose
    @SerializedName("DisplayOrder")
    private Integer displayOrder;
    /**
     * IsActive and the later Active field are separate keys bound to separate fields. Setting one
     * never changes the other, and the model does nothing to keep them in agreement.
     */
    @Expose
    @SerializedName("IsActive")
    private Boolean isActive;
    @Expose
    @SerializedName("CreatedBy")
    private Object createdBy;
    @Expose
    @SerializedName("ItemType")
    private Object itemType;
    @Expose
    @SerializedName("Country")
    private Object country;
    /**
     * The String UOM, the numeric UOMID, PrimaryUOM and SecondaryUOM are independent fields.
     * Changing one here does not update the others.
     */
    @Expose
    @SerializedName("UOM")
    private String uOM;
    @Expose
    @SerializedName("ItemCategory")
    private String itemCategory;
    @Expose
    @SerializedName("ItemUnitID")
    private Integer itemUnitID;
    @Expose
    @SerializedName("SlNo")
    private Integer slNo;
    @Expose
    @SerializedName("ItemID")
    private Integer itemID;
    @Expose
    @SerializedName("ItemCode")
    private String itemCode;
    @Expose
    @SerializedName("ItemDescription")
    private String itemDescription;
    @Expose
    @SerializedName("ScientificName")
    private Object scientificName;
    @Expose
    @SerializedName("MalayalamName")
    private Object malayalamName;
    @Expose
    @SerializedName("TamilName")
    private Object tamilName;
    @Expose
    @SerializedName("HindiName")
    private Object hindiName;
    @Expose
    @SerializedName("NameToPrint")
    private Object nameToPrint;
    @Expose
    @SerializedName("UOMID")
    private Integer uOMID;
    @Expose
    @SerializedName("Packing")
    private Object packing;
    @Expose
    @SerializedName("Factor")
    private Object factor;
    /**
     * When the JSON holds a number, this Object field receives a Double, even for whole numbers: a
     * price of 12 arrives as 12.0. Casting the value straight to Integer therefore throws
     * ClassCastException. Read it as a Number and convert, or check for a String in case the
     * sender quotes it.
     */
    @Expose
    @SerializedName("SalePrice")
    private Object salePrice;
    @Expose
    @SerializedName("ExtraFactor")
    private Object extraFactor;
    @Expose
    @SerializedName("PurchasePrice")
    private Object purchasePrice;
    @Expose
    @SerializedName("LastSalesRate")
    private Object lastSalesRate;
    @Expose
    @SerializedName("IsPrimaryUOM")
    private Boolean isPrimaryUOM;
    @Expose
    @SerializedName("IsDeleted")
    private Boolean isDeleted;
    /**
     * This Object field may arrive as a List when the JSON value is an array, or as a Map when it
     * is a single object. The nested entries are not bound to any typed class, and any numbers
     * inside them become Double.
     */
    @Expose
    @SerializedName("TVP_ItemUnitDetails")
    private Object tVPItemUnitDetails;
    @Expose
    @SerializedName("TaxabilityID")
    private Integer taxabilityID;
    @Expose
    @SerializedName("TaxID")
    private Integer taxID;
    @Expose
    @SerializedName("HSNCode")
    private Object hSNCode;
    @Expose
    @SerializedName("TaxApplicableFrom")
    private Object taxApplicableFrom;
    @Expose
    @SerializedName("Taxability")
    private Object taxability;
    @Expose
    @SerializedName("Tax")
    private Object tax;
    /**
     * This is the only field without Expose or SerializedName, and the only primitive. If the Gson
     * instance is built with excludeFieldsWithoutExposeAnnotation, it is neither read nor written.
     * Otherwise it travels under its Java name, "flag". Being an int, it is 0 rather than null
     * when never set.
     */
    private int flag;
    @Expose
    @SerializedName("PrimarySeason")
    private Integer primarySeason;
    @Expose
    @SerializedName("SecondarySeason")
    private Integer secondarySeason;
    @Expose
    @SerializedName("StatisticalID")
    private Integer statisticalID;
    @Expose
    @SerializedName("ItemSubGroupID")
    private Integer itemSubGroupID;
    @Expose
    @SerializedName("Wharfage")
    private Object wharfage;
    @Expose
    @SerializedName("ExportFlagID")
    private Integer exportFlagID;
    @Expose
    @SerializedName("CategoryID")
    private Integer categoryID;
    @Expose
    @SerializedName("VarietyID")
    private Integer varietyID;
    @Expose
    @SerializedName("LastPO")
    private Integer lastPO;
    @Expose
    @SerializedName("LastPORate")
    private Object lastPORate;
    @Expose
    @SerializedName("TareWeight")
    private Object tareWeight;
    @Expose
    @SerializedName("CCM")
    private Object cCM;
    @Expose
    @SerializedName("CBM")
    private Object cBM;
    @Expose
    @SerializedName("Photo")
    private Object photo;
    @Expose
    @SerializedName("PrimaryUOM")
    private Integer primaryUOM;
    @Expose
    @SerializedName("SecondaryUOM")
    private Integer secondaryUOM;
    @Expose
    @SerializedName("ConversionFactor")
    private Object conversionFactor;
    @Expose
    @SerializedName("ReservedQty")
    private Object reservedQty;
    @Expose
    @SerializedName("QOH")
    private Integer qOH;
    @Expose
    @SerializedName("Specifications")
    private Object specifications;
    @Expose
    @SerializedName("NameForQC")
    private Object nameForQC;
    @Expose
    @SerializedName("NameForSales")
    private Object nameForSales;
    @Expose
    @SerializedName("CommodityID")
    private Integer commodityID;
    @Expose
    @SerializedName("SubVarietyID")
    private Integer subVarietyID;
    @Expose
    @SerializedName("ItemWidth")
    private Object itemWidth;
    @Expose
    @SerializedName("UnApproved")
    private Boolean unApproved;
    @Expose
    @SerializedName("AutoReceipt")
    private Integer autoReceipt;
    @Expose
    @SerializedName("ParentItemId")
    private Integer parentItemId;
    @Expose
    @SerializedName("CASNumber")
    private Object cASNumber;
    @Expose
    @SerializedName("Uses")
    private Object uses;
    /**
     * APCess and its description are untyped Objects, like the SBCess and FPCess pairs below. A
     * numeric cess value therefore arrives as a Double, and a text value arrives as a String.
     */
    @Expose
    @SerializedName("APCess")
    private Object aPCess;
    /**
     * The key string has to stay spelled exactly as shown, because renaming it would stop this
     * value from binding. The getter and setter reuse the same spelling.
     */
    @Expose
    @SerializedName("APCessDesciription")
    private Object aPCessDesciription;
    @Expose
    @SerializedName("SBCess")
    private Object sBCess;
    @Expose
    @SerializedName("SBCessDesciription")
    private Object sBCessDesciription;
    @Expose
    @SerializedName("FPCess")
    private Object fPCess;
    @Expose
    @SerializedName("FPCessDesciription")
    private Object fPCessDesciription;
    @Expose
    @SerializedName("CapsRate")
    private Object capsRate;
    /**
     * CurrentRate is an Integer, unlike CapsRate and the other Object-typed rates. A fractional
     * rate in the JSON fails parsing here, while the same value would be accepted by an Object
     * field.
     */
    @Expose
    @SerializedName("CurrentRate")
    private Integer currentRate;
    @Expose
    @SerializedName("LastUpdatedOn")
    private Object lastUpdatedOn;
    @Expose
    @SerializedName("LastUpdatedBy")
    private Integer lastUpdatedBy;
    @Expose
    @SerializedName("Active")
    private Boolean active;
    @Expose
    @SerializedName("CapsQuantity")
    private Object capsQuantity;
    @Expose
    @SerializedName("ItemSLNo")
    private Object itemSLNo;
    @Expose
    @SerializedName("ExportSchemeID")
    private Integer exportSchemeID;
    @Expose
    @SerializedName("PoisonRemarks")
    private Object poisonRemarks;
    @Expose
    @SerializedName("ItemPrefix")
    private Object itemPrefix;
    @Expose
    @SerializedName("WharfageName")
    private Object wharfageName;
    @Expose
    @SerializedName("ExciseDuty")
    private Integer exciseDuty;
    @Expose
    @SerializedName("TarriffHeadingNo")
    private Object tarriffHeadingNo;
    @Expose
    @SerializedName("Caution")
    private Object caution;
    @Expose
    @SerializedName("RMTarifValue")
    private Object rMTarifValue;
    @Expose
    @SerializedName("Certificates")
    private Object certificates;
    @Expose
    @SerializedName("IssueNo")
    private Object issueNo;
    @Expose
    @SerializedName("IssueDate")
    private Object issueDate;
    @Expose
    @SerializedName("ProductStatus")
    private Object productStatus;
    @Expose
    @SerializedName("LastPurchaseRate")
    private Object lastPurchaseRate;
    @Expose
    @SerializedName("ReorderLevel")
    private Integer reorderLevel;
    @Expose
    @SerializedName("Yield")
    private Object yield;
    @Expose
    @SerializedName("Colour")
    private Object colour;
    @Expose
    @SerializedName("Capsaicin")
    private Object capsaicin;
    /**
     * RMIssueNo is an Integer while IssueNo is an Object. The same numeric value therefore lands
     * as Integer 5 in one field and Double 5.0 in the other.
     */
    @Expose
    @SerializedName("RMIssueNo")
    private Integer rMIssueNo;
    @Expose
    @SerializedName("RMIssueDate")
    private Object rMIssueDate;
    @Expose
    @SerializedName("PhotoName")
    private Object photoName;
    @Expose
    @SerializedName("ItemDate")
    private Object itemDate;
    @Expose
    @SerializedName("RegionalLang")
    private Object regionalLang;
    @Expose
    @SerializedName("Barcode")
    private Object barcode;

    /**
     * All getters return the stored field as is, without copying. For Object fields holding a Map
     * or List, changes made through the returned reference show up in this model and in any JSON
     * it later writes.
     */
    public Integer getItemID() {
        return itemID;
    }

    /**
     * Setters store the argument without checks, so null is accepted for every wrapper and Object
     * field. A field set to null is left out of written JSON unless the Gson instance serializes
     * nulls.
     */
    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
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

    public Object getConversionFactor() {
        return conversionFactor;
    }

    public void setConversionFactor(Object conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public Object getReservedQty() {
        return reservedQty;
    }

    public void setReservedQty(Object reservedQty) {
        this.reservedQty = reservedQty;
    }

    /**
     * This returns the nullable Integer bound to "QOH". Unboxing it into an int, or using it in
     * arithmetic, throws NullPointerException when the key was missing.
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

    /**
     * This can return null as well as true or false, so comparing it with Boolean.TRUE.equals(...)
     * avoids an unboxing failure.
     */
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
     * This reads the "Active" key's field, which is distinct from the value returned by
     * getIsActive. The two can disagree.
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

    public Object getLastPurchaseRate() {
        return lastPurchaseRate;
    }

    public void setLastPurchaseRate(Object lastPurchaseRate) {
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

    /**
     * Accessor names do not affect JSON binding, because Gson reads fields rather than bean
     * properties. Renaming getters or setters changes only Java call sites.
     */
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

    /**
     * This returns the free-text "UOM" value, which is separate from the numeric id returned by
     * getUOMID.
     */
    public String getUOM() {
        return uOM;
    }

    public void setUOM(String uOM) {
        this.uOM = uOM;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(String itemCategory) {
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

    public Object getExtraFactor() {
        return extraFactor;
    }

    public void setExtraFactor(Object extraFactor) {
        this.extraFactor = extraFactor;
    }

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

    public Boolean getIsPrimaryUOM() {
        return isPrimaryUOM;
    }

    public void setIsPrimaryUOM(Boolean isPrimaryUOM) {
        this.isPrimaryUOM = isPrimaryUOM;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Callers receive whatever Gson built for "TVP_ItemUnitDetails", commonly a List or Map of
     * untyped values, or null.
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

    public void setTax(Object tax) {
        this.tax = tax;
    }

    /**
     * Factor is untyped, so a numeric factor comes back as a Double. Multiplying it with an
     * Integer quantity needs an explicit conversion through Number.
     */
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

    /**
     * This returns 0 when the flag was never set. A flag is never null, because the field is a
     * primitive.
     */
    public int getFlag() {
        return flag;
    }

    /**
     * The stored value reaches JSON only when unannotated fields are not excluded, and then it
     * appears under the key "flag".
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
}
