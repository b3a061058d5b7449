/*
 * Links the game to the SponsorPay offer wall and currency server, and keeps a per-install user id
 * and a running coin total in shared preferences. The constructor loads or creates the id,
 * registers the advertiser and builds a listener that adds each coin delta the server reports to
 * the stored total. showOffers opens the wall. When the hosting activity forwards that result to
 * onActivityResult, requestNewMoney asks the server for new coins, and the listener updates the
 * total that getTotalMoneyEarned reads.
 */
package sponsorpay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings.Secure;

import com.sytera.angrygranturtle.Settings;
import com.sytera.angrygranturtle.SponsorPayInterface;
import com.badlogic.gdx.Gdx;
import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class AndroidSponsorPay implements SponsorPayInterface
{
	String userId = "*** CURRENT USER ID ***";
	String securityToken = "YOUR_SECURITY_TOKEN";
	String applicationId = "YOUR_APPLICATION_ID";
	private final Activity activity;
	SPCurrencyServerListener requestListener;

	public AndroidSponsorPay(final Activity activity)
	{
		this.activity = activity;
		SharedPreferences settings = activity.getSharedPreferences(Settings.PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		// An empty default means no id has been saved yet on this install.
		userId = settings.getString("SAVE_SPONSOR_ID", "");
		if (userId.equals("") ) {
			String deviceId = Secure.getString(activity.getContentResolver(), Secure.ANDROID_ID);
			if (deviceId == null) 
				deviceId = "id";
			// Appends a random int in 0 to Integer.MAX_VALUE - 1 to the device id, for example
			// "id" + 12345 gives "id12345". It is saved so later launches reuse the same id.
			userId = deviceId + (int)(Math.random() * Integer.MAX_VALUE);
			editor.putString("SAVE_SPONSOR_ID",userId );
			editor.commit();
		} 

		SponsorPayAdvertiser.register(activity.getApplicationContext());	


		requestListener = new SPCurrencyServerListener()
		{
			@Override
			public void onSPCurrencyServerError(
					final CurrencyServerAbstractResponse response)
			{
				Gdx.app.log("SPCurrencyServerListener","Request or Response Error: " + response.getErrorType());
			}

			@Override
			public void onSPCurrencyDeltaReceived(
					final CurrencyServerDeltaOfCoinsResponse response)
			{
				Gdx.app.log("SPCurrencyServerListener","Response From Currency Server. Delta of Coins: " + response.getDeltaOfCoins() +
						", Latest Transaction Id: " + response.getLatestTransactionId());
				// The delta is truncated to an int and added to the saved total, so repeated
				// responses add up rather than replace it.
				int money = (int) response.getDeltaOfCoins();
				SharedPreferences prefs = activity.getSharedPreferences("SPONSOR_PAY", 0);
				SharedPreferences.Editor edit = prefs.edit();
				int saveMoney = prefs.getInt("MONEY", 0);

				saveMoney += money;

				edit.putInt("MONEY", saveMoney);
				edit.commit();
			}
		};



	}

	@Override
	public void showOffers() 
	{ 
		Intent offerWallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(activity.getApplicationContext(), userId);
		// Request code 255 starts the offer wall; onActivityResult checks the request code against
		// 255.
		activity.startActivityForResult(offerWallIntent, 255);
	}

	@Override
	public int getTotalMoneyEarned() 
	{
		// Reads only the locally stored total, which is 0 until a delta has arrived; it does not
		// ask the server.
		SharedPreferences prefs = activity.getSharedPreferences("SPONSOR_PAY", 0);

		int saveMoney = prefs.getInt("MONEY", 0);


		return saveMoney;
	}

	/**
	 * Only runs if the hosting activity forwards its own onActivityResult here; any other request
	 * code is ignored.
	 */
	public void onActivityResult(int requestCode,
			int resultCode, Intent data)
	{
		if(requestCode == 255)
		{
			requestNewMoney();
		}
	}

	@Override
	public void requestNewMoney()
	{
		SponsorPayPublisher.requestNewCoins(activity.getApplicationContext(),
				userId, requestListener,
				"", securityToken, applicationId);
	}


}
