/*
 * Shows a form for creating a sales lead with a client type, title, organisation, an optional
 * customer and one contact, and saves it through the Retrofit API. Clicks on the type and customer
 * fields start separate activities. The @Subscribe handlers take models posted on the default
 * EventBus and copy each display name into its field and each ID into a selection string that
 * defaults to "00". Submitting validates the form and then saves the lead. On success the returned
 * lead ID is stamped on the contact, and a second call inserts the contacts. After that the form
 * is reset, the ID is stored in shared preferences and the interest screen is opened.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.adapter.LocalContactAdapter;
import com.belrino.trackmybiz.adapter.LocalInterestAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadCustomerDropEvent;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadTypeDropActivity;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadFragment;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadBusinessActivityModel;
import com.belrino.trackmybiz.model.leadbeans.LeadContactList;
import com.belrino.trackmybiz.model.leadbeans.LeadCustomerModel;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestInModel;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestTypeModel;
import com.belrino.trackmybiz.model.leadbeans.LeadNatureBusinessModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSourceModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSubmitModel;
import com.belrino.trackmybiz.model.leadbeans.LeadTypeModel;
import com.belrino.trackmybiz.model.leadbeans.LocalInterestModel;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the connectivity listener so onNetworkConnectionChanged is called once onResume
 * registers this activity with the application.
 */
