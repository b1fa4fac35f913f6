/*
 * Supplies the concrete AppDatabase. It builds the SQLite open helper, sets up change tracking and
 * hands out the two DAO implementations. Room calls createOpenHelper and createInvalidationTracker
 * while it builds the database. The helper's callback then runs createAllTables on a new file,
 * validateMigration after a migration, and onOpen each time the file is opened. Each DAO getter
 * creates its DAO once and shares it, so every caller uses the same object, tied to this database.
 */
package com.belrino.trackmybiz.RoomDB;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.belrino.trackmybiz.RoomDB.RoomDAO.BrochureDAO;
import com.belrino.trackmybiz.RoomDB.RoomDAO.BrochureDAO_Impl;
import com.belrino.trackmybiz.RoomDB.RoomDAO.DepartmentDAO;
import com.belrino.trackmybiz.RoomDB.RoomDAO.DepartmentDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Implements AppDatabase in the form Room 1.1 generates, checked in like the DAO implementations.
 * The CREATE statements must match the entities and the SQL of the DAO implementations; changing a
 * table means changing the identity hash too.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that a DAO published inside the lock is seen fully built by the unlocked read in
   * departmentDAO; the same holds for _brochureDAO.
   */
  private volatile DepartmentDAO _departmentDAO;

  private volatile BrochureDAO _brochureDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) carries the schema version and must equal the version in the @Database
    // annotation. The two strings passed after the delegate are the identity hash checked against
    // room_master_table and a legacy hash that is also accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the column maps in
        // validateMigration. Primitive fields are NOT NULL and text fields nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_brochure_details` (`Brochure_Details_Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Department_Id` INTEGER NOT NULL, `Upload_Id` INTEGER NOT NULL, `Upload_Type_Id` INTEGER NOT NULL, `Title` TEXT, `Filename` TEXT, `Is_Permission_Required` INTEGER NOT NULL, `Created_By` TEXT, `User_Friendly_Filename` TEXT, `Upload_Permission_Id` INTEGER NOT NULL, `Employee_Id` INTEGER NOT NULL, `Upload_Permissions` TEXT, `Employee_Name` TEXT, `Created_On` TEXT, `Authentication_Token` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_department_details` (`Department_Details_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Department_Id` INTEGER NOT NULL, `Department` TEXT, `Department_Code` TEXT, `Display_Order` INTEGER NOT NULL, `Is_Active` INTEGER NOT NULL, `Created_By` TEXT)");
        // Created together with the app tables, so the identity check finds its row on a freshly
        // created file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is what RoomOpenHelper checks when it opens an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7962651c123945115509dc42b4789eed\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the app tables are dropped; room_master_table stays, and the INSERT OR REPLACE in
        // createAllTables overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `tbl_brochure_details`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_department_details`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and is null when none were added,
        // hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection in the RoomDatabase field for later queries and transactions.
        // The invalidation tracker then sets up its bookkeeping on that same connection, before
        // any callback runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The expected layout of tbl_brochure_details. Each column gives its name, type, not-null
        // flag and primary-key position: 1 for the key, 0 for the rest. 15 is the number of
        // columns.
        final HashMap<String, TableInfo.Column> _columnsTblBrochureDetails = new HashMap<String, TableInfo.Column>(15);
        _columnsTblBrochureDetails.put("Brochure_Details_Id", new TableInfo.Column("Brochure_Details_Id", "INTEGER", true, 1));
        _columnsTblBrochureDetails.put("Department_Id", new TableInfo.Column("Department_Id", "INTEGER", true, 0));
        _columnsTblBrochureDetails.put("Upload_Id", new TableInfo.Column("Upload_Id", "INTEGER", true, 0));
        _columnsTblBrochureDetails.put("Upload_Type_Id", new TableInfo.Column("Upload_Type_Id", "INTEGER", true, 0));
        _columnsTblBrochureDetails.put("Title", new TableInfo.Column("Title", "TEXT", false, 0));
        _columnsTblBrochureDetails.put("Filename", new TableInfo.Column("Filename", "TEXT", false, 0));
        _columnsTblBrochureDetails.put("Is_Permission_Required", new TableInfo.Column("Is_Permission_Required", "INTEGER", true, 0));
        _columnsTblBrochureDetails.put("Created_By", new TableInfo.Column("Created_By", "TEXT", false, 0));
        _columnsTblBrochureDetails.put("User_Friendly_Filename", new TableInfo.Column("User_Friendly_Filename", "TEXT", false, 0));
        _columnsTblBrochureDetails.put("Upload_Permission_Id", new TableInfo.Column("Upload_Permission_Id", "INTEGER", true, 0));
        _columnsTblBrochureDetails.put("Employee_Id", new TableInfo.Column("Employee_Id", "INTEGER", true, 0));
        _columnsTblBrochureDetails.put("Upload_Permissions", new TableInfo.Column("Upload_Permissions", "TEXT", false, 0));
        _columnsTblBrochureDetails.put("Employee_Name", new TableInfo.Column("Employee_Name", "TEXT", false, 0));
        _columnsTblBrochureDetails.put("Created_On", new TableInfo.Column("Created_On", "TEXT", false, 0));
        _columnsTblBrochureDetails.put("Authentication_Token", new TableInfo.Column("Authentication_Token", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblBrochureDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblBrochureDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblBrochureDetails = new TableInfo("tbl_brochure_details", _columnsTblBrochureDetails, _foreignKeysTblBrochureDetails, _indicesTblBrochureDetails);
        // Reads the table as it actually exists in the file after the migration.
        final TableInfo _existingTblBrochureDetails = TableInfo.read(_db, "tbl_brochure_details");
        // Any difference fails the open, with both the expected and the found layouts in the
        // message. An example is a column added by a migration with another type or nullability.
        if (! _infoTblBrochureDetails.equals(_existingTblBrochureDetails)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_brochure_details(com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails).\n"
                  + " Expected:\n" + _infoTblBrochureDetails + "\n"
                  + " Found:\n" + _existingTblBrochureDetails);
        }
        // The same check for tbl_department_details and its seven columns.
        final HashMap<String, TableInfo.Column> _columnsTblDepartmentDetails = new HashMap<String, TableInfo.Column>(7);
        _columnsTblDepartmentDetails.put("Department_Details_ID", new TableInfo.Column("Department_Details_ID", "INTEGER", true, 1));
        _columnsTblDepartmentDetails.put("Department_Id", new TableInfo.Column("Department_Id", "INTEGER", true, 0));
        _columnsTblDepartmentDetails.put("Department", new TableInfo.Column("Department", "TEXT", false, 0));
        _columnsTblDepartmentDetails.put("Department_Code", new TableInfo.Column("Department_Code", "TEXT", false, 0));
        _columnsTblDepartmentDetails.put("Display_Order", new TableInfo.Column("Display_Order", "INTEGER", true, 0));
        _columnsTblDepartmentDetails.put("Is_Active", new TableInfo.Column("Is_Active", "INTEGER", true, 0));
        _columnsTblDepartmentDetails.put("Created_By", new TableInfo.Column("Created_By", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblDepartmentDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblDepartmentDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblDepartmentDetails = new TableInfo("tbl_department_details", _columnsTblDepartmentDetails, _foreignKeysTblDepartmentDetails, _indicesTblDepartmentDetails);
        final TableInfo _existingTblDepartmentDetails = TableInfo.read(_db, "tbl_department_details");
        if (! _infoTblDepartmentDetails.equals(_existingTblDepartmentDetails)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_department_details(com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails).\n"
                  + " Expected:\n" + _infoTblDepartmentDetails + "\n"
                  + " Found:\n" + _existingTblDepartmentDetails);
        }
      }
    }, "7962651c123945115509dc42b4789eed", "edd6fc3b7d30182e58b9f1fd6b8f59e2");
    // Combines the file name from the builder's configuration with the RoomOpenHelper above as the
    // open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the tables listed here can be observed for changes, so a new table must be added here
    // too.
    return new InvalidationTracker(this, "tbl_brochure_details","tbl_department_details");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbl_brochure_details`");
      _db.execSQL("DELETE FROM `tbl_department_details`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and then VACUUM shrink the file. VACUUM
      // cannot run inside a transaction, hence the check for an outer one still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DepartmentDAO departmentDAO() {
    // Unlocked fast path once the DAO exists; inside the lock the null check is repeated so two
    // first callers still share one instance.
    if (_departmentDAO != null) {
      return _departmentDAO;
    } else {
      synchronized(this) {
        if(_departmentDAO == null) {
          _departmentDAO = new DepartmentDAO_Impl(this);
        }
        return _departmentDAO;
      }
    }
  }

  @Override
  public BrochureDAO brochureDAO() {
    // Same one-instance pattern as departmentDAO.
    if (_brochureDAO != null) {
      return _brochureDAO;
    } else {
      synchronized(this) {
        if(_brochureDAO == null) {
          _brochureDAO = new BrochureDAO_Impl(this);
        }
        return _brochureDAO;
      }
    }
  }
}
