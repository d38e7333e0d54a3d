package com.altenor.ftvapps.components.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.altenor.ftvapps.components.room.dao.SaveDao;
import com.altenor.ftvapps.components.room.dao.SaveDao_Impl;
import com.altenor.ftvapps.components.room.entity.DateConverter;
import com.altenor.ftvapps.components.room.entity.SaveGroup;

/**
 * The app's own database. Its DAO is written out as SaveDao_Impl, so it is handed out here rather than
 * generated.
 */
@Database(entities = {SaveGroup.class}, version = 1, exportSchema = false)
@TypeConverters(DateConverter.class)
public abstract class AppDatabase extends RoomDatabase {
    public SaveDao saveDao() {
        return new SaveDao_Impl(this);
    }
}
