/*
 * Stores the local shopping cart in shopping.db, one row per product id with its name, its price
 * text and an integer count. saveShopping either raises the count of an existing row or inserts a
 * new row with count 1, updateCount sets a count directly, and the delete methods remove one row
 * or all rows. getShopping reads the rows back into ShoppingItem objects in insertion order. The
 * name argument is ignored, a version change drops the table, and each method opens and closes its
 * own database handle.
 */
package com.calvarix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvarix.parser.style_parser_1_1.shopping.ShoppingItem;

import java.util.Vector;

/**
 * 本地购物车：每条为商品的id、名称、单价和数量
 */
public class Database_AddShopping extends SQLiteOpenHelper {

	/**
	 * 调用方传入的名称为null（即内存数据库），所以总用固定的文件名
	 */
	public Database_AddShopping(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "shopping.db", factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// price is kept as the text the caller passes, and only count is numeric.
		db.execSQL("CREATE TABLE shopping (id TEXT PRIMARY KEY, name TEXT, price TEXT, count INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS shopping");
		onCreate(db);
	}

	/**
	 * 放入购物车：已有的商品数量加一
	 */
	public void saveShopping(String id, String name, String price) {
		SQLiteDatabase db = getWritableDatabase();
		// The lookup and the update or insert that follows share one writable handle, which is
		// closed only after the cursor.
		Cursor cursor = db.query("shopping", new String[] { "count" }, "id = ?", new String[] { id }, null, null, null);
		ContentValues values = new ContentValues();
		if (cursor.moveToFirst()) {
			// For an existing product only count changes, so a stored count of 2 becomes 3. The
			// name and price passed in this call are not written.
			values.put("count", cursor.getInt(0) + 1);
			db.update("shopping", values, "id = ?", new String[] { id });
		} else {
			values.put("id", id);
			values.put("name", name);
			values.put("price", price);
			values.put("count", 1);
			db.insert("shopping", null, values);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 购物车的商品，按放入的先后
	 */
	public Vector<ShoppingItem> getShopping() {
		Vector<ShoppingItem> vec = new Vector<ShoppingItem>();
		SQLiteDatabase db = getReadableDatabase();
		// Ordering by rowid returns products in the order they were first added.
		Cursor cursor = db.query("shopping", new String[] { "id", "name", "price", "count" }, null, null, null, null,
				"rowid");
		while (cursor.moveToNext()) {
			ShoppingItem item = new ShoppingItem();
			item.setId(cursor.getString(0));
			item.setName(cursor.getString(1));
			item.setPrice(cursor.getString(2));
			item.setCount(cursor.getInt(3));
			vec.add(item);
		}
		cursor.close();
		db.close();
		return vec;
	}

	public void updateCount(String id, int count) {
		ContentValues values = new ContentValues();
		values.put("count", count);
		SQLiteDatabase db = getWritableDatabase();
		// The count is stored as given, with no range check, and an id that is not in the cart
		// matches no row.
		db.update("shopping", values, "id = ?", new String[] { id });
		db.close();
	}

	public void deleteShopping(String id) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("shopping", "id = ?", new String[] { id });
		db.close();
	}

	public void deleteAll() {
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause deletes every row, which empties the cart but keeps the table.
		db.delete("shopping", null, null);
		db.close();
	}
}
