/*
 * Connects to Tapjoy on construction and mirrors its point balance in shared preferences under
 * TAPMONEY. Balance requests go through getTapPoints with this object as the callback, and
 * getUpdatePoints stores the reported total.
 */
package tapjoy;

import android.app.Activity;
import android.content.SharedPreferences;

import com.sytera.angrygranturtle.TapjoyInterface;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;

public class AndroidTapjoy implements TapjoyNotifier, TapjoyInterface
{

	String appId = "YOUR_TAPJOY_APP_ID";
	String secretKey = "YOUR_TAPJOY_SECRET_KEY";
	private final Activity activity;

	public AndroidTapjoy(Activity activity)
	{
		this.activity = activity;
		TapjoyConnect.requestTapjoyConnect(activity, appId, secretKey);
		
	}

	@Override
	public void showOffers()
	{
		TapjoyConnect.getTapjoyConnectInstance().showOffers();

	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal)
	{
		SharedPreferences prefs = activity.getSharedPreferences("TAPJOY", 0);
		SharedPreferences.Editor edit = prefs.edit();

		// Stores the absolute total reported, replacing the old value instead of adding to it.
		edit.putInt("TAPMONEY", pointTotal);
		edit.commit();

	}

	/**
	 * On failure the stored balance is left as it was.
	 */
	@Override
	public void getUpdatePointsFailed(String error)
	{

	}

	@Override
	public int getTapjoyPoints()
	{
		// Requests a refresh but returns whatever is stored at that moment, which may come from
		// before this refresh.
		updateTapMoney();
		int tapMoney;
		SharedPreferences prefs = activity.getSharedPreferences("TAPJOY", 0);

		tapMoney = prefs.getInt("TAPMONEY", 0);
		return tapMoney;
	}

	@Override
	public void updateTapMoney()
	{
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}
	
	public void onResume()
	{
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
	}
}
