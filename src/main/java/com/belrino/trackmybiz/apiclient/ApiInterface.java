/*
 * Declares the Retrofit endpoints the app calls on its business server for notifications, uploads,
 * dashboard counts, check-in and check-out, tasks, purchase orders, route tracking, leads, login
 * and reports. Each method returns a Retrofit Call that a caller runs once, with execute or
 * enqueue, and that yields the parsed response body. GET methods send every argument as a query
 * parameter, and most POST methods send one model object as the request body, converted by the
 * Retrofit instance's converter. Paths are relative, so the full URL comes from the base URL of
 * the Retrofit instance that builds this interface. Only some endpoints take an
 * AuthenticationToken argument, and it travels in the query string.
 */
package com.belrino.trackmybiz.apiclient;

import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;
import com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails;
import com.belrino.trackmybiz.model.NotificationBean;
import com.belrino.trackmybiz.model.beans.FtpDetailsBean;
import com.belrino.trackmybiz.model.beans.LoginModel;
import com.belrino.trackmybiz.model.beans.LoginResponseModel;
import com.belrino.trackmybiz.model.beans.PurchaseOrderItemDelete;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.brochurebeans.BrochureAttachmentModel;
import com.belrino.trackmybiz.model.dashboardbeans.DashBoard;
import com.belrino.trackmybiz.model.leadbeans.LeadAudioModel;
import com.belrino.trackmybiz.model.leadbeans.LeadBusinessActivityModel;
import com.belrino.trackmybiz.model.leadbeans.LeadContactList;
import com.belrino.trackmybiz.model.leadbeans.LeadCustomerModel;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestInModel;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestTypeModel;
import com.belrino.trackmybiz.model.leadbeans.LeadNatureBusinessModel;
import com.belrino.trackmybiz.model.leadbeans.LeadNoteModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSearchModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSourceModel;
import com.belrino.trackmybiz.model.leadbeans.LeadStatusModel;
import com.belrino.trackmybiz.model.leadbeans.LeadStatusUpdateModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSubmitModel;
import com.belrino.trackmybiz.model.leadbeans.LocalInterestModel;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;
import com.belrino.trackmybiz.model.leadbeans.leadtaskbeans.LeadTaskModel;
import com.belrino.trackmybiz.model.location_beans.CheckInModel;
import com.belrino.trackmybiz.model.location_beans.CheckOutModel;
import com.belrino.trackmybiz.model.location_beans.LocationModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemDetailsList;
import com.belrino.trackmybiz.model.purchasebeans.ItemMeasureModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemUnitPriceModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseCurrencyModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseDivisionModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseOrderModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseOrderSubmitModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchasePaymentTpeModel;
import com.belrino.trackmybiz.model.purchasebeans.TaxMasterModel;
import com.belrino.trackmybiz.model.purchasebeans.TaxRateModel;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportResponseBean;
import com.belrino.trackmybiz.model.reportbeans.EmployeeReportSearchBean;
import com.belrino.trackmybiz.model.task_beans.LeadTaskUserModel;
import com.belrino.trackmybiz.model.task_beans.TaskAssignEmployeeBean;
import com.belrino.trackmybiz.model.task_beans.TaskAttachmentModel;
import com.belrino.trackmybiz.model.task_beans.TaskDetailSubmitModel;
import com.belrino.trackmybiz.model.task_beans.TaskPartyBeanModel;
import com.belrino.trackmybiz.model.task_beans.TaskSearchBean;
import com.belrino.trackmybiz.model.task_beans.TaskStatusModel;
import com.belrino.trackmybiz.model.task_beans.TaskStatusUpdateModel;
import com.belrino.trackmybiz.model.task_beans.TaskTypeModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query parameter names are sent exactly as written, and their case differs between endpoints,
 * such as LeadID in GetLeadAudioByLeadID against LeadId in GetInterestsByLeadID, so copy the name
 * used by the endpoint being called rather than a neighbour's. Retrofit leaves out a query
 * parameter whose String argument is null.
 */
public interface ApiInterface {

    //get notifcation
    @GET("TMyBiz/GetNotification")
    Call<List<NotificationBean>> getNotifications(@Query("UserID") String userID, @Query("EmpID") int empID, @Query("AuthenticationToken") String authenticationToken);


    //get ftp
    @GET("TMyBiz/GetFtpByPackageID")
    Call<FtpDetailsBean> getFtpByPackageID(@Query("PackageID") String packageID, @Query("AuthenticationToken") String authenticationToken);

    /**
     * The department ID is a long while the employee ID is an int, and both are turned into text
     * for the query string in parameter order, e.g. EmpID=12, then AuthenticationToken, then
     * DepartmentID=3.
     */
    @GET("TMyBiz/GetUploadByDepartmentID")
    Call<List<BrochureDetails>> getUploadByDepartmentID(@Query("EmpID") int empid, @Query("AuthenticationToken") String authenticationToken, @Query("DepartmentID") long depId);


