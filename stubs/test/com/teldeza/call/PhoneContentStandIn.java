/*
 * Stand-in for the phone's own contacts and call log (device data, not rebuilt): a ContentProvider
 * on an in-memory SQLite database that register() puts under the authorities com.android.contacts
 * and call_log. It answers just what the app asks: PhoneLookup by number (DISPLAY_NAME); a contact
 * by its URI (_ID, DISPLAY_NAME, HAS_PHONE_NUMBER); Phone.CONTENT_URI with a selection on
 * CONTACT_ID (NUMBER); inserts of raw contacts and their name and phone data rows (as
 * CallCancelledScreen's applyBatch makes them); the call log's rows (inserted, then queried).
 */
package com.teldeza.call;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

public class PhoneContentStandIn extends ContentProvider {
	private static final String NAME = "vnd.android.cursor.item/name";
	private static final String PHONE = "vnd.android.cursor.item/phone_v2";
	private SQLiteDatabase db;

	/** Registers one provider for both the contacts and the call log authorities. */
	public static PhoneContentStandIn register() {
		PhoneContentStandIn provider = Robolectric.setupContentProvider(PhoneContentStandIn.class,
				ContactsContract.AUTHORITY);
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, provider);
		return provider;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_type TEXT, account_name TEXT)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER, duration INTEGER, type INTEGER, name TEXT)");
		// A contact is a raw contact here: its name and whether it has a phone come from its data rows.
		db.execSQL("CREATE VIEW contacts AS SELECT r._id AS _id,"
				+ " (SELECT data1 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + NAME + "') AS display_name,"
				+ " (SELECT COUNT(*) > 0 FROM data WHERE raw_contact_id = r._id AND mimetype = '" + PHONE + "') AS has_phone_number"
				+ " FROM raw_contacts r");
		db.execSQL("CREATE VIEW phones AS SELECT d._id AS _id, d.raw_contact_id AS contact_id, d.data1 AS data1,"
				+ " d.data2 AS data2, c.display_name AS display_name FROM data d JOIN contacts c ON c._id = d.raw_contact_id"
				+ " WHERE d.mimetype = '" + PHONE + "'");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath();
		if (path.startsWith("/phone_lookup/")) {
			// A null projection throws here, unlike the contacts provider, which then returns its
			// default columns.
			MatrixCursor found = new MatrixCursor(projection);
			Cursor phones = db.query("phones", null, null, null, null, null, "_id");
			while (phones.moveToNext()) {
				String number = phones.getString(phones.getColumnIndex("data1"));
				if (PhoneNumberUtils.compare(uri.getLastPathSegment(), number)) {
					Object[] row = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						int column = phones.getColumnIndex(projection[i]);
						row[i] = column < 0 ? null : phones.getString(column);
					}
					found.addRow(row);
				}
			}
			phones.close();
			return found;
		}
		if (path.startsWith("/contacts/")) {
			return db.query("contacts", projection, "_id = ?", new String[] { uri.getLastPathSegment() },
					null, null, sortOrder);
		}
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	private static String table(Uri uri) {
		String path = uri.getPath();
		if (path.startsWith("/data/phones")) {
			return "phones";
		}
		if (path.startsWith("/raw_contacts")) {
			return "raw_contacts";
		}
		if (path.startsWith("/data")) {
			return "data";
		}
		if (path.startsWith("/calls")) {
			return "calls";
		}
		throw new IllegalArgumentException("not a contacts or call log table: " + uri);
	}

	/** update and delete: ContentProvider declares them; the app never calls them. */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every URI, unlike the contacts provider, which returns the MIME type of
		// its rows.
		return null;
	}
}
