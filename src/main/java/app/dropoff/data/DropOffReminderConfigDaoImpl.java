/*
 * Stores DropOffReminderConfig rows in a Room SQLite table and reads them back, implementing
 * DropOffReminderDao. The constructor builds reusable statement adapters once. Every write method
 * then wraps its statement in a transaction that is marked successful only after the statement
 * returns, so a thrown exception rolls the change back. One ReminderType.Converter turns reminder
 * types into text when binding and back when reading. getConfigs is lazy: the query runs only when
 * the returned Single is subscribed, and it runs again on each subscription.
 */
package app.dropoff.data;

import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import com.quavivik.services.driver.domain.dropoff.entity.DropOffReminderConfig;
import com.quavivik.services.driver.domain.dropoff.entity.ReminderType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DropOffReminderConfigDaoImpl implements DropOffReminderDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<DropOffReminderConfig> insertionAdapter;

  private final ReminderType.Converter converter;

  private final EntityDeletionOrUpdateAdapter<DropOffReminderConfig> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DropOffReminderConfig> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  public DropOffReminderConfigDaoImpl(RoomDatabase database) {
    // One converter instance serves binding in both write adapters and decoding in getConfigs, so
    // stored text and the enum value map the same way in both directions.
    this.converter = new ReminderType.Converter();
    this.database = database;
    // INSERT OR REPLACE means a row that clashes with an existing one on a uniqueness constraint
    // overwrites it instead of failing the insert.
    this.insertionAdapter = new EntityInsertionAdapter<DropOffReminderConfig>(database) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DropOffReminderConfig` (`dropoffReminderId`,`reminderType`,`label`,`value`,`unitType`,`note`,`createAt`,`isActive`) VALUES (?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement statement, DropOffReminderConfig entity) {
        // Each nullable field is checked first because bindString is not given null; a null field
        // becomes SQL NULL. Placeholders 1 to 8 follow the column list order in the query.
        if (entity.getDropoffReminderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDropoffReminderId());
        }
        String _tmp = DropOffReminderConfigDaoImpl.this.converter.fromReminderType(entity.getReminderType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
        if (entity.getUnitType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUnitType());
        }
        if (entity.getNote() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNote());
        }
        if (entity.getCreateAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreateAt());
        }
        // The boolean is stored as an integer, true as 1 and false as 0; getConfigs reads any
        // nonzero value back as true.
        statement.bindLong(8, entity.isActive() ? 1L : 0L);
      }
    };
    // Deletion matches only on dropoffReminderId, and every other field of the passed entity is
    // ignored. A null id binds NULL, and `= NULL` never matches in SQL, so such a call deletes
    // nothing.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DropOffReminderConfig>(database) {
      public String createQuery() {
        return "DELETE FROM `DropOffReminderConfig` WHERE `dropoffReminderId` = ?";
      }

      public void bind(SupportSQLiteStatement statement, DropOffReminderConfig entity) {
        if (entity.getDropoffReminderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDropoffReminderId());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DropOffReminderConfig>(database) {
      public String createQuery() {
        // Placeholders 1 to 8 carry the new values and placeholder 9 is the key in the WHERE
        // clause. Both come from the same getter, so the id is rewritten with its own value.
        return "UPDATE OR ABORT `DropOffReminderConfig` SET `dropoffReminderId` = ?,`reminderType` = ?,`label` = ?,`value` = ?,`unitType` = ?,`note` = ?,`createAt` = ?,`isActive` = ? WHERE `dropoffReminderId` = ?";
      }

      public void bind(SupportSQLiteStatement statement, DropOffReminderConfig entity) {
        if (entity.getDropoffReminderId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDropoffReminderId());
        }
        String _tmp = DropOffReminderConfigDaoImpl.this.converter.fromReminderType(entity.getReminderType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
        if (entity.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getValue());
        }
        if (entity.getUnitType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getUnitType());
        }
        if (entity.getNote() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNote());
        }
        if (entity.getCreateAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getCreateAt());
        }
        statement.bindLong(8, entity.isActive() ? 1L : 0L);
        // Binds the id a second time, this time for the WHERE clause at placeholder 9.
        if (entity.getDropoffReminderId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDropoffReminderId());
        }
      }
    };
    // A SharedSQLiteStatement compiles its SQL once and hands out the statement through acquire
    // and release, so callers must release what they acquire.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return "DELETE FROM DropOffReminderConfig";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      public String createQuery() {
        return "DELETE FROM DropOffReminderConfig WHERE dropoffReminderId = ?";
      }
    };
  }

  /**
   * An empty list tells Room that this DAO needs no externally supplied type converters; the
   * ReminderType converter is created directly in the constructor.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearConfigs() {
    // The transaction is marked successful only if the delete returns normally. The transaction end
    // and release sit in finally, so the statement
    // goes back to deleteAllStatement even after a failure.
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, so
    // it is never handed back while still in use.
    SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<DropOffReminderConfig> dropOffReminderConfig) {
    // Any DAO calls made by the default implementation join this outer transaction. Room commits
    // nested transactions only when the outermost one ends successfully, so a failure part-way
    // leaves the table as it was.
    this.database.beginTransaction();
    try {
      // Runs the interface's default implementation inside one transaction.
      DropOffReminderDao.DefaultImpls.replaceAll(this, dropOffReminderConfig);
      // Reached only when the helper returns without throwing. An exception skips it and goes
      // straight to endTransaction().
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<List<DropOffReminderConfig>> getConfigs() {
    // The query takes zero bind arguments. It is released in finalize rather than after the first
    // run, so it stays valid when the Single is subscribed again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DropOffReminderConfig", 0);
    return RxRoom.createSingle(new Callable<List<DropOffReminderConfig>>() {
      public List<DropOffReminderConfig> call() throws Exception {
        // The cursor is read directly, with no copying and no cancellation signal, and it is
        // closed in finally even if mapping a row throws.
        Cursor _cursor = DBUtil.query(DropOffReminderConfigDaoImpl.this.database, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the column order of
          // SELECT * does not matter. A missing column throws IllegalArgumentException.
          int _cursorIndexOfDropoffReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "dropoffReminderId");
          int _cursorIndexOfReminderType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderType");
          int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          int _cursorIndexOfUnitType = CursorUtil.getColumnIndexOrThrow(_cursor, "unitType");
          int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
          int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isActive");
          // The list is presized to the row count; an empty table yields an empty list, not an
          // error.
          List<DropOffReminderConfig> _result = new ArrayList<DropOffReminderConfig>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.isNull(_cursorIndexOfDropoffReminderId) ? null : _cursor.getString(_cursorIndexOfDropoffReminderId);
            final ReminderType _item_1;
            final String _tmp;
            _tmp = _cursor.isNull(_cursorIndexOfReminderType) ? null : _cursor.getString(_cursorIndexOfReminderType);
            // The converter receives the raw text, which may be null; what a null maps to is up to
            // the converter.
            _item_1 = DropOffReminderConfigDaoImpl.this.converter.toReminderType(_tmp);
            final String _item_2;
            _item_2 = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
            final String _item_3;
            _item_3 = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
            final String _item_4;
            _item_4 = _cursor.isNull(_cursorIndexOfUnitType) ? null : _cursor.getString(_cursorIndexOfUnitType);
            final String _item_5;
            _item_5 = _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote);
            final String _item_6;
            _item_6 = _cursor.isNull(_cursorIndexOfCreateAt) ? null : _cursor.getString(_cursorIndexOfCreateAt);
            final boolean _tmp_1;
            // The value is read as an integer: a stored 1 gives true and 0 gives false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive) != 0;
            // Constructor arguments are positional, in this order: id, reminder type, label,
            // value, unit type, note, createAt, isActive.
            final DropOffReminderConfig _entity = new DropOffReminderConfig(_item, _item_1, _item_2, _item_3, _item_4, _item_5, _item_6, _tmp_1);
            _result.add(_entity);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query to Room only when the Callable is garbage-collected, since each
      // subscription reuses the same query.
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Long> insertAll(List<? extends DropOffReminderConfig> reminders) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The list is returned from inside try, so j() in finally still runs before the caller
      // receives it. If the insert throws, the transaction is never marked successful.
      List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(reminders);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public long resolveId(final DropOffReminderConfig item) {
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
  public void delete(final DropOffReminderConfig item) {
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