    /**
     * The response is parsed straight into the DepartmentDetails class from the RoomEntities
     * package, as the uploads above are parsed into BrochureDetails.
     */
    @GET("TMyBiz/GetPartyDepartmentByEmpID")
    Call<List<DepartmentDetails>> getPartyDepartmentByEmpID(@Query("EmpID") int empid, @Query("AuthenticationToken") String authenticationToken);


    //attachment
    @POST("TMyBiz/GetUploadByEmpIDandTypeCode")
    Call<List<BrochureAttachmentModel>> getUploadByEmpIDandTypeCode(@Query("EmpID") int empid, @Query("TypeCode") String typeCode, @Query("AuthenticationToken") String authenticationToken);



    //dashboard
    @GET("Dashboard/GetCountForDash")
    Call<List<DashBoard>> GetCountForDash(@Query("empid") int empid, @Query("userid") String userid);

    /**
     * Unlike GetCountForDash, only the user ID is sent, and under the name UserID rather than
     * userid.
     */
    @GET("Dashboard/GetTaskbyTaskStatus")
    Call<List<DashBoard>> GetTaskbyTaskStatus(@Query("UserID") String userid);



    //checkin
    @POST("Task/UpdateCheckinStatus")
    Call<TmyBizResponseModel> UpdateCheckinStatus(@Body CheckInModel checkInModel);

    /**
     * Mirrors UpdateCheckinStatus: the checkout model is posted as the body and the reply comes
     * back as the shared TmyBizResponseModel.
     */
    @POST("Task/UpdateCheckoutStatus")
    Call<TmyBizResponseModel> UpdateCheckOutStatus(@Body CheckOutModel checkOutModel);


    //Report
    @POST("Task/GetTasksCheckkInReport")
    Call<List<EmployeeReportResponseBean>> getTasksCheckkInReport(@Body EmployeeReportSearchBean employeeReportSearchBean);





    //For Task
    @GET("Lead/GetEmployeesByLeadOrNot")
    Call<List<TaskAssignEmployeeBean>> GetEmployeeByLeadOrNot(@Query("EmpID") int empID);

    /**
     * The employee ID goes under EmployeeID here, not EmpID as in GetEmployeeByLeadOrNot.
     */
    @GET("Task/GetActivePartyByEmpID")
    Call<List<TaskPartyBeanModel>> GetActivePartyByEmpID(@Query("EmployeeID") int employeeID);


    /**
     * Takes no parameters and returns the full list of task statuses.
     */
    @GET("Task/GetTaskStatus")
    Call<List<TaskStatusModel>> getTaskStatus();


    /**
     * Takes no parameters and returns the full list of task types.
     */
    @GET("Task/GetTaskType")
    Call<List<TaskTypeModel>> GetTaskType();


    /**
     * Posts payment details for a task; GetTaskPaymentByTaskID reads them back in the same
     * TaskDetailSubmitModel class.
     */
    @POST("Task/InsertUpdateTaskPayment")
    Call<TmyBizResponseModel> InsertUpdateTaskPayment(@Body TaskDetailSubmitModel taskDetailSubmitModel);

    /**
     * Posts a TaskStatusUpdateModel rather than the full LeadTaskModel that InsertUpdateTask
     * takes.
     */
    @POST("Task/UpdateTaskStatus")
    Call<TmyBizResponseModel> UpdateTaskStatus(@Body TaskStatusUpdateModel taskStatusUpdateModel);


    /**
     * The LeadTaskModel posted here is the same class that GetTaskByID, GetTaskByLeadID and
     * GetLeadTasksByUserID return.
     */
    @POST("Task/InsertUpdateTask")
    Call<TmyBizResponseModel> InsertUpdateTask(@Body LeadTaskModel leadTaskModel);

    /**
     * The query name is lowercase taskID here and in GetTaskByID, but TaskID in
     * GetTaskPaymentByTaskID.
     */
    @GET("Task/GetTaskUploadsByID")
    Call<List<TaskAttachmentModel>> GetTaskUploadsByID(@Query("taskID") int taskID);

    /**
     * The response is a list even though one task ID is sent, so a caller has to cope with it
     * being empty.
     */
    @GET("Task/GetTaskByID")
    Call<List<LeadTaskModel>> GetTaskByID(@Query("taskID") int taskID);


















    //newfor purchase order take order

    @GET("PurchaseOrder/GetDivision")
    Call<List<PurchaseDivisionModel>> getDivision();


