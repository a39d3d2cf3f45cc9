/*
 * Keeps a history of searched numbers in one SQLite table, where each row holds a number, a state
 * text and a date text under an auto-assigned id. Callers share one helper through getInstance and
 * then add, fetch by id, list every row newest-first, delete by id or count rows. Each method
 * opens the database itself, and all but the count close it before returning. Errors are swallowed
 * or logged, so callers see null, a list holding only the rows read before the failure, or no
 * effect.
 */
package com.teldeza.call;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SearchHistoryDatabase extends SQLiteOpenHelper {

	static Context ctx;
	/**
	 * The single shared helper, created on the first getInstance call.
	 */
	static SearchHistoryDatabase dth;

	/**
	 * The class lock stops two threads from each building a helper; after the first call the
	 * Context argument is ignored and the same instance is returned.
	 */
	public static SearchHistoryDatabase getInstance(Context c) {

		synchronized (SearchHistoryDatabase.class) {
			if (dth == null) {
				dth = new SearchHistoryDatabase(c);

			}
		}
		return dth;

	}

	/**
	 * Raising this makes onUpgrade run on existing installs, which wipes all history.
	 */
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "FindCaller Database";

	// History table name
	private static final String TABLE_CONTENTS = "historyvalues";

	// History Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_NUMBER = "number";
	private static final String KEY_STATE = "state";
	private static final String KEY_DATE = "date";

	public SearchHistoryDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The date column is TEXT, so the ORDER BY date in Get_Records sorts by characters, not by
		// time: "10…" sorts before "9…".
		String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTENTS + " ("
				+ KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NUMBER + " TEXT,"
				+ KEY_STATE + " TEXT," + KEY_DATE + " TEXT);";
		db.execSQL(CREATE_CONTACTS_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Upgrades drop every stored row rather than migrating it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTENTS);
		// Create tables again
		onCreate(db);
	}

	// Adding new record
	public void add_Search_record(SearchValues record) {
		SQLiteDatabase db;

		try {
			db = this.getWritableDatabase();

			// No id is put, so SQLite assigns the next AUTOINCREMENT value and any id already set
			// on the record is ignored.
			ContentValues values = new ContentValues();
			values.put(KEY_NUMBER, record.getNumber()); // Searched number
			values.put(KEY_STATE, record.getHistoryState()); // State
			values.put(KEY_DATE, record.getDate()); // Date

			// Inserting Row
			db.insert(TABLE_CONTENTS, null, values);

			db.close();

		} catch (Exception e) {
		}
	}

	// Getting single record
	SearchValues Get_Record(int id) {
		SearchValues contact = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// The id is passed as a bound argument, so it is compared as text against the integer
			// column under SQLite's affinity rules.
			Cursor cursor = db.query(TABLE_CONTENTS, new String[] { KEY_ID,
					KEY_NUMBER, KEY_STATE, KEY_DATE }, KEY_ID + " = ?",
					new String[] { String.valueOf(id) },

			null, null, null);
			// If no row matches, moveToFirst fails and null is returned.
			// The column order id, number, state, date must match the projection above.
			if (cursor != null && cursor.moveToFirst())
				contact = new SearchValues(Integer.parseInt(cursor.getString(0)),
						cursor.getString(1), cursor.getString(2), cursor.getString(3));
			cursor.close();
			db.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// return record
		return contact;
	}

	/**
	 * One list object is reused across calls, so any list a caller got earlier is cleared and
	 * refilled by the next Get_Records call.
	 */
	private final ArrayList<SearchValues> record_List = new ArrayList<SearchValues>();

	// Getting all records, newest first
	public ArrayList<SearchValues> Get_Records() {
		SQLiteDatabase db;
		try {

			// Cleared before querying, so a failed query returns an empty list or only the rows
			// read before the failure.
			record_List.clear();
			// Select All Query
			String selectQuery = "SELECT  * FROM " + TABLE_CONTENTS
					+ " ORDER BY date DESC";

			db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					SearchValues record = new SearchValues();
					// Index-based reads rely on SELECT * returning the columns in the onCreate
					// order: id, number, state, date.
					record.setID(Integer.parseInt(cursor.getString(0)));
					record.setNumber(cursor.getString(1));
					record.setHistoryState(cursor.getString(2));
					record.setDate(cursor.getString(3));
					
					record_List.add(record);
				} while (cursor.moveToNext());
			}
			cursor.close();
			// closing connection
			db.close();
		} catch (Exception e) {
			Log.e("all_contact", "" + e);

		}

		// return record list
		return record_List;
	}

	// Deleting single record
	public void Delete_Record(int id) {
		SQLiteDatabase db;
		try {
			db = this.getWritableDatabase();
			// Deleting an id that has no row affects nothing and raises no error.
			db.delete(TABLE_CONTENTS, KEY_ID + " = ?",
					new String[] { String.valueOf(id) });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Getting records count
	public int Get_Total_Contacts() {
		// Counts by fetching every row and taking the cursor size; there is no try block here, so
		// database errors reach the caller.
		String countQuery = "SELECT  * FROM " + TABLE_CONTENTS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
}
