/*
 * Stands in for devs.mulham.horizontalcalendar.HorizontalCalendar (HorizontalCalendar library).
 * A small replacement written from the app's callers: TaskHomeFragment only declares a field of
 * this type, so the class is empty.
 */
package devs.mulham.horizontalcalendar;

public class HorizontalCalendar {
}
