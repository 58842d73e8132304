/*
 * Pairs a timestamp in milliseconds since the epoch with a count of seconds; a negative count
 * given to the constructor becomes 0, for example (t, -5) stores 0 seconds.
 */
package com.zenroza.qustodioapp.model;

import java.text.SimpleDateFormat;

public final class ScreenTimeInfo {
	private long lastTimestamp;
	private final long timestamp;
	private long seconds;

	public ScreenTimeInfo(long ts, long secs) {
		timestamp = ts;
		seconds = secs;
		if (secs < 0) {
			seconds = 0;
		}
	}

	public final long getSeconds() {
		return this.seconds;
	}

	@Override
	public String toString() {

		// Formats in the device's default time zone, for example "05-03-2021 14:07:09 -> 120
		// secs".
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		String date = df.format(timestamp);

		return date + " -> " + seconds + " secs";
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	/**
	 * Unlike the constructor, this does not clamp negative values.
	 */
	public final void setSeconds(long seconds) {
		this.seconds = seconds;
	}
}
