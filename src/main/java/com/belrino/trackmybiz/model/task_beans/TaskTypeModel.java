/*
 * Gson fills all three keys, but only the id and code have getters; the taskType label is stored
 * and never read through this class.
 */
package com.belrino.trackmybiz.model.task_beans;

import com.google.gson.annotations.SerializedName;

/**
 * One task type from Task/GetTaskType; TaskTypeAdapter posts the picked one on the default
 * EventBus.
 */
public class TaskTypeModel {

    @SerializedName("TaskTypeID")
    private int taskTypeId;
    @SerializedName("TaskTypeCode")
    private String taskTypeCode;
    @SerializedName("TaskType")
    private String taskType;

    public int getTaskTypeId() {
        return taskTypeId;
    }

    public String getTaskTypeCode() {
        return taskTypeCode;
    }
}
