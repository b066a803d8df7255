/*
 * Keeps a local SQLite store of cart lines and favourite product ids, reached only through static
 * methods. init must run before any other call, because every method gets its database through the
 * one helper that init creates. The helper builds both tables on first open, and drops and
 * rebuilds them when the version changes. Every cart value is stored as text. The total methods
 * have SQLite add the charge columns of each row as numbers, then sum the rows in Java.
 */
package com.quarolor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.quarolor.Model.CartModel;

import java.util.ArrayList;
import java.util.List;

public class DBAdapter {
	public static final String LOG_TAG = "DBAdapter";
	public static final boolean DEBUG = true;

	public static final String DATABASE_NAME = "DB_quarolor";

	public static final int DATABASE_VERSION = 1;

	/**
	 * Resolves to "_id", the autoincrement key that getCartItem returns as a string and that
	 * DeleteOrder and UpdateOrderAmount match on.
	 */
	public static final String KEY_ID = BaseColumns._ID;

	/**
	 * Holds the context from the first init call only, because later calls return before reaching
	 * the assignment.
	 */
	public static Context context_app;

	public static final String TABLE_CART = "tbl_cart";

	/* Cart Table Colume value */
	public static final String KEY_prod_id = "prod_id";
	public static final String KEY_item_id = "item_id";
	public static final String KEY_prod_name = "prod_name";

	public static final String KEY_weight = "weight";
	public static final String KEY_weight_type = "weight_type";

	public static final String KEY_price = "price";
	public static final String KEY_quantity = "quantity";
	public static final String KEY_amount = "amount";
	public static final String KEY_shape = "shape";
	public static final String KEY_shape_charge = "shape_charge";
	public static final String KEY_name_on_cake = "name_on_cake";
	public static final String KEY_extra_remark = "extra_remark";
	public static final String KEY_del_date = "del_date";

	public static final String KEY_del_time = "del_time";
	public static final String KEY_del_time_charge = "del_time_charge";
	public static final String KEY_area = "area";
	public static final String KEY_areaname = "areaname";
	public static final String KEY_up_pro_img = "up_pro_img";

	/**
	 * Every cart column is text not null, so a null argument to AddToCart breaks the constraint
	 * and SQLiteDatabase.insert returns -1 without adding the row.
	 */
	private static final String CREATE_CART = "create table if not exists " + TABLE_CART + "(" + KEY_ID
			+ " integer primary key autoincrement," + KEY_prod_id + " text not null," + KEY_item_id + " text not null," + KEY_prod_name
			+ " text not null," + KEY_weight + " text not null," + KEY_weight_type + " text not null," + KEY_price + " text not null,"
			+ KEY_quantity + " text not null," + KEY_amount + " text not null," + KEY_shape + " text not null," + KEY_shape_charge
			+ " text not null," + KEY_name_on_cake + " text not null," + KEY_extra_remark + " text not null," + KEY_del_date + " text not null,"
			+ KEY_del_time + " text not null," + KEY_del_time_charge + " text not null," + KEY_area + " text not null," + KEY_areaname
			+ " text not null," + KEY_up_pro_img + " text not null" + ");";

	/* Favorite Table Colume value */
	public static final String TABLE_FAVORITE = "tbl_favorite";

	/**
	 * Has no unique constraint on prod_id, so adding the same product twice stores two rows.
	 */
	private static final String CREATE_FAVOURITE = "create table if not exists " + TABLE_FAVORITE + "(" + KEY_ID
			+ " integer primary key autoincrement," + KEY_prod_id + " text not null" + ");";

	/**
	 * onUpgrade drops each table listed here, so a new table must be added here to be rebuilt on a
	 * version change.
	 */
	private static final String ALL_TABLES[] = { TABLE_CART, TABLE_FAVORITE };

	private static DataBaseHelper DBHelper = null;

	/******************************* Constructor *******************************/
	protected DBAdapter() {
	}

	/**
	 * Only the first call creates the helper and stores the context; later calls do nothing. open
	 * dereferences DBHelper, so calling any other method before this throws.
	 */
	public static void init(Context context) {
		if (DBHelper == null) {
			Log.i(LOG_TAG, context.toString());
			DBHelper = new DataBaseHelper(context);
			context_app = context;
		}
	}

	/**
	 * getWritableDatabase runs DataBaseHelper.onCreate the first time the database file is
	 * missing; synchronized keeps two threads from opening it at the same moment.
	 */
	private static synchronized SQLiteDatabase open() throws SQLException {
		return DBHelper.getWritableDatabase();
	}

