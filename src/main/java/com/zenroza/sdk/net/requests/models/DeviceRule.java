/*
 * Per-device rules parsed via @Key. Panic settings carry a mode, an account holder and trusted
 * contacts, and call/SMS monitoring carries flags plus a contact block list.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

import java.util.ArrayList;

public class DeviceRule
{
	/**
	 * mode is a plain int; PANIC_MODE_OFF and PANIC_MODE_ON name 0 and 1.
	 */
	public static class Panic
	{
		public static final int PANIC_MODE_OFF = 0;
		public static final int PANIC_MODE_ON = 1;

		public static class AccountHolder
		{
			@Key
			public String type;

			@Key
			public String name;

			@Key
			public String status;

			@Key
			public String contact;
		}

		@Key
		public int mode;

		@Key
		public AccountHolder account_holder;

		/**
		 * Uses TrustedContact.List so the parser knows the element type of the contacts array.
		 */
		@Key
		public TrustedContact.List contacts;
	}

	/**
	 * Each block flag is independent; contact_block lists per-number rules judged by
	 * ContactBlock.isBlocked().
	 */
	public static class CallSmsMonitoring
	{
		@Key
		public boolean enabled;

		@Key
		public boolean outgoing_calls_block;

		@Key
		public boolean incoming_sms_block;

		@Key
		public boolean incoming_calls_block;

		@Key
		public ContactBlock.List contact_block;
	}

	public static class List extends ArrayList<com.zenroza.sdk.net.requests.models.DeviceRule>
	{
		private static final long	serialVersionUID	= 1L;
	}

	@Key
	public int uid;

	@Key
	public Panic panic;

	@Key
	public CallSmsMonitoring call_sms_monitoring;

}
