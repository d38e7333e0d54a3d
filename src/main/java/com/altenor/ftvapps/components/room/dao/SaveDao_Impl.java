/*
 * Room DAO implementation that returns every SaveGroup row as an RxJava Single. The statement is
 * built at call time, but the query runs through SaveGroupCallable only when the Single is
 * subscribed, once per subscription.
 */
package com.altenor.ftvapps.components.room.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.altenor.ftvapps.components.room.entity.DateConverter;
import com.altenor.ftvapps.components.room.entity.SaveGroup;

import java.util.List;

import io.reactivex.Single;

public final class SaveDao_Impl implements SaveDao {
    public final DateConverter __dateConverter = new DateConverter();

    public final RoomDatabase __db;

    public SaveDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public Single<List<SaveGroup>> getAllGroups() {
        // 0 is the number of bind arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM SaveGroup", 0);
        return Single.fromCallable(new SaveGroupCallable(this, _statement));
    }
}
