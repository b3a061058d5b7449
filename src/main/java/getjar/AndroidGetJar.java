/*
 * Connects the game to the Getjar purchase SDK for one of several configured slots, chosen by the
 * constructor's pos, which indexes parallel arrays in Constants. showOffers builds a consumable
 * product from the slot's row and hands it to ConsumableProductHelper, which runs the account and
 * store page flow. Purchase results come back through RewardsReceiver, which matches the product
 * by name, adds its prize to a Settings counter and saves that counter to shared preferences.
 */
package getjar;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.sytera.angrygranturtle.GetJarInterface;
import com.sytera.angrygranturtle.Settings;
import com.getjar.sdk.ConsumableProduct;
import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.response.PurchaseSucceededResponse;

public class AndroidGetJar implements GetJarInterface {

    private final Activity activity;
    private GetJarContext mGjContext;
    private ConsumableProductHelper consumableHelper;
    /**
     * Set only when context creation throws; showOffers then does nothing, so no purchase flow
     * starts.
     */
    boolean tharBeError = false;
    /**
     * Row index into every Constants array, fixed at construction; it also decides which Settings
     * counter a reward goes to.
     */
    private int getjarNumber = 0;

    public AndroidGetJar(Activity activity, int pos) {
        this.activity = activity;
        getjarNumber = pos;

        // Token and key come from the same index pos, so both arrays must have an entry for every
        // slot; any exception is logged and swallowed rather than passed to the caller.
        try {
            mGjContext = GetJarManager.createContext(
                    Constants.APP_TOKEN[pos], Constants.ENCRYPTION_KEY[pos], activity, new RewardsReceiver());
        } catch (Exception e) {
            tharBeError = true;
            Log.e("Consumables Sample", "Error creating Getjar Context");
        }

        consumableHelper = new ConsumableProductHelper(mGjContext, activity);
    }


    public void onResume() {

    }

    /**
     * pos picks the column within this slot's row; for example, pos 2 with slot 0 builds the
     * product from the id, name, description and price stored at [0][2].
     */
    public void showOffers(int pos) {
        if (!tharBeError) {
            ConsumableProduct consumableProduct =
                    new ConsumableProduct(
                            Constants.CONSUMABLE_PRODUCT_IDS[getjarNumber][pos],
                            Constants.CONSUMABLE_PRODUCT_NAMES[getjarNumber][pos],
                            Constants.CONSUMABLE_PRODUCT_DESCRIPTIONS[getjarNumber][pos],
                            Constants.CONSUMABLE_PRODUCT_PRICES[getjarNumber][pos]
                    );

            consumableHelper.buy(consumableProduct);
        }
    }

    public int getTotalMoneyEarned() {
        return 0;
    }

    public void requestNewMoney() {

    }

    public class RewardsReceiver extends ResultReceiver {

        /**
         * With a null handler, ResultReceiver calls onReceiveResult directly on the thread that
         * sends the result.
         */
        public RewardsReceiver() {
            super(null);
        }

        /**
         * Every value in the bundle is checked, and only purchase success responses are acted on;
         * other values are ignored.
         */
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            for (String key : resultData.keySet()) {
                Object value = resultData.get(key);

                if (value instanceof PurchaseSucceededResponse) {
                    PurchaseSucceededResponse response = (PurchaseSucceededResponse) value;
                    String name = response.getProductName();

                    // Matching is by product name, so every entry whose name equals the purchased
                    // one awards its prize.
                    for (int i = 0; i < Constants.CONSUMABLE_PRODUCT_NAMES[getjarNumber].length; i++) {
                        if (name.equals(Constants.CONSUMABLE_PRODUCT_NAMES[getjarNumber][i])) {
                            // Slot 0 rewards spins; slot 1 rewards cash for product indexes 0 to 3
                            // and crystals from index 4 up, e.g. index 5 adds PRIZES[1][5] to
                            // crystals.
                            if (getjarNumber == 0) {
                                Settings.spinNumber += Constants.PRIZES[getjarNumber][i];
                                SharedPreferences settings = activity.getSharedPreferences(Settings.PREFS_NAME, 0);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putInt("SAVE_SPIN_NUMBER", Settings.spinNumber);
                                // commit writes synchronously, so the new total is stored before
                                // the callback returns.
                                editor.commit();
                            } else if (getjarNumber == 1) {
                                if (i < 4) {
                                    Settings.cash += Constants.PRIZES[getjarNumber][i];
                                    SharedPreferences settings = activity.getSharedPreferences(Settings.PREFS_NAME, 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putInt(Settings.SAVE_CASH, Settings.cash);
                                    editor.commit();
                                } else {
                                    Settings.crystals += Constants.PRIZES[getjarNumber][i];
                                    SharedPreferences settings = activity.getSharedPreferences(Settings.PREFS_NAME, 0);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putInt(Settings.SAVE_CRYSTALS, Settings.crystals);
                                    editor.commit();
                                }
                            }
                        }

                    }
                }
            }
        }
    }
}
