/*
 * Persists DeliveryProof rows through Room. It writes one or many proofs with INSERT OR REPLACE,
 * deletes a proof by its taskId, and reads proofs back either all at once or by taskId. Each write
 * runs synchronously inside its own database transaction. The two reads return Rx types whose
 * query runs only when subscribed. The photo list is not a plain column: one ProofPhotosConverter
 * turns it into text on write and back into a list on read, so both directions share one format.
 */
package app.task.repository;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RxRoom;

import com.quavivik.services.driver.domain.task.entity.DeliveryProof;
import com.quavivik.services.driver.domain.task.entity.ProofPhotosConverter;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeliveryProofDaoImpl implements DeliveryProofRepository {
  private final RoomDatabase database;

  /**
   * Writes whole proofs. Because of OR REPLACE, inserting a proof whose row conflicts with an
   * existing one replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<DeliveryProof> insertionAdapter;

  /**
   * One converter instance serves the insert binding and both read paths, so the same code parses
   * back the text written to proofPhotos.
   */
  private final ProofPhotosConverter proofPhotosConverter = new ProofPhotosConverter();

  /**
   * Deletes match on taskId alone, so no other field of the passed proof affects which row is
   * removed.
   */
  private final EntityDeletionOrUpdateAdapter<DeliveryProof> deletionAdapter;

  private final EntityDeletionOrUpdateAdapter<DeliveryProof> updateAdapter;

  private final SharedSQLiteStatement clearAllAdapter;

  public DeliveryProofDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DeliveryProof>(database) {
      // Binds the entity's columns to the insert statement.
      @Override
      public void bind(SupportSQLiteStatement statement, DeliveryProof value) {
        // taskId is a primitive long and is always bound. The nullable columns below go through
        // bindNull when empty, so a missing value is stored as SQL NULL rather than as some
        // default.
        statement.bindLong(1, value.getTaskId());
        if (value.getHistoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getHistoryId());
        }
        if (value.getSignature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSignature());
        }
        // The photo list is flattened to one string; if the converter yields null, column 4 is
        // stored as NULL.
        final String _tmp = proofPhotosConverter.fromTaskType(value.getProofPhotos());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }

      // SQL executed by this adapter.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DeliveryProof` (`taskId`,`historyId`,`signature`,`proofPhotos`) VALUES (?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DeliveryProof>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DeliveryProof value) {
        statement.bindLong(1, value.getTaskId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `DeliveryProof` WHERE `taskId` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DeliveryProof>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DeliveryProof value) {
        statement.bindLong(1, value.getTaskId());
        if (value.getHistoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, value.getHistoryId());
        }
        if (value.getSignature() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSignature());
        }
        final String _tmp = proofPhotosConverter.fromTaskType(value.getProofPhotos());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, value.getTaskId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DeliveryProof` SET `taskId` = ?,`historyId` = ?,`signature` = ?,`proofPhotos` = ? WHERE `taskId` = ?";
      }
    };
    this.clearAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM DeliveryProof";
        return query;
      }
    };
  }

  /**
   * Returns an empty list; the converters this class uses are created directly as fields here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<DeliveryProof>> getDeliveryProofs() {
    final String _sql = "SELECT * FROM DeliveryProof";
    // Borrows a pooled query with zero bind arguments, since this SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on each subscription, not here. The list is never null, so an empty table
    // makes the Single emit an empty list instead of failing.
    return RxRoom.createSingle(new Callable<List<DeliveryProof>>() {
      @Override
      public List<DeliveryProof> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the mapping does not
          // depend on the column order of SELECT *. A missing column throws.
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfProofPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "proofPhotos");
          final List<DeliveryProof> _result = new ArrayList<DeliveryProof>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliveryProof _item;
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final Long _tmpHistoryId;
            // isNull is checked first so that a stored NULL becomes a null Long instead of being
            // read as a number.
            if (_cursor.isNull(_cursorIndexOfHistoryId)) {
              _tmpHistoryId = null;
            } else {
              _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            }
            final String _tmpSignature;
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _tmpSignature = null;
            } else {
              _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProofPhotos)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProofPhotos);
            }
            // Rebuilds the list from the stored text, passing null to the converter when the
            // column was NULL.
            final List<String> _tmpProofPhotos = proofPhotosConverter.toTaskType(_tmp);
            _item = new DeliveryProof(_tmpTaskId,_tmpHistoryId,_tmpSignature,_tmpProofPhotos);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or conversion throws.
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
  public Maybe<DeliveryProof> getDeliveryProofById(final long id) {
    final String _sql = "SELECT * FROM DeliveryProof WHERE taskId = ?";
    // One placeholder, filled with the taskId before the Maybe is built, so the id is fixed at
    // call time rather than at subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Maybe.fromCallable treats a null return as no value, so an id with no row makes the Maybe
    // complete empty rather than error.
    return Maybe.fromCallable(new Callable<DeliveryProof>() {
      @Override
      public DeliveryProof call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfHistoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "historyId");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfProofPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "proofPhotos");
          final DeliveryProof _result;
          // Only the first row is read; any further rows with the same taskId are ignored.
          if (_cursor.moveToFirst()) {
            final long _tmpTaskId;
            _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
            final Long _tmpHistoryId;
            if (_cursor.isNull(_cursorIndexOfHistoryId)) {
              _tmpHistoryId = null;
            } else {
              _tmpHistoryId = _cursor.getLong(_cursorIndexOfHistoryId);
            }
            final String _tmpSignature;
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _tmpSignature = null;
            } else {
              _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfProofPhotos)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfProofPhotos);
            }
            final List<String> _tmpProofPhotos = proofPhotosConverter.toTaskType(_tmp);
            _result = new DeliveryProof(_tmpTaskId,_tmpHistoryId,_tmpSignature,_tmpProofPhotos);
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
  public void delete(final DeliveryProof deliveryProof) {
    // setTransactionSuccessful is reached only if the delete does not throw. endTransaction in
    // finally then commits, or rolls back after an exception; the two insert methods below follow
    // the same pattern.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(deliveryProof);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long resolveId(final DeliveryProof deliveryProof) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Inserts the row and returns its id.
      final long _result = insertionAdapter.insertAndReturnId(deliveryProof);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(final List<? extends DeliveryProof> items) {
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
}
