/*
 * Holds one task-upload record that Gson maps to and from JSON under the capitalised keys in each
 * @SerializedName; the class only stores values and checks nothing.
 */
package com.belrino.trackmybiz.model.task_beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrginalTaskUploadBean {

    /**
     * Primitive int fields read as 0 when the JSON omits the key, so an ID of 0 cannot be told
     * apart from a missing one.
     */
    @SerializedName("UploadID")
    @Expose
    private int uploadID;
    @SerializedName("TaskID")
    @Expose
    private int taskID;
    @SerializedName("FileName")
    @Expose
    private String filename;
    @SerializedName("AuthenticationToken")
    @Expose
    private String authenticationToken;
    /**
     * Elements are untyped, so Gson fills this list with its generic maps, lists, strings or
     * doubles rather than a bean type.
     */
    @SerializedName("TaskUploads")
    @Expose
    private ArrayList<Object> taskUpload;

    public int getUploadID() {
        return uploadID;
    }

    public void setUploadID(int uploadID) {
        this.uploadID = uploadID;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public ArrayList<Object> getTaskUpload() {
        return taskUpload;
    }

    public void setTaskUpload(ArrayList<Object> taskUpload) {
        this.taskUpload = taskUpload;
    }
}
