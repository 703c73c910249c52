/*
 * Persists DropOffParcel rows through Room and reports two totals over them. Parcels are written
 * one at a time or in a batch with INSERT OR REPLACE. They are removed either by passing a parcel
 * or by a bare taskId, and each write runs synchronously in its own transaction. Four converters
 * turn the task type, entity type, product type and sub-list fields into text columns, and the
 * selected flag is stored as 0 or 1. The two sum queries return a lazy Single that runs on
 * subscription and fails instead of emitting when no total exists.
 */
package app.task.repository;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel;
import com.quavivik.services.driver.domain.task.entity.EntityType;
import com.quavivik.services.driver.domain.task.entity.ProductType;
import com.quavivik.services.driver.domain.task.entity.TaskBundleShipment;
import com.quavivik.services.driver.domain.task.entity.TaskType;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DropOffParcelDaoImpl implements DropOffParcelRepository {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DropOffParcel> insertionAdapter;

  /**
   * These converters are used by the binding code. Each maps one field to the text stored in
   * columns 2, 4, 7 and 9 respectively.
   */
  private final TaskType.Converter taskTypeConverter = new TaskType.Converter();

  private final EntityType.Converter entityTypeConverter = new EntityType.Converter();

  private final ProductType.Converter productTypeConverter = new ProductType.Converter();

  private final TaskBundleShipment.Converter taskBundleShipmentConverter = new TaskBundleShipment.Converter();

  private final EntityDeletionOrUpdateAdapter<DropOffParcel> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DropOffParcel> updateAdapter;

  private final SharedSQLiteStatement clearAllAdapter;

  /**
   * A single compiled DELETE reused across deleteById calls; each use must acquire it and release
   * it afterwards.
   */
  private final SharedSQLiteStatement deleteByTaskIdAdapter;

  public DropOffParcelDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DropOffParcel>(database) {
      // Binds the entity's columns to the insert statement.
      @Override
      public void bind(SupportSQLiteStatement statement, DropOffParcel value) {
        statement.bindLong(1, value.getTaskId());
        // Converted fields are bound as NULL when the converter returns null, so a missing task
        // type is stored as SQL NULL.
        final String _tmp = taskTypeConverter.fromTaskType(value.getTaskType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getEntityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getEntityId());
        }
        final String _tmp_1 = entityTypeConverter.fromEntityType(value.getEntityType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        // quantity is a primitive and is always bound, so a parcel never stores NULL here. weight
        // below is nullable and is bound as a double.
        statement.bindLong(6, value.getQuantity());
        final String _tmp_2 = productTypeConverter.fromProductType(value.getProductType());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        if (value.getWeight() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getWeight());
        }
        // The bundle-shipment converter flattens the sub-list into one string column.
        final String _tmp_3 = taskBundleShipmentConverter.toString(value.getSubListDropOff());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        // SQLite has no boolean type, so selected becomes an integer: true is stored as 1, false
        // as 0.
        final int _tmp_4 = value.getSelected() ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        if (value.getBookingId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getBookingId());
        }
      }

      // SQL executed by this adapter.
      @Override
      public String createQuery() {
        // The eleven placeholders follow binding order 1 to 11, so adding a column means changing
        // both this list and bind.
        return "INSERT OR REPLACE INTO `DropOffParcel` (`taskId`,`taskType`,`entityId`,`entityType`,`name`,`quantity`,`productType`,`weight`,`subListDropOff`,`selected`,`bookingId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DropOffParcel>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DropOffParcel value) {
        // Only taskId is bound; the delete matches on that column alone.
        statement.bindLong(1, value.getTaskId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `DropOffParcel` WHERE `taskId` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DropOffParcel>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DropOffParcel value) {
        statement.bindLong(1, value.getTaskId());
        final String _tmp = taskTypeConverter.fromTaskType(value.getTaskType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getEntityId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getEntityId());
        }
        final String _tmp_1 = entityTypeConverter.fromEntityType(value.getEntityType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        if (value.getName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getName());
        }
        statement.bindLong(6, value.getQuantity());
        final String _tmp_2 = productTypeConverter.fromProductType(value.getProductType());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        if (value.getWeight() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, value.getWeight());
        }
        final String _tmp_3 = taskBundleShipmentConverter.toString(value.getSubListDropOff());
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_3);
        }
        final int _tmp_4 = value.getSelected() ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        if (value.getBookingId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getBookingId());
        }
        statement.bindLong(12, value.getTaskId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DropOffParcel` SET `taskId` = ?,`taskType` = ?,`entityId` = ?,`entityType` = ?,`name` = ?,`quantity` = ?,`productType` = ?,`weight` = ?,`subListDropOff` = ?,`selected` = ?,`bookingId` = ? WHERE `taskId` = ?";
      }
    };
    this.clearAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM DropOffParcel";
        return query;
      }
    };
    this.deleteByTaskIdAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM DropOffParcel WHERE taskId = ?";
        return query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long resolveId(final DropOffParcel t) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Inserts the row and returns its id.
      final long _result = insertionAdapter.insertAndReturnId(t);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteById(final long taskId) {
    database.assertNotSuspendingTransaction();
    // Borrow the shared statement and hand it back when done.
    final SupportSQLiteStatement _stmt = deleteByTaskIdAdapter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, taskId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByTaskIdAdapter.release(_stmt);
    }
  }

  @Override
  public Single<Integer> getAllWeightDropOff(final String entityType) {
    final String _sql = "SELECT SUM(weight) FROM DropOffParcel WHERE entityType != ?";
    // One bind slot; a null entityType is bound as NULL rather than as a string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityType);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // SUM over zero matching rows yields one row holding NULL, not zero, so an empty match
          // reaches the null check below.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing total becomes EmptyResultSetException and the
          // subscriber gets an error instead of 0.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<Integer> getAllQuantityDropOff(final String entityType) {
    final String _sql = "SELECT SUM(quantity) FROM DropOffParcel WHERE entityType != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entityType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entityType);
    }
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> insertAll(final List<? extends DropOffParcel> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final List<Long> _result = insertionAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final DropOffParcel item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
