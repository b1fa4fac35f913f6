/*
 * Declares the department table operations through Room annotations: inserts that return row ids,
 * deletes by primary key, a read of all rows, and a clear of the whole table.
 */
package com.belrino.trackmybiz.RoomDB.RoomDAO;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails;

import java.util.List;

@Dao
public interface DepartmentDAO {

    @Insert
    long insertDepartmentDetails(DepartmentDetails departmentDetails);

    @Insert
    long[] insertMultipleDepartmentDetails(DepartmentDetails... departmentDetails);

    @Delete
    void deleteDepartmentDetails(DepartmentDetails departmentDetails);

    @Delete
    void deleteMultipleDepartmentDetails(DepartmentDetails... departmentDetails);

    @Query("SELECT * FROM tbl_department_details")
    List<DepartmentDetails> getDepartmentDetails();

    /**
     * SQLite table names ignore case, so the upper-case name here points at the same table as the
     * select above.
     */
    @Query("DELETE FROM TBL_DEPARTMENT_DETAILS")
    void deleteAllDept();

}
