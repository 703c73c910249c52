/*
 * Three statements are built once in the constructor and reused: upsert, delete by reasonId, and
 * delete all. Each write method runs in its own transaction. fetchReasons reads the whole table
 * only when its Single is subscribed. setReasons wraps the interface's clear-then-insert in an
 * outer transaction, so that the two steps either commit together or not at all.
 */
package app.reschedule.view;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivik.services.driver.domain.other.entity.Reason;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-backed store of the reschedule and reject reasons (table Reason), keyed on reasonId.
 */
public final class RejectReasonDao_Impl implements RejectReasonDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Reason> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<Reason> deletionAdapter;

  private final SharedSQLiteStatement clearStatement;

  public RejectReasonDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Reason>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a reason whose reasonId is already stored overwrites that row
        // instead of failing; the seven placeholders follow the column order used in bind.
        return "INSERT OR REPLACE INTO `Reason` (`reasonId`,`reason`,`isShipment`,`isPackage`,`isCustomer`,`isCourier`,`isPickUpOutsideRadius`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reason value) {
        // reasonId is bound without a null check, whereas a null reason is stored as SQL NULL.
        statement.bindString(1, value.getReasonId());
        if (value.getReason() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getReason());
        }
        // Booleans are stored as 1 or 0, and fetchReasons reads any non-zero value back as true.
        statement.bindLong(3, value.isShipment() ? 1 : 0);
        statement.bindLong(4, value.isPackage() ? 1 : 0);
        statement.bindLong(5, value.isCustomer() ? 1 : 0);
        statement.bindLong(6, value.isCourier() ? 1 : 0);
        statement.bindLong(7, value.isPickUpOutsideRadius() ? 1 : 0);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Reason>(database) {
      @Override
      public String createQuery() {
        // Only reasonId is matched, so the row with that key is removed whatever its other fields
        // hold.
        return "DELETE FROM `Reason` WHERE `reasonId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reason value) {
        statement.bindString(1, value.getReasonId());
      }
    };
    // The shared statement is compiled once and lent out through acquire and release.
    this.clearStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM Reason";
      }
    };
  }

  @Override
  public List<Long> insertAll(final List<? extends Reason> items) {
    // Throws if called from inside a suspending transaction, where this blocking path is not
    // allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns one row id per item, in list order.
      final List<Long> result = insertionAdapter.insertAndReturnIdsList(items);
      // If setTransactionSuccessful is not reached, endTransaction rolls back, so a failure on any
      // item undoes the whole batch.
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long resolveId(final Reason item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long result = insertionAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final Reason item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Deletes by reasonId; a reason that is not in the table changes nothing.
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void clearReasons() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and handed back in finally.
    final SupportSQLiteStatement statement = clearStatement.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after endTransaction, so the shared statement is returned even when the delete
      // throws.
      clearStatement.release(statement);
    }
  }

  @Override
  public void setReasons(final List<Reason> items) {
    // The nested clearReasons and insertAll open their own transactions inside this one, and
    // nothing is committed until this outer transaction succeeds.
    database.beginTransaction();
    try {
      // Runs the interface's default body on this object: clearReasons, then insertAll.
      RejectReasonDao.DefaultImpls.setReasons(this, items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<List<Reason>> fetchReasons() {
    // The query is acquired now, but it only runs when the Single is subscribed, and it is
    // released in finally after the read.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Reason", 0);
    return RxRoom.createSingle(() -> {
      final Cursor cursor = DBUtil.query(database, statement, false, null);
      try {
        // An empty table yields an empty list, not an error.
        final List<Reason> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          // Columns are looked up by name, so the order of the SELECT * columns does not matter;
          // getColumnIndexOrThrow fails if a column is missing.
          final Reason item = new Reason(cursor.getString(cursor.getColumnIndexOrThrow("reasonId")));
          final int reason = cursor.getColumnIndexOrThrow("reason");
          // The isNull check turns a stored NULL back into a null reason rather than a string.
          item.setReason(cursor.isNull(reason) ? null : cursor.getString(reason));
          item.setShipment(cursor.getInt(cursor.getColumnIndexOrThrow("isShipment")) != 0);
          item.setPackage(cursor.getInt(cursor.getColumnIndexOrThrow("isPackage")) != 0);
          item.setCustomer(cursor.getInt(cursor.getColumnIndexOrThrow("isCustomer")) != 0);
          item.setCourier(cursor.getInt(cursor.getColumnIndexOrThrow("isCourier")) != 0);
          item.setPickUpOutsideRadius(cursor.getInt(cursor.getColumnIndexOrThrow("isPickUpOutsideRadius")) != 0);
          result.add(item);
        }
        return result;
      } finally {
        cursor.close();
        statement.release();
      }
    });
  }
}
