/*
 * Declares the brochure-detail table operations through Room annotations: inserts that return new
 * row ids, deletes matched by primary key, reads of every row or of one department's rows, and a
 * clear of the whole table.
 */
package com.belrino.trackmybiz.RoomDB.RoomDAO;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;

import java.util.List;

@Dao
public interface BrochureDAO {

    @Insert
    long  insertBrochureDetails(BrochureDetails details);

    @Insert
    long[] insertMultipleBrochureDetails(BrochureDetails... brochure_details);

    @Delete
    void deleteBrochureDetails(BrochureDetails details);

    @Delete
    void deleteMultipleBrochureDetails(BrochureDetails... brochure_details);

    @Query("SELECT * FROM tbl_brochure_details")
    List<BrochureDetails> getAllBrochureDetails();

    /**
     * Only rows whose Department_Id equals depid are returned, and a department with no brochures
     * gives an empty list.
     */
    @Query("SELECT * FROM tbl_brochure_details WHERE Department_Id = :depid")
    List<BrochureDetails> getBrochureDetails(long depid);


    @Query("DELETE FROM tbl_brochure_details")
    void deleteAllBrochures();


}
