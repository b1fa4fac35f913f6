/*
 * A bottom sheet on the lead screens that offers to add a lead or cancel. setupDialog inflates
 * bottom_sheet_lead_more into the dialog and keeps the dialog for later dismissal. When the
 * sheet's behavior is a BottomSheetBehavior, it also attaches a callback that logs each state and
 * dismisses the fragment once the sheet is hidden. onCreateView inflates the same layout again and
 * wires its two actions. Add-lead dismisses the kept dialog and starts LeadFragmentHome in a new
 * task; cancel dismisses the fragment.
 */
package com.belrino.trackmybiz.helper;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadFragmentHome;

public class FragmentModalBottomSheet extends BottomSheetDialogFragment {

    /**
     * null until setupDialog runs; read only by the add-lead click.
     */
    Dialog mdialog;

    /**
     * Inflates the sheet layout and hooks the bottom-sheet callback. The view is kept in mdialog
     * so the add-lead click can dismiss it.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        mdialog=dialog;

        // Inflated with no parent, so its layout params come from the dialog's container once
        // setContentView adds it.
        View view = View.inflate(getContext(), R.layout.bottom_sheet_lead_more, null);

        dialog.setContentView(view);

        // The parent only exists after setContentView, so this lookup must follow it. Its layout
        // params come from the coordinator that hosts the sheet.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
        // getBehavior returns null when the params carry no behavior, a case the check below
        // covers.
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        // The callback is attached only when the parent really uses BottomSheetBehavior. Otherwise
        // the sheet simply has no state logging or hide handling.
        if( behavior != null && behavior instanceof BottomSheetBehavior ) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }

    /**
     * Built as a field initializer, so it exists before setupDialog attaches it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

            // Any state value not listed here is ignored.
            switch(newState) {
                case BottomSheetBehavior.STATE_DRAGGING: {
                    Log.d("BSB", "dragging");
                    break;
                }
                case BottomSheetBehavior.STATE_SETTLING: {
                    Log.d("BSB", "settling");
                    break;
                }
                case BottomSheetBehavior.STATE_EXPANDED: {
                    Log.d("BSB", "expanded");
                    break;
                }
                case BottomSheetBehavior.STATE_COLLAPSED: {
                    Log.d("BSB", "collapsed");
                    break;
                }
                // Once the sheet is dragged fully out of view, the fragment is dismissed so no
                // empty dialog stays on screen.
                case BottomSheetBehavior.STATE_HIDDEN: {
                    Log.d("BSB", "hidden");
                    dismiss();
                    break;
                }
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // slideOffset runs from 0 when collapsed to 1 when expanded, and below 0 toward
            // hidden.
            Log.d("BSB", "sliding " + slideOffset);
        }
    };


    /**
     * Builds the sheet body with two actions: open the lead screen, or cancel.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.bottom_sheet_lead_more, container, false);
        // A clickable root consumes taps on empty parts of the sheet instead of letting them reach
        // the views behind it.
        view.setClickable(true);

        TextView mTextView =(TextView)view.findViewById(R.id.txt_addNewLead);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mdialog is only assigned in setupDialog, so this relies on that having run
                // before the click.
                mdialog.dismiss();
                Intent i = new Intent(getContext(), LeadFragmentHome.class);
                // NEW_TASK lets the start go through the fragment's context rather than an
                // activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        LinearLayout cancel=(LinearLayout)view.findViewById(R.id.bottomsheet_cancel_layout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog and removes the fragment from its manager.
                dismiss();
            }
        });
        return view;
    }
}
