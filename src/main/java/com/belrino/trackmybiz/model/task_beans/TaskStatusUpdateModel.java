/*
 * Holds a task status change that Gson maps under the keys in each @SerializedName; every field is
 * a boxed or reference type, so any unset value is null.
 */
package com.belrino.trackmybiz.model.task_beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskStatusUpdateModel {

    @SerializedName("AuthenticationToken")
    @Expose
    private String authenticationToken;
    /**
     * JSON keys are case-sensitive, so this key is TaskId while the status key below is
     * TaskStatusID; a payload must use each spelling exactly to map here.
     */
    @SerializedName("TaskId")
    @Expose
    private Integer taskId;
    /**
     * Gson leaves null fields out of its output unless built with serializeNulls, so an unset
     * status is omitted.
     */
    @SerializedName("TaskStatusID")
    @Expose
    private Integer taskStatusID;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getTaskStatusID() {
        return taskStatusID;
    }

    public void setTaskStatusID(Integer taskStatusID) {
        this.taskStatusID = taskStatusID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

}
