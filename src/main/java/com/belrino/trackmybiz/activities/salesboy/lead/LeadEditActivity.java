/*
 * Runs a lead edit form in three stages. load_lead fetches the lead by id and fills both the
 * fields and mLead. Picker screens send their choices back as events, and each handler updates
 * mLead and the matching field. save then copies the typed text into mLead and posts it. mLead is
 * the state all of these share, which is why onClick and save return while it is null. The
 * activity stays registered on EventBus from onCreate to onDestroy, so choices arrive while it
 * sits behind a picker.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadBusinessActivityEventDrop;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadCustomerDropEvent;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadEventDropHandler;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadNatureOfBusDropEvent;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadTypeDropActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadFragment;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadBusinessActivityModel;
import com.belrino.trackmybiz.model.leadbeans.LeadCustomerModel;
import com.belrino.trackmybiz.model.leadbeans.LeadNatureBusinessModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSourceModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSubmitModel;
import com.belrino.trackmybiz.model.leadbeans.LeadTypeModel;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the current lead ("CurrentLeadID"): title, organisation, client type and customer as the
 * new-lead form has them, plus lead source, lead type, nature of business and business activity.
 * The pickers post their choice on EventBus. Save sends the whole lead to SaveLeads with its id and
 * reopens the details, which reload it. Contacts and interests keep their own screens.
 */
public class LeadEditActivity extends AppCompatActivity implements View.OnClickListener {

