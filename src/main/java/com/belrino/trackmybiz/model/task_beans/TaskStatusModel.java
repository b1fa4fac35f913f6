/*
 * Maps one status with its id, label, code and display order. taskStatusID is primitive and reads
 * as 0 when missing, while displayOrder is boxed and stays null. The class itself does no sorting
 * by displayOrder.
 */
package com.belrino.trackmybiz.model.task_beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One task status from Task/GetTaskStatus. Serializable because the status list travels to
 * TaskTypeActivity in a Bundle; the picked entry comes back on the default EventBus.
 */
public class TaskStatusModel implements Serializable {

    @SerializedName("TaskStatusID")
    private int taskStatusID;
    @SerializedName("TaskStatus")
    private String taskStatus;
    @SerializedName("TaskStatusCode")
    private String taskStatusCode;
    /**
     * Boxed, so comparing two orders needs a null check on each side first.
     */
    @SerializedName("DisplayOrder")
    private Integer displayOrder;

    public int getTaskStatusID() {
        return taskStatusID;
    }

    public void setTaskStatusID(int taskStatusID) {
        this.taskStatusID = taskStatusID;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStatusCode() {
        return taskStatusCode;
    }

    public void setTaskStatusCode(String taskStatusCode) {
        this.taskStatusCode = taskStatusCode;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }
}
