/*
 * Manages a white list of phone numbers kept in the whitenumber table of the app's blacklistdb
 * SQLite database, where the date column holds the number and _id identifies the row. onCreateView
 * wires up a toggle whose state is saved to preferences, an entry dialog that checks and inserts a
 * number, a long-press delete, and a chooser that fills the entry dialog by hand, from a call-log
 * activity or from a picked contact. onActivityResult takes the two picker results and routes them
 * into that same entry dialog, so the checks happen in one place. reloadFavorites1 rereads the
 * table into the shared numbers1 and custom1 lists and installs a fresh TableView adapter after
 * each change.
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
import android.provider.ContactsContract;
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

public class WhiteListFragment extends Fragment {
	
	String getWord;ArrayList<String> values;
	SQLiteDatabase db;
	Cursor mycursor;
	/**
	 * numbers1 holds each row's _id as text and custom1 its number, filled in the same order so
	 * one list position indexes both; being static they are shared by all instances.
	 */
	public static List<String> numbers1;
	public static List<String> custom1; 
	Dialog dialog1;
	TableView madapter; EditText et;
	Button addbutton;
	String some;
	ToggleButton ck;
	Button bt;ListView mlist;ImageView but;
	Button cancelbut; Context con;
	/**
	 * levelDialog is the add-method chooser; it stays null until the add button is first pressed.
	 */
	AlertDialog levelDialog; RelativeLayout manu,calllog,cont;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		View v=inflater.inflate(R.layout.whitelist, container,false);
		mlist=(ListView)v.findViewById(R.id.whitelistview);
		con=getActivity();
		// Opened only to make sure the table exists, then closed; each later access opens its own
		// handle.
		db = getActivity().openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists whitenumber(_id  double,date varchar(20))");
		db.close();
		numbers1=new ArrayList<String>();
		custom1=new ArrayList<String>();
		ck=(ToggleButton)v.findViewById(R.id.whitetgbt);
		reloadFavorites1();
		but=(ImageView)v.findViewById(R.id.whiteaddbt);
		// The toggle's saved state is read from the "White" file under send1, which
		// putBooleanInPreferences writes on every change.
		boolean send1=getActivity().getSharedPreferences("White", Context.MODE_PRIVATE).getBoolean("send1", false);
		Log.i("start", "" + send1);
		ck.setChecked(send1);
		ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {

				Log.i("boolean", "" + isChecked);

				putBooleanInPreferences(isChecked, "whiteChecked");
			
				try {
					view.isChecked();

				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		});
		dialog1=new Dialog(con);
		dialog1.setContentView(R.layout.customalert);
    	dialog1.setTitle("Please Enter Number");
    	et=(EditText)dialog1.findViewById(R.id.editTextindialog);
    	bt=(Button)dialog1.findViewById(R.id.okaybutinspinner);
		 // When the fragment is created with a "number" argument, the entry dialog opens at once
		 // with that number filled in.
		 Bundle b = getArguments();
			if(b != null)
			{
				String nummm = b.getString("number");
				dialog1.show();
				et.setText(nummm);
			}
			
			
    	
    	
    	bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getWord=et.getText().toString().trim();

					// Both tests hold only for an empty string since getWord is already trimmed;
					// the toast is shown and the dialog still closes below.
					if(getWord.trim().length()<=0&&getWord.isEmpty())
					{
						Toast.makeText(getActivity(), "Number cannot be Empty", Toast.LENGTH_LONG).show();
					}
					else{
						
						db = getActivity().openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE, null);
						
						ContentValues values = new ContentValues();
						// One more than the highest _id, so each entry has an _id of its own for delete.
						values.put("_id", DatabaseUtils.longForQuery(db, "select max(_id) from whitenumber", null) + 1);
						values.put("date", getWord);
						Log.v("bharath", ""+getWord);
						// Shorter input is rejected: "12345" (length 5) gives the toast, while
						// "9876543210" (length 10) is inserted and the list reloaded.
						if(getWord.length()>=10)
						{
						db.insert("whitenumber", null, values);
						reloadFavorites1();
						((ArrayAdapter<String>)mlist.getAdapter()).notifyDataSetChanged();
						}
						else{
							Toast.makeText(getActivity(),"Please enter valid number",Toast.LENGTH_SHORT).show();
						}
									
						db.close();
						
					}
						
					// Runs after either outcome, so a rejected number has to be entered again.
					dialog1.dismiss();
					// The choice dialog does not exist when the number came in through the arguments
					if(levelDialog != null)
					{
					levelDialog.dismiss();
					}
			}
		});

			mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					
					// The _id at the pressed position; numbers1 lines up with the displayed
					// custom1, so this picks the row the user sees.
					some=numbers1.get(arg2);	
					
					// This handle stays open while the confirmation dialog is up and is closed by
					// whichever of its buttons is pressed.
					db = getActivity().openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE, null);
					db.execSQL("create table if not exists whitenumber(_id  double,date varchar(20))");
							
						  android.app.AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
					        builder1.setTitle("Confirmation!!!");
					        builder1.setIcon(R.drawable.ic_launcher);
					        builder1.setMessage("Are you Sure you want to Delete?");
					        builder1.setCancelable(true);

					        builder1.setNegativeButton("Delete",
					                new DialogInterface.OnClickListener() {
					                    public void onClick(DialogInterface dialog, int id) {
					                    	
					                    	  // Deletes by _id rather than by number, so duplicate
					                    	  // numbers are removed one row at a time.
					                    	  db.delete("whitenumber","_id="+ some,null);
									            Log.e("----------------------------", ""+some);
									        	reloadFavorites1();
												db.close();
					                        }
					                });

					        builder1.setPositiveButton("Cancel",
					                new DialogInterface.OnClickListener() {
					                    public void onClick(DialogInterface dialog, int id) {
					                        
					                        dialog.dismiss();
					                        db.close();
					                    }
					                });

					        AlertDialog alert_d1 = builder1.create();
					        alert_d1.show();
					
					
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			but.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CharSequence[] items = { "Manually", "From Calllog", "From Contacts" };

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Select One");
					// -1 means no item starts checked; tapping an item acts at once, with no
					// confirm button.
					builder.setSingleChoiceItems(items, -1,
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int item) {
									
									// levelDialog is assigned before show, so it is set by the
									// time an item is tapped.
									levelDialog.dismiss();
									if(item==0)
									{
										
										dialog1.show();
										
									
									}
									else if(item==1){
										 // The call-log activity reports its choice as a "result"
										 // extra under request code 12.
										 Intent i=new Intent(getActivity(),Listactivity.class);
										   i.putExtra("from","pro");
										   i.putExtra("ListVal", "Recived");
										   startActivityForResult(i, 12);
										
									}
									else if(item==2){
										// The contact picker's answer comes back under request
										// code 1 and is turned into phone numbers in
										// onActivityResult.
										Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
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
	 * Resolves a number to a contact display name through the PhoneLookup filter URI; returns null
	 * when the query gives no cursor or no contact matches, otherwise the first match's name.
	 */
	public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if(cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

	/**
	 * Rebuilds numbers1 and custom1 from every row of whitenumber, column 0 (_id) and column 1
	 * (the number) in query order, then sets a new TableView on the list so the view shows the
	 * fresh custom1.
	 */
	private void reloadFavorites1() {
		custom1=new ArrayList<String>();
        numbers1 = new ArrayList<String>();
		// Its own handle, so the one a caller opened stays in db for the caller to close.
		SQLiteDatabase db = getActivity().openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE, null);
		db.execSQL("create table if not exists whitenumber(_id  double,date varchar(20))");
		custom1.clear();
        numbers1.clear();
		mycursor=db.rawQuery("select * from whitenumber",null);
		   mycursor.moveToFirst();
		   boolean flag;
		   // The count check keeps the do-while from reading an empty cursor, where moveToFirst
		   // fails.
		   if(mycursor.getCount()>0)
	  		  do
	  		  { Log.v("%%%%%%%%%%%%%%",mycursor.getString(1));
	  			  numbers1.add(mycursor.getString(0));
	  			  custom1.add(mycursor.getString(1));
	    	 
		  
	    	   flag=mycursor.moveToNext();
	  		  }while(flag!=false);
		   mycursor.close();
		   db.close();
	        madapter = new TableView(getActivity(), custom1);
	        mlist.setAdapter(madapter);
	}	
	
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Without a result intent (the picker closed without one) there is nothing to read.
		if(reqCode==12 && data != null){
			String result=data.getStringExtra("result");
			Log.e(""+result,""+result);
			// A lone space or empty string is ignored, so the dialog opens only for a real
			// selection.
			if (result != null && !result.equals(" ") && result.length() != 0)
			{
				Log.e(""+result,""+result);
				dialog1.show();
				et.setText(result);
		
			}
		}
		if(reqCode==1){

	
			// On cancel nothing is read.
			if(resultCode==Activity.RESULT_OK)
			{
				Uri contact = data.getData();
				ContentResolver cr = getActivity().getContentResolver();
				// managedQuery ties the cursor's lifecycle to the activity, so it is not closed
				// here.
				Cursor c = getActivity().managedQuery(contact, null, null, null, null);
				while (c.moveToNext())
				{
					String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
					c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

					// Only contacts flagged as having a phone number get the second query on the
					// Phone table, matched by contact id.
					if (Integer.parseInt(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0 )
					{
						Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { id }, null);
						while (pCur.moveToNext())
						{
							String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							
							Log.e("contact number", phone);
							// Spaces and dashes are stripped so the number is judged by its digits
							// in the length check; "+91 98765-43210" becomes "+919876543210".
							phone = phone.replace(" ", "").trim();
							phone = phone.replace("-", "").trim();
							
							// Each number of the contact overwrites the field, so a contact with
							// several numbers leaves the last one in the dialog.
							dialog1.show();
							et.setText(phone);
							
						}
						pCur.close();

					}
				}
			}
		}

	}
	/**
	 * getView fills only top_view.
	 */
	private static class AppViewHolder{
	    CheckBox check_mark;
	    ImageView icon;
	    TextView top_view,bottom_view;
	}
	/**
	 * Adapter showing the numbers; the list given to the constructor sets the row count, while
	 * getView reads each row's text from the fragment's custom1 by position, and the two match
	 * because reloadFavorites1 builds the adapter right after refilling custom1.
	 */
	public class TableView extends ArrayAdapter<String>{
	    private static final int GB            = 1073741824;
	    private static final int MG            = 1048576;
	    private static final int KB            = 1024;

	    private Context context;
	    String version;
	    String apksize;
	    double size2;
	    File file;
	    String datemod;
	    long installed;
	    private ArrayList<String> items;

	    ArrayList<Integer> chkvalues = new ArrayList<Integer>();
	    private TableView(Context context,List<String> custom1) {
	        super(context, R.layout.listcuss, custom1);
	        this.context = context;
	        this.items = items;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	  	    Log.v("ConvertView", String.valueOf(position));
	  	    final AppViewHolder holder;
	        // A row is inflated and its holder stored as the tag only when no recycled view is
	        // passed in; recycled rows reuse that tag.
	        if (convertView== null) {
	            LayoutInflater inflater = getActivity().getLayoutInflater();
	            convertView = inflater.inflate(R.layout.listcuss, null);
	            notifyDataSetChanged(); 
	            holder = new AppViewHolder();

	           holder.top_view = (TextView) convertView.findViewById(R.id.top_view);

		        convertView.setTag(holder);
	      
	        }
	        else {
	            //View was not null
	            //Get holder from View
	            holder = (AppViewHolder) convertView.getTag();
	       
	        }
	        
	       String state=custom1.get(position);
	       holder.top_view.setText(state);  
	       notifyDataSetChanged();
	       
	        return convertView;
	    }
	   
	 
	}
	 /**
	  * Saves the flag twice: under the given key in the activity's own preferences and as send1 in
	  * the "White" file, which onCreateView reads back; commit writes synchronously.
	  */
	 public void putBooleanInPreferences(boolean isChecked, String ischecked) {

		    SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

		    SharedPreferences.Editor editor = sharedPreferences.edit();

		    editor.putBoolean(ischecked, isChecked);

		    editor.commit();
		    
		    SharedPreferences sp = getActivity().getSharedPreferences("White", Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putBoolean("send1", isChecked);
			e.commit();
		}

	 /**
	  * Reads the flag from the activity's own preferences, false if it was never saved.
	  */
	 public  boolean getBooleanFromPreferences(String ischecked) {

		    SharedPreferences sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

		    return sharedPreferences.getBoolean(ischecked, false);

		}
		
		/**
		 * Stores an array as name_size plus one entry per index in "preferencename": {"a","b"}
		 * under "nums" gives nums_size=2, nums_0="a", nums_1="b"; returns the result of commit.
		 */
		public  boolean saveArray(String[] array, String arrayName, Context mContext) {
			SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt(arrayName + "_size", array.length);
			for(int i=0;i<array.length;i++)
			editor.putString(arrayName + "_" + i, array[i]);
			return editor.commit();
		}

		/**
		 * Reverses saveArray; with nothing saved the size is 0 and an empty array comes back, and
		 * a missing index entry reads as null.
		 */
		public  String[] loadArray(String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("preferencename", Context.MODE_PRIVATE); 
		int size = prefs.getInt(arrayName + "_size", 0);
		String array[] = new String[size];
		for(int i=0;i<size;i++)
		array[i] = prefs.getString(arrayName + "_" + i, null);
		return array;
		}
}