    /**
     * The path segment getCurrency starts in lowercase, unlike GetDivision; keep it as written,
     * since the server may treat paths as case-sensitive.
     */
    @GET("PurchaseOrder/getCurrency")
    Call<List<PurchaseCurrencyModel>> getCurrency();

    /**
     * Purchase orders are looked up by the user ID string, not by an int employee ID.
     */
    @GET("PurchaseOrder/getPurchaseOrder")
    Call<List<PurchaseOrderModel>> getPurchaseOrder(@Query("UserID") String userID);

    //for sending location
    @POST("RouteTracking/SaveRoute")
    Call<TmyBizResponseModel> saveRoute(@Body LocationModel modelObj);


    /**
     * The same LocationModel class is posted as the search criteria and returned as the list of
     * route points.
     */
    @POST("RouteTracking/GetRoute")
    Call<List<LocationModel>> getRoute(@Body LocationModel modelObj);

    /**
     * Takes no parameters; units and prices are then fetched per item through getItemUnitByItem
     * and getItemUnitPriceById.
     */
    @GET("PurchaseOrder/GetItem")
    Call<List<ItemModel>> getItem();


    /**
     * The ItemID sent here and a unit ID from this response are the two values
     * getItemUnitPriceById needs.
     */
    @GET("PurchaseOrder/GetItemUnitByItemID")
    Call<List<ItemMeasureModel>> getItemUnitByItem(@Query("ItemID") int ItemID);

    /**
     * Takes one tax ID, of the kind listed by getTaxMaster, and returns its rate entries.
     */
    @GET("PurchaseOrder/GetTaxDetailsByTaxID")
    Call<List<TaxRateModel>> getTaxDetailsByTaxID(@Query("TaxID") int TaxID);





    @GET("PurchaseOrder/GetTaxMaster")
    Call<List<TaxMasterModel>> getTaxMaster();



    //Item Price
    @GET("PurchaseOrder/GetItempriceByID")
    Call<List<ItemUnitPriceModel>> getItemUnitPriceById(@Query("ItemID") int ItemID, @Query("UOMID") int UOMID);


    //Payment Terms
    @GET("PurchaseOrder/GetPaymentTerms")
    Call<List<PurchasePaymentTpeModel>> getPaymentTerms();


    //For submitting purchase order to server

    @POST("PurchaseOrder/SavePurchaseOrder")
    Call<TmyBizResponseModel> SavePurchaseOrder(@Body PurchaseOrderSubmitModel purchaseOrderSubmitModel);

    //For viewing Item details
    @GET("PurchaseOrder/GetPurchaseOrderItemDetails")
    Call<List<ItemDetailsList>> GetPurchaseOrderItemDetails(@Query("PurchaseOrderID") int PurchaseOrderID);

    /**
     * Removal is an HTTP POST carrying a PurchaseOrderItemDelete body, not an HTTP DELETE.
     */
    @POST("PurchaseOrder/DeletePurchaseOrderItemDetailsByID")
    Call<TmyBizResponseModel> DeletePurchaseOrderItemDetailsByID(@Body PurchaseOrderItemDelete model);

    /**
     * Shares the PurchaseOrderSubmitModel body class with SavePurchaseOrder.
     */
    @POST("PurchaseOrder/InsertPurchaseOrderItemDetails")
    Call<TmyBizResponseModel> InsertPurchaseOrderItemDetails(@Body PurchaseOrderSubmitModel purchaseOrderSubmitModel);


    //for lead


    @GET("Lead/GetLeadStatus")
    Call<List<LeadStatusModel>> getLeadStatus();

    @GET("Lead/GetLeadSource")
    Call<List<LeadSourceModel>> getLeadSource();


    /**
     * Lead types are parsed into LeadSourceModel, the same class as lead sources, so both lists
     * share one shape.
     */
    @GET("Lead/GetLeadType")
    Call<List<LeadSourceModel>> getLeadType();

    @GET("Lead/GetNatureOfBusiness")
    Call<List<LeadNatureBusinessModel>> getNatureOfBusiness();


    /**
     * BusinessID is a String here, unlike the int lead IDs the other lead lookups take.
     */
    @GET("Lead/GetBusinessActivity")
    Call<List<LeadBusinessActivityModel>> getBusinessActivity(@Query("BusinessID") String id);

    @GET("Lead/GetCustomer")
    Call<List<LeadCustomerModel>> getCustomer();

    /**
     * LeadSubmitModel is also the body class of InsertLeadContact and InsertLeadInterest.
     */
    @POST("Lead/SaveLeads")
    Call<TmyBizResponseModel> saveLead(@Body LeadSubmitModel leadSubmitModel);


















    //For login
    @POST("UserManagement/GetLogin")
    Call<LoginResponseModel> getLogin(@Body LoginModel loginModelObj);


