/*
 * Immutable once built, with no setters, so a receiver of the posted event cannot change it. The
 * id multiplies an amount: for Expense, 250 becomes -250.
 */
package com.belrino.trackmybiz.model;

/**
 * An account type picked in AccountTypeEventBus and posted on the default EventBus. The id is the
 * sign applied to a payment amount: -1 for Expense, 1 for Income.
 */
public class ExpenseTypeModel {

    private String accountType;
    private int accountTypeID;

    public ExpenseTypeModel(String accountType, int accountTypeID) {
        this.accountType = accountType;
        this.accountTypeID = accountTypeID;
    }

    public String getAccountType() {
        return accountType;
    }

    public int getAccountTypeID() {
        return accountTypeID;
    }
}
