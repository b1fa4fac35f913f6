/*
 * A four-function calculator screen whose only lasting state is the expression text in
 * display_values: every key edits that text, and most keys then call calculate, which parses the
 * whole string again from scratch. getOperations collects the operator characters by splitting on
 * digits and points, getEnteredValues collects the numbers by splitting on operators, and
 * calculate folds them strictly left to right with no precedence. The result, rounded to two
 * decimals, goes to display_answer, and the answer key can copy it back into the expression.
 * onClick runs its zero-stripping and duplicate-operator steps before the per-key switch, in that
 * order.
 */
package com.belrino.trackmybiz.activities.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.helper.customfont.MyTextView_Roboto_Bold;

import java.util.ArrayList;
import java.util.Locale;

public class CalculatorActivity extends AppCompatActivity implements View.OnClickListener {

    private MyTextView_Roboto_Bold btn_ac, btn_twozero, btn_zero, btn_one, btn_two, btn_three, btn_four, btn_five, btn_six, btn_seven, btn_eight, btn_nine, display_values, display_answer;
    private MyTextView_Roboto_Bold btn_point, btn_ans;
    private ImageView btn_back, btn_division, btn_multiplication, btn_substarction, btn_addtion, btn_equals;
    /**
     * Rebuilt from the display on every calculate; operations.get(i - 1) is the operator between
     * floatValues.get(i - 1) and floatValues.get(i), e.g. "12+3*2" gives values [12, 3, 2] and
     * operators [+, *].
     */
    private ArrayList<Float> floatValues;
    private ArrayList<String> operations;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

