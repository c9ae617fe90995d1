/*
 * Offers the ad-removal item. The buy button asks BillingService for a purchase and closes the
 * screen when the request is accepted; otherwise it shows a cannot-connect dialog and stays open.
 * The close button only finishes, and QueryItemPurchased lets other screens check ownership of the
 * same item.
 */
package com.bririnex.littlewheel.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.bririnex.littlewheel.R;

/**
 * The ad-removal purchase screen.
 */
public class Dungeons extends Activity {
	/**
	 * One id serves both the purchase request and the ownership check, so the two always name the
	 * same product.
	 */
	public static final String ITEM_ADREMOVE = "littlewheel_adremove";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iapmain);

		findViewById(R.id.buy_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BillingService.requestPurchase(Dungeons.this, ITEM_ADREMOVE)) {
					finish();
				} else {
					// 결제가 되지 않은 경우
					new AlertDialog.Builder(Dungeons.this)
						.setTitle(R.string.cannot_connect_title)
						.setMessage(R.string.cannot_connect_message)
						.setPositiveButton(android.R.string.ok, null)
						.show();
				}
			}
		});
		findViewById(R.id.billclose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Whether the ad-removal item is owned.
	 */
	public static boolean QueryItemPurchased(Context context) {
		return BillingService.isOwned(context, ITEM_ADREMOVE);
	}
}
