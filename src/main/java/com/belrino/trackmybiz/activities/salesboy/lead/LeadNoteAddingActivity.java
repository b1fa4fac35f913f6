/*
 * Collects a title and description for a note on the lead whose id is stored in shared
 * preferences, and posts it through Retrofit when the save menu item is tapped. onCreate reads the
 * lead id and binds the fields. onOptionsItemSelected keeps the tapped item and calls
 * insert_lead_note, which runs valid() and then checks connectivity before sending. A response
 * with a body toasts the server message, calls justReload with "note" and closes the screen, while
 * failures re-enable the save item and show an error. The activity also registers itself as the
 * app's connectivity listener so a snackbar appears when the network drops.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.fragment.salesboy.leadfragments.LeadMoreFragment;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadNoteModel;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadNoteAddingActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private EditText mEditTextNoteTitle;
    private EditText mEditTextNoteDesc;
    private TextInputLayout mNoteTitleLay;
    private TextInputLayout mNoteDescLay;
    /**
     * Only set when the save item is tapped; insert_lead_note and its callbacks disable and
     * re-enable it, so insert_lead_note relies on a save tap having stored it first.
     */
    private MenuItem menuItem;
    private SharedPreferences mSharedPreference;
    /**
     * Read from the "CurrentLeadID" preference in onCreate, defaulting to 0 when the key is
     * absent, and sent as the note's lead id.
     */
    private int currentLeadID;
    private ApiInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_note_adding);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Note");

        // Registers this activity so onNetworkConnectionChanged receives connectivity changes
        // while it is the current listener.
        TmybizApplication.getInstance().setConnectivityListener(this);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        mSharedPreference = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        currentLeadID = mSharedPreference.getInt("CurrentLeadID", 0);

        mNoteTitleLay = (TextInputLayout) findViewById(R.id.note_title_lay);
        mNoteDescLay = (TextInputLayout) findViewById(R.id.note_desc_lay);
        mEditTextNoteTitle = (EditText) findViewById(R.id.ed_note_title);
        mEditTextNoteDesc = (EditText) findViewById(R.id.ed_note_desc);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lead_note_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back; the super call below still runs for every item, including
        // these two.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        } else if (item.getItemId() == R.id.action_save_tick) {
            menuItem = item;
            insert_lead_note();
        }
        return super.onOptionsItemSelected(item);
    }


    public void insert_lead_note() {

        // Validation comes before the connectivity check, so empty fields are flagged even while
        // offline and no network check is made.
        if (valid()) {
            if (ConnectivityReceiver.isConnected()) {
                // Disabled so a second tap cannot send a second insert while this call is pending;
                // enabled again when the call fails or comes back without a body.
                menuItem.setEnabled(false);
                final LeadNoteModel noteModel = new LeadNoteModel();
                noteModel.setDescription(mEditTextNoteDesc.getText().toString());
                noteModel.setTitle(mEditTextNoteTitle.getText().toString());
                noteModel.setLeadID(currentLeadID);
                // A new note is sent with note id 0 and an empty creation date; the user id falls
                // back to "" when no id is stored.
                noteModel.setNoteID(0);
                noteModel.setCreatedOn("");
                noteModel.setUserID(mSharedPreference.getString(getString(R.string.userIDValue), ""));
                noteModel.setAuthenticationKey(getString(R.string.authentication_name));
                Gson gson = new Gson();
                gson.toJson(noteModel);

                // enqueue sends the request asynchronously and Retrofit on Android delivers both
                // callbacks on the main thread, so they can touch the views and the menu item
                // directly.
                apiInterface.InsertLeadNote(noteModel).enqueue(new Callback<TmyBizResponseModel>() {
                    @Override
                    public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                        // A response with no body shows the generic error and leaves the screen open.
                        if (response.body() != null) {
                            Log.d("TMYBIZ","Title_note_tony"+String.valueOf(response.body()));
                            Toast.makeText(LeadNoteAddingActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            LeadMoreFragment.newInstance().justReload("note");
                            finish();
                        } else {
                            menuItem.setEnabled(true);
                            Toast.makeText(LeadNoteAddingActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                        Log.d("TMYBIZ","Title_note_tony"+t);
                        menuItem.setEnabled(true);
                        // Only a timeout as the cause shows the no-internet message; any other
                        // failure shows the generic error.
                        if(t.getCause() instanceof SocketTimeoutException){
                            Toast.makeText(LeadNoteAddingActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(LeadNoteAddingActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                        }
                    }

                });


            } else {

                TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), this);
            }
        }
    }


    /**
     * Clears earlier errors, then checks the title before the description and returns at the first
     * empty one, so at most one field is marked; with both empty only the title shows an error.
     * Text is not trimmed, so a field holding only spaces passes.
     */
    public boolean valid() {
        boolean valid = true;
        clear_validation();
        if (mEditTextNoteTitle.getText().toString().equals("")) {
            mNoteTitleLay.setError("Enter Note Title");
            return false;
        }
        if (mEditTextNoteDesc.getText().toString().equals("")) {
            mNoteDescLay.setError("Enter Note Description");
            return false;
        }


        return valid;
    }


    public void clear_validation() {
        mNoteDescLay.setError("");
        mNoteTitleLay.setError("");
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            TMyBizHelper.noInternetSnackBar(this.getWindow().getDecorView().getRootView(), this);
        }
    }
}
