/*
 * Gives the app one shared access point to the message table built by ZhidouDBHelper. getInstance
 * lazily creates the manager, and its constructor makes sure the table exists. Each method that
 * touches the database holds the static CursorLock, so database calls from different threads run
 * one at a time. NotificationMsg objects become ContentValues through buildValuesFromNode and are
 * rebuilt from cursor rows by NotificationMsg(cursor). Query methods hand back open cursors that
 * the caller must close, while the two queryAll methods close theirs and return lists.
 */
package com.braviria.zhidou.rental.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.braviria.zhidou.rental.mobile.MyApplication;
import com.braviria.zhidou.rental.mobile.bean.NotificationMsg;

import java.util.ArrayList;

public class ZhidouDBManager {

	public static final String TAG = "CarkeeperDBManager";

	/**
	 * A single lock guards both instance creation and every database call. It is released as soon
	 * as a cursor is returned, so iterating that cursor happens outside the lock.
	 */
	public static final Object CursorLock = new Object();

	private static ZhidouDBManager instance = null;

	public ZhidouDBHelper mDBHelper;

	/**
	 * Both the null check and the construction happen under the lock, so concurrent callers get
	 * the same object. The constructor's createTable re-enters CursorLock, which is allowed
	 * because Java monitors are reentrant.
	 */
	public static ZhidouDBManager getInstance() {
		synchronized (CursorLock) {
			if (instance == null) {
				instance = new ZhidouDBManager();
			}
			return instance;
		}
	}

	/**
	 * Builds the helper from MyApplication.getContext() and then ensures the table exists.
	 * getWritableDatabase opens the file, or creates it and runs onCreate on first use.
	 */
	public ZhidouDBManager() {
		if (mDBHelper == null) {
			mDBHelper = new ZhidouDBHelper(MyApplication.getContext());
		}
		createTable();  
	}

	public void createTable() {
		synchronized (CursorLock) {
			if (null != mDBHelper) {
				// Checks existence before creating; the schema's IF NOT EXISTS would also make a
				// repeated create harmless.
				if (mDBHelper.tableIsExist(mDBHelper.getWritableDatabase(),
						ZhidouDBHelper.MSG_TABLE) == false) {
					mDBHelper.createTable(mDBHelper.getWritableDatabase(),
							ZhidouDBHelper.MSG_TABLE);
				}
				Log.d(TAG, "createTable");
			}
		}
	}

	public void deleteTable() {
		synchronized (CursorLock) {
			if (null != mDBHelper) {
				mDBHelper.deleteTable(mDBHelper.getWritableDatabase(),
						ZhidouDBHelper.MSG_TABLE);
				Log.d(TAG, "deleteTable");
			}
			// Recreates the table straight after dropping it, so the net effect is an empty
			// msg_metadata table rather than a missing one.
			createTable();
		}
	}

	public int insertNotificationMsgNode(NotificationMsg node) {
		synchronized (CursorLock) {
			int iRes = -1;
			if ((node == null) || (mDBHelper == null)) {
				return iRes;
			}
			ContentValues values = buildValuesFromNode(node);

			if (values != null) {
				// 把数据插入到数据表
				iRes = (int) (mDBHelper.getWritableDatabase().insert(
						ZhidouDBHelper.MSG_TABLE, null, values));
				values.clear();
			}
			return iRes;
		}
	}

	public void deleteMsgRowsByID(String strWhere) {
		synchronized (CursorLock) {
			if ((strWhere != null) && (strWhere.length() > 0)) {
				// The argument is the _id value itself, bound to "_id=?": passing "7" deletes the
				// row whose _id is 7. A null or empty value deletes nothing.
				mDBHelper.deleteMsgRows(mDBHelper.getWritableDatabase(),
						ZhidouDBHelper.COLUMN_UNIQUE_ID + "=?",
						new String[] { strWhere });
			}
		}
	}

	/**
	 * 删除所有的数据
	 */

	public void deleteMsg() {
		synchronized (CursorLock) {
			mDBHelper.deleteAllMsg(mDBHelper.getWritableDatabase());
		}
	}

	/**
	 * 根据条件查询通知消息
	 * 
	 * @return 游标
	 */
	public Cursor queryNode(String strWhere, String strArgs, String orderBy) {
		Cursor cursor = null;
		synchronized (CursorLock) {
			if (mDBHelper != null) {
				cursor = mDBHelper.queryNodeFromMsgTable(
						mDBHelper.getReadableDatabase(), strWhere, strArgs, orderBy);
			}
			return cursor;
		}
	}

