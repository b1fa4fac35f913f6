/*
 * Checks TMyBizHelper's static date, time and e-mail checks with fixed strings: which start and
 * end pairs are accepted and which addresses pass.
 */
package com.belrino.trackmybiz;

import com.belrino.trackmybiz.helper.TMyBizHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The date and e-mail rules of TMyBizHelper that the task and lead forms rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellFormRulesTest {

    @Test
    public void dateTimeAndEmailRules() {
        // Start and end as the task forms build them: dd/MM/yyyy h:mm AM|PM.
        assertTrue(TMyBizHelper.CheckDateTime("05/03/2024 9:30 AM", "05/03/2024 12:05 PM"));
        // An end just past midnight on the next day is later, so it passes.
        assertTrue(TMyBizHelper.CheckDateTime("05/03/2024 11:45 PM", "06/03/2024 12:15 AM"));
        // Equal start and end fail, so the end must be strictly later.
        assertFalse(TMyBizHelper.CheckDateTime("05/03/2024 9:30 AM", "05/03/2024 9:30 AM"));
        assertFalse(TMyBizHelper.CheckDateTime("06/03/2024 9:30 AM", "05/04/2023 10:30 AM"));
        // A start with no time part fails.
        assertFalse(TMyBizHelper.CheckDateTime("05/03/2024", "06/03/2024 9:30 AM"));

        // Day first: 12 March is before 3 April; the same day passes on to the time check.
        assertTrue(TMyBizHelper.CheckDates("12/03/2024", "03/04/2024"));
        // Unlike CheckDateTime, equal dates pass.
        assertTrue(TMyBizHelper.CheckDates("12/03/2024", "12/03/2024"));
        assertFalse(TMyBizHelper.CheckDates("03/04/2024", "12/03/2024"));

        assertTrue(TMyBizHelper.isTimeAfter("11:30 AM", "12:15 PM"));
        // 12 PM to 1 PM counts as after, so 12 PM is read as noon.
        assertTrue(TMyBizHelper.isTimeAfter("12:15 PM", "1:00 PM"));
        assertFalse(TMyBizHelper.isTimeAfter("9:00 PM", "8:00 AM"));
        // Equal times are not after.
        assertFalse(TMyBizHelper.isTimeAfter("9:00 AM", "9:00 AM"));

        assertTrue(TMyBizHelper.isValidEmail("anna.k@example.com"));
        assertFalse(TMyBizHelper.isValidEmail("anna.example.com"));
        // Empty and null both return false rather than throwing.
        assertFalse(TMyBizHelper.isValidEmail(""));
        assertFalse(TMyBizHelper.isValidEmail(null));
    }
}
