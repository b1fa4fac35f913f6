/*
 * Implements the brochure DAO on a RoomDatabase by pairing each call with a SQL statement held in
 * a final field. The constructor builds three statement holders once: an insert adapter that binds
 * all fifteen columns, a delete adapter that binds only the primary key, and a shared statement
 * that clears the table. Each write runs inside a database transaction that commits only when
 * setTransactionSuccessful is reached, so an exception rolls it back. The two reads share the same
 * loop that maps each cursor row to a new BrochureDetails, and they differ only in the department
 * filter bound into the WHERE clause.
 */
package com.belrino.trackmybiz.RoomDB.RoomDAO;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BrochureDAO_Impl implements BrochureDAO {
  /**
   * The database that every statement below is compiled against and whose transactions wrap each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the binding of entity fields to its fifteen placeholders, and is
   * used by both insert methods.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBrochureDetails;

  /**
   * Holds the delete-by-id statement, and is used by both delete methods.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBrochureDetails;

  /**
   * One compiled clear-table statement, lent out by acquire and handed back by release in
   * deleteAllBrochures.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBrochures;

  /**
   * The adapters only define SQL text and bindings here, so the constructor itself runs no
   * statement against the database.
   */
  public BrochureDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrochureDetails = new EntityInsertionAdapter<BrochureDetails>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL so the database can assign the key, and OR ABORT
        // makes a conflicting row fail the insert instead of replacing the existing one.
        return "INSERT OR ABORT INTO `tbl_brochure_details`(`Brochure_Details_Id`,`Department_Id`,`Upload_Id`,`Upload_Type_Id`,`Title`,`Filename`,`Is_Permission_Required`,`Created_By`,`User_Friendly_Filename`,`Upload_Permission_Id`,`Employee_Id`,`Upload_Permissions`,`Employee_Name`,`Created_On`,`Authentication_Token`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrochureDetails value) {
        // Placeholder numbers follow the column order in the INSERT text, so adding or reordering
        // a column means changing both together.
        stmt.bindLong(1, value.getBrochure_details_id());
        stmt.bindLong(2, value.getDepartment_id());
        stmt.bindLong(3, value.getUpload_id());
        stmt.bindLong(4, value.getUpload_type_id());
        // Each string field is bound as SQL NULL when it is null, since a null string is not
        // passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilename());
        }
        final int _tmp;
        // The boolean is stored as an integer, true as 1 and false as 0, and the reads turn it
        // back with a non-zero test.
        _tmp = value.isIs_permission_required() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getCreated_by() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreated_by());
        }
        if (value.getUser_friendly_filename() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUser_friendly_filename());
        }
        stmt.bindLong(10, value.getUpload_permission_id());
        stmt.bindLong(11, value.getEmployee_id());
        if (value.getUpload_permissions() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUpload_permissions());
        }
        if (value.getEmployee_name() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEmployee_name());
        }
        if (value.getCreated_on() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getCreated_on());
        }
        if (value.getAuthentication_token() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAuthentication_token());
        }
      }
    };
    this.__deletionAdapterOfBrochureDetails = new EntityDeletionOrUpdateAdapter<BrochureDetails>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on Brochure_Details_Id alone, so the other fields of the passed entity
        // play no part, and an id with no row deletes nothing.
        return "DELETE FROM `tbl_brochure_details` WHERE `Brochure_Details_Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrochureDetails value) {
        stmt.bindLong(1, value.getBrochure_details_id());
      }
    };
    this.__preparedStmtOfDeleteAllBrochures = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause and no placeholders, so the same compiled statement can be reused on
        // every call.
        return "DELETE FROM tbl_brochure_details";
      }
    };
  }

  @Override
  public long insertBrochureDetails(BrochureDetails details) {
    // Opened before the insert so that the finally block can always end it; without
    // setTransactionSuccessful the endTransaction call rolls the insert back.
    __db.beginTransaction();
    try {
      // Returns the row id of the new row; with an id of 0 on the entity this is the key that the
      // database assigned.
      long _result = __insertionAdapterOfBrochureDetails.insertAndReturnId(details);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertMultipleBrochureDetails(BrochureDetails... brochure_details) {
    __db.beginTransaction();
    try {
      // All entities go in under one transaction, so if any insert aborts none of them are kept;
      // the ids come back in the same order as the arguments.
      long[] _result = __insertionAdapterOfBrochureDetails.insertAndReturnIdsArray(brochure_details);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBrochureDetails(BrochureDetails details) {
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by the adapter is dropped, so the caller cannot tell
      // whether a row matched.
      __deletionAdapterOfBrochureDetails.handle(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMultipleBrochureDetails(BrochureDetails... brochure_details) {
    __db.beginTransaction();
    try {
      // Deletes each entity by its id within the single transaction, so either all of the deletes
      // are committed or none are.
      __deletionAdapterOfBrochureDetails.handleMultiple(brochure_details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBrochures() {
    // Acquired before the transaction opens and released in the finally block after it ends, so
    // the statement goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBrochures.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBrochures.release(_stmt);
    }
  }

  @Override
  public List<BrochureDetails> getAllBrochureDetails() {
    final String _sql = "SELECT * FROM tbl_brochure_details";
    // Zero is the number of bound arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads are not wrapped in a transaction, unlike the writes above.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name once per query, not per row; a missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfBrochureDetailsId = _cursor.getColumnIndexOrThrow("Brochure_Details_Id");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("Department_Id");
      final int _cursorIndexOfUploadId = _cursor.getColumnIndexOrThrow("Upload_Id");
      final int _cursorIndexOfUploadTypeId = _cursor.getColumnIndexOrThrow("Upload_Type_Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("Filename");
      final int _cursorIndexOfIsPermissionRequired = _cursor.getColumnIndexOrThrow("Is_Permission_Required");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("Created_By");
      final int _cursorIndexOfUserFriendlyFilename = _cursor.getColumnIndexOrThrow("User_Friendly_Filename");
      final int _cursorIndexOfUploadPermissionId = _cursor.getColumnIndexOrThrow("Upload_Permission_Id");
      final int _cursorIndexOfEmployeeId = _cursor.getColumnIndexOrThrow("Employee_Id");
      final int _cursorIndexOfUploadPermissions = _cursor.getColumnIndexOrThrow("Upload_Permissions");
      final int _cursorIndexOfEmployeeName = _cursor.getColumnIndexOrThrow("Employee_Name");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("Created_On");
      final int _cursorIndexOfAuthenticationToken = _cursor.getColumnIndexOrThrow("Authentication_Token");
      // Sized to the cursor's row count up front; an empty table gives an empty list, never null.
      final List<BrochureDetails> _result = new ArrayList<BrochureDetails>(_cursor.getCount());
      // Each pass builds a fresh BrochureDetails and copies every column into it through the
      // matching setter.
      while(_cursor.moveToNext()) {
        final BrochureDetails _item;
        _item = new BrochureDetails();
        final long _tmpBrochure_details_id;
        _tmpBrochure_details_id = _cursor.getLong(_cursorIndexOfBrochureDetailsId);
        _item.setBrochure_details_id(_tmpBrochure_details_id);
        final int _tmpDepartment_id;
        _tmpDepartment_id = _cursor.getInt(_cursorIndexOfDepartmentId);
        _item.setDepartment_id(_tmpDepartment_id);
        final long _tmpUpload_id;
        _tmpUpload_id = _cursor.getLong(_cursorIndexOfUploadId);
        _item.setUpload_id(_tmpUpload_id);
        final int _tmpUpload_type_id;
        _tmpUpload_type_id = _cursor.getInt(_cursorIndexOfUploadTypeId);
        _item.setUpload_type_id(_tmpUpload_type_id);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        _item.setFilename(_tmpFilename);
        final boolean _tmpIs_permission_required;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPermissionRequired);
        // Any non-zero stored value reads as true; for example 1 or 2 both give true, and only 0
        // gives false.
        _tmpIs_permission_required = _tmp != 0;
        _item.setIs_permission_required(_tmpIs_permission_required);
        final String _tmpCreated_by;
        _tmpCreated_by = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreated_by(_tmpCreated_by);
        final String _tmpUser_friendly_filename;
        _tmpUser_friendly_filename = _cursor.getString(_cursorIndexOfUserFriendlyFilename);
        _item.setUser_friendly_filename(_tmpUser_friendly_filename);
        final int _tmpUpload_permission_id;
        _tmpUpload_permission_id = _cursor.getInt(_cursorIndexOfUploadPermissionId);
        _item.setUpload_permission_id(_tmpUpload_permission_id);
        final int _tmpEmployee_id;
        _tmpEmployee_id = _cursor.getInt(_cursorIndexOfEmployeeId);
        _item.setEmployee_id(_tmpEmployee_id);
        final String _tmpUpload_permissions;
        _tmpUpload_permissions = _cursor.getString(_cursorIndexOfUploadPermissions);
        _item.setUpload_permissions(_tmpUpload_permissions);
        final String _tmpEmployee_name;
        _tmpEmployee_name = _cursor.getString(_cursorIndexOfEmployeeName);
        _item.setEmployee_name(_tmpEmployee_name);
        final String _tmpCreated_on;
        _tmpCreated_on = _cursor.getString(_cursorIndexOfCreatedOn);
        _item.setCreated_on(_tmpCreated_on);
        final String _tmpAuthentication_token;
        _tmpAuthentication_token = _cursor.getString(_cursorIndexOfAuthenticationToken);
        _item.setAuthentication_token(_tmpAuthentication_token);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if mapping throws, so neither
      // stays open after a failure.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BrochureDetails> getBrochureDetails(long depid) {
    final String _sql = "SELECT * FROM tbl_brochure_details WHERE Department_Id = ?";
    // One bound argument is reserved for the single placeholder in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding depid as a parameter, rather than joining it into the SQL text, keeps the query
    // string the same for every department.
    _statement.bindLong(_argIndex, depid);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfBrochureDetailsId = _cursor.getColumnIndexOrThrow("Brochure_Details_Id");
      final int _cursorIndexOfDepartmentId = _cursor.getColumnIndexOrThrow("Department_Id");
      final int _cursorIndexOfUploadId = _cursor.getColumnIndexOrThrow("Upload_Id");
      final int _cursorIndexOfUploadTypeId = _cursor.getColumnIndexOrThrow("Upload_Type_Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("Title");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("Filename");
      final int _cursorIndexOfIsPermissionRequired = _cursor.getColumnIndexOrThrow("Is_Permission_Required");
      final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("Created_By");
      final int _cursorIndexOfUserFriendlyFilename = _cursor.getColumnIndexOrThrow("User_Friendly_Filename");
      final int _cursorIndexOfUploadPermissionId = _cursor.getColumnIndexOrThrow("Upload_Permission_Id");
      final int _cursorIndexOfEmployeeId = _cursor.getColumnIndexOrThrow("Employee_Id");
      final int _cursorIndexOfUploadPermissions = _cursor.getColumnIndexOrThrow("Upload_Permissions");
      final int _cursorIndexOfEmployeeName = _cursor.getColumnIndexOrThrow("Employee_Name");
      final int _cursorIndexOfCreatedOn = _cursor.getColumnIndexOrThrow("Created_On");
      final int _cursorIndexOfAuthenticationToken = _cursor.getColumnIndexOrThrow("Authentication_Token");
      // From here on the mapping matches getAllBrochureDetails, so a change to one column's
      // handling has to be made in both methods.
      final List<BrochureDetails> _result = new ArrayList<BrochureDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BrochureDetails _item;
        _item = new BrochureDetails();
        final long _tmpBrochure_details_id;
        _tmpBrochure_details_id = _cursor.getLong(_cursorIndexOfBrochureDetailsId);
        _item.setBrochure_details_id(_tmpBrochure_details_id);
        final int _tmpDepartment_id;
        _tmpDepartment_id = _cursor.getInt(_cursorIndexOfDepartmentId);
        _item.setDepartment_id(_tmpDepartment_id);
        final long _tmpUpload_id;
        _tmpUpload_id = _cursor.getLong(_cursorIndexOfUploadId);
        _item.setUpload_id(_tmpUpload_id);
        final int _tmpUpload_type_id;
        _tmpUpload_type_id = _cursor.getInt(_cursorIndexOfUploadTypeId);
        _item.setUpload_type_id(_tmpUpload_type_id);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpFilename;
        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        _item.setFilename(_tmpFilename);
        final boolean _tmpIs_permission_required;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPermissionRequired);
        _tmpIs_permission_required = _tmp != 0;
        _item.setIs_permission_required(_tmpIs_permission_required);
        final String _tmpCreated_by;
        _tmpCreated_by = _cursor.getString(_cursorIndexOfCreatedBy);
        _item.setCreated_by(_tmpCreated_by);
        final String _tmpUser_friendly_filename;
        _tmpUser_friendly_filename = _cursor.getString(_cursorIndexOfUserFriendlyFilename);
        _item.setUser_friendly_filename(_tmpUser_friendly_filename);
        final int _tmpUpload_permission_id;
        _tmpUpload_permission_id = _cursor.getInt(_cursorIndexOfUploadPermissionId);
        _item.setUpload_permission_id(_tmpUpload_permission_id);
        final int _tmpEmployee_id;
        _tmpEmployee_id = _cursor.getInt(_cursorIndexOfEmployeeId);
        _item.setEmployee_id(_tmpEmployee_id);
        final String _tmpUpload_permissions;
        _tmpUpload_permissions = _cursor.getString(_cursorIndexOfUploadPermissions);
        _item.setUpload_permissions(_tmpUpload_permissions);
        final String _tmpEmployee_name;
        _tmpEmployee_name = _cursor.getString(_cursorIndexOfEmployeeName);
        _item.setEmployee_name(_tmpEmployee_name);
        final String _tmpCreated_on;
        _tmpCreated_on = _cursor.getString(_cursorIndexOfCreatedOn);
        _item.setCreated_on(_tmpCreated_on);
        final String _tmpAuthentication_token;
        _tmpAuthentication_token = _cursor.getString(_cursorIndexOfAuthenticationToken);
        _item.setAuthentication_token(_tmpAuthentication_token);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, the same order as in the unfiltered read.
      _statement.release();
    }
  }
}