	public int updateNote(NotificationMsg msg) {
		synchronized (CursorLock) {
			int res = 0;
			if ((mDBHelper == null) || (msg == null)) {
				return res;
			}
			ContentValues values = buildValuesFromNode(msg);
			// The where clause is built from msg.mID, for example "_id=5", with no bound
			// arguments. The values leave out _id and any null field, so those columns keep their
			// stored contents. Returns the number of rows changed, 0 when no row matches.
			res = mDBHelper.updateNodeFromMsgTable(
					mDBHelper.getWritableDatabase(), values,
					ZhidouDBHelper.COLUMN_UNIQUE_ID + "=" + msg.mID, null);
			return res;
		}
	}

	/**
	 * 查询所有的通知消息
	 * 
	 * @return 游标
	 */
	public Cursor queryAllNotes() {
		Cursor cursor = null;
		synchronized (CursorLock) {
			if (null != mDBHelper) {
				cursor = mDBHelper.queryAllNotesFromMsgTable(mDBHelper
						.getReadableDatabase());
			}
			return cursor;
		}
	}

	public Cursor queryNotes(String memeberId) {
		Cursor cursor = null;
		synchronized (CursorLock) {
			if (null != mDBHelper) {
				// 无参数时占位符按 NULL 处理，不会匹配任何行
				cursor = mDBHelper
						.queryNotesFromMsgTable(
								mDBHelper.getReadableDatabase(),
								ZhidouDBHelper.COLUMN_MEMEBERID + "=?",
								memeberId == null ? null
										: new String[] { memeberId });
			}
			return cursor;
		}
	}

	public ContentValues buildValuesFromNode(NotificationMsg node) {
		ContentValues values = null;
		// 客户层非空判断
		if (node != null) {
			// 把需要插入的数据保存到ContentValues
			values = new ContentValues();
			// The type goes in as its decimal text, for example 3 becomes "3", which the INTEGER
			// column converts back to a number.
			values.put(ZhidouDBHelper.COLUMN_TYPE,
					new StringBuilder(String.valueOf(node.type)).toString());
			values.put(ZhidouDBHelper.COLUMN_ISREAD, node.isRead);
			// Null fields are left out: on insert those columns become NULL, and on update they
			// keep their current values.
			if (node.title != null) {
				values.put(ZhidouDBHelper.COLUMN_TITLE, node.title);
			}
			if (node.content != null) {
				values.put(ZhidouDBHelper.COLUMN_CONTENT, node.content);
			}
			if (node.time != null) {
				values.put(ZhidouDBHelper.COLUMN_TIME, node.time);
			}
			if (node.memeberid != null) {
				values.put(ZhidouDBHelper.COLUMN_MEMEBERID, node.memeberid);
			}
		}
		return values;
	}

	public boolean tableIsExist(String tablename) {
		boolean isExist = false;
		synchronized (CursorLock) {
			if (null != mDBHelper) {
				isExist = mDBHelper.tableIsExist(
						mDBHelper.getReadableDatabase(), tablename);
			}
		}
		// Logging happens after the lock is released; only the database call needs it.
		Log.d(TAG, "tableIsExist tableName=" + tablename + "; isExist="
				+ isExist);
		return isExist;
	}

	public ArrayList<NotificationMsg> queryAll() {
		Cursor cursor = queryAllNotes();
		ArrayList<NotificationMsg> nodes = new ArrayList<NotificationMsg>();
		// The cursor is read without CursorLock held, because queryAllNotes released it on return.
		while ((cursor != null) && (cursor.moveToNext())) {
			NotificationMsg node = new NotificationMsg(cursor);
			// Adding at index 0 reverses the cursor's order: rows with _id 1, 2, 3 become the list
			// [3, 2, 1].
			nodes.add(0, node);
		}
		if (cursor != null) {
			cursor.close();
		}
		return nodes;
	}

	public ArrayList<NotificationMsg> queryAll(String memeberId) {
		// A null memberId gives a cursor with no rows, so the result is an empty list; the list is
		// in reverse cursor order, as in queryAll().
		Cursor cursor = queryNotes(memeberId);
		ArrayList<NotificationMsg> nodes = new ArrayList<NotificationMsg>();

		while ((cursor != null) && (cursor.moveToNext())) {
			NotificationMsg node = new NotificationMsg(cursor);
			nodes.add(0, node);
		}
		if (cursor != null) {
			cursor.close();
		}
		return nodes;
	}
}
