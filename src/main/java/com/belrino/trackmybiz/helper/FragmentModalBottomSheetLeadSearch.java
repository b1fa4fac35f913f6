/*
 * onCreateView inflates the form. onViewCreated finds the fields, attaches the date pickers, wires
 * the search button and starts an async fetch of lead statuses, which fills the spinner behind a
 * leading "All". The fetched list is kept in mStatusList, aligned with spinner positions minus
 * one, and search() uses it to turn the chosen position into a status ID. Each date field holds
 * display text plus a tag in the server's format, and only the tags are sent. Results go out on
 * the default EventBus, so the sheet holds no reference to the list screen.
 */
package com.belrino.trackmybiz.helper;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.model.leadbeans.LeadSearchModel;
import com.belrino.trackmybiz.model.leadbeans.LeadStatusModel;
import com.belrino.trackmybiz.model.leadbeans.ListModelBean;
import com.belrino.trackmybiz.model.leadbeans.MyLeadsModel;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lead search: title, status ("All" or one from the server) and a start and end date. Search posts
 * the saved user's matching leads on EventBus as a ListModelBean (LeadFragment shows them) and
 * closes the sheet. Empty fields are left null, so they do not filter.
 */
public class FragmentModalBottomSheetLeadSearch extends BottomSheetDialogFragment {

    private EditText mTitle, mStartDate, mEndDate;
    private Spinner mStatusSpinner;
    /**
     * Starts empty. If the fetch fails, the spinner gets no adapter, getSelectedItemPosition
     * returns -1, and the check in search skips the status.
     */
    private List<LeadStatusModel> mStatusList = new ArrayList<>();
    private ApiInterface apiInterface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_lead_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The service is created from the shared Retrofit client each time the view is built.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);
        mTitle = (EditText) view.findViewById(R.id.search_lead_title);
        mStatusSpinner = (Spinner) view.findViewById(R.id.search_lead_status);
        mStartDate = (EditText) view.findViewById(R.id.search_lead_start_date);
        mEndDate = (EditText) view.findViewById(R.id.search_lead_end_date);
        pick_date_on_click(mStartDate);
        pick_date_on_click(mEndDate);
        view.findViewById(R.id.btn_lead_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        apiInterface.getLeadStatus().enqueue(new Callback<List<LeadStatusModel>>() {
            @Override
            public void onResponse(Call<List<LeadStatusModel>> call, Response<List<LeadStatusModel>> response) {
                List<String> names = new ArrayList<>();
                names.add("All");
                // Retrofit gives a null body for a non-2xx response, which still leaves a spinner
                // holding only "All".
                if (response.body() != null) {
                    mStatusList = response.body();
                    for (LeadStatusModel status : mStatusList) {
                        names.add(status.getLeadStatus());
                    }
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mStatusSpinner.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<List<LeadStatusModel>> call, Throwable t) {
                Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The field shows the picked day as dd/MM/yyyy and keeps the MM/dd/yyyy the server reads in
     * its tag.
     */
    private void pick_date_on_click(final EditText field) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Calendar each click, so the picker always opens on today rather than on
                // the last pick.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is zero-based, as Calendar expects, so it passes through
                        // unchanged. Day 5 with month index 2 shows "05/03/yyyy" and tags
                        // "03/05/yyyy".
                        calendar.set(year, month, dayOfMonth);
                        field.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime()));
                        field.setTag(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    private void search() {
        LeadSearchModel model = new LeadSearchModel();
        // Sends an empty string when no user ID is saved.
        model.setUserIDValue(getActivity().getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE)
                .getString(getString(R.string.userIDValue), ""));
        // A title made only of spaces counts as empty and is not sent.
        if (!mTitle.getText().toString().trim().equals("")) {
            model.setLeadTitle(mTitle.getText().toString().trim());
        }
        // Position 0 is "All"; the statuses follow in server order.
        if (mStatusSpinner.getSelectedItemPosition() > 0) {
            // For example, spinner position 2 reads mStatusList.get(1), the second status from the
            // server.
            model.setLeadStatusID(mStatusList.get(mStatusSpinner.getSelectedItemPosition() - 1).getLeadStatusID());
        }
        // A date field never picked has a null tag, so that end of the range is left unset.
        model.setStartDate((String) mStartDate.getTag());
        model.setEndDate((String) mEndDate.getTag());

        apiInterface.getLeadsSearchByUserID(model).enqueue(new Callback<List<MyLeadsModel>>() {
            @Override
            public void onResponse(Call<List<MyLeadsModel>> call, Response<List<MyLeadsModel>> response) {
                if (response.body() != null) {
                    ListModelBean bean = new ListModelBean();
                    bean.setMyLeadsModels(response.body());
                    // Posted before dismiss; only subscribers registered at this moment receive
                    // the bean.
                    EventBus.getDefault().post(bean);
                    dismiss();
                } else {
                    // A non-2xx response gives a null body; the sheet stays open so the user can
                    // retry.
                    Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<MyLeadsModel>> call, Throwable t) {
                // On a network failure the sheet also stays open with its inputs kept.
                Toast.makeText(getContext(), getString(R.string.TmybizError), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
