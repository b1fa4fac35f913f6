/*
 * Holds one dashboard entry read from JSON: a task status with its task count, plus a separate
 * count value and count description. SerializedName ties each field to its JSON key, and each
 * field has a plain getter and setter with no further logic.
 */
package com.belrino.trackmybiz.model.dashboardbeans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashBoard {
    @SerializedName("TaskStatusID")
    @Expose
    private Integer taskStatusID;
    @SerializedName("TaskStatus")
    @Expose
    private String taskStatus;
    /**
     * Integer, so an entry without TaskCount leaves null here, and summing counts with += throws
     * NullPointerException on unboxing.
     */
    @SerializedName("TaskCount")
    @Expose
    private Integer taskCount;
    @SerializedName("CountValue")
    @Expose
    private Integer countValue;
    @SerializedName("CountDescription")
    @Expose
    private String countDescription;

    public Integer getTaskStatusID() {
        return taskStatusID;
    }

    public void setTaskStatusID(Integer taskStatusID) {
        this.taskStatusID = taskStatusID;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Integer getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(Integer taskCount) {
        this.taskCount = taskCount;
    }

    public Integer getCountValue() {
        return countValue;
    }

    public void setCountValue(Integer countValue) {
        this.countValue = countValue;
    }

    public String getCountDescription() {
        return countDescription;
    }

    public void setCountDescription(String countDescription) {
        this.countDescription = countDescription;
    }
}