	public static void AddToCart(String prod_id, String item_id, String prod_name, String weight, String weight_type, String price, String quantity,
			String amount, String shape, String shape_charge, String name_on_cake, String extra_remark, String del_date, String del_time,
			String del_time_charge, String area, String areaname, String up_pro_img) {
		SQLiteDatabase db = open();

		ContentValues mValues = new ContentValues();
		mValues.put(DBAdapter.KEY_prod_id, prod_id);
		mValues.put(DBAdapter.KEY_item_id, item_id);
		mValues.put(DBAdapter.KEY_prod_name, prod_name);
		mValues.put(DBAdapter.KEY_weight, weight);
		mValues.put(DBAdapter.KEY_weight_type, weight_type);
		mValues.put(DBAdapter.KEY_price, price);
		mValues.put(DBAdapter.KEY_quantity, quantity);

		mValues.put(DBAdapter.KEY_amount, amount);
		mValues.put(DBAdapter.KEY_shape, shape);
		mValues.put(DBAdapter.KEY_shape_charge, shape_charge);
		mValues.put(DBAdapter.KEY_name_on_cake, name_on_cake);
		mValues.put(DBAdapter.KEY_extra_remark, extra_remark);
		mValues.put(DBAdapter.KEY_del_date, del_date);
		mValues.put(DBAdapter.KEY_del_time, del_time);
		mValues.put(DBAdapter.KEY_del_time_charge, del_time_charge);
		mValues.put(DBAdapter.KEY_area, area);
		mValues.put(DBAdapter.KEY_areaname, areaname);
		mValues.put(DBAdapter.KEY_up_pro_img, up_pro_img);

		// The insert result is not checked, so a failed insert leaves the cart as it was.
		db.insert(DBAdapter.TABLE_CART, null, mValues);

	}

	/**
	 * Counts cart rows, not units: one row with quantity "3" counts as 1.
	 */
	public static Integer getTotalItem() {
		SQLiteDatabase db = open();
		String sql = "select * from " + DBAdapter.TABLE_CART;
		Cursor c = db.rawQuery(sql, null);
		int c_count = c.getCount();
		c.close();
		return c_count;
	}

	public static String getTotalAmount() {
		SQLiteDatabase db = open();
		// SQLite turns the text operands of + into numbers, so a row with amount "200",
		// shape_charge "50" and del_time_charge "0" yields 250. The loop then adds the rows
		// together, and an empty cart returns "0.0".
		String sql = "select (" + KEY_amount + "+" + KEY_shape_charge + "+" + KEY_del_time_charge + ") as total from " + TABLE_CART;
		Cursor c = db.rawQuery(sql, null);

		Double sum = 0.0;
		if (c.moveToFirst()) {
			do {
				String total = c.getString(0);

				sum = sum + Double.parseDouble(total);

			} while (c.moveToNext());
		}
		c.close();
		return String.valueOf(sum);
	}

	public static String getShapeAndMidningCharge() {
		SQLiteDatabase db = open();
		// Same row sum as getTotalAmount but without amount: shape_charge "50" plus
		// del_time_charge "100" gives 150 for that row.
		String sql = "select (" + KEY_shape_charge + "+" + KEY_del_time_charge + ") as total from " + TABLE_CART;
		Cursor c = db.rawQuery(sql, null);

		Double sum = 0.0;
		if (c.moveToFirst()) {
			do {
				String total = c.getString(0);

				sum = sum + Double.parseDouble(total);

			} while (c.moveToNext());
		}
		c.close();
		return String.valueOf(sum);
	}

	/**
	 * Returns a Double rather than a String, unlike the two totals above.
	 */
	public static Double getTotalTimeCharge() {
		SQLiteDatabase db = open();
		String sql = "select " + KEY_del_time_charge + " from " + TABLE_CART;
		Cursor c = db.rawQuery(sql, null);

		Double sum = 0.0;
		if (c.moveToFirst()) {
			do {
				String time_charge = c.getString(0);

				sum = sum + Double.parseDouble(time_charge);

			} while (c.moveToNext());
		}
		c.close();
		return sum;
	}

	/**
	 * Runs any raw query the caller passes and returns null if opening or querying throws. A
	 * returned cursor is never closed here, so the caller must close it.
	 */
	public static Cursor getData(String query) {
		Cursor c = null;
		try {
			SQLiteDatabase db = open();
			c = db.rawQuery(query, null);
		} catch (Exception e) {
			Log.d("", "");
		}

		return c;
	}

