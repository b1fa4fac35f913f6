/*
 * Carries one task attachment that Gson maps under the same JSON keys as the upload bean, but with
 * nullable and untyped fields.
 */
package com.belrino.trackmybiz.model.task_beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskAttachmentModel {

    /**
     * Boxed Integer fields stay null when the key is absent, where a primitive int would read 0.
     */
    @SerializedName("UploadID")
    @Expose
    private Integer uploadID;
    @SerializedName("TaskID")
    @Expose
    private Integer taskID;
    @SerializedName("FileName")
    @Expose
    private String fileName;
    /**
     * Declared as Object, so whatever JSON value arrives is kept in Gson's generic form; callers
     * must check its runtime type before casting.
     */
    @SerializedName("AuthenticationToken")
    @Expose
    private Object authenticationToken;
    @SerializedName("TaskUploads")
    @Expose
    private Object taskUploads;

    public Integer getUploadID() {
        return uploadID;
    }

    public void setUploadID(Integer uploadID) {
        this.uploadID = uploadID;
    }

    public Integer getTaskID() {
        return taskID;
    }

    public void setTaskID(Integer taskID) {
        this.taskID = taskID;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Object getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(Object authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public Object getTaskUploads() {
        return taskUploads;
    }

    public void setTaskUploads(Object taskUploads) {
        this.taskUploads = taskUploads;
    }

}
