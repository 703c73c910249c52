/*
 * Maps Relation rows between SQLite and objects through Room. A query returns all rows as a
 * Single, and write methods insert or replace, delete one row, or wipe the table. Each write first
 * asserts it is not inside a suspending transaction, then opens a transaction and runs its
 * prepared adapter or statement. It marks success before ending the transaction, so an exception
 * rolls the change back.
 */
package relation;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.quavivik.services.driver.domain.other.entity.Relation;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room-backed RelationDao. Every write goes through an adapter or shared statement built once
 * in the constructor against the same database, so all of them share its connection and
 * transactions.
 */
@SuppressWarnings("unchecked")
public final class RelationDaoImpl implements RelationDao {
    @NonNull
    private final RoomDatabase database;

    @NonNull
    private final EntityInsertionAdapter<Relation> __insertionAdapterOfRelation;

    @NonNull
    private final EntityDeletionOrUpdateAdapter<Relation> __deletionAdapterOfRelation;

    @NonNull
    private final EntityDeletionOrUpdateAdapter<Relation> __updateAdapterOfRelation;

    @NonNull
    private final SharedSQLiteStatement __clearAdapterOfRelation;

    public RelationDaoImpl(@NonNull final RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means a row whose relationId already exists is replaced instead of
        // raising a conflict error.
        this.__insertionAdapterOfRelation = new EntityInsertionAdapter<Relation>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Relation` (`relationId`,`relation`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    Relation entity) {
                // Bind indexes are 1-based and follow the column order in the query. Null fields
                // are bound as SQL NULL rather than passed to bindString.
                if (entity.getRelationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRelationId());
                }
                if (entity.getRelation() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRelation());
                }
            }
        };
        this.__deletionAdapterOfRelation = new EntityDeletionOrUpdateAdapter<Relation>(database) {
            @Override
            public String createQuery() {
                // Deletes by primary key only; the entity's relation text is not used.
                return "DELETE FROM `Relation` WHERE `relationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    Relation entity) {
                if (entity.getRelationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRelationId());
                }
            }
        };
        this.__updateAdapterOfRelation = new EntityDeletionOrUpdateAdapter<Relation>(database) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT fails the statement on a constraint conflict. The id is bound
                // twice: once as the new value and once in the WHERE clause.
                return "UPDATE OR ABORT `Relation` SET `relationId` = ?,`relation` = ? WHERE `relationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    Relation entity) {
                if (entity.getRelationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getRelationId());
                }
                if (entity.getRelation() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getRelation());
                }
                // This third parameter is the WHERE key, so the row is located by the entity's
                // current id.
                if (entity.getRelationId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRelationId());
                }
            }
        };
        // Clears the whole table. The statement is compiled on demand and reused by refresh
        // through acquire and release.
        this.__clearAdapterOfRelation = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Relation";
                return _query;
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }

    @Override
    public Single<List<Relation>> getRelations() {
        final String _sql = "SELECT * FROM Relation";
        // Takes zero bind arguments because the query has no placeholders. The statement comes
        // from Room's pool and is returned to it in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs on subscription, so each subscriber gets a fresh read of the table.
        return RxRoom.createSingle(new Callable<List<Relation>>() {
            @Override
            public List<Relation> call() throws Exception {
                // false disables copying the cursor, and null means no cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once and throw if a column is
                    // missing. The loop then reads by index.
                    final int _cursorIndexOfRelationId = CursorUtil.getColumnIndexOrThrow(_cursor, "relationId");
                    final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
                    // Presized to the row count. An empty table yields an empty list, not null.
                    final List<Relation> _result = new ArrayList<Relation>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Relation _item;
                        final String _tmpRelationId;
                        if (_cursor.isNull(_cursorIndexOfRelationId)) {
                            _tmpRelationId = null;
                        } else {
                            _tmpRelationId = _cursor.getString(_cursorIndexOfRelationId);
                        }
                        // The id is passed to the constructor, and the relation text is set
                        // afterwards.
                        _item = new Relation(_tmpRelationId);
                        final String _tmpRelation;
                        if (_cursor.isNull(_cursorIndexOfRelation)) {
                            _tmpRelation = null;
                        } else {
                            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
                        }
                        _item.setRelation(_tmpRelation);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a read throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the callable is garbage collected, so
                // it stays usable across repeated subscriptions.
                _statement.release();
            }
        });
    }

    @Override
    public void refresh() {
        database.assertNotSuspendingTransaction();
        // Borrows the shared DELETE statement. It must be released after the transaction, in the
        // finally block.
        final SupportSQLiteStatement _stmt = __clearAdapterOfRelation.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction rolls back, so a failing delete leaves the table
            // unchanged.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing after endTransaction lets the next refresh reuse the same compiled
            // statement.
            __clearAdapterOfRelation.release(_stmt);
        }
    }

    @Override
    public List<Long> insertAll(final List<? extends Relation> relations) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns one row id for each element of the list, in the same order.
            final List<Long> _result = __insertionAdapterOfRelation.insertAndReturnIdsList(relations);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long resolveId(final Relation item) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        // Inserts or replaces the single item and returns its SQLite row id.
        final long _result = __insertionAdapterOfRelation.insertAndReturnId(item);
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    }

    @Override
    public void delete(final Relation item) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        // Deletes by the item's relationId. A missing row deletes nothing and the transaction
        // still commits.
        __deletionAdapterOfRelation.handle(item);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }
}
