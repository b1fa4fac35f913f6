/*
 * Lets a salesperson build, edit and submit the list of product interests for the lead whose ID is
 * stored in shared preferences under "CurrentLeadID". The list starts with the interests the
 * server returns for that lead. A two-field form changes it: tapping a field opens a picker
 * screen, and the picker's choice comes back as an EventBus event that fills the field and its
 * selected ID. The floating button either appends the form as a new row or replaces the row being
 * edited. Edit and delete, from the dialog or the DataManipulation callbacks, change the same
 * list. Saving posts the whole list in one request and, when the reply has a body, opens the lead
 * details screen and closes this one.
 */
package com.belrino.trackmybiz.activities.salesboy.lead;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.TmybizApplication;
import com.belrino.trackmybiz.adapter.LocalInterestAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadInterestInEventDropHandler;
import com.belrino.trackmybiz.eventbus_support.lead_eventbus.LeadInterestTypeEventDropHandler;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestInModel;
import com.belrino.trackmybiz.model.leadbeans.LeadInterestTypeModel;
import com.belrino.trackmybiz.model.leadbeans.LeadSubmitModel;
import com.belrino.trackmybiz.model.leadbeans.LocalInterestModel;
import com.belrino.trackmybiz.myinterface.ClickListener;
import com.belrino.trackmybiz.myinterface.DataManipulation;
import com.belrino.trackmybiz.receivers.ConnectivityReceiver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DataManipulation so the adapter, which receives this activity in onCreate, can send
 * row edits and deletes back here. As the connectivity listener it shows a snackbar when the
 * network drops.
 */
public class LeadInterestAddMoreActivity extends AppCompatActivity implements DataManipulation, ConnectivityReceiver.ConnectivityReceiverListener {

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    private GifImageView loader;

    private RecyclerView mInterestRecyclerView;

