/*
 * Stand-in for the app's REST/FTP backend for local runs and tests (not part of the app).
 * Api: the 64 endpoints of the app's ApiInterface, computed from and written to the Store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Store.array;
import static backend.Store.arrayEmpty;
import static backend.Store.arrayHas;
import static backend.Store.bool;
import static backend.Store.dbl;
import static backend.Store.has;
import static backend.Store.inputDate;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.showDate;
import static backend.Store.showDateTime;
import static backend.Store.str;

/**
 * Routes are matched without the "api/" prefix, case-insensitively and with surrounding blanks
 * trimmed. Query names are read exactly as ApiInterface spells them. Dates come in as
 * MM/dd/yyyy and go out as dd/MM/yyyy (date-times as dd/MM/yyyy hh:mm AM|PM).
 */
final class Api {

    /** An answer: HTTP status and JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Request {
        Map<String, String> query;
        JsonObject body;

        String q(String name) {
            return query.get(name);
        }

        int qi(String name) {
            String v = query.get(name);
            try {
                return v == null ? 0 : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Failure(400, name + " must be a number");
            }
        }
    }

    private interface Handler {
        JsonElement handle(Request r);
    }

    private static final class Route {
        final String method;
        final boolean tokenRequired;
        final Handler handler;

        Route(String method, boolean tokenRequired, Handler handler) {
            this.method = method;
            this.tokenRequired = tokenRequired;
            this.handler = handler;
        }
    }

    private static final String[] CLOSED_TASK_CODES = {"C", "X"};
    private static final String[] LEAD_FIELDS = {"OrganizationName", "LeadTitle", "LeadCategory", "LeadSourceID",
            "LeadTypeID", "CountryID", "PartyId", "AssignedTo", "Website", "BusinessID", "BusinessActivityID", "StateID",
            "City", "Address", "PinCode", "Description", "CustomerRequirement", "RefenrenceName", "ReferenceMail",
            "DateOfAppointment", "AppointmentTime", "QuotationAmount", "QuotationDate", "ApprovedBy", "CancelledBy", "IsActive"};

    private final Store db;
    private final Map<String, Route> routes = new HashMap<>();

    Api(Store db) {
        this.db = db;
        registerCommon();
        registerTasks();
        registerPurchase();
        registerLeads();
    }

    /** Answers one call; route is the path after "/api/". */
    synchronized Answer call(String method, String route, Map<String, String> query, String bodyText) {
        Route r = routes.get(route.trim().toLowerCase(Locale.ROOT));
        if (r == null) {
            return error(404, "No such endpoint: " + route);
        }
        if (!r.method.equals(method)) {
            return error(405, "Use " + r.method);
        }
        try {
            Request req = new Request();
            req.query = query;
            req.body = parseBody(bodyText);
            checkToken(r, req);
            return new Answer(200, r.handler.handle(req));
        } catch (Failure f) {
            return error(f.status, f.getMessage());
        }
    }

