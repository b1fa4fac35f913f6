/*
 * Holds a server reply's return ID and three message strings as public fields, which the getters
 * and setters also expose without any added logic.
 */
package com.belrino.trackmybiz.model.beans;

public class TmyBizResponseModel {
    public String ExceptionMessage;

    /**
     * A primitive int, so it reads 0 when the JSON has no ReturnID key, while the String fields
     * stay null in that case.
     */
    public int ReturnID;
    public String StatusMessage;
    public String Message;

    public int getReturnID() {
        return ReturnID;
    }

    public void setReturnID(int returnID) {
        ReturnID = returnID;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getExceptionMessage() {
        return ExceptionMessage;
    }

    public void setExceptionMessage(String exceptionMessage) {
        ExceptionMessage = exceptionMessage;
    }
}
