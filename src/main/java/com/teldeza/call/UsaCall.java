/*
 * Looks up the caller name for a North American number through a web service, shows it, and can
 * then open a map for a region. onCreate reads two lines from a bundled asset as the encrypted
 * account sid and token, sets up the banner ad, and hooks two buttons that each start
 * SplashWait111 with the typed number. The task runs parse3 off the main thread, which fills list1
 * by splitting the reply's body text. onPostExecute then reads fixed offsets of list1 to show name
 * and number and saves the shown text in the search history. When the field i is 1, it also starts
 * Map with coordinates picked from the city extra.
 */
package com.teldeza.call;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UsaCall extends ActionBarActivity {
	/**
	 * Whole text of the credentials asset; only its first two lines are used.
	 */
	String line;
	EditText et;
	TextView resulttext;
	Button search;
	String[] getvaluefromzinn;
	/**
	 * Static, so the last reply is shared by every instance of this screen; parse3 writes it and
	 * reads it back within the same call.
	 */
	private static Document doc;
	/**
	 * sid and token are static and keep what the last onCreate found; a missing asset line leaves
	 * the earlier value or null, and a null value makes the request fail inside parse3's try.
	 */
	private static String sid;
	private static String token;
	/**
	 * list holds the text of each body element; list1 holds the pieces of the first one after
	 * splitting on colons and commas, and is what onPostExecute reads.
	 */
	List<String> list,list1;
	AdView mAdView;
	AdRequest adRequest;
	SearchHistoryDatabase db;
	/**
	 * Number handed over by the starting screen; onCreate drops its first two characters before
	 * showing it.
	 */
	String from;
	/**
	 * City name from the intent; onPostExecute matches it exactly against a fixed set to pick map
	 * coordinates and replaces any other value with New York.
	 */
	String locplace;
	String longitu;
    String lattitu;
    BufferedReader reader;
    ImageView showloc;
    
    /**
     * Mode of the next lookup, read in onPostExecute: 1 opens the map after showing the result, 0
     * only shows it.
     */
    int i=0;
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	try{
    		if(mAdView!=null){
    			mAdView.destroy();
    			
    			}
    		// With the field cleared, showads finds null, so an interstitial that finishes loading
    		// afterwards is not shown.
    		mInterstitial=null;
    		Log.e("on destroy", "on null ");
    	}catch(Exception e){}
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	try{
    		if(mAdView!=null){
    			mAdView.resume();
    			}	
    	}catch(Exception e){}
    }
    @Override
    protected void onPause() {
    	super.onPause();	
    	try{
    		 // Both the interstitial held by TrackerFragment and this one are cleared, so showads
    		 // shows nothing while the screen is paused.
    		 TrackerFragment.mInterstitial=null;
    		 mInterstitial=null;
    		 if(mAdView!=null){
    		mAdView.pause();
    		 }
    		 Log.e("on destroy", "on null ");
    	}catch(Exception e){}
    }
    /**
     * Creates a new interstitial on each call, starts loading it with the request built in
     * onCreate, and shows it from onAdLoaded as soon as it arrives; adRequest is null until
     * onCreate has run.
     */
    public  void loadads()
    {
    	mInterstitial=new InterstitialAd(this);
		mInterstitial.setAdUnitId(this.getResources().getString(R.string.ad_unit_id));		
		mInterstitial.loadAd(adRequest);	
		mInterstitial.setAdListener(new ToastAdListener(this){
		@Override
		public void onAdLoaded() {		
			super.onAdLoaded();
			Log.d(getClass().getName(),"add loaded!!!!");			
			showads();		
			}
		@Override
		public void onAdFailedToLoad(int errorCode) {			
			super.onAdFailedToLoad(errorCode);
		}
		@Override
		public void onAdClosed() {						
			Log.v("alexxxxxx", "add closed!!!!");
			super.onAdClosed();		
		}
		});
    }
    /**
     * Shows the interstitial only when it still exists and has finished loading, since onPause,
     * onBackPressed or onDestroy may have cleared the field in between.
     */
    public void showads(){		
    	try{
    	Log.e("bhhhhhh", "showads");
    	if(mInterstitial!=null)
    	{
    	if (mInterstitial.isLoaded()) {
    		Log.e("bhhhhhh", "isLoaded");
    	mInterstitial.show();
    	} 
    	else { 
    	Log.e("Check Alex","Ad is not loaded,Again you are requesting"); 
    	}
    	}
    	}catch(Exception e){}
	    }
    private InterstitialAd mInterstitial=null;
	// Passphrase for deriving the key that decrypts the stored credentials
	String zinn="YOUR_CREDENTIALS_PASSPHRASE";
	@Override
	public void onBackPressed() {
		super.onBackPressed();	
		mInterstitial=null;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usa_call);
		locplace = getIntent().getStringExtra("city");
		
		 from = getIntent().getStringExtra("fromniti");

		resulttext=(TextView)findViewById(R.id.ResultUSA);
		search=(Button)findViewById(R.id.Searchbtinusa);     
		et=(EditText)findViewById(R.id.editTextinusacall);
		list=new ArrayList<String>();
		list1=new ArrayList<String>();
		// The banner is created in code, appended to rootViewGroup, and loaded once the request
		// below is built.
		mAdView = new AdView(this);
		mAdView.setAdUnitId(this.getResources().getString(R.string.ad_unit_idb));
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdListener(new ToastAdListener(this));
		LinearLayout layout = (LinearLayout) findViewById(R.id.rootViewGroup);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mAdView, params);
		db=new SearchHistoryDatabase(this);
		// The listed devices and the emulator receive test ads instead of live ones.
		adRequest = new AdRequest.Builder()	.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("DD2764E50A59372DC0F28D911EB3DBB3")
		.addTestDevice("8C2BB699CA8C7CCB10150585B0DA4BCC")
		.addTestDevice("9D181F0DE25E906B38FA10D4617F466B")
		.addTestDevice("643BEF4B4EBB1F53F2C67492FC67C5B8")
		.addTestDevice("658B2BCC8AA6695D69B0B0FA5B6274B5")
				.addTestDevice("FA42E78ABD1BA5E31C9587669D3A53BD")
				.addTestDevice("37298272555929E018844E25E869011B")
				.build();
		mAdView.loadAd(adRequest);
		// The prefill needs at least two characters; a twelve-character value, for example, keeps
		// its last ten.
		if(from!=null&&from.length()!=0)
		{
			from = from.substring(2, from.length());	
			et.setText(from);
		mInterstitial=null;
		}
		showloc=(ImageView)findViewById(R.id.trackusa);
		// Reads the asset whole; its first line becomes sid and its second token, both still
		// encrypted, and any further lines are ignored.
		line=getQuestions(this, "zinnappstudio");
		Log.e("alex line", line);
		getvaluefromzinn = line.split("\n");
		Log.e("alex getvaluefromzinn", ""+getvaluefromzinn.length);
		Log.e("alex string", ""+getvaluefromzinn.toString());
		for(int i =0;i<getvaluefromzinn.length;i++){
		if (i==0){
			sid=getvaluefromzinn[i];	
			Log.e("sid", ""+sid);
		}else if (i==1){
			token=getvaluefromzinn[i];
			Log.e("token", ""+token);
		}
		}
		showloc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Fewer than ten characters is refused; the check also guarantees that parse3 can
				// take the number's first two characters.
				if (et.getText()!=null &&et.getText().toString().length()>9){
					SplashWait111 asyncTask=new SplashWait111(et.getText().toString());
						InputMethodManager imm = (InputMethodManager)UsaCall.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(UsaCall.this.getCurrentFocus().getWindowToken(), 0);
					// Only this button sets i to 1, which makes onPostExecute open the map. The
					// search button sets it back to 0.
					i=1;
					// On Honeycomb and later a plain execute queues tasks on one shared serial
					// executor; the thread pool lets this lookup run alongside other tasks.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ 
			         	  asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			         }
			         else{
			         	   asyncTask.execute();
			         }
				}else{
					Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_SHORT).show();
				}					
			}
		});
		// Same check and task as the map button, but it sets i to 0 so the result only fills the
		// text view.
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (et.getText()!=null &&et.getText().toString().length()>9){
					SplashWait111 asyncTask=new SplashWait111(et.getText().toString());
						InputMethodManager imm = (InputMethodManager)UsaCall.this.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(UsaCall.this.getCurrentFocus().getWindowToken(), 0);				
					i=0;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ 
			         	  asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			         }
			         else{
			         	   asyncTask.execute();
			         }
				}else{
					Toast.makeText(getApplicationContext(), "Invalid Number", Toast.LENGTH_SHORT).show();
				}					
			}
		});
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		boolean flag;
		switch (item.getItemId()) {
		
		case android.R.id.home:
			UsaCall.this.finish();
			flag=true;
			break;
		
		  
		default:
			 flag=false;	
			break;
		}
		return flag;
	}
	/**
	 * Runs on the task's background thread. It sends the number with the decrypted sid and token,
	 * keeps the reply in doc, and copies the text of every body element into list. The first of
	 * those texts is split on colons and commas into list1. Any failure leaves list1 empty, which
	 * onPostExecute reports as no records; the returned Bundle holds only empty strings, or is
	 * null on failure.
	 */
	private Bundle parse3(final String num) throws MalformedURLException,
	IOException {

		Bundle bundle = null;
		
		// prefix the number with the US country code if missing
		String sn = num.substring(0,2);
		Log.e("snnn", sn);
		String nummm;
		// Example: 2125550100 becomes +12125550100, while +12125550100 is sent unchanged.
		if(sn.equals("+1")){
nummm=num;
Log.e("nummmmmmmmmmmmm if", nummm);
		}else{
			nummm="+1"+num;
			Log.e("nummmmmmmmmmmmm else", nummm);
		}
		// A failed request must not show the previous lookup's answer: doc is static.
		doc = null;
		list1.clear();
		try {
			// The sid and token read from the asset are decrypted for each request with the
			// passphrase in zinn. The service's address is the system property
			// teldeza.callername.url when set.
			doc = Jsoup.connect(System.getProperty("teldeza.callername.url", "https://api.opencnam.com")+"/v2/phone/"+nummm+"?format=json")
					.data("account_sid", decipher(zinn, sid))
					.data("auth_token", decipher(zinn, token))
					.method(Connection.Method.POST)
					.ignoreContentType(true)
					.get();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// If the request failed, doc is null and the first call on it throws, so the catch below
		// returns a null bundle with list1 still empty.
		try {
			
			Log.d(getClass().getName(),
					"title==========  " + doc.location());
			Log.d(getClass().getName(),"elements----------" + doc.title());

			// With ignoreContentType the reply is parsed as HTML, so a plain-text reply ends up as
			// the text of a single body element.
			Elements links = doc.select("body");

			list.clear();
			list1.clear();
			List<String> arr = new ArrayList<String>();
			
			for (Element link : links) {
				System.out.println("\nlink :::::::; " + link.attr("src"));
				System.out.println("text ::::::::::: " + link.baseUri());
				arr.add(link.text());

			}
			
			for (int c = 0; c < arr.size(); c++) {

				Log.d(getClass().getName(),"ddddddddd  " + arr.get(c).toString());

				list.add(arr.get(c).toString());
				Log.e("list arrrrrrrr", "" + arr.get(c).toString());
			}

			// Splitting on both ':' and ',' cuts keys and values apart, so a:b,c:d gives a, b, c,
			// d; any comma or colon inside a value adds an entry and shifts every later offset.
			String[] items = list.get(0).split("[:,]");
			

			for (String item : items) {
				System.out.println("item = " + item);

				list1.add("" + item);
				Log.e("item", "" + item);

			}
			
			bundle = new Bundle();
			bundle.putString("location", "");
			bundle.putString("operator", "");
			bundle.putString("service", "");
			bundle.putString("service_img", "");
			bundle.putString("map", "");

			return bundle;

		}catch (Exception e1) {
			e1.printStackTrace();
		}
		return bundle;
	}
	/**
	 * Reads an asset fully in 1024-byte chunks and returns its bytes decoded with the platform's
	 * default charset; a read error after opening returns what was read so far.
	 */
	public static String getQuestions(Context ctx, String file_name)
	{
	    AssetManager assetManager = ctx.getAssets();

	    InputStream inputStream = null;
	    ByteArrayOutputStream outputStream = null;
	    try
	    {
	        inputStream = assetManager.open(file_name);

	        outputStream = new ByteArrayOutputStream();
	        byte buf[] = new byte[1024];
	        int len;
	        while((len = inputStream.read(buf)) != -1)
	        {
	            outputStream.write(buf, 0, len);
	            Log.e("alex outputStream", ""+outputStream.toString());
	        }
	        outputStream.close();
	        inputStream.close();
	    }
	    catch(IOException ioe) {}

	    return outputStream.toString();
	}	
	private static final String ALGORITHM = "AES"; 
	/**
	 * Derives a 256-bit AES key from the passphrase with PBKDF2-HMAC-SHA1, using 128 iterations
	 * and the passphrase's own bytes as salt. It then decrypts the Base64 text with the provider's
	 * default mode and padding for plain AES. The key is rebuilt on each call, so parse3 runs the
	 * derivation twice per lookup, and a wrong passphrase or damaged data throws into parse3's
	 * catch.
	 */
	public static String decipher(String secretKey, String data) throws Exception { 
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");     
		KeySpec spec = new PBEKeySpec(secretKey.toCharArray(), secretKey.getBytes(), 128, 256);     
		SecretKey tmp = factory.generateSecret(spec);     
		SecretKey key = new SecretKeySpec(tmp.getEncoded(), ALGORITHM);         
		Cipher cipher = Cipher.getInstance(ALGORITHM);     
		cipher.init(Cipher.DECRYPT_MODE,key);        
		return  new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)));     
		} 

    
    /**
     * Background lookup for one number: onPreExecute shows a progress dialog, doInBackground runs
     * parse3, and onPostExecute dismisses the dialog and reads list1. The String result carries
     * nothing, since state is never set; all data passes through the activity's fields.
     */
    class SplashWait111 extends AsyncTask<Void, Void, String> 
	{
		String state;
		ProgressDialog progress;
		String num;
		SplashWait111(String num)
		{
			this.num=num;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();	
			progress=ProgressDialog.show(UsaCall.this, "Please Wait..", "Fetching from server");
		}
		@Override
		protected String doInBackground(Void... arg0) {
			try {
				UsaCall.this.parse3(num);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			return state;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
                if(progress!=null)
                {
                	if(progress.isShowing())
                	{
                		progress.dismiss();
                	}
                }
				// Offsets into list1 follow the split of the response text. When entry 7 reads
				// "number", the name took up entries 5 and 6 because the name itself contained a
				// comma, and the number moves to entry 8. Otherwise the name is entry 5 and the
				// number is entry 7. A reply with fewer entries, such as an error, counts as none.
				if(!(list1==null)&&list1.size()>7){
					Log.e(""+list1.get(0),"ï¿½ Trace Mobile Phone");
					Log.e("on textview apply", "locat:"+list1.get(0)+"Operator: "+list1.get(0)+"Sim Type:"+list1.get(1));
					if (list1.get(5) != null
							&& !list1.get(0).equals("")) {
						Log.e(""+list1.get(7).replace('\"', ' '), "number");
						if(list1.size() > 8 && list1.get(7).replace('\"', ' ').trim().equals("number"))
						{
							// replace turns each double quote into a space rather than removing
							// it, so shown values keep surrounding blanks.
							resulttext.setText("Name:"+list1.get(5).replace('\"', ' ')
									+ list1.get(6).replace('\"', ' ')
									+"\nNumber:"+list1.get(8).replace('\"', ' '));
						}
						else{
							resulttext.setText("Name:"+list1.get(5).replace('\"', ' ')+
									"\nNumber:"+list1.get(7).replace('\"', ' '));

						}
					} else {
						resulttext.setText("No data found");
					
					}
					// The record stores the whole shown text, name and number lines together, with
					// the current time in milliseconds as a string for the date.
					SearchValues dd=new SearchValues();
					dd.setDate(""+System.currentTimeMillis());
					dd.setNumber(resulttext.getText().toString());
					dd.setHistoryState("");
					db.add_Search_record(dd);
					
				}
				else{
					Toast.makeText(getApplicationContext(), "No Records Found.Please try after sometime.", Toast.LENGTH_LONG).show();
				}
				
				
			// Runs after every lookup, even a failed one, though the coordinates are used only
			// when i is 1. Names must match exactly, including the trailing space in American
			// Samoa.
			if(locplace.equals("New York"))
				{
				longitu="-74.005970";
			lattitu="40.714270";
				}
			else if(locplace.equals("Canada"))
			{
			longitu="-75.698120";
			lattitu="45.411170";
			}
			else if(locplace.equals("American Samoa "))
			{
				lattitu="-14.2794444444";
					longitu="-170.7005555556";
			}
			else if(locplace.equals("Bermuda"))
			{
				longitu="-64.7838889";
				lattitu="32.2941667";
			}
			else if(locplace.equals("Guam"))
			{
				longitu="144.7512782";
				lattitu="13.4708908";
			}
			else if(locplace.equals("Northern Marianas"))
			{
				longitu="145.75";
				lattitu="15.1833333333";
			}
			else if(locplace.equals("Puerto Rico"))
			{
				longitu="-66.1061111";
				lattitu="18.4683333";
			}
			else if(locplace.equals("Sint Maarten"))
			{
				longitu="-63.0458";
				lattitu="18.0237";
			}
			else if(locplace.equals("US Virgin Islands"))
			{
				longitu="-64.95";
				lattitu="18.35";
			}
			else if(locplace.equals("London"))
			{
				longitu="-0.116667";
				lattitu="51.5";
			}
			else 
			{
			longitu="-74.005970";
			lattitu="40.714270";
			locplace="New York";
			}
			
			// This i is still the field; the Intent named i inside the block shadows it only from
			// its declaration on. Map receives the shown text, the coordinates as strings, the
			// city name and the origin tag USA.
			if(i==1){
				Intent i = new Intent(UsaCall.this,Map.class);
			    i.putExtra("content", resulttext.getText()
						.toString());
				i.putExtra("loni",longitu);
				i.putExtra("lati",lattitu);	
				i.putExtra("tocity",locplace);
				i.putExtra("From","USA");				
				startActivity(i);
			}}}}
