/*
 * Builds and submits the list of contacts for one lead. onCreate reads the current lead id from
 * shared preferences and binds a bottom-up RecyclerView to mLeadContactList, which starts empty,
 * so existing contacts are fetched from the server and appended to it. The floating button opens
 * the form, and the add button validates it and either appends a new row or replaces the row
 * chosen by edit_method. The fields ContactInfoID and position carry the choice between add and
 * replace from edit_method to the add button, and clear() resets it. Saving, from the menu or from
 * the back-press snackbar, posts the whole list; a non-null reply opens LeadDetailsActivity and
 * closes this screen.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.adapter.LocalContactAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadContactList;
import com.belrino.trackmybiz.model.leadbeans.LeadSubmitModel;
import com.belrino.trackmybiz.myinterface.ClickListener;
import com.belrino.trackmybiz.myinterface.DataManipulation;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DataManipulation so that row edit and delete actions reach editItem and deleteItem,
 * and implements ConnectivityReceiverListener so that losing the network shows a snackbar.
 */
public class LeadContactAddActivity extends AppCompatActivity implements DataManipulation, ConnectivityReceiver.ConnectivityReceiverListener {

    //Views for getting data
    private TextInputLayout mtxtNameLayout,mtxtMobileLayout,mtxtEmailLayout;
    private TextInputEditText mContactName,mContactMobile,mContactEmail;
    /**
     * The three text fields hold the form values read on the latest add click, and the checks and
     * the new row use only these copies.
     */
    private String txtName="";
    private String txtMobilenumber="";
    private String txtEmail="";
    /**
     * -1 means the form adds a new contact. Any other value is the id of the row being edited (0
     * for a row added on this screen), and the form replaces the row at position.
     */
    private int ContactInfoID = -1;
    /**
     * The index in mLeadContactList that an edit-mode submit replaces; edit_method sets it to the
     * chosen row.
     */
    private int position = 0 ;
    private LinearLayout mLinearContactForm;

    private RelativeLayout containerLayout;
    private LayoutInflater mLayoutInflater;
    //FABbuttons
    private  FloatingActionButton mContactAddFabButton;
    private GifImageView loader;

    /**
     * The lead that every new row, edited row and submit model is stamped with; it is read once in
     * onCreate.
     */
    private int LeadID = 0;

    //RecyclerView
    private RecyclerView mcontactRecyclerView;
    private LocalContactAdapter mAdapter;
    private Button btnContactMoreAdd;

    /**
     * Captured in onCreateOptionsMenu so that a successful add click can enable the save item.
     */
    private Menu myMenu_contactSave;
    //Retrofit
    private ApiInterface apiInterface;
    /**
     * The adapter is handed this same list object, so each add, set or remove here must be
     * followed by notifyDataSetChanged for the rows to redraw.
     */
    private ArrayList<LeadContactList> mLeadContactList;

