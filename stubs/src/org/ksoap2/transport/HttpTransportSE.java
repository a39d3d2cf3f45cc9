/*
 * Stand-in for ksoap2's HTTP transport: POSTs the envelope as SOAP 1.1 with
 * java.net.HttpURLConnection (so the JVM's http.proxyHost applies) and hands the text of the
 * response's result element to the envelope as a SoapPrimitive.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.NodeList;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(envelope.requestXml().getBytes("UTF-8"));
		out.close();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		InputStream in = connection.getInputStream();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			NodeList results = factory.newDocumentBuilder().parse(in)
					.getElementsByTagNameNS("*", envelope.resultElement());
			if (results.getLength() == 0) {
				throw new IOException("no " + envelope.resultElement() + " in the response");
			}
			// The result is always its text in a SoapPrimitive; ksoap2 builds a SoapObject for a
			// result that has child elements.
			envelope.setResponse(new SoapPrimitive(results.item(0).getTextContent()));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