        btn_ac = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_ac);
        btn_twozero = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_two_zero);
        btn_zero = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_zero);
        btn_one = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_one);
        btn_two = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_two);
        btn_three = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_three);
        btn_four = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_four);
        btn_five = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_five);
        btn_six = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_six);
        btn_seven = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_seven);
        btn_eight = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_eight);
        btn_nine = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_nine);
        display_values = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_display);
        display_answer = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_answer);
        btn_point = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_point);
        btn_back = (ImageView) findViewById(R.id.btn_cal_back);
        btn_division = (ImageView) findViewById(R.id.btn_cal_div);
        btn_multiplication = (ImageView) findViewById(R.id.btn_cal_mul);
        btn_substarction = (ImageView) findViewById(R.id.btn_cal_sub);
        btn_addtion = (ImageView) findViewById(R.id.btn_cal_add);
        btn_ans = (MyTextView_Roboto_Bold) findViewById(R.id.btn_cal_anskey);
        btn_equals = (ImageView) findViewById(R.id.btn_cal_equals);

        operations = new ArrayList<>();
        floatValues = new ArrayList<>();
        btn_twozero.setOnClickListener(this);
        btn_zero.setOnClickListener(this);
        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);
        btn_six.setOnClickListener(this);
        btn_seven.setOnClickListener(this);
        btn_eight.setOnClickListener(this);
        btn_nine.setOnClickListener(this);
        btn_ac.setOnClickListener(this);
        btn_point.setOnClickListener(this);
        btn_division.setOnClickListener(this);
        btn_multiplication.setOnClickListener(this);
        btn_substarction.setOnClickListener(this);
        btn_addtion.setOnClickListener(this);
        btn_ans.setOnClickListener(this);
        btn_equals.setOnClickListener(this);
        btn_back.setOnClickListener(this);


        // Both displays start at "0"; the first digit key strips this 0, so pressing 7 shows "7",
        // not "07".
        display_values.setText("0");
        display_answer.setText("0");

    }

    @Override
    public void onClick(View view) {
        // A last number of exactly "0" is stripped first when a digit key (0-9, 00) is pressed, so
        // the digit replaces it instead of building "07". For example, "5+0" then 7 gives "5+7".
        // The other keys keep that 0: "5*0" then = gives 0.00, and back can still delete it.
        String lastenteredvalue = getLastEnteredValue();
        if (lastenteredvalue.equals("0")) {
            String holder = display_values.getText().toString().trim();
            String lastchar = holder.substring(holder.length() - 1);
            if (lastchar.equals("0") && view instanceof MyTextView_Roboto_Bold && view != btn_ac && view != btn_point && view != btn_ans) {
                holder = holder.substring(0, holder.length() - 1);
                display_values.setText(holder);
            }
            if (holder.length() == 0)
                display_values.setText("");
        }
        // Runs before the switch so an operator key pressed right after another replaces it: "5+"
        // then * first drops the + and then appends *, giving "5*".
        checkLastEnteredOperation(view);
        switch (view.getId()) {
            // On a last value of "0" that zero has just been stripped, so only one 0 is appended
            // back: "0" then 00 stays "0", while "5" then 00 gives "500".
            case R.id.btn_cal_two_zero:
                if (!lastenteredvalue.equals("0"))
                    display_values.append("00");
                else
                    display_values.append("0");
                calculate();
                break;
            case R.id.btn_cal_zero:
                display_values.append("0");
                calculate();
                break;
            case R.id.btn_cal_one:
                display_values.append("1");
                calculate();
                break;
            case R.id.btn_cal_two:
                display_values.append("2");
                calculate();
                break;
            case R.id.btn_cal_three:
                display_values.append("3");
                calculate();
                break;
            case R.id.btn_cal_four:
                display_values.append("4");
                calculate();
                break;
            case R.id.btn_cal_five:
                display_values.append("5");
                calculate();
                break;
            case R.id.btn_cal_six:
                display_values.append("6");
                calculate();
                break;
            case R.id.btn_cal_seven:
                display_values.append("7");
                calculate();
                break;
            case R.id.btn_cal_eight:
                display_values.append("8");
                calculate();
                break;
            case R.id.btn_cal_nine:
                display_values.append("9");
                calculate();
                break;
            // Resets both displays without calling calculate, since an expression of "0" already
            // matches a zero answer.
            case R.id.btn_cal_ac:
                display_values.setText("0");
                display_answer.setText("0");
                break;
            // Does not call calculate, so the answer keeps its previous value until the next digit
            // is entered.
            case R.id.btn_cal_point:
                if (checkPointIndex()) {//only append a point if the last value has none yet
                    // A point that would start a value gets a leading 0, so "" or "5+" then . gives
                    // "0." or "5+0.", never a bare "." that cannot be parsed.
                    String pointholder = display_values.getText().toString().trim();
                    if (pointholder.length() == 0 || "+-*/".indexOf(pointholder.charAt(pointholder.length() - 1)) >= 0)
                        display_values.append("0");
                    display_values.append(".");
                }
                break;
            // An empty display gets a leading 0 so the operator has a left operand, e.g. "" then /
            // gives "0/".
            case R.id.btn_cal_div:
                if (display_values.getText().toString().trim().length() == 0)
                    display_values.append("0");
                display_values.append("/");
                calculate();
                break;
            case R.id.btn_cal_mul:
                if (display_values.getText().toString().trim().length() == 0)
                    display_values.append("0");
                display_values.append("*");
                calculate();
                break;
            // Unlike the other operators, minus on an empty display becomes "-0", starting a
            // negative number; the next digit strips that 0, so "" then - then 7 gives "-7", which
            // getEnteredValues reads as -7.
            case R.id.btn_cal_sub:
                String holder = display_values.getText().toString().trim();
                display_values.append("-");
                if (holder.length() == 0)
                    display_values.append("0");
                calculate();
                break;
            case R.id.btn_cal_add:
                if (display_values.getText().toString().trim().length() == 0)
                    display_values.append("0");
                display_values.append("+");
                calculate();
                break;
            // Recalculates, then replaces the expression with the formatted answer, e.g. "2+3"
            // becomes "5.00". Later keys continue from that value, and because it already holds a
            // point, the point key refuses another one for it.
            case R.id.btn_cal_anskey:
                calculate();
                String ans = display_answer.getText().toString().trim();
                display_values.setText(ans);
                break;
            case R.id.btn_cal_back:
                clearLast();
                break;
            // Only recalculates; the expression stays on screen, and since digit and operator keys
            // already recalculate, = mostly repeats the answer already shown.
            case R.id.btn_cal_equals:
                calculate();
        }
    }

    /**
     * Allows a point when the display has none, or when an operator follows its last point:
     * "1.5+2" allows one, while "1+2.5" and "1.5" do not. lastIndexOf gives -1 for an operator
     * that is absent, so absent operators never count as following the point.
     */
    private boolean checkPointIndex() {
        boolean allowpoint = false;
        String holder = display_values.getText().toString();
        int lastpointindex = holder.lastIndexOf(".");
        if (lastpointindex > 0) {
            if (holder.contains("+") || holder.contains("-") || holder.contains("/") || holder.contains("*")) {
                if (lastpointindex >= holder.lastIndexOf("+") && lastpointindex >= holder.lastIndexOf("-") && lastpointindex >= holder.lastIndexOf("/") && lastpointindex >= holder.lastIndexOf("*")) {
                } else
                    allowpoint = true;
            }
        } else
            allowpoint = true;
        return allowpoint;
    }

    /**
     * Only the four operator keys are checked; any other key falls through the switch unchanged.
     * An empty display is treated as "0" so that taking its last character cannot fail.
     */
    private void checkLastEnteredOperation(View view) {
        switch (view.getId()) {
            case R.id.btn_cal_add:
            case R.id.btn_cal_sub:
            case R.id.btn_cal_div:
            case R.id.btn_cal_mul:
                String holder = display_values.getText().toString().trim();
                if (holder.length() == 0)
                    holder = "0";
                holder = holder.substring(holder.length() - 1);
                if (holder.equals("+") || holder.equals("*") || holder.equals("/") || holder.equals("-"))//if user enters consecutive operations then remove last one
                    clearLast();
        }

    }

    void calculate()//function that calculates the entered values
    {

        // Starts at 0.0 so the first step, which adds a op b to it, leaves exactly that pair's
        // result. The first pair is combined in float precision before being widened, while later
        // steps work on the Double total.
        Double total = 0.0;//initialize total variable

        try {
            // A trailing operator adds no value, so "5+" yields one value and the answer shows
            // 5.00 while the next operand is pending. An empty display yields no values, the loop
            // never runs, and the answer shows 0.00.
            getEnteredValues();//function that gets all the values entered
            //if the display has only one value then that will be the result
            if (floatValues.size() == 1)
                total = total + floatValues.get(0);
            else {
                //operations are applied left to right
                for (int i = 1; i < floatValues.size(); i++) {
                    //on first operation we combine the first and second floating value from index 0 and 1
                    if (i == 1) {
                        // Operators apply strictly left to right with no precedence: "2+3*4" gives
                        // 2+3 = 5 here, then 5*4 = 20 in the next step, not 14.
                        if (operations.get(i - 1).equals("+"))
                            total = total + (floatValues.get(0) + floatValues.get(i));
                        else if (operations.get(i - 1).equals("-"))
                            total = total + (floatValues.get(0) - floatValues.get(i));
                        else if (operations.get(i - 1).equals("*"))
                            total = total + (floatValues.get(0) * floatValues.get(i));
                        else if (operations.get(i - 1).equals("/"))
                            total = total + (floatValues.get(0) / floatValues.get(i));
                    }
                    // from there we apply the operation to the total and the entered value
                    else {
                        // From the third value on, each operator applies to the running total,
                        // e.g. "8-2-1" gives 8-2 = 6, then 6-1 = 5.
                        if (operations.get(i - 1).equals("+"))
                            total = total + floatValues.get(i);
                        else if (operations.get(i - 1).equals("-"))
                            total = total - floatValues.get(i);
                        else if (operations.get(i - 1).equals("*"))
                            total = total * floatValues.get(i);
                        else if (operations.get(i - 1).equals("/"))
                            total = total / floatValues.get(i);
                    }
                }
            }
            // Rounded to two decimals for display only, e.g. 10/3 shows "3.33".
            // Locale.US keeps the point that parseFloat reads back when the answer key copies it.
            String totaltostr = String.format(Locale.US, "%.2f", total);//format to two decimals float values

            // Float division by zero yields Infinity or NaN instead of throwing, so 5/0 shows
            // "Infinity" here rather than the error text.
            display_answer.setText(totaltostr);//display formated total to answer display
        } catch (ArithmeticException | NumberFormatException e) {
            // NumberFormatException: a value that is no number, such as "Infinity1" after 5/0 and
            // the answer key.
            display_answer.setText("Arithmetic Error");
            return;
        }
    }

    /**
     * Returns the text after the last operator. Java's split drops trailing empty pieces, so for a
     * display ending in an operator, such as "5+", this returns "5", and for a lone operator,
     * such as "-", "".
     */
    String getLastEnteredValue() {
        String holder = display_values.getText().toString().trim();
        //split the string into array and remove all operations
        String[] splitholder = holder.split("[\\+\\*\\-\\/\\%]");
        return splitholder.length == 0 ? "" : splitholder[splitholder.length - 1];
    }

    void getEnteredValues()//function that gets all enterred values
    {
        floatValues = new ArrayList<Float>();
        boolean startminus = false;
        // Must run before the loop, because the loop removes the leading minus from the list this
        // builds.
        getOperations();
        //get operation and stored inside operations variable
        String holder = display_values.getText().toString().trim();
        //split string into array of values and remove operators
        String[] floatstrings = holder.split("[\\+\\*\\-\\/\\%]");
        for (int i = 0; i < floatstrings.length; i++) {
            if (i == 0 && floatstrings[i].equals("")) {
                startminus = true;
            } else {
                //all entered values are appended inside floatvalues
                Float floatholder = Float.parseFloat(floatstrings[i]);
                // A display starting with minus splits to an empty first piece; the first number
                // is negated and the leading "-" dropped from operations to keep the two lists
                // aligned, so "-7+2" gives values [-7, 2], operators [+], and answer -5.00.
                if (startminus) {
                    operations.remove(0);
                    floatholder = -floatholder;
                    startminus = false;
                }
                floatValues.add(floatholder);
            }
        }
    }

    void getOperations() {
        String holder = display_values.getText().toString().trim();
        operations = new ArrayList<String>();
        // Splitting on digits and the point leaves the operators plus empty strings between
        // consecutive digits, e.g. "12+3" gives ["", "", "+"]; dropping the empties keeps only the
        // operators.
        String[] splitoperations = holder.split("[1234567890.]");
        for (int i = 0; i < splitoperations.length; i++) {
            if (!splitoperations[i].equals(""))
                operations.add(splitoperations[i]);//add all operations inside an arraylist
        }
    }

    /**
     * A single character is reset to "0" rather than emptied, so the display never goes blank
     * here; e.g. "7" becomes "0", and "12+" becomes "12" with answer 12.00.
     */
    void clearLast() {
        String holder = display_values.getText().toString().trim();
        if (holder.length() == 1) {
            display_values.setText("0");
            display_answer.setText("0");
        } else {
            holder = holder.substring(0, holder.length() - 1);
            display_values.setText(holder);
            calculate();
        }
    }

}
