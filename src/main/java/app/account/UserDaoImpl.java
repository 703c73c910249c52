/*
 * Persists and reads User rows in the `User` table through Room. The constructor builds one
 * statement holder per SQL operation against the shared database. The write methods resolveId,
 * insertAll, delete and clear each assert that no suspending transaction is active, open a
 * transaction, run their holder, mark success and end it in finally, so any exception rolls the
 * write back. getFirst returns a lazy Maybe that runs its query on subscription, and updateUser
 * wraps UserDao.UserReplacer.replaceUser in a transaction. Nullable Boolean fields are stored as
 * 1, 0 or NULL and read back by comparing against zero.
 */
package app.account;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quavivik.services.driver.domain.account.entity.User;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDaoImpl implements UserDao {
  /**
   * The database every adapter and statement is bound to; the transactions opened by these methods
   * are on this instance.
   */
  private final RoomDatabase __db;

  /**
   * Binds and runs the INSERT OR REPLACE statement; resolveId and insertAll both use it.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Deletes by key only: its bind uses just courierId, so other fields of the passed User are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Holder for the whole-table DELETE used by clear; it is acquired and released around each use
   * so the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a User whose courierId matches a stored row (the key the
        // delete statement matches on) replaces that row instead of failing, so resolveId and
        // insertAll act as upserts. The 18 placeholders line up with bind indices 1 to 18 below,
        // in this column order.
        return "INSERT OR REPLACE INTO `User` (`courierId`,`fullName`,`role`,`courierType`,`courierStatus`,`vehicleType`,`vehiclePlate`,`picture`,`isOnDuty`,`phoneNumber`,`courierTypeValid`,`isPinSet`,`bankId`,`bankName`,`bankAccount`,`bankAccountName`,`isAutoPickUp`,`origin`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // courierId is bound unconditionally as a long, so it is never NULL; every String column
        // after it binds NULL when its getter returns null.
        stmt.bindLong(1, value.getCourierId());
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getRole() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRole());
        }
        if (value.getCourierType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCourierType());
        }
        if (value.getCourierStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCourierStatus());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleType());
        }
        if (value.getVehiclePlate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehiclePlate());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPicture());
        }
        // isOnDuty maps to a three-state column: true binds 1, false binds 0 and null binds SQL
        // NULL. For example, Boolean.FALSE is stored as 0 rather than left empty.
        final Integer _tmp;
        if (value.isOnDuty() == null) {
          _tmp = null;
        } else {
          _tmp = value.isOnDuty() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        if (value.getCourierTypeValid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCourierTypeValid());
        }
        // isPinSet follows the same three-state mapping as isOnDuty.
        final Integer _tmp_1;
        if (value.isPinSet() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isPinSet() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getBankId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBankId());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBankName());
        }
        if (value.getBankAccount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBankAccount());
        }
        if (value.getBankAccountName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBankAccountName());
        }
        // isAutoPickUp has no null branch: its value is bound as 1 or 0, so column 17 is never
        // NULL from this insert.
        final int _tmp_2 = value.isAutoPickUp() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getOrigin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOrigin());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User` WHERE `courierId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getCourierId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `User` SET `courierId` = ?,`fullName` = ?,`role` = ?,`courierType` = ?,`courierStatus` = ?,`vehicleType` = ?,`vehiclePlate` = ?,`picture` = ?,`isOnDuty` = ?,`phoneNumber` = ?,`courierTypeValid` = ?,`isPinSet` = ?,`bankId` = ?,`bankName` = ?,`bankAccount` = ?,`bankAccountName` = ?,`isAutoPickUp` = ?,`origin` = ? WHERE `courierId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.getCourierId());
        if (value.getFullName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFullName());
        }
        if (value.getRole() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRole());
        }
        if (value.getCourierType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCourierType());
        }
        if (value.getCourierStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCourierStatus());
        }
        if (value.getVehicleType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVehicleType());
        }
        if (value.getVehiclePlate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVehiclePlate());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPicture());
        }
        final Integer _tmp;
        if (value.isOnDuty() == null) {
          _tmp = null;
        } else {
          _tmp = value.isOnDuty() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhoneNumber());
        }
        if (value.getCourierTypeValid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCourierTypeValid());
        }
        final Integer _tmp_1;
        if (value.isPinSet() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isPinSet() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
        if (value.getBankId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBankId());
        }
        if (value.getBankName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBankName());
        }
        if (value.getBankAccount() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBankAccount());
        }
        if (value.getBankAccountName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBankAccountName());
        }
        final int _tmp_2 = value.isAutoPickUp() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getOrigin() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOrigin());
        }
        stmt.bindLong(19, value.getCourierId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement has no placeholders, so clear can execute it right after acquiring it
        // without binding anything.
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because booleans are turned into integers inline in the binders
   * and the reader.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces one user in its own transaction and returns the row id reported by the
   * insert. A failing insert throws, and endTransaction then runs without the success mark and
   * rolls back.
   */
  @Override
  public long resolveId(final User user) {
    // Room checks here that this blocking call is not made while a suspending transaction is in
    // progress, and throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUser.insertAndReturnId(user);
      // endTransaction commits only after this mark; leaving the try by an exception before it
      // leaves the insert rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all users in one transaction, so if one insert throws, none of the rows are kept. The
   * result holds one row id per user in list order, and an empty list gives an empty result.
   */
  @Override
  public List<Long> insertAll(final List<? extends User> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfUser.insertAndReturnIdsList(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose courierId matches the user's; a user with no stored row deletes nothing
   * and raises no error.
   */
  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an already empty table this affects zero rows and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Maybe<User> getFirst() {
    // LIMIT 1 without ORDER BY takes the first row in SQLite's scan order; with a single stored
    // user, that user is the result.
    final String _sql = "SELECT * FROM User LIMIT 1";
    // The query object is acquired once per getFirst call, with zero arguments, and every
    // subscription to the returned Maybe shares it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until subscription, and each subscriber reruns the query. A
    // null from call() makes the Maybe complete empty instead of emitting.
    return Maybe.fromCallable(new Callable<User>() {
      @Override
      public User call() throws Exception {
        // The cursor is not copied and no cancellation signal is passed; the finally block closes
        // it whether the mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name rather than position because the query uses SELECT *; a
          // missing column throws before any row is read.
          final int _cursorIndexOfCourierId = CursorUtil.getColumnIndexOrThrow(_cursor, "courierId");
          final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "fullName");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfCourierType = CursorUtil.getColumnIndexOrThrow(_cursor, "courierType");
          final int _cursorIndexOfCourierStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "courierStatus");
          final int _cursorIndexOfVehicleType = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleType");
          final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(_cursor, "vehiclePlate");
          final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
          final int _cursorIndexOfIsOnDuty = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnDuty");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfCourierTypeValid = CursorUtil.getColumnIndexOrThrow(_cursor, "courierTypeValid");
          final int _cursorIndexOfIsPinSet = CursorUtil.getColumnIndexOrThrow(_cursor, "isPinSet");
          final int _cursorIndexOfBankId = CursorUtil.getColumnIndexOrThrow(_cursor, "bankId");
          final int _cursorIndexOfBankName = CursorUtil.getColumnIndexOrThrow(_cursor, "bankName");
          final int _cursorIndexOfBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccount");
          final int _cursorIndexOfBankAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "bankAccountName");
          final int _cursorIndexOfIsAutoPickUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoPickUp");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final User _result;
          // moveToFirst is false on an empty table, which yields a null result and therefore an
          // empty Maybe.
          if(_cursor.moveToFirst()) {
            final long _tmpCourierId;
            _tmpCourierId = _cursor.getLong(_cursorIndexOfCourierId);
            // courierId is the only value passed to the constructor; every other field is set
            // afterwards through setters.
            _result = new User(_tmpCourierId);
            final String _tmpFullName;
            // Each String column maps SQL NULL to a null field and otherwise reads the stored text
            // unchanged.
            if (_cursor.isNull(_cursorIndexOfFullName)) {
              _tmpFullName = null;
            } else {
              _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
            }
            _result.setFullName(_tmpFullName);
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            _result.setRole(_tmpRole);
            final String _tmpCourierType;
            if (_cursor.isNull(_cursorIndexOfCourierType)) {
              _tmpCourierType = null;
            } else {
              _tmpCourierType = _cursor.getString(_cursorIndexOfCourierType);
            }
            _result.setCourierType(_tmpCourierType);
            final String _tmpCourierStatus;
            if (_cursor.isNull(_cursorIndexOfCourierStatus)) {
              _tmpCourierStatus = null;
            } else {
              _tmpCourierStatus = _cursor.getString(_cursorIndexOfCourierStatus);
            }
            _result.setCourierStatus(_tmpCourierStatus);
            final String _tmpVehicleType;
            if (_cursor.isNull(_cursorIndexOfVehicleType)) {
              _tmpVehicleType = null;
            } else {
              _tmpVehicleType = _cursor.getString(_cursorIndexOfVehicleType);
            }
            _result.setVehicleType(_tmpVehicleType);
            final String _tmpVehiclePlate;
            if (_cursor.isNull(_cursorIndexOfVehiclePlate)) {
              _tmpVehiclePlate = null;
            } else {
              _tmpVehiclePlate = _cursor.getString(_cursorIndexOfVehiclePlate);
            }
            _result.setVehiclePlate(_tmpVehiclePlate);
            final String _tmpPicture;
            if (_cursor.isNull(_cursorIndexOfPicture)) {
              _tmpPicture = null;
            } else {
              _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
            }
            _result.setPicture(_tmpPicture);
            final Integer _tmpIsOnDuty;
            if (_cursor.isNull(_cursorIndexOfIsOnDuty)) {
              _tmpIsOnDuty = null;
            } else {
              _tmpIsOnDuty = _cursor.getInt(_cursorIndexOfIsOnDuty);
            }
            // The stored integer becomes a nullable Boolean: NULL gives null, 0 gives false and
            // any other value gives true, so a stored 2 reads back as true.
            final Boolean _tmp;
            if (_tmpIsOnDuty == null) {
              _tmp = null;
            } else {
              _tmp = _tmpIsOnDuty != 0;
            }
            _result.setOnDuty(_tmp);
            final String _tmpPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            _result.setPhoneNumber(_tmpPhoneNumber);
            final String _tmpCourierTypeValid;
            if (_cursor.isNull(_cursorIndexOfCourierTypeValid)) {
              _tmpCourierTypeValid = null;
            } else {
              _tmpCourierTypeValid = _cursor.getString(_cursorIndexOfCourierTypeValid);
            }
            _result.setCourierTypeValid(_tmpCourierTypeValid);
            final Integer _tmpIsPinSet;
            if (_cursor.isNull(_cursorIndexOfIsPinSet)) {
              _tmpIsPinSet = null;
            } else {
              _tmpIsPinSet = _cursor.getInt(_cursorIndexOfIsPinSet);
            }
            final Boolean _tmp_1;
            if (_tmpIsPinSet == null) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _tmpIsPinSet != 0;
            }
            _result.setPinSet(_tmp_1);
            final String _tmpBankId;
            if (_cursor.isNull(_cursorIndexOfBankId)) {
              _tmpBankId = null;
            } else {
              _tmpBankId = _cursor.getString(_cursorIndexOfBankId);
            }
            _result.setBankId(_tmpBankId);
            final String _tmpBankName;
            if (_cursor.isNull(_cursorIndexOfBankName)) {
              _tmpBankName = null;
            } else {
              _tmpBankName = _cursor.getString(_cursorIndexOfBankName);
            }
            _result.setBankName(_tmpBankName);
            final String _tmpBankAccount;
            if (_cursor.isNull(_cursorIndexOfBankAccount)) {
              _tmpBankAccount = null;
            } else {
              _tmpBankAccount = _cursor.getString(_cursorIndexOfBankAccount);
            }
            _result.setBankAccount(_tmpBankAccount);
            final String _tmpBankAccountName;
            if (_cursor.isNull(_cursorIndexOfBankAccountName)) {
              _tmpBankAccountName = null;
            } else {
              _tmpBankAccountName = _cursor.getString(_cursorIndexOfBankAccountName);
            }
            _result.setBankAccountName(_tmpBankAccountName);
            final boolean _tmpIsAutoPickUp;
            // isAutoPickUp is read without a NULL check and compared to zero: a nonzero value
            // gives true and 0 gives false.
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsAutoPickUp);
            _tmpIsAutoPickUp = _tmp_2 != 0;
            _result.setAutoPickUp(_tmpIsAutoPickUp);
            final String _tmpOrigin;
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _tmpOrigin = null;
            } else {
              _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
            }
            _result.setOrigin(_tmpOrigin);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing here frees the cursor on every path, including an exception thrown while
          // mapping columns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query object goes back to Room only when the garbage collector finalizes this
        // callable, not after each run, because every subscription reuses it.
        _statement.release();
      }
    });
  }

  /**
   * Runs UserDao.UserReplacer.replaceUser with this DAO inside one transaction. If replaceUser
   * calls this DAO's write methods, their own begin and end pairs nest inside this one, so they
   * commit or roll back together with it.
   */
  @Override
  public void updateUser(final User user) {
    __db.beginTransaction();
    try {
      UserDao.UserReplacer.replaceUser(UserDaoImpl.this, user);
      // An exception from replaceUser skips this line, so endTransaction rolls back everything
      // done inside the transaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
