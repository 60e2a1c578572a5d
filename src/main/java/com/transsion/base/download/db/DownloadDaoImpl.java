/*
 * Stores and reads download bookkeeping in three SQLite tables through Room: task rows in
 * download_task, range rows in download_range keyed by rangeId, and child-file rows in
 * download_child keyed by fileId, with ranges and child files linked to a task by taskId. Insert
 * adapters and reusable update and delete statements are built once in the constructor and shared
 * by every call. Each write acquires its statement, binds it, runs it inside a begin,
 * setTransactionSuccessful, end sequence, and then releases it. Most methods suspend through
 * CoroutinesRoom.execute, but updateRangeProgress and updateChildProgress run synchronously on the
 * caller's thread. Task status, type and the two string maps pass through one DownloadEnumConvert
 * on both the write and the read path, so those conversions must round-trip.
 */
package com.transsion.base.download.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.base.download.constant.DownloadState;
import com.transsion.base.download.constant.DownloadType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

/**
 * Holds no per-call state, because every field is final and set in the constructor, so one
 * instance can serve all callers. When a SharedSQLiteStatement's cached statement is already in
 * use, acquire hands out a new compiled statement, so overlapping calls do not share bindings.
 */
public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Every adapter and statement below is bound to this database, and every method opens its
     * transactions on it.
     */
    public final RoomDatabase database;

    /**
     * Writes whole DownloadTaskBean rows with INSERT OR REPLACE and is used only by insertTask.
     */
    public final EntityInsertionAdapter<DownloadTaskBean> taskInsertAdapter;

    /**
     * Writes one DownloadRangeBean per call for insertRange and reports the new row id back to it.
     */
    public final EntityInsertionAdapter<DownloadRangeBean> rangeInsertAdapter;

    /**
     * Writes the lists passed to insertChildFiles, one row per element.
     */
    public final EntityInsertionAdapter<DownloadChildFileBean> childFileInsertAdapter;

    /**
     * Turns status and type enums into the integers stored in the status and type columns and back
     * again, and the header and extraReport maps into strings and back again. The same instance
     * serves insertTask, updateTaskStatus, findTaskById and getActiveTasks, so a change to one
     * direction of a mapping must be mirrored in the other.
     */
    public final DownloadEnumConvert enumConverter = new DownloadEnumConvert();

    /**
     * Each SharedSQLiteStatement below compiles its SQL on the first acquire and then reuses it.
     * Every acquire in this class is paired with a release in a finally block, so the cached
     * statement becomes available again even when execution throws.
     */
    public final SharedSQLiteStatement deleteTaskStatement;

    /**
     * Paired with updateTaskStatusStatement and updateTaskProgressStatement: all three task
     * updates refresh timestamp along with their own column, while the range and child updates
     * write no timestamp.
     */
    public final SharedSQLiteStatement updateTaskSizeStatement;

    public final SharedSQLiteStatement updateTaskStatusStatement;

    public final SharedSQLiteStatement updateTaskProgressStatement;

    /**
     * deleteTask touches only download_task in this class, so range rows are removed through this
     * statement and child rows through deleteChildFilesStatement.
     */
    public final SharedSQLiteStatement deleteRangesStatement;

    /**
     * Keyed by rangeId rather than taskId, so the progress of each range of a task is written
     * separately.
     */
    public final SharedSQLiteStatement updateRangeProgressStatement;

    public final SharedSQLiteStatement deleteChildFilesStatement;

    public final SharedSQLiteStatement updateChildProgressStatement;

    public final SharedSQLiteStatement updateChildSizeStatement;

    /**
     * Only builds the adapters and statements. No SQL is compiled here, because each query string
     * is compiled when its adapter or statement is first acquired.
     */
    public DownloadDaoImpl(RoomDatabase database) {
        this.database = database;
        // Bind positions 1 to 11 follow the column list in createQuery below. Moving a bind call
        // without moving its column would put values into the wrong columns without any error.
        this.taskInsertAdapter = new EntityInsertionAdapter<DownloadTaskBean>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadTaskBean value) {
                // Each nullable string is checked and bound as SQL NULL when absent, rather than
                // being passed to bindString.
                if (value.getTaskId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getTaskId());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUrl());
                }
                if (value.getPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPath());
                }
                // Status and type are stored as the integers that enumConverter produces.
                // getActiveTasks compares these integers directly in its SQL.
                statement.bindLong(4, enumConverter.stateToValue(value.getStatus()));
                statement.bindLong(5, enumConverter.typeToValue(value.getType()));
                // Header and extraReport are both stored through enumConverter.mapToJson. A null result is
                // stored as SQL NULL.
                final String tmp = enumConverter.mapToJson(value.getHeader());
                if (tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, tmp);
                }
                final String tmp_1 = enumConverter.mapToJson(value.getExtraReport());
                if (tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, tmp_1);
                }
                // Progress, size, createTime and timestamp are primitive longs, so they are bound
                // without null checks.
                statement.bindLong(8, value.getProgress());
                statement.bindLong(9, value.getSize());
                statement.bindLong(10, value.getCreateTime());
                statement.bindLong(11, value.getTimestamp());
            }

            @Override
            public String createQuery() {
                // OR REPLACE means that an insert colliding with an existing row on a unique key
                // replaces that row entirely. Every column, progress and status included, takes
                // the value from the bean instead of keeping what was stored.
                return "INSERT OR REPLACE INTO `download_task` (`taskId`,`url`,`path`,`status`,`type`,`header`,`extraReport`,`progress`,`size`,`createTime`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Bind positions 1 to 6 match the column list in this adapter's createQuery.
        this.rangeInsertAdapter = new EntityInsertionAdapter<DownloadRangeBean>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadRangeBean value) {
                // rangeId is bound even when it is 0, because the nullif in createQuery turns 0
                // into NULL.
                statement.bindLong(1, value.getRangeId());
                if (value.getTaskId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTaskId());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUrl());
                }
                statement.bindLong(4, value.getStartRange());
                statement.bindLong(5, value.getEndRange());
                statement.bindLong(6, value.getProgress());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores NULL in place of a rangeId of 0. If rangeId is an integer
                // primary key, SQLite then assigns the key itself, while a nonzero id is inserted
                // as given. OR ABORT makes a conflict throw. For example, a bean with rangeId 0
                // gets whatever id the database picks, and a bean with rangeId 7 is stored as 7 or
                // fails on a key conflict.
                return "INSERT OR ABORT INTO `download_range` (`rangeId`,`taskId`,`url`,`startRange`,`endRange`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // Same pattern as the range adapter: bind positions 1 to 6 follow the column list in this
        // adapter's createQuery.
        this.childFileInsertAdapter = new EntityInsertionAdapter<DownloadChildFileBean>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, DownloadChildFileBean value) {
                // A fileId of 0 is bound as 0 and then turned into NULL by nullif in the SQL
                // below.
                statement.bindLong(1, value.getFileId());
                if (value.getTaskId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTaskId());
                }
                if (value.getUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUrl());
                }
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
                statement.bindLong(5, value.getProgress());
                statement.bindLong(6, value.getSize());
            }

            @Override
            public String createQuery() {
                // As with ranges, a fileId of 0 becomes NULL so the database can choose the key,
                // and OR ABORT turns a conflict into an exception. insertChildFiles relies on that
                // exception to abandon its whole batch.
                return "INSERT OR ABORT INTO `download_child` (`fileId`,`taskId`,`url`,`path`,`progress`,`size`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        // The delete and update statements that take a taskId bind NULL for a null id. Since
        // taskId = NULL is never true in SQL, such calls match and change no rows.
        this.deleteTaskStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DOWNLOAD_TASK WHERE taskId=?";
                return _query;
            }
        };
        this.updateTaskSizeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Argument order is size, timestamp and then the taskId in the WHERE clause,
                // matching the three bind calls in updateTaskSize.
                final String _query = "UPDATE DOWNLOAD_TASK SET size = ?, timestamp = ? WHERE taskId = ?";
                return _query;
            }
        };
        this.updateTaskStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE DOWNLOAD_TASK SET status = ?, timestamp = ? WHERE taskId = ?";
                return _query;
            }
        };
        this.updateTaskProgressStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE DOWNLOAD_TASK SET progress = ?, timestamp = ? WHERE taskId = ?";
                return _query;
            }
        };
        this.deleteRangesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DOWNLOAD_RANGE WHERE taskId = ?";
                return _query;
            }
        };
        this.updateRangeProgressStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Writes only progress, because range rows get no timestamp from any query in this
                // class.
                final String _query = "UPDATE DOWNLOAD_RANGE SET progress = ? WHERE rangeId = ?";
                return _query;
            }
        };
        this.deleteChildFilesStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM DOWNLOAD_CHILD WHERE taskId = ?";
                return _query;
            }
        };
        this.updateChildProgressStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE DOWNLOAD_CHILD SET progress = ? WHERE fileId = ?";
                return _query;
            }
        };
        this.updateChildSizeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Position 1 is the new size and position 2 the fileId, matching the bind order in
                // updateChildSize.
                final String _query = "UPDATE DOWNLOAD_CHILD SET size = ? WHERE fileId= ?";
                return _query;
            }
        };
    }

    /**
     * Suspends until the task row is written. Because the adapter uses INSERT OR REPLACE, calling
     * this again for an existing task overwrites that row instead of failing.
     */
    @Override
    public Object insertTask(final DownloadTaskBean task,
            Continuation<? super Unit> $completion) {
        // Passing true routes the callable through Room's transaction executor, and the
        // transaction itself is opened and closed inside the callable.
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    taskInsertAdapter.insert(task);
                    // Runs only if the insert returned normally. If the insert throws, this step
                    // is skipped and endTransaction rolls the write back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes only the download_task row. The update count is discarded, so deleting an id that
     * does not exist completes silently.
     */
    @Override
    public Object deleteTask(final String taskId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Binding happens before the transaction begins, because binding needs no open
                // transaction. The release in the finally block makes the statement reusable by
                // the next caller.
                final SupportSQLiteStatement _stmt = deleteTaskStatement.acquire();
                if (taskId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, taskId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The release comes after endTransaction and runs even if the delete throws,
                    // so the shared statement is never left locked.
                    deleteTaskStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Resumes with the matching task, or with null when no row matches. Only the first row of the
     * cursor is read.
     */
    @Override
    public Object findTaskById(final String taskId,
            Continuation<? super DownloadTaskBean> $completion) {
        final String _sql = "SELECT * FROM DOWNLOAD_TASK WHERE taskId = ?";
        // Takes a query object with one argument slot from Room's pool and binds it here, on the
        // caller's thread, before any work is queued. The callable returns the object to the pool
        // in its finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        // Passed to CoroutinesRoom.execute so that cancelling the calling coroutine can cancel the
        // running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, /* inTransaction = */ false, _cancellationSignal, new Callable<DownloadTaskBean>() {
            @Override
            public DownloadTaskBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are looked up by name once per query, so the column order of
                    // SELECT * does not matter. A missing column throws before any row is read.
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
                    final int _cursorIndexOfExtraReport = CursorUtil.getColumnIndexOrThrow(_cursor, "extraReport");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final DownloadTaskBean _result;
                    // moveToFirst returns false on an empty result, which leads to the null result
                    // below.
                    if (_cursor.moveToFirst()) {
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final DownloadState _tmpStatus_1;
                        // valueToState receives the raw integer from the column as stored, and
                        // DownloadEnumConvert decides which state that integer maps to.
                        _tmpStatus_1 = enumConverter.valueToState(_tmpStatus);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final DownloadType _tmpType_1;
                        _tmpType_1 = enumConverter.valueToType(_tmpType);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfHeader)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfHeader);
                        }
                        final HashMap<String, String> _tmpHeader;
                        // The header string is passed to enumConverter.jsonToMap even when it is null, so
                        // a missing column value is handled by the converter, not here.
                        _tmpHeader = enumConverter.jsonToMap(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfExtraReport)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfExtraReport);
                        }
                        final HashMap<String, String> _tmpExtraReport;
                        // The extraReport string goes through the same jsonToMap path as the
                        // header, and a null column value is passed through unchanged.
                        _tmpExtraReport = enumConverter.jsonToMap(_tmp_1);
                        final long _tmpProgress;
                        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // The arguments follow the same order as the binds in taskInsertAdapter,
                        // from taskId to timestamp.
                        _result = new DownloadTaskBean(_tmpTaskId,_tmpUrl,_tmpPath,_tmpStatus_1,_tmpType_1,_tmpHeader,_tmpExtraReport,_tmpProgress,_tmpSize,_tmpCreateTime,_tmpTimestamp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The cursor is closed and the pooled query released even when reading or
                    // converting throws.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Resumes with a list that is empty, not null, when no stored status code matches the filter.
     */
    @Override
    public Object getActiveTasks(
            Continuation<? super List<DownloadTaskBean>> $completion) {
        // Only rows whose stored status code is 1, 2, 3 or 5 are returned; code 4 and every other
        // code are left out. These codes are whatever enumConverter.stateToValue writes in insertTask and
        // updateTaskStatus, so changing that mapping changes this filter without any compile
        // error.
        final String _sql = "SELECT * FROM DOWNLOAD_TASK WHERE status=1 or status=2 or status=3 or status=5";
        // Has no argument slots, because the status codes are literals in the SQL text and are not
        // bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, /* inTransaction = */ false, _cancellationSignal, new Callable<List<DownloadTaskBean>>() {
            @Override
            public List<DownloadTaskBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
                    final int _cursorIndexOfExtraReport = CursorUtil.getColumnIndexOrThrow(_cursor, "extraReport");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // The capacity is the row count, so the list never grows while it fills. The
                    // query has no ORDER BY, so rows come in whatever order SQLite returns them.
                    final List<DownloadTaskBean> _result = new ArrayList<DownloadTaskBean>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // does not run at all on an empty cursor.
                    while (_cursor.moveToNext()) {
                        final DownloadTaskBean _item;
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        final DownloadState _tmpStatus_1;
                        _tmpStatus_1 = enumConverter.valueToState(_tmpStatus);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        final DownloadType _tmpType_1;
                        _tmpType_1 = enumConverter.valueToType(_tmpType);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfHeader)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfHeader);
                        }
                        final HashMap<String, String> _tmpHeader;
                        _tmpHeader = enumConverter.jsonToMap(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfExtraReport)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfExtraReport);
                        }
                        final HashMap<String, String> _tmpExtraReport;
                        _tmpExtraReport = enumConverter.jsonToMap(_tmp_1);
                        final long _tmpProgress;
                        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        // Each row becomes a new DownloadTaskBean built the same way as in
                        // findTaskById, so both reads give identical beans for the same row.
                        _item = new DownloadTaskBean(_tmpTaskId,_tmpUrl,_tmpPath,_tmpStatus_1,_tmpType_1,_tmpHeader,_tmpExtraReport,_tmpProgress,_tmpSize,_tmpCreateTime,_tmpTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Sets size and timestamp for one task. If no row has this taskId, nothing changes and no
     * error is raised, because the update count is ignored.
     */
    @Override
    public Object updateTaskSize(final String taskId, final long size, final long timestamp,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateTaskSizeStatement.acquire();
                // Positions follow the SQL: 1 is size, 2 is timestamp and 3 is the taskId. For
                // example, updateTaskSize("a", 2048, 1000) runs SET size = 2048, timestamp = 1000
                // WHERE taskId = 'a'.
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, size);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, timestamp);
                _argIndex = 3;
                if (taskId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, taskId);
                }
                database.beginTransaction();
                try {
                    // Changes at most the rows whose taskId matches. The returned count is not
                    // checked.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateTaskSizeStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Works like updateTaskSize but writes progress. Each call commits its own transaction, so
     * frequent progress reports each cost a separate commit.
     */
    @Override
    public Object updateTaskProgress(final String taskId, final long progress,
            final long timestamp, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Positions are 1 for progress, 2 for timestamp and 3 for taskId, in the same
                // shape as updateTaskSize.
                final SupportSQLiteStatement _stmt = updateTaskProgressStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, progress);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, timestamp);
                _argIndex = 3;
                if (taskId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, taskId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateTaskProgressStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Stores the status as its integer code together with the timestamp. From then on,
     * getActiveTasks includes or leaves out the task according to that code.
     */
    @Override
    public Object updateTaskStatus(final String taskId, final DownloadState status,
            final long timestamp, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateTaskStatusStatement.acquire();
                int _argIndex = 1;
                // Uses the same enumConverter.stateToValue mapping as insertTask, so status codes written
                // here line up with the filter in getActiveTasks.
                _stmt.bindLong(_argIndex, enumConverter.stateToValue(status));
                _argIndex = 2;
                _stmt.bindLong(_argIndex, timestamp);
                _argIndex = 3;
                if (taskId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, taskId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateTaskStatusStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Resumes with every range row of one task, or with an empty list. A null taskId matches
     * nothing.
     */
    @Override
    public Object getRangesByTaskId(final String taskId,
            Continuation<? super List<DownloadRangeBean>> $completion) {
        final String _sql = "SELECT * FROM DOWNLOAD_RANGE WHERE taskId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, /* inTransaction = */ false, _cancellationSignal, new Callable<List<DownloadRangeBean>>() {
            @Override
            public List<DownloadRangeBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeId");
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfStartRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startRange");
                    final int _cursorIndexOfEndRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endRange");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    // Sized to the row count, and an empty list, not null, is returned when the
                    // task has no ranges.
                    final List<DownloadRangeBean> _result = new ArrayList<DownloadRangeBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DownloadRangeBean _item;
                        final long _tmpRangeId;
                        _tmpRangeId = _cursor.getLong(_cursorIndexOfRangeId);
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final long _tmpStartRange;
                        _tmpStartRange = _cursor.getLong(_cursorIndexOfStartRange);
                        final long _tmpEndRange;
                        _tmpEndRange = _cursor.getLong(_cursorIndexOfEndRange);
                        final long _tmpProgress;
                        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                        // rangeId is read back as a long, so callers get the id assigned at insert
                        // time and can pass it to updateRangeProgress or findRangeById.
                        _item = new DownloadRangeBean(_tmpRangeId,_tmpTaskId,_tmpUrl,_tmpStartRange,_tmpEndRange,_tmpProgress);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Removes all ranges of a task with one statement. Any number of matching rows, including
     * zero, completes normally.
     */
    @Override
    public Object deleteRangesByTaskId(final String taskId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteRangesStatement.acquire();
                if (taskId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, taskId);
                }
                database.beginTransaction();
                try {
                    // Deletes every range row of the task in a single statement, so within this
                    // transaction either all of them are removed or none are.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteRangesStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Resumes with the row id from insertAndReturnId. For a bean whose rangeId is 0, this is the
     * id the database chose, and later range updates must use it.
     */
    @Override
    public Object insertRange(final DownloadRangeBean range,
            Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    // Runs the insert and reports the new row id. A conflict under OR ABORT throws
                    // here, which skips setTransactionSuccessful and rolls the insert back.
                    final Long _result = rangeInsertAdapter.insertAndReturnId(range);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Inserts the whole list in one transaction. If any row fails, for example on a key conflict
     * under OR ABORT, the exception skips setTransactionSuccessful and every row of the call is
     * rolled back. An empty list commits with no rows written.
     */
    @Override
    public Object insertChildFiles(final List<DownloadChildFileBean> files,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The list overload of insert reuses one compiled statement for every element,
                    // in list order.
                    childFileInsertAdapter.insert(files);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Unlike the suspending methods, this writes synchronously on the caller's thread and returns
     * only after its own transaction ends, so the caller must be on a thread that may block.
     */
    @Override
    public void updateRangeProgress(final long rangeId, final long progress) {
        // Throws when called from within a suspending Room transaction.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateRangeProgressStatement.acquire();
        int _argIndex = 1;
        // Position 1 is the new progress and position 2 is the rangeId in the WHERE clause.
        // Swapping them would update the wrong row, or none, without any error.
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, rangeId);
        // Each call commits on its own. An unknown rangeId changes nothing, because the update
        // count is ignored.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement is released after the transaction ends, even on failure, so later
            // progress writes can reuse it.
            updateRangeProgressStatement.release(_stmt);
        }
    }

    /**
     * Resumes with every child-file row of one task, or with an empty list. A null taskId matches
     * nothing.
     */
    @Override
    public Object getChildFilesByTaskId(final String taskId,
            Continuation<? super List<DownloadChildFileBean>> $completion) {
        final String _sql = "SELECT * FROM DOWNLOAD_CHILD WHERE taskId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, /* inTransaction = */ false, _cancellationSignal, new Callable<List<DownloadChildFileBean>>() {
            @Override
            public List<DownloadChildFileBean> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    // Sized to the row count. Rows come in SQLite's order, because the query has
                    // no ORDER BY.
                    final List<DownloadChildFileBean> _result = new ArrayList<DownloadChildFileBean>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DownloadChildFileBean _item;
                        final long _tmpFileId;
                        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final long _tmpProgress;
                        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        // Argument order is fileId, taskId, url, path, progress, size, the same
                        // order as the binds in childFileInsertAdapter.
                        _item = new DownloadChildFileBean(_tmpFileId,_tmpTaskId,_tmpUrl,_tmpPath,_tmpProgress,_tmpSize);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * A blocking write like updateRangeProgress. It sets only progress on the row with this fileId
     * and touches no timestamp or parent task.
     */
    @Override
    public void updateChildProgress(final long fileId, final long progress) {
        // The same guard as in updateRangeProgress: it throws when called within a suspending Room
        // transaction.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateChildProgressStatement.acquire();
        int _argIndex = 1;
        // Position 1 is the progress and position 2 is the fileId in the WHERE clause.
        _stmt.bindLong(_argIndex, progress);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileId);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateChildProgressStatement.release(_stmt);
        }
    }

    /**
     * Suspends while setting size on one child row by fileId. The parent task's size and timestamp
     * are left unchanged.
     */
    @Override
    public Object updateChildSize(final long fileId, final long size,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateChildSizeStatement.acquire();
                // Position 1 is the size and position 2 is the fileId. An unknown fileId updates
                // nothing and raises no error.
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, size);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, fileId);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateChildSizeStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes every child-file row of a task in one statement. Zero matching rows completes
     * normally.
     */
    @Override
    public Object deleteChildFilesByTaskId(final String taskId,
            Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, /* inTransaction = */ true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteChildFilesStatement.acquire();
                if (taskId == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, taskId);
                }
                database.beginTransaction();
                try {
                    // Runs inside the callable's own transaction, so the deletion is committed
                    // only if setTransactionSuccessful is reached.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteChildFilesStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Looks up a single range by its long id and resumes with null when no row has that id.
     */
    @Override
    public Object findRangeById(final long rangeId,
            Continuation<? super DownloadRangeBean> $completion) {
        final String _sql = "SELECT * FROM DOWNLOAD_RANGE WHERE rangeId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // rangeId is a primitive, so no null branch is needed, unlike the lookups by taskId.
        _statement.bindLong(_argIndex, rangeId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, /* inTransaction = */ false, _cancellationSignal, new Callable<DownloadRangeBean>() {
            @Override
            public DownloadRangeBean call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfRangeId = CursorUtil.getColumnIndexOrThrow(_cursor, "rangeId");
                    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfStartRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startRange");
                    final int _cursorIndexOfEndRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endRange");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final DownloadRangeBean _result;
                    // Only the first row is read. No row gives a null result.
                    if (_cursor.moveToFirst()) {
                        final long _tmpRangeId;
                        _tmpRangeId = _cursor.getLong(_cursorIndexOfRangeId);
                        final String _tmpTaskId;
                        if (_cursor.isNull(_cursorIndexOfTaskId)) {
                            _tmpTaskId = null;
                        } else {
                            _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                        }
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final long _tmpStartRange;
                        _tmpStartRange = _cursor.getLong(_cursorIndexOfStartRange);
                        final long _tmpEndRange;
                        _tmpEndRange = _cursor.getLong(_cursorIndexOfEndRange);
                        final long _tmpProgress;
                        _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                        _result = new DownloadRangeBean(_tmpRangeId,_tmpTaskId,_tmpUrl,_tmpStartRange,_tmpEndRange,_tmpProgress);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns the shared immutable empty list from Collections, so trying to add to it throws
     * UnsupportedOperationException.
     */
    public static List<Object> emptyList() {
        return Collections.emptyList();
    }
}
