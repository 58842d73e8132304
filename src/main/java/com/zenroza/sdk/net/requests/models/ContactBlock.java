/*
 * Call and SMS contact rule parsed via @Key, pairing a name and phone with an int mode.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class ContactBlock
{
	public static final int MODE_ALLOWED = 0;
	public static final int MODE_BLOCKED = 1;

	public static class List extends ArrayList<com.zenroza.sdk.net.requests.models.ContactBlock>
	{
		private static final long	serialVersionUID	= 1L;
	}

	@Key
	public String name;

	@Key
	public String phone;

	@Key
	public int mode;


	/**
	 * Only mode 1 counts as blocked. Any other value, including 0 left by an absent key, reads as
	 * allowed.
	 */
	public boolean isBlocked(){
		return mode == MODE_BLOCKED;
	}
}
