/*
 * Hand-written Room DAO. The insert, delete-by-key and delete-all statements are prepared once in
 * the constructor. Reads return an Rx Single that runs the query on subscription, and each write
 * runs in its own transaction. Rows map to AnnouncementList by column name, with nulls kept as
 * nulls and isRead stored as 1 or 0.
 */
package app.announcement2;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import announcement.AnnouncementList;
import announcement.AnnouncementType;
import io.reactivex.Single;

/**
 * The announcement store over the announcementList table (schema 15 on): one row per announcement,
 * keyed by its id, the type kept as its priority string.
 */
public final class AnnouncementStoreImpl implements HistoryStore {
  /**
   * The column order must match the bind indexes 1 to 9 in the insertion adapter.
   */
  private static final String COLUMNS =
      "`columnId`,`announcementTitle`,`announcementBody`,`startAt`,`endAt`,`imageUrl`,`createdAt`,`isRead`,`announcementType`";

  private final RoomDatabase database;

  private final AnnouncementType.Converter converter = new AnnouncementType.Converter();

  private final EntityInsertionAdapter<AnnouncementList> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<AnnouncementList> deletionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public AnnouncementStoreImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AnnouncementList>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes inserting an already stored id overwrite that row instead of failing,
        // so insertAll and resolveId also update.
        return "INSERT OR REPLACE INTO `announcementList` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AnnouncementList entity) {
        statement.bindLong(1, entity.getAnnouncementId());
        bindText(statement, 2, entity.getTitle());
        bindText(statement, 3, entity.getContent());
        bindText(statement, 4, entity.getStartDate());
        bindText(statement, 5, entity.getEndDate());
        bindText(statement, 6, entity.getImageUrl());
        bindText(statement, 7, entity.getPublishedAt());
        statement.bindLong(8, entity.isRead() ? 1L : 0L);
        // The type is stored as the converter's string; reads use fromPriorityString, so the two
        // must round-trip.
        bindText(statement, 9, converter.toPriorityString(entity.getType()));
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<AnnouncementList>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `announcementList` WHERE `columnId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AnnouncementList entity) {
        statement.bindLong(1, entity.getAnnouncementId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM announcementList";
      }
    };
  }

  /**
   * Null fields are bound as SQL NULL rather than passed to bindString.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public Single<List<AnnouncementList>> loadAll() {
    return query("SELECT * FROM announcementList", null).map(list -> list);
  }

  @Override
  public Single<AnnouncementList> findById(long id) {
    // An id with no row yields an empty list, so get(0) throws and the Single ends with an error.
    return query("SELECT * FROM announcementList WHERE columnId = ?", id).map(list -> list.get(0));
  }

  private Single<List<AnnouncementList>> query(String sql, Long id) {
    // The argument count is 0 for loadAll and 1 for findById. Binding happens now, but the query
    // runs only when the Single is subscribed.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, id == null ? 0 : 1);
    if (id != null) statement.bindLong(1, id);
    return RxRoom.createSingle(() -> {
      Cursor cursor = DBUtil.query(database, statement, false, null);
      try {
        List<AnnouncementList> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          // Columns are found by name on each row, so table order does not matter; a missing
          // column throws IllegalArgumentException.
          AnnouncementList item = new AnnouncementList(cursor.getLong(cursor.getColumnIndexOrThrow("columnId")));
          item.setTitle(text(cursor, "announcementTitle"));
          item.setContent(text(cursor, "announcementBody"));
          item.setStartDate(text(cursor, "startAt"));
          item.setEndDate(text(cursor, "endAt"));
          item.setImageUrl(text(cursor, "imageUrl"));
          item.setPublishedAt(text(cursor, "createdAt"));
          // Any non-zero value reads as read, matching the 1 or 0 that insert writes.
          item.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("isRead")) != 0);
          item.setType(converter.fromPriorityString(text(cursor, "announcementType")));
          result.add(item);
        }
        return result;
      } finally {
        // The cursor is closed even when mapping a row throws.
        cursor.close();
      }
    });
  }

  private static String text(Cursor cursor, String column) {
    int index = cursor.getColumnIndexOrThrow(column);
    // Checking isNull first keeps SQL NULL as null.
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  @Override
  public void clear() {
    // The shared statement is released in finally, after the transaction ends, so the next clear
    // can reuse it.
    SupportSQLiteStatement statement = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(statement);
    }
  }

  @Override
  public void replaceAll(List<AnnouncementList> items) {
    // clear and insertAll open nested transactions inside this one, so the table is emptied and
    // refilled as one unit. If the insert throws, the old rows stay.
    database.beginTransaction();
    try {
      clear();
      insertAll(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<Long> insertAll(List<? extends AnnouncementList> items) {
    database.beginTransaction();
    try {
      // One id per item, in input order.
      List<Long> result = insertionAdapter.insertAndReturnIdsList(items);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long resolveId(AnnouncementList item) {
    database.beginTransaction();
    try {
      // Inserts or replaces the single item and returns its row id.
      long result = insertionAdapter.insertAndReturnId(item);
      database.setTransactionSuccessful();
      return result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(AnnouncementList item) {
    database.beginTransaction();
    try {
      // Matches only on the announcement id; the item's other fields are ignored.
      deletionAdapter.handle(item);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
