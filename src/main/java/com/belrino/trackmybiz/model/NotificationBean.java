/*
 * Gson fills the private fields by reflection through the SerializedName keys, so a field can be
 * renamed freely but changing a key breaks the mapping. RemindOn stays a raw string and no date
 * format is parsed here. A missing key leaves taskId at 0 and the strings null.
 */
package com.belrino.trackmybiz.model;

import com.google.gson.annotations.SerializedName;

/**
 * A task reminder of TMyBiz/GetNotification.
 */
public class NotificationBean {

    @SerializedName("TaskId")
    private int taskId;

    @SerializedName("TaskTitle")
    private String taskTitle;

    @SerializedName("TaskCode")
    private String taskCode;

    @SerializedName("RemindOn")
    private String remindOn;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getRemindOn() {
        return remindOn;
    }

    public void setRemindOn(String remindOn) {
        this.remindOn = remindOn;
    }
}
