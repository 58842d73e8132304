/*
 * Writes the given context into a TrustedContactStatus's public context field.
 */
package com.zenroza.qustodioapp.model;

import android.content.Context;

import javax.inject.Provider;

public final class TrustedContactStatus_MembersInjector {
	private Provider<Context> contextProvider;
	
	public static void injectContext(TrustedContactStatus instance, Context context) {
		instance.context = context;
	}
}
