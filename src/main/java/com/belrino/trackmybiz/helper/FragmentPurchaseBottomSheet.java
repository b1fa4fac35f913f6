/*
 * Inflates bottom_sheet_purchase and wires two rows: the add-order row starts PurchaseOrder and
 * then dismisses the sheet, and the cancel row only dismisses it. The sheet holds no state, so
 * recreating it just inflates the same layout again.
 */
package com.belrino.trackmybiz.helper;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.activities.salesboy.purchase.PurchaseOrder;

/**
 * Bottom sheet of the purchase order list with two actions: open a new purchase order, or cancel.
 */
public class FragmentPurchaseBottomSheet extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the dialog adds the view itself; the container only
        // supplies layout params.
        View view = inflater.inflate(R.layout.bottom_sheet_purchase, container, false);

        TextView mTextView = (TextView) view.findViewById(R.id.txt_addNewPurchaseOrder);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started before dismiss, while the fragment is still attached to its activity.
                startActivity(new Intent(getContext(), PurchaseOrder.class));
                dismiss();
            }
        });

        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.bottomsheet_cancel_layout);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog and removes the fragment without starting anything.
                dismiss();
            }
        });
        return view;
    }
}
