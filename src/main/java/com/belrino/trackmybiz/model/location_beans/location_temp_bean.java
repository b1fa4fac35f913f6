/*
 * Plain mutable holder pairing a task ID with two boolean flags; the fields are public, so they
 * can be read or written directly as well as through the accessors, with no checks either way.
 */
package com.belrino.trackmybiz.model.location_beans;

public class location_temp_bean {

    public boolean checkOutTime;
    public boolean checkInTime;
    public int taskID;

    public boolean isCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(boolean checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public boolean isCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(boolean checkInTime) {
        this.checkInTime = checkInTime;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
}
