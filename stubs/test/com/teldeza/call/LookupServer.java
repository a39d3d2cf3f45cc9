/*
 * Stand-in for the two outside lookup services (not reachable here), in one small HTTP server on
 * 127.0.0.1:
 * - the caller-name service that UsaCall.parse3 asks: GET /v2/phone/<number>?format=json with
 *   account_sid and auth_token (401 without them), answered with a JSON object whose fields are
 *   "created", "name", "number" and "uri" in that order, or 404 for a number it doesn't hold;
 * - the number-location service that Utilities.getInfo asks: the SOAP 1.1 method LocateNumber
 *   (namespace http://tempuri.org/, parameter mobileNumber) at /service/MNT.asmx, answered with
 *   LocateNumberResult "<state>, <carrier>" for the number's first four digits (after a leading
 *   +91 or 0), or an empty result for a series it doesn't hold.
 * Both read their records anew on every request from the file named by the system property
 * teldeza.lookup.records (default stubs/lookup-records.txt; its header tells the format).
 * UsaCall and Utilities find it through the system properties teldeza.callername.url and
 * teldeza.numberlocation.url.
 */
package com.teldeza.call;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class LookupServer implements HttpHandler {
	static final String RECORDS_PROPERTY = "teldeza.lookup.records";

	/** Starts the server on a free port of 127.0.0.1; its port is getAddress().getPort(). */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new LookupServer());
		server.start();
		return server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/v2/phone/") && exchange.getRequestMethod().equals("GET")) {
				callerName(exchange, path.substring("/v2/phone/".length()));
			} else if (path.equals("/service/MNT.asmx") && exchange.getRequestMethod().equals("POST")) {
				locateNumber(exchange);
			} else {
				answer(exchange, 404, "text/plain", "Not found");
			}
		} catch (Exception e) {
			answer(exchange, 500, "text/plain", String.valueOf(e));
		}
	}

	/** The record of a number (compared on its digits alone), as the caller-name service gives it. */
	private void callerName(HttpExchange exchange, String number) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		if (parameter(query, "account_sid") == null || parameter(query, "auth_token") == null) {
			answer(exchange, 401, "application/json", "{\"status\": 401, \"message\": \"Unauthorized\"}");
			return;
		}
		String digits = number.replaceAll("\\D", "");
		for (String[] record : records("name")) {
			if (record.length > 2 && record[1].replaceAll("\\D", "").equals(digits)) {
				String created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
				answer(exchange, 200, "application/json", "{\"created\": \"" + created
						+ "\", \"name\": \"" + json(record[2]) + "\", \"number\": \"+" + digits
						+ "\", \"uri\": \"/v2/phone/+" + digits + "\"}");
				return;
			}
		}
		answer(exchange, 404, "application/json", "{\"status\": 404, \"message\": \"Not found\"}");
	}

	/** SOAP 1.1 LocateNumber: state and carrier of the number's series. */
	private void locateNumber(HttpExchange exchange) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		NodeList method = factory.newDocumentBuilder().parse(exchange.getRequestBody())
				.getElementsByTagNameNS("http://tempuri.org/", "LocateNumber");
		if (method.getLength() == 0) {
			answer(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>soap:Client</faultcode>"
					+ "<faultstring>Unknown method</faultstring></soap:Fault>"));
			return;
		}
		NodeList numbers = method.item(0).getChildNodes();
		String number = "";
		for (int i = 0; i < numbers.getLength(); i++) {
			if ("mobileNumber".equals(numbers.item(i).getLocalName())) {
				number = numbers.item(i).getTextContent().trim();
			}
		}
		if (number.startsWith("+91")) {
			number = number.substring(3);
		} else if (number.startsWith("0")) {
			number = number.substring(1);
		}
		String result = "";
		for (String[] record : records("series")) {
			if (record.length > 3 && number.length() >= 4 && record[1].equals(number.substring(0, 4))) {
				result = record[2] + ", " + record[3];
			}
		}
		answer(exchange, 200, "text/xml; charset=utf-8", envelope("<LocateNumberResponse xmlns=\"http://tempuri.org/\">"
				+ "<LocateNumberResult>" + result.replace("&", "&amp;").replace("<", "&lt;")
				+ "</LocateNumberResult></LocateNumberResponse>"));
	}

	/** The records of one kind from the records file: tab-separated fields, the kind first. */
	private static List<String[]> records(String kind) throws IOException {
		List<String[]> found = new ArrayList<String[]>();
		String file = System.getProperty(RECORDS_PROPERTY, "stubs/lookup-records.txt");
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\t");
			if (!line.startsWith("#") && fields[0].equals(kind)) {
				found.add(fields);
			}
		}
		return found;
	}

	private static String parameter(String query, String name) throws IOException {
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals(name) && eq < pair.length() - 1) {
					return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				}
			}
		}
		return null;
	}

	private static String json(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