    private ApiInterface apiInterface;
    private TextInputEditText mleadInterestTypeEditText, mleadInterestInEditText;
    private FloatingActionButton btnFabLeadInterest;
    private CoordinatorLayout containerLayout;
    private LayoutInflater mLayoutInflater;
    private LocalInterestAdapter mAdapter;
    /**
     * Handed to the adapter in onCreate and changed in place after that, with notifyDataSetChanged
     * after each change so the RecyclerView redraws.
     */
    private ArrayList<LocalInterestModel> mlocalInterest;
    /**
     * Set in onCreateOptionsMenu and used by the floating button's handler to enable the save
     * item, so it is null until the menu has been created.
     */
    private Menu myMenu_InterestSave;
    /**
     * "00" means nothing has been picked. The type ID decides whether the interest-in picker may
     * open, and the interest-in ID is parsed as an int when a row is written.
     */
    private String mselectedInterestTypeID = "00", mselectedInterestInID = "00";
    /**
     * InterestInfoID -1 means the next FAB press appends a new row. Any other value (0 for a row
     * added on this screen) makes it replace the row at pos.
     */
    private int LeadID, InterestInfoID = -1, pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_interest_add_more);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Registering here lets the picker screens' events reach the two OnEvent methods. It stays
        // registered until onDestroy.
        EventBus.getDefault().register(this);
        TmybizApplication.getInstance().setConnectivityListener(this);

        loader = (GifImageView) findViewById(R.id.loader_gif);
        loader.setVisibility(View.GONE);
        if (mlocalInterest != null) {
            if (mlocalInterest.size() <= 0) {
                mlocalInterest = new ArrayList<>();
            }
        } else {
            mlocalInterest = new ArrayList<>();
        }

        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // Falls back to 0 when no lead ID has been stored, and that 0 is then used both for the
        // fetch and for every row written.
        LeadID = mSharedPreferences.getInt("CurrentLeadID", 0);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        containerLayout = (CoordinatorLayout) findViewById(R.id.contact_parentView);
        mLayoutInflater = getLayoutInflater();


        mInterestRecyclerView = (RecyclerView) findViewById(R.id.interest_list_recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // The adapter gets this activity both as its context and as the DataManipulation target
        // for row edits and deletes.
        mAdapter = new LocalInterestAdapter(LeadInterestAddMoreActivity.this, mlocalInterest, this);
        mInterestRecyclerView.setLayoutManager(mLayoutManager);
        mInterestRecyclerView.setAdapter(mAdapter);

        mleadInterestTypeEditText = (TextInputEditText) findViewById(R.id.saleboyhome_lead_interesttype_edittext);
        mleadInterestTypeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LeadInterestAddMoreActivity.this, LeadInterestTypeEventDropHandler.class);
                startActivity(i);
            }
        });
        mleadInterestInEditText = (TextInputEditText) findViewById(R.id.saleboyhome_lead_interestin_edittext);
        mleadInterestInEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interest-in choices depend on the chosen type, so the picker opens only
                // after a type is picked, and it receives the type ID as the "interestTypeID"
                // extra.
                if (!mselectedInterestTypeID.equals("00")) {
                    Intent i = new Intent(LeadInterestAddMoreActivity.this, LeadInterestInEventDropHandler.class);
                    i.putExtra("interestTypeID", mselectedInterestTypeID);
                    startActivity(i);
                } else {
                    Toast.makeText(LeadInterestAddMoreActivity.this, "select interest type first", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnFabLeadInterest = (FloatingActionButton) findViewById(R.id.addInterestfab);
        btnFabLeadInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // A row is written only when both fields show text. Otherwise the press
                    // changes nothing.
                    if (!mleadInterestTypeEditText.getText().toString().equals("") && !mleadInterestInEditText.getText().toString().equals("")) {
                        // Save becomes available once at least one row has been added or replaced.
                        // If the menu is still null, the exception lands in the catch below and no
                        // row is written.
                        myMenu_InterestSave.findItem(R.id.save_contact_menu).setEnabled(true);
                        if (InterestInfoID == -1) {
                            LocalInterestModel mModel = new LocalInterestModel();
                            mModel.setLeadId(LeadID);
                            mModel.setInterestTypeID(mselectedInterestTypeID);
                            // parseInt throws on a non-numeric ID. The catch below logs it, and
                            // the list and the form stay as they were.
                            mModel.setProductId(Integer.parseInt(mselectedInterestInID));
                            mModel.setProductName(mleadInterestInEditText.getText().toString());
                            mModel.setInterestType(mleadInterestTypeEditText.getText().toString());
                            // Rows added here get lead interest ID 0. Rows from the server keep
                            // the ID they arrived with.
                            mModel.setLeadInterestId(0);

                            mlocalInterest.add(mModel);
                        } else {
                            LocalInterestModel mModel = new LocalInterestModel();
                            mModel.setInterestTypeID(mselectedInterestTypeID);
                            mModel.setProductId(Integer.parseInt(mselectedInterestInID));
                            mModel.setLeadId(LeadID);
                            mModel.setProductName(mleadInterestInEditText.getText().toString());
                            mModel.setInterestType(mleadInterestTypeEditText.getText().toString());
                            // Carries the row's existing lead interest ID over, so an edited
                            // server row keeps its ID in the list that is submitted.
                            mModel.setLeadInterestId(InterestInfoID);

                            // pos was set by the last edit_method call. Example: edit row 2, pick
                            // another product, press the button, and index 2 is replaced while the
                            // other rows keep their order.
                            mlocalInterest.set(pos, mModel);
                        }
                        mAdapter.notifyDataSetChanged();
                        // Returns the form to add mode, so the next press appends a row instead of
                        // overwriting pos again.
                        clear();
                    }
                } catch (Exception e) {
                    Log.wtf("qwerty", "qwerty" + e);
                }
            }
        });

        // The lead's stored interests are fetched only when the list has no rows yet.
        if (mlocalInterest.size() <= 0) {
            interest_loading();
        }
    }

    /**
     * Appends each interest in the response to the list and redraws it. A null or empty body
     * leaves the list as it was, and a failure shows the throwable's text in a toast.
     */
    public void interest_loading() {
        apiInterface.GetInterestsByLeadID(LeadID).enqueue(new Callback<List<LocalInterestModel>>() {
            @Override
            public void onResponse(Call<List<LocalInterestModel>> call, Response<List<LocalInterestModel>> response) {
                List<LocalInterestModel> res = response.body();
                if (res != null && res.size() > 0) {
                    for (int i = 0; i < res.size(); i++) {
                        mlocalInterest.add(res.get(i));
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<LocalInterestModel>> call, Throwable t) {
                Toast.makeText(LeadInterestAddMoreActivity.this, "" + t, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the form to add mode: empty fields, "00" for both selections, InterestInfoID -1 and
     * pos 0.
     */
    public void clear() {
        mleadInterestInEditText.setText("");
        mleadInterestTypeEditText.setText("");

        mselectedInterestTypeID = "00";
        mselectedInterestInID = "00";
        InterestInfoID = -1;
        pos = 0;
    }


    /**
     * Shows an edit/delete dialog for one row that a tap outside cannot close. Each button passes
     * the row position and the dialog on, and the chosen method dismisses the dialog.
     */
    public void showDialog(AppCompatActivity activity, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_layout);
        Button edit, delete;
        edit = (Button) dialog.findViewById(R.id.btn_edit);
        delete = (Button) dialog.findViewById(R.id.btn_delete);

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit_method(position, dialog);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete_method(position, dialog);
            }
        });
        dialog.show();
    }

    /**
     * Loads the row into the form, and the next FAB press replaces it in place. The product ID is
     * turned back into a string so it can be parsed again when the entry is saved.
     */
    public void edit_method(int pos, Dialog dialog) {
        this.pos = pos;
        InterestInfoID = mlocalInterest.get(pos).getLeadInterestId();
        mselectedInterestInID = mlocalInterest.get(pos).getProductId() + "";
        mselectedInterestTypeID = mlocalInterest.get(pos).getInterestTypeID();
        mleadInterestTypeEditText.setText(mlocalInterest.get(pos).getInterestType());
        mleadInterestInEditText.setText(mlocalInterest.get(pos).getProductName());
        // The dialog is null when the call comes through the DataManipulation callbacks, which
        // have no dialog to close.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the form before removing the row, so a pending edit cannot later replace a row whose
     * index has shifted. Example: start editing row 3, then delete row 1; without the clear, the
     * next button press would overwrite what is now a different row.
     */
    public void delete_method(int pos, Dialog dialog) {
        clear();
        mlocalInterest.remove(pos);

        mAdapter.notifyDataSetChanged();
        if (dialog != null) {
            dialog.dismiss();
        }
        // InterestInfoID is back at -1, so the button appends, and this stored index is not read
        // until edit_method sets pos again.
        this.pos = pos;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contact_save, menu);
        myMenu_InterestSave = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Same save path as the OK action in the back-press snackbar.
        if (id == R.id.save_contact_menu) {
            save_info_method();
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void OnEvent(LeadInterestTypeModel mLeadInterestTypeModel) {
        mleadInterestTypeEditText.setText(mLeadInterestTypeModel.getInterestType());
        mselectedInterestTypeID = mLeadInterestTypeModel.getInterestTypeID();
        mleadInterestInEditText.setText("");
        mselectedInterestInID = "00";
        mleadInterestTypeEditText.setError(null);
        mleadInterestInEditText.setError(null);
    }

    @Subscribe
    public void OnEvent(LeadInterestInModel mLeadInterestInModel) {

        mleadInterestInEditText.setText(mLeadInterestInModel.getInterestName());
        mselectedInterestInID = mLeadInterestInModel.getInterestID();

    }

    @Override
    public void onBackPressed() {
        final Snackbar snackBar = Snackbar.make(containerLayout, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackBar.getView();

        TextView textView = (TextView) snackbarLayout
                .findViewById(R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);

        View snackView = mLayoutInflater.inflate(R.layout.snackbar_layout,
                null);

        BasilTextView mTxt_okay = (BasilTextView) snackView.findViewById(R.id.txt_okay);
        mTxt_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save_info_method();
            }
        });

        BasilTextView mTxt_dismiss = (BasilTextView) snackView.findViewById(R.id.txt_dismiss);
        mTxt_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        snackbarLayout.addView(snackView, 0);
        snackBar.show();
    }

    /**
     * These DataManipulation entry points run the same edit and delete as the dialog buttons,
     * passing null because there is no dialog to dismiss.
     */
    @Override
    public void editItem(int pos) {
        edit_method(pos, null);
    }

    @Override
    public void deleteItem(int pos) {

        delete_method(pos, null);
    }


    /**
     * Turns touches on a RecyclerView into ClickListener calls. A single tap over a child reports
     * onClick with that child's adapter position, and a long press reports onLongClick.
     * onInterceptTouchEvent always returns false, so touches still reach the rows.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the tap-up, which
                    // is what triggers onClick in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }


        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    }

    /**
     * Posts the whole list as one LeadSubmitModel, unchanged server rows included. Example: with
     * two fetched rows and one added row, all three are sent, the new one with lead interest ID 0.
     * When offline it only shows the no-internet snackbar.
     */
    public void save_info_method() {

        if (ConnectivityReceiver.isConnected()) {
            // The FAB stays disabled while the request runs, so the list is not changed
            // mid-submit. It is re-enabled when the request ends.
            btnFabLeadInterest.setEnabled(false);
            TMyBizHelper.showProgress(this);
            LeadSubmitModel mLeadInterestSubmitModel = new LeadSubmitModel();
            mLeadInterestSubmitModel.setLeadId(LeadID);
            // The token comes from a string resource, so every request sends the same value.
            mLeadInterestSubmitModel.setAuthenticationToken(getString(R.string.authentication_name));
            mLeadInterestSubmitModel.setLeadInterestList(mlocalInterest);

            // Log only the interest list so the authentication token stays out of the log
            Log.wtf("98789", "" + new Gson().toJson(mlocalInterest));

            apiInterface.InsertLeadInterest(mLeadInterestSubmitModel).enqueue(new Callback<TmyBizResponseModel>() {
                @Override
                public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                    TmyBizResponseModel mTmyBizResponseModel = response.body();
                    // Only a non-null body closes the screen. hideProgress runs whether or not
                    // there is a body; without one the error is shown and the list can be saved
                    // again.
                    if (mTmyBizResponseModel != null) {
                        Toast.makeText(LeadInterestAddMoreActivity.this, "" + mTmyBizResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                        loader.setVisibility(View.GONE);
                        btnFabLeadInterest.setEnabled(true);
                        // The details screen is both set as this activity's result and started as
                        // a new activity before this one finishes.
                        Intent mIntent = new Intent(LeadInterestAddMoreActivity.this, LeadDetailsActivity.class);
                        setResult(RESULT_OK, mIntent);
                        startActivity(mIntent);
                        finish();
                    } else {
                        btnFabLeadInterest.setEnabled(true);
                        Toast.makeText(LeadInterestAddMoreActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                    }
                    TMyBizHelper.hideProgress();
                }

                @Override
                public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                    TMyBizHelper.hideProgress();
                    btnFabLeadInterest.setEnabled(true);
                    // The failure is classified by its cause. A socket timeout shows the
                    // no-internet message, and anything else shows the generic error.
                    if (t.getCause() instanceof SocketTimeoutException) {
                        Toast.makeText(LeadInterestAddMoreActivity.this, getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LeadInterestAddMoreActivity.this, getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), LeadInterestAddMoreActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetworkConnectionChanged(boolean isconnected) {
        if (!isconnected) {
            TMyBizHelper.noInternetSnackBar(getWindow().getDecorView().getRootView(), this);
        }
    }
}
