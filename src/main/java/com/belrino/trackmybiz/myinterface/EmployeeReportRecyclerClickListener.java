/*
 * Callback for a click on an employee report list row.
 */
package com.belrino.trackmybiz.myinterface;

public interface EmployeeReportRecyclerClickListener {
    void onRecyclerItemClickListener(int position);
}
