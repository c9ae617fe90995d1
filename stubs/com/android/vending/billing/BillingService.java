/*
 * Stand-in for the app store's billing service (a billing service, not rebuilt): no purchase is
 * ever paid, and an item counts as owned only where a test's own call marked it so.
 */
package com.android.vending.billing;

import android.content.Context;

public class BillingService {
	private static final String PREFS = "billing";

	/** Asks to buy the item; the answer is always unpaid. */
	public static boolean requestPurchase(Context context, String productId) {
		return false;
	}

	public static boolean isOwned(Context context, String productId) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(productId, false);
	}

	/** For a test's own call only: marks the item owned. */
	public static void markOwned(Context context, String productId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(productId, true).commit();
	}
}
