/*
 * Keeps the local favourites list in a SQLite file, one row per detail id with its sort value. The
 * constructor ignores the name it is given and opens collection.db. onCreate builds the table, and
 * onUpgrade drops and rebuilds it, so raising the version erases every saved favourite. Each
 * public method opens its own database handle, runs one query or write, and closes the handle
 * before returning, so the calls need no set order.
 */
package com.calvarix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * 本地收藏：每条为详情的id和类型sort
 */
public class Database_AddCollection extends SQLiteOpenHelper {

	/**
	 * 调用方传入的名称为null（即内存数据库，收藏会随对象消失），所以总用固定的文件名
	 */
	public Database_AddCollection(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "collection.db", factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so one detail id can appear at most once.
		db.execSQL("CREATE TABLE collection (id TEXT PRIMARY KEY, sort TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS collection");
		onCreate(db);
	}

	public boolean isExistSameItem(String id) {
		SQLiteDatabase db = getReadableDatabase();
		// moveToFirst is true only when a row with this id exists.
		Cursor cursor = db.query("collection", new String[] { "id" }, "id = ?", new String[] { id }, null, null, null);
		boolean exist = cursor.moveToFirst();
		cursor.close();
		db.close();
		return exist;
	}

	public void saveCollection(String id, String sort) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("sort", sort);
		SQLiteDatabase db = getWritableDatabase();
		// replace is used instead of insert, so saving an id that is already present overwrites
		// its sort rather than failing on the primary key. The replacement row gets a new rowid,
		// so it sorts last in getCollection; for example, saving ("7","a") and then ("7","b")
		// leaves one row with sort b.
		db.replace("collection", null, values);
		db.close();
	}

	public void deleteCollection(String id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("collection", "id = ?", new String[] { id });
		db.close();
	}

	/**
	 * 全部收藏，每条为{id, sort}，按收藏的先后
	 */
	public Vector<String[]> getCollection() {
		Vector<String[]> vec = new Vector<String[]>();
		SQLiteDatabase db = getReadableDatabase();
		// The implicit rowid gives insertion order, and an empty table yields an empty Vector.
		Cursor cursor = db.query("collection", new String[] { "id", "sort" }, null, null, null, null, "rowid");
		while (cursor.moveToNext()) {
			vec.add(new String[] { cursor.getString(0), cursor.getString(1) });
		}
		cursor.close();
		db.close();
		return vec;
	}
}
