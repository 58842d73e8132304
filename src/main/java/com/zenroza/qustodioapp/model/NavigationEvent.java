/*
 * Parcelable record of one browsing decision: page title and URL, times, an action code, a reason
 * code and category ids. writeToParcel and readFromParcel must handle the fields in exactly the
 * same order and with the same types, because a Parcel has no field names; adding a field means
 * changing both. Null category arrays are turned into empty arrays when written, so a round trip
 * returns empty rather than null arrays.
 */
package com.zenroza.qustodioapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigationEvent implements Parcelable {

	// Reasons
	public static final int REASON_NO_MATCH = 0;
	/**
	 * Reason codes are stored in the reason field; its default of -1 matches none of them.
	 */
	public static final int REASON_WHITELIST = 1;
	public static final int REASON_TIME_RESTRICTION_QUOTA = 2;
	public static final int REASON_TIME_RESTRICTION_RANGE = 3;
	public static final int REASON_DOMAIN_LIST_ALLOW = 4;
	public static final int REASON_DOMAIN_LIST_BLOCK = 5;
	public static final int REASON_DOMAIN_LIST_ALERT = 6;
	public static final int REASON_CATEGORY_BLOCK = 7;
	public static final int REASON_CATEGORY_ALERT = 8;
	public static final int REASON_NOT_ALLOW_UNKNOWN_SITES = 9;
	public static final int REASON_DOMAIN_LIST_IGNORE = 10;

	// Actions
	public static final int ACTION_ALLOW = 0;
	/**
	 * Action codes are stored in the action field; its default of -1 matches none of them.
	 */
	public static final int ACTION_BLOCK = 1;
	public static final int ACTION_ALERT = 2;
	public static final int ACTION_IGNORE = 3;

	/**
	 * Text forms of the block and alert actions.
	 */
	public static final String ACTION_BLOCK_STRING = "BLOCK";
	public static final String ACTION_ALERT_STRING = "ALERT";
	
    /**
     * Parcelable requires this CREATOR; it rebuilds each event through the Parcel constructor.
     */
    public static final Parcelable.Creator<NavigationEvent> CREATOR = new Parcelable.Creator<NavigationEvent>() {
		@Override
		public NavigationEvent createFromParcel(Parcel p) {
			return new NavigationEvent(p);
		}
		
		@Override
		public NavigationEvent[] newArray(int size) {
			return new NavigationEvent[size];
		}
		
	};
	
	/**
	 * Parcel constructor
	 * 
	 * @param p Parcel to be read
	 */
	public NavigationEvent(Parcel p) {
		readFromParcel(p);
	}

	public String title = "";
	public String url = "";
	public long date = 0;
	public int action = -1;
	public boolean alert = false;
	public int reason = -1;
	
	/**
	 * Unlike date, this has no initial value, so it stays 0 until set or read from a parcel.
	 */
	public long timestamp;
	
	public int[] categories = new int[0];
	public int[] offending_categories = new int[0];
	
	public boolean isSafeSearch = false;
	
	public NavigationEvent() {}

	public void readFromParcel(Parcel p) {
		title =  p.readString();
		url =  p.readString();
		date =  p.readLong();
		action = p.readInt();
		// Any positive byte means true; writeToParcel only writes 1 or 0.
		alert = p.readByte() > 0 ? true : false;
		reason = p.readInt();
		timestamp = p.readLong();
		
		// createIntArray returns null for an array written as null, which writeToParcel avoids by
		// writing empty arrays instead.
		categories = p.createIntArray();

		offending_categories = p.createIntArray();
		
		isSafeSearch = p.readByte() > 0 ? true : false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(url);
		dest.writeLong(date);
		dest.writeInt(action);
		dest.writeByte((byte)(alert ? 1 : 0));
		dest.writeInt(this.reason);
		dest.writeLong(timestamp);
		
		// The field itself is replaced, so writing an event also changes its null arrays to empty
		// ones.
		if (categories == null) {
			categories = new int[0];
		}
		
		dest.writeIntArray(categories);
		
		if (offending_categories == null) {
			offending_categories = new int[0];
		}
		
		dest.writeIntArray(offending_categories);
		
		dest.writeByte((byte)(isSafeSearch ? 1 : 0));
	}
}
