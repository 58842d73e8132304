/*
 * Account holder record parsed via @Key. token_key nests a TokenKey holding key and init_vector
 * strings exactly as received.
 */
package com.zenroza.sdk.net.requests.models;

import com.google.api.client.util.Key;

public class AccountMe
{
	public static class TokenKey
	{
		@Key
		public String key;

		@Key
		public String init_vector;
	}

	@Key
	public int id;

	@Key
	public String uid;

	@Key
	public String email;

	@Key
	public String name;

	@Key
	public String surname;

	@Key
	public String timezone;

	@Key
	public String locale;

	@Key
	public TokenKey token_key;
}
