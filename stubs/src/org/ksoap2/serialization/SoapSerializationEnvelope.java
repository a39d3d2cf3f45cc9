/*
 * Stand-in for ksoap2's SOAP envelope: holds the outgoing call and, after HttpTransportSE.call,
 * the response's result. Only SOAP 1.1 (version 110) is written.
 */
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
	public boolean dotNet;
	private SoapObject request;
	private Object response;

	/**
	 * The version is ignored and dotNet unused; real ksoap2 honours both.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(Object soapObject) {
		request = (SoapObject) soapObject;
	}

	public Object getResponse() {
		return response;
	}

	/** The request as a SOAP 1.1 envelope. */
	public String requestXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ request.toXml() + "</soap:Body></soap:Envelope>";
	}

	/** The element that the response's result comes in: the method's name plus "Result". */
	public String resultElement() {
		return request.name + "Result";
	}

	public void setResponse(Object response) {
		this.response = response;
	}
}
