package com.belrino.trackmybiz;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the lead notes/tasks/edit/map tests share: a lead of their own, made and read straight on the
 * backend replacement, and the lead's details screen opened as the lead list opens it.
 */
final class LeadNotesSupport {

    static final String TOKEN = "tmybiz-field-token";

    private LeadNotesSupport() {
    }

    /** The body the backend answers to a call of http://server.example/api/{route}. */
    static JsonElement api(String method, String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example/api/" + route).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new JsonParser().parse(new String(read(in), StandardCharsets.UTF_8));
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    /** A new lead of the test user (anna), with the extra JSON fields given (e.g. "\"City\":\"Kochi\""). */
    static int newLead(String title, String fields) throws Exception {
        JsonObject answer = api("POST", "Lead/SaveLeads", "{\"LeadId\":0,\"LeadTitle\":\"" + title
                + "\",\"OrganizationName\":\"Test Org\",\"LeadCategory\":0,\"CreatedBy\":\"USR-1001\",\"AuthenticationToken\":\""
                + TOKEN + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}").getAsJsonObject();
        return answer.get("ReturnID").getAsInt();
    }

    static JsonObject lead(int leadId) throws Exception {
        return api("GET", "Lead/GetLeadDetailsByID?LeadID=" + leadId, null).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** The lead's details screen, started as the lead list (MyLeadAdapter) starts it, for the signed-in test user. */
    static LeadDetailsActivity openLead(int leadId, String title) {
        AppTestSupport.signIn("USR-1001", 101);
        Intent intent = new Intent(AppTestSupport.context(), LeadDetailsActivity.class);
        intent.putExtra("LeadID", Integer.valueOf(leadId));
        intent.putExtra("LeadName", title);
        intent.putExtra("LeadEmail", "");
        intent.putExtra("LeadMob", "");
        return Robolectric.buildActivity(LeadDetailsActivity.class, intent).setup().get();
    }

    /** Taps the row of a picker list (single_row_leadstatus / single_row_lead_task_codefinder) named so. */
    static void pick(RecyclerView list, String name) throws Exception {
        AppTestSupport.waitUntil("'" + name + "' in the list", () -> rows(list, R.id.tv_lead_name).contains(name));
        int at = rows(list, R.id.tv_lead_name).indexOf(name);
        list.scrollToPosition(at);
        AppTestSupport.waitUntil("its row", () -> list.findViewHolderForAdapterPosition(at) != null);
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.linear_leadrow).performClick();
    }

    /** The text of the given view in every row of a list, bound by the list's own adapter. */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
