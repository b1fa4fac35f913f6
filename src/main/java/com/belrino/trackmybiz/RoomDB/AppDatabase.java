/*
 * Declares the Room database of the two department and brochure tables and hands out one lazily
 * built instance, whose DAOs the screens use.
 */
package com.belrino.trackmybiz.RoomDB;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.belrino.trackmybiz.RoomDB.RoomDAO.BrochureDAO;
import com.belrino.trackmybiz.RoomDB.RoomDAO.DepartmentDAO;
import com.belrino.trackmybiz.RoomDB.RoomEntities.BrochureDetails;
import com.belrino.trackmybiz.RoomDB.RoomEntities.DepartmentDetails;

/**
 * The app's local database of departments and their brochures. Its implementation is the checked-in
 * AppDatabase_Impl, written in Room's generated style, so no annotation processor runs.
 */
@Database(entities = {BrochureDetails.class, DepartmentDetails.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Holds the single database for the process once getDataBase has built it; null before the
    // first call.
    private static AppDatabase INSTANCE;

    public abstract DepartmentDAO departmentDAO();

    public abstract BrochureDAO brochureDAO();

    /**
     * One instance for the whole app. The screens query on the main thread, so that is allowed.
     */
    public static AppDatabase getDataBase(Context context) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    // tmybiz_database is the file name on disk.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "tmybiz_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
