/*
 * Supplies a view inflated from fragment_purchase_more and holds no logic, so the screen shows
 * only what that layout defines, with no listeners or data loading.
 */
package com.belrino.trackmybiz.fragment.salesboy.purchasefragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrino.trackmybiz.R;

public class PurchaseMoreFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_purchase_more,container, false);
    }
}