    private TextInputEditText mTitle, mOrganisation, mClientType, mCustomer, mSource, mType, mNatureOfBusiness, mBusinessActivity;
    private TextInputLayout mTitleLayout, mOrganisationLayout, mCustomerLayout;
    /**
     * The lead as loaded, in the shape SaveLeads takes; the pickers write their ids into it. Null
     * until the lead has loaded, and the pickers and save wait for it.
     */
    private LeadSubmitModel mLead;
    /**
     * Read once from preferences, 0 when CurrentLeadID is missing. It is both the id fetched and
     * the id written back on save.
     */
    private int LeadID;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_edit);
        // Registered before any picker can open, so a choice posted while this screen is in the
        // background still reaches it.
        EventBus.getDefault().register(this);
        LeadID = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), MODE_PRIVATE).getInt("CurrentLeadID", 0);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        mTitle = (TextInputEditText) findViewById(R.id.lead_edit_title);
        mOrganisation = (TextInputEditText) findViewById(R.id.lead_edit_organisation);
        mClientType = (TextInputEditText) findViewById(R.id.lead_edit_client_type);
        mCustomer = (TextInputEditText) findViewById(R.id.lead_edit_customer);
        mSource = (TextInputEditText) findViewById(R.id.lead_edit_source);
        mType = (TextInputEditText) findViewById(R.id.lead_edit_type);
        mNatureOfBusiness = (TextInputEditText) findViewById(R.id.lead_edit_nature_of_business);
        mBusinessActivity = (TextInputEditText) findViewById(R.id.lead_edit_business_activity);
        mTitleLayout = (TextInputLayout) findViewById(R.id.txtinputlay_lead_edit_title);
        mOrganisationLayout = (TextInputLayout) findViewById(R.id.txtinputlay_lead_edit_organisation);
        mCustomerLayout = (TextInputLayout) findViewById(R.id.txtinputlay_lead_edit_customer);
        // All six picker fields share this activity's onClick, which tells them apart by identity.
        for (View picker : new View[]{mClientType, mCustomer, mSource, mType, mNatureOfBusiness, mBusinessActivity}) {
            picker.setOnClickListener(this);
        }
        findViewById(R.id.btn_lead_edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        load_lead();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void load_lead() {
        TMyBizHelper.showProgress(this);
        apiInterface.getMyLeadsByLeadID(LeadID).enqueue(new Callback<List<MyLeadsModel>>() {
            @Override
            public void onResponse(Call<List<MyLeadsModel>> call, Response<List<MyLeadsModel>> response) {
                TMyBizHelper.hideProgress();
                // Only the first element is used. An empty or missing body leaves mLead null, so
                // the pickers and save stay inert.
                if (response.body() != null && response.body().size() > 0) {
                    MyLeadsModel lead = response.body().get(0);
                    // Contacts and interests are saved by their own screens, not sent again here.
                    lead.setLeadContactList(null);
                    lead.setLeadInterestList(null);
                    // Both beans use the same keys, so every field this form does not show is
                    // sent back as loaded.
                    Gson gson = new Gson();
                    // The lists nulled above are left out of the JSON by a default Gson, so they
                    // also stay null in mLead.
                    mLead = gson.fromJson(gson.toJson(lead), LeadSubmitModel.class);

                    mTitle.setText(lead.getLeadTitle());
                    mOrganisation.setText(lead.getOrganizationName());
                    // Maps the category to its label by position. Its string form is found in
                    // leadcategoryid_array, and the same index is read from leadcategory_array, so
                    // the two arrays must stay aligned. For example, a category at index 2 of the
                    // id array shows the third label, while an unknown one gives -1 and an empty
                    // field.
                    int category = Arrays.asList(getResources().getStringArray(R.array.leadcategoryid_array)).indexOf(String.valueOf(lead.getLeadCategory()));
                    mClientType.setText(category < 0 ? "" : getResources().getStringArray(R.array.leadcategory_array)[category]);
                    mCustomer.setText(text(lead.getPartyName()));
                    mSource.setText(text(lead.getLeadSource()));
                    mType.setText(text(lead.getLeadType()));
                    mNatureOfBusiness.setText(text(lead.getNatureOfBusiness()));
                    mBusinessActivity.setText(text(lead.getActivityName()));
                    // Runs after mLead is set, because it reads mLead's category and may clear its
                    // party.
                    show_customer();
                } else {
                    Toast.makeText(LeadEditActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<MyLeadsModel>> call, Throwable t) {
                TMyBizHelper.hideProgress();
                show_failure(t);
            }
        });
    }

    private static String text(Object value) {
        // Takes any value, so numbers and strings both become field text, and null becomes an
        // empty field.
        return value == null ? "" : value.toString();
    }

    /**
     * As in the new-lead form, client type 0 (a new client) has no customer.
     */
    private void show_customer() {
        // A null category is treated like 0. Clearing the text and setting party id 0 stops a
        // customer chosen earlier from being saved with a new-client lead.
        if (mLead.getLeadCategory() == null || mLead.getLeadCategory() == 0) {
            mCustomerLayout.setVisibility(View.GONE);
            mCustomer.setText("");
            mLead.setPartyId(0);
        } else {
            mCustomerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the picker of the tapped field; lead source and lead type share one picker.
     */
    @Override
    public void onClick(View v) {
        // Until the load succeeds there is no mLead for the event handlers to write into, so no
        // picker opens.
        if (mLead == null) {
            return;
        }
        Intent intent;
        if (v == mClientType) {
            intent = new Intent(this, LeadTypeDropActivity.class);
        } else if (v == mCustomer) {
            intent = new Intent(this, LeadCustomerDropEvent.class);
        } else if (v == mNatureOfBusiness) {
            intent = new Intent(this, LeadNatureOfBusDropEvent.class);
        } else if (v == mBusinessActivity) {
            intent = new Intent(this, LeadBusinessActivityEventDrop.class);
            // Without a nature of business the picker gets "" and says so (null would crash it).
            intent.putExtra("nature_of_business", mLead.getBusinessID() == null ? "" : mLead.getBusinessID().toString());
        } else {
            // Among the registered views only mSource and mType reach this branch; the "from"
            // extra tells the shared picker which list to show.
            intent = new Intent(this, LeadEventDropHandler.class);
            intent.putExtra("from", getString(v == mSource ? R.string.from_leadsource : R.string.from_leadtype));
        }
        startActivity(intent);
    }

    @Subscribe
    public void onEvent(LeadTypeModel model) {
        mClientType.setText(model.getLeadTypeName());
        // Changing the client type runs show_customer again, so switching to 0 also drops the
        // chosen customer.
        mLead.setLeadCategory(Integer.valueOf(model.getLeadTypeID()));
        show_customer();
    }

    @Subscribe
    public void onEvent(LeadCustomerModel model) {
        mCustomer.setText(model.getPartyCodeName());
        // Id and name both go into mLead, and save sends the whole object, so the name shown here
        // is the name sent.
        mLead.setPartyId(Integer.valueOf(model.getPartyID()));
        mLead.setPartyName(model.getPartyCodeName());
    }

    /**
     * lead_method 1 is a lead source, anything else a lead type (see LeadEventDropHandler).
     */
    @Subscribe
    public void onEvent(LeadSourceModel model) {
        if (model.getLead_method() == 1) {
            mSource.setText(model.getLeadSource());
            mLead.setLeadSourceID(Integer.valueOf(model.getLeadSourceID()));
            mLead.setLeadSource(model.getLeadSource());
        } else {
            mType.setText(model.getLeadSource());
            // Both branches read getLeadSource and getLeadSourceID, because the shared picker
            // returns one model for both lists.
            mLead.setLeadTypeID(Integer.valueOf(model.getLeadSourceID()));
            mLead.setLeadType(model.getLeadSource());
        }
    }

    /**
     * A new nature of business clears the business activity, which belongs to the old one.
     */
    @Subscribe
    public void onEvent(LeadNatureBusinessModel model) {
        mNatureOfBusiness.setText(model.getNatureOfBusiness());
        mLead.setBusinessID(Integer.valueOf(model.getBusinessID()));
        mLead.setNatureOfBusiness(model.getNatureOfBusiness());
        mBusinessActivity.setText("");
        // Id 0 and a null name leave the lead without an activity until a new one is picked.
        // onClick then passes the new business id to the activity picker.
        mLead.setBusinessActivityID(0);
        mLead.setActivityName(null);
    }

    @Subscribe
    public void onEvent(LeadBusinessActivityModel model) {
        mBusinessActivity.setText(model.getActivityName());
        mLead.setBusinessActivityID(Integer.valueOf(model.getBusinessActivityID()));
        mLead.setActivityName(model.getActivityName());
    }

    /**
     * Title and organisation must not be empty, as in the new-lead form; an error sends nothing.
     */
    private void save() {
        // Old errors are cleared first, so a field fixed since the last try no longer shows one.
        mTitleLayout.setError("");
        mOrganisationLayout.setError("");
        // Checked after the errors are cleared: a save tapped before the load finishes does
        // nothing.
        if (mLead == null) {
            return;
        }
        if (mTitle.getText().toString().trim().equals("")) {
            mTitleLayout.setError("Enter Lead Title");
            return;
        }
        if (mOrganisation.getText().toString().trim().equals("")) {
            mOrganisationLayout.setError("Enter Organisation Name");
            return;
        }
        // The id from preferences is written into mLead whatever the load returned, and the typed
        // text is stored trimmed.
        mLead.setLeadId(LeadID);
        mLead.setLeadTitle(mTitle.getText().toString().trim());
        mLead.setOrganizationName(mOrganisation.getText().toString().trim());
        mLead.setAuthenticationToken(getString(R.string.authentication_name));
        TMyBizHelper.showProgress(this);
        apiInterface.saveLead(mLead).enqueue(new Callback<TmyBizResponseModel>() {
            @Override
            public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                TMyBizHelper.hideProgress();
                // A null body, as Retrofit gives for a non-2xx status, or a non-null exception
                // message both count as failure.
                if (response.body() != null && response.body().getExceptionMessage() == null) {
                    Toast.makeText(LeadEditActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    // The lead list is reloaded only when newInstance yields a fragment that is
                    // currently added.
                    if (LeadFragment.newInstance() != null && LeadFragment.newInstance().isAdded()) {
                        LeadFragment.newInstance().justReload();
                    }
                    // Opened without extras, the details screen loads the lead afresh.
                    Intent intent = new Intent(LeadEditActivity.this, LeadDetailsActivity.class);
                    // CLEAR_TOP finishes the activities above an existing LeadDetailsActivity in
                    // the task, so Back does not return to an older details screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LeadEditActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                TMyBizHelper.hideProgress();
                show_failure(t);
            }
        });
    }

    private void show_failure(Throwable t) {
        // Only a failure whose cause is a SocketTimeoutException shows the no-internet message.
        // Every other failure shows the generic error, including a timeout passed directly as t.
        if (t.getCause() instanceof SocketTimeoutException) {
            Toast.makeText(this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
        }
    }
}
