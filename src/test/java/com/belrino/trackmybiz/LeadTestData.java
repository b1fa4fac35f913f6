package com.belrino.trackmybiz;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * What the lead tests share: their own leads, made and read straight on the backend replacement,
 * and the texts of a list's rows.
 */
final class LeadTestData {

    static final String USER_ID = "USR-1001";
    static final int EMP_ID = 101;
    static final String TOKEN = "tmybiz-field-token";

    private LeadTestData() {
    }

    /** A new lead of anna's with the given contacts (name, e-mail, mobile), the first default; returns its id. */
    static int newLead(String title, String[]... contacts) throws Exception {
        JsonArray list = new JsonArray();
        for (String[] contact : contacts) {
            JsonObject c = new JsonObject();
            c.addProperty("Name", contact[0]);
            c.addProperty("EmailID", contact[1]);
            c.addProperty("MobileNumber", contact[2]);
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
        lead.add("LeadContactList", list);
        return post("Lead/SaveLeads", lead).getAsJsonObject().get("ReturnID").getAsInt();
    }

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
        post("Lead/InsertLeadInterest", body);
    }

    static void setStatus(int leadId, int statusId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("LeadId", leadId);
        body.addProperty("LeadStatusID", statusId);
        body.addProperty("Description", "set by the test");
        body.addProperty("CreatedBy", USER_ID);
        body.addProperty("AuthenticationToken", TOKEN);
        post("Lead/UpdateLeadStatus", body);
    }

    /** The lead as GetLeadDetailsByID answers it. */
    static JsonObject lead(int leadId) throws Exception {
        return get("Lead/GetLeadDetailsByID?LeadID=" + leadId).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** The lead's details screen, opened with the extras a row of the lead list gives it. */
    static LeadDetailsActivity details(int leadId) throws Exception {
        JsonObject lead = lead(leadId);
        Intent intent = new Intent(AppTestSupport.context(), LeadDetailsActivity.class)
                .putExtra("LeadID", leadId)
                .putExtra("LeadName", lead.get("LeadTitle").getAsString())
                .putExtra("LeadEmail", lead.get("EmailID").getAsString())
                .putExtra("LeadMob", lead.get("MobileNumber").getAsString());
        return Robolectric.buildActivity(LeadDetailsActivity.class, intent).setup().get();
    }

    /** The page of the given class among the activity's fragments (the details tabs). */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The titles of the user's leads as GetLeadsByUserID answers them. */
    static List<String> titles(String userId) throws Exception {
        List<String> out = new ArrayList<>();
        for (com.google.gson.JsonElement e : get("Lead/GetLeadsByUserID?UserID=" + userId).getAsJsonArray()) {
            out.add(e.getAsJsonObject().get("LeadTitle").getAsString());
        }
        return out;
    }

    /** The text of the view textId in every row of the list, each row bound afresh. */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return out;
    }

    /** The row of the list at position, laid out in the list so that its clicks know their position. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppTestSupport.waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Taps the row of a picker list whose text textId is text, once the list holds it. */
    static void pick(RecyclerView list, int textId, String text) throws Exception {
        AppTestSupport.waitUntil(text + " in the picker", () -> rows(list, textId).contains(text));
        row(list, rows(list, textId).indexOf(text)).itemView.performClick();
    }

    private static com.google.gson.JsonElement get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/api/" + path).openConnection();
        return read(c);
    }

    private static com.google.gson.JsonElement post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/api/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static com.google.gson.JsonElement read(HttpURLConnection c) throws Exception {
        if (c.getResponseCode() / 100 != 2) {
            throw new AssertionError(c.getURL() + " answered " + c.getResponseCode());
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.hasNext() ? s.next() : "");
        }
    }
}
