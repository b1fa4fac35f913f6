/*
 * A checkbox that swaps its background between a ticked drawable and an open-box drawable each
 * time its checked state is set, then lets the base class record the state.
 */
package com.belrino.trackmybiz.helper;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import com.belrino.trackmybiz.R;

public class TaskTickCheckbox extends AppCompatCheckBox {

    public TaskTickCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            setBackgroundResource(R.drawable.ic_task_checked);
        } else {
            setBackgroundResource(R.drawable.ic_checkbox_open);
        }
        super.setChecked(checked);
    }
}
