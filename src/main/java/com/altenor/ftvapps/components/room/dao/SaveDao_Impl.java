package com.altenor.ftvapps.components.room.dao;

import androidx.room.RoomDatabase;

import com.altenor.ftvapps.components.room.entity.DateConverter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SaveDao_Impl implements SaveDao {
    /**
     * Each DAO holds one DateConverter.
     */
    public final DateConverter __dateConverter = new DateConverter();

    public final RoomDatabase __db;

    public SaveDao_Impl(RoomDatabase __db) {
        // SaveGroupCallable reads __db from this field to run its query.
        this.__db = __db;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }


}
