/*
 * Makes a lead with an address, a city and a pin code, opens its details and taps the map item. It
 * then checks that LeadMapsActivity passes the joined address to a geo ACTION_VIEW intent and
 * finishes itself.
 */
package com.belrino.trackmybiz;

import android.content.Intent;
import android.net.Uri;

import com.belrino.trackmybiz.activities.salesboy.lead.LeadDetailsActivity;
import com.belrino.trackmybiz.activities.salesboy.lead.map.LeadMapsActivity;
import com.belrino.trackmybiz.helper.TMyBizHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.belrino.trackmybiz.AppTestSupport.next;
import static com.belrino.trackmybiz.AppTestSupport.waitUntil;
import static com.belrino.trackmybiz.LeadTestData.details;
import static com.belrino.trackmybiz.LeadTestData.newLead;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lead on the device's maps app. */
@RunWith(RobolectricTestRunner.class)
public class LeadMapTest {

    /** The app's one progress dialog outlives a test's screens; the next test must not find it. */
    @After
    public void closeProgress() {
        TMyBizHelper.hideProgress();
    }

    /** The bottom bar's map item hands the lead's address, as the server has it, to a geo Intent. */
    @Test
    public void mapItemShowsTheLeadsAddressInTheMapsApp() throws Exception {
        int id = newLead("Lead on the map", "\"Address\":\"12 Marine Drive\",\"City\":\"Kochi\",\"PinCode\":\"682031\"");
        LeadDetailsActivity details = details(id);

        details.findViewById(R.id.action_event).performClick();
        LeadMapsActivity map = next(details, LeadMapsActivity.class);
        Intent[] geo = new Intent[1];
        // The geo intent is started only after the maps screen has the address, so it is awaited.
        // The array cell holds the intent because a lambda can only capture effectively final
        // locals.
        waitUntil("the maps app", () -> (geo[0] = shadowOf(map).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, geo[0].getAction());
        // The parts are joined with a comma and a space, in the order address, city, pin code,
        // then Uri.encode'd into the q parameter after geo:0,0.
        assertEquals(Uri.parse("geo:0,0?q=" + Uri.encode("12 Marine Drive, Kochi, 682031")), geo[0].getData());
        // The maps screen finishes itself once it has handed the address on.
        assertTrue(map.isFinishing());
    }
}
