/*
 * Runs the prepared query on the DAO's database and maps each cursor row to a SaveGroup, returning
 * them in cursor order as a List. SaveDao_Impl hands it the DAO and statement, and
 * Single.fromCallable invokes call, so the database work happens on whichever thread subscribes.
 * The cursor is opened and closed within each call, while the statement stays held until this
 * object is finalized.
 */
package com.altenor.ftvapps.components.room.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import com.altenor.ftvapps.components.room.entity.SaveGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class SaveGroupCallable implements Callable {
    public final SaveDao_Impl dao;
    public final RoomSQLiteQuery statement;

    public SaveGroupCallable(SaveDao_Impl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() throws Exception {
        final Cursor _cursor = dao.__db.query(statement, null);
        try {
            // Column positions are looked up by name once, before the loop, so a missing column
            // throws here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
            final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
            final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updateDate");
            // Presized to the row count; an empty table leaves the loop unrun, and an empty list
            // is returned.
            final List<SaveGroup> _result = new ArrayList<SaveGroup>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SaveGroup _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                final String _tmpPicture;
                _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
                final Date _tmpCreateDate;
                final Long _tmp;
                // Dates are read as epoch milliseconds: a NULL column gives a null Date, while a
                // stored value of 1500, for example, becomes a Date 1500 ms after the epoch.
                if (_cursor.isNull(_cursorIndexOfCreateDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfCreateDate);
                }
                _tmpCreateDate = _tmp == null ? null : new Date(_tmp.longValue());
                final Date _tmpUpdateDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfUpdateDate);
                }
                _tmpUpdateDate = _tmp_1 == null ? null : new Date(_tmp_1.longValue());
                _item = new SaveGroup(_tmpId,_tmpName,_tmpCount,_tmpPicture,_tmpCreateDate,_tmpUpdateDate);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally releases the cursor even when a column read or the SaveGroup
            // constructor throws.
            _cursor.close();
        }
    }


    @Override
    public void finalize() {
        // return the query to Room's shared pool
        statement.release();
    }
}
