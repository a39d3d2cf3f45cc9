/*
 * Checks each number being dialled against the same blacklistdb whitelist and blacklist used for
 * incoming calls, and cancels the call when it is not allowed. onReceive loads the preference
 * switches and both tables, then compares the last nine digits of the number. Blocking sets the
 * broadcast's result data to null and shows a toast. If nothing was blocked and the "outgngbool"
 * preference allows it, the app's caller screen opens 3 s later in outgoing mode.
 */
package com.teldeza.call;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Handler;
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

public class OutgoingCallReceiver extends BroadcastReceiver {
 
    private ITelephony telephonyService;
    static MyCallReceiver.CustomPhoneStateListener customPhoneListener;
    Context ctxt;
    LinearLayout searchLayout;
    SQLiteDatabase db;
    Cursor mycursor;
    Bitmap finalbmp;
    List<String> list;
    List<String> list1;
    ImageView operatorLogo;
    TextView textview;
    AlertDialog alertDialog = null;
    public static final String MyPREFERENCES = "MyPrefs" ;
	public static List<String> custom;
    public static List<String> numbers;
    public static List<String> custom1;
    public static List<String> custom2;
    public static List<String> numbers1;
    public static List<String> numbers2;
	SharedPreferences sharedpreferences;
	SharedPreferences sharedpreferences1;
	SharedPreferences sp;
   
	/**
	 * Reset to true on every broadcast and cleared when the call is blocked. While false, the
	 * delayed caller screen is not scheduled.
	 */
	boolean texttspbool=true;
  Context context;
  Handler h;
  /**
   * Ends the active call through the hidden getITelephony getter. Failures are only printed.
   */
  public void cutCall(Context context){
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
	            e.printStackTrace();
	        }
		}
    
    /**
     * Loads every whitenumber row from blacklistdb, putting column 0 in numbers1 and column 1 in
     * custom1. It returns custom1 and creates the table first if needed.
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
	
	        
	    	return (custom1);
		
	}
	
	/**
	 * Blacklist counterpart of reloadFavorites1, reading blockednumber into numbers and custom.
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
     * Receives the outgoing-call broadcast. Its order of steps matters: set context first, because
     * reloadFavorites and reloadFavorites1 use it. Then load the switches, run the list check, and
     * only then schedule the screen, so a blocked call gets no screen.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // This is the same extra that number below reads by its literal name, so phoneNumber and
        // number hold the same value.
        String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
        Log.d(OutgoingCallReceiver.class.getSimpleName(), intent.toString() + ", call to: " + phoneNumber);
		texttspbool=true;

		this.context=context;
		sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        sharedpreferences1 = context.getSharedPreferences("New", Context.MODE_PRIVATE);
		sp = context.getSharedPreferences("White", Context.MODE_PRIVATE);

        // The literal string is the value of Intent.EXTRA_PHONE_NUMBER.
        String number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");

        boolean whiteischeck=sp.getBoolean("send1", false);
        boolean ischeck=sharedpreferences1.getBoolean("send", false);
        List<String> arr=reloadFavorites();
        List<String> arr1=reloadFavorites1();
		texttspbool=true;
        // Whitelist mode ("send1") wins. In that mode a dialled number is blocked unless one entry
        // matches, so an empty whitelist blocks every outgoing call.
        if(whiteischeck) {
         	boolean isok=false;
         	for (int i = 0; i < arr1.size(); i++) {
         		try {
         			String word = arr1.get(i);
         			String lastninedb=word.substring(word.length()-9);
         			// Example: dialling "09876543210" against the entry "+919876543210" compares
         			// "876543210" with "876543210" and matches. A side shorter than nine
         			// characters throws, is caught, and never matches.
         			String lastout=number.substring(number.length()-9);
         			Log.e("in out db white", "" + lastninedb);
         			Log.e("in out call white", "" + lastout);
         			if(lastout.equals(lastninedb)){
         				Log.e("in isok", "" + number);
         				isok=true;
         			}
         		} catch (IndexOutOfBoundsException e) {

         		}


         	}
         	if(!isok){
         		// Setting the result data of the ordered outgoing-call broadcast to null cancels
         		// the call before it is placed.
         		setResultData(null);
         		texttspbool=false;
				Toast.makeText(context, "Number is not there in WhiteList", Toast.LENGTH_SHORT).show();

         	}
         }else if(ischeck){
         	for (int i = 0; i < arr.size(); i++) {
         		try {
         			String word = arr.get(i);
         			String lastninedb=word.substring(word.length()-9);
         			String lastout=number.substring(number.length()-9);
         			Log.e("in out db black", "" + lastninedb);
         			Log.e("in out call black", "" + lastout);
         			if(lastout.equals(lastninedb)){
         				Log.e("in blocked", "" + number);
         				Toast.makeText(context, "Number is in BlackList", Toast.LENGTH_SHORT).show();
						// No break, so duplicate matching entries repeat the toast and the cancel.
						setResultData(null);
		         		texttspbool=false;
         			}
         		} catch (IndexOutOfBoundsException e) {

         		}


             }

         }
		
       // Only logs the number without the +91 prefix; it has no effect on blocking.
       if(number.startsWith("+91")){
        	
        	String withoutcode= number.substring(3, number.length());
        	Log.e("sub string", withoutcode);
			
        }
        else{
     	   if(number.length()==10)
     	   {
     	   }
     	   
        }
       ctxt=context;


        list = new ArrayList<String>();
        list1 = new ArrayList<String>();
		// Defaults to true, so the outgoing screen appears unless the user turned it off.
		boolean outgngcheck=sharedpreferences.getBoolean("outgngbool", true);
		if (outgngcheck) {
			Log.e("uin outggggggggggggggggggggggggggggggggggg", "" + texttspbool);
			if (texttspbool) {
				// A one-shot timer opens the screen 3 s after dialling, on the timer's thread.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {

									   @Override
									   public void run() {
										   Log.e("uin callllllllllllllllllllllllll",""+texttspbool);

										   Intent intent = new Intent(context, IncomingCallActivity.class);
										   // Uses phoneNumber, the same value the list checks
										   // tested as number.
										   intent.putExtra("number", phoneNumber);
										   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										   // false tells IncomingCallActivity that this is an
										   // outgoing call; the incoming receiver passes true.
										   intent.putExtra("incobol", false);
										   context.startActivity(intent);
										   // One task a timer: its thread ends once the task has run.
										   timer.cancel();

								   }
							   }, 3000);
			 }
		}
    }

    
    }
