/*
 * Makes and reads the leads the lead tests work on, straight through the API with one fixed user
 * code, employee id and token, and opens a lead's details screen with the extras the lead list
 * gives it. newLead builds the save body as a JsonObject so that caller-supplied members are
 * merged in after the fixed ones, and details reads the lead back first so its extras match what
 * the server holds.
 */
package com.belrino.trackmybiz;

import android.content.Intent;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.belrino.trackmybiz.AppTestSupport.api;

/**
 * What the lead tests share: their own leads, made and read straight on the backend replacement,
 * and a lead's details screen opened as the lead list opens it.
 */
final class LeadTestData {

    /**
     * The user code, employee id and token every request here is sent with; details signs in as
     * the same pair.
     */
    static final String USER_ID = "USR-1001";
    static final int EMP_ID = 101;
    static final String TOKEN = "tmybiz-field-token";

    private LeadTestData() {
    }

    /**
     * A new lead of anna's, of the organization title + " Ltd", with the extra JSON members fields
     * ("" for none; e.g. "\"City\":\"Kochi\"", which may also replace the organization) and the given
     * contacts (name, e-mail, mobile), the first default; returns its id.
     */
    static int newLead(String title, String fields, String[]... contacts) throws Exception {
        // The contacts become LeadContactList, each three-element array read as name, e-mail and
        // mobile.
        JsonArray list = new JsonArray();
        for (String[] contact : contacts) {
            JsonObject c = new JsonObject();
            c.addProperty("Name", contact[0]);
            c.addProperty("EmailID", contact[1]);
            c.addProperty("MobileNumber", contact[2]);
            // The list is still empty only for the first contact, so exactly that one is default;
            // with no contacts none is.
            c.addProperty("IsDefault", list.size() == 0);
            list.add(c);
        }
        JsonObject lead = new JsonObject();
        lead.addProperty("LeadId", 0);
        lead.addProperty("LeadTitle", title);
        lead.addProperty("OrganizationName", title + " Ltd");
        lead.addProperty("LeadCategory", 0);
        lead.addProperty("CreatedBy", USER_ID);
        lead.addProperty("AssignedTo", EMP_ID);
        lead.addProperty("AuthenticationToken", TOKEN);
        // The caller's members are wrapped in braces and parsed, so "" becomes {} and adds
        // nothing; added after the fixed members, a same-named one such as OrganizationName takes
        // their place.
        for (Map.Entry<String, JsonElement> field : new JsonParser().parse("{" + fields + "}").getAsJsonObject().entrySet()) {
            lead.add(field.getKey(), field.getValue());
        }
        lead.add("LeadContactList", list);
        // ReturnID in the answer is the saved lead's id.
        return api("POST", "Lead/SaveLeads", lead.toString()).getAsJsonObject().get("ReturnID").getAsInt();
    }

    /**
     * Sends the products as the lead's interests, one object per id; no ids send an empty list.
     */
    static void interests(int leadId, int... productIds) throws Exception {
        JsonArray list = new JsonArray();
        for (int productId : productIds) {
            JsonObject i = new JsonObject();
            i.addProperty("ProductId", productId);
            list.add(i);
        }
        JsonObject body = new JsonObject();
        body.addProperty("LeadId", leadId);
        body.addProperty("AuthenticationToken", TOKEN);
        body.add("LeadInterestList", list);
        api("POST", "Lead/InsertLeadInterest", body.toString());
    }

    /**
     * A fixed description and creator go with every status change.
     */
    static void setStatus(int leadId, int statusId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("LeadId", leadId);
        body.addProperty("LeadStatusID", statusId);
        body.addProperty("Description", "set by the test");
        body.addProperty("CreatedBy", USER_ID);
        body.addProperty("AuthenticationToken", TOKEN);
        api("POST", "Lead/UpdateLeadStatus", body.toString());
    }

    /** The lead as GetLeadDetailsByID answers it. */
    static JsonObject lead(int leadId) throws Exception {
        return api("GET", "Lead/GetLeadDetailsByID?LeadID=" + leadId, null).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** The lead's details screen, opened for the signed-in anna with the extras a row of the lead list gives it. */
    static LeadDetailsActivity details(int leadId) throws Exception {
        // Signs in before the screen is built, so each call leaves this user signed in whatever an
        // earlier test did.
        AppTestSupport.signIn(USER_ID, EMP_ID);
        JsonObject lead = lead(leadId);
        // The name, e-mail and mobile extras come from the lead as the server answers it.
        Intent intent = new Intent(AppTestSupport.context(), LeadDetailsActivity.class)
                .putExtra("LeadID", leadId)
                .putExtra("LeadName", lead.get("LeadTitle").getAsString())
                .putExtra("LeadEmail", lead.get("EmailID").getAsString())
                .putExtra("LeadMob", lead.get("MobileNumber").getAsString());
        return Robolectric.buildActivity(LeadDetailsActivity.class, intent).setup().get();
    }

    /** The titles of the user's leads as GetLeadsByUserID answers them. */
    static List<String> titles(String userId) throws Exception {
        List<String> out = new ArrayList<>();
        // Titles in the order the server lists them.
        for (JsonElement e : api("GET", "Lead/GetLeadsByUserID?UserID=" + userId, null).getAsJsonArray()) {
            out.add(e.getAsJsonObject().get("LeadTitle").getAsString());
        }
        return out;
    }
}