public class LeadFragmentHome extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    private TextInputEditText mleadTypeEditText,mleadTypeEditTextNew,mleadSourceEditText,mleadBusinessActivityEditText;
    private TextInputEditText mleadTitleEditText,mleadOrganisationNameEditText;
    private TextInputEditText mleadContactNameEditText,mleadContactEmailEditText,mleadContactNumberEditText;
    private TextInputEditText mleadCustomerEditText,mleadNatureOfBusinessEditText;
    private TextInputEditText mleadInterestTypeEditText,mleadInterestInEditText;
    private TextInputLayout txtinputlay_leadtitle,txtinputlay_lead_contactName,
            txtinputlay_lead_contactEmail,txtinputlay_lead_contactNo,txtinputlay_lead_organisation;
    private TextInputLayout txtinputlay_leadtype_txtlayout;

    private FloatingActionButton mbtnAddContact;
    private Button  mbtnAddInterest;
    /**
     * Each selection string holds a picked ID as text. "00" means nothing is picked. At submit
     * each one goes through Integer.parseInt, so "00" is sent as 0 and every value must be numeric
     * text.
     */
    private String mselectedLeadCategory = "00";
    private String mselectedLeadSourceID = "00";
    private String mselectedLeadTypeID = "00";
    private String mselectedCustomerID = "00";
    private String mselectedBusinessID = "00";
    private String mselectedBusActivityID = "00";
    private String mselectedInterestTypeID = "00";
    private String mselectedInterestInID = "00";

    private Button mbtnLeadSubmit;
    private View rootView;

    /**
     * Sent as the lead's interest list in submitValues.
     */
    private ArrayList<LocalInterestModel> mInterestList;
    private RecyclerView minterestRecyclerView;
    private LocalInterestAdapter madapterInterest;
    /**
     * Static, so this field is shared by every instance of the activity rather than owned by one.
     */
    private static ArrayList<LocalInterestModel> mlocalInterest;
    private SharedPreferences.Editor meditor;
    private Spinner mspinner_leadCategory;
    private ProgressBar mProgressBar;
    /**
     * Not read by any of the methods here.
     */
    private Boolean income_spinner_select_status = false;


    /**
     * Static and shared across instances. onCreate replaces it with a new list. VALID clears it
     * before adding, so it holds at most the one contact built from the form.
     */
    private static ArrayList<LeadContactList> mlocalContactlist;
    private RecyclerView mcontactRecyclerView;
    private LocalContactAdapter madapter;
    private List<String> leadCategoryNameList;
    private List<String> leadCategoryIdList;
    /**
     * Reset to 0 in onCreate. While it is 0, the contact built in VALID is flagged as the default
     * contact.
     */
    private int count = 0;

    private ImageView appointment_Date, appointment_Time;
    private TextView txtAppointmentDate,txtAppointmentTime;
    private DatePickerDialog.OnDateSetListener date;
    /**
     * Read from shared preferences under the userIDValue key, with "" if the key is absent. It is
     * sent as the lead's createdBy value.
     */
    private String userEncryKey;
    /**
     * Filled at submit time from the empIDValue preference, with 0 if absent, and sent as
     * assignedTo.
     */
    private int employee_id = 0;
    private SharedPreferences mSharedPreferences;
    private ApiInterface apiInterface;
    private Calendar myCalendar ;


    @Override

    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or those lookups find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lead);
        // Registers the @Subscribe methods. This pairs with unregister in onDestroy, and EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        count =0;
        // The decor view's root serves as the anchor for the offline snackbar and for hiding the
        // keyboard.
        rootView = getWindow().getDecorView().getRootView();
        // The up arrow this enables is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String sharedPrefName = this.getString(R.string.tmybiz_sharedprefname);
        SharedPreferences sharedPreferences = getSharedPreferences(sharedPrefName, MODE_PRIVATE);
        userEncryKey = sharedPreferences.getString(getString(R.string.userIDValue), "");

        // The name and ID arrays are read as parallel lists, so an entry at one index in each is
        // assumed to belong together.
        leadCategoryNameList = Arrays.asList(getResources().getStringArray(R.array.leadcategory_array));
        leadCategoryIdList = Arrays.asList(getResources().getStringArray(R.array.leadcategoryid_array));

        // A second handle on the same preferences file. Its editor later stores CurrentLeadID
        // after the contacts are inserted.
        mSharedPreferences = getApplicationContext().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        meditor=mSharedPreferences.edit();


        mProgressBar = (ProgressBar) findViewById(R.id.lead_progress_bar);
        // Kept hidden until a submit request starts.
        mProgressBar.setVisibility(View.GONE);
        txtinputlay_leadtype_txtlayout = (TextInputLayout) findViewById(R.id.txtinputlay_leadtype_txtlayout);

        mleadTypeEditTextNew = (TextInputEditText) findViewById(R.id.saleboyhome_lead_type_edittext_new);
        // The chosen lead type does not come back as an activity result. It arrives through
        // OnEvent(LeadTypeModel).
        mleadTypeEditTextNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeadFragmentHome.this,LeadTypeDropActivity.class);
                startActivity(intent);
            }
        });

        mleadTitleEditText  = (TextInputEditText)findViewById(R.id.saleboyhome_lead_title_edittext);
        txtinputlay_leadtitle = (TextInputLayout)findViewById(R.id.txtinputlay_leadtitle);

        mleadCustomerEditText =(TextInputEditText)findViewById(R.id.saleboyhome_lead_customer_edittext);
        // Hidden until a lead type other than "0" or "00" arrives. The pick itself arrives through
        // OnEvent(LeadCustomerModel).
        mleadCustomerEditText.setVisibility(View.GONE);
        mleadCustomerEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeadFragmentHome.this,LeadCustomerDropEvent.class);
                startActivity(intent);
            }
        });

        mleadOrganisationNameEditText = (TextInputEditText)findViewById(R.id.saleboyhome_lead_organisation_edittext);
        txtinputlay_lead_organisation = (TextInputLayout) findViewById(R.id.txtinputlay_lead_organisation);

        mleadContactNameEditText =(TextInputEditText)findViewById(R.id.saleboyhome_lead_contactname_edittext);
        mleadContactEmailEditText =(TextInputEditText)findViewById(R.id.saleboyhome_lead_contactemail_edittext);
        mleadContactNumberEditText =(TextInputEditText)findViewById(R.id.saleboyhome_lead_contactnumber_edittext);
        txtinputlay_lead_contactName = (TextInputLayout)findViewById(R.id.salesboyhome_lead_contactName);
        txtinputlay_lead_contactNo  = (TextInputLayout)findViewById(R.id.salesboyhome_lead_contactNo);
        txtinputlay_lead_contactEmail = (TextInputLayout)findViewById(R.id.salesboyhome_lead_contactEmail);

        // A fresh list per creation, so contacts left by an earlier instance are dropped.
        mlocalContactlist = new ArrayList<LeadContactList>();

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, leadCategoryNameList) ; // Initializing an ArrayAdapter

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        mbtnLeadSubmit = (AppCompatButton)findViewById(R.id.btn_lead_submit);
        mbtnLeadSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All validation and both network calls run from here.
                submitValues();
            }
        });


        myCalendar = Calendar.getInstance();

    }



    /**
     * Empties only the contact text fields. The contact list keeps what VALID stored.
     */
    public void clear(){
        mleadContactNameEditText.setText("");
        mleadContactEmailEditText.setText("");
        mleadContactNumberEditText.setText("");
    }

    /**
     * Resets the form after a successful save. It leaves mselectedLeadCategory,
     * mselectedLeadSourceID and the customer field's visibility as they are.
     */
    public void clearAll(){
        mleadTitleEditText.setText("");
        mleadTypeEditTextNew.setText("");
        mselectedLeadTypeID="00";
        mleadOrganisationNameEditText.setText("");
        mselectedBusActivityID="00";
        mselectedBusinessID="00";
        mleadCustomerEditText.setText("");
        mselectedCustomerID="00";
        clear();
        // Empties the shared static list too, so a later instance starts without this contact.
        mlocalContactlist.clear();
        mselectedInterestInID ="00";
        mselectedInterestTypeID ="00";
    }

    /**
     * Clears every error left by the last attempt, so each submit shows only the errors from its
     * own checks.
     */
    public void clear_validation(){
        txtinputlay_leadtype_txtlayout.setError("");
        txtinputlay_leadtitle.setError("");
        txtinputlay_lead_organisation.setError("");
        txtinputlay_lead_contactName.setError("");
        txtinputlay_lead_contactNo.setError("");
        txtinputlay_lead_contactEmail.setError("");
    }

    /**
     * Checks the interest type, then the interest target. Only the first empty field gets the
     * "Select Value" error before the method returns false.
     */
    private boolean VALID_INTEREST(){
        Boolean isValid = true;
        if(mleadInterestTypeEditText.getText().toString().equals("")){
            mleadInterestTypeEditText.setError("Select Value");
            isValid = false;
        }else if(mleadInterestInEditText.getText().toString().equals("")){
            mleadInterestInEditText.setError("Select Value");
            isValid = false;
        }
        return isValid;
    }

    // Validates the contact fields; when valid, the contact is added to the local contact list.
    private boolean VALID(){
        // The checks run in order and stop at the first failure, so only one error shows at a
        // time. The contact is stored only when every check passes.
        Boolean isvalid = true;
        String mobileNo = mleadContactNumberEditText.getText().toString();
        if(mleadContactNameEditText.getText().toString().equals("")){
            txtinputlay_lead_contactName.setError("Enter Contact Name");
            isvalid = false;
        }else if (mleadContactEmailEditText.getText().toString().equals("")){
            txtinputlay_lead_contactEmail.setError("Enter Email");
            mleadContactEmailEditText.requestFocus();
            isvalid = false;
        }else if (mleadContactNumberEditText.getText().toString().equals("")){
            txtinputlay_lead_contactNo.setError("Enter Mobile Number");
            mleadContactNumberEditText.requestFocus();
            isvalid = false;
        }
        else if(!(mobileNo.length()<=12 && mobileNo.length()>=10)){
            txtinputlay_lead_contactNo.setError("Enter Valid Mobile Number");
            mleadContactNumberEditText.requestFocus();
            isvalid = false;

        }else if(!isValidEmail(mleadContactEmailEditText.getText().toString().trim())){
            txtinputlay_lead_contactEmail.setError("Enter Valid Email Address");
            mleadContactEmailEditText.requestFocus();
            isvalid = false;

        }
        else  {
            // The stored contact uses trimmed values, even though the length check counted
            // untrimmed text.
            LeadContactList list = new LeadContactList();
            list.setName(mleadContactNameEditText.getText().toString().trim());
            list.setEmailID(mleadContactEmailEditText.getText().toString().trim());
            list.setMobileNumber(mleadContactNumberEditText.getText().toString().trim());
            if (count==0){
                list.setDefault(true);
            }else {
                list.setDefault(false);
            }
            // The form holds one contact, so a repeated submit replaces it rather than adding it
            // again.
            mlocalContactlist.clear();
            mlocalContactlist.add(list);
            // Reached only on success, where isvalid is still true.
            return isvalid;
        }
        return isvalid;
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Subscribe
    public void onEvent(LeadSourceModel event) {
        // A lead_method of 1 fills the source field and ID. Any other value fills the lead type
        // field and mselectedLeadTypeID.
        if (event.getLead_method()==1){
            mleadSourceEditText.setText(event.getLeadSource());
            mselectedLeadSourceID = event.getLeadSourceID();
        }else {
            mleadTypeEditText.setText(event.getLeadSource());
            mselectedLeadTypeID = event.getLeadSourceID();
        }

    }

    @Subscribe
    public void OnEvent(LeadCustomerModel leadCustomerModel){
        // A null event changes nothing. Otherwise the party ID becomes the lead's partyId at
        // submit.
        if (leadCustomerModel!=null){
            mleadCustomerEditText.setText(leadCustomerModel.getPartyCodeName());
            mselectedCustomerID = leadCustomerModel.getPartyID();
        }
    }
    @Subscribe
    public void OnEvent(LeadNatureBusinessModel model){
        if (model!=null){
            mleadNatureOfBusinessEditText.setText(model.getNatureOfBusiness());
            // Picking a nature of business also clears the business activity. This stops an
            // earlier activity choice from being sent with a different business.
            mselectedBusinessID = model.getBusinessID();
            mleadBusinessActivityEditText.setText("");
            mselectedBusActivityID = "00";
        }
    }
    @Subscribe
    public void OnEvent(LeadBusinessActivityModel model){
        mleadBusinessActivityEditText.setText(model.getActivityName());
        // No null check, unlike the customer and business handlers.
        mselectedBusActivityID = model.getBusinessActivityID();
    }

    @Subscribe
    public void OnEvent(LeadInterestTypeModel model){
        mleadInterestTypeEditText.setText(model.getInterestType());
        // A new interest type clears the interest target and both field errors, so the target must
        // be picked again.
        mselectedInterestTypeID = model.getInterestTypeID();
        mleadInterestInEditText.setText("");
        mselectedInterestInID = "00";
        mleadInterestTypeEditText.setError(null);
        mleadInterestInEditText.setError(null);
    }

    @Subscribe
    public void OnEvent(LeadInterestInModel model){
        mleadInterestInEditText.setText(model.getInterestName());
        mselectedInterestInID = model.getInterestID();
    }
    @Subscribe
    public void OnEvent(LeadTypeModel model){
        mleadTypeEditTextNew.setText(model.getLeadTypeName());
        // The picked ID goes into mselectedLeadCategory, not mselectedLeadTypeID. That category is
        // what validation_full checks and what is sent as the lead category.
        mselectedLeadCategory = model.getLeadTypeID();
        // Both "0" and "00" clear and hide the customer field and drop the picked customer. Any
        // other lead type ID shows it so a customer can be picked.
        if (mselectedLeadCategory.equals("00")) {
            mleadCustomerEditText.setText("");
            mselectedCustomerID = "00";
            mleadCustomerEditText.setVisibility(View.GONE);
        }else if(mselectedLeadCategory.equals("0")){
            mleadCustomerEditText.setText("");
            mselectedCustomerID = "00";
            mleadCustomerEditText.setVisibility(View.GONE);
        }
        else {
            mleadCustomerEditText.setVisibility(View.VISIBLE);
        }
    }

    public void submitValues(){
        // The errors are cleared first. Because of the && short-circuit, VALID runs only when the
        // main fields pass, and VALID is also what stores the contact.
        clear_validation();
        if (validation_full() && VALID()){
            // When offline, no request is made. The keyboard is hidden and a snackbar is shown
            // instead.
            if (ConnectivityReceiver.isConnected()){
                mProgressBar.setVisibility(View.VISIBLE);
                // The submit button stays disabled while a request is in flight. It is enabled
                // again, and the progress bar hidden, when either call ends.
                mbtnLeadSubmit.setEnabled(false);
                // Read fresh on each submit rather than once in onCreate.
                employee_id = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE).getInt(getString(R.string.empIDValue), 0);
                LeadSubmitModel model = new LeadSubmitModel();


                model.setOrganizationName(mleadOrganisationNameEditText.getText().toString().trim());
                // With category "3" and nothing else picked, the lead is sent with category 3 and
                // with source, type, party, business and activity IDs of 0.
                model.setLeadCategory(Integer.parseInt(mselectedLeadCategory));
                model.setLeadTitle(mleadTitleEditText.getText().toString());
                // Fields that this form has no input for are sent as fixed numbers or empty
                // strings.
                model.setLeadNo("one");
                model.setLeadNoValue(0);
                model.setLeadSourceID(Integer.parseInt(mselectedLeadSourceID));
                model.setLeadTypeID(Integer.parseInt(mselectedLeadTypeID));

                model.setLeadStatusID(0);
                model.setCountryID(0);
                model.setPartyId(Integer.parseInt(mselectedCustomerID));
                model.setAssignedTo(employee_id);
                model.setWebsite("");
                model.setBusinessID(Integer.parseInt(mselectedBusinessID));
                model.setBusinessActivityID(Integer.parseInt(mselectedBusActivityID));
                model.setStateID(0);
                model.setCity("");
                model.setAddress("");
                model.setPinCode("");
                model.setDescription("");
                model.setCustomerRequirement("");
                model.setRefenrenceName("");
                model.setReferenceMail("");
                model.setDateOfAppointment("");
                model.setAppointmentTime("");
                model.setCreatedBy(userEncryKey);
                // Holds the single contact that VALID just stored.
                model.setLeadContactList(mlocalContactlist);
                model.setLeadId(0);
                model.setIsActive(true);
                model.setAuthenticationToken(getString(R.string.authentication_name));
                model.setLeadInterestList(mInterestList);

                // Kept in a field so the nested callback can reuse it for the contact insert.
                apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
                // enqueue runs the request off the main thread. Retrofit on Android delivers the
                // callbacks on the main thread, so they can touch views directly.
                apiInterface.saveLead(model).enqueue(new Callback<TmyBizResponseModel>() {
                    @Override
                    public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {

                        // The contact insert is attempted only when the first response has a body.
                        // Otherwise the form is handed back with the generic error.
                        if (response.body() != null) {
                            TmyBizResponseModel responseModel = response.body();

                            // A null exception message counts as success, and the return ID is
                            // taken as the new lead's ID.
                            if (responseModel.getExceptionMessage() == null) {
                                int leadId = responseModel.getReturnID();

                                LeadSubmitModel leadSubmitModel= new LeadSubmitModel();
                                leadSubmitModel.setLeadId(leadId);
                                leadSubmitModel.setAuthenticationToken(getString(R.string.authentication_name));

                                // Copies the new lead ID onto each contact before the second call.
                                // With a returned ID of 57, the one stored contact is sent with
                                // leadId 57.
                                for (int i =0;i<mlocalContactlist.size();i++){
                                    LeadContactList contactList = mlocalContactlist.get(i);
                                    contactList.setLeadId(leadId);
                                    mlocalContactlist.set(i,contactList);
                                }
                                leadSubmitModel.setLeadContactList(mlocalContactlist);
                                // Only the lead ID and the contacts are sent. The callback
                                // captures leadId for storing it later.
                                apiInterface.InsertLeadContact(leadSubmitModel).enqueue(new Callback<TmyBizResponseModel>() {
                                    @Override
                                    public void onResponse(final Call<TmyBizResponseModel> call1, final Response<TmyBizResponseModel> response1) {
                                        // The body may be null. Then no message is shown, but the
                                        // form is still reset and the screen still moves on.
                                        TmyBizResponseModel responseModel = response1.body();
                                        if (responseModel!= null) {
                                            Toast.makeText(LeadFragmentHome.this, "" + responseModel.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        clear();
                                        clearAll();
                                        mProgressBar.setVisibility(View.GONE);
                                        mbtnLeadSubmit.setEnabled(true);
                                        // Triggers justReload on a new LeadFragment before this
                                        // screen closes.
                                        LeadFragment.newInstance().justReload();
                                        // finish() only schedules the close, so the lines below
                                        // still run and still start the next activity.
                                        finish();
                                        meditor.putInt("CurrentLeadID",leadId);
                                        // commit() writes the lead ID synchronously, so it is
                                        // saved before the interest screen is started.
                                        meditor.commit();
                                        Intent intent1 = new Intent(getApplicationContext(),LeadInterestAddMoreActivity.class);
                                        startActivity(intent1);
                                    }

                                    @Override
                                    public void onFailure(Call<TmyBizResponseModel> call1, Throwable t) {
                                        // At this point the lead was already saved by the first
                                        // call, but its contacts were not. The form keeps its
                                        // values and the button comes back.
                                        mProgressBar.setVisibility(View.GONE);
                                        mbtnLeadSubmit.setEnabled(true);
                                        // A timeout found as the throwable's cause shows the
                                        // no-internet message. Every other failure shows the
                                        // generic error.
                                        if (t.getCause() instanceof SocketTimeoutException) {
                                            Toast.makeText(LeadFragmentHome.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(LeadFragmentHome.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                // The server answered but reported an exception, so no contact
                                // insert is attempted.
                                mProgressBar.setVisibility(View.GONE);
                                mbtnLeadSubmit.setEnabled(true);
                                Toast.makeText(LeadFragmentHome.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mProgressBar.setVisibility(View.GONE);
                            mbtnLeadSubmit.setEnabled(true);
                            Toast.makeText(LeadFragmentHome.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                        // Logs the throwable as text before choosing which message to show.
                        Log.wtf("hhhh", ""+t);
                        if (t.getCause() instanceof SocketTimeoutException) {
                            Toast.makeText(LeadFragmentHome.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LeadFragmentHome.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                        }
                        // This resets the UI the same way as the error branches in onResponse, so
                        // another submit is possible.
                        mProgressBar.setVisibility(View.GONE);
                        mbtnLeadSubmit.setEnabled(true);
                    }
                });
            }
            else {
                TMyBizHelper.hideKeyBoard(rootView);
                TMyBizHelper.Snackbar(LeadFragmentHome.this, rootView, getString(R.string.noInternet), R.color.colorOrangeLight, R.color.white);
            }
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves the same as the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the client type, then the title, then the organisation, and stops at the first
     * failure. The title is not trimmed, so a title of only spaces passes.
     */
    public boolean validation_full() {
        boolean isvalid = true;
        // Only the category counts as a selection here. "0" passes, and the lead source, customer
        // and business picks are all optional.
        if (mselectedLeadCategory.equals("00")) {
            txtinputlay_leadtype_txtlayout.setError("Select Client Type");
            isvalid = false;
        }  else if (mleadTitleEditText.getText().toString().equals("")) {
            txtinputlay_leadtitle.setError("Enter Lead Title");
            mleadTitleEditText.requestFocus();
            isvalid = false;
        } else if (mleadOrganisationNameEditText.getText().toString().equals("")) {
            txtinputlay_lead_organisation.setError("Enter Organisation Name");
            isvalid = false;
        }
        return isvalid;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on each resume, so connectivity changes reach whichever screen resumed
        // last.
        TmybizApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a loss of connection is reported. Getting the connection back shows nothing.
        if (!isConnected) {
            TMyBizHelper.hideKeyBoard(rootView);
            TMyBizHelper.Snackbar(LeadFragmentHome.this, rootView, getString(R.string.noInternet), R.color.colorOrangeLight, R.color.white);
        }
    }


}
