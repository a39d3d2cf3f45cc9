/*
 * Stand-in for ksoap2's SoapPrimitive: the text of a simple response value.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	/**
	 * Takes only the text; the real constructor also takes a namespace and name.
	 */
	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
