/*
 * Implements ServiceDao on Room by explicitly mapping DbService objects to and from the fifteen
 * columns of the services table. The constructor builds one insertion adapter bound to the
 * database. insert runs that adapter over a whole list inside one transaction. getAll runs a fixed
 * SELECT, locates every column by name and rebuilds one DbService per row. Strings map to text
 * with absent values kept as SQL NULL, booleans map to the integers 1 and 0, and rank maps to an
 * integer.
 */
package com.dravilor.sgmarkets.data.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ServiceDao_Impl implements ServiceDao {
  /**
   * The database that owns the connection and the transactions used by both methods.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused for every insert call.
   */
  private final EntityInsertionAdapter<DbService> __insertionAdapterOfDbService;

  public ServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbService = new EntityInsertionAdapter<DbService>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key or unique constraint replaces
        // the old row instead of failing, so re-inserting the same key updates the row rather than
        // duplicating it. The fifteen placeholders are filled by bind in this exact column order.
        return "INSERT OR REPLACE INTO `services` (`serviceKey`,`category`,`hasPictureUrl`,`imgUrl`,`initials`,`isBookmarked`,`isInternal`,`rank`,`title`,`url`,`descriptionFr`,`descriptionEn`,`infoUrl`,`visibilityMessageFr`,`visibilityMessageEn`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DbService value) {
        if (value.getServiceKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getServiceKey());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getAll reverses this
        // conversion.
        _tmp = value.getHasPictureUrl() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getImgUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImgUrl());
        }
        if (value.getInitials() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInitials());
        }
        final int _tmp_1;
        _tmp_1 = value.isBookmarked() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isInternal() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        // Rank is an int, widened to long for binding.
        stmt.bindLong(8, value.getRank());
        if (value.getTitle() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUrl());
        }
        if (value.getDescriptionFr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescriptionFr());
        }
        if (value.getDescriptionEn() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDescriptionEn());
        }
        if (value.getInfoUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInfoUrl());
        }
        if (value.getVisibilityMessageFr() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getVisibilityMessageFr());
        }
        if (value.getVisibilityMessageEn() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getVisibilityMessageEn());
        }
      }
    };
  }

  @Override
  public void insert(final List<DbService> services) {
    // A Room guard against calling this blocking method while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    // One transaction makes the batch all-or-nothing. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of this call. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbService.insert(services);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  @Override
  public List<DbService> getAll() {
    // The query has no WHERE or ORDER BY, so every row comes back in whatever order SQLite yields.
    final String _sql = "SELECT * from services";
    // The query takes zero bind arguments. The statement is taken from Room's shared pool and
    // returned to it by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than a copy, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop, so the mapping does not depend on the
      // column order of SELECT *. A missing column throws IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfServiceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceKey");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfHasPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPictureUrl");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
      final int _cursorIndexOfInitials = CursorUtil.getColumnIndexOrThrow(_cursor, "initials");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isBookmarked");
      final int _cursorIndexOfIsInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "isInternal");
      final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDescriptionFr = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionFr");
      final int _cursorIndexOfDescriptionEn = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionEn");
      final int _cursorIndexOfInfoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "infoUrl");
      final int _cursorIndexOfVisibilityMessageFr = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityMessageFr");
      final int _cursorIndexOfVisibilityMessageEn = CursorUtil.getColumnIndexOrThrow(_cursor, "visibilityMessageEn");
      // The list is sized from the row count. An empty table yields an empty list, never null.
      final List<DbService> _result = new ArrayList<DbService>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DbService _item;
        final String _tmpServiceKey;
        // Explicit null checks keep SQL NULL as a Java null for every string field.
        if (_cursor.isNull(_cursorIndexOfServiceKey)) {
          _tmpServiceKey = null;
        } else {
          _tmpServiceKey = _cursor.getString(_cursorIndexOfServiceKey);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final boolean _tmpHasPictureUrl;
        final int _tmp;
        // Boolean columns are read without a null check. Any nonzero value becomes true, so a
        // stored 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfHasPictureUrl);
        _tmpHasPictureUrl = _tmp != 0;
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        final String _tmpInitials;
        if (_cursor.isNull(_cursorIndexOfInitials)) {
          _tmpInitials = null;
        } else {
          _tmpInitials = _cursor.getString(_cursorIndexOfInitials);
        }
        final boolean _tmpIsBookmarked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _tmpIsBookmarked = _tmp_1 != 0;
        final boolean _tmpIsInternal;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsInternal);
        _tmpIsInternal = _tmp_2 != 0;
        final int _tmpRank;
        // Rank is read back as an int, the inverse of the bindLong in the adapter.
        _tmpRank = _cursor.getInt(_cursorIndexOfRank);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpDescriptionFr;
        if (_cursor.isNull(_cursorIndexOfDescriptionFr)) {
          _tmpDescriptionFr = null;
        } else {
          _tmpDescriptionFr = _cursor.getString(_cursorIndexOfDescriptionFr);
        }
        final String _tmpDescriptionEn;
        if (_cursor.isNull(_cursorIndexOfDescriptionEn)) {
          _tmpDescriptionEn = null;
        } else {
          _tmpDescriptionEn = _cursor.getString(_cursorIndexOfDescriptionEn);
        }
        final String _tmpInfoUrl;
        if (_cursor.isNull(_cursorIndexOfInfoUrl)) {
          _tmpInfoUrl = null;
        } else {
          _tmpInfoUrl = _cursor.getString(_cursorIndexOfInfoUrl);
        }
        final String _tmpVisibilityMessageFr;
        if (_cursor.isNull(_cursorIndexOfVisibilityMessageFr)) {
          _tmpVisibilityMessageFr = null;
        } else {
          _tmpVisibilityMessageFr = _cursor.getString(_cursorIndexOfVisibilityMessageFr);
        }
        final String _tmpVisibilityMessageEn;
        if (_cursor.isNull(_cursorIndexOfVisibilityMessageEn)) {
          _tmpVisibilityMessageEn = null;
        } else {
          _tmpVisibilityMessageEn = _cursor.getString(_cursorIndexOfVisibilityMessageEn);
        }
        // The arguments must follow the DbService constructor order, which differs in form from
        // the name-based column lookup above; swapping two strings here would compile but store
        // data in the wrong fields.
        _item = new DbService(_tmpServiceKey,_tmpCategory,_tmpHasPictureUrl,_tmpImgUrl,_tmpInitials,_tmpIsBookmarked,_tmpIsInternal,_tmpRank,_tmpTitle,_tmpUrl,_tmpDescriptionFr,_tmpDescriptionEn,_tmpInfoUrl,_tmpVisibilityMessageFr,_tmpVisibilityMessageEn);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement in finally frees both even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
