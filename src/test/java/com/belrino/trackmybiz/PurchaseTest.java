/*
 * Exercises the purchase-order screens under Robolectric against the API: the order list in the
 * home screen's drawer, the new-order form and its pickers, the details screen and the line
 * editor, each reached by the taps and intents the app uses. Orders are seeded through saveOrder
 * and read back through backend, so each test checks both what a screen shows and what the server
 * holds. apiAnswers switches every call to a failure or an error status, and 0 brings back normal
 * answers, always in a finally block. A fresh default EventBus per test keeps screens that stayed
 * registered from receiving the next test's events.
 */
package com.belrino.trackmybiz;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrino.trackmybiz.activities.common.MainHomeActivity;
import com.belrino.trackmybiz.activities.salesboy.purchase.PurchaseDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.purchase.PurchaseOrder;
import com.belrino.trackmybiz.activities.salesboy.purchase.PurchaseOrderItemAddingActivity;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.ItemDropEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.ItemUnitMeasureEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchaseCurrencyEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchaseCustomerDropEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchaseDivisionEventHandler;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.PurchasePaymentTypeEvent;
import com.belrino.trackmybiz.eventbus_support.purchase_eventbus.TaxDropEventHandler;
import com.belrino.trackmybiz.fragment.salesboy.purchasefragments.PurchaseDetailsAddingFragment;
import com.belrino.trackmybiz.fragment.salesboy.purchasefragments.PurchaseListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import static com.belrino.trackmybiz.AppTestSupport.api;
import static com.belrino.trackmybiz.AppTestSupport.apiAnswers;
import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.idleFor;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.refresh;
import static com.belrino.trackmybiz.AppTestSupport.row;
import static com.belrino.trackmybiz.AppTestSupport.rowAt;
import static com.belrino.trackmybiz.AppTestSupport.shown;
import static com.belrino.trackmybiz.AppTestSupport.shownTexts;
import static com.belrino.trackmybiz.AppTestSupport.signIn;
import static com.belrino.trackmybiz.AppTestSupport.text;
import static com.belrino.trackmybiz.AppTestSupport.type;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase orders: the list, a new order, an order's details, its lines and the pickers,
 * each from where the app opens it, against the backend replacement; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The signed-in user whose orders the list shows and the saves use; employee id 101 goes with
     * it.
     */
    private static final String USER = "USR-1001";

    @Before
    public void signInAnna() {
        // Every test starts signed in; the empty-list test signs in again as another user.
        signIn(USER, 101);
    }

    /** Most screens register on the default EventBus and never leave it: a new bus for each test. */
    @After
    public void newEventBus() throws Exception {
        // greenrobot's getDefault creates a new bus when its static defaultInstance is null, so
        // clearing the field drops every subscriber this test left.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    // ------------------------------------------------------------------ the screens

    @Test
    public void listShowsTheUsersOrdersAndASwipeReloadsIt() throws Exception {
        // Normal answers, in case a status is still set.
        apiAnswers(0);
        ActivityController<MainHomeActivity> screen = Robolectric.buildActivity(MainHomeActivity.class).setup();
        MainHomeActivity home = screen.get();
        RecyclerView rows = openList(home);
        // The list shows as many rows as the server lists orders for the user.
        assertEquals(backend("PurchaseOrder/getPurchaseOrder?UserID=" + USER).size(), rows.getAdapter().getItemCount());
        View seeded = row(rows, R.id.txt_purchase_ordernumber, "PO-0001");
        assertEquals("Acme Traders", text(seeded, R.id.txt_purchase_customerName));
        // The seeded order PO-0001 is dated two days back, shown as dd/MM/yyyy.
        assertEquals(LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                text(seeded, R.id.txt_purchase_orderDate));

        // A new order for customer 3 with no lines, made behind the screen so only a pull can
        // bring it in.
        long id = saveOrder(3, "[]");
        SwipeRefreshLayout swipe = home.findViewById(R.id.mySwipeRefreshPurchaseOrder);
        refresh(swipe);
        // The reload puts the new order first; its holder is awaited too, since the count can
        // change before the row is laid out.
        waitUntil("the new order", () -> rows.getAdapter().getItemCount() > 0
                && rows.findViewHolderForAdapterPosition(0) != null
                && text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.txt_purchase_ordernumber).equals(numberOf(id)));
        assertEquals("Greenleaf Retail", text(rowAt(rows, 0), R.id.txt_purchase_customerName));
        // The refresh spinner stops once the rows are in.
        assertFalse(swipe.isRefreshing());

        // A pull that fails leaves no stale rows; a reload that fails once the screen is gone shows nothing.
        apiAnswers(-1);
        try {
            refresh(swipe);
            waitUntil("the failed reload", AppTestSupport::settled);
            // After the failed pull no rows are left and the toast carries the error text.
            assertEquals(Arrays.asList(0, "Some error occured"), Arrays.asList(rows.getChildCount(), ShadowToast.getTextOfLatestToast()));
            // A reload started through the fragment's static listener, with the screen destroyed
            // under it; settling afterwards must not crash.
            PurchaseListFragment.getListener().justReload();
            screen.pause().stop().destroy();
            waitUntil("the failed reload", AppTestSupport::settled);
        } finally {
            // Restored even when an assertion above fails, so later tests get normal answers.
            apiAnswers(0);
        }
    }

    @Test
    public void listShowsTheEmptyCardWhenTheUserHasNoOrders() throws Exception {
        // A user without orders.
        signIn("USR-1000", 100);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        // Drawer position 6 is the purchase list, as in openList.
        home.selectItem(6);
        shown(home, R.id.content_frame);
        View card = home.findViewById(R.id.no_record_purchase);
        waitUntil("the empty card", () -> card.getVisibility() == View.VISIBLE);
        // The card replaces the list rather than sitting above it.
        assertEquals(View.GONE, home.findViewById(R.id.recyclerview_purchaseOrderHead_list).getVisibility());
    }

    @Test
    public void newOrderFromTheListIsSavedAndListed() throws Exception {
        apiAnswers(0);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        RecyclerView rows = openList(home);
        PurchaseListFragment list = (PurchaseListFragment) shown(home, R.id.content_frame);
        // The button opens a bottom sheet in the list fragment's child fragment manager; pending
        // transactions are run so it can be found by its tag.
        home.findViewById(R.id.add_purchase_floatingbtn).performClick();
        list.getChildFragmentManager().executePendingTransactions();
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) list.getChildFragmentManager().findFragmentByTag("BottomSheet Fragment");
        sheet.getView().findViewById(R.id.txt_addNewPurchaseOrder).performClick();
        // The sheet's entry starts the new-order screen.
        PurchaseOrder order = next(home, PurchaseOrder.class);

        // The head's four pickers, each chosen by its row label.
        pick(order, R.id.purchaseOrder_editText_divisionName, PurchaseDivisionEventHandler.class, "Export Sales");
        pick(order, R.id.purchaseOrder_editText_CustomerName, PurchaseCustomerDropEvent.class, "BOE002 - Blue Ocean Exports");
        pick(order, R.id.purchaseOrder_editText_CurrencyName, PurchaseCurrencyEvent.class, "USD");
        pick(order, R.id.purchaseOrder_editText_PaymentTerms, PurchasePaymentTypeEvent.class, "Net 15");
        // A line: 3 KG of pepper at the server's 520.00, with 5% tax.
        type(order, R.id.purchaseOrder_editText_serailNo, "1");
        // The serial and item come first, then the quantity, before unit and tax.
        pick(order, R.id.purchaseOrder_editText_itemsName, ItemDropEvent.class, "Black Pepper 500 GA");
        type(order, R.id.purchaseOrder_editText_itemsQuantity, "3");
        // Price and rate lookups that fail leave their fields empty.
        pickAnswered(500, order, R.id.purchaseOrder_editText_itemsUnitMeasure, ItemUnitMeasureEvent.class, "KG");
        pickAnswered(500, order, R.id.purchaseOrder_editText_itemsTax, TaxDropEventHandler.class, "GST 5%");
        // Both fields stay empty; the concatenation checks both in one assert.
        assertEquals("", text(order, R.id.purchaseOrder_editText_itemsUnitPrice) + text(order, R.id.purchaseOrder_editText_itemsTaxRate));
        // The same picks with normal answers now fill price and rate.
        pick(order, R.id.purchaseOrder_editText_itemsUnitMeasure, ItemUnitMeasureEvent.class, "KG");
        pick(order, R.id.purchaseOrder_editText_itemsTax, TaxDropEventHandler.class, "GST 5%");
        // The cost is the last field computed, so it is awaited.
        waitUntil("the cost", () -> !text(order, R.id.purchaseOrder_editText_itemsCost).isEmpty());
        // 3 × 520.00 = 1560.0 total, 5% of it = 78.0 tax, 1560 + 78 = 1638.0 cost.
        assertEquals(Arrays.asList("520.00", "1560.0", "5.0", "78.0", "1638.0"), Arrays.asList(
                text(order, R.id.purchaseOrder_editText_itemsUnitPrice), text(order, R.id.purchaseOrder_editText_itemsTotal),
                text(order, R.id.purchaseOrder_editText_itemsTaxRate), text(order, R.id.purchaseOrder_editText_itemsTaxAmount),
                text(order, R.id.purchaseOrder_editText_itemsCost)));
        // 5 KG after the tax: tax and cost follow the new total.
        type(order, R.id.purchaseOrder_editText_itemsQuantity, "5");
        // 5 × 520 = 2600.0, 5% = 130.0, cost 2730.0; the new quantity recomputes tax and cost
        // without the tax being picked again.
        assertEquals(Arrays.asList("2600.0", "130.0", "2730.0"), totals(order));
        // Adds the line to the form's list; nothing is sent yet.
        order.findViewById(R.id.purchaseOrder_btn_addNew).performClick();
        RecyclerView lines = order.findViewById(R.id.purchaseItemRecyclerView);
        // The row's total is the line's cost with tax, to two decimals.
        assertEquals("2730.00", text(rowAt(lines, 0), R.id.txtItemTotal));

        // A save the server refuses hides the progress, says so and keeps the screen.
        apiAnswers(500);
        try {
            // The head with its line is sent and answered 500.
            order.findViewById(R.id.btn_purchasehead_submit).performClick();
            waitUntil("the refused save", AppTestSupport::settled);
        } finally {
            apiAnswers(0);
        }
        assertEquals("Some Error Occured", ShadowToast.getTextOfLatestToast());
        // The progress dialog is down and the form is still open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || order.isFinishing());
        // The same form sends again, now answered normally, and closes.
        order.findViewById(R.id.btn_purchasehead_submit).performClick();
        waitUntil("the saved order", order::isFinishing);
        // The new order comes first in the user's list.
        JsonObject saved = backend("PurchaseOrder/getPurchaseOrder?UserID=" + USER).get(0).getAsJsonObject();
        assertEquals(Arrays.asList("Export Sales", "Blue Ocean Exports", "USD", "Net 15"), Arrays.asList(saved.get("Division").getAsString(),
                saved.get("Customer").getAsString(), saved.get("Currency").getAsString(), saved.get("PaymentTerms").getAsString()));
        JsonArray items = backend("PurchaseOrder/GetPurchaseOrderItemDetails?PurchaseOrderID=" + saved.get("PurchaseOrderID").getAsInt());
        assertEquals(1, items.size());
        JsonObject line = items.get(0).getAsJsonObject();
        // The line as saved: item 1, quantity 5.0, unit 1, rate 520.0 as the unit price, tax 1 and
        // cost 2730.0.
        assertEquals(Arrays.asList(1, 5.0, 1, 520.0, 1, 2730.0), Arrays.asList(line.get("ItemID").getAsInt(), line.get("Qty").getAsDouble(),
                line.get("UOMID").getAsInt(), line.get("Rate").getAsDouble(), line.get("TaxID").getAsInt(), line.get("Cost").getAsDouble()));

        // The list reloads with the new order first, and opens it; its line is edited there at its own price.
        String number = saved.get("PurchaseOrderNo").getAsString();
        // The list reloads after the save with the new order on top.
        waitUntil("the listed order", () -> rows.findViewHolderForAdapterPosition(0) != null
                && text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.txt_purchase_ordernumber).equals(number));
        assertEquals("Blue Ocean Exports", text(rowAt(rows, 0), R.id.txt_purchase_customerName));
        // A little over a second of idle time, after which the home screen has started the details
        // screen for the new order without a tap.
        idleFor(1100);
        PurchaseDetailsActivity details = next(home, PurchaseDetailsActivity.class);
        // PH_ID carries the order's id.
        assertEquals(saved.get("PurchaseOrderID").getAsInt(), details.getIntent().getIntExtra("PH_ID", 0));
        waitUntil("the details' line", () -> ((RecyclerView) details.findViewById(R.id.purchaseItemList_recyclerView)).getChildCount() == 1);
        // The pen opens the line editor on this order's saved lines.
        details.findViewById(R.id.purchaseorder_img_edit_pen).performClick();
        PurchaseOrderItemAddingActivity edit = next(details, PurchaseOrderItemAddingActivity.class);
        RecyclerView editLines = edit.findViewById(R.id.purchaseItemRecyclerView);
        waitUntil("the saved line", () -> editLines.getChildCount() == 1);
        // Editing a saved line loads its values, price included, into the form.
        editLines.getChildAt(0).findViewById(R.id.imv_edit_pen).performClick();
        type(edit, R.id.purchaseOrder_editText_itemsQuantity, "2");
        // 2 × 520 = 1040.0, 5% = 52.00, cost 1092.00; here tax and cost show two decimals.
        assertEquals(Arrays.asList("1040.0", "52.00", "1092.00"), totals(edit));
        edit.findViewById(R.id.purchaseOrder_btn_addNew).performClick();
        // The menu's save sends the lines and closes the editor.
        shadowOf(edit).clickMenuItem(R.id.save_contact_menu);
        waitUntil("the edited line", edit::isFinishing);
        JsonObject edited = backend("PurchaseOrder/GetPurchaseOrderItemDetails?PurchaseOrderID=" + saved.get("PurchaseOrderID").getAsInt())
                .get(0).getAsJsonObject();
        // The saved line keeps its rate of 520.0 and takes the new quantity, tax and cost.
        assertEquals(Arrays.asList(2.0, 520.0, 52.0, 1092.0), Arrays.asList(edited.get("Qty").getAsDouble(),
                edited.get("Rate").getAsDouble(), edited.get("TaxAmount").getAsDouble(), edited.get("Cost").getAsDouble()));
    }

    @Test
    public void rowOpensTheOrderDetailsWithItsLines() throws Exception {
        apiAnswers(0);
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        RecyclerView rows = openList(home);
        // The seeded order's row.
        row(rows, R.id.txt_purchase_ordernumber, "PO-0001").performClick();
        PurchaseDetailsActivity details = next(home, PurchaseDetailsActivity.class);
        // Customer name and number come from the row's extras.
        assertEquals(Arrays.asList("Acme Traders", "PO-0001"),
                Arrays.asList(text(details, R.id.txt_purchasehead_name), text(details, R.id.txt_purchasehead_no)));

        RecyclerView lines = details.findViewById(R.id.purchaseItemList_recyclerView);
        // The adapter is set only once the lines load, hence the null check; both rows must also
        // be laid out for shownTexts.
        waitUntil("the lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 2 && lines.getChildCount() == 2);
        assertEquals(Arrays.asList("Black Pepper 500 GA", "Kraft Box 10x10x10"), shownTexts(lines, R.id.txtItemName));
        // Row totals include tax: 5460.00 − 260.00 = 5200 at 5%, and 4366.00 − 666.00 = 3700 at
        // 18%.
        assertEquals(Arrays.asList("5460.00", "4366.00"), shownTexts(lines, R.id.txtItemTotal));
        assertEquals(Arrays.asList("260.00", "666.00"), shownTexts(lines, R.id.txtItemTax));
        // The order card shows once the lines are in.
        assertEquals(View.VISIBLE, details.findViewById(R.id.purchase_order_card).getVisibility());

        // A reload that fails (after the line editor saves) leaves no stale rows.
        apiAnswers(500);
        try {
            // The static listener the line editor calls after saving, driven here with 500
            // answers.
            PurchaseDetailsAddingFragment.getListener().justReload();
            waitUntil("the failed reload", AppTestSupport::settled);
        } finally {
            apiAnswers(0);
        }
        // The failed reload empties the list instead of keeping the old rows.
        assertEquals(0, lines.getChildCount());
    }

    @Test
    public void linesAreDeletedEditedAddedAndSaved() throws Exception {
        // Two saved lines: item 1, 10 units at 5200 total with tax 1, and item 3, 200 units at
        // 3700 with tax 3; line turns the totals into rates of 520.0 and 18.5.
        long id = saveOrder(1, "[" + line(1, 1, 10, 1, 5200, 1) + "," + line(2, 3, 200, 3, 3700, 3) + "]");
        PurchaseDetailsActivity details = openDetails(id);
        RecyclerView shown = details.findViewById(R.id.purchaseItemList_recyclerView);
        waitUntil("the lines", () -> shown.getChildCount() == 2);
        // The details pen opens the editor on these saved lines.
        details.findViewById(R.id.purchaseorder_img_edit_pen).performClick();
        PurchaseOrderItemAddingActivity edit = next(details, PurchaseOrderItemAddingActivity.class);
        RecyclerView lines = edit.findViewById(R.id.purchaseItemRecyclerView);
        waitUntil("the saved lines", () -> lines.getChildCount() == 2);

        // Add a cardamom line: 2 KG at 2150.00, 12% tax.
        edit.findViewById(R.id.btn_fab_add_item).performClick();
        fillLine(edit, "2", "Cardamom 8mm", "2", "KG", "GST 12%");
        // 2 × 2150.00 = 4300, 12% = 516, so 4816.00.
        assertEquals("4816.00", text(edit, R.id.purchaseOrder_editText_itemsCost));
        edit.findViewById(R.id.purchaseOrder_btn_addNew).performClick();
        // The new line is listed but not sent.
        waitUntil("three lines", () -> lines.getChildCount() == 3);

        // Delete the saved box line: the server drops it, and the unsaved cardamom line stays.
        row(lines, R.id.txtItemName, "Kraft Box 10x10x10").findViewById(R.id.imv_delete_bin).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved line goes at once; two rows remain, pepper and the unsaved cardamom, and the
        // second is awaited until laid out.
        waitUntil("the deletion", () -> "Item Deleted Successfully".equals(ShadowToast.getTextOfLatestToast())
                && lines.getAdapter().getItemCount() == 2 && lines.findViewHolderForAdapterPosition(1) != null);
        // Only the pepper line is left on the server; the cardamom line was never sent.
        assertEquals(1, backend("PurchaseOrder/GetPurchaseOrderItemDetails?PurchaseOrderID=" + id).size());

        // Edit the pepper line: 12 KG instead of 10, at the line's own price.
        row(lines, R.id.txtItemName, "Black Pepper 500 GA").findViewById(R.id.imv_edit_pen).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.form_layout).getVisibility());
        type(edit, R.id.purchaseOrder_editText_itemsQuantity, "12");
        // 12 × 520 = 6240.0, 5% = 312.00, cost 6552.00.
        assertEquals(Arrays.asList("6240.0", "312.00", "6552.00"), Arrays.asList(text(edit, R.id.purchaseOrder_editText_itemsTotal),
                text(edit, R.id.purchaseOrder_editText_itemsTaxAmount), text(edit, R.id.purchaseOrder_editText_itemsCost)));
        edit.findViewById(R.id.purchaseOrder_btn_addNew).performClick();
        // Replaced in place, so still two rows.
        waitUntil("both lines", () -> lines.getChildCount() == 2);

        // Saving sends both lines, the edited pepper line and the new cardamom line.
        shadowOf(edit).clickMenuItem(R.id.save_contact_menu);
        waitUntil("the save", edit::isFinishing);
        JsonArray saved = backend("PurchaseOrder/GetPurchaseOrderItemDetails?PurchaseOrderID=" + id);
        // The saved lines come back pepper first, then cardamom.
        assertEquals(2, saved.size());
        // Each line's rate is its unit price.
        assertEquals(Arrays.asList(12.0, 520.0, 6552.0, 2.0, 2150.0, 4816.0), Arrays.asList(saved.get(0).getAsJsonObject().get("Qty").getAsDouble(),
                saved.get(0).getAsJsonObject().get("Rate").getAsDouble(), saved.get(0).getAsJsonObject().get("Cost").getAsDouble(),
                saved.get(1).getAsJsonObject().get("Qty").getAsDouble(), saved.get(1).getAsJsonObject().get("Rate").getAsDouble(),
                saved.get(1).getAsJsonObject().get("Cost").getAsDouble()));
        // The details screen reloads.
        waitUntil("the reloaded details", () -> shownTexts(shown, R.id.txtItemTotal).equals(Arrays.asList("6552.00", "4816.00")));
    }

    @Test
    public void pickersListNarrowAndHandBackTheirRows() throws Exception {
        // The form built on its own; its pickers need no head or line.
        PurchaseOrder order = Robolectric.buildActivity(PurchaseOrder.class).setup().get();
        // Each row: the field, the picker it opens, the API path listing all its rows, a query,
        // how many rows that leaves, and the row picked.
        Object[][] cases = {
                {R.id.purchaseOrder_editText_divisionName, PurchaseDivisionEventHandler.class, "PurchaseOrder/GetDivision", "exp", 1, "Export Sales"},
                {R.id.purchaseOrder_editText_CustomerName, PurchaseCustomerDropEvent.class, "Lead/GetCustomer", "ocean", 1, "BOE002 - Blue Ocean Exports"},
                {R.id.purchaseOrder_editText_CurrencyName, PurchaseCurrencyEvent.class, "PurchaseOrder/getCurrency", "us", 1, "USD"},
                {R.id.purchaseOrder_editText_PaymentTerms, PurchasePaymentTypeEvent.class, "PurchaseOrder/GetPaymentTerms", "net", 2, "Net 30"},
                {R.id.purchaseOrder_editText_itemsName, ItemDropEvent.class, "PurchaseOrder/GetItem", "pepper", 1, "Black Pepper 500 GA"},
                {R.id.purchaseOrder_editText_itemsUnitMeasure, ItemUnitMeasureEvent.class, "PurchaseOrder/GetItemUnitByItemID?ItemID=1", "ba", 1, "BAG"},
                {R.id.purchaseOrder_editText_itemsTax, TaxDropEventHandler.class, "PurchaseOrder/GetTaxMaster", "gst1", 2, "GST 18%"},
        };
        for (Object[] c : cases) {
            String what = ((Class<?>) c[1]).getSimpleName();
            order.findViewById((Integer) c[0]).performClick();
            Activity picker = next(order, (Class<? extends Activity>) c[1]);
            RecyclerView rows = pickerRows(picker);
            // The full count comes from the server, so the seeded data can change without this
            // table.
            int all = backend((String) c[2]).size();
            // Both the adapter and the laid-out rows must reach the full count before typing.
            waitUntil(what + " rows", () -> rows.getAdapter().getItemCount() == all && rows.getChildCount() == all);
            type(picker, R.id.search_input, (String) c[3]);
            // Gives the filter 100 ms to apply before counting.
            idleFor(100);
            assertEquals(what + " narrowed", c[4], rows.getAdapter().getItemCount());
            row(rows, R.id.tv_lead_name, (String) c[5]).performClick();
            // Picking a row closes the picker and puts its label into the field that opened it.
            assertTrue(what + " closes", picker.isFinishing());
            assertEquals(what + " hands back", c[5], text(order, (Integer) c[0]));
        }
        // A row the search has just taken away hands nothing back when tapped.
        order.findViewById(R.id.purchaseOrder_editText_itemsUnitMeasure).performClick();
        // The KG row's view is taken first; the query "ba" then removes it from the list.
        Activity units = next(order, ItemUnitMeasureEvent.class);
        View kg = row(pickerRows(units), R.id.tv_lead_name, "KG");
        type(units, R.id.search_input, "ba");
        // Tapping the removed row leaves the picker open and the field at BAG from the table's
        // pick.
        kg.performClick();
        assertFalse(units.isFinishing());
        assertEquals("BAG", text(order, R.id.purchaseOrder_editText_itemsUnitMeasure));
    }

    @Test
    public void orderAndLineFormsLeaveTheBusWhenClosed() throws Exception {
        // Each form is built on its own, allowed to settle so its first loads end, then destroyed.
        for (Class<? extends Activity> form : Arrays.<Class<? extends Activity>>asList(PurchaseOrder.class, PurchaseOrderItemAddingActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(form).setup();
            waitUntil("the app settled", AppTestSupport::settled);
            screen.pause().stop().destroy();
            assertFalse(form.getSimpleName(), EventBus.getDefault().isRegistered(screen.get()));
        }
    }

    @Test
    public void pickersWidenAndEmptyWithTheQueryAndOutliveAnErrorStatus() throws Exception {
        PurchaseOrder order = Robolectric.buildActivity(PurchaseOrder.class).setup().get();
        // An item is picked first; the unit picker's list comes from GetItemUnitByItemID, per
        // item.
        pick(order, R.id.purchaseOrder_editText_itemsName, ItemDropEvent.class, "Black Pepper 500 GA");
        // Each row: field, picker, a query and its count, a shorter query and its larger count,
        // and the message shown on an error status, null where the picker shows none.
        Object[][] cases = {
                {R.id.purchaseOrder_editText_divisionName, PurchaseDivisionEventHandler.class, "exp", 1, "e", 2, "Some error occured"},
                {R.id.purchaseOrder_editText_CustomerName, PurchaseCustomerDropEvent.class, "acme", 1, "a", 3, null},
                {R.id.purchaseOrder_editText_CurrencyName, PurchaseCurrencyEvent.class, "us", 1, "u", 2, "Some Error Occred"},
                {R.id.purchaseOrder_editText_PaymentTerms, PurchasePaymentTypeEvent.class, "net 3", 1, "net", 2, "Some Error Occured"},
                {R.id.purchaseOrder_editText_itemsName, ItemDropEvent.class, "black", 1, "b", 2, null},
                {R.id.purchaseOrder_editText_itemsUnitMeasure, ItemUnitMeasureEvent.class, "kg", 1, "g", 2, null},
                {R.id.purchaseOrder_editText_itemsTax, TaxDropEventHandler.class, "gst1", 2, "gst", 3, null},
        };
        for (Object[] c : cases) {
            String what = ((Class<?>) c[1]).getSimpleName();
            order.findViewById((Integer) c[0]).performClick();
            Activity picker = next(order, (Class<? extends Activity>) c[1]);
            RecyclerView rows = pickerRows(picker);
            // At least the shorter query's count must be loaded before typing.
            waitUntil(what + " rows", () -> rows.getAdapter().getItemCount() >= (Integer) c[5]);
            // A shorter query brings back what the longer one hid; a query matching nothing shows nothing.
            Object[] shown = {c[2], c[3], c[4], c[5], "zzz", 0};
            for (int i = 0; i < shown.length; i += 2) {
                type(picker, R.id.search_input, (String) shown[i]);
                idleFor(100);
                assertEquals(what + " \"" + shown[i] + "\"", shown[i + 1], rows.getAdapter().getItemCount());
            }
            // Closed before the next field opens its picker.
            picker.finish();
        }
        // An error status: no rows, no crash, no progress left up, and the screen's message where it has one.
        AppTestSupport.apiAnswers(500);
        try {
            for (Object[] c : cases) {
                // Cleared so a picker that shows no toast reads as null, not as an earlier toast.
                ShadowToast.reset();
                order.findViewById((Integer) c[0]).performClick();
                Activity picker = next(order, (Class<? extends Activity>) c[1]);
                waitUntil("the app settled", AppTestSupport::settled);
                String what = picker.getClass().getSimpleName();
                // No rows in any picker.
                assertEquals(what + " rows", 0, pickerRows(picker).getAdapter().getItemCount());
                // A progress dialog, if one was shown, is down.
                assertFalse(what + " progress", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                assertEquals(what + " message", c[6], ShadowToast.getTextOfLatestToast());
                picker.finish();
            }
        } finally {
            AppTestSupport.apiAnswers(0);
        }
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void newOrderNeedsDivisionCustomerCurrencyAndTermAndSendsNothingWithoutThem() throws Exception {
        // The order count before, to prove nothing is sent.
        int before = backend("PurchaseOrder/getPurchaseOrder?UserID=" + USER).size();
        PurchaseOrder order = Robolectric.buildActivity(PurchaseOrder.class).setup().get();
        int[] layouts = {R.id.purchase_order_edittext_lay_division, R.id.purchase_order_edittext_lay_customer,
                R.id.purchase_order_edittext_lay_currency, R.id.purchase_order_edittext_lay_payment};
        // errors[i] belongs to layouts[i].
        String[] errors = {"Choose Division", "Choose Customer", "Choose Currency Type", "Choose Payment Term"};
        Object[][] picks = {{R.id.purchaseOrder_editText_divisionName, PurchaseDivisionEventHandler.class, "Domestic Sales"},
                {R.id.purchaseOrder_editText_CustomerName, PurchaseCustomerDropEvent.class, "ACM001 - Acme Traders"},
                {R.id.purchaseOrder_editText_CurrencyName, PurchaseCurrencyEvent.class, "INR"}};
        // Round n submits with the first n fields picked: only field n shows its error, nothing
        // starts and nothing is sent; then field n is picked. The payment term is never picked, so
        // the last round ends with only its error.
        for (int missing = 0; missing < 4; missing++) {
            order.findViewById(R.id.btn_purchasehead_submit).performClick();
            waitUntil("the app settled", AppTestSupport::settled);
            for (int i = 0; i < 4; i++) {
                CharSequence error = ((TextInputLayout) order.findViewById(layouts[i])).getError();
                // A missing error reads as "", so every other layout must be clear.
                assertEquals(errors[missing] + " only", i == missing ? errors[i] : "", error == null ? "" : error.toString());
            }
            assertFalse(order.isFinishing());
            assertNull(shadowOf(order).getNextStartedActivity());
            assertEquals(before, backend("PurchaseOrder/getPurchaseOrder?UserID=" + USER).size());
            if (missing < 3) {
                pick(order, (Integer) picks[missing][0], (Class<? extends Activity>) picks[missing][1], (String) picks[missing][2]);
            }
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void lineTotalTaxAndCostFollowQuantityPriceAndRateInAnyOrder() throws Exception {
        // In a German locale too, whose decimal comma the fields must not take.
        apiAnswers(0);
        // Saved with normal answers before the form's own loads are refused.
        long id = saveOrder(1, "[]");
        PurchaseOrderItemAddingActivity edit;
        // The form opens with its first loads answered 500, so it starts with no saved lines.
        apiAnswers(500);
        try {
            edit = openLineForm(id);
            waitUntil("the refused lines", AppTestSupport::settled);
        } finally {
            apiAnswers(0);
        }
        pick(edit, R.id.purchaseOrder_editText_itemsName, ItemDropEvent.class, "Black Pepper 500 GA");
        // Price and rate lookups that fail leave their fields empty.
        pickAnswered(500, edit, R.id.purchaseOrder_editText_itemsUnitMeasure, ItemUnitMeasureEvent.class, "KG");
        pickAnswered(500, edit, R.id.purchaseOrder_editText_itemsTax, TaxDropEventHandler.class, "GST 5%");
        assertEquals("", text(edit, R.id.purchaseOrder_editText_itemsUnitPrice) + text(edit, R.id.purchaseOrder_editText_itemsTaxRate));
        // The tax first: nothing to tax yet.
        pick(edit, R.id.purchaseOrder_editText_itemsTax, TaxDropEventHandler.class, "GST 5%");
        waitUntil("the rate", () -> text(edit, R.id.purchaseOrder_editText_itemsTaxRate).equals("5.0"));
        assertEquals("", text(edit, R.id.purchaseOrder_editText_itemsTaxAmount));
        // Then quantity and unit: the price comes, and with it total, tax and cost.
        type(edit, R.id.purchaseOrder_editText_itemsQuantity, "3");
        // A quantity without a unit gives no price and so no total.
        assertEquals("", text(edit, R.id.purchaseOrder_editText_itemsTotal));
        pick(edit, R.id.purchaseOrder_editText_itemsUnitMeasure, ItemUnitMeasureEvent.class, "KG");
        waitUntil("the price", () -> text(edit, R.id.purchaseOrder_editText_itemsUnitPrice).equals("520.00"));
        // 3 × 520.00 = 1560.0, 5% = 78.00, cost 1638.00, with decimal dots under the German
        // locale.
        assertEquals(Arrays.asList("1560.0", "78.00", "1638.00"), totals(edit));
        // A new quantity recomputes all three.
        type(edit, R.id.purchaseOrder_editText_itemsQuantity, "4");
        // 4 × 520 = 2080.0, 5% = 104.00, cost 2184.00.
        assertEquals(Arrays.asList("2080.0", "104.00", "2184.00"), totals(edit));
    }

    @Test
    public void editingAnUnsavedLineReplacesIt() throws Exception {
        // An order for customer 2 with no lines.
        long id = saveOrder(2, "[]");
        PurchaseOrderItemAddingActivity edit = openLineForm(id);
        // 100 NOS of the box at 18%.
        fillLine(edit, "1", "Kraft Box 10x10x10", "100", "NOS", "GST 18%");
        edit.findViewById(R.id.purchaseOrder_btn_addNew).performClick();
        RecyclerView lines = edit.findViewById(R.id.purchaseItemRecyclerView);
        waitUntil("the line", () -> lines.getChildCount() == 1);

        // The pen puts the unsaved line back in the form with its unit and tax.
        lines.getChildAt(0).findViewById(R.id.imv_edit_pen).performClick();
        assertEquals(Arrays.asList("NOS", "GST 18%"), Arrays.asList(text(edit, R.id.purchaseOrder_editText_itemsUnitMeasure),
                text(edit, R.id.purchaseOrder_editText_itemsTax)));
        // Quantity 40 at the same price.
        type(edit, R.id.purchaseOrder_editText_itemsQuantity, "40");
        edit.findViewById(R.id.purchaseOrder_btn_addNew).performClick();
        idleFor(100);
        // Adding again replaces the line rather than appending a second.
        assertEquals(1, lines.getAdapter().getItemCount());
        // 873.20 is 40 units at 18.50, i.e. 740, plus 18% tax.
        assertEquals(Arrays.asList("40.00", "873.20"), Arrays.asList(text(lines.getChildAt(0), R.id.txtItemQnty),
                text(lines.getChildAt(0), R.id.txtItemTotal)));

        shadowOf(edit).clickMenuItem(R.id.save_contact_menu);
        waitUntil("the save", edit::isFinishing);
        JsonArray saved = backend("PurchaseOrder/GetPurchaseOrderItemDetails?PurchaseOrderID=" + id);
        assertEquals(1, saved.size());
        // Only the replacement reaches the server, with quantity 40.
        assertEquals(40.0, saved.get(0).getAsJsonObject().get("Qty").getAsDouble(), 0);
    }

    // ------------------------------------------------------------------ helpers

    /** The drawer's "Purchase": the list fragment, once its rows are shown. */
    private static RecyclerView openList(MainHomeActivity home) throws Exception {
        // Position 6 of the drawer is the purchase list.
        home.selectItem(6);
        shown(home, R.id.content_frame);
        RecyclerView rows = home.findViewById(R.id.recyclerview_purchaseOrderHead_list);
        // Both adapter count and laid-out rows, so row lookups find views.
        waitUntil("the orders", () -> rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return rows;
    }

    /** The details screen as a list row opens it (PurchaseOrderListAdapter's extras). */
    private static PurchaseDetailsActivity openDetails(long id) throws Exception {
        // Customer, date and number are read from the server's list to build the same extras a row
        // passes.
        JsonObject order = order(id);
        Intent intent = new Intent(context(), PurchaseDetailsActivity.class)
                .putExtra("PH_ID", (int) id).putExtra("PH_name", order.get("Customer").getAsString())
                .putExtra("PH_date", order.get("OrderDate").getAsString()).putExtra("PH_no", order.get("PurchaseOrderNo").getAsString());
        return Robolectric.buildActivity(PurchaseDetailsActivity.class, intent).setup().get();
    }

    /** The line form, from the add button of the order's details. */
    private static PurchaseOrderItemAddingActivity openLineForm(long id) throws Exception {
        PurchaseDetailsActivity details = openDetails(id);
        // The add button is awaited before the click.
        waitUntil("the details page", () -> details.findViewById(R.id.purchase_details_add_items) != null);
        details.findViewById(R.id.purchase_details_add_items).performClick();
        PurchaseOrderItemAddingActivity edit = next(details, PurchaseOrderItemAddingActivity.class);
        // The add button opens the editor with its form showing.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.form_layout).getVisibility());
        return edit;
    }

    /**
     * Fills a line in the order the form computes it: serial, item, quantity, then unit, which
     * brings price and total, then tax, which brings the cost; each computed field is awaited
     * before the next step.
     */
    private static void fillLine(Activity form, String serial, String item, String qty, String unit, String tax) throws Exception {
        type(form, R.id.purchaseOrder_editText_serailNo, serial);
        pick(form, R.id.purchaseOrder_editText_itemsName, ItemDropEvent.class, item);
        type(form, R.id.purchaseOrder_editText_itemsQuantity, qty);
        pick(form, R.id.purchaseOrder_editText_itemsUnitMeasure, ItemUnitMeasureEvent.class, unit);
        waitUntil("the total", () -> !text(form, R.id.purchaseOrder_editText_itemsTotal).isEmpty());
        pick(form, R.id.purchaseOrder_editText_itemsTax, TaxDropEventHandler.class, tax);
        waitUntil("the cost", () -> !text(form, R.id.purchaseOrder_editText_itemsCost).isEmpty());
    }

    private static List<String> totals(Activity form) {
        // The three computed fields in one list: total, tax amount and cost.
        return Arrays.asList(text(form, R.id.purchaseOrder_editText_itemsTotal),
                text(form, R.id.purchaseOrder_editText_itemsTaxAmount), text(form, R.id.purchaseOrder_editText_itemsCost));
    }

    /** Clicks the field, picks the row with the label in the picker it opens. */
    private static void pick(Activity from, int field, Class<? extends Activity> picker, String label) throws Exception {
        from.findViewById(field).performClick();
        Activity opened = next(from, picker);
        // The label is matched in the tv_lead_name view of the picker's rows.
        AppTestSupport.pick(pickerRows(opened), R.id.tv_lead_name, label);
        // A pick always closes the picker.
        assertTrue(opened.isFinishing());
    }

    /** As pick, with the lookup that the picked row sets off answered with the HTTP status. */
    private static void pickAnswered(int status, Activity from, int field, Class<? extends Activity> picker, String label) throws Exception {
        from.findViewById(field).performClick();
        // The row is found while answers are normal, so the picker's own list load isn't refused.
        View row = row(pickerRows(next(from, picker)), R.id.tv_lead_name, label);
        // Only the lookup the click sets off gets the status.
        apiAnswers(status);
        try {
            row.performClick();
            waitUntil("the answer", AppTestSupport::settled);
        } finally {
            // Normal answers return even if the wait fails.
            apiAnswers(0);
        }
    }

    private static RecyclerView pickerRows(Activity picker) {
        // Some pickers use leadbusiness_recyclerview, the rest leadcustomer_recyclerview.
        View rows = picker.findViewById(R.id.leadbusiness_recyclerview);
        return (RecyclerView) (rows != null ? rows : picker.findViewById(R.id.leadcustomer_recyclerview));
    }

    /**
     * One line for saveOrder; the rate is total divided by qty, e.g. 5200 over 10 = 520.0, and the
     * total goes as TaxableAmount.
     */
    private static String line(int serial, int item, double qty, int unit, double total, int tax) {
        return "{\"PurchaseOrderItemsDetailsID\":0,\"SlNo\":" + serial + ",\"ItemID\":" + item + ",\"Qty\":" + qty + ",\"UOMID\":" + unit
                + ",\"Rate\":" + total / qty + ",\"TaxableAmount\":" + total + ",\"TaxID\":" + tax + "}";
    }

    /** An order of anna's, saved on the backend as the new-order screen sends it; returns its id. */
    private static long saveOrder(int customer, String lines) throws Exception {
        // The date goes as MM/dd/yyyy, and the token is read from the app's string resource rather
        // than TOKEN.
        String body = "{\"DivisionID\":1,\"CustomerID\":" + customer + ",\"CurrencyID\":1,\"PaymentTermsID\":1,\"OrderDate\":\""
                + LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")) + "\",\"CreatedBy\":\"" + USER
                + "\",\"AuthenticationToken\":\"" + context().getString(R.string.authentication_name) + "\",\"ItemDetailsList\":" + lines + "}";
        // ReturnID is the new order's id.
        return api("POST", "PurchaseOrder/SavePurchaseOrder", body).getAsJsonObject().get("ReturnID").getAsLong();
    }

    /** Anna's order of this id, as the list's GET answers it. */
    private static JsonObject order(long id) throws Exception {
        // Searches the whole list; an id not listed fails the test with an AssertionError.
        for (Object o : backend("PurchaseOrder/getPurchaseOrder?UserID=" + USER)) {
            if (((JsonObject) o).get("PurchaseOrderID").getAsLong() == id) {
                return (JsonObject) o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static String numberOf(long id) throws Exception {
        return order(id).get("PurchaseOrderNo").getAsString();
    }

    /** What the backend answers a GET now. */
    private static JsonArray backend(String path) throws Exception {
        // Every path used here answers with an array.
        return api("GET", path, null).getAsJsonArray();
    }
}
