/*
 * Static helpers: a relative-time formatter, two ways to post work to the main thread through
 * ApplicationLoader's handler, and a SOAP call that asks a web service to locate a mobile number.
 * getInfo blocks on the network and returns the reply as text, or null on any failure, so callers
 * must check for null.
 */
package com.teldeza.call;

import android.os.Handler;
import android.text.format.DateUtils;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Utilities {

    private static String NAMESPACE = "http://tempuri.org/";
    private static String URL = "https://www.mobilenumbertracker.com/service/MNT.asmx?WSDL";
    private static String METHOD_NAME = "LocateNumber";
    private static String SOAP_ACTION = "http://tempuri.org/LocateNumber";
    public static Handler applicationHandler;

    /**
     * Formats a time relative to now at minute resolution; for example, a time five minutes ago
     * gives 5 minutes ago.
     */
    public static String getFormattedDate(long date) {
        return DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * A delay of 0 posts right away, and any other delay in milliseconds uses postDelayed; both go
     * through ApplicationLoader's handler, not this class's applicationHandler field.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            ApplicationLoader.applicationHandler.post(runnable);
        } else {
            ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
        }
    }
    public static String getInfo(String inf) 
    {
		String s = null;
		try {
			SoapObject soapobject = new SoapObject(NAMESPACE, METHOD_NAME);
			soapobject.addProperty("mobileNumber", inf);
			// 110 is ksoap2's code for SOAP 1.1, and dotNet makes the envelope use the encoding
			// style that .NET services expect.
			SoapSerializationEnvelope soapserializationenvelope = new SoapSerializationEnvelope(110);
			soapserializationenvelope.setOutputSoapObject(soapobject);
			soapserializationenvelope.dotNet = true;
			// The service's address is the system property teldeza.numberlocation.url when set.
			HttpTransportSE httptransportse = new HttpTransportSE(System.getProperty("teldeza.numberlocation.url", URL));
			httptransportse.call(SOAP_ACTION, soapserializationenvelope);
			// The cast fails if the reply is a complex object rather than a single value, which
			// also ends in a null result.
			SoapPrimitive soapprimitive = (SoapPrimitive) soapserializationenvelope
					.getResponse();
			s = soapprimitive.toString();
		} 
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		return s;
	}
}
