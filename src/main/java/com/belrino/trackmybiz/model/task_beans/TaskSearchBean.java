/*
 * Gathers filter values for a task search: assignee, status, a text date range and a type code;
 * unset ints read 0 and unset strings read null.
 */
package com.belrino.trackmybiz.model.task_beans;

public class TaskSearchBean {

    public int assignedTo;
    public int taskStatusID;
    public String fromDate;
    public String toDate;
    public String taskTypeCode;

    public int getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(int assignedTo) {
        this.assignedTo = assignedTo;
    }

    public int getTaskStatusID() {
        return taskStatusID;
    }

    public void setTaskStatusID(int taskStatusID) {
        this.taskStatusID = taskStatusID;
    }

    /**
     * The start and end date accessors read and write fromDate and toDate, so code using either
     * naming reaches the same value.
     */
    public String getStartDate() {
        return fromDate;
    }

    public void setStartDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getEndDate() {
        return toDate;
    }

    public void setEndDate(String toDate) {
        this.toDate = toDate;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }

    public void setTaskTypeCode(String taskTypeCode) {
        this.taskTypeCode = taskTypeCode;
    }
}
