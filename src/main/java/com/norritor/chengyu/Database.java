/*
 * Wraps a SQLite database named "chengyu" with one table of (type, cid) text rows keyed by an
 * autoincrement _id. open must run before any other method, because it creates the helper and the
 * writable handle that every query uses; close releases it through the helper. delete, update and
 * isExist match rows by cid, while getOne matches by _id.
 */
package com.norritor.chengyu;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {

	public static final String KEY_ROWID = "_id";
	public static final String KEY_TYPE = "type";
	public static final String KEY_CID = "cid";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private static final String DATABASE_NAME = "chengyu";
	private static final String DATABASE_TABLE = "cy_checkpoint";
	private static final int DATABASE_VERSION = 1;
	private static final String CREATE_CHECKPOINT_TABLE = "create table "
			+ DATABASE_TABLE + " (" + KEY_ROWID
			+ " integer primary key autoincrement, " + KEY_TYPE
			+ " text not null, " + KEY_CID + " text not null);";
	private final Context mCtx;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * SQLiteOpenHelper calls this only when the database file is first created; onUpgrade is
		 * empty, so raising DATABASE_VERSION leaves the existing table as it is.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_CHECKPOINT_TABLE);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	/**
	 * 构造
	 * 
	 * @param ctx
	 */
	public Database(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * 打开数据库
	 * 
	 * @return
	 * @throws SQLException
	 */
	public Database open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 关闭数据库
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * 添加记录，失败时返回0
	 * 
	 * @param type
	 * @param cid
	 * @return
	 */
	public long add(int type, int cid) {
		// Stays 0 when insert throws, while a failure that insert reports itself returns -1, so a
		// caller sees either 0 or -1 on failure.
		long rowId = 0;
		try {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_TYPE, type);
			initialValues.put(KEY_CID, cid);

			rowId= mDb.insert(DATABASE_TABLE, null, initialValues);

		} catch (Exception e) {
			L.o("aaaaaaaaaaaa");
		}
		return rowId;
	}

	/**
	 * 删除记录
	 * 
	 * @param cid
	 * @return
	 */
	public boolean delete(int cid) {
		// Every row sharing this cid is removed; true means at least one was.
		return mDb.delete(DATABASE_TABLE, KEY_CID + "=" + cid, null) > 0;
	}

	/**
	 * 获取所有记录
	 * 
	 * @return
	 */
	public Cursor getAll() {
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_TYPE,
				KEY_CID }, null, null, null, null, KEY_ROWID + " asc");
	}

	/**
	 * 获取单条
	 * 
	 * @return
	 */
	public Cursor getOne(long rowId) throws SQLException {
		// The cursor is moved to its first row before it is returned, so columns can be read at
		// once when the row exists; with no match it holds no row.
		Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_TYPE, KEY_CID }, KEY_ROWID + "=" + rowId, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * 记录是否存在
	 * 
	 * @param cid
	 * @return
	 */
	public boolean isExist(int cid) {
		// Any exception, including a failing query, is swallowed and reads as false.
		boolean isExist = false;
		try {
			String findRow = "select count(1) as c from " + DATABASE_TABLE
					+ " where " + KEY_CID + "='" + cid + "'";
			Cursor cur = mDb.rawQuery(findRow, null);
			while (cur.moveToNext()) {
				int count = cur.getInt(0);
				if (count > 0) {
					isExist = true;
				}
			}
			cur.close();
		} catch (Exception e) {

		}
		return isExist;

	}

	/**
	 * 获得记录数量
	 * 
	 * @return
	 */
	public int get_num() {
		// count(1) yields exactly one row, so the loop runs once; any error leaves 0.
		int num = 0;
		try {
			String findRow = "select count(1) as c from " + DATABASE_TABLE;
			Cursor cur = mDb.rawQuery(findRow, null);
			while (cur.moveToNext()) {
				num = cur.getInt(0);
			}
			cur.close();
		} catch (Exception e) {

		}
		return num;

	}

	/**
	 * 修改记录
	 * 
	 * @return
	 */
	public boolean update(int type, int cid) {
		// Only the type column changes, on every row with the given cid; true means at least one
		// row was updated.
		ContentValues args = new ContentValues();
		args.put(KEY_TYPE, type);
		return mDb.update(DATABASE_TABLE, args, KEY_CID + "=" + cid, null) > 0;
	}

}
