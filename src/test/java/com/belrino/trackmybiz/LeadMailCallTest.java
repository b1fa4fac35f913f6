/*
 * Checks the mail and call items of the lead details screen's bottom bar. The mail item opens
 * LeadMailingActivity filled with the lead's address. Its send menu checks the address and hands
 * the message to a chooser. The call item starts a call intent with the lead's mobile number.
 */
package com.belrino.trackmybiz;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.LeadMailingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belrino.trackmybiz.AppTestSupport.context;
import static com.belrino.trackmybiz.AppTestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Mail and call from the details screen's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class LeadMailCallTest {

    private static LeadDetailsActivity detailsOfANewLead(String email, String mobile) throws Exception {
        // The nanoTime suffix makes each lead distinct. The contact array sets the address and
        // mobile number that the tests expect back.
        int id = LeadTestData.newLead("Mail and call " + System.nanoTime(), "", new String[]{"Mo", email, mobile});
        return LeadTestData.details(id);
    }

    @Test
    public void mailHandsTheLeadsAddressAndTheMessageToTheChooser() throws Exception {
        LeadDetailsActivity details = detailsOfANewLead("mo@example.com", "9800000020");
        ((BottomNavigationView) details.findViewById(R.id.lead_bottom_navbar)).setSelectedItemId(R.id.action_lead_mail);
        // Selecting the mail item starts the mailing screen with the address from the lead's
        // contact already filled in.
        LeadMailingActivity mail = next(details, LeadMailingActivity.class);
        assertEquals("mo@example.com", ((EditText) mail.findViewById(R.id.ed_mail_to)).getText().toString());
        ((EditText) mail.findViewById(R.id.ed_mail_subject)).setText("Quote");
        ((EditText) mail.findViewById(R.id.ed_mail_compose)).setText("Please find our quote.");
        shadowOf(mail).clickMenuItem(R.id.action_send);

        // Send wraps the ACTION_SEND intent in a chooser, so the message itself is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(mail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // EXTRA_EMAIL is a string array, as ACTION_SEND expects, and holds only the one address.
        assertArrayEquals(new String[]{"mo@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Quote", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Please find our quote.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anEmptyOrBadAddressShowsItsErrorAndSendsNothing() {
        // The Email extra is empty, so the to field starts empty with no lead behind the screen.
        Intent intent = new Intent(context(), LeadMailingActivity.class).putExtra("Email", "");
        LeadMailingActivity mail = Robolectric.buildActivity(LeadMailingActivity.class, intent).setup().get();
        ((EditText) mail.findViewById(R.id.ed_mail_subject)).setText("Quote");
        ((EditText) mail.findViewById(R.id.ed_mail_compose)).setText("Text");
        TextInputLayout to = mail.findViewById(R.id.layout_ed_mail_to);

        shadowOf(mail).clickMenuItem(R.id.action_send);
        // An empty address and a malformed one get different errors, and the second error replaces
        // the first on the same layout.
        assertEquals("Enter Email Address", to.getError().toString());
        ((EditText) mail.findViewById(R.id.ed_mail_to)).setText("mo.example.com");
        shadowOf(mail).clickMenuItem(R.id.action_send);
        assertEquals("Enter Valid Email Address", to.getError().toString());
        // Neither failed send starts any activity.
        assertNull(shadowOf(mail).getNextStartedActivity());
    }

    @Test
    public void callDialsTheLeadsMobileOnceCallPhoneIsGranted() throws Exception {
        // The permission is granted before the details screen is built, so the call item starts
        // ACTION_CALL directly; the ungranted case is not covered here.
        shadowOf(context()).grantPermissions(Manifest.permission.CALL_PHONE);
        LeadDetailsActivity details = detailsOfANewLead("mo@example.com", "9800000021");
        ((BottomNavigationView) details.findViewById(R.id.lead_bottom_navbar)).setSelectedItemId(R.id.action_lead_call);

        // The call intent is started by the details screen itself, with no screen in between.
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000021", call.getDataString());
    }
}
