package com.zenroza.qustodioapp.database;

import java.util.List;

import com.google.gson.reflect.TypeToken;

// Gson type token for a list of strings
public final class StringListTypeToken extends TypeToken<List<? extends String>> { 
	/**
	 * Package-private, so only this package can create the token.
	 */
	StringListTypeToken() {}
}
