/*
 * Holds one task payment entry in public fields with matching accessors; nothing is validated or
 * defaulted beyond Java's zero and null.
 */
package com.belrino.trackmybiz.model.task_beans;

public class TaskDetailSubmitModel {

    public int TaskPaymentsID;
    public int TaskID;
    /**
     * As a double, a decimal sum such as 0.1 plus 0.2 is held only approximately.
     */
    public double Amount;
    public String PaymentType;
    /**
     * The date is plain text in whatever format the caller supplies.
     */
    public String PaymentDate;
    public String Description;
    public String CreatedBy;
    public String AuthenticationToken;

    public int getTaskPaymentsID() {
        return TaskPaymentsID;
    }

    public void setTaskPaymentsID(int taskPaymentsID) {
        TaskPaymentsID = taskPaymentsID;
    }

    public int getTaskID() {
        return TaskID;
    }

    public void setTaskID(int taskID) {
        TaskID = taskID;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getAuthenticationToken() {
        return AuthenticationToken;
    }

    public void setAuthenticationToken(String authenticationToken) {
        AuthenticationToken = authenticationToken;
    }
}
