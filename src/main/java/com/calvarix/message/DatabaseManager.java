/*
 * Saves received messages in message.db and reads them back in arrival order. saveMessage inserts
 * one MessageInfo as a row and lets SQLite assign the id. getListMsg returns every row as a new
 * MessageInfo, sorted by that id. Each call opens and closes its own database handle.
 */
package com.calvarix.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvarix.message.contact.MessageInfo;

import java.util.Vector;

/**
 * 收到的消息保存在本地数据库
 */
public class DatabaseManager extends SQLiteOpenHelper {

	public DatabaseManager(Context context) {
		super(context, "message.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT ids never reuse the value of a deleted row, so ordering by id matches
		// insertion order.
		db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, datetime TEXT, content TEXT, imgUrl TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void saveMessage(MessageInfo info) {
		ContentValues values = new ContentValues();
		values.put("datetime", info.getDatetime());
		values.put("content", info.getContent());
		values.put("imgUrl", info.getImgUrl());
		SQLiteDatabase db = getWritableDatabase();
		db.insert("message", null, values);
		db.close();
	}

	/**
	 * 全部消息，按收到的先后
	 */
	public Vector<MessageInfo> getListMsg() {
		Vector<MessageInfo> list = new Vector<MessageInfo>();
		SQLiteDatabase db = getReadableDatabase();
		// The id is used only for ordering and is not copied into MessageInfo.
		Cursor cursor = db.query("message", new String[] { "datetime", "content", "imgUrl" }, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			MessageInfo info = new MessageInfo();
			info.setDatetime(cursor.getString(0));
			info.setContent(cursor.getString(1));
			info.setImgUrl(cursor.getString(2));
			list.add(info);
		}
		cursor.close();
		db.close();
		return list;
	}
}
