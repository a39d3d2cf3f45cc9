/*
 * Holds one call-log entry: display name, number, call type, time text and duration in seconds.
 */
package com.teldeza.call;

public class Bean {

	public String phnum;

	public String type;
	public String time;
	public int duration;

	public String name;

	public Bean(String name,String phnum, String type, String time,
			int duration) {

		this.phnum = phnum;

		this.type = type;
		this.time = time;
		this.duration = duration;
		this.name=name;
	}

}
