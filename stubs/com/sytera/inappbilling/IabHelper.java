// Stands in for Google's in-app billing helper (IabHelper): no store connection. Setup succeeds, prices come from
// the table below, a purchase flow ends unpaid unless a test's pay() approved that product first.
package com.sytera.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	static final String[][] PRICES = {
		{ "angrygrantossgold1", "$0.99" }, { "angrygrantossgold2", "$1.99" }, { "angrygrantossgold3.1", "$3.99" },
		{ "angrygrantossgold4", "$6.99" }, { "angrygrantossgoldresourcepack", "$4.99" },
		{ "angrygrantossgold6", "$19.99" }, { "angrygrantossgold7", "$49.99" },
		{ "angrygrantossgemspack1", "$1.49" }, { "angrygrantossgemspack2", "$2.49" },
		{ "angrygrantossgemspack3", "$4.49" }, { "angrygrantossgemspack4", "$7.49" },
		{ "angrygrantossgemsresourcepack", "$5.49" }, { "angrygrantossgemspack6", "$24.99" },
		{ "angrygrantossgemspack7", "$59.99" } };

	/** Products a test has paid for, taken by their next purchase flow. */
	static final Set<String> approved = new HashSet<String>();
	/** Products bought and not yet consumed. */
	static final Set<String> owned = new HashSet<String>();
	/** The product of every purchase flow launched, in order. */
	public static final List<String> flows = new ArrayList<String>();

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** A test's call: the next purchase flow for this product is paid. */
	public static void pay(String sku) {
		approved.add(sku);
	}

	public void enableDebugLogging(boolean enable) {
	}

	/**
	 * Answers before returning; the helper binds the billing service first and answers later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		for (String[] p : PRICES) {
			if (querySkuDetails && moreSkus.contains(p[0])) {
				inventory.details.put(p[0], new SkuDetails(p[0], p[1]));
			}
			if (owned.contains(p[0])) {
				inventory.purchases.put(p[0], new Purchase(p[0]));
			}
		}
		listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."), inventory);
	}

	/**
	 * The listener is called before this returns; the helper answers through handleActivityResult
	 * after the store screen closes.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		flows.add(sku);
		if (approved.remove(sku)) {
			owned.add(sku);
			listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "User canceled."), null);
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean had = owned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(had ? IabResult.OK : IabResult.ITEM_NOT_OWNED,
				had ? "Successful consume of sku " + purchase.getSku() : "Item not owned"));
	}

	/**
	 * Always false here; the helper returns true for the result of its own purchase flow.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
