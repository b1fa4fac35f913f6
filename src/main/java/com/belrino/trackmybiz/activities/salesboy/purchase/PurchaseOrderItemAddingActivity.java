/*
 * A screen for building the item lines of one purchase order: a list of rows and an entry form,
 * shown one at a time. The order ID comes from shared preferences, and rows already on the server
 * are fetched for it. Choosing an item, a unit and a tax posts an event back over EventBus; each
 * pick can start a request that fills in the unit price or the tax rate. Those fill-ins drive a
 * chain from quantity times price to total, tax amount and cost. Rows created here are tracked in
 * a second list, so a delete can tell a local-only row from one the server must remove. The save
 * menu sends the whole list in one request.
 */
package com.belrino.trackmybiz.activities.salesboy.purchase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.PurchaseMultipleItemAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.ItemDropEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.ItemUnitMeasureEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.TaxDropEventHandler;
import com.belrino.trackmybiz.fragment.salesboy.purchasefragments.PurchaseDetailsAddingFragment;
import com.belrino.trackmybiz.helper.BasilTextView;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.PurchaseOrderItemDelete;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemDetailsList;
import com.belrino.trackmybiz.model.purchasebeans.ItemMeasureModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemUnitPriceModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseOrderSubmitModel;
import com.belrino.trackmybiz.model.purchasebeans.TaxMasterModel;
import com.belrino.trackmybiz.model.purchasebeans.TaxRateModel;
import com.belrino.trackmybiz.myinterface.ClickListener;
import com.belrino.trackmybiz.myinterface.DataManipulation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements DataManipulation so the list adapter, which is given this activity, can route edit
 * and delete requests back through the same methods the long-press dialog uses.
 */
public class PurchaseOrderItemAddingActivity extends AppCompatActivity implements DataManipulation {

    private RelativeLayout item_form_layout, item_list_layout;
    private FloatingActionButton btn_fab_add_item;

    /**
     * Adapter bound to mItemDetailsList; each change to that list is followed by
     * notifyDataSetChanged.
     */
    private PurchaseMultipleItemAdapter adapter;
    /**
     * Rows shown in the list: rows fetched from the server first, then rows added in this screen
     * and not saved yet.
     */
    private ArrayList<ItemDetailsList> mItemDetailsList;
    /**
     * The rows created in this screen. Membership here is what marks a row as unsaved, both for
     * reloads and for deletes.
     */
    private ArrayList<ItemDetailsList> mItemDetailslistTemp;
    private RecyclerView mItemListRecyclerView;

    private CoordinatorLayout containerLayout;
    /**
     * Captured in onCreateOptionsMenu, so it is null until the options menu has been created.
     */
    private Menu mmenu;
    private LayoutInflater mLayoutInflater;
    private Button mButtonPurchaseHeadSave;


    private EditText mItemEditTextSerialNo;
    private EditText mItemEditTextItemName;
    private EditText mItemEditTextQuantity;
    private EditText mItemEditTextUnitofMeasure;
    private EditText mItemEditTextsunitPrice;
    private EditText mItemEditTextsTotal;
    private EditText mItemEditTextTax;
    private EditText mItemEditTextTaxRate;
    private EditText mItemEditTextTaxAmount;
    private EditText mItemEditTextCost;

    private TextInputLayout mItemEditTextLayoutSerialNo;
    private TextInputLayout mItemEditTextLayoutItemName;
    private TextInputLayout mItemEditTextLayoutQuantity;
    private TextInputLayout mItemEditTextLayoutUnitofMeasure;
    private TextInputLayout mItemEditTextLayoutunitPrice;
    private TextInputLayout mItemEditTextLayoutTotal;
    private TextInputLayout mItemEditTextLayoutTax;
    private TextInputLayout mItemEditTextLayoutTaxRate;
    private TextInputLayout mItemEditTextLayoutTaxAmount;
    private TextInputLayout mItemEditTextLayoutCost;

    private Button mButtonAddNewItem;
    /**
     * Read once in onCreate from the "CurrentPurchaseHeadID" preference; 0 when that preference is
     * absent.
     */
    private int purchaseOrderId;
    /**
     * Sentinel values: -1 means no tax, item or unit has been picked yet. A details ID of 0 marks a
     * row the server does not hold yet.
     */
    private int mSelectedTaxID = -1, mSelectedItemID = -1, mSelectedItemUnitID = -1, purchaseOrderItemsDetailsID = 0;

    private ApiInterface apiInterface;

    /**
     * Set by a first back press while the form is open and cleared 2 seconds later; a second press
     * within that window leaves the form.
     */
    private boolean doubleBackToExitPressedOnce = false;


    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the form and the list, wires the pickers and the price chain, then starts the
        // first server load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_item_adding);

