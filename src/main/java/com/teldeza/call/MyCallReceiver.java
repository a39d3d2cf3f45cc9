/*
 * Blocks or admits incoming calls using two SQLite number lists, posts a missed-call notification,
 * and opens the app's caller screens as the phone's call state changes. onReceive registers a
 * single process-wide CustomPhoneStateListener and loads three preference files into the
 * receiver's fields. The listener reads those fields and reacts to each state. On ringing it
 * schedules the caller screen and checks the whitelist or the blacklist. On idle it uses the
 * shared flag, prev_state and namestr to choose between a notification and the after-call screen.
 */
package com.teldeza.call;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyCallReceiver extends BroadcastReceiver {
 
    /**
     * Static, so it is created and registered at most once per process. Being an inner-class
     * instance, it keeps using the fields of the receiver instance that created it.
     */
    static MyCallReceiver.CustomPhoneStateListener customPhoneListener;
    private ITelephony telephonyService;
 
    /**
     * Set on ringing and again on off-hook, never reset here. Its only effect is on log output.
     */
    public static boolean wasRinging = false;
    static boolean callReceived = false;
    static boolean ring=false;
    String namestr;
    SQLiteDatabase db;
    Cursor mycursor;
    Bitmap finalbmp;
    Toast toast1, toast2;
    List<String> list;
    List<String> list1;
    boolean isShowing;
    /* 1 means Ringing 2 means Call received */
    public static int flag=0;
    ImageView operatorLogo;
    String incoming_nr;
    /**
     * Last state the listener acted on. Idle compares against it to tell an answered call, whose
     * previous state is off-hook, from one that only rang.
     */
    private int prev_state;
    public static final String MyPREFERENCES = "MyPrefs" ;
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences1;
    SharedPreferences sp;
    /**
     * Starts true on each broadcast and on each ring. It is cleared when cutCall is triggered, so
     * the after-call screen is suppressed for a blocked call.
     */
    boolean texttspbool=true;
    Context context;
    String callerPhoneNumber;
    Context ctxt;
    /**
     * Static lists that reloadFavorites and reloadFavorites1 replace with new instances on every
     * load. They hold the two columns of the blacklist and whitelist tables.
     */
    public static List<String> custom;
    public static List<String> numbers;
    public static List<String> custom1;
    public static List<String> custom2;
    public static List<String> numbers1;
    public static List<String> numbers2;
    static String nummmm;
    /**
     * Fixed id, so each new missed-call notification replaces the previous one instead of
     * stacking.
     */
    public static final int NOTIFICATION_ID = 12345;
    TextView textview;
    LinearLayout searchLayout;

    /**
     * Builds a "Missed call" notification showing num. Tapping it opens IndiaSelected with the
     * number in the "fromniti" extra. It depends on the context field set by onReceive.
     */
    public void notification(String num){
    	NotificationCompat.Builder builder = 
               new NotificationCompat.Builder(context);

       builder.setSmallIcon(R.drawable.ic_launcher);
       
		/* 
		* Creates an explicit intent for an Activity in your app 
		*/
		Intent resultIntent = new Intent( context, IndiaSelected.class).putExtra("fromniti",num );

		// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so the
		// extra always carries the newest number rather than a stale one.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		builder.setContentIntent(resultPendingIntent);
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
		builder.setContentTitle("Missed call");
		builder.setContentText(num);
		NotificationManager notificationManager = 
		  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		/* Builds the notification and issues it. */
		notificationManager.notify(NOTIFICATION_ID, builder.getNotification());
    }

    
    /**
     * Obtains the telephony service through the hidden getITelephony getter and asks it to end the
     * current call.
     */
    public void cutCall(Context context) {
		 
		 
	    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    
	    try {
	     
	                // Java reflection to gain access to TelephonyManager's
	                // ITelephony getter
			    Class<?> c = Class.forName(telephony.getClass().getName());
			    Method m = c.getDeclaredMethod("getITelephony");
			    m.setAccessible(true);
			    telephonyService = (ITelephony) m.invoke(telephony);
			 
			    telephonyService.endCall();
	 
	        } catch (Exception e) {
	            // Any reflection or service failure is only printed, so the call keeps ringing and
	            // the caller is not told.
	            e.printStackTrace();
	        }
	
		
	}
	
	/**
	 * Opens blacklistdb, creating the whitenumber table if absent, and reads every row. Column 0
	 * goes to numbers1 and column 1 to custom1. It returns custom1, which the caller matches
	 * against; the database is closed before returning.
	 */
	private List<String> reloadFavorites1() {
      

            custom1= new ArrayList<String>();
           numbers1 = new ArrayList<String>();
            db=context.openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE,null);
           /*Create the table if not exists*/
	     db.execSQL("create table if not exists whitenumber(_id  double,date varchar(20))");
	     /*End code to create table if not exists*/

	     /*Clear the previous data in the list views*/
	     custom1.clear();
	     numbers1.clear();


		  mycursor = db.rawQuery("select * from whitenumber", null);


	     // An empty table leaves the cursor unpositioned, so the count check guards the do-while,
	     // which would otherwise read a missing row.
	     mycursor.moveToFirst();
	     if(mycursor.getCount()>0)
	     {
	    	    boolean b = true;
	            
	       do {
	    
	              Log.v("%%%%%%%%%%%%%% whitelist",mycursor.getString(1));
	              
	        numbers1.add(mycursor.getString(0));
	        custom1.add(mycursor.getString(1));
	            	

	            b = mycursor.moveToNext();
	            }
	         while (b);
	     }
	     mycursor.close();
	
	        	
			
	        db.close();
	
	        
	    	// The returned list is the same object as the static custom1, not a copy.
	    	return (custom1);
		
	}
	
	/**
	 * Same loading steps as reloadFavorites1 but for the blockednumber table. It fills numbers and
	 * custom and returns custom.
	 */
	private List<String> reloadFavorites() {
      

            custom= new ArrayList<String>();
           numbers = new ArrayList<String>();
            db=context.openOrCreateDatabase("blacklistdb", Context.MODE_PRIVATE,null);
           /*Create the table if not exists*/
	     db.execSQL("create table if not exists blockednumber(_id  double,date varchar(20))");
	     /*End code to create table if not exists*/

	     /*Clear the previous data in the list views*/
	     custom.clear();
	     numbers.clear();


		  mycursor = db.rawQuery("select * from blockednumber", null);


	     mycursor.moveToFirst();
	     if(mycursor.getCount()>0)
	     {
	    	    boolean b = true;
	            
	       do {
	    
	              Log.v("%%%%%%%%%%%%%% blacklist",mycursor.getString(1));
	              
	        numbers.add(mycursor.getString(0));
	        custom.add(mycursor.getString(1));
	            	

	            b = mycursor.moveToNext();
	            }
	         while (b);
	     }
	     mycursor.close();
	
	        	
			
	        db.close();
	
	        
	    	return (custom);
		
	}
  
    /**
     * Runs for each phone-state broadcast. Call handling itself happens in the listener; this
     * method only sets context, registers the listener the first time and refreshes the preference
     * handles.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

		this.context=context;
		list1 = new ArrayList<String>();
		list = new ArrayList<String>();
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		if(customPhoneListener == null)
		{
			customPhoneListener = new CustomPhoneStateListener();
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); //TelephonyManager object
			telephony.listen(customPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}

        texttspbool=true;
		// MyPrefs holds the screen toggle "incombool", New holds the blacklist switch "send" and
		// White holds the whitelist switch "send1".
		sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		sharedpreferences1 = context.getSharedPreferences("New", Context.MODE_PRIVATE);
		sp = context.getSharedPreferences("White", Context.MODE_PRIVATE);
	
    }
    /**
     * Call-state listener with access to the enclosing receiver's fields and methods. The static
     * flag and the prev_state and namestr fields carry facts from one state change to the next.
     */
    public class CustomPhoneStateListener extends PhoneStateListener
    {
    	private static final String TAG = "CustomPhoneStateListener";
    	 
    	public void onCallStateChanged(int state, String incomingNumber) 
    	{
    		nummmm=incomingNumber;
		// Idle usually comes with an empty number, so incoming_nr keeps the last non-empty one for
		// the idle branch to use.
		if (incomingNumber != null && incomingNumber.length() > 0) 
    		{
			incoming_nr = incomingNumber;
			}
    		switch (state) 
    		{
    		case TelephonyManager.CALL_STATE_RINGING:
			   ring=true;
			   nummmm= incomingNumber;
    			Log.d(TAG, "CALL_STATE_RINGING");
    			prev_state = state;
    			wasRinging = true;
    			// getContactName returns "no" when the number is not in contacts. The idle
    			// branches use that value to decide whether to open the after-call screen.
    			namestr=getContactName(context,incoming_nr);





			    // A flag that is still 1 at idle means the call never went off-hook, so the idle
			    // branch treats it as missed.
			    flag = 1;
			    Log.e("call state", "Ringing"+flag);

				// "incombool" defaults to true, so the screen is shown unless the user turned it
				// off.
				boolean incomcheck=sharedpreferences.getBoolean("incombool", true);
				texttspbool=true;
				if (incomcheck) {
					if(texttspbool) {
						// The screen opens 2 s after ringing begins. The task runs on the timer's
						// own thread.
						Timer timer = new Timer();
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						Intent intent = new Intent(context, IncomingCallActivity.class);
						intent.putExtra("number", incoming_nr);
						// Read when the task runs, so it reflects whether the list checks below
						// cut the call in the meantime.
						intent.putExtra("boolval", texttspbool);
						intent.putExtra("incobol", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						context.startActivity(intent);
						// One task a timer: its thread ends once the task has run.
						timer.cancel();
					}
						}, 2000);
					}

				}
			   // The +91 prefix is stripped only for logging; matching below uses the last nine
			   // digits instead.
			   if(incomingNumber.startsWith("+91")){
               	
	               	String withoutcode= incomingNumber.substring(3, incomingNumber.length());
	               	Log.e("sub string", withoutcode);
				   
               }
               else{
            	   if(incomingNumber.length()==10)
            	   {
            	   }
               }
			   // Whitelist mode takes precedence: when "send1" is on, the blacklist is not
			   // consulted at all.
			   boolean whiteischeck=sp.getBoolean("send1", false);
				boolean ischeck=sharedpreferences1.getBoolean("send", false);
				List<String> arr=reloadFavorites();
				List<String> arr1=reloadFavorites1();
				if(whiteischeck) {
					boolean isok=false;
					for (int i = 0; i < arr1.size(); i++) {
						// numbers shorter than nine digits never match
						try {
							String word = arr1.get(i);
							// Matching on the last nine characters ignores prefixes.
							// "+919876543210" and "09876543210" both end in "876543210" and so
							// match.
							String lastninedb=word.substring(word.length()-9);
							String lastout=incomingNumber.substring(incomingNumber.length()-9);
							Log.e("in incom db white"+isok, "" + lastninedb);
							Log.e("in incom call white"+isok, "" + lastout);
							if(lastout.equals(lastninedb)){
								Log.e("in isok", "" + incomingNumber);
								isok=true;
							}
						} catch (IndexOutOfBoundsException e) {

						}


					}
					// With whitelist mode on, a call is cut unless some entry matched. An empty
					// whitelist therefore cuts every incoming call.
					if(!isok){
						cutCall(context);
						texttspbool=false;
					}
				}else if(ischeck){
					for (int i = 0; i < arr.size(); i++) {
						// numbers shorter than nine digits never match
						try {
							String word = arr.get(i);
							String lastninedb=word.substring(word.length()-9);
							String lastout=incomingNumber.substring(incomingNumber.length()-9);
							Log.e("in incom db block", "" + lastninedb);
							Log.e("in incom call block", "" + lastout);
							if(lastout.equals(lastninedb)){
								Log.e("in blocked", "" + incomingNumber);
								// There is no break here, so several matching blacklist entries
								// call cutCall once each.
								cutCall(context);
								texttspbool=false;
							}
						} catch (IndexOutOfBoundsException e) {

						}


					}

				}
    			break;
    		// The call was answered, or this is a dialled call with no ring before it.
    		case TelephonyManager.CALL_STATE_OFFHOOK:
			   //Do all necessary action when the call is received.
			   callReceived = true;
			   nummmm=incomingNumber;
			// Overwriting 1 with 2 keeps an answered call from being reported as missed at idle.
			flag = 2;
			Log.e("call state", "off hook"+flag);
    			Log.d(TAG, "CALL_STATE_OFFHOOK");
    			if(!wasRinging)
    			{
    				Log.d(getClass().getName(), "call disconnected!!!!!! received");
    			}
    			else
    			{
    				Log.d(getClass().getName(), "call disconnected!!!!!!");
    			}
    			wasRinging = true;
    			prev_state = state;
    			break;
    		case TelephonyManager.CALL_STATE_IDLE:
			   Log.e("call state", "Idle"+flag);
			   // Example: ringing sets the flag to 1, then idle gives a notification. Ringing,
			   // then off-hook (2), then idle gives none.
			   if(flag == 1)
			   {
				   Log.e("call state", "Missed"+incoming_nr);
				   String num=incoming_nr;
					   notification(num);
					   flag = 0;
					   Log.e("call state idel if 1","flag  0");
			   }
			   // Closes the caller screen if it is still open, whatever way the call ended.
			   if(IncomingCallActivity.getInstance() != null) {
				   ((IncomingCallActivity)IncomingCallActivity.getInstance()).closeActivity();
			   }
			   	if(wasRinging == true)
    			{
					Log.e("ssssssssssssssssssssssssssssssssssssssssssssssssssssssss","was rining true");
    			}
    				Log.d(TAG, "CALL_STATE_IDLE==>" + incoming_nr);

    				// After an answered call, the after-call screen opens only for unknown numbers
    				// that were not cut.
    				if(prev_state == TelephonyManager.CALL_STATE_OFFHOOK){
    					prev_state = state;
						Log.d(getClass().getName(), "Answered Call which is ended");
						if(IncomingCallActivity.getInstance() != null) {
							((IncomingCallActivity)IncomingCallActivity.getInstance()).closeActivity();
						}
						Log.e("in call reject name", ""+namestr);
						// namestr may be null here after an earlier idle, which takes the first
						// branch and opens nothing.
						if(namestr!="no"){
							Log.e("in call reject name if", ""+namestr);
						}else{
							Log.e("in call reject name else", ""+namestr);
							if(texttspbool) {
								Log.e("in call reject name else textto" + texttspbool, "" + namestr);

								Intent intent = new Intent(context, CallCancelledScreen.class);
								intent.putExtra("number", incoming_nr);

								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);

								Log.d(getClass().getName(), "Rejected or Missed call");

							}
						}
    					
                	}
    				// A call that rang and ended without being answered. The contact lookup is
    				// redone for the stored number before deciding on the after-call screen.
    				if(prev_state == TelephonyManager.CALL_STATE_RINGING){
                		prev_state = state;
						if(IncomingCallActivity.getInstance() != null) {
							((IncomingCallActivity)IncomingCallActivity.getInstance()).closeActivity();
						}
                		namestr=getContactName(context,incoming_nr);
						if(namestr!="no"){
							Log.e("in call ringigggggg reject name  if", ""+namestr);
						}else{
							Log.e("in call ringigggggg reject name else", ""+namestr);
							if(texttspbool) {
								Intent intent = new Intent(context,CallCancelledScreen.class);
								intent.putExtra("number",incoming_nr);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);

								Log.d(getClass().getName(), "Rejected or Missed call");
							}
						}


    				}
    				// Forgotten once its idle is handled, so a dialled call's idle (off-hook, no ring)
    				// opens no after-call screen for the last caller.
    				namestr = null;
    			break;
    		}
    	}
    }

	/**
	 * Looks up a display name through the contacts PhoneLookup filter URI. It returns null if the
	 * query gives no cursor, "no" if there is no match, and otherwise the first match's name.
	 */
	public String getContactName(Context context, String phoneNumber) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
		if (cursor == null) {
			return null;
		}
		String contactName = "no";
		if(cursor.moveToFirst()) {
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}

		if(cursor != null && !cursor.isClosed()) {
			cursor.close();
		}

		return contactName;
	}
}
