/*
 * Implements the DAO over Room. Each write runs in its own transaction, marked successful only
 * after the statement runs and ended in finally, so a throwing statement rolls back. Reads become
 * RxJava sources that query on subscription, and getCount re-queries after each table change.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.OfflineTaskRequest;
import com.quavivik.services.driver.domain.task.entity.TaskType;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed store of the offline task requests (table OfflineTaskRequest). An id of 0 lets
 * SQLite give the row its id.
 */
public final class OfflineTaskRequestDao_Impl implements OfflineTaskRequestDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<OfflineTaskRequest> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<OfflineTaskRequest> deletionAdapter;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final TaskType.Converter taskTypeConverter = new TaskType.Converter();

  public OfflineTaskRequestDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<OfflineTaskRequest>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row with an existing id overwrite that row, e.g. id 5 replaces row 5.
        return "INSERT OR REPLACE INTO `OfflineTaskRequest` (`id`,`params`,`taskId`,`entityId`,`name`,`createTime`,`taskType`,`isMileAlreadySync`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OfflineTaskRequest value) {
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getParams());
        statement.bindLong(3, value.getTaskId());
        statement.bindString(4, value.getEntityId());
        statement.bindString(5, value.getName());
        statement.bindLong(6, value.getCreateTime());
        statement.bindString(7, taskTypeConverter.fromTaskType(value.getTaskType()));
        // The flag is stored as 1 or 0; getItems reads any nonzero value as true.
        statement.bindLong(8, value.isMileAlreadySync() ? 1 : 0);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<OfflineTaskRequest>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OfflineTaskRequest` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OfflineTaskRequest value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches taskId, not the primary key, so every row of that task is removed.
        return "DELETE FROM OfflineTaskRequest WHERE taskId = ?";
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<? extends OfflineTaskRequest> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns row ids in input order; a replaced row reports its id.
      final List<Long> result = insertionAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long resolveId(final OfflineTaskRequest item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Inserts or replaces the row and returns its row id, the one SQLite assigned when the id
      // was 0.
      final long result = insertionAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final OfflineTaskRequest item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by the item's id only; an id with no row changes nothing.
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteItem(final long id) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement statement = deleteByIdStatement.acquire();
    statement.bindLong(1, id);
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(statement);
    }
  }

  @Override
  public Single<List<OfflineTaskRequest>> getItems() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM OfflineTaskRequest", 0);
    return RxRoom.createSingle(() -> {
      // false skips copying the cursor into memory, and null means no cancellation signal.
      final Cursor cursor = DBUtil.query(database, statement, false, null);
      try {
        // Sized from the row count; an empty table yields an empty list, not an error.
        final List<OfflineTaskRequest> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          // Columns are looked up by name, so the table's column order does not matter; a missing
          // column throws.
          result.add(new OfflineTaskRequest(
              cursor.getLong(cursor.getColumnIndexOrThrow("id")),
              cursor.getString(cursor.getColumnIndexOrThrow("params")),
              cursor.getLong(cursor.getColumnIndexOrThrow("taskId")),
              cursor.getString(cursor.getColumnIndexOrThrow("entityId")),
              cursor.getString(cursor.getColumnIndexOrThrow("name")),
              cursor.getLong(cursor.getColumnIndexOrThrow("createTime")),
              taskTypeConverter.toTaskType(cursor.getString(cursor.getColumnIndexOrThrow("taskType"))),
              cursor.getInt(cursor.getColumnIndexOrThrow("isMileAlreadySync")) != 0));
        }
        return result;
      } finally {
        // The cursor and query are both released in finally, even when a row fails to map.
        cursor.close();
        statement.release();
      }
    });
  }

  @Override
  public Flowable<Integer> getCount() {
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM OfflineTaskRequest", 0);
    // The listed table name makes the Flowable emit a fresh count after each change to
    // OfflineTaskRequest.
    return RxRoom.createFlowable(database, false, new String[] {"OfflineTaskRequest"}, () -> {
      final Cursor cursor = DBUtil.query(database, statement, false, null);
      try {
        // COUNT(*) returns one row, so moveToFirst succeeds; the 0 fallback covers only a cursor
        // with no row.
        return cursor.moveToFirst() ? cursor.getInt(0) : 0;
      } finally {
        // Only the cursor is closed; the statement is kept because the Flowable re-runs it on
        // every table change.
        cursor.close();
      }
    });
  }
}
