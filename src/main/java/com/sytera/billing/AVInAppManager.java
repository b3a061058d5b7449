/*
 * Lets game code buy, restore and count in-app products through the BillingControl interface,
 * built on an IabHelper. The constructor stores the activity, key and IAP array, then starts
 * helper setup. When setup succeeds, an inventory query for every googleID copies each store price
 * into that IAP's defaultPrice and records owned items. Purchases start with launchPurchaseFlow,
 * and results reach the helper only through onActivityResult, which the host activity must
 * forward. Consumable items are recorded once consumeAsync succeeds, and managed items straight
 * away; saveInApp adds one to a per-SKU counter in the PURCHASES preferences and notifies the
 * InAppCallback.
 */
package com.sytera.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.sytera.core.BillingControl;
import com.sytera.core.InAppCallback;
import com.sytera.utils.AVDebug;

import java.util.ArrayList;

public class AVInAppManager implements BillingControl {
	private Activity m_Activity;
	private IabHelper mHelper;
	static final int RC_REQUEST = 10001;
	private InAppCallback callback;

	private IAP[] m_Inventory;
	private String m_Base64Key;

	public AVInAppManager(Activity activity, String base64,IAP[] inventory) {
		this.m_Activity = null;

		m_Activity = activity;
		this.m_Inventory = inventory;
		this.m_Base64Key = base64;
		onCreate();

	}

	@Override
	public void requestPurchase(IAP iap) {

		mHelper.launchPurchaseFlow(m_Activity, iap.googleID, RC_REQUEST,
				mPurchaseFinishedListener);

	}

	private void onCreate() {
		mHelper = new IabHelper(m_Activity, m_Base64Key, this);

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					// setup failed, nothing to query
				} else {
					ArrayList<String> m_SkuList = new ArrayList<String>();
					for (int i = 0; i < m_Inventory.length; i++) {
						m_SkuList.add(m_Inventory[i].googleID);
					}
					mHelper.queryInventoryAsync(true, m_SkuList,
							mGotInventoryListener);
				}

			}
		});
	}

	@Override
	public void restorePurchases() {

		// The list built during setup is a local variable, so this field stays null until the
		// first restore. It is then filled once from the IAP array and reused on later restores.
		if (m_SkuList == null) {
			m_SkuList = new ArrayList<String>();
			for (int i = 0; i < m_Inventory.length; i++) {
				m_SkuList.add(m_Inventory[i].googleID);
			}
		}
		RestorePurchaseThread rpt = new RestorePurchaseThread();
		// The query is started on the UI thread, and RestorePurchaseThread swallows any exception
		// from starting it, so a restore that fails to start gives the caller no signal.
		m_Activity.runOnUiThread(rpt);

	}

	private final class RestorePurchaseThread implements Runnable {

		@Override
		public void run() {
			try {
				mHelper.queryInventoryAsync(true, m_SkuList,
						mGotInventoryListener);
			} catch (Exception e) {
			}

		}
	}

	private ArrayList<String> m_SkuList;
	static final String TAG = "AVInAppManager";

	public void onDestroy() {

		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {

				return;
			}

			// There is no break, so every entry whose googleID matches the bought SKU triggers its
			// own save or consume.
			for (int i = 0; i < m_Inventory.length; i++) {
				if (m_Inventory[i].googleID.equals(purchase.getSku())) {
					if (m_Inventory[i].isManaged)
						saveInApp(purchase.getSku());
					else
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
			}

		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {

				saveInApp(purchase.getSku());
			}
		}
	};

	@Override
	public String getLocalisedCost(IAP iap, String defaultString) {



		for (int i = 0; i < m_Inventory.length; i++) {
			if (m_Inventory[i].googleID.equals(iap.googleID)) {
				// After a successful inventory query, defaultPrice holds the store's price string.
				// The caller's default comes back only when no entry matches; before the query,
				// the price the IAP was built with is returned.
				defaultString = m_Inventory[i].defaultPrice;
				break;
			}
		}

		return defaultString;

	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (result.isFailure()) {

				return;
			}

			try {
				// If any lookup throws, the remaining prices keep their old values, but the
				// ownership loop below still runs.
				for (int i = 0; i < m_Inventory.length; i++) {
					m_Inventory[i].defaultPrice = inventory.getSkuDetails(
							m_Inventory[i].googleID).getPrice();
				}

			} catch (Exception e) {

			}

			for (int i = 0; i < m_Inventory.length; i++) {
				// Owned consumables are counted only when their consume succeeds. Owned managed
				// items go through saveInApp on each query that reports them, at setup and on
				// every restore.
				if (inventory.hasPurchase(m_Inventory[i].googleID)) {
					if (!m_Inventory[i].isManaged)
						mHelper.consumeAsync(
								inventory.getPurchase(m_Inventory[i].googleID),
								mConsumeFinishedListener);
					else
						saveInApp(m_Inventory[i].googleID);
				}
			}

		}
	};



	private void saveInApp(String sku) {

		AVDebug.Log(TAG, "in app purchased");
		SharedPreferences share = m_Activity.getSharedPreferences("PURCHASES", 0);
		int current = share.getInt(sku, 0);
		SharedPreferences.Editor edit = share.edit();
		// Counts per SKU, so a product recorded twice reads 2 from getAmountPurchased. commit
		// writes synchronously, before the callback fires.
		edit.putInt(sku, current+1);
		edit.commit();

		if (callback != null) {
			callback.handleNewPurchases();
		}
	}

	@Override
	public int getAmountPurchased(IAP iap) {
		SharedPreferences share = m_Activity.getSharedPreferences("PURCHASES",
				0);
		int current = share.getInt(iap.googleID, 0);
		return current;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		// onDestroy sets mHelper to null, so this must not be reached after it.
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void setInAppHandler(InAppCallback call) {
		this.callback = call;

	}
}
