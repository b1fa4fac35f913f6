/*
 * Implements the department DAO on a RoomDatabase the same way the brochure DAO does: the
 * constructor builds an insert adapter for seven columns, a delete-by-id adapter and a shared
 * clear-table statement. Every write runs in a transaction that commits only after
 * setTransactionSuccessful, and the single read maps each cursor row into a new DepartmentDetails.
 */
package com.belrino.trackmybiz.RoomDB.RoomDAO;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DepartmentDAO_Impl implements DepartmentDAO {
  /**
   * The database that every statement here is compiled against and that owns the write
   * transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDepartmentDetails;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDepartmentDetails;

  /**
   * One reusable compiled statement for deleteAllDept, borrowed with acquire and returned with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDept;

  public DepartmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDepartmentDetails = new EntityInsertionAdapter<DepartmentDetails>(__db) {
      @Override
      public String createQuery() {
        // An entity whose Department_Details_ID is 0 is inserted with a NULL key so the database
        // can assign one, and a conflict aborts the insert.
        return "INSERT OR ABORT INTO `tbl_department_details`(`Department_Details_ID`,`Department_Id`,`Department`,`Department_Code`,`Display_Order`,`Is_Active`,`Created_By`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartmentDetails value) {
        // Placeholder numbers must keep matching the column list in the INSERT text above.
        stmt.bindLong(1, value.getDepartment_details_id());
        stmt.bindLong(2, value.getDepartment_id());
        if (value.getDepartment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDepartment());
        }
        // The Department_Code column is filled from getDepartmet_code, and a null code is stored
        // as SQL NULL.
        if (value.getDepartmet_code() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDepartmet_code());
        }
        stmt.bindLong(5, value.getDisplay_order());
        final int _tmp;
        // The active flag is stored as 1 for true and 0 for false, and the read turns any non-zero
        // value back into true.
        _tmp = value.isIs_active() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getCreated_by() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated_by());
        }
      }
    };
    this.__deletionAdapterOfDepartmentDetails = new EntityDeletionOrUpdateAdapter<DepartmentDetails>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key decides which row is removed; an entity with no matching row
        // changes nothing.
        return "DELETE FROM `tbl_department_details` WHERE `Department_Details_ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DepartmentDetails value) {
        stmt.bindLong(1, value.getDepartment_details_id());
      }
    };
    this.__preparedStmtOfDeleteAllDept = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM TBL_DEPARTMENT_DETAILS";
      }
    };
  }

  @Override
  public long insertDepartmentDetails(DepartmentDetails departmentDetails) {
    __db.beginTransaction();
    try {
      // Returns the new row id; if the insert throws, the transaction ends without being marked
      // successful and rolls back.
      long _result = __insertionAdapterOfDepartmentDetails.insertAndReturnId(departmentDetails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertMultipleDepartmentDetails(DepartmentDetails... departmentDetails) {
    __db.beginTransaction();
    try {
      // The inserts share one transaction, so a failure on any entity discards them all; the ids
      // follow the argument order.
      long[] _result = __insertionAdapterOfDepartmentDetails.insertAndReturnIdsArray(departmentDetails);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDepartmentDetails(DepartmentDetails departmentDetails) {
    __db.beginTransaction();
    try {
      // The adapter's count of deleted rows is not passed back to the caller.
      __deletionAdapterOfDepartmentDetails.handle(departmentDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMultipleDepartmentDetails(DepartmentDetails... departmentDetails) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDepartmentDetails.handleMultiple(departmentDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDept() {
    // Acquired before the transaction and released after it ends in the finally block, so the
    // shared statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDept.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDept.release(_stmt);
    }
  }

  @Override
  public List<DepartmentDetails> getDepartmentDetails() {
    final String _sql = "SELECT * FROM tbl_department_details";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking up every column index before the loop makes a missing column fail fast, before any
      // object is built.
      final int _cursorIndexOfDepartmentDetailsID = _cursor.getColumnIndexOrThrow("Department_Details_ID");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("Department_Id");
      final int _cursorIndexOfDepartment = _cursor.getColumnIndexOrThrow("Department");
      final int _cursorIndexOfDepartmetCode = _cursor.getColumnIndexOrThrow("Department_Code");
      final int _cursorIndexOfDisplayOrder = _cursor.getColumnIndexOrThrow("Display_Order");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("Is_Active");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("Created_By");
      // Sized to the row count; no rows gives an empty list, not null.
      final List<DepartmentDetails> _result = new ArrayList<DepartmentDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DepartmentDetails _item;
        _item = new DepartmentDetails();
        final long _tmpDepartment_details_id;
        _tmpDepartment_details_id = _cursor.getLong(_cursorIndexOfDepartmentDetailsID);
        _item.setDepartment_details_id(_tmpDepartment_details_id);
        final long _tmpDepartment_id;
        _tmpDepartment_id = _cursor.getLong(_cursorIndexOfDepartmentId);
        _item.setDepartment_id(_tmpDepartment_id);
        final String _tmpDepartment;
        _tmpDepartment = _cursor.getString(_cursorIndexOfDepartment);
        _item.setDepartment(_tmpDepartment);
        final String _tmpDepartmet_code;
        _tmpDepartmet_code = _cursor.getString(_cursorIndexOfDepartmetCode);
        _item.setDepartmet_code(_tmpDepartmet_code);
        final int _tmpDisplay_order;
        _tmpDisplay_order = _cursor.getInt(_cursorIndexOfDisplayOrder);
        _item.setDisplay_order(_tmpDisplay_order);
        final boolean _tmpIs_active;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        // Any non-zero stored value maps to true, for example 1 gives true and 0 gives false.
        _tmpIs_active = _tmp != 0;
        _item.setIs_active(_tmpIs_active);
        final String _tmpCreated_by;
        _tmpCreated_by = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreated_by(_tmpCreated_by);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed even if mapping throws part way through the rows.
      _cursor.close();
      _statement.release();
    }
  }
}
