/*
 * Holds the MAPS_RECEIVE permission name as a string constant.
 */
package com.teldeza.call;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String MAPS_RECEIVE = "com.teldeza.call.permission.MAPS_RECEIVE";
	}
}
