package com.teldeza.call;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Popup for the number in the "number" extra. It can add that number to the blacklist or save it
 * as a new contact.
 */
public class CallCancelledScreen extends Activity {

	ImageView cancelBtn;
	Button addtoContactbtn;
	/**
	 * Static, so getInstance returns the most recently created screen.
	 */
	static Context ctxt;
	EditText editTxt;
	SQLiteDatabase db;
	String number;
	TextView numberTxt;
	Cursor mycursor;
	ListView mlist;

	public static Context getInstance() {
		return ctxt;
	}

	/**
	 * Same rules as the entry dialog in BlackList: one more than the highest id and at least 10
	 * characters, stored in blockednumber in "blacklistdb". The screen closes only after a
	 * successful insert. Any exception leaves it open with no message.
	 */
	public void addblock(View view) {

		try {

			if (number.trim().length() > 0 || !number.isEmpty()) {
				db = openOrCreateDatabase("blacklistdb",
						Context.MODE_PRIVATE, null);

				ContentValues values = new ContentValues();

				values.put("_id", DatabaseUtils.longForQuery(db, "select max(_id) from blockednumber", null) + 1);
				values.put("date", number);

				Log.v("mira", number + "");

				if (number.length() >= 10) {

					db.insert("blockednumber", null, values);

					Toast.makeText(getApplicationContext(),
							"Number added in Blacklist", Toast.LENGTH_LONG)
							.show();

					finish();

				} else {
					Toast.makeText(getApplicationContext(),
							"Not a valid number", Toast.LENGTH_SHORT).show();
				}
				db.close();

			} else {
				Toast.makeText(getApplicationContext(),
						"Number cannot be Empty", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.save_popup);

		ctxt = this;

		cancelBtn = (ImageView) findViewById(R.id.cancelBtn);
		addtoContactbtn = (Button) findViewById(R.id.addtoContactbtn);
		editTxt = (EditText) findViewById(R.id.editTxt);
		numberTxt = (TextView) findViewById(R.id.numberTxt);

		Log.d(getClass().getName(),
				"on create method!!!! in  cancelled !!"
						+ getIntent().getStringExtra("number"));
		number = getIntent().getStringExtra("number");
		numberTxt.setText(getIntent().getStringExtra("number"));

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});

		addtoContactbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != editTxt && null != editTxt.getText()) {
					ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

					// ops is still empty, so this is 0, the index of the raw contact insert that
					// the next two back references point to.
					int rawContactID = ops.size();

					// Adding insert operation to operations list
					// to insert a new raw contact in the table
					// ContactsContract.RawContacts
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.RawContacts.CONTENT_URI)
							.withValue(RawContacts.ACCOUNT_TYPE, null)
							.withValue(RawContacts.ACCOUNT_NAME, null).build());

					// Adding insert operation to operations list
					// to insert display name in the table for
					// ContactsContract.Data
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Data.RAW_CONTACT_ID,
									rawContactID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									StructuredName.CONTENT_ITEM_TYPE)
							.withValue(
									StructuredName.DISPLAY_NAME,
									editTxt.getText().toString())
							// Name of the contact
							.build());

					// Adding insert operation to operations list
					// to insert Mobile Number in the table for
					// ContactsContract.Data
					ops.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(Data.RAW_CONTACT_ID,
									rawContactID)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									Phone.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									number)
							// Number to be added
							.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
							.build()); // Type like HOME, MOBILE etc

					// Whether the batch succeeds or throws, the screen closes afterwards. The
					// success toast appears only when applyBatch returns.
					try {
						// Executing all the insert operations as a single
						// database transaction
						ctxt.getContentResolver().applyBatch(
								ContactsContract.AUTHORITY, ops);

						Toast.makeText(ctxt, "Contact is successfully added",
								Toast.LENGTH_SHORT).show();
					} catch (RemoteException e) {
						e.printStackTrace();
					} catch (OperationApplicationException e) {
						e.printStackTrace();
					} catch (Exception e) {
					}
					finish();

				}

			}
		});

	}

	/**
	 * Call this method to close this activity.
	 */
	public void closeActivity() {
		finish();
	}



}