    private static JsonObject parseBody(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            if (!e.isJsonObject()) {
                throw new Failure(400, "The body must be a JSON object");
            }
            return e.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Failure) {
                throw e;
            }
            throw new Failure(400, "Unreadable JSON body");
        }
    }

    /** A token that is sent must be right; where every caller sends one it must be there. */
    private void checkToken(Route route, Request r) {
        List<String> sent = new ArrayList<>();
        if (r.q("AuthenticationToken") != null) {
            sent.add(r.q("AuthenticationToken"));
        }
        for (String key : new String[]{"AuthenticationToken", "AuthenticationKey"}) {
            if (has(r.body, key)) {
                sent.add(str(r.body, key));
            }
        }
        for (String t : sent) {
            if (!db.token.equals(t)) {
                throw new Failure(401, "Invalid authentication token");
            }
        }
        if (route.tokenRequired && sent.isEmpty()) {
            throw new Failure(401, "Authentication token required");
        }
    }

    private static Answer error(int status, String message) {
        return new Answer(status, obj("Message", message, "ReturnID", 0, "StatusMessage", "Failed"));
    }

    private static JsonObject ok(String message, long returnId) {
        return obj("Message", message, "ReturnID", returnId, "StatusMessage", "Success");
    }

    private void get(String route, boolean tokenRequired, Handler h) {
        routes.put(route.toLowerCase(Locale.ROOT), new Route("GET", tokenRequired, h));
    }

    private void post(String route, boolean tokenRequired, Handler h) {
        routes.put(route.toLowerCase(Locale.ROOT), new Route("POST", tokenRequired, h));
    }

    // ------------------------------------------------------------------ login, notifications, files, dashboard, routes

    private void registerCommon() {
        post("UserManagement/GetLogin", false, r -> {
            JsonObject u = db.userByName(str(r.body, "UserName"));
            if (u == null || !str(u, "Password").equals(str(r.body, "UserPassword"))) {
                throw new Failure(401, "Invalid user name or password");
            }
            return loginJson(u);
        });
        post("UserManagement/GetUserStatus", false, r -> {
            JsonObject u = db.userById(str(r.body, "UserIDValue"));
            if (u == null) {
                throw new Failure(404, "Unknown user");
            }
            return loginJson(u);
        });
        get("TMyBiz/GetNotification", true, r -> {
            int emp = r.qi("EmpID") != 0 ? r.qi("EmpID") : db.empOfUser(r.q("UserID"));
            List<JsonObject> due = new ArrayList<>();
            for (JsonObject t : db.table("tasks")) {
                String remind = str(t, "RemindOn");
                if (num(t, "AssignedTo") == emp && !remind.isEmpty() && remind.compareTo(Store.today()) <= 0 && !isClosed(t)) {
                    due.add(t);
                }
            }
            due.sort(Comparator.comparing((JsonObject t) -> str(t, "RemindOn")));
            JsonArray out = new JsonArray();
            for (JsonObject t : due) {
                out.add(obj("TaskId", num(t, "TaskId"), "TaskTitle", str(t, "TaskTitle"), "TaskCode", str(t, "TaskCode"),
                        "RemindOn", showDate(str(t, "RemindOn"))));
            }
            return out;
        });
        get("TMyBiz/GetFtpByPackageID", true, r -> {
            for (JsonObject f : db.table("ftpAccounts")) {
                if (str(f, "PackageID").equals(r.q("PackageID"))) {
                    return obj("FTPID", num(f, "FTPID"), "Host", str(f, "Host"), "UserName", str(f, "UserName"),
                            "Password", str(f, "Password"), "FirebasePackageID", str(f, "FirebasePackageID"), "Msg", "Success");
                }
            }
            throw new Failure(404, "No FTP account for this package");
        });
        get("TMyBiz/GetPartyDepartmentByEmpID", true, r -> {
            int emp = r.qi("EmpID");
            JsonArray out = new JsonArray();
            if (db.find("employees", "EmployeeId", emp) == null) {
                return out; // no such employee (0: none saved on the device), no departments
            }
            List<JsonObject> departments = new ArrayList<>(db.table("departments"));
            departments.sort(Comparator.comparingLong((JsonObject d) -> num(d, "DisplayOrder")));
            for (JsonObject d : departments) {
                if (!bool(d, "IsActive")) {
                    continue;
                }
                boolean any = false;
                for (JsonObject up : db.table("uploads")) {
                    any |= num(up, "DepartmentID") == num(d, "DepartmentID") && mayView(up, emp);
                }
                if (any) {
                    out.add(obj("DepartmentID", num(d, "DepartmentID"), "Department", str(d, "Department"),
                            "DepartmentCode", str(d, "DepartmentCode"), "DisplayOrder", num(d, "DisplayOrder"),
                            "IsActive", true, "CreatedBy", str(d, "CreatedBy")));
                }
            }
            return out;
        });
        get("TMyBiz/GetUploadByDepartmentID", true, r -> {
            int emp = r.qi("EmpID");
            long dep = r.qi("DepartmentID");
            JsonArray out = new JsonArray();
            for (JsonObject up : db.table("uploads")) {
                if (num(up, "DepartmentID") == dep && mayView(up, emp)) {
                    JsonObject o = uploadJson(up, emp);
                    o.addProperty("DepartmentID", dep);
                    out.add(o);
                }
            }
            return out;
        });
        post("TMyBiz/GetUploadByEmpIDandTypeCode", true, r -> {
            int emp = r.qi("EmpID");
            JsonArray out = new JsonArray();
            for (JsonObject up : db.table("uploads")) {
                JsonObject type = db.find("uploadTypes", "UploadTypeID", num(up, "UploadTypeID"));
                if (type != null && str(type, "TypeCode").equalsIgnoreCase(String.valueOf(r.q("TypeCode"))) && mayView(up, emp)) {
                    out.add(uploadJson(up, emp));
                }
            }
            return out;
        });
        get("Dashboard/GetCountForDash", false, r -> {
            String user = r.q("userid");
            int emp = r.qi("empid") != 0 ? r.qi("empid") : db.empOfUser(user);
            int leads = 0, open = 0, todays = 0, orders = 0;
            for (JsonObject l : db.table("leads")) {
                leads += leadVisible(l, user, emp) ? 1 : 0;
            }
            String today = Store.today();
            for (JsonObject t : db.table("tasks")) {
                if (num(t, "AssignedTo") == emp) {
                    open += isClosed(t) ? 0 : 1;
                    todays += overlaps(t, today, today) ? 1 : 0;
                }
            }
            for (JsonObject p : db.table("purchaseOrders")) {
                orders += str(p, "CreatedBy").equals(user) ? 1 : 0;
            }
            JsonArray out = new JsonArray();
            out.add(obj("CountValue", leads, "CountDescription", "Leads"));
            out.add(obj("CountValue", open, "CountDescription", "Open Tasks"));
            out.add(obj("CountValue", todays, "CountDescription", "Today's Tasks"));
            out.add(obj("CountValue", orders, "CountDescription", "Purchase Orders"));
            return out;
        });
        get("Dashboard/GetTaskbyTaskStatus", false, r -> {
            int emp = db.empOfUser(r.q("UserID"));
            JsonArray out = new JsonArray();
            for (JsonObject s : sortedStatuses()) {
                int count = 0;
                for (JsonObject t : db.table("tasks")) {
                    count += num(t, "AssignedTo") == emp && num(t, "TaskStatusID") == num(s, "TaskStatusID") ? 1 : 0;
                }
                out.add(obj("TaskStatusID", num(s, "TaskStatusID"), "TaskStatus", str(s, "TaskStatus"), "TaskCount", count));
            }
            return out;
        });
        post("RouteTracking/SaveRoute", false, r -> {
            int emp = (int) num(r.body, "EmpID");
            String user = str(r.body, "UserIDValue");
            if (emp == 0) {
                emp = db.empOfUser(user);
            }
            if (emp == 0 || !has(r.body, "Latitude") || !has(r.body, "Longitude")) {
                throw new Failure(400, "EmpID, Latitude and Longitude are required");
            }
            String time = str(r.body, "LocationTime");
            int id = db.nextId("routes", "RouteID");
            db.table("routes").add(obj("RouteID", id, "EmpID", emp, "UserIDValue", user,
                    "Latitude", dbl(r.body, "Latitude"), "Longitude", dbl(r.body, "Longitude"),
                    "LocationTime", time.isEmpty() ? Store.now() + ":00" : time));
            return ok("Location Saved Successfully", id);
        });
        post("RouteTracking/GetRoute", false, r -> {
            int emp = (int) num(r.body, "EmpID");
            if (emp == 0) {
                emp = db.empOfUser(str(r.body, "UserIDValue"));
            }
            String day = str(r.body, "LocationTime").length() >= 10 ? str(r.body, "LocationTime").substring(0, 10) : "";
            List<JsonObject> points = new ArrayList<>();
            for (JsonObject p : db.table("routes")) {
                if (num(p, "EmpID") == emp && (day.isEmpty() || str(p, "LocationTime").startsWith(day))) {
                    points.add(p);
                }
            }
            points.sort(Comparator.comparing((JsonObject p) -> str(p, "LocationTime")));
            JsonArray out = new JsonArray();
            for (JsonObject p : points) {
                out.add(obj("EmpID", num(p, "EmpID"), "UserIDValue", str(p, "UserIDValue"), "Latitude", dbl(p, "Latitude"),
                        "Longitude", dbl(p, "Longitude"), "LocationTime", str(p, "LocationTime")));
            }
            return out;
        });
    }

    private static JsonObject loginJson(JsonObject u) {
        return obj("UserIDValue", str(u, "UserIDValue"), "EmpID", num(u, "EmpID"),
                "IsActive", bool(u, "IsActive"), "IsLocked", bool(u, "IsLocked"));
    }

    private static boolean mayView(JsonObject upload, int emp) {
        return !bool(upload, "IsPermissionRequired") || arrayHas(upload, "PermittedEmpIDs", emp);
    }

    private JsonObject uploadJson(JsonObject up, int emp) {
        JsonObject e = db.find("employees", "EmployeeId", emp);
        return obj("UploadID", num(up, "UploadID"), "UploadTypeID", num(up, "UploadTypeID"), "Title", str(up, "Title"),
                "FileName", str(up, "FileName"), "IsPermissionRequired", bool(up, "IsPermissionRequired"),
                "CreatedBy", str(up, "CreatedBy"), "UserFriendlyFileName", str(up, "UserFriendlyFileName"),
                "UploadPermissionID", 0, "EmployeeID", emp, "G_TVP_UploadPermission", "",
                "EmployeeName", e == null ? "" : str(e, "EmployeeName"), "CreatedOn", showDateTime(str(up, "CreatedOn")),
                "AuthenticationToken", "");
    }

    // ------------------------------------------------------------------ tasks

    private void registerTasks() {
        get("Task/GetTaskStatus", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject s : sortedStatuses()) {
                out.add(obj("TaskStatusID", num(s, "TaskStatusID"), "TaskStatus", str(s, "TaskStatus"),
                        "TaskStatusCode", str(s, "TaskStatusCode"), "DisplayOrder", num(s, "DisplayOrder")));
            }
            return out;
        });
        get("Task/GetTaskType", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : db.table("taskTypes")) {
                out.add(obj("TaskTypeID", num(t, "TaskTypeID"), "TaskTypeCode", str(t, "TaskTypeCode"), "TaskType", str(t, "TaskType")));
            }
            return out;
        });
        get("Lead/GetEmployeesByLeadOrNot", false, r -> {
            int emp = r.qi("EmpID");
            JsonArray out = new JsonArray();
            for (JsonObject e : db.table("employees")) {
                if (bool(e, "IsActive") && (num(e, "EmployeeId") == emp || num(e, "ImdSupervisor") == emp)) {
                    out.add(obj("EmployeeId", num(e, "EmployeeId"), "EmployeeCode", str(e, "EmployeeCode"),
                            "EmployeeName", str(e, "EmployeeName"), "DepartmentId", num(e, "DepartmentId"),
                            "DivisionID", num(e, "DivisionID"), "ImdSupervisor", num(e, "ImdSupervisor"),
                            "MobileNumber", str(e, "MobileNumber"), "EmployeeEmailID", str(e, "EmployeeEmailID"), "IsActive", true));
                }
            }
            return out;
        });
        get("Task/GetActivePartyByEmpID", false, r -> {
            int emp = r.qi("EmployeeID");
            JsonArray out = new JsonArray();
            for (JsonObject p : db.table("parties")) {
                if (bool(p, "IsActive") && (arrayEmpty(p, "EmpIDs") || arrayHas(p, "EmpIDs", emp))) {
                    out.add(obj("PartyID", num(p, "PartyID"), "PartyName", str(p, "PartyName"), "PartyCodeName", partyCodeName(p)));
                }
            }
            return out;
        });
        post("Task/InsertUpdateTask", true, this::insertUpdateTask);
        post("Task/UpdateTaskStatus", true, r -> {
            JsonObject t = task((int) num(r.body, "TaskId"));
            JsonObject s = db.find("taskStatuses", "TaskStatusID", num(r.body, "TaskStatusID"));
            if (s == null) {
                throw new Failure(400, "Unknown TaskStatusID");
            }
            t.addProperty("TaskStatusID", num(s, "TaskStatusID"));
            t.addProperty("TaskStatusDescription", str(r.body, "Description"));
            db.table("taskStatusHistory").add(obj("TaskId", num(t, "TaskId"), "TaskStatusID", num(s, "TaskStatusID"),
                    "Description", str(r.body, "Description"), "CreatedBy", str(r.body, "CreatedBy"), "CreatedOn", Store.now()));
            return ok("Task Status Updated Successfully", num(t, "TaskId"));
        });
        post("Task/UpdateCheckinStatus", false, r -> {
            JsonObject t = task((int) num(r.body, "TaskId"));
            t.addProperty("CheckinStatus", true);
            t.addProperty("CheckinTime", Store.now());
            t.addProperty("CheckInLat", dbl(r.body, "CheckInLat"));
            t.addProperty("CheckInLng", dbl(r.body, "CheckInLng"));
            t.addProperty("CheckInLocation", str(r.body, "CheckInLocation"));
            return ok("Checked In Successfully", num(t, "TaskId"));
        });
        post("Task/UpdateCheckoutStatus", false, r -> {
            JsonObject t = task((int) num(r.body, "TaskId"));
            t.addProperty("CheckoutStatus", true);
            t.addProperty("CheckoutTime", Store.now());
            t.addProperty("CheckOutLat", dbl(r.body, "CheckOutLat"));
            t.addProperty("CheckOutLng", dbl(r.body, "CheckOutLng"));
            t.addProperty("CheckOutLocation", str(r.body, "CheckOutLocation"));
            return ok("Checked Out Successfully", num(t, "TaskId"));
        });
        post("Task/InsertUpdateTaskPayment", true, r -> {
            JsonObject t = task((int) num(r.body, "TaskID"));
            String type = str(r.body, "PaymentType");
            if (type.isEmpty()) {
                throw new Failure(400, "PaymentType is required");
            }
            String date = inputDate(str(r.body, "PaymentDate"));
            long id = num(r.body, "TaskPaymentsID");
            JsonObject p = id == 0 ? null : db.find("taskPayments", "TaskPaymentsID", id);
            if (id != 0 && p == null) {
                throw new Failure(404, "Unknown TaskPaymentsID");
            }
            if (p == null) {
                id = db.nextId("taskPayments", "TaskPaymentsID");
                p = obj("TaskPaymentsID", id);
                db.table("taskPayments").add(p);
            }
            p.addProperty("TaskID", num(t, "TaskId"));
            p.addProperty("Amount", dbl(r.body, "Amount"));
            p.addProperty("PaymentType", type);
            p.addProperty("PaymentDate", date.isEmpty() ? Store.today() : date);
            p.addProperty("Description", str(r.body, "Description"));
            p.addProperty("CreatedBy", str(r.body, "CreatedBy"));
            return ok("Payment Saved Successfully", id);
        });
        get("Task/GetTaskPaymentByTaskID", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.table("taskPayments")) {
                if (num(p, "TaskID") == r.qi("TaskID")) {
                    out.add(obj("TaskPaymentsID", num(p, "TaskPaymentsID"), "TaskID", num(p, "TaskID"), "Amount", dbl(p, "Amount"),
                            "PaymentType", str(p, "PaymentType"), "PaymentDate", showDate(str(p, "PaymentDate")),
                            "Description", str(p, "Description"), "CreatedBy", str(p, "CreatedBy")));
                }
            }
            return out;
        });
        get("Task/GetTaskUploadsByID", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : db.table("taskUploads")) {
                if (num(u, "TaskID") == r.qi("taskID")) {
                    out.add(obj("UploadID", num(u, "UploadID"), "TaskID", num(u, "TaskID"), "FileName", str(u, "FileName")));
                }
            }
            return out;
        });
        get("Task/GetTaskByID", false, r -> {
            JsonObject t = db.find("tasks", "TaskId", r.qi("taskID"));
            return t == null ? new JsonArray() : array(List.of(taskJson(t)));
        });
        get("Task/GetTaskByLeadID", false, r -> tasksWhere(t -> r.qi("LeadID") != 0 && num(t, "ReferenceID") == r.qi("LeadID")));
        get("Lead/GetLeadTasksByUserID", false, r -> {
            String user = r.q("UserID");
            int emp = db.empOfUser(user);
            return tasksWhere(t -> "L".equals(typeCode(t)) && (str(t, "CreatedBy").equals(user) || (emp != 0 && num(t, "AssignedTo") == emp)));
        });
        get("Task/GetTaskCodeAutoComplete", false, r -> {
            String prefix = r.q("code") == null ? "" : r.q("code").trim().toUpperCase(Locale.ROOT);
            String user = r.q("CreatedBy");
            int emp = db.empOfUser(user);
            return tasksWhere(t -> str(t, "TaskCode").toUpperCase(Locale.ROOT).startsWith(prefix)
                    && (user == null || str(t, "CreatedBy").equals(user) || (emp != 0 && num(t, "AssignedTo") == emp)));
        });
        post("Task/GetTaskSearch", false, r -> {
            long assignee = num(r.body, "assignedTo");
            long status = num(r.body, "taskStatusID");
            String type = str(r.body, "taskTypeCode");
            String from = inputDate(str(r.body, "fromDate"));
            String to = inputDate(str(r.body, "toDate"));
            return tasksWhere(t -> (assignee == 0 || num(t, "AssignedTo") == assignee)
                    && (status == 0 || num(t, "TaskStatusID") == status)
                    && (type.isEmpty() || type.equalsIgnoreCase(typeCode(t)))
                    && overlaps(t, from, to));
        });
        post("Task/GetTasksCheckkInReport", false, r -> {
            long assignee = num(r.body, "AssignedTo") != 0 ? num(r.body, "AssignedTo") : num(r.body, "EmpID");
            long party = num(r.body, "PartyID");
            long type = num(r.body, "TaskTypeID");
            String code = str(r.body, "TaskCode").toUpperCase(Locale.ROOT);
            String title = str(r.body, "TaskTitle").toLowerCase(Locale.ROOT);
            String from = inputDate(str(r.body, "StartDate"));
            String to = inputDate(str(r.body, "EndDate"));
            return tasksWhere(t -> (assignee == 0 || num(t, "AssignedTo") == assignee)
                    && (party == 0 || num(t, "PartyID") == party)
                    && (type == 0 || num(t, "TaskTypeID") == type)
                    && str(t, "TaskCode").toUpperCase(Locale.ROOT).startsWith(code)
                    && str(t, "TaskTitle").toLowerCase(Locale.ROOT).contains(title)
                    && overlaps(t, from, to));
        });
    }

    private interface TaskFilter {
        boolean test(JsonObject t);
    }

    private JsonArray tasksWhere(TaskFilter f) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : db.table("tasks")) {
            if (f.test(t)) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparing((JsonObject t) -> str(t, "StartDate")).thenComparingLong(t -> num(t, "TaskId")));
        JsonArray out = new JsonArray();
        for (JsonObject t : found) {
            out.add(taskJson(t));
        }
        return out;
    }

    private JsonObject task(int id) {
        JsonObject t = db.find("tasks", "TaskId", id);
        if (t == null) {
            throw new Failure(404, "Unknown task " + id);
        }
        return t;
    }

    private String typeCode(JsonObject t) {
        JsonObject type = db.find("taskTypes", "TaskTypeID", num(t, "TaskTypeID"));
        return type == null ? "" : str(type, "TaskTypeCode");
    }

    private boolean isClosed(JsonObject t) {
        JsonObject s = db.find("taskStatuses", "TaskStatusID", num(t, "TaskStatusID"));
        String code = s == null ? "" : str(s, "TaskStatusCode");
        for (String c : CLOSED_TASK_CODES) {
            if (c.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the task's StartDate..EndDate meets from..to (an empty bound is open). */
    private static boolean overlaps(JsonObject t, String from, String to) {
        String start = str(t, "StartDate");
        String end = str(t, "EndDate").isEmpty() ? start : str(t, "EndDate");
        return (to.isEmpty() || start.compareTo(to) <= 0) && (from.isEmpty() || end.compareTo(from) >= 0);
    }

    private List<JsonObject> sortedStatuses() {
        List<JsonObject> list = new ArrayList<>(db.table("taskStatuses"));
        list.sort(Comparator.comparingLong((JsonObject s) -> num(s, "DisplayOrder")));
        return list;
    }

    /** The shape of LeadTaskModel (also read as LeadTaskUserModel and EmployeeReportResponseBean). */
    private JsonObject taskJson(JsonObject t) {
        JsonObject type = db.find("taskTypes", "TaskTypeID", num(t, "TaskTypeID"));
        JsonObject status = db.find("taskStatuses", "TaskStatusID", num(t, "TaskStatusID"));
        JsonObject emp = db.find("employees", "EmployeeId", num(t, "AssignedTo"));
        JsonObject party = db.find("parties", "PartyID", num(t, "PartyID"));
        JsonObject linked = db.find("tasks", "TaskId", num(t, "LinkedTaskID"));
        JsonArray uploads = new JsonArray();
        for (JsonObject u : db.table("taskUploads")) {
            if (num(u, "TaskID") == num(t, "TaskId")) {
                uploads.add(obj("UploadID", num(u, "UploadID"), "TaskID", num(u, "TaskID"), "FileName", str(u, "FileName")));
            }
        }
        JsonObject o = obj(
                "TaskId", num(t, "TaskId"), "TaskCode", str(t, "TaskCode"), "TaskCodeValue", num(t, "TaskCodeValue"),
                "TaskTitle", str(t, "TaskTitle"), "Description", str(t, "Description"),
                "TaskTypeID", num(t, "TaskTypeID"), "TaskTypeCode", type == null ? "" : str(type, "TaskTypeCode"),
                "TaskType", type == null ? "" : str(type, "TaskType"),
                "TaskStatusID", num(t, "TaskStatusID"), "TaskStatus", status == null ? "" : str(status, "TaskStatus"),
                "TaskStatusCode", status == null ? "" : str(status, "TaskStatusCode"),
                "StatusColor", status == null ? "" : str(status, "StatusColor"),
                "TaskStatusDescription", str(t, "TaskStatusDescription"),
                "StartDate", showDate(str(t, "StartDate")), "EndDate", showDate(str(t, "EndDate")),
                "StartTime", str(t, "StartTime"), "EndTime", str(t, "EndTime"), "RemindOn", showDate(str(t, "RemindOn")),
                "AssignedTo", num(t, "AssignedTo"), "AssignedBy", num(t, "AssignedBy"), "EmpID", num(t, "AssignedTo"),
                "EmployeeName", emp == null ? "" : str(emp, "EmployeeName"),
                "PartyID", num(t, "PartyID"), "PartyName", party == null ? "" : str(party, "PartyName"),
                "ReferenceID", num(t, "ReferenceID"), "IsLinked", bool(t, "IsLinked"), "LinkedTaskID", num(t, "LinkedTaskID"),
                "LinkedTaskTitle", linked == null ? "" : str(linked, "TaskTitle"),
                "IsActive", !has(t, "IsActive") || bool(t, "IsActive"), "CreatedBy", str(t, "CreatedBy"),
                "CheckinStatus", bool(t, "CheckinStatus"), "CheckinTime", showDateTime(str(t, "CheckinTime")),
                "CheckoutStatus", bool(t, "CheckoutStatus"), "CheckoutTime", showDateTime(str(t, "CheckoutTime")),
                "CheckInLocation", str(t, "CheckInLocation"), "CheckOutLocation", str(t, "CheckOutLocation"),
                "TaskUploads", uploads);
        for (String k : new String[]{"CheckInLat", "CheckInLng", "CheckOutLat", "CheckOutLng"}) {
            if (has(t, k)) {
                o.addProperty(k, dbl(t, k));
            }
        }
        return o;
    }

    /** New task when TaskId is 0, else an update of the fields sent. */
    private JsonElement insertUpdateTask(Request r) {
        JsonObject b = r.body;
        long id = num(b, "TaskId");
        boolean create = id == 0;
        JsonObject t;
        if (create) {
            JsonObject type = has(b, "TaskTypeID") && num(b, "TaskTypeID") != 0
                    ? db.find("taskTypes", "TaskTypeID", num(b, "TaskTypeID")) : findBy("taskTypes", "TaskTypeCode", str(b, "TaskTypeCode"));
            if (type == null) {
                throw new Failure(400, "Unknown task type");
            }
            if (str(b, "TaskTitle").trim().isEmpty() || inputDate(str(b, "StartDate")).isEmpty()) {
                throw new Failure(400, "TaskTitle and StartDate are required");
            }
            id = db.nextId("tasks", "TaskId");
            long codeValue = 1;
            for (JsonObject other : db.table("tasks")) {
                if (num(other, "TaskTypeID") == num(type, "TaskTypeID")) {
                    codeValue = Math.max(codeValue, num(other, "TaskCodeValue") + 1);
                }
            }
            t = obj("TaskId", id, "TaskTypeID", num(type, "TaskTypeID"), "TaskCodeValue", codeValue,
                    "TaskCode", String.format(Locale.ROOT, "%s%04d", str(type, "CodePrefix"), codeValue),
                    "CheckinStatus", false, "CheckoutStatus", false, "CreatedBy", str(b, "CreatedBy"));
            db.table("tasks").add(t);
        } else {
            t = task((int) id);
        }
        for (String k : new String[]{"TaskTitle", "Description", "StartTime", "EndTime"}) {
            if (has(b, k)) {
                t.addProperty(k, str(b, k));
            }
        }
        for (String k : new String[]{"StartDate", "EndDate", "RemindOn"}) {
            if (has(b, k) && (!inputDate(str(b, k)).isEmpty() || str(b, k).trim().isEmpty())) {
                t.addProperty(k, inputDate(str(b, k)));
            }
        }
        if (str(t, "EndDate").isEmpty()) {
            t.addProperty("EndDate", str(t, "StartDate"));
        }
        JsonObject status = num(b, "TaskStatusID") != 0 ? db.find("taskStatuses", "TaskStatusID", num(b, "TaskStatusID"))
                : findBy("taskStatuses", "TaskStatusCode", str(b, "TaskStatusCode"));
        if (status != null) {
            t.addProperty("TaskStatusID", num(status, "TaskStatusID"));
        } else if (create) {
            t.addProperty("TaskStatusID", num(sortedStatuses().get(0), "TaskStatusID"));
        }
        String creator = str(t, "CreatedBy");
        if (num(b, "AssignedTo") != 0 || create) {
            t.addProperty("AssignedTo", num(b, "AssignedTo") != 0 ? num(b, "AssignedTo") : db.empOfUser(creator));
        }
        if (has(b, "AssignedBy") || create) {
            // AssignedBy comes as an employee id or as a user id value; it is kept as an employee id.
            long by = num(b, "AssignedBy") != 0 ? num(b, "AssignedBy") : db.empOfUser(str(b, "AssignedBy"));
            t.addProperty("AssignedBy", by != 0 ? by : db.empOfUser(creator));
        }
        for (String k : new String[]{"PartyID", "ReferenceID", "LinkedTaskID"}) {
            if (has(b, k) || create) {
                t.addProperty(k, num(b, k));
            }
        }
        for (String k : new String[]{"IsLinked", "IsActive"}) {
            if (has(b, k) || create) {
                t.addProperty(k, has(b, k) ? bool(b, k) : "IsActive".equals(k));
            }
        }
        if (has(b, "TaskUploads") && b.get("TaskUploads").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("TaskUploads")) {
                JsonObject u = e.getAsJsonObject();
                if (num(u, "UploadID") == 0 && !str(u, "FileName").trim().isEmpty()) {
                    db.table("taskUploads").add(obj("UploadID", db.nextId("taskUploads", "UploadID"), "TaskID", id,
                            "FileName", str(u, "FileName").trim()));
                }
            }
        }
        return ok(create ? "Task Created Successfully" : "Task Updated Successfully", id);
    }

    private JsonObject findBy(String table, String key, String value) {
        for (JsonObject o : db.table(table)) {
            if (str(o, key).equalsIgnoreCase(value)) {
                return o;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ purchase orders

    private void registerPurchase() {
        get("PurchaseOrder/GetDivision", false, r -> copy("divisions", "DivisionID", "Division"));
        get("PurchaseOrder/getCurrency", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : db.table("currencies")) {
                out.add(obj("CurrencyID", num(c, "CurrencyID"), "Currency", str(c, "Currency"), "CurrencyName", str(c, "Currency")));
            }
            return out;
        });
        get("PurchaseOrder/GetPaymentTerms", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.table("paymentTerms")) {
                if (bool(p, "IsActive")) {
                    out.add(obj("PaymentTermsID", num(p, "PaymentTermsID"), "PaymentTerms", str(p, "PaymentTerms"),
                            "NoOfDays", num(p, "NoOfDays"), "PaymentTermsDesc", str(p, "PaymentTermsDesc"),
                            "DisplayOrder", num(p, "DisplayOrder"), "IsActive", true));
                }
            }
            return out;
        });
        get("PurchaseOrder/GetTaxMaster", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : db.table("taxes")) {
                out.add(obj("TaxID", num(t, "TaxID"), "Tax", str(t, "Tax"), "TaxCode", str(t, "TaxCode"), "TaxRate", dbl(t, "TaxRate")));
            }
            return out;
        });
        get("PurchaseOrder/GetTaxDetailsByTaxID", false, r -> {
            JsonObject t = db.find("taxes", "TaxID", r.qi("TaxID"));
            return t == null ? new JsonArray()
                    : array(List.of(obj("TaxID", num(t, "TaxID"), "Tax", str(t, "Tax"), "TaxRate", dbl(t, "TaxRate"))));
        });
        get("PurchaseOrder/GetItem", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : db.table("items")) {
                JsonObject primary = i.getAsJsonArray("Units").get(0).getAsJsonObject();
                JsonObject unit = db.find("units", "UOMID", num(primary, "UOMID"));
                out.add(obj("ItemID", num(i, "ItemID"), "ItemCode", str(i, "ItemCode"), "ItemDescription", str(i, "ItemDescription"),
                        "ItemCategory", str(i, "ItemCategory"), "UOMID", num(primary, "UOMID"), "UOM", str(unit, "UOM"),
                        "ItemUnitID", num(primary, "UOMID"), "TaxID", num(i, "TaxID"), "IsActive", true));
            }
            return out;
        });
        get("PurchaseOrder/GetItemUnitByItemID", false, r -> {
            JsonArray out = new JsonArray();
            JsonObject item = db.find("items", "ItemID", r.qi("ItemID"));
            if (item != null) {
                for (JsonElement e : item.getAsJsonArray("Units")) {
                    JsonObject unit = db.find("units", "UOMID", num(e.getAsJsonObject(), "UOMID"));
                    out.add(obj("UOMID", num(unit, "UOMID"), "UOM", str(unit, "UOM")));
                }
            }
            return out;
        });
        get("PurchaseOrder/GetItempriceByID", false, r -> {
            JsonObject item = db.find("items", "ItemID", r.qi("ItemID"));
            JsonArray out = new JsonArray();
            if (item != null) {
                for (JsonElement e : item.getAsJsonArray("Units")) {
                    JsonObject up = e.getAsJsonObject();
                    if (num(up, "UOMID") == r.qi("UOMID")) {
                        JsonObject unit = db.find("units", "UOMID", num(up, "UOMID"));
                        out.add(obj("ItemID", num(item, "ItemID"), "ItemCode", str(item, "ItemCode"),
                                "ItemDescription", str(item, "ItemDescription"), "UOMID", num(up, "UOMID"), "UOM", str(unit, "UOM"),
                                "ItemUnitID", num(up, "UOMID"), "TaxID", num(item, "TaxID"), "ConversionFactor", "1",
                                "LastPurchaseRate", String.format(Locale.ROOT, "%.2f", dbl(up, "Price"))));
                    }
                }
            }
            return out;
        });
        get("PurchaseOrder/getPurchaseOrder", false, r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : db.table("purchaseOrders")) {
                if (str(p, "CreatedBy").equals(r.q("UserID"))) {
                    mine.add(p);
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject p) -> num(p, "PurchaseOrderID")).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject p : mine) {
                out.add(orderJson(p));
            }
            return out;
        });
        post("PurchaseOrder/SavePurchaseOrder", true, r -> {
            JsonObject b = r.body;
            long id = num(b, "PurchaseOrderID");
            JsonObject p = id == 0 ? null : db.find("purchaseOrders", "PurchaseOrderID", id);
            if (id != 0 && p == null) {
                throw new Failure(404, "Unknown PurchaseOrderID");
            }
            String[][] refs = {{"DivisionID", "divisions"}, {"CustomerID", "parties"}, {"CurrencyID", "currencies"},
                    {"PaymentTermsID", "paymentTerms"}};
            for (String[] ref : refs) {
                String idKey = ref[1].equals("parties") ? "PartyID" : ref[0];
                if ((p == null || has(b, ref[0])) && db.find(ref[1], idKey, num(b, ref[0])) == null) {
                    throw new Failure(400, "Unknown " + ref[0]);
                }
            }
            if (p == null) {
                id = db.nextId("purchaseOrders", "PurchaseOrderID");
                long noValue = db.nextId("purchaseOrders", "PurchaseOrderNoValue");
                p = obj("PurchaseOrderID", id, "PurchaseOrderNoValue", noValue,
                        "PurchaseOrderNo", String.format(Locale.ROOT, "PO-%04d", noValue), "CreatedBy", str(b, "CreatedBy"),
                        "OrderDate", Store.today());
                db.table("purchaseOrders").add(p);
            }
            for (String[] ref : refs) {
                if (has(b, ref[0])) {
                    p.addProperty(ref[0], num(b, ref[0]));
                }
            }
            if (!inputDate(str(b, "OrderDate")).isEmpty()) {
                p.addProperty("OrderDate", inputDate(str(b, "OrderDate")));
            }
            saveOrderItems(id, b);
            return ok("Purchase Order Saved Successfully", id);
        });
        get("PurchaseOrder/GetPurchaseOrderItemDetails", false, r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject i : db.table("purchaseOrderItems")) {
                if (num(i, "PurchaseOrderID") == r.qi("PurchaseOrderID")) {
                    rows.add(i);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject i) -> num(i, "SlNo")).thenComparingLong(i -> num(i, "PurchaseOrderItemsDetailsID")));
            JsonArray out = new JsonArray();
            for (JsonObject i : rows) {
                out.add(orderItemJson(i));
            }
            return out;
        });
        post("PurchaseOrder/InsertPurchaseOrderItemDetails", true, r -> {
            long id = num(r.body, "PurchaseOrderID");
            if (db.find("purchaseOrders", "PurchaseOrderID", id) == null) {
                throw new Failure(404, "Unknown PurchaseOrderID");
            }
            int saved = saveOrderItems(id, r.body);
            return ok(saved + " Item(s) Saved Successfully", id);
        });
        post("PurchaseOrder/DeletePurchaseOrderItemDetailsByID", true, r -> {
            JsonObject i = db.find("purchaseOrderItems", "PurchaseOrderItemsDetailsID", num(r.body, "IDvalue"));
            if (i == null) {
                throw new Failure(404, "Unknown item row");
            }
            db.table("purchaseOrderItems").remove(i);
            return ok("Item Deleted Successfully", num(i, "PurchaseOrderItemsDetailsID"));
        });
    }

    /** Inserts rows with PurchaseOrderItemsDetailsID 0 and updates the others; returns the count. */
    private int saveOrderItems(long orderId, JsonObject b) {
        if (!has(b, "ItemDetailsList") || !b.get("ItemDetailsList").isJsonArray()) {
            return 0;
        }
        int count = 0;
        for (JsonElement e : b.getAsJsonArray("ItemDetailsList")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject item = db.find("items", "ItemID", num(in, "ItemID"));
            JsonObject tax = db.find("taxes", "TaxID", num(in, "TaxID"));
            if (item == null || db.find("units", "UOMID", num(in, "UOMID")) == null || tax == null) {
                throw new Failure(400, "Each item row needs a known ItemID, UOMID and TaxID");
            }
            long rowId = num(in, "PurchaseOrderItemsDetailsID");
            JsonObject row = rowId == 0 ? null : db.find("purchaseOrderItems", "PurchaseOrderItemsDetailsID", rowId);
            if (row != null && num(row, "PurchaseOrderID") != orderId) {
                throw new Failure(400, "Item row " + rowId + " belongs to another order");
            }
            if (row == null) {
                row = obj("PurchaseOrderItemsDetailsID", db.nextId("purchaseOrderItems", "PurchaseOrderItemsDetailsID"));
                db.table("purchaseOrderItems").add(row);
            }
            double taxable = has(in, "TaxableAmount") ? dbl(in, "TaxableAmount") : dbl(in, "Rate") * dbl(in, "Qty");
            double rate = has(in, "TaxRate") ? dbl(in, "TaxRate") : dbl(tax, "TaxRate");
            double taxAmount = has(in, "TaxAmount") ? dbl(in, "TaxAmount") : taxable * rate / 100;
            row.addProperty("PurchaseOrderID", orderId);
            row.addProperty("SlNo", num(in, "SlNo"));
            row.addProperty("ItemID", num(in, "ItemID"));
            row.addProperty("Qty", dbl(in, "Qty"));
            row.addProperty("UOMID", num(in, "UOMID"));
            row.addProperty("Rate", dbl(in, "Rate"));
            row.addProperty("TaxID", num(in, "TaxID"));
            row.addProperty("TaxRate", rate);
            row.addProperty("TaxableAmount", taxable);
            row.addProperty("TaxAmount", taxAmount);
            row.addProperty("Cost", has(in, "Cost") ? dbl(in, "Cost") : taxable + taxAmount);
            count++;
        }
        return count;
    }

    private JsonObject orderJson(JsonObject p) {
        JsonObject div = db.find("divisions", "DivisionID", num(p, "DivisionID"));
        JsonObject party = db.find("parties", "PartyID", num(p, "CustomerID"));
        JsonObject cur = db.find("currencies", "CurrencyID", num(p, "CurrencyID"));
        JsonObject terms = db.find("paymentTerms", "PaymentTermsID", num(p, "PaymentTermsID"));
        return obj("PurchaseOrderID", num(p, "PurchaseOrderID"), "PurchaseOrderNo", str(p, "PurchaseOrderNo"),
                "PurchaseOrderNoValue", num(p, "PurchaseOrderNoValue"),
                "DivisionID", num(p, "DivisionID"), "Division", str(div, "Division"),
                "CustomerID", num(p, "CustomerID"), "Customer", str(party, "PartyName"),
                "CurrencyID", num(p, "CurrencyID"), "Currency", str(cur, "Currency"),
                "PaymentTermsID", num(p, "PaymentTermsID"), "PaymentTerms", str(terms, "PaymentTerms"),
                "OrderDate", showDate(str(p, "OrderDate")), "CreatedBy", str(p, "CreatedBy"));
    }

    private JsonObject orderItemJson(JsonObject i) {
        JsonObject item = db.find("items", "ItemID", num(i, "ItemID"));
        JsonObject unit = db.find("units", "UOMID", num(i, "UOMID"));
        JsonObject tax = db.find("taxes", "TaxID", num(i, "TaxID"));
        return obj("PurchaseOrderItemsDetailsID", num(i, "PurchaseOrderItemsDetailsID"), "PurchaseOrderID", num(i, "PurchaseOrderID"),
                "SlNo", num(i, "SlNo"), "ItemID", num(i, "ItemID"), "ItemCode", str(item, "ItemCode"),
                "ItemDescription", str(item, "ItemDescription"), "Qty", dbl(i, "Qty"), "UOMID", num(i, "UOMID"), "UOM", str(unit, "UOM"),
                "Rate", dbl(i, "Rate"), "TaxID", num(i, "TaxID"), "Tax", str(tax, "Tax"), "TaxRate", dbl(i, "TaxRate"),
                "TaxAmount", dbl(i, "TaxAmount"), "TaxableAmount", dbl(i, "TaxableAmount"), "Cost", dbl(i, "Cost"));
    }

    private JsonArray copy(String table, String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonObject o : db.table(table)) {
            out.add(obj(idKey, num(o, idKey), nameKey, str(o, nameKey)));
        }
        return out;
    }

    // ------------------------------------------------------------------ leads

    private void registerLeads() {
        get("Lead/GetLeadStatus", false, r -> copy("leadStatuses", "LeadStatusID", "LeadStatus"));
        get("Lead/GetLeadSource", false, r -> copyAsText("leadSources", "LeadSourceID", "LeadSource"));
        get("Lead/GetLeadType", false, r -> copyAsText("leadTypes", "LeadTypeID", "LeadType"));
        get("Lead/GetNatureOfBusiness", false, r -> copyAsText("naturesOfBusiness", "BusinessID", "NatureOfBusiness"));
        get("Lead/GetInterestType", false, r -> copyAsText("interestTypes", "InterestTypeID", "InterestType"));
        get("Lead/GetBusinessActivity", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : db.table("businessActivities")) {
                if (r.q("BusinessID") == null || r.q("BusinessID").trim().equals(str(a, "BusinessID"))) {
                    out.add(obj("BusinessActivityID", str(a, "BusinessActivityID"), "ActivityName", str(a, "ActivityName"),
                            "BusinessID", str(a, "BusinessID")));
                }
            }
            return out;
        });
        get("Lead/GetInterestedProducts", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.table("interestProducts")) {
                if (r.q("InterestTypeID") == null || r.q("InterestTypeID").trim().equals(str(p, "InterestTypeID"))) {
                    out.add(obj("InterestID", str(p, "InterestID"), "InterestName", str(p, "InterestName"),
                            "InterestTypeID", str(p, "InterestTypeID")));
                }
            }
            return out;
        });
        get("Lead/GetCustomer", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : db.table("parties")) {
                if (bool(p, "IsActive")) {
                    out.add(obj("PartyID", str(p, "PartyID"), "PartyCodeName", partyCodeName(p), "PartyName", str(p, "PartyName")));
                }
            }
            return out;
        });
        post("Lead/SaveLeads", true, this::saveLead);
        get("Lead/GetLeadsByUserID", false, r -> {
            String user = r.q("UserID");
            int emp = db.empOfUser(user);
            return leadsWhere(l -> leadVisible(l, user, emp));
        });
        post("Lead/GetLeadsSearchByUserID", false, r -> {
            String user = str(r.body, "UserIDValue");
            int emp = db.empOfUser(user);
            long status = num(r.body, "LeadStatusID");
            String text = str(r.body, "LeadTitle").trim().toLowerCase(Locale.ROOT);
            String from = inputDate(str(r.body, "StartDate"));
            String to = inputDate(str(r.body, "EndDate"));
            return leadsWhere(l -> {
                String day = str(l, "CreatedOn").length() >= 10 ? str(l, "CreatedOn").substring(0, 10) : "";
                return leadVisible(l, user, emp)
                        && (status == 0 || num(l, "LeadStatusID") == status)
                        && (str(l, "LeadTitle").toLowerCase(Locale.ROOT).contains(text)
                            || str(l, "OrganizationName").toLowerCase(Locale.ROOT).contains(text))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
            });
        });
        get("Lead/GetLeadDetailsByID", false, r -> leadsWhere(l -> num(l, "LeadId") == r.qi("LeadID")));
        get("Lead/GetContactByLeadId", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : contactsOf(r.qi("LeadId"))) {
                out.add(contactJson(c));
            }
            return out;
        });
        post("Lead/InsertLeadContact", true, r -> {
            long leadId = leadIdOf(r.body, "LeadContactList");
            int n = replaceContacts(leadId, listOf(r.body, "LeadContactList"));
            return ok(n + " Contact(s) Saved Successfully", leadId);
        });
        get("Lead/GetInterestsByLeadID", false, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject i : db.table("leadInterests")) {
                if (num(i, "LeadId") == r.qi("LeadId")) {
                    out.add(interestJson(i));
                }
            }
            return out;
        });
        post("Lead/InsertLeadInterest", true, r -> {
            long leadId = leadIdOf(r.body, "LeadInterestList");
            int n = replaceInterests(leadId, listOf(r.body, "LeadInterestList"));
            return ok(n + " Interest(s) Saved Successfully", leadId);
        });
        post("Lead/InsertLeadNotes", true, r -> {
            JsonObject lead = lead(num(r.body, "LeadID"));
            if (str(r.body, "Title").trim().isEmpty()) {
                throw new Failure(400, "Title is required");
            }
            long id = num(r.body, "NoteID");
            JsonObject n = id == 0 ? null : db.find("leadNotes", "NoteID", id);
            if (id != 0 && n == null) {
                throw new Failure(404, "Unknown NoteID");
            }
            if (n == null) {
                id = db.nextId("leadNotes", "NoteID");
                n = obj("NoteID", id, "LeadID", num(lead, "LeadId"), "UserID", str(r.body, "UserID"), "CreatedOn", Store.now());
                db.table("leadNotes").add(n);
            }
            n.addProperty("Title", str(r.body, "Title"));
            n.addProperty("Description", str(r.body, "Description"));
            return ok("Note Saved Successfully", id);
        });
        get("Lead/GetLeadNotesByLeadID", false, r -> notesWhere("LeadID", r.qi("LeadID")));
        get("Lead/GetLeadNotesByID", false, r -> notesWhere("NoteID", r.qi("noteID")));
        post("Lead/InsertLeadAudio", false, r -> {
            JsonObject lead = lead(num(r.body, "LeadID"));
            String file = str(r.body, "FileName").trim();
            if (file.isEmpty()) {
                throw new Failure(400, "FileName is required");
            }
            int id = db.nextId("leadAudios", "LeadAudioID");
            db.table("leadAudios").add(obj("LeadAudioID", id, "LeadID", num(lead, "LeadId"), "FileName", file,
                    "UserID", str(r.body, "UserID"), "CreatedOn", Store.now()));
            return ok("Voice Note Saved Successfully", id);
        });
        get("Lead/GetLeadAudioByLeadID", false, r -> audiosWhere("LeadID", r.qi("LeadID")));
        get("Lead/GetLeadAudioByID", false, r -> audiosWhere("LeadAudioID", r.qi("leadAudioID")));
        post("Lead/UpdateLeadStatus", true, r -> {
            JsonObject lead = lead(num(r.body, "LeadId"));
            JsonObject s = db.find("leadStatuses", "LeadStatusID", num(r.body, "LeadStatusID"));
            if (s == null) {
                throw new Failure(400, "Unknown LeadStatusID");
            }
            lead.addProperty("LeadStatusID", num(s, "LeadStatusID"));
            db.table("leadStatusHistory").add(obj("LeadId", num(lead, "LeadId"), "LeadStatusID", num(s, "LeadStatusID"),
                    "Description", str(r.body, "Description"), "CreatedBy", str(r.body, "CreatedBy"), "CreatedOn", Store.now()));
            return ok("Lead Status Updated Successfully", num(lead, "LeadId"));
        });
    }

    private JsonArray copyAsText(String table, String idKey, String nameKey) {
        JsonArray out = new JsonArray();
        for (JsonObject o : db.table(table)) {
            out.add(obj(idKey, str(o, idKey), nameKey, str(o, nameKey)));
        }
        return out;
    }

    private static String partyCodeName(JsonObject p) {
        return str(p, "PartyCode") + " - " + str(p, "PartyName");
    }

    private interface LeadFilter {
        boolean test(JsonObject l);
    }

    private boolean leadVisible(JsonObject l, String user, int emp) {
        return (user != null && str(l, "CreatedBy").equals(user)) || (emp != 0 && num(l, "AssignedTo") == emp);
    }

    private JsonArray leadsWhere(LeadFilter f) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : db.table("leads")) {
            if (f.test(l)) {
                found.add(l);
            }
        }
        found.sort(Comparator.comparing((JsonObject l) -> str(l, "CreatedOn")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject l : found) {
            out.add(leadJson(l));
        }
        return out;
    }

    private JsonObject lead(long id) {
        JsonObject l = db.find("leads", "LeadId", id);
        if (l == null) {
            throw new Failure(404, "Unknown lead " + id);
        }
        return l;
    }

    /** The shape of MyLeadsModel; Name, EmailID and MobileNumber are those of the default contact. */
    private JsonObject leadJson(JsonObject l) {
        long id = num(l, "LeadId");
        JsonObject o = new JsonObject();
        for (String k : LEAD_FIELDS) {
            if (has(l, k)) {
                o.add(k, l.get(k));
            }
        }
        JsonObject source = db.find("leadSources", "LeadSourceID", num(l, "LeadSourceID"));
        JsonObject type = db.find("leadTypes", "LeadTypeID", num(l, "LeadTypeID"));
        JsonObject status = db.find("leadStatuses", "LeadStatusID", num(l, "LeadStatusID"));
        JsonObject party = db.find("parties", "PartyID", num(l, "PartyId"));
        JsonObject emp = db.find("employees", "EmployeeId", num(l, "AssignedTo"));
        JsonObject nature = db.find("naturesOfBusiness", "BusinessID", num(l, "BusinessID"));
        JsonObject activity = db.find("businessActivities", "BusinessActivityID", num(l, "BusinessActivityID"));
        o.addProperty("LeadId", id);
        o.addProperty("LeadNo", str(l, "LeadNo"));
        o.addProperty("LeadNoValue", num(l, "LeadNoValue"));
        o.addProperty("LeadStatusID", num(l, "LeadStatusID"));
        o.addProperty("LeadSource", str(source, "LeadSource"));
        o.addProperty("LeadType", str(type, "LeadType"));
        o.addProperty("LeadStatus", str(status, "LeadStatus"));
        o.addProperty("PartyName", str(party, "PartyName"));
        o.addProperty("EmployeeName", str(emp, "EmployeeName"));
        o.addProperty("NatureOfBusiness", str(nature, "NatureOfBusiness"));
        o.addProperty("ActivityName", str(activity, "ActivityName"));
        o.addProperty("CreatedBy", str(l, "CreatedBy"));
        o.addProperty("CreatedOn", showDate(str(l, "CreatedOn")));
        List<JsonObject> contacts = contactsOf(id);
        JsonObject main = contacts.isEmpty() ? null : contacts.get(0);
        JsonArray contactArray = new JsonArray();
        for (JsonObject c : contacts) {
            if (bool(c, "IsDefault") && (main == null || !bool(main, "IsDefault"))) {
                main = c;
            }
            contactArray.add(contactJson(c));
        }
        o.addProperty("Name", str(main, "Name"));
        o.addProperty("EmailID", str(main, "EmailID"));
        o.addProperty("MobileNumber", str(main, "MobileNumber"));
        o.add("LeadContactList", contactArray);
        JsonArray interests = new JsonArray();
        for (JsonObject i : db.table("leadInterests")) {
            if (num(i, "LeadId") == id) {
                interests.add(interestJson(i));
            }
        }
        o.add("LeadInterestList", interests);
        return o;
    }

    /** New lead when LeadId is 0 (ReturnID is its id), else an update of the fields sent. */
    private JsonElement saveLead(Request r) {
        JsonObject b = r.body;
        long id = num(b, "LeadId");
        JsonObject l;
        if (id == 0) {
            if (str(b, "LeadTitle").trim().isEmpty()) {
                throw new Failure(400, "LeadTitle is required");
            }
            id = db.nextId("leads", "LeadId");
            long noValue = db.nextId("leads", "LeadNoValue");
            l = obj("LeadId", id, "LeadNoValue", noValue, "LeadNo", String.format(Locale.ROOT, "LD-%04d", noValue),
                    "CreatedBy", str(b, "CreatedBy"), "CreatedOn", Store.now(), "IsActive", true,
                    "LeadStatusID", num(db.table("leadStatuses").get(0), "LeadStatusID"));
            db.table("leads").add(l);
        } else {
            l = lead(id);
        }
        for (String k : LEAD_FIELDS) {
            if (has(b, k)) {
                l.add(k, b.get(k));
            }
        }
        if (num(b, "LeadStatusID") != 0) {
            if (db.find("leadStatuses", "LeadStatusID", num(b, "LeadStatusID")) == null) {
                throw new Failure(400, "Unknown LeadStatusID");
            }
            l.addProperty("LeadStatusID", num(b, "LeadStatusID"));
        }
        if (num(l, "AssignedTo") == 0) {
            l.addProperty("AssignedTo", db.empOfUser(str(l, "CreatedBy")));
        }
        List<JsonObject> contacts = listOf(b, "LeadContactList");
        if (!contacts.isEmpty()) {
            replaceContacts(id, contacts);
        }
        List<JsonObject> interests = listOf(b, "LeadInterestList");
        if (!interests.isEmpty()) {
            replaceInterests(id, interests);
        }
        return ok("Lead Saved Successfully", id);
    }

    private static List<JsonObject> listOf(JsonObject b, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (has(b, key) && b.get(key).isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The lead of a contact/interest save: the body's LeadId, else the first row's LeadId. */
    private long leadIdOf(JsonObject b, String listKey) {
        long id = num(b, "LeadId");
        for (JsonObject row : listOf(b, listKey)) {
            if (id == 0) {
                id = num(row, "LeadId");
            }
        }
        return num(lead(id), "LeadId");
    }

    private List<JsonObject> contactsOf(long leadId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : db.table("leadContacts")) {
            if (num(c, "LeadId") == leadId) {
                list.add(c);
            }
        }
        return list;
    }

    private static JsonObject contactJson(JsonObject c) {
        return obj("ContactInfoID", num(c, "ContactInfoID"), "LeadId", num(c, "LeadId"), "Name", str(c, "Name"),
                "EmailID", str(c, "EmailID"), "MobileNumber", str(c, "MobileNumber"), "IsDefault", bool(c, "IsDefault"));
    }

    /**
     * The screens send a lead's whole contact list: rows with an id are kept (and updated), rows
     * with id 0 are added, stored rows missing from the list are removed. One row stays default.
     */
    private int replaceContacts(long leadId, List<JsonObject> rows) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject in : rows) {
            if (str(in, "Name").trim().isEmpty()) {
                throw new Failure(400, "Each contact needs a Name");
            }
            JsonObject old = db.find("leadContacts", "ContactInfoID", num(in, "ContactInfoID"));
            long id = old != null && num(old, "LeadId") == leadId ? num(old, "ContactInfoID") : 0;
            JsonObject c = obj("ContactInfoID", id, "LeadId", leadId, "Name", str(in, "Name"), "EmailID", str(in, "EmailID"),
                    "MobileNumber", str(in, "MobileNumber"),
                    "IsDefault", has(in, "IsDefault") ? bool(in, "IsDefault") : old != null && bool(old, "IsDefault"));
            kept.add(c);
        }
        int next = db.nextId("leadContacts", "ContactInfoID");
        db.table("leadContacts").removeIf(c -> num(c, "LeadId") == leadId);
        boolean hasDefault = false;
        for (JsonObject c : kept) {
            if (num(c, "ContactInfoID") == 0) {
                c.addProperty("ContactInfoID", next++);
            }
            if (bool(c, "IsDefault") && hasDefault) {
                c.addProperty("IsDefault", false);
            }
            hasDefault |= bool(c, "IsDefault");
            db.table("leadContacts").add(c);
        }
        if (!hasDefault && !kept.isEmpty()) {
            kept.get(0).addProperty("IsDefault", true);
        }
        return kept.size();
    }

    private JsonObject interestJson(JsonObject i) {
        JsonObject type = db.find("interestTypes", "InterestTypeID", num(i, "InterestTypeID"));
        JsonObject product = db.find("interestProducts", "InterestID", num(i, "ProductId"));
        return obj("LeadInterestID", num(i, "LeadInterestID"), "LeadId", num(i, "LeadId"),
                "InterestTypeID", str(i, "InterestTypeID"), "InterestType", str(type, "InterestType"),
                "InterestID", str(i, "ProductId"), "InterestName", str(product, "InterestName"),
                "ProductId", num(i, "ProductId"), "ProductName", str(product, "InterestName"));
    }

    /** Same rule as contacts: the list sent is the lead's whole interest list. */
    private int replaceInterests(long leadId, List<JsonObject> rows) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject in : rows) {
            long product = num(in, "ProductId") != 0 ? num(in, "ProductId") : num(in, "InterestID");
            JsonObject p = db.find("interestProducts", "InterestID", product);
            if (p == null) {
                throw new Failure(400, "Unknown interested product " + product);
            }
            JsonObject old = db.find("leadInterests", "LeadInterestID", num(in, "LeadInterestID"));
            long id = old != null && num(old, "LeadId") == leadId ? num(old, "LeadInterestID") : 0;
            kept.add(obj("LeadInterestID", id, "LeadId", leadId, "InterestTypeID", num(p, "InterestTypeID"), "ProductId", product));
        }
        int next = db.nextId("leadInterests", "LeadInterestID");
        db.table("leadInterests").removeIf(i -> num(i, "LeadId") == leadId);
        for (JsonObject i : kept) {
            if (num(i, "LeadInterestID") == 0) {
                i.addProperty("LeadInterestID", next++);
            }
            db.table("leadInterests").add(i);
        }
        return kept.size();
    }

    private JsonArray notesWhere(String key, long value) {
        JsonArray out = new JsonArray();
        for (JsonObject n : db.table("leadNotes")) {
            if (num(n, key) == value) {
                out.add(obj("NoteID", num(n, "NoteID"), "LeadID", num(n, "LeadID"), "Title", str(n, "Title"),
                        "Description", str(n, "Description"), "UserID", str(n, "UserID"),
                        "CreatedOn", showDateTime(str(n, "CreatedOn"))));
            }
        }
        return out;
    }

    private JsonArray audiosWhere(String key, long value) {
        JsonArray out = new JsonArray();
        for (JsonObject a : db.table("leadAudios")) {
            if (num(a, key) == value) {
                out.add(obj("LeadAudioID", num(a, "LeadAudioID"), "LeadID", num(a, "LeadID"), "FileName", str(a, "FileName"),
                        "UserID", str(a, "UserID"), "CreatedOn", showDateTime(str(a, "CreatedOn"))));
            }
        }
        return out;
    }

    /** The number of routes, for a start-up check. */
    int routeCount() {
        return routes.size();
    }
}