        getSupportActionBar().setHomeButtonEnabled(true);
        // Registered for the whole life of the activity and unregistered in onDestroy; the
        // @Subscribe methods below receive the picker results.
        EventBus.getDefault().register(this);
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        mSharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // The order every fetch, insert and new row is tied to.
        purchaseOrderId = mSharedPreferences.getInt("CurrentPurchaseHeadID", 0);

        containerLayout = (CoordinatorLayout) findViewById(R.id.purchase_container);
        mLayoutInflater = getLayoutInflater();
        item_form_layout = (RelativeLayout) findViewById(R.id.form_layout);
        // The screen starts in list mode; the form and the list are never visible together.
        item_form_layout.setVisibility(View.GONE);
        item_list_layout = (RelativeLayout) findViewById(R.id.list_layout);
        item_list_layout.setVisibility(View.VISIBLE);
        btn_fab_add_item = (FloatingActionButton) findViewById(R.id.btn_fab_add_item);

        btn_fab_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first resets the selected IDs and the position to -1, so a submit from
                // this form appends a new row rather than replacing one.
                clear();
                item_form_layout.setVisibility(View.VISIBLE);
                item_list_layout.setVisibility(View.GONE);
            }
        });


        mItemEditTextLayoutSerialNo = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_serialNo);
        mItemEditTextLayoutItemName = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemsName);
        mItemEditTextLayoutQuantity = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemQuantity);
        mItemEditTextLayoutUnitofMeasure = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_unitMeasure);
        mItemEditTextLayoutunitPrice = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemUnitPrice);
        mItemEditTextLayoutTotal = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemsTotal);
        mItemEditTextLayoutTax = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemsTax);
        mItemEditTextLayoutTaxRate = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemTaxRate);
        mItemEditTextLayoutTaxAmount = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemsTaxAmount);
        mItemEditTextLayoutCost = (TextInputLayout) findViewById(R.id.purchaseorder_error_layout_itemCost);

        mItemEditTextSerialNo = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_serailNo);
        mItemEditTextItemName = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsName);
        mItemEditTextItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen item comes back through the ItemModel event handler, not as an
                // activity result.
                Intent intent = new Intent(PurchaseOrderItemAddingActivity.this, ItemDropEvent.class);
                startActivity(intent);
            }
        });
        mItemEditTextQuantity = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsQuantity);
        mItemEditTextQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the quantity recomputes the total, and from it the tax amount and
                // cost.
                total_calculation();
            }
        });
        mItemEditTextUnitofMeasure = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsUnitMeasure);
        mItemEditTextUnitofMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A unit is looked up per item, so the unit picker is blocked until an item ID is
                // set.
                if (mSelectedItemID == -1) {
                    Toast.makeText(PurchaseOrderItemAddingActivity.this, "Must Select Item First", Toast.LENGTH_SHORT).show();
                    mItemEditTextItemName.setFocusable(true);
                    mItemEditTextItemName.requestFocus();

                } else {
                    Intent intent = new Intent(PurchaseOrderItemAddingActivity.this, ItemUnitMeasureEvent.class);
                    // The picker receives the item ID under the "itemID" extra.
                    intent.putExtra("itemID", mSelectedItemID);
                    startActivity(intent);
                }
            }
        });
        mItemEditTextsunitPrice = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsUnitPrice);
        mItemEditTextsTotal = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTotal);

        mItemEditTextTax = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTax);
        mItemEditTextTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen tax comes back through the TaxMasterModel event handler, which then
                // fetches its rate.
                Intent intent = new Intent(PurchaseOrderItemAddingActivity.this, TaxDropEventHandler.class);
                startActivity(intent);
            }
        });
        mItemEditTextTaxRate = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTaxRate);
        mItemEditTextTaxAmount = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTaxAmount);
        mItemEditTextCost = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsCost);


        /** declaring arraylist of item_details layout*/
        mItemDetailsList = new ArrayList<>();
        mItemDetailslistTemp = new ArrayList<>();

        /** Adapter Integration and initializations **/
        mItemListRecyclerView = (RecyclerView) findViewById(R.id.purchaseItemRecyclerView);
        LinearLayoutManager mlayoutmanager = new LinearLayoutManager(this);
        // Rows are laid out top to bottom in list order, so server rows appear above unsaved ones.
        mlayoutmanager.setReverseLayout(false);

        mItemListRecyclerView.setLayoutManager(mlayoutmanager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, mlayoutmanager.getOrientation());

        mItemListRecyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PurchaseMultipleItemAdapter(this, mItemDetailsList, this);
        mItemListRecyclerView.setAdapter(adapter);
        // Only a long press does anything: it opens the edit/delete dialog for that row.
        mItemListRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mItemListRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
                // A row that is still being laid out reports NO_POSITION and would fail the list
                // lookups in the dialog.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                showDialog(PurchaseOrderItemAddingActivity.this, position);
            }
        }));

        /** Add new item button **/
        mButtonAddNewItem = (Button) findViewById(R.id.purchaseOrder_btn_addNew);
        mButtonAddNewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the form, then appends or replaces a row depending on the position
                // field.
                add_items_to_object_to_recyclerview();
            }
        });

        Intent intent = getIntent();
        // With the "openup" extra set to true, the activity opens straight into an empty form, the
        // same as tapping the add button.
        if (intent != null && intent.getBooleanExtra("openup", false)) {
            btn_fab_add_item.performClick();
        }


        // On first start no rows are unsaved, so this simply fills the list from the server.
        load_itemdetails_already_added_from_server();

    }

    /**
     * Called from onCreate and again after a successful server delete, to refresh the server's
     * rows while keeping the unsaved ones.
     */
    public void load_itemdetails_already_added_from_server() {
        // The server's rows are dropped synchronously so a reload does not duplicate them; rows added
        // here and not saved yet stay. The server's rows reappear, ahead of them, only when the
        // response arrives.
        mItemDetailsList.retainAll(mItemDetailslistTemp);
        adapter.notifyDataSetChanged();
        // Rows are fetched for the order ID read from preferences.
        Call<List<ItemDetailsList>> callList = apiInterface.GetPurchaseOrderItemDetails(purchaseOrderId);
        callList.enqueue(new Callback<List<ItemDetailsList>>() {
            @Override
            public void onResponse(Call<List<ItemDetailsList>> call, Response<List<ItemDetailsList>> listResponse) {
                // Only a non-empty response changes the list; an empty one leaves the unsaved rows alone.
                if (listResponse.body() != null && listResponse.body().size() > 0) {
                    List<ItemDetailsList> retresponse = listResponse.body();
                    for (int loop = 0; loop < retresponse.size(); loop++) {
                        // Inserting at index loop puts the server rows at the top in response
                        // order, ahead of the unsaved rows. For 2 server rows and 1 unsaved row,
                        // the result is server0, server1, unsaved.
                        mItemDetailsList.add(loop, retresponse.get(loop));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ItemDetailsList>> call, Throwable t) {
                // After a failed fetch the list holds only the unsaved rows, because the server
                // rows were already dropped before the call.
                Toast.makeText(getApplicationContext(), "Error Occured", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the total to quantity times unit price and, when a tax rate is present, recomputes tax
     * amount and cost from it. Quantity 3 with unit price 12.5 gives "37.5" in the total.
     */
    public void total_calculation() {
        if (!mItemEditTextsunitPrice.getText().toString().equals("")) {
            if (!mItemEditTextQuantity.getText().toString().equals("")) {
                // BigDecimal.valueOf with toPlainString keeps large or small products out of
                // exponent notation; 3 × 12.5 = 37.5 is written as "37.5".
                String total = BigDecimal.valueOf(Double.parseDouble(mItemEditTextQuantity.getText().toString()) *
                        Double.parseDouble(mItemEditTextsunitPrice.getText().toString())).toPlainString();
                mItemEditTextsTotal.setText(total);
                mItemEditTextsTotal.setTextColor(Color.RED);
                // A new total changes the tax amount and cost too, once a tax rate is known.
                if (!TextUtils.isEmpty(mItemEditTextTaxRate.getText())) taxAmount_calculation(Double.parseDouble(mItemEditTextTaxRate.getText().toString()));
            } else {
                // With a price but no quantity yet, focus moves to the quantity field for the user
                // to fill it.
                mItemEditTextQuantity.requestFocus();
            }
        } else {
            // With no unit price, the error goes on the item-name field, since the price is only
            // filled once an item and a unit have been chosen.
            mItemEditTextLayoutItemName.setError("Choose Item First");
        }
    }

    /**
     * Tax amount is rate percent of the total, and cost is total plus tax, each written to two
     * decimals. Rate 5 on a total of 37.5 gives 1.875, shown as "1.88", and cost 39.375, shown as
     * "39.38".
     */
    private void taxAmount_calculation(double taxRate) {
        // total is not calculated yet: a tax picked before the price waits for the total
        if (TextUtils.isEmpty(mItemEditTextsTotal.getText())) return;
        double mItemtotal = Double.parseDouble(mItemEditTextsTotal.getText().toString());
        // The rate is a percentage: 5 means 5 per hundred.
        double taxAmount = (taxRate * mItemtotal) / 100;

        mItemEditTextTaxAmount.setText(String.format(Locale.US, "%.2f", taxAmount));
        if (!mItemEditTextTaxAmount.getText().equals("")) {
            // Cost uses the unrounded tax amount, so 37.5 + 1.875 = 39.375, which is then
            // formatted on its own to "39.38".
            double cost = mItemtotal + taxAmount;
            mItemEditTextCost.setText(String.format(Locale.US, "%.2f", cost));
            mItemEditTextCost.setTextColor(Color.RED);
            mItemEditTextCost.setTextSize(20);
        }
    }

    /**
     * Turns a valid form into an ItemDetailsList row, then returns to list mode and clears the
     * form. Nothing is sent to the server here.
     */
    public void add_items_to_object_to_recyclerview() {
        if (VALID()) {
            // position decides the branch. -1 appends a new row; any other value replaces the row
            // at the position remembered by edit_method, saved or not.
            if (position == -1) {
                mmenu.findItem(R.id.save_contact_menu).setEnabled(true);
                // a details ID of 0 marks a newly added item
                ItemDetailsList itemDetailsModel = new ItemDetailsList();
                itemDetailsModel.setPurchaseOrderID(purchaseOrderId);
                itemDetailsModel.setPurchaseOrderItemsDetailsID(0);
                // The serial number and the numeric fields are read back from their text, so each
                // must hold a parseable number once validation has passed.
                itemDetailsModel.setSlNo(Integer.parseInt(mItemEditTextSerialNo.getText().toString()));
                itemDetailsModel.setItemID(mSelectedItemID);
                itemDetailsModel.setItemDescription(mItemEditTextItemName.getText().toString());
                itemDetailsModel.setQty(Double.parseDouble(mItemEditTextQuantity.getText().toString()));
                itemDetailsModel.setUOMID(mSelectedItemUnitID);
                itemDetailsModel.setUOM(mItemEditTextUnitofMeasure.getText().toString());
                itemDetailsModel.setRate(Double.parseDouble(mItemEditTextsunitPrice.getText().toString()));
                itemDetailsModel.setTaxID(mSelectedTaxID);
                itemDetailsModel.setTax(mItemEditTextTax.getText().toString());
                // The taxable amount stored is the total before tax, quantity times unit price.
                itemDetailsModel.setTaxableAmount(Double.parseDouble(mItemEditTextsTotal.getText().toString()));
                itemDetailsModel.setTaxRate(Double.parseDouble(mItemEditTextTaxRate.getText().toString()));
                itemDetailsModel.setTaxAmount(Double.parseDouble(mItemEditTextTaxAmount.getText().toString()));
                itemDetailsModel.setCost(Double.parseDouble(mItemEditTextCost.getText().toString()));

                // The same object goes into both lists, which marks it as unsaved for later
                // reloads and deletes.
                mItemDetailsList.add(itemDetailsModel);
                mItemDetailslistTemp.add(itemDetailsModel);
                adapter.notifyDataSetChanged();
                // Back to list mode, so the new row is visible.
                item_form_layout.setVisibility(View.GONE);
                item_list_layout.setVisibility(View.VISIBLE);

            } else {
                // update the recyclerview setting new items at position
                ItemDetailsList itemDetailsModel = new ItemDetailsList();
                itemDetailsModel.setPurchaseOrderID(purchaseOrderId);
                // Keeps the details ID that edit_method read from the row: 0 for a row never
                // saved, the server's ID for a row loaded from it.
                itemDetailsModel.setPurchaseOrderItemsDetailsID(purchaseOrderItemsDetailsID);
                itemDetailsModel.setSlNo(Integer.parseInt(mItemEditTextSerialNo.getText().toString()));
                itemDetailsModel.setItemID(mSelectedItemID);
                itemDetailsModel.setItemDescription(mItemEditTextItemName.getText().toString());
                itemDetailsModel.setQty(Double.parseDouble(mItemEditTextQuantity.getText().toString()));
                itemDetailsModel.setUOMID(mSelectedItemUnitID);
                itemDetailsModel.setUOM(mItemEditTextUnitofMeasure.getText().toString());
                itemDetailsModel.setRate(Double.parseDouble(mItemEditTextsunitPrice.getText().toString()));
                itemDetailsModel.setTaxID(mSelectedTaxID);
                itemDetailsModel.setTax(mItemEditTextTax.getText().toString());
                itemDetailsModel.setTaxableAmount(Double.parseDouble(mItemEditTextsTotal.getText().toString()));
                itemDetailsModel.setTaxRate(Double.parseDouble(mItemEditTextTaxRate.getText().toString()));
                itemDetailsModel.setTaxAmount(Double.parseDouble(mItemEditTextTaxAmount.getText().toString()));
                itemDetailsModel.setCost(Double.parseDouble(mItemEditTextCost.getText().toString()));

                // If the replaced row was unsaved, its replacement takes its place in the temp
                // list. A replaced server row stays out of the temp list, so a later reload drops
                // it and puts the server's copy back.
                if (mItemDetailslistTemp.remove(mItemDetailsList.get(position))) mItemDetailslistTemp.add(itemDetailsModel);
                // Replaces the row in place, so the list keeps its order.
                mItemDetailsList.set(position, itemDetailsModel);
                adapter.notifyDataSetChanged();
                item_form_layout.setVisibility(View.GONE);
                item_list_layout.setVisibility(View.VISIBLE);
            }
            // Clearing also resets the position to -1, so the next submit appends unless another
            // edit is started.
            clear();
        }
    }

    /**
     * Resets every form field and every selection to its "nothing picked" state: IDs to -1,
     * details ID to 0, position to -1.
     */
    public void clear() {
        mItemEditTextSerialNo.setText("");
        mItemEditTextItemName.setText("");
        mItemEditTextQuantity.setText("");
        mItemEditTextUnitofMeasure.setText("");
        mItemEditTextsunitPrice.setText("");
        mItemEditTextsTotal.setText("");
        mItemEditTextTax.setText("");
        mItemEditTextTaxRate.setText("");
        mItemEditTextTaxAmount.setText("");
        mItemEditTextCost.setText("");
        mSelectedTaxID = -1;
        mSelectedItemID = -1;
        mSelectedItemUnitID = -1;
        purchaseOrderItemsDetailsID = 0;
        // Leaves edit mode; without this, the next new row would overwrite the row that was last
        // edited.
        position = -1;
        mItemEditTextSerialNo.requestFocus();
    }

    /**
     * Removes the error text from all ten input layouts, so only the errors of the current check
     * remain.
     */
    public void clear_validation() {
        mItemEditTextLayoutSerialNo.setError("");
        mItemEditTextLayoutItemName.setError("");
        mItemEditTextLayoutQuantity.setError("");
        mItemEditTextLayoutUnitofMeasure.setError("");
        mItemEditTextLayoutunitPrice.setError("");
        mItemEditTextLayoutTotal.setError("");
        mItemEditTextLayoutTax.setError("");
        mItemEditTextLayoutTaxRate.setError("");
        mItemEditTextLayoutTaxAmount.setError("");
        mItemEditTextLayoutCost.setError("");
    }

    /**
     * Checks the fields in form order and marks only the first empty one. Returns true only when
     * all ten fields hold text.
     */
    private boolean VALID() {
        /***get strings for validation text box***/
        boolean valid = false;
        clear_validation();     // clearing the text box validations on cycle

        String strSrlNo = mItemEditTextSerialNo.getText().toString();
        String strItemName = mItemEditTextItemName.getText().toString();
        String strQuantity = mItemEditTextQuantity.getText().toString();
        String strUnitofMeasure = mItemEditTextUnitofMeasure.getText().toString();
        String strunitPrice = mItemEditTextsunitPrice.getText().toString();
        String strTotal = mItemEditTextsTotal.getText().toString();
        String strTax = mItemEditTextTax.getText().toString();
        String strTaxRate = mItemEditTextTaxRate.getText().toString();
        String strTaxAmount = mItemEditTextTaxAmount.getText().toString();
        String strCost = mItemEditTextCost.getText().toString();

        // Fields that are filled from code, such as price, total, tax rate, tax amount and cost,
        // fail the check without showing an error.
        if (TextUtils.isEmpty(strSrlNo)) {
            mItemEditTextLayoutSerialNo.setError("Enter Value");
        } else if (TextUtils.isEmpty(strItemName)) {
            mItemEditTextLayoutItemName.setError("Select Item");
        } else if (TextUtils.isEmpty(strQuantity)) {
            mItemEditTextLayoutQuantity.setError("Enter Quantity");
        } else if (TextUtils.isEmpty(strUnitofMeasure)) {
            mItemEditTextLayoutUnitofMeasure.setError("Select UOM");
        } else if (TextUtils.isEmpty(strunitPrice) || TextUtils.isEmpty(strTotal)) {
        } else if (TextUtils.isEmpty(strTax)) {
            mItemEditTextLayoutTax.setError("Select Tax ");
        } else if (TextUtils.isEmpty(strTaxRate) || TextUtils.isEmpty(strTaxAmount) || TextUtils.isEmpty(strCost)) {
        } else {
            // Reached only when every field, including the computed ones, has text.
            valid = true;
        }
        return valid;
    }

    /**
     * Sends every row in the list, server rows and unsaved ones alike, in one insert request for
     * this order.
     */
    public void save_method_item_details() {

        PurchaseOrderSubmitModel model = new PurchaseOrderSubmitModel();
        model.setAuthenticationToken(getString(R.string.authentication_name));
        model.setPurchaseOrderID(purchaseOrderId);
        // Server rows carry their details ID and new rows carry 0 in the same list.
        model.setItemDetailsList(mItemDetailsList);

        // With no rows, nothing is sent and a snackbar asks for at least one item.
        if (mItemDetailsList.size() <= 0) {
            Snackbar.make(containerLayout, "At least one item should be added", Snackbar.LENGTH_SHORT).show();
        } else {

            Gson gson = new Gson();
            gson.toJson(model);
            // The request runs asynchronously; the screen stays open until a response with a body
            // arrives.
            Call<TmyBizResponseModel> modelCall = apiInterface.InsertPurchaseOrderItemDetails(model);
            modelCall.enqueue(new Callback<TmyBizResponseModel>() {
                @Override
                public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                    TmyBizResponseModel respModel = response.body();
                    if (respModel != null) {
                        Toast.makeText(PurchaseOrderItemAddingActivity.this, "" + respModel.getMessage(), Toast.LENGTH_SHORT).show();
                        // Asks the purchase details fragment's listener to reload before this
                        // screen closes. The activity finishes only when the response body is not
                        // null.
                        PurchaseDetailsAddingFragment.getListener().justReload();
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                    Toast.makeText(PurchaseOrderItemAddingActivity.this, "" + t, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Opens an untitled dialog offering Edit and Delete for the row at position.
     */
    public void showDialog(AppCompatActivity activity, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside tap cannot close it; each of its two buttons
        // dismisses it itself.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_layout);
        Button dialogEdit = (Button) dialog.findViewById(R.id.btn_edit);
        Button dialogDelete = (Button) dialog.findViewById(R.id.btn_delete);

        dialogEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_method(position, dialog);
            }
        });
        dialogDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_method(position, dialog);
            }
        });
        dialog.show();
    }


    /**
     * Loads the row at position into the form and switches to form mode, with the selected IDs set
     * so the pickers and the price chain keep working.
     */
    public void edit_method(int position, Dialog dialog) {
        this.position = position;
        // Remembering the position makes the next submit replace this row instead of appending a
        // new one; the stored details ID is carried over.
        purchaseOrderItemsDetailsID = mItemDetailsList.get(position).getPurchaseOrderItemsDetailsID();
        mItemDetailsList.get(position).getSlNo().intValue();
        mItemEditTextSerialNo.setText("" + mItemDetailsList.get(position).getSlNo());
        mItemEditTextItemName.setText(mItemDetailsList.get(position).getItemDescription());
        // Restoring the item ID lets the unit picker open, since it requires one.
        mSelectedItemID = mItemDetailsList.get(position).getItemID();
        mItemEditTextUnitofMeasure.setText(mItemDetailsList.get(position).getUOM());
        mSelectedItemUnitID = mItemDetailsList.get(position).getUOMID();

        // The unit price is the row's taxable amount over its quantity; set before the quantity, so a
        // changed quantity gives a new total.
        mItemEditTextsunitPrice.setText("" + mItemDetailsList.get(position).getTaxableAmount() / mItemDetailsList.get(position).getQty());

        // Setting the quantity fires its TextWatcher, which recomputes the total from the unit
        // price set just before.
        mItemEditTextQuantity.setText("" + mItemDetailsList.get(position).getQty());

        // The stored total, tax amount and cost are written after the quantity, so they replace
        // whatever the watcher computed and the form shows the saved figures.
        double itemstotal = mItemDetailsList.get(position).getTaxableAmount();
        mItemEditTextsTotal.setText(String.format(Locale.US, "%.2f", itemstotal));
        mItemEditTextTax.setText(mItemDetailsList.get(position).getTax());
        mSelectedTaxID = mItemDetailsList.get(position).getTaxID();
        // Written after the watcher has run, so the computed tax amount and cost come from the
        // stored values that follow.
        mItemEditTextTaxRate.setText("" + mItemDetailsList.get(position).getTaxRate());
        double taxAmount = mItemDetailsList.get(position).getTaxAmount();
        mItemEditTextTaxAmount.setText(String.format(Locale.US, "%.2f", taxAmount));
        double cost = mItemDetailsList.get(position).getCost();
        mItemEditTextCost.setText(String.format(Locale.US, "%.2f", cost));
        // Form mode; the next submit replaces the row at this position.
        item_form_layout.setVisibility(View.VISIBLE);
        item_list_layout.setVisibility(View.GONE);

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Row index being edited, or -1 when the form adds a new row. Set by edit_method and reset by
     * clear.
     */
    int position = -1;

    /**
     * Asks for confirmation, then removes the row: locally if it is unsaved, and through the
     * server delete call otherwise.
     */
    public void delete_method(final int position, final Dialog dialog) {
        // Clearing cancels any edit in progress, so a delete can't leave the form pointing at a
        // shifted row.
        clear();
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog alertDialog = new AlertDialog.Builder(PurchaseOrderItemAddingActivity.this)
                .setTitle("Delete Confirmation")
                .setMessage("Are you sure want to delete this entry?")
                .setPositiveButton("OK Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int posd) {

                        // A row found in the temp list has never reached the server, so removing
                        // it from the list is enough.
                        ItemDetailsList modeltemp = mItemDetailsList.get(position);
                        if (mItemDetailslistTemp.contains(modeltemp)) {
                            // The row stays in the temp list; later reloads keep only rows that
                            // are still in both lists, so it does not come back.
                            mItemDetailsList.remove(position);
                            adapter.notifyDataSetChanged();
                        } else {

                            PurchaseOrderItemDelete purchaseOrderItemDeleteModel = new PurchaseOrderItemDelete();
                            // Server rows are deleted by their details ID.
                            purchaseOrderItemDeleteModel.setIDvalue(mItemDetailsList.get(position).getPurchaseOrderItemsDetailsID());
                            purchaseOrderItemDeleteModel.setAuthenticationKey(getString(R.string.authentication_name));

                            Call<TmyBizResponseModel> callModel = apiInterface.DeletePurchaseOrderItemDetailsByID(purchaseOrderItemDeleteModel);
                            callModel.enqueue(new Callback<TmyBizResponseModel>() {
                                @Override
                                public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                                    TmyBizResponseModel tmyBizResponseModel = response.body();
                                    if (tmyBizResponseModel != null) {
                                        // The server's message is shown, then the list is
                                        // reloaded.
                                        Toast.makeText(PurchaseOrderItemAddingActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        // The reload refills the server's rows from the server,
                                        // replacing the local removal above.
                                        load_itemdetails_already_added_from_server();
                                    }
                                }

                                // On failure nothing is shown, and the row stays removed locally
                                // until the next reload brings it back.
                                @Override
                                public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {

                                }
                            });


                            // The row is removed locally at once, without waiting for the
                            // response. A successful response then reloads the server's rows from
                            // the server.
                            mItemDetailsList.remove(position);
                            // Runs right after the request is queued, before any response.
                            adapter.notifyDataSetChanged();
                        }
                        // Here dialog is the confirmation dialog passed to this click handler, not
                        // the edit/delete dialog, which was already dismissed.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel leaves the list unchanged, but the form has already been cleared.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Keeps the menu so the save item can be enabled once a new row is added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Stored before inflating; mmenu is needed when the first row is added.
        mmenu = menu;
        inflater.inflate(R.menu.contact_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item sends the list; any other item goes to the default handling.
        if (item.getItemId() == R.id.save_contact_menu) {
            save_method_item_details();
        }
        // The default handling also runs for the save item.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Unregistering matches the register call in onCreate, so the destroyed activity no longer
        // receives picker events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * In form mode a double press within 2 seconds returns to the list without saving. In list
     * mode, if any rows exist, a snackbar offers to save or to leave.
     */
    @Override
    public void onBackPressed() {
        if (item_form_layout.getVisibility() == View.VISIBLE) {
            // Only a press that comes while the flag is still set leaves the form; the form fields
            // are not cleared.
            if (doubleBackToExitPressedOnce) {
                item_form_layout.setVisibility(View.GONE);
                item_list_layout.setVisibility(View.VISIBLE);
            }
            // The first press only arms the flag and shows the toast.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit without saving ", Toast.LENGTH_SHORT).show();

            // After 2000 ms the flag is cleared again, so a later press counts as a first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            // A list with rows, even ones loaded from the server, asks before leaving; an empty
            // list closes at once.
            if (mItemDetailsList.size() > 0) {
                Snackbar snackbar = Snackbar.make(containerLayout, "", Snackbar.LENGTH_LONG);

                Snackbar.SnackbarLayout view = (Snackbar.SnackbarLayout) snackbar.getView();
                TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
                // The default message text is hidden so only the inflated custom layout shows.
                textView.setVisibility(View.INVISIBLE);

                View snackView = mLayoutInflater.inflate(R.layout.snackbar_layout, null);

                BasilTextView txt_okay = (BasilTextView) snackView.findViewById(R.id.txt_okay);
                txt_okay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save_method_item_details();
                    }
                });
                BasilTextView txt_dismiss = (BasilTextView) snackView.findViewById(R.id.txt_dismiss);
                txt_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                // Adding the custom view at index 0 puts it ahead of the snackbar's own children.
                view.addView(snackView, 0);
                snackbar.show();
            } else {
                // Nothing to save, so the screen closes at once.
                finish();
            }
        }
    }


    /*** EVENTBUS event catching methods for item **/
    @Subscribe
    public void onEvent(ItemModel itemModel) {
        // Receives the chosen item; with no thread mode given, EventBus calls this on the posting
        // thread.
        mItemEditTextItemName.setText(itemModel.getItemDescription());
        // Stores the item ID so the unit picker can open and the unit price request can be built.
        mSelectedItemID = itemModel.getItemID();
    }

    @Subscribe
    public void OnEvent(ItemMeasureModel itemUnitModel) {
        // A chosen unit triggers the price lookup for the current item and unit pair.
        mItemEditTextUnitofMeasure.setText(itemUnitModel.getUOM());
        mSelectedItemUnitID = itemUnitModel.getUOMID();
        // The price request uses mSelectedItemID and mSelectedItemUnitID as they stand now.
        calling_webservice_to_load_getItemUnitPrice_basedonItemID_UOMID();
    }

    @Subscribe
    public void OnEvent(TaxMasterModel taxMasterModel) {
        // The tax name is shown at once; the rate follows from the server.
        mItemEditTextTax.setText(taxMasterModel.getTax());
        mSelectedTaxID = taxMasterModel.getTaxID();
        // IDs below 0 skip the rate request and show a toast instead.
        if (mSelectedTaxID > -1) {
            calling_webservice_to_load_taxRate_basedonTaxID(mSelectedTaxID);
        } else {
            TMyBizHelper.CustomToast(PurchaseOrderItemAddingActivity.this, "Internal Error @ tax rate ");
        }
    }

    /**
     * Fetches the rate for taxID and, if the list is not empty, fills the rate and recomputes tax
     * amount and cost.
     */
    private void calling_webservice_to_load_taxRate_basedonTaxID(int taxID) {
        Call<List<TaxRateModel>> taxRateModelCall = apiInterface.getTaxDetailsByTaxID(taxID);
        taxRateModelCall.enqueue(new Callback<List<TaxRateModel>>() {
            @Override
            public void onResponse(Call<List<TaxRateModel>> call, Response<List<TaxRateModel>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    // Only the first rate in the response is used.
                    mItemEditTextTaxRate.setText(response.body().get(0).getTaxRate() + "");
                    // If no total exists yet, this returns early; the rate stays in the field and
                    // is used once the total is computed.
                    taxAmount_calculation(response.body().get(0).getTaxRate());
                }
            }

            // On failure the rate stays empty and nothing is shown.
            @Override
            public void onFailure(Call<List<TaxRateModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the last purchase rate for the selected item and unit and uses it as the unit price.
     */
    public void calling_webservice_to_load_getItemUnitPrice_basedonItemID_UOMID() {
        // Both IDs must have been set by the item and unit events for a meaningful lookup.
        Call<List<ItemUnitPriceModel>> itemUnitCall = apiInterface.getItemUnitPriceById(mSelectedItemID, mSelectedItemUnitID);
        itemUnitCall.enqueue(new Callback<List<ItemUnitPriceModel>>() {
            @Override
            public void onResponse(Call<List<ItemUnitPriceModel>> call, Response<List<ItemUnitPriceModel>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    // The first entry's last purchase rate becomes the unit price text.
                    mItemEditTextsunitPrice.setText(response.body().get(0).getLastPurchaseRate());
                    // Recomputes the total at once; if the quantity is still empty, focus moves
                    // there instead.
                    total_calculation();
                }
            }

            @Override
            public void onFailure(Call<List<ItemUnitPriceModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Same as the dialog's Edit, with no dialog to dismiss.
     */
    @Override
    public void editItem(int position) {
        edit_method(position, null);

    }

    /**
     * Same as the dialog's Delete; a null dialog skips only the first dismiss, and the
     * confirmation is still shown.
     */
    @Override
    public void deleteItem(int position) {
        delete_method(position, null);
    }

    /**
     * Turns raw touches on the RecyclerView into click and long-click callbacks for the row under
     * the finger.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            // The gesture detector decides whether a touch is a tap or a long press.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks a tap, which onInterceptTouchEvent turns into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The long press is mapped to the row view under the touch point.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        // The adapter position can be NO_POSITION while the row is changing; the
                        // handler checks for that.
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Every touch is fed to the gesture detector, which is how long presses are detected.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never steals the touch, so scrolling and the row views still receive
            // it.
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
