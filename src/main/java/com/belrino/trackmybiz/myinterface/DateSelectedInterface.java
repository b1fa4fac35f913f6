/*
 * Callback receiving a CalendarDay once a date has been picked.
 */
package com.belrino.trackmybiz.myinterface;

import com.test.tudou.library.model.CalendarDay;

public interface DateSelectedInterface {

    void callBackDataSelected(CalendarDay date);

}
