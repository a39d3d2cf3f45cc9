/*
 * Shows and edits a blacklist of phone numbers kept in the blockednumber table of the private
 * "blacklistdb" SQLite database, whose date column holds the number text. Numbers reach an entry
 * dialog by hand, from a call-list screen, or from the contacts picker through onActivityResult.
 * The dialog's OK button inserts the row, and reloadFavorites then rereads the table into the
 * static numbers and custom lists and sets a fresh TableView adapter. A long press deletes a row
 * by its _id, and a toggle's state is kept in shared preferences.
 */
package com.teldeza.call;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BlackList extends Fragment {
	RelativeLayout cont, manu, calllog;
	ImageView but;
	Dialog dialog1;
	EditText et;
	AlertDialog levelDialog;
	Button bt;
	String some, getWord;
	SQLiteDatabase db;
	/**
	 * Row _id values as strings, in the same order as the numbers in custom, so one list position
	 * names both the shown number and the row to delete.
	 */
	public static List<String> numbers;
	ListView mlist;
	Cursor mycursor;
	int position;
	ArrayList<String> values;
	Context con;
	TableView madapter;
	ToggleButton ck;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.black_list, container, false);

		mlist = (ListView) v.findViewById(R.id.listView1);
		db = getActivity().openOrCreateDatabase("blacklistdb",
				Context.MODE_PRIVATE, null);

		// The table is created here, before any reload or insert, so a first run reads an empty
		// table instead of failing.
		db.execSQL("create table if not exists blockednumber(_id  double,date varchar(20))");
		db.close();

		numbers = new ArrayList<String>();
		custom = new ArrayList<String>();

		ck = (ToggleButton) v.findViewById(R.id.cuscheck);

		con = getActivity();

		// Needs mlist to be set above, because it attaches the adapter to it.
		reloadFavorites();

		but = (ImageView) v.findViewById(R.id.button1);

		// The saved toggle state is read from the "New" file under "send", which the listener
		// writes in addition to "isChecked".
		boolean isChecked = getActivity().getSharedPreferences("New",
				Context.MODE_PRIVATE).getBoolean("send", false);

		Log.i("start", isChecked + "");

		// This is set before the listener is attached, so restoring the state does not write the
		// preferences back.
		ck.setChecked(isChecked);

		ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				Log.i("boolean", isChecked + "");

				putBooleanInPreferences(isChecked, "isChecked");

				try {
					if (buttonView.isChecked()) {

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		dialog1 = new Dialog(con);
		dialog1.setContentView(R.layout.customalert);
		dialog1.setTitle("Please Enter Number");
		et = (EditText) dialog1.findViewById(R.id.editTextindialog);
		bt = (Button) dialog1.findViewById(R.id.okaybutinspinner);

		// Arguments that carry a "number" open the entry dialog prefilled, before the chooser has
		// ever been built.
		Bundle args = getArguments();

		if (args != null) {
			String num = args.getString("number");

			dialog1.show();
			et.setText(num);
		}

		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getWord = et.getText().toString().trim();

				// getWord is already trimmed, so this passes for any nonblank input.
				if (getWord.trim().length() > 0 || !getWord.isEmpty()) {
					db = getActivity().openOrCreateDatabase(
							"blacklistdb",
							Context.MODE_PRIVATE, null);

					ContentValues values = new ContentValues();

					// One more than the highest _id, so each entry has an _id of its own for delete.
					values.put("_id", DatabaseUtils.longForQuery(db, "select max(_id) from blockednumber", null) + 1);
					values.put("date", getWord);

					Log.v("mira", getWord + "");
					
					// Shorter entries are refused; for example, "12345" gets a toast and no row.
					if (getWord.length() >= 10) {

						db.insert("blockednumber", null, values);

						// reloadFavorites installs a new adapter, so the notify below reaches that
						// fresh one.
						reloadFavorites();

						((ArrayAdapter) mlist.getAdapter())
								.notifyDataSetChanged();

					} else {
						Toast.makeText(getActivity(),
								"Please enter valid number", Toast.LENGTH_SHORT)
								.show();
					}
					db.close();
				
				} else {
					Toast.makeText(getActivity(), "Number cannot be Empty",
							Toast.LENGTH_LONG).show();
				}

				// The entry dialog closes whether or not a row was added.
				dialog1.dismiss();
				// the chooser dialog does not exist when opened with a preset number
				if (levelDialog != null) {
					levelDialog.dismiss();
				}
			}
		});

		mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {

				// The delete below matches this _id, not the shown number.
				some = numbers.get(position);
				// This handle stays open while the dialog waits, and the handler of either button
				// closes it.
				db = getActivity().openOrCreateDatabase("blacklistdb",
						Context.MODE_PRIVATE, null);

				db.execSQL("create table if not exists blockednumber(_id  double,date varchar(20))");

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						getActivity());
				builder1.setTitle("Confirmation!!!");
				builder1.setIcon(R.drawable.ic_launcher);
				builder1.setMessage("Are you Sure you want to Delete?");
				builder1.setCancelable(true);

				builder1.setNegativeButton("Delete",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Matches _id as text; each entry has an _id of its own.
								db.delete("blockednumber", "_id=?",
										new String[] { some });

								Log.e("----------------------------", ""
										+ some);

								// Rereading the table replaces the adapter, so the deleted row
								// leaves the list.
								reloadFavorites();
								db.close();
							}
						});

				builder1.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								db.close();
							}
						});
				AlertDialog alert_d1 = builder1.create();
				alert_d1.show();

				return false;
			}
		});

		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The chosen index picks the source: 0 opens the entry dialog, 1 the call-list
				// screen with request code 12, and 2 the contacts picker with request code 1;
				// choices 1 and 2 return through onActivityResult.
				final CharSequence[] items = { "Manually", "From Calllog",
						"From Contacts" };

				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setTitle("Select One");
				builder.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {

								// levelDialog is assigned below before it is shown, so it is set
								// by the time a choice arrives.
								levelDialog.dismiss();

								if (item == 0) {

									dialog1.show();

								} else if (item == 1) {

									Intent i = new Intent(getActivity(),
											Listactivity.class);
									i.putExtra("from", "pro");
									i.putExtra("ListVal", "Recived");
									startActivityForResult(i, 12);

								} else if (item == 2) {

									Intent intent = new Intent(
											Intent.ACTION_PICK,
											ContactsContract.Contacts.CONTENT_URI);
									startActivityForResult(intent, 1);

								}

							}
						});

				levelDialog = builder.create();
				levelDialog.show();

			}
		});

		return v;
	}

	/**
	 * Writes the toggle state twice: under the given key in the activity's own preferences, and
	 * under "send" in the "New" file that onCreateView reads at start.
	 */
	public void putBooleanInPreferences(boolean isChecked, String key) {
		SharedPreferences sharedPreferences = getActivity().getPreferences(
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, isChecked);
		editor.commit();

		SharedPreferences sp = getActivity().getSharedPreferences("New",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putBoolean("send", isChecked);
		e.commit();

	}

	/**
	 * Reads only the activity's own preferences; a missing key gives false.
	 */
	public boolean getBooleanFromPreferences(String key) {
		SharedPreferences sharedPreferences = getActivity().getPreferences(
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}

	/**
	 * Stores an array as a count plus one entry per index; for example, {"a","b"} named "nums"
	 * writes nums_size=2, nums_0="a" and nums_1="b". Returns whether the commit succeeded.
	 */
	public boolean saveArray(String[] array, String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"preferencename", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(arrayName + "_size", array.length);
		for (int i = 0; i < array.length; i++)
			editor.putString(arrayName + "_" + i, array[i]);
		return editor.commit();
	}

	/**
	 * Reverses saveArray; with no stored size it returns an empty array, and a missing element
	 * comes back null.
	 */
	public String[] loadArray(String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences(
				"preferencename", Context.MODE_PRIVATE);
		int size = prefs.getInt(arrayName + "_size", 0);
		String array[] = new String[size];
		for (int i = 0; i < size; i++)
			array[i] = prefs.getString(arrayName + "_" + i, null);
		return array;
	}

	/**
	 * Blacklisted numbers in table order; TableView rows read from this list by position.
	 */
	public static List<String> custom;

	private void reloadFavorites() {
		// New lists are made on each call, so an old adapter keeps its old list while the adapter
		// built below uses these.
		custom = new ArrayList<String>();
		numbers = new ArrayList<String>();

		// Its own handle, so the one a caller opened stays in db for the caller to close.
		SQLiteDatabase db = getActivity().openOrCreateDatabase("blacklistdb",
				Context.MODE_PRIVATE, null);

		db.execSQL("create table if not exists blockednumber(_id  double,date varchar(20))");

		custom.clear();
		numbers.clear();

		mycursor = db.rawQuery("select * from blockednumber", null);
		mycursor.moveToFirst();
		// On an empty table this check skips the loop, which leaves both lists empty.
		if (mycursor.getCount() > 0) {
			do {

				Log.v("%%%%%%%%%%%%%%",mycursor.getString(1));
				
				// Column 0 is _id and column 1 the number; adding them together keeps both lists
				// aligned.
				numbers.add(mycursor.getString(0));
				custom.add(mycursor.getString(1));

			} while (mycursor.moveToNext());
		}
		mycursor.close();
		db.close();

		madapter = new TableView(getActivity(), custom);
		mlist.setAdapter(madapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Without a result intent (the picker closed without one) there is nothing to read.
		if (requestCode == 12 && data != null) {

			String result = data.getStringExtra("result");
			Log.e("" + result, "" + result);

			// A single space counts as no result, the same as null or empty.
			if (result != null && !result.equals(" ") && result.length() != 0) {

				Log.e("" + result, "" + result);

				dialog1.show();
				et.setText(result);

			}
		}

		if (requestCode == 2) {

			Uri cnn = data.getData();
			Log.e("datat form calllog", "" + cnn);
		}
		if (requestCode == 1)
			if (resultCode == Activity.RESULT_OK) {
				Uri contact = data.getData();
				String name;
				ContentResolver cr = getActivity().getContentResolver();
				Cursor c = getActivity().managedQuery(contact, null, null,
						null, null);
				while (c.moveToNext()) {
					String id = c.getString(c
							.getColumnIndex(BaseColumns._ID));
					name = c.getString(c
							.getColumnIndex(Phone.DISPLAY_NAME));

					// Contacts without a phone number are skipped; HAS_PHONE_NUMBER comes back as
					// text and is parsed.
					if (Integer.parseInt(c.getString(c
							.getColumnIndex(Phone.HAS_PHONE_NUMBER))) > 0) {

						String whereName = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = ?";
						String[] whereNameParams = new String[] { id };

						Cursor pCur = cr.query(Phone.CONTENT_URI, null,
								whereName, whereNameParams, null);

						while (pCur.moveToNext()) {

							String phone = pCur
									.getString(pCur
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							Log.e("contact number", phone);
							// Spaces and hyphens are stripped before the ten-character check on
							// OK; for example, "555 123-4567" becomes "5551234567".
							phone = phone.replace(" ", "").trim().replace("-",
									"").trim();

							dialog1.show();
							// When a contact has several numbers, each one overwrites the text, so
							// the field ends with the last.
							et.setText(phone);
						}
						pCur.close();

					}
				}

			}

	}

	/**
	 * Stored as each row's tag, so getView looks up the row's views once per inflated row; only
	 * top_view is filled.
	 */
	private static class AppViewHolder {

		ImageView icon;
		TextView top_view;
		TextView bottom_view;
		CheckBox check_mark;

	}

	/**
	 * Lists the blacklisted numbers, one text row each, and reads each row from the outer custom
	 * list by position.
	 */
	public class TableView extends ArrayAdapter<String> {

		private Context context;
		private ArrayList<String> items;
		File file;
		double size2;
		String version, apksize, datemod;
		long installed;
		ArrayList<Integer> chkvalues = new ArrayList<Integer>();
		private static final int KB = 1024;
		private static final int MG = KB * KB;
		private static final int GB = MG * KB;

		// constructor
		private TableView(Context context, List<String> custom) {

			super(context, R.layout.listcuss, custom);
			this.context = context;
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.v("ConvertView", String.valueOf(position));
			final AppViewHolder holder;
			// A new row view is inflated and its holder stored as the tag; a recycled view reuses
			// the holder from its tag.
			if (convertView == null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				convertView = inflater.inflate(R.layout.listcuss, null);
				notifyDataSetChanged();
				holder = new AppViewHolder();

				holder.top_view = (TextView) convertView
						.findViewById(R.id.top_view);

				convertView.setTag(holder);

			} else {
				holder = (AppViewHolder) convertView.getTag();
			}

			String state = custom.get(position);

			holder.top_view.setText(state);

			notifyDataSetChanged();
			return convertView;
		}

	}

}