	public static List<CartModel> getCartItem() {
		List<CartModel> array_cart_list = new ArrayList<>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("select * from " + TABLE_CART, null);
		if (cursor.moveToFirst()) {
			do {
				CartModel mCartModel = new CartModel();

				// The integer key becomes a string such as "7", the form DeleteOrder and
				// UpdateOrderAmount take as their id.
				mCartModel.set_id(cursor.getInt(cursor.getColumnIndex(KEY_ID)) + "");
				mCartModel.setProd_id(cursor.getString(cursor.getColumnIndex(KEY_prod_id)));
				mCartModel.setItem_id(cursor.getString(cursor.getColumnIndex(KEY_item_id)));
				mCartModel.setProd_name(cursor.getString(cursor.getColumnIndex(KEY_prod_name)));
				mCartModel.setWeight(cursor.getString(cursor.getColumnIndex(KEY_weight)));
				mCartModel.setWeight_type(cursor.getString(cursor.getColumnIndex(KEY_weight_type)));
				mCartModel.setPrice(cursor.getString(cursor.getColumnIndex(KEY_price)));
				mCartModel.setQuantity(cursor.getString(cursor.getColumnIndex(KEY_quantity)));
				mCartModel.setAmount(cursor.getString(cursor.getColumnIndex(KEY_amount)));

				mCartModel.setShape(cursor.getString(cursor.getColumnIndex(KEY_shape)));
				mCartModel.setShape_charge(cursor.getString(cursor.getColumnIndex(KEY_shape_charge)));
				mCartModel.setName_on_cake(cursor.getString(cursor.getColumnIndex(KEY_name_on_cake)));
				mCartModel.setExtra_remark(cursor.getString(cursor.getColumnIndex(KEY_extra_remark)));
				mCartModel.setDel_date(cursor.getString(cursor.getColumnIndex(KEY_del_date)));

				mCartModel.setDel_time(cursor.getString(cursor.getColumnIndex(KEY_del_time)));
				mCartModel.setDel_time_charge(cursor.getString(cursor.getColumnIndex(KEY_del_time_charge)));
				mCartModel.setArea(cursor.getString(cursor.getColumnIndex(KEY_area)));
				mCartModel.setAreaname(cursor.getString(cursor.getColumnIndex(KEY_areaname)));
				mCartModel.setUp_pro_img(cursor.getString(cursor.getColumnIndex(KEY_up_pro_img)));

				array_cart_list.add(mCartModel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array_cart_list;
	}

	public static ArrayList<String> getFavouriteItem() {
		ArrayList<String> array_fav_list = new ArrayList<>();
		SQLiteDatabase db = open();
		Cursor cursor = db.rawQuery("select * from " + TABLE_FAVORITE, null);
		if (cursor.moveToFirst()) {
			do {
				array_fav_list.add(cursor.getString(cursor.getColumnIndex(KEY_prod_id)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return array_fav_list;
	}

	/**
	 * Removes every row but keeps the table; pass TABLE_CART or TABLE_FAVORITE.
	 */
	public static void DeleteTables(String table_name) {
		SQLiteDatabase db = open();
		db.delete(table_name, null, null);
	}

	/**
	 * Looks the row up first and deletes only when it exists. The method returns null in both
	 * cases.
	 */
	public static String DeleteOrder(String id) {
		SQLiteDatabase db = open();
		String selectQuery = "select * from " + TABLE_CART + " where " + KEY_ID + "=?";
		Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			db.delete(TABLE_CART, KEY_ID + "=?", new String[] { id });
		}
		cursor.close();
		return null;
	}

	/**
	 * Returns how many rows changed, which is 0 when no row has that id. The Double amount lands
	 * in a text column and is stored as text, for example 250.0 becomes "250.0".
	 */
	public static Integer UpdateOrderAmount(String id, String quantity, Double amount) {
		SQLiteDatabase db = open();
		ContentValues values = new ContentValues();
		values.put(KEY_amount, amount);
		values.put(KEY_quantity, quantity);
		return db.update(TABLE_CART, values, KEY_ID + "=?", new String[] { id });
	}

	public static void AddToFavourite(String prod_id) {
		SQLiteDatabase db = open();
		ContentValues mValues = new ContentValues();
		mValues.put(DBAdapter.KEY_prod_id, prod_id);
		db.insert(DBAdapter.TABLE_FAVORITE, null, mValues);
	}

	// Remove from Favourite
	public static void RemoveToFavourite(String prod_id) {
		SQLiteDatabase db = open();
		// Deletes every row with this prod_id, so duplicates added by AddToFavourite are all
		// removed together.
		db.delete(TABLE_FAVORITE, KEY_prod_id + "=?", new String[] { prod_id });
	}

	private static class DataBaseHelper extends SQLiteOpenHelper {

		public DataBaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i(LOG_TAG, "new" + " create");

			// If the cart statement throws, the favourite statement is skipped and the error is
			// only logged.
			try {
				db.execSQL(CREATE_CART);

				db.execSQL(CREATE_FAVOURITE);

			} catch (Exception ex) {
				Log.i(LOG_TAG, "Exception " + "onCreate() exception");
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(LOG_TAG, "Upgrading database from version" + oldVersion + "to" + newVersion + "...");

			// A version change discards all saved cart lines and favourites before onCreate
			// rebuilds empty tables.
			for (String table_name : ALL_TABLES) {
				db.execSQL("DROP TABLE IF EXISTS " + table_name);
			}
			onCreate(db);
		}
	}
}
