/*
 * Room-backed TaskInfoDao over the download_thread_info table, whose rows hold threadId, uri,
 * start, end and progress, linked to a download by downloadInfoId. The constructor builds reusable
 * statements against the given RoomDatabase. Each public method runs its work through
 * CoroutinesRoom.execute, so it suspends the caller and yields Unit or a row. Writes open their
 * own transaction and end it in finally, so a failed statement rolls back. The read uses a pooled
 * RoomSQLiteQuery and a cancellation signal.
 */
package app.download;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.baselib.db.download.DownloadTaskInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class DownloadThreadInfoDao implements TaskInfoDao {
   /**
    * Database used for transactions and queries; every adapter and statement below is bound to it
    * in the constructor.
    */
   public final RoomDatabase __db;
   /**
    * Builds and binds the insert used by insert2.
    */
   public final EntityInsertionAdapter<DownloadTaskInfo> __insertionAdapterOfDownloadTaskInfo;
   /**
    * Deletes a row matched by its id alone.
    */
   public final EntityDeletionOrUpdateAdapter<DownloadTaskInfo> __deletionAdapterOfDownloadTaskInfo;
   /**
    * Removes every row of the table.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   /**
    * Removes every row belonging to one download id.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteByDownloadInfoId;

   public DownloadThreadInfoDao(RoomDatabase database) {
      super();
      this.__db = database;
      this.__insertionAdapterOfDownloadTaskInfo = new EntityInsertionAdapter<DownloadTaskInfo>(database) {

         @Override
         public String createQuery() {
            // OR REPLACE means that inserting a row whose id already exists overwrites the stored
            // row rather than raising a constraint error.
            return "INSERT OR REPLACE INTO `download_thread_info` (`id`,`threadId`,`downloadInfoId`,`uri`,`start`,`end`,`progress`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DownloadTaskInfo info) {
            // Positions 1 to 7 follow the column order in the INSERT text, so reordering either
            // side breaks the mapping.
            statement.bindLong(1, info.getId());
            statement.bindLong(2, info.getThreadId());
            // Nullable strings go through bindNull, because bindString rejects null.
            if (info.getDownloadInfoId() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, info.getDownloadInfoId());
            }

            if (info.getUri() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, info.getUri());
            }

            statement.bindLong(5, info.getStart());
            statement.bindLong(6, info.getEnd());
            statement.bindLong(7, info.getProgress());
         }

      };
      // Only the id is bound, so the other fields of the passed object play no part in the delete.
      this.__deletionAdapterOfDownloadTaskInfo = new EntityDeletionOrUpdateAdapter<DownloadTaskInfo>(database) {

         @Override
         public String createQuery() {
            return "DELETE FROM `download_thread_info` WHERE `id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, DownloadTaskInfo info) {
            statement.bindLong(1, info.getId());
         }

      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // The table name is upper case here and lower case in the INSERT; SQLite matches table
            // names case-insensitively, so both refer to download_thread_info.
            return "DELETE FROM DOWNLOAD_THREAD_INFO";
         }
      };
      this.__preparedStmtOfDeleteByDownloadInfoId = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM DOWNLOAD_THREAD_INFO WHERE downloadInfoId=?";
         }
      };

   }

   @Override
   public Object deleteByDownloadInfoId(final String downloadInfoId, Continuation<? super Unit> continuation) {
      // The true flag runs the callable as a write in a transaction context, off the caller's
      // thread.
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // acquire borrows the shared statement; the release in finally hands it back whether
            // or not the delete succeeds.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDownloadInfoId.acquire();
            // A null id binds SQL NULL, and because downloadInfoId=NULL is never true, that call
            // deletes nothing.
            if (downloadInfoId == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, downloadInfoId);
            }
            // Unless setTransactionSuccessful runs before endTransaction, the delete is rolled
            // back, so an exception from executeUpdateDelete undoes it.
            __db.beginTransaction();
            try {
               _stmt.executeUpdateDelete();
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
               __preparedStmtOfDeleteByDownloadInfoId.release(_stmt);
            }
         }
      }, continuation);
   }

   @Override
   public Object insert2(final DownloadTaskInfo downloadTaskInfo, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            __db.beginTransaction();
            try {
               // The adapter binds and runs the insert; the transaction commits only if this
               // returns normally.
               __insertionAdapterOfDownloadTaskInfo.insert(downloadTaskInfo);
               __db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               __db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Reads only the first matching row, or null when none matches; with no ORDER BY, SQLite
    * decides which row comes first when several share the id.
    */
   @Override
   public Object queryByDownloadInfoId(final String downloadInfoId, Continuation<? super DownloadTaskInfo> continuation) {
      final String _sql = "SELECT * FROM DOWNLOAD_THREAD_INFO WHERE downloadInfoId = ?";
      // The query is acquired and bound before execute, outside the callable, and released in
      // finally once the cursor closes.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null id binds NULL, which matches no row, so the result is then null.
      if (downloadInfoId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, downloadInfoId);
      }
      // The signal lets a cancelled coroutine abort the running query; false means the read is not
      // wrapped in a transaction.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DownloadTaskInfo>() {
         @Override
         public DownloadTaskInfo call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               // Column indices are resolved by name once, and getColumnIndexOrThrow throws if a
               // column is missing instead of reading a wrong index.
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
               final int _cursorIndexOfDownloadInfoId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadInfoId");
               final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
               final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
               final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
               final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
               final DownloadTaskInfo _result;
               // moveToFirst returns false on an empty result, which leads to the null branch.
               if (_cursor.moveToFirst()) {
                  final int _tmpThreadId;
                  _tmpThreadId = _cursor.getInt(_cursorIndexOfThreadId);
                  final String _tmpDownloadInfoId;
                  if (_cursor.isNull(_cursorIndexOfDownloadInfoId)) {
                    _tmpDownloadInfoId = null;
                  } else {
                    _tmpDownloadInfoId = _cursor.getString(_cursorIndexOfDownloadInfoId);
                  }
                  final String _tmpUri;
                  if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                  } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                  }
                  final long _tmpStart;
                  _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                  final long _tmpEnd;
                  _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                  // id and progress are not passed to the constructor, so they are set on the new
                  // object afterwards.
                  _result = new DownloadTaskInfo(_tmpThreadId,_tmpDownloadInfoId,_tmpUri,_tmpStart,_tmpEnd);
                  _result.setId(_cursor.getInt(_cursorIndexOfId));

                  final long _tmpProgress;
                  _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                  _result.setProgress(_tmpProgress);

              } else {
                  _result = null;
               }
               return _result;
            } finally {
               // Runs even when a column lookup throws, so the cursor is always closed and the
               // query returned to the pool.
               _cursor.close();
               _statement.release();
            }
         }
      }, continuation);
   }

   /**
    * Returns no converters, since every column here is bound directly as a long or a string.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
