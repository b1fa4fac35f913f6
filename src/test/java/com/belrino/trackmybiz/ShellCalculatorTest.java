/*
 * Drives the calculator screen through its key buttons and checks the expression line and the live
 * answer line after each run of presses. Each test gets a fresh activity; press clicks keys in the
 * order given, and display and answer read the two text views from the window. Answers show two
 * decimals and are evaluated strictly left to right, not by operator precedence.
 */
package com.belrino.trackmybiz;

import com.belrino.trackmybiz.activities.common.CalculatorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** The calculator the drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class ShellCalculatorTest {

    private CalculatorActivity calculator;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so the key views exist and
        // accept clicks before any test presses them.
        calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
    }

    private void press(int... keys) {
        for (int key : keys) {
            calculator.findViewById(key).performClick();
        }
    }

    private String display() {
        return AppTestSupport.text(calculator.getWindow().getDecorView(), R.id.btn_cal_display);
    }

    private String answer() {
        return AppTestSupport.text(calculator.getWindow().getDecorView(), R.id.btn_cal_answer);
    }

    @Test
    public void keysBuildTheExpressionAndTheAnswerFollowsIt() {
        press(R.id.btn_cal_one, R.id.btn_cal_two, R.id.btn_cal_point, R.id.btn_cal_five, R.id.btn_cal_add, R.id.btn_cal_three);
        assertEquals("12.5+3", display());
        // The answer keeps two decimals: 12.5 + 3 gives 15.50.
        assertEquals("15.50", answer());
        // A second operator replaces the first; the operators apply left to right.
        press(R.id.btn_cal_sub, R.id.btn_cal_mul, R.id.btn_cal_two, R.id.btn_cal_sub, R.id.btn_cal_one, R.id.btn_cal_two_zero,
                R.id.btn_cal_div, R.id.btn_cal_four);
        // The last key appends two zeros, so one then it gives 100; left to right, 12.5+3 is 15.5,
        // times 2 is 31, minus 100 is -69, divided by 4 is -17.25.
        assertEquals("12.5+3*2-100/4", display());
        assertEquals("-17.25", answer());
        press(R.id.btn_cal_back);
        assertEquals("12.5+3*2-100/", display());
        // With a trailing operator the last operator is ignored, leaving -69.
        assertEquals("-69.00", answer());
        press(R.id.btn_cal_six, R.id.btn_cal_seven, R.id.btn_cal_eight, R.id.btn_cal_nine, R.id.btn_cal_equals);
        // -69 divided by 6789 is about -0.0102, which rounds to -0.01.
        assertEquals("-0.01", answer());
        press(R.id.btn_cal_anskey);
        assertEquals("-0.01", display());
        press(R.id.btn_cal_ac);
        assertEquals("0", display());
        assertEquals("0", answer());
    }

    @Test
    public void aZeroFactorIsKeptWhenEqualsIsPressed() {
        // The slip: the trailing 0 was stripped before = was handled, so 5 × 0 showed 5.00.
        press(R.id.btn_cal_five, R.id.btn_cal_mul, R.id.btn_cal_zero, R.id.btn_cal_equals);
        assertEquals("5*0", display());
        assertEquals("0.00", answer());
    }

    @Test
    public void barePointsLoneSignsNonNumbersAndCommaLocalesDoNotStopIt() {
        press(R.id.btn_cal_five, R.id.btn_cal_add, R.id.btn_cal_point, R.id.btn_cal_equals);
        // A bare point after an operator is written as 0. and counts as zero, so 5 + 0 gives 5.00.
        assertEquals("5+0.", display());
        assertEquals("5.00", answer());
        // A negative answer taken back to its lone minus, then a digit.
        press(R.id.btn_cal_ac, R.id.btn_cal_one, R.id.btn_cal_sub, R.id.btn_cal_five, R.id.btn_cal_anskey,
                R.id.btn_cal_back, R.id.btn_cal_back, R.id.btn_cal_back, R.id.btn_cal_back, R.id.btn_cal_seven);
        // 1 - 5 puts -4.00 into the expression; four Backs strip 0, 0, the point and 4, leaving
        // the lone minus, so 7 gives -7.
        assertEquals("-7", display());
        assertEquals("-7.00", answer());
        press(R.id.btn_cal_ac, R.id.btn_cal_five, R.id.btn_cal_div, R.id.btn_cal_zero, R.id.btn_cal_anskey, R.id.btn_cal_one);
        // 5 divided by 0 gives Infinity, which the answer key copies as text; the digit is
        // appended to it and the expression no longer evaluates.
        assertEquals("Infinity1", display());
        assertEquals("Arithmetic Error", answer());
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            press(R.id.btn_cal_ac, R.id.btn_cal_two, R.id.btn_cal_div, R.id.btn_cal_four, R.id.btn_cal_anskey,
                    R.id.btn_cal_add, R.id.btn_cal_one);
            // Under a comma-decimal locale the copied answer still uses a point, so 0.50 + 1
            // evaluates to 1.50.
            assertEquals("0.50+1", display());
            assertEquals("1.50", answer());
        } finally {
            // The default locale is JVM-wide, so it is restored even on failure before later tests
            // format numbers.
            Locale.setDefault(locale);
        }
    }
}
