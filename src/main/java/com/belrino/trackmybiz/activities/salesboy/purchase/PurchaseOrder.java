/*
 * Runs the purchase order entry screen: the user fills in an order header (division, customer,
 * currency, payment terms) and builds up item lines, then submits the whole order to the server
 * with Retrofit. Each click on a picker field starts a separate activity, and the chosen value
 * comes back as an EventBus event whose parameter type picks the matching @Subscribe method, which
 * fills the field and stores the selected ID in a field of this class. Picking a unit of measure
 * or a tax starts a web lookup for the unit price or tax rate. Quantity edits and lookup results
 * recompute total, tax amount and cost in a chain. The add button copies the current line into a
 * list shown in the RecyclerView. The save button sends that same list with the header and, on a
 * response body, asks PurchaseListFragment's listener to reload and closes the screen.
 */
package com.belrino.trackmybiz.activities.salesboy.purchase;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.adapter.PurchaseMultipleItemAdapter;
import com.belrino.trackmybiz.apiclient.ApiClient;
import com.belrino.trackmybiz.apiclient.ApiInterface;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.ItemDropEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.ItemUnitMeasureEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchaseCurrencyEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchaseCustomerDropEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchaseDivisionEventHandler;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchasePaymentTypeEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.TaxDropEventHandler;
import com.belrino.trackmybiz.fragment.salesboy.purchasefragments.PurchaseListFragment;
import com.belrino.trackmybiz.helper.TMyBizHelper;
import com.belrino.trackmybiz.model.beans.TmyBizResponseModel;
import com.belrino.trackmybiz.model.leadbeans.LeadCustomerModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemDetailsList;
import com.belrino.trackmybiz.model.purchasebeans.ItemMeasureModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemModel;
import com.belrino.trackmybiz.model.purchasebeans.ItemUnitPriceModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseCurrencyModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseDivisionModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchaseOrderSubmitModel;
import com.belrino.trackmybiz.model.purchasebeans.PurchasePaymentTpeModel;
import com.belrino.trackmybiz.model.purchasebeans.TaxMasterModel;
import com.belrino.trackmybiz.model.purchasebeans.TaxRateModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseOrder extends AppCompatActivity {

    //  textInput layout for Header Purchase
    private EditText mDivisionEditText, mCustomerEditText, mCurrencyEditText, mPaymentTypeEditText;
    private TextInputLayout mDivisionEditTextLayout, mCustomerEditTextLayout, mCurrencyEditTextLayout, mPaymentTypeEditTextLayout;
    private Button mButtonPurchaseHeadSave;

    // edittext & button for item recyclerview
    private EditText mItemEditTextSerialNo, mItemEditTextItemName, mItemEditTextQuantity, mItemEditTextUnitofMeasure,
            mItemEditTextsunitPrice, mItemEditTextsTotal, mItemEditTextTax, mItemEditTextTaxRate,
            mItemEditTextTaxAmount, mItemEditTextCost;
    private Button mButtonAddNewItem;

    // for recycler view.
    private RecyclerView mItemListRecyclerView;
    private PurchaseMultipleItemAdapter adapter;
    /**
     * One list instance is handed to the adapter in onCreate and later to the submit model, so
     * each line appended here is both displayed and sent with the order.
     */
    private ArrayList<ItemDetailsList> mItemDetailsList;

    // for Declaring the selected Data
    private String mselectedDivisionID = "00", mselectedCustomerID = "00", mSelectedCurrencyID = "00", mSelectedPaymentTermsID = "00", userEncryKey = "";
    /**
     * Header IDs are strings where "00" means nothing chosen yet, and valid_purchase_head rejects
     * that value. Item, unit and tax IDs are ints where -1 means nothing chosen. None of these are
     * reset after a line is added, so the next line reuses them until a new pick replaces them.
     */
    private int mSelectedTaxID = -1, mSelectedItemID = -1, mSelectedItemUnitID = -1;

    // for Retrofit.
    private ApiInterface apiInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_purchase_order);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // for shared preference.
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.tmybiz_sharedprefname), Context.MODE_PRIVATE);
        // The preference key name comes from a string resource. The stored value is read once here
        // and later sent as the order's createdBy value.
        String userEncKey = getString(R.string.userIDValue);
        userEncryKey = sharedPreferences.getString(userEncKey, "");

        // register the eventbus.
        EventBus.getDefault().register(this);
        // The EventBus registration made just above lasts until onDestroy, so selections delivered
        // while a picker activity covers this screen still reach the @Subscribe methods below. The
        // one Retrofit interface built here serves the save call and both lookups.
        apiInterface = ApiClient.getRetrofitApiClient().create(ApiInterface.class);

        // for division, Customer, Currency & payment Terms.
        mDivisionEditText = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_divisionName);
        // Picker screens are started with startActivity and return no result. The chosen value
        // arrives later through the onEvent method that takes the matching model type.
        mDivisionEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent div_intnet = new Intent(PurchaseOrder.this, PurchaseDivisionEventHandler.class);
                startActivity(div_intnet);
            }
        });
        mCustomerEditText = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_CustomerName);
        mCustomerEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cust_intnet = new Intent(PurchaseOrder.this, PurchaseCustomerDropEvent.class);
                startActivity(cust_intnet);
            }
        });
        mCurrencyEditText = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_CurrencyName);
        mCurrencyEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cur_intent = new Intent(PurchaseOrder.this, PurchaseCurrencyEvent.class);
                startActivity(cur_intent);
            }
        });
        mPaymentTypeEditText = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_PaymentTerms);
        mPaymentTypeEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent payTyp_intent = new Intent(PurchaseOrder.this, PurchasePaymentTypeEvent.class);
                startActivity(payTyp_intent);
            }
        });
        mDivisionEditTextLayout = (TextInputLayout) findViewById(R.id.purchase_order_edittext_lay_division);
        mCustomerEditTextLayout = (TextInputLayout) findViewById(R.id.purchase_order_edittext_lay_customer);
        mCurrencyEditTextLayout = (TextInputLayout) findViewById(R.id.purchase_order_edittext_lay_currency);
        mPaymentTypeEditTextLayout = (TextInputLayout) findViewById(R.id.purchase_order_edittext_lay_payment);

        // starts here for the button.
        mButtonPurchaseHeadSave = (Button) findViewById(R.id.btn_purchasehead_submit);
        mButtonPurchaseHeadSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent and no progress dialog is shown unless all four header
                // selections pass. The item list itself is not checked here.
                if (valid_purchase_head()) {
                    TMyBizHelper.showProgress(PurchaseOrder.this);

                    // The order date is taken from the device clock at the moment of saving,
                    // formatted as two-digit month, two-digit day and four-digit year separated by
                    // slashes.
                    DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                    String submitPurchaseDate = df.format(Calendar.getInstance().getTime());

                    PurchaseOrderSubmitModel purchaseOrderModelObject = new PurchaseOrderSubmitModel();
                    // parseInt is safe from the "00" placeholder here only because
                    // valid_purchase_head has already rejected it. The customer ID is whatever
                    // string the customer event supplied.
                    purchaseOrderModelObject.setCustomerID(Integer.parseInt(mselectedCustomerID));
                    purchaseOrderModelObject.setCurrencyID(Integer.parseInt(mSelectedCurrencyID));
                    purchaseOrderModelObject.setDivisionID(Integer.parseInt(mselectedDivisionID));
                    purchaseOrderModelObject.setPaymentTermsID(Integer.parseInt(mSelectedPaymentTermsID));
                    purchaseOrderModelObject.setOrderDate(submitPurchaseDate);
                    purchaseOrderModelObject.setCreatedBy(userEncryKey);
                    purchaseOrderModelObject.setAuthenticationToken(getString(R.string.authentication_name));
                    purchaseOrderModelObject.setItemDetailsList(mItemDetailsList);

                    Call<TmyBizResponseModel> call = apiInterface.SavePurchaseOrder(purchaseOrderModelObject);
                    // enqueue runs the request off the main thread, and Retrofit on Android
                    // delivers these callbacks back on the main thread, so they can touch views
                    // and call finish. Every branch below hides the progress dialog shown before
                    // the call.
                    call.enqueue(new Callback<TmyBizResponseModel>() {
                        @Override
                        public void onResponse(Call<TmyBizResponseModel> call, Response<TmyBizResponseModel> response) {
                            // Retrofit leaves body() null for non-2xx responses, so that case is
                            // treated the same as a network failure. The server's own message is
                            // shown only when a body was parsed.
                            if (response.body() != null) {
                                TmyBizResponseModel model = response.body();
                                TMyBizHelper.hideProgress();
                                Toast.makeText(PurchaseOrder.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                                // The list screen is asked to reload before this activity closes.
                                // The submitted lines stay only on the server.
                                PurchaseListFragment.getListener().justReload();
                                finish();
                            } else {
                                TMyBizHelper.hideProgress();
                                Toast.makeText(PurchaseOrder.this, "Some Error Occured", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<TmyBizResponseModel> call, Throwable t) {
                            TMyBizHelper.hideProgress();
                            Toast.makeText(PurchaseOrder.this, "Some Error Occured", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // Declaring the edittext component.
        mItemEditTextSerialNo = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_serailNo);
        mItemEditTextItemName = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsName);
        mItemEditTextItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent item_intent = new Intent(PurchaseOrder.this, ItemDropEvent.class);
                startActivity(item_intent);
            }
        });
        mItemEditTextQuantity = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsQuantity);
        // Only afterTextChanged does any work, so every edit to the quantity, including deleting
        // it to empty, recomputes the line.
        mItemEditTextQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field has just been cleared, total_calculation takes its empty-quantity
                // branch and shows the "Please enter Quantity" toast.
                total_calculation();
            }
        });
        mItemEditTextUnitofMeasure = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsUnitMeasure);
        mItemEditTextUnitofMeasure.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The unit of measure picker is gated on an item because the price lookup that
                // follows a unit choice needs both the item ID and the unit ID.
                if (mSelectedItemID == -1) {
                    Toast.makeText(PurchaseOrder.this, "Must Select Item First", Toast.LENGTH_SHORT).show();
                    mItemEditTextItemName.setFocusable(true);
                    mItemEditTextItemName.requestFocus();
                } else {
                    Intent uom_intent = new Intent(PurchaseOrder.this, ItemUnitMeasureEvent.class);
                    // The picker receives the selected item ID under the extra key "itemID".
                    uom_intent.putExtra("itemID", mSelectedItemID);
                    startActivity(uom_intent);
                }
            }

        });
        mItemEditTextsunitPrice = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsUnitPrice);
        mItemEditTextsTotal = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTotal);
        mItemEditTextTax = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTax);
        mItemEditTextTax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tax_intent = new Intent(PurchaseOrder.this, TaxDropEventHandler.class);
                startActivity(tax_intent);
            }
        });
        mItemEditTextTaxRate = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTaxRate);
        mItemEditTextTaxAmount = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsTaxAmount);
        mItemEditTextCost = (TextInputEditText) findViewById(R.id.purchaseOrder_editText_itemsCost);

        // for recyclerView.
        mItemDetailsList = new ArrayList<ItemDetailsList>();
        mItemListRecyclerView = (RecyclerView) findViewById(R.id.purchaseItemRecyclerView);
        // The constructor asks for reversed layout, but the next call turns it off, so cards run
        // horizontally in the order they were added.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PurchaseOrder.this, LinearLayoutManager.HORIZONTAL, true);
        linearLayoutManager.setReverseLayout(false);
        mItemListRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PurchaseMultipleItemAdapter(PurchaseOrder.this, mItemDetailsList);
        mItemListRecyclerView.setAdapter(adapter);

        // settingup the button.
        mButtonAddNewItem = (Button) findViewById(R.id.purchaseOrder_btn_addNew);
        mButtonAddNewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_items_to_object_to_recyclerview();
            }
        });


    }

    /**
     * Resets the error text on all four header layouts, so a field fixed since the last save
     * attempt stops showing its old error.
     */
    public void clear_header_validation() {
        mPaymentTypeEditTextLayout.setError("");
        mCurrencyEditTextLayout.setError("");
        mCustomerEditTextLayout.setError("");
        mDivisionEditTextLayout.setError("");
    }

    /**
     * Checks the header fields in a fixed order: division, customer, currency, payment terms. It
     * marks only the first failing field and returns false, and returns true only when every check
     * passes. A field counts as unset when its text is empty or its stored ID is still "00".
     */
    public boolean valid_purchase_head() {
        clear_header_validation();
        if (mDivisionEditText.getText().toString().equals("") || mselectedDivisionID.equals("00")) {
            mDivisionEditTextLayout.setError("Choose Division");
            return false;
        } else if (mCustomerEditText.getText().toString().equals("") || mselectedCustomerID.equals("00")) {
            mCustomerEditTextLayout.setError("Choose Customer");
            return false;
        } else if (mCurrencyEditText.getText().equals("") || mSelectedCurrencyID.equals("00")) {
            mCurrencyEditTextLayout.setError("Choose Currency Type");
            return false;
        } else if (mPaymentTypeEditText.getText().toString().equals("") || mSelectedPaymentTermsID.equals("00")) {
            mPaymentTypeEditTextLayout.setError("Choose Payment Term");
            return false;
        } else {
            return true;
        }
    }

    // eventBus for division
    @Subscribe
    public void onEvent(PurchaseDivisionModel model) {
        // Both the shown name and the ID come from the same event, so the text and the ID cannot
        // drift apart. The ID is kept as a string to match the "00" placeholder.
        mDivisionEditText.setText(model.getDivision().toString());
        mselectedDivisionID = String.valueOf(model.getDivisionID());
    }

    // eventbus for Customer type
    @Subscribe
    public void onEvent(LeadCustomerModel model) {
        mCustomerEditText.setText(model.getPartyCodeName());
        // Unlike the other header events, the party ID is stored as given, without String.valueOf,
        // and is parsed to an int only at save time.
        mselectedCustomerID = model.getPartyID();
    }

    // eventbus for currency type
    @Subscribe
    public void onEvent(PurchaseCurrencyModel model) {
        mCurrencyEditText.setText(model.getCurrencyName());
        mSelectedCurrencyID = String.valueOf(model.getCurrencyID());
    }

    // eventbus for Payment type.
    @Subscribe
    public void onEvent(PurchasePaymentTpeModel model) {
        mPaymentTypeEditText.setText(model.getPaymentTerms());
        mSelectedPaymentTermsID = String.valueOf(model.getPaymentTermsID());
    }

    //eventBus for item type.
    @Subscribe
    public void onEvent(ItemModel model) {
        mItemEditTextItemName.setText(model.getItemDescription());
        // A new item does not clear the unit, price or tax fields, so those keep the previous
        // item's values until a new unit or tax is picked.
        mSelectedItemID = model.getItemID();
    }

    //eventBus for UOM type
    @Subscribe
    public void OnEvent(ItemMeasureModel model) {
        // EventBus dispatches on the @Subscribe annotation and the parameter type, so the
        // capitalised method name still receives the event. Storing the unit ID before the lookup
        // matters because the lookup reads both mSelectedItemID and mSelectedItemUnitID from the
        // fields.
        mItemEditTextUnitofMeasure.setText(model.getUOM());
        mSelectedItemUnitID = model.getUOMID();
        calling_webservice_to_load_getItemUnitPrice_basedonItemID_UOMID();
    }

    // eventBus for Tax Type.
    @Subscribe
    public void OnEvent(TaxMasterModel model) {
        mItemEditTextTax.setText(model.getTax());
        // A tax ID of -1 is never sent to the server; a toast is shown instead and the previous
        // rate fields stay as they are.
        mSelectedTaxID = model.getTaxID();
        if (mSelectedTaxID > -1) {
            calling_webservice_to_load_taxRate_basedonTaxID(mSelectedTaxID);
        } else {
            TMyBizHelper.CustomToast(PurchaseOrder.this, "Internal Error @ tax rate ");
        }

    }


    /**
     * Fetches the rate for a tax ID and uses only the first entry of the returned list. A null or
     * empty body and a network failure all leave the rate, tax amount and cost fields unchanged,
     * with no message.
     */
    private void calling_webservice_to_load_taxRate_basedonTaxID(int taxID) {
        Call<List<TaxRateModel>> call = apiInterface.getTaxDetailsByTaxID(taxID);
        call.enqueue(new Callback<List<TaxRateModel>>() {
            @Override
            public void onResponse(Call<List<TaxRateModel>> call, Response<List<TaxRateModel>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    mItemEditTextTaxRate.setText("" + response.body().get(0).getTaxRate());
                    // If no total exists yet, taxAmount_calculation returns early. The rate text
                    // is still kept, so total_calculation picks it up once quantity and price are
                    // present.
                    taxAmount_calculation(response.body().get(0).getTaxRate());
                }
            }

            @Override
            public void onFailure(Call<List<TaxRateModel>> call, Throwable t) {

            }
        });

    }

    /**
     * Looks up the price for the current item and unit pair. Only the first result's last purchase
     * rate is used. As with the tax lookup, an empty reply or a failure leaves the price field as
     * it was.
     */
    public void calling_webservice_to_load_getItemUnitPrice_basedonItemID_UOMID() {
        Call<List<ItemUnitPriceModel>> call = apiInterface.getItemUnitPriceById(mSelectedItemID, mSelectedItemUnitID);
        call.enqueue(new Callback<List<ItemUnitPriceModel>>() {
            @Override
            public void onResponse(Call<List<ItemUnitPriceModel>> call, Response<List<ItemUnitPriceModel>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    // The rate is written as text and then re-read by total_calculation, so the
                    // price field is the single source for the line's unit price.
                    mItemEditTextsunitPrice.setText(response.body().get(0).getLastPurchaseRate());
                    total_calculation();
                }
            }

            @Override
            public void onFailure(Call<List<ItemUnitPriceModel>> call, Throwable t) {

            }
        });
    }

    // for calculation.
    public void total_calculation() {
        // Recomputes the line total from the quantity and unit price fields, then the tax amount
        // and cost when a rate is already known. It can be reached from a quantity edit or a
        // finished price lookup, in either order, and whichever arrives second completes the
        // chain. Without a quantity it shows a toast and moves focus to the quantity field
        // instead.
        if (!mItemEditTextQuantity.getText().toString().equals("")) {
            // unit price is not loaded yet
            if (TextUtils.isEmpty(mItemEditTextsunitPrice.getText().toString())) {
                return;
            }
            int qty = Integer.parseInt(mItemEditTextQuantity.getText().toString());
            double unit_price = Double.parseDouble(mItemEditTextsunitPrice.getText().toString());
            // Example: quantity 3 and unit price 12.5 give a total of 37.5, which is written back
            // as the text "37.5".
            double total = qty * unit_price;

            mItemEditTextsTotal.setText("" + total);
            // Red text marks a total computed by the screen rather than typed.
            mItemEditTextsTotal.setTextColor(Color.RED);
            // A new total changes the tax amount and cost too, once a tax rate is known.
            if (!TextUtils.isEmpty(mItemEditTextTaxRate.getText())) taxAmount_calculation(Double.parseDouble(mItemEditTextTaxRate.getText().toString()));
        } else {
            Toast.makeText(this, "Please enter Quantity", Toast.LENGTH_SHORT).show();
            mItemEditTextQuantity.requestFocus();
        }
    }

    // for tax calculation.
    private void taxAmount_calculation(double taxRate) {
        // total is not calculated yet
        if (TextUtils.isEmpty(mItemEditTextsTotal.getText().toString())) {
            // With no total there is nothing to tax; this happens when the tax rate lookup
            // finishes before quantity and price are filled in.
            return;
        }
        double total = Double.parseDouble(mItemEditTextsTotal.getText().toString());
        // The rate is a percentage. Example: rate 18 on a total of 37.5 gives 675 / 100 = 6.75.
        double taxamount = (taxRate * total) / 100;

        mItemEditTextTaxAmount.setText("" + taxamount);
        if (!mItemEditTextTaxAmount.getText().equals("")) {
            // Cost is total plus tax, so the example above gives 37.5 + 6.75 = 44.25, shown larger
            // and in red.
            double cost = (total + taxamount);
            mItemEditTextCost.setText("" + cost);
            mItemEditTextCost.setTextColor(Color.RED);
            mItemEditTextCost.setTextSize(20);
        }

    }

    /**
     * Builds one line from the current field values and appends it to the list. The line's rate is
     * the unit price; its taxable amount is the total.
     */
    public void add_items_to_object_to_recyclerview() {
        // Values are re-parsed from the field text rather than taken from the earlier
        // calculations, so whatever the fields show is what gets stored. The serial number must
        // parse as an int and the other numeric fields as doubles.
        if (VALID()) {
            ItemDetailsList lists = new ItemDetailsList();
            lists.setSlNo(Integer.parseInt(mItemEditTextSerialNo.getText().toString()));
            lists.setItemID(mSelectedItemID);
            lists.setItemDescription(mItemEditTextItemName.getText().toString());
            lists.setQty(Double.parseDouble(mItemEditTextQuantity.getText().toString()));
            lists.setUOMID(mSelectedItemUnitID);
            lists.setRate(Double.parseDouble(mItemEditTextsunitPrice.getText().toString()));
            lists.setTaxID(mSelectedTaxID);
            lists.setTaxableAmount(Double.parseDouble(mItemEditTextsTotal.getText().toString()));
            lists.setTaxRate(Double.parseDouble(mItemEditTextTaxRate.getText().toString()));
            lists.setTaxAmount(Double.parseDouble(mItemEditTextTaxAmount.getText().toString()));
            lists.setCost(Double.parseDouble(mItemEditTextCost.getText().toString()));
            mItemDetailsList.add(lists);
            // notifyDataSetChanged redraws the whole list. The input fields are not cleared, so
            // pressing add again appends a second copy of the same line.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the line fields in order and stops at the first problem. Serial number, item,
     * quantity and unit of measure each get an error message when empty. If the unit price or
     * total is empty, it returns false without marking any field. With both present, an empty tax
     * field is flagged. It returns true only when tax rate, tax amount and cost are all filled as
     * well.
     */
    private boolean VALID() {
        boolean success = false;
        String mItemEditTextSN = mItemEditTextSerialNo.getText().toString();
        String mItemEditTextINM = mItemEditTextItemName.getText().toString();
        String mItemEditTextQTY = mItemEditTextQuantity.getText().toString();
        String mItemEditTextUOM = mItemEditTextUnitofMeasure.getText().toString();
        String mItemEditTextUP = mItemEditTextsunitPrice.getText().toString();
        String mItemEditTextToT = mItemEditTextsTotal.getText().toString();
        String mItemEditTextT = mItemEditTextTax.getText().toString();
        String mItemEditTextTR = mItemEditTextTaxRate.getText().toString();
        String mItemEditTextTA = mItemEditTextTaxAmount.getText().toString();
        String mItemEditTextC = mItemEditTextCost.getText().toString();

        if (TextUtils.isEmpty(mItemEditTextSN)) {
            mItemEditTextSerialNo.setError("Enter Value");
        } else if (TextUtils.isEmpty(mItemEditTextINM)) {
            mItemEditTextItemName.setError("Select Item");
        } else if (TextUtils.isEmpty(mItemEditTextQTY)) {
            mItemEditTextQuantity.setError("Enter Quantity");
        } else if (TextUtils.isEmpty(mItemEditTextUOM)) {
            mItemEditTextUnitofMeasure.setError("Select UOM");
        } else if (!TextUtils.isEmpty(mItemEditTextUP) && !TextUtils.isEmpty(mItemEditTextToT)) {
            if (TextUtils.isEmpty(mItemEditTextT)) {
                mItemEditTextTax.setError("Select Tax ");
            } else if (!TextUtils.isEmpty(mItemEditTextTR) && !TextUtils.isEmpty(mItemEditTextTA) && !TextUtils.isEmpty(mItemEditTextC)) {
                success = true;
            }
        }

        return success;
    }

    // for showing the back button from action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow turned on in onCreate, and it simply closes the screen
        // without saving.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate. It stops events from being
        // delivered to a destroyed activity and keeps EventBus from holding a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