    //leadmodel Data
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_contact_add);

        //Enable Back Button
        getSupportActionBar().setHomeButtonEnabled(true);

        // Registers this screen so that onNetworkConnectionChanged is called when connectivity
        // changes.
        TmybizApplication.getInstance().setConnectivityListener(this);

        loader = (GifImageView) findViewById(R.id.loader_gif);
        loader.setVisibility(View.GONE);
        // Makes sure a non-null list exists before the adapter is built on it; a list that already
        // has rows is kept as it is.
        if (mLeadContactList!=null){
            if (mLeadContactList.size()>0){}
            else {
                mLeadContactList =  new ArrayList<>();
            }
        }
        else {
            mLeadContactList=  new ArrayList<>();
        }

        //SharedPreference
        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // Falls back to 0 when no lead id has been stored under CurrentLeadID.
        LeadID = mSharedPreferences.getInt("CurrentLeadID", 0);


        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        containerLayout = (RelativeLayout) findViewById(R.id.contact_parentView);
        mLayoutInflater = getLayoutInflater();
        mcontactRecyclerView = (RecyclerView) findViewById(R.id.contact_list_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With reverse layout, the last element of the list is drawn at the top, so a newly
        // appended contact appears first.
        layoutManager.setReverseLayout(true);
        mcontactRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new LocalContactAdapter(this,mLeadContactList,this);
        mcontactRecyclerView.setAdapter(mAdapter);

        mLinearContactForm = (LinearLayout) findViewById(R.id.viewA);
        // The form stays hidden until the floating button or editItem shows it.
        mLinearContactForm.setVisibility(View.GONE);

        //Getting data
        mtxtNameLayout = (TextInputLayout) findViewById(R.id.saleaboyhome_txtNameLayout);
        mtxtMobileLayout = (TextInputLayout) findViewById(R.id.saleaboyhome_txtNoLayout);
        mtxtEmailLayout = (TextInputLayout) findViewById(R.id.saleaboyhome_txtEmailLayout);

        mContactName = (TextInputEditText) findViewById(R.id.saleboyhome_lead_contactname_edittext);
        mContactMobile = (TextInputEditText) findViewById(R.id.saleboyhome_lead_contactnumber_edittext);
        mContactEmail = (TextInputEditText) findViewById(R.id.saleboyhome_lead_contactemail_edittext);

        btnContactMoreAdd = (Button)findViewById(R.id.salesboy_home_btn_contact_add);
        btnContactMoreAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txtName = mContactName.getText().toString();
                txtMobilenumber = mContactMobile.getText().toString();
                txtEmail = mContactEmail.getText().toString();


                // Earlier errors are wiped first so that only the one check that fails below shows
                // a message.
                clear_validation();

                // The checks run in order and stop at the first failure; for example, an empty
                // name together with a bad email reports only "Enter Name".
                if (txtName.equals("")) {
                    mtxtNameLayout.setError("Enter Name");
                } else if (txtMobilenumber.equals("")) {
                    mtxtMobileLayout.setError("Enter Mobile Number");
                } else if (txtEmail.equals("")) {
                    mtxtEmailLayout.setError("Enter Email");
                } else if (txtMobilenumber.length() > 12 || txtMobilenumber.length() < 10) {
                    mtxtMobileLayout.setError("Enter valid number");
                } else if (!TMyBizHelper.isValidEmail(txtEmail)) {
                    mtxtEmailLayout.setError("Enter valid email ");
                } else {
                    // Enables the save menu item.
                    myMenu_contactSave.findItem(R.id.save_contact_menu).setEnabled(true);
                    // In add mode, a new row with ContactInfoID 0 is appended to the end of the
                    // list, which the reversed layout shows at the top.
                    if (ContactInfoID == -1) {
                        LeadContactList mLeadContactdata = new LeadContactList();

                        mLeadContactdata.setLeadId(LeadID);
                        mLeadContactdata.setContactInfoID(0);
                        mLeadContactdata.setName(txtName);
                        mLeadContactdata.setMobileNumber(txtMobilenumber);
                        mLeadContactdata.setEmailID(txtEmail);

                        mLeadContactList.add(mLeadContactdata);

                        mAdapter.notifyDataSetChanged();
                        clear();

                    } else {
                        // In edit mode, a fresh object that keeps the edited row's ContactInfoID
                        // takes over the slot recorded in position.
                        LeadContactList mLeadContactdata = new LeadContactList();

                        mLeadContactdata.setLeadId(LeadID);
                        mLeadContactdata.setName(txtName);
                        mLeadContactdata.setContactInfoID(ContactInfoID);
                        mLeadContactdata.setMobileNumber(txtMobilenumber);
                        mLeadContactdata.setEmailID(txtEmail);

                        mLeadContactList.set(position, mLeadContactdata);

                        mAdapter.notifyDataSetChanged();
                        clear();
                    }
                    // After a successful add or replace, the form is hidden and the floating
                    // button is shown again.
                    mLinearContactForm.setVisibility(View.GONE);
                    mContactAddFabButton.setVisibility(View.VISIBLE);

                }




            }
        });

        //Plus Fab Button
        mContactAddFabButton = (FloatingActionButton) findViewById(R.id.addcontactfab);
        mContactAddFabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mLinearContactForm.setVisibility(View.VISIBLE);
                mContactAddFabButton.setVisibility(View.GONE);
            }
        });


        // The list is empty here on a normal start, so the existing contacts are always requested
        // from the server.
        if (mLeadContactList.size() <= 0) {

            contact_loading();
        }

    }//end oncreate

    //clear validation
    public void clear_validation() {
        // Setting an empty string clears the error text shown under each field.
        mtxtNameLayout.setError("");
        mtxtMobileLayout.setError("");
        mtxtEmailLayout.setError("");
    }
    /**
     * Asks the server for the contacts of LeadID and appends them to the current list rather than
     * replacing it. A null body, which Retrofit gives for a non-2xx reply, or an empty body leaves
     * the list unchanged. A failure shows the throwable's text in a toast, and the progress
     * indicator is hidden on both paths.
     */
    public void contact_loading() {

        TMyBizHelper.showProgress(this);


        Call<List<LeadContactList>> call = apiInterface.getContactsByLeadID(LeadID);
        call.enqueue(new Callback<List<LeadContactList>>() {
            @Override
            public void onResponse(Call<List<LeadContactList>> call, Response<List<LeadContactList>> response) {
                List<LeadContactList> resource = response.body();
                TMyBizHelper.hideProgress();
                if (resource != null && resource.size() > 0) {
                    for (int i = 0; i < resource.size(); i++) {
                        mLeadContactList.add(resource.get(i));

                    }
                    mAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<List<LeadContactList>> call, Throwable t) {
                TMyBizHelper.hideProgress();
                Toast.makeText(LeadContactAddActivity.this, "" + t, Toast.LENGTH_SHORT).show();
            }
        });


    }

    private void clear() {

        mContactName.setText("");
        mContactEmail.setText("");
        mContactMobile.setText("");
        mContactName.requestFocus();
        // Resetting to -1 puts the form back in add mode for the next submit.
        ContactInfoID = -1;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The name field's window token serves even when no view has focus (form hidden).
        imm.hideSoftInputFromWindow(mContactName.getWindowToken(), 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_save, menu);
        // Kept so that the add button's click handler can reach the save item.
        myMenu_contactSave = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The save item starts the upload; the call still falls through to super for the default
        // handling.
        if (id == R.id.save_contact_menu) {
            save_info_method();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void editItem(int position) {
        mLinearContactForm.setVisibility(View.VISIBLE);
        mContactAddFabButton.setVisibility(View.GONE);
        edit_method(position,null);
    }

    @Override
    public void deleteItem(int position) {
        // Passes no dialog, so delete_method only removes the row and refreshes the list.
        delete_method(position,null);
    }

    @Override
    public void onBackPressed() {
        final Snackbar mSnackbar = Snackbar.make(containerLayout, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) mSnackbar.getView();
        TextView mSnackbarTextView = (TextView) snackbarLayout.findViewById(R.id.snackbar_text);
        // Hides the snackbar's own text so that only the inflated custom layout is visible.
        mSnackbarTextView.setVisibility(View.INVISIBLE);
        View snackView = mLayoutInflater.inflate(R.layout.snackbar_layout, null);
        BasilTextView btnokay = (BasilTextView) snackView.findViewById(R.id.txt_okay);
        BasilTextView btndelete = (BasilTextView) snackView.findViewById(R.id.txt_dismiss);
        btnokay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_info_method();
            }
        });
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Index 0 places the custom view before the snackbar's existing children.
        snackbarLayout.addView(snackView, 0);
        mSnackbar.show();
    }

    /**
     * Opens a modal edit-or-delete choice for one row. Each button passes the dialog on, so the
     * chosen method dismisses it once the action is done.
     */
    public void showDialog(final AppCompatActivity activity, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be closed with back or an outside tap, so one of the two buttons has
        // to be pressed.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_layout);
        Button btnEdit = (Button) dialog.findViewById(R.id.btn_edit);
        Button btnDelete = (Button) dialog.findViewById(R.id.btn_delete);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_method(position,dialog);

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                delete_method(position,dialog);

            }
        });
        dialog.show();
    }


    //Edit Method implementation
    public void edit_method(int position,Dialog dialog) {

        // A row added on this screen has ContactInfoID 0, and 0 is not -1, so editing it also
        // takes the replace path.
        ContactInfoID = mLeadContactList.get(position).getContactInfoID();
        mContactName.setText(mLeadContactList.get(position).getName());
        mContactEmail.setText(mLeadContactList.get(position).getEmailID());
        mContactMobile.setText(mLeadContactList.get(position).getMobileNumber());
        if (dialog!=null)dialog.dismiss();
        this.position = position;
    }
    //Delete Method Implementation
    public void delete_method(int position,Dialog dialog){
        // clear() resets ContactInfoID to -1, so an edit in progress is dropped before the row is
        // removed.
        clear();
        mLeadContactList.remove(position);
        mAdapter.notifyDataSetChanged();
        if (dialog!=null)dialog.dismiss();
        this.position =  position;
    }

    //Save Method Implementaion
    public void save_info_method(){
        if (ConnectivityReceiver.isConnected()){
            loader.setVisibility(View.VISIBLE);
            mContactAddFabButton.setEnabled(false);
            LeadSubmitModel leadSubmitModel = new LeadSubmitModel();
            leadSubmitModel.setLeadId(LeadID);
            leadSubmitModel.setAuthenticationToken(getString(R.string.authentication_name));
            // Sends the same list the adapter shows, including new rows with ContactInfoID 0 and
            // replaced rows with their kept ids.
            leadSubmitModel.setLeadContactList(mLeadContactList);
            Log.d("Killer_test", "Submitting contacts for lead " + LeadID);
            Call<TmyBizResponseModel> call = apiInterface.InsertLeadContact(leadSubmitModel);
            call.enqueue(new Callback<TmyBizResponseModel>() {
                @Override
                public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {

                    TmyBizResponseModel resource = response.body();
                    // A null body means nothing was saved: the error is shown and the screen stays
                    // open with its contacts, so the user can save again.
                    if (resource!=null){
                        Toast.makeText(LeadContactAddActivity.this,""+resource.getMessage(),Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);
                        mContactAddFabButton.setEnabled(true);

                        Intent i = new Intent(LeadContactAddActivity.this, LeadDetailsActivity.class);
                        // The same intent is both returned as the result and started, so the
                        // caller gets RESULT_OK and a new LeadDetailsActivity opens as this screen
                        // finishes.
                        setResult(RESULT_OK, i);
                        startActivity(i);
                        finish();
                    } else {
                        loader.setVisibility(View.GONE);
                        mContactAddFabButton.setEnabled(true);
                        Toast.makeText(LeadContactAddActivity.this,getString(R.string.TmybizError),Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                    Log.wtf("hhhh",""+t);
                    loader.setVisibility(View.GONE);
                    mContactAddFabButton.setEnabled(true);
                    // Only a failure whose cause is a SocketTimeoutException gets the no-internet
                    // message; every other failure gets the generic error.
                    if (t.getCause() instanceof SocketTimeoutException) {
                        Toast.makeText(LeadContactAddActivity.this,getString(R.string.noInternet),Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LeadContactAddActivity.this,getString(R.string.TmybizError),Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
        else {
            TMyBizHelper.hideKeyBoard(getWindow().getDecorView().getRootView());
            TMyBizHelper.Snackbar(LeadContactAddActivity.this,getWindow().getDecorView().getRootView(),getString(R.string.noInternet), R.color.colorOrangeLight,R.color.white);
        }
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only the loss of the connection is acted on; regaining it does nothing.
        if (!isConnected){
            TMyBizHelper.hideKeyBoard(getWindow().getDecorView().getRootView());
            TMyBizHelper.Snackbar(LeadContactAddActivity.this,getWindow().getDecorView().getRootView(),getString(R.string.noInternet), R.color.colorOrangeLight,R.color.white);
        }
    }

    //OnLongPress Class Impl
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report true on the up
                    // event of a tap, which is the condition onInterceptTouchEvent uses to fire
                    // onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a
                        // child that is not bound to an adapter position, and that value is passed
                        // on unchanged.
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event reaches the gesture detector only when a child is under the touch, so
            // presses on empty space give no click.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and its
            // children still get their own touches, and onTouchEvent below is not called.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
