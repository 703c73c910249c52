/*
 * Stores courier queue tasks in the `CourierQueueTask` SQLite table through Room and exposes them
 * to the rest of the app as a `CourierQueueTaskRepository`. The constructor builds one insert,
 * delete and update adapter plus two shared delete statements, all bound to the same `database`;
 * the methods then reuse them. Each write method opens its own transaction, runs one statement or
 * adapter call, and commits only if no exception escapes. Read methods return RxJava `Single` or
 * `Flowable` wrappers whose callables run the query on the database when subscribed. `getCount`
 * keeps re-emitting as the table changes.
 */
package app.task.repository;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivik.services.driver.domain.task.entity.CourierQueueTask;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class CourierQueueDao implements CourierQueueTaskRepository {
  /**
   * Every statement, query and transaction in this class runs against this one database.
   */
  private final RoomDatabase database;

  /**
   * Writes whole rows with INSERT OR REPLACE, so inserting a row that clashes on a unique key
   * deletes the old row and stores the new one. Used by insertAll and resolveId.
   */
  private final EntityInsertionAdapter<CourierQueueTask> insertionAdapter;

  /**
   * Deletes by the shipmentId of a given entity; used by delete.
   */
  private final EntityDeletionOrUpdateAdapter<CourierQueueTask> deletionAdapter;

  /**
   * Rewrites every column of the row whose shipmentId matches the entity's, binding 14 parameters.
   */
  private final EntityDeletionOrUpdateAdapter<CourierQueueTask> updateAdapter;

  /**
   * Compiled once and reused through acquire and release, so callers must always release what they
   * acquire.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Same reuse rule as deleteAllStatement; it has one parameter for the shipment id.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  public CourierQueueDao(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<CourierQueueTask>(database) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind positions 1 to 13 used below; adding or reordering a
        // column means changing both together.
        return "INSERT OR REPLACE INTO `CourierQueueTask` (`shipmentId`,`courierId`,`createdAt`,`statusId`,`fullName`,`address`,`phoneNumber`,`latitude`,`longitude`,`note`,`shipmentType`,`quantity`,`distance`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          CourierQueueTask entity) {
        // Positions are 1-based. Each nullable getter is checked so a Java null is stored as SQL
        // NULL, not passed to bindString or bindLong.
        if (entity.getShipmentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getShipmentId());
        }
        if (entity.getCourierId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getCourierId());
        }
        if (entity.getCreatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCreatedAt());
        }
        if (entity.getStatusId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getStatusId());
        }
        if (entity.getFullName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFullName());
        }
        if (entity.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getAddress());
        }
        if (entity.getPhoneNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getPhoneNumber());
        }
        if (entity.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, entity.getLongitude());
        }
        if (entity.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getNote());
        }
        if (entity.getShipmentType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getShipmentType());
        }
        // quantity is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(12, entity.getQuantity());
        if (entity.getDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDistance());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<CourierQueueTask>(database) {
      @Override
      public String createQuery() {
        // The entity is matched only on shipmentId; its other fields are ignored when deleting.
        return "DELETE FROM `CourierQueueTask` WHERE `shipmentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          CourierQueueTask entity) {
        if (entity.getShipmentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getShipmentId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CourierQueueTask>(database) {
      @Override
      public String createQuery() {
        // Positions 1 to 13 carry the new values and position 14 the WHERE key. Both come from the
        // same entity, so this path cannot change a row's shipmentId. OR ABORT makes a constraint
        // violation fail this statement and undo its changes.
        return "UPDATE OR ABORT `CourierQueueTask` SET `shipmentId` = ?,`courierId` = ?,`createdAt` = ?,`statusId` = ?,`fullName` = ?,`address` = ?,`phoneNumber` = ?,`latitude` = ?,`longitude` = ?,`note` = ?,`shipmentType` = ?,`quantity` = ?,`distance` = ? WHERE `shipmentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          CourierQueueTask entity) {
        if (entity.getShipmentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getShipmentId());
        }
        if (entity.getCourierId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getCourierId());
        }
        if (entity.getCreatedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getCreatedAt());
        }
        if (entity.getStatusId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getStatusId());
        }
        if (entity.getFullName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFullName());
        }
        if (entity.getAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getAddress());
        }
        if (entity.getPhoneNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getPhoneNumber());
        }
        if (entity.getLatitude() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, entity.getLongitude());
        }
        if (entity.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getNote());
        }
        if (entity.getShipmentType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.getShipmentType());
        }
        stmt.bindLong(12, entity.getQuantity());
        if (entity.getDistance() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDistance());
        }
        // The key is bound a second time for the WHERE clause at position 14.
        if (entity.getShipmentId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, entity.getShipmentId());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // No WHERE clause: this empties the whole table.
        final String _query = "DELETE FROM CourierQueueTask";
        return _query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // A NULL argument never equals anything in SQL, so binding null here deletes no rows.
        final String _query = "DELETE FROM CourierQueueTask WHERE shipmentId = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps directly to a SQLite type; no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<CourierQueueTask>> getQueuedTasks() {
    final String _sql = "SELECT * FROM CourierQueueTask";
    // Zero arguments. The query object is reused on every subscription and is released only when
    // the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<CourierQueueTask>>() {
      @Override
      public List<CourierQueueTask> call() throws Exception {
        // The cursor is closed in the finally block below, even when mapping throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws if a column is missing, so a schema that no longer matches makes the Single
          // fail rather than return partial data.
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
          final int _cursorIndexOfCourierId = CursorUtil.getColumnIndexOrThrow(_cursor, "courierId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfShipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentType");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          // The row count is used as the initial capacity, so the list does not need to grow. An
          // empty table yields an empty list, not an error.
          final List<CourierQueueTask> _result = new ArrayList<CourierQueueTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CourierQueueTask _item;
            final String _tmpShipmentId;
            // The isNull checks turn SQL NULL into Java null for the boxed fields instead of 0 or
            // 0.0.
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final Long _tmpCourierId;
            if (_cursor.isNull(_cursorIndexOfCourierId)) {
              _tmpCourierId = null;
            } else {
              _tmpCourierId = _cursor.getLong(_cursorIndexOfCourierId);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpStatusId;
            if (_cursor.isNull(_cursorIndexOfStatusId)) {
              _tmpStatusId = null;
            } else {
              _tmpStatusId = _cursor.getString(_cursorIndexOfStatusId);
            }
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpShipmentType;
            if (_cursor.isNull(_cursorIndexOfShipmentType)) {
              _tmpShipmentType = null;
            } else {
              _tmpShipmentType = _cursor.getString(_cursorIndexOfShipmentType);
            }
            final int _tmpQuantity;
            // quantity is read without a null check because it maps to a primitive int.
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            // The arguments must follow the constructor's parameter order, which matches the
            // column order of the insert.
            _item = new CourierQueueTask(_tmpShipmentId,_tmpCourierId,_tmpCreatedAt,_tmpStatusId,_tmpFullName,_tmpAddress,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpNote,_tmpShipmentType,_tmpQuantity,_tmpDistance);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool. This only happens once nothing refers to the callable
        // any more, so repeated subscriptions can still use it.
        _statement.release();
      }
    });
  }

  @Override
  public void clearQueue() {
    // Throws if called from within a suspending transaction, to keep this blocking call off that
    // context.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark, endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Released after the transaction ends, so the shared statement can be handed out again.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void replaceQueuedTasks(List<CourierQueueTask> courierQueueTasks) {
    // Runs the repository's default implementation inside one transaction, so every write it makes
    // through this DAO commits or rolls back together. The nested transactions opened by insertAll
    // or clearQueue join this outer one.
    database.beginTransaction();
    try {
      CourierQueueTaskRepository.DefaultImpls.replaceQueuedTasks(this, courierQueueTasks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Flowable<Integer> getCount() {
    // COUNT(*) always returns exactly one row, so the value is read from column 0 of the first
    // row.
    final String _sql = "SELECT COUNT(*) FROM CourierQueueTask ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name registers an observer: each committed write to CourierQueueTask reruns the
    // callable and emits the new count. false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(database, false, new String[]{"CourierQueueTask"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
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
  public void deleteById(String shipmentId) {
    // Same guard and statement reuse pattern as clearQueue. A null id binds NULL, which matches no
    // rows, so nothing is deleted.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    if (shipmentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, shipmentId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public List<Long> insertAll(List<? extends CourierQueueTask> courierQueueTasks) {
    // The whole list is written in one transaction, so a failure on any element leaves the table
    // unchanged. Returns one rowid per input, in input order; a replaced row gets the rowid of its
    // new copy.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(courierQueueTasks);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<CourierQueueTask> findById(String shipmentId) {
    final String _sql = "SELECT * FROM CourierQueueTask WHERE shipmentId = ?";
    // One argument, bound here rather than on subscription, so the id is fixed when findById is
    // called.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (shipmentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, shipmentId);
    }
    return RxRoom.createSingle(new Callable<CourierQueueTask>() {
      @Override
      public CourierQueueTask call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfShipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentId");
          final int _cursorIndexOfCourierId = CursorUtil.getColumnIndexOrThrow(_cursor, "courierId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfShipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "shipmentType");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final CourierQueueTask _result;
          // Only the first row is mapped; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpShipmentId;
            if (_cursor.isNull(_cursorIndexOfShipmentId)) {
              _tmpShipmentId = null;
            } else {
              _tmpShipmentId = _cursor.getString(_cursorIndexOfShipmentId);
            }
            final Long _tmpCourierId;
            if (_cursor.isNull(_cursorIndexOfCourierId)) {
              _tmpCourierId = null;
            } else {
              _tmpCourierId = _cursor.getLong(_cursorIndexOfCourierId);
            }
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final String _tmpStatusId;
            if (_cursor.isNull(_cursorIndexOfStatusId)) {
              _tmpStatusId = null;
            } else {
              _tmpStatusId = _cursor.getString(_cursorIndexOfStatusId);
            }
            final String _tmpFullName;
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final String _tmpShipmentType;
            if (_cursor.isNull(_cursorIndexOfShipmentType)) {
              _tmpShipmentType = null;
            } else {
              _tmpShipmentType = _cursor.getString(_cursorIndexOfShipmentType);
            }
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final String _tmpDistance;
            if (_cursor.isNull(_cursorIndexOfDistance)) {
              _tmpDistance = null;
            } else {
              _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
            }
            _result = new CourierQueueTask(_tmpShipmentId,_tmpCourierId,_tmpCreatedAt,_tmpStatusId,_tmpFullName,_tmpAddress,_tmpPhoneNumber,_tmpLatitude,_tmpLongitude,_tmpNote,_tmpShipmentType,_tmpQuantity,_tmpDistance);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row becomes an EmptyResultSetException error.
          // This also happens for a null id, since `shipmentId = NULL` never matches.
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
  public long resolveId(final CourierQueueTask item) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = insertionAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final CourierQueueTask item) {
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