    /**
     * The body is a LoginResponseModel, the type getLogin returns, so the object from a login fits
     * this call as is.
     */
    @POST("UserManagement/GetUserStatus")
    Call<LoginResponseModel> getUserStatus(@Body LoginResponseModel loginModelObj);


    //For my Leads


    @GET("Lead/GetLeadsByUserID")
    Call<List<MyLeadsModel>> getMyLeads(@Query("UserID") String UserID);

    /**
     * Search filters go in a LeadSearchModel body, and the result is the same MyLeadsModel list
     * that getMyLeads returns.
     */
    @POST("Lead/GetLeadsSearchByUserID")
    Call<List<MyLeadsModel>> getLeadsSearchByUserID(@Body LeadSearchModel leadSearchModel);

    /**
     * One lead ID still yields a list, which may be empty.
     */
    @GET("Lead/GetLeadDetailsByID")
    Call<List<MyLeadsModel>> getMyLeadsByLeadID(@Query("LeadID") int LeadID);


    @GET("Lead/GetLeadTasksByUserID")
    Call<List<LeadTaskModel>> GetLeadTasksByUserID(@Query("UserID") String UserID);

    @GET("Lead/GetLeadAudioByLeadID")
    Call<List<LeadAudioModel>> GetLeadAudioByLeadID(@Query("LeadID") int LeadID);

    @GET("Lead/GetLeadNotesByLeadID")
    Call<List<LeadNoteModel>> GetLeadNoteByLeadID(@Query("LeadID") int LeadID);


    /**
     * The query name is LeadId with a lowercase d, unlike LeadID in the neighbouring lead lookups.
     */
    @GET("Lead/GetInterestsByLeadID")
    Call<List<LocalInterestModel>> GetInterestsByLeadID(@Query("LeadId") int LeadId);


    @GET("Lead/GetInterestType")
    Call<List<LeadInterestTypeModel>> getInterestType();


    /**
     * InterestTypeID is sent as a String, so a null argument drops the parameter entirely.
     */
    @GET("Lead/GetInterestedProducts")
    Call<List<LeadInterestInModel>> getInterestedProducts(@Query("InterestTypeID") String InterestTypeID);


    @GET("Lead/GetContactByLeadId")
    Call<List<LeadContactList>> getContactsByLeadID(@Query("LeadId") int LeadId);


    @POST("Lead/InsertLeadContact")
    Call<TmyBizResponseModel> InsertLeadContact(@Body LeadSubmitModel leadSubmitModel);


    @POST("Lead/InsertLeadInterest")
    Call<TmyBizResponseModel> InsertLeadInterest(@Body LeadSubmitModel leadSubmitModel);


    /**
     * Notes are posted and read back, through GetLeadNoteByLeadID and GetLeadNotesByID, as the
     * same LeadNoteModel class.
     */
    @POST("Lead/InsertLeadNotes")
    Call<TmyBizResponseModel> InsertLeadNote(@Body LeadNoteModel leadNoteModel);

    /**
     * Audio entries are posted and read back, through GetLeadAudioByLeadID and GetLeadAudioByID,
     * as the same LeadAudioModel class.
     */
    @POST("Lead/InsertLeadAudio")
    Call<TmyBizResponseModel> InsertLeadAudio(@Body LeadAudioModel leadAudioModel);

    @POST("Lead/UpdateLeadStatus")
    Call<TmyBizResponseModel> UpdateLeadStatus(@Body LeadStatusUpdateModel leadStatusUpdateModel);


    @GET("Task/GetTaskByLeadID")
    Call<List<LeadTaskModel>> GetTaskByLeadID(@Query("LeadID") int LeadID);

    /**
     * Both arguments are Strings, so the partial code and the creator are each left out of the
     * query when null.
     */
    @GET("Task/GetTaskCodeAutoComplete")
    Call<List<LeadTaskModel>> GetTaskCodeAutoComplete(@Query("code") String code, @Query("CreatedBy") String CreatedBy);

    @GET("Task/GetTaskPaymentByTaskID")
    Call<List<TaskDetailSubmitModel>> GetTaskPaymentByTaskID(@Query("TaskID") int TaskID);

    @GET("Lead/GetLeadNotesByID")
    Call<List<LeadNoteModel>> GetLeadNotesByID(@Query("noteID") int noteID);

    /**
     * The query name leadAudioID starts in lowercase, unlike LeadID in GetLeadAudioByLeadID.
     */
    @GET("Lead/GetLeadAudioByID")
    Call<List<LeadAudioModel>> GetLeadAudioByID(@Query("leadAudioID") int leadAudioID);

    //For Report
    @POST("Task/GetTaskSearch")
    Call<List<LeadTaskUserModel>> getTaskSearch(@Body TaskSearchBean taskSearchBean);


}
