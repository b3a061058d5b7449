/*
 * Connects the game to in-app billing through IabHelper. onCreate sets up the helper, and once
 * setup succeeds it queries fourteen products, seven gold and seven gem. The inventory callback
 * records their prices in a fixed order for getInAppPrice. It also consumes any owned consumable
 * pack and re-saves the two resource packs, which are kept rather than consumed. BuyItem starts a
 * purchase whose result must come back through onActivityResult. A finished purchase is either
 * saved as managed or consumed, and only a successful consume credits the game through saveInApp.
 */
package com.sytera.inappbilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.sytera.agt.libgdxparts.Game;

import java.util.ArrayList;

public class InAppBilling {

	// Debug tag, for logging
	static final String TAG = "In App Billing";

	private final String GOLD1_SKU = "angrygrantossgold1";
	private final String GOLD2_SKU = "angrygrantossgold2";
	private final String GOLD3_SKU = "angrygrantossgold3.1";
	private final String GOLD4_SKU = "angrygrantossgold4";
	private final String GOLD_POPULAR_SKU = "angrygrantossgoldresourcepack";
	private final String GOLD6_SKU = "angrygrantossgold6";
	private final String GOLD7_SKU = "angrygrantossgold7";

	private final String GEM1_SKU = "angrygrantossgemspack1";
	private final String GEM2_SKU = "angrygrantossgemspack2";
	private final String GEM3_SKU = "angrygrantossgemspack3";
	private final String GEM4_SKU = "angrygrantossgemspack4";
	private final String GEM_POPULAR_SKU = "angrygrantossgemsresourcepack";
	private final String GEM6_SKU = "angrygrantossgemspack6";
	private final String GEM7_SKU = "angrygrantossgemspack7";

	Game game;

	// request code for the purchase flow
	static final int RC_REQUEST = 10001;

	// The helper object
	IabHelper mHelper;

	/**
	 * Filled by the inventory callback and empty until that asynchronous query succeeds; onCreate
	 * replaces it with a new list each time it runs.
	 */
	ArrayList<String> inAppPrices;

	Activity inAppActivity;

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Only handle a successful query
			if (!result.isFailure()) {
				// Prices are appended in the order the SKUs were requested, so indexes 0-6 are
				// gold and 7-13 are gems. If any lookup or getPrice throws, the remaining appends
				// are skipped and those indexes stay missing, while earlier indexes keep their
				// prices.
				try {
					inAppPrices.add(inventory.getSkuDetails(GOLD1_SKU)
							.getPrice());
					inAppPrices.add(inventory.getSkuDetails(GOLD2_SKU)
							.getPrice());
					inAppPrices.add(inventory.getSkuDetails(GOLD3_SKU)
							.getPrice());
					inAppPrices.add(inventory.getSkuDetails(GOLD4_SKU)
							.getPrice());
					inAppPrices.add(inventory.getSkuDetails(GOLD_POPULAR_SKU)
							.getPrice());
					inAppPrices.add(inventory.getSkuDetails(GOLD6_SKU)
							.getPrice());
					inAppPrices.add(inventory.getSkuDetails(GOLD7_SKU)
							.getPrice());

					inAppPrices.add(inventory.getSkuDetails(GEM1_SKU).getPrice());
					inAppPrices.add(inventory.getSkuDetails(GEM2_SKU).getPrice());
					inAppPrices.add(inventory.getSkuDetails(GEM3_SKU).getPrice());
					inAppPrices.add(inventory.getSkuDetails(GEM4_SKU).getPrice());
					inAppPrices.add(inventory.getSkuDetails(GEM_POPULAR_SKU)
							.getPrice());
					inAppPrices.add(inventory.getSkuDetails(GEM6_SKU).getPrice());
					inAppPrices.add(inventory.getSkuDetails(GEM7_SKU).getPrice());
				} catch (Exception e) {
				}

				// Consume gold
				if (inventory.hasPurchase(GOLD1_SKU)) {
					// Any owned consumable pack is consumed here; the game is credited later in
					// mConsumeFinishedListener, and only if the consume succeeds.
					mHelper.consumeAsync(inventory.getPurchase(GOLD1_SKU),
							mConsumeFinishedListener);
				}

				if (inventory.hasPurchase(GOLD2_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GOLD2_SKU),
							mConsumeFinishedListener);
				}

