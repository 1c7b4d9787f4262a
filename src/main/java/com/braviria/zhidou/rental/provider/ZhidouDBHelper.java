/*
 * Owns the local SQLite file zhidou.db and its single message table, msg_metadata.
 * SQLiteOpenHelper opens the file and calls onCreate the first time it is created, which runs the
 * table schema. The other methods keep no state: each takes a SQLiteDatabase from the caller and
 * wraps one statement or query on that table. ZhidouDBManager obtains the databases from this
 * helper and passes them back into these methods.
 */
package com.braviria.zhidou.rental.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 客户端数据库操作类， 插入、删除、查询、更新表操作
 * 
 * 
 */
public class ZhidouDBHelper extends SQLiteOpenHelper {
	public static final String COLUMN_UNIQUE_ID = "_id";
	public static final String COLUMN_TYPE = "msg_type";
	public static final String COLUMN_TITLE = "msg_title";
	public static final String COLUMN_CONTENT = "msg_content";
	public static final String COLUMN_TIME = "msg_time";
	public static final String COLUMN_MEMEBERID = "msg_memberid";
	public static final String COLUMN_ISREAD = "msg_isread";
	public static final String MSG_TABLE = "msg_metadata";
	public static final String TAG = "ZhidouDBHelper";

	/**
	 * Projection used by every query here, so the cursors returned carry their columns in this
	 * order, starting with _id at index 0. Code that reads a cursor by column index depends on
	 * this order.
	 */
	public static String[] mMsgCols = { ZhidouDBHelper.COLUMN_UNIQUE_ID,
			ZhidouDBHelper.COLUMN_TYPE, ZhidouDBHelper.COLUMN_TITLE,
			ZhidouDBHelper.COLUMN_CONTENT, ZhidouDBHelper.COLUMN_TIME,
			ZhidouDBHelper.COLUMN_MEMEBERID, ZhidouDBHelper.COLUMN_ISREAD };
	public static final String DATABASE_NAME = "zhidou.db";

	/**
	 * IF NOT EXISTS makes the statement harmless to run again, so both onCreate and createTable
	 * can run it. SQLite stores the BOOLEAN column as a number and converts numeric text put into
	 * the INTEGER column, such as "3", to 3.
	 */
	public static final String SCHEMA_CREATE_MSG_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ MSG_TABLE
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ COLUMN_TYPE
			+ " INTEGER, "
			+ COLUMN_TITLE
			+ " TEXT, "
			+ COLUMN_CONTENT
			+ " TEXT, "
			+ COLUMN_TIME
			+ " TEXT, " + COLUMN_MEMEBERID + " TEXT, " + COLUMN_ISREAD + " BOOLEAN);";

	/**
	 * SQLiteOpenHelper calls onUpgrade when the stored version is below this value; onUpgrade has
	 * an empty body, so raising the number alters no table.
	 */
	public static final int DATABASE_VERSION = 1;

	public ZhidouDBHelper(Context context) {
		// A null cursor factory makes queries return the default cursor type.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
		db.execSQL(SCHEMA_CREATE_MSG_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void createTable(SQLiteDatabase db, String tablename) {
		if ((null == tablename) || (tablename.length() == 0))
			return;

		// compareTo returning 0 means an exact, case-sensitive match, so only MSG_TABLE is
		// created; any other name does nothing.
		if (tablename.compareTo(MSG_TABLE) == 0) {
			db.execSQL(SCHEMA_CREATE_MSG_TABLE);
		}
	}

	public void deleteTable(SQLiteDatabase db, String tablename) {
		if ((null == tablename) || (tablename.length() == 0))
			return;

		// The name goes straight into the statement text rather than being bound, and IF EXISTS
		// means an absent table is not an error.
		String sql = "DROP TABLE IF  EXISTS " + tablename;
		db.execSQL(sql);
	}

	public boolean tableIsExist(SQLiteDatabase db, String tablename) {
		if ((db == null) || (tablename == null)) {
			return false;
		}
		boolean result = false;
		Log.d(TAG, "tableIsExist tableName=" + tablename);
		try {
			// count(*) always yields exactly one row, so on a normal run the cursor has a row and
			// is closed. An existing table gives 1, and so true; a trimmed name such as "
			// msg_metadata " still matches.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
			Cursor cursor = db.rawQuery(sql, new String[] { tablename.trim() });
			if ((cursor != null) && (cursor.moveToNext())) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		Log.d(TAG, "tableIsExist tableName=" + tablename + "; result="
				+ result);
		return result;
	}

	/**
	 * Returns -1 for a null db, otherwise the number of rows deleted. A null where clause deletes
	 * every row.
	 */
	public int deleteMsgRows(SQLiteDatabase db, String strWhereClause,
			String[] strWhere) {
		int iRes = -1;
		if (db != null) {
			iRes = db.delete(MSG_TABLE, strWhereClause, strWhere);
		}
		return iRes;
	}

	public void deleteAllMsg(SQLiteDatabase db) {
		if (db != null) {
			String strSql = "delete from " + MSG_TABLE;
			// execSQL returns nothing, so unlike deleteMsgRows no row count is available.
			db.execSQL(strSql);
		}
	}

	/**
	 * Binds at most one argument: a non-null strArgs requires exactly one "?" in strWhere. Returns
	 * null for a null db; the caller must close the cursor it gets.
	 */
	public Cursor queryNodeFromMsgTable(SQLiteDatabase db, String strWhere,
			String strArgs, String orderBy) {
		Cursor cursor = null;
		if (db != null) {
			String[] selectionArgs = null;
			if (strArgs == null) {
				cursor = db.query(MSG_TABLE, mMsgCols, strWhere, null, null,
						null, orderBy);
			} else {
				selectionArgs = new String[] { strArgs };
				cursor = db.query(MSG_TABLE, mMsgCols, strWhere, selectionArgs,
						null, null, orderBy);
			}
		}

		return cursor;
	}

	public int updateNodeFromMsgTable(SQLiteDatabase db, ContentValues value,
			String strWhere, String strArgs) {
		// Starts at 0, so a null db reports the same as "no rows matched", unlike deleteMsgRows,
		// which reports -1.
		int i = 0;
		if (db != null) {
			String[] selectionArgs = null;
			if (strArgs == null) {
				i = db.update(MSG_TABLE, value, strWhere, null);
			} else {
				selectionArgs = new String[] { strArgs };
				i = db.update(MSG_TABLE, value, strWhere, selectionArgs);
			}
		}
		return i;
	}

	public Cursor queryAllNotesFromMsgTable(SQLiteDatabase db) {
		Cursor cursor = null;
		if (db != null) {
			cursor = db.query(MSG_TABLE, mMsgCols, null, null, null, null, null);
		}

		return cursor;
	}

	/**
	 * Unlike queryNodeFromMsgTable, this passes the caller's argument array through unchanged, so
	 * any number of placeholders can be bound.
	 */
	public Cursor queryNotesFromMsgTable(SQLiteDatabase db, String selection,
			String[] selectionArgs) {
		Cursor cursor = null;

		if (db != null)
			cursor = db.query(MSG_TABLE, mMsgCols, selection, selectionArgs,
					null, null, null);
		return cursor;
	}
}
