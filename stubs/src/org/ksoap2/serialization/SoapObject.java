/*
 * Stand-in for ksoap2's SoapObject (ksoap2 is not on Maven Central): a method call in a
 * namespace with its properties, in the order they were added.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {
	final String namespace;
	final String name;
	final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		properties.put(name, value);
		return this;
	}

	/** The method element with one child a property, each in the method's namespace. */
	String toXml() {
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(name).append(" xmlns=\"").append(escape(namespace)).append("\">");
		for (Map.Entry<String, Object> property : properties.entrySet()) {
			xml.append('<').append(property.getKey()).append('>')
					.append(escape(String.valueOf(property.getValue())))
					.append("</").append(property.getKey()).append('>');
		}
		return xml.append("</").append(name).append('>').toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