				if (inventory.hasPurchase(GOLD3_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GOLD3_SKU),
							mConsumeFinishedListener);
				}

				if (inventory.hasPurchase(GOLD4_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GOLD4_SKU),
							mConsumeFinishedListener);
				}

				// The resource packs are never consumed, so they stay owned and are passed to
				// saveManagedInApp on every successful inventory query.
				if (inventory.hasPurchase(GOLD_POPULAR_SKU)) {
					game.getBase()
							.saveManagedInApp(
									GOLD_POPULAR_SKU);
				}

				if (inventory.hasPurchase(GOLD6_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GOLD6_SKU),
							mConsumeFinishedListener);
				}
				
				if (inventory.hasPurchase(GOLD7_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GOLD7_SKU),
							mConsumeFinishedListener);
				}

				// Consume gems
				if (inventory.hasPurchase(GEM1_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GEM1_SKU),
							mConsumeFinishedListener);
				}

				if (inventory.hasPurchase(GEM2_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GEM2_SKU),
							mConsumeFinishedListener);
				}

				if (inventory.hasPurchase(GEM3_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GEM3_SKU),
							mConsumeFinishedListener);
				}

				if (inventory.hasPurchase(GEM4_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GEM4_SKU),
							mConsumeFinishedListener);
				}

				if (inventory.hasPurchase(GEM_POPULAR_SKU)) {
					game.getBase()
							.saveManagedInApp(
									GEM_POPULAR_SKU);
				}

				if (inventory.hasPurchase(GEM6_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GEM6_SKU),
							mConsumeFinishedListener);
				}
				
				if (inventory.hasPurchase(GEM7_SKU)) {
					mHelper.consumeAsync(inventory.getPurchase(GEM7_SKU),
							mConsumeFinishedListener);
				}
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Resource packs are saved as managed and every other product is consumed before it is
		// credited; a failed result does nothing.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Unlock content
			if (!result.isFailure()) {
				if (purchase.getSku().equals(GOLD_POPULAR_SKU)|| purchase.getSku().equals(GEM_POPULAR_SKU)) {
					game.getBase().saveManagedInApp(
							purchase.getSku());
				} else {
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}

			}

		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			// A failed consume leaves the game uncredited; the inventory query of a later onCreate
			// consumes the purchase if it is still listed as owned.
			if (result.isSuccess()) {
				game.getBase().saveInApp(purchase.getSku());
			}

			Log.d(TAG, "End consumption flow.");
		}
	};

	void complain(String message) {
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(inAppActivity);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	public void onCreate(Activity act, Game game) {

		this.game = game;

		inAppPrices = new ArrayList<String>();

		inAppActivity = act;


		// compute your public key and store it in base64EncodedPublicKey
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(act, base64EncodedPublicKey);

		mHelper.enableDebugLogging(false);
		// Setup is asynchronous and the inventory query is issued only from this callback, so
		// prices and owned purchases are handled some time after onCreate returns.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {

				if (!result.isSuccess()) {
					System.out
							.println("Problem setting up in-app billing: " + result);
				} else {

					ArrayList<String> skus = new ArrayList<String>();

					skus.add(GOLD1_SKU);
					skus.add(GOLD2_SKU);
					skus.add(GOLD3_SKU);
					skus.add(GOLD4_SKU);
					skus.add(GOLD_POPULAR_SKU);
					skus.add(GOLD6_SKU);
					skus.add(GOLD7_SKU);

					skus.add(GEM1_SKU);
					skus.add(GEM2_SKU);
					skus.add(GEM3_SKU);
					skus.add(GEM4_SKU);
					skus.add(GEM_POPULAR_SKU);
					skus.add(GEM6_SKU);
					skus.add(GEM7_SKU);

					mHelper.queryInventoryAsync(true, skus,
							mGotInventoryListener);
				}
			}
		});
	}

	public void BuyItem(String SKU) {

		// The outcome reaches mPurchaseFinishedListener only when the host activity forwards its
		// activity result to onActivityResult.
		mHelper.launchPurchaseFlow(inAppActivity, SKU, RC_REQUEST,
				mPurchaseFinishedListener);

	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public String getInAppPrice(int pos) {
		String returnString = "";
		// An index past the filled prices, or a call before onCreate, is caught and returns the
		// empty string; for example, index 13 before the query finishes.
		try {
			returnString = inAppPrices.get(pos);
		} catch (Exception e) {
		}

		return returnString;

	}

	public void onDestroy() {

		if (mHelper != null)
			mHelper.dispose();
		// After this, BuyItem and onActivityResult would dereference a null mHelper, so onCreate
		// must run again before either is used.
		mHelper = null;
	}

}
