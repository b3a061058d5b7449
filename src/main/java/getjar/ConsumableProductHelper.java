/*
 * Drives a consumable purchase as a chain of asynchronous steps: buy stores the product and asks
 * the SDK for a user account, the auth listener then requests recommended prices for the product's
 * amount, and the prices listener finally shows the store page on the UI thread. The steps share
 * the consumableProduct field, so a second buy before the chain finishes replaces the product that
 * the later steps use.
 */
package getjar;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.getjar.sdk.ConsumableProduct;
import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.Localization;
import com.getjar.sdk.Pricing;
import com.getjar.sdk.RecommendedPrices;
import com.getjar.sdk.User;
import com.getjar.sdk.UserAuth;
import com.getjar.sdk.listener.EnsureUserAuthListener;
import com.getjar.sdk.listener.RecommendedPricesListener;

import java.util.ArrayList;

public class ConsumableProductHelper {

    private GetJarContext getJarContext;
    private Activity activityContext;
    private AlertDialog consumableBuyDialog;
    private ConsumableProduct consumableProduct;
    /**
     * Holds a single Pricing entry, rebuilt on each successful auth callback from the current
     * product's amount.
     */
    private ArrayList<Pricing> consumablePricingList = new ArrayList<Pricing>(1);

    ConsumableProductHelper(GetJarContext getJarContext, Activity activityContext) {
        this.getJarContext = getJarContext;
        this.activityContext = activityContext;
    }

    /**
     * Called once ensureUserAsync finishes; a null user means no account was picked, and the user
     * only gets a toast.
     */
    private EnsureUserAuthListener consumableUserAuthListener = new EnsureUserAuthListener() {
        @Override
        public void userAuthCompleted(User user) {
            if (user != null) {
                Localization getJarLocalization = new Localization(getJarContext);
                // The list is emptied and then refilled with one Pricing whose value is the
                // product amount cast to int, so any fraction is dropped.
                consumablePricingList.clear();

                if (consumablePricingList.isEmpty()) {
                    consumablePricingList.add(new Pricing((int)consumableProduct.getAmount()));
                }
                else {
                    consumablePricingList.set(0, new Pricing((int)consumableProduct.getAmount()));
                }

                getJarLocalization.getRecommendedPricesAsync(consumablePricingList, consumableRecommendedPricesListener);

            }
            else{
                // Toasts must be shown on the UI thread, and this listener is not guaranteed to
                // run there, so it posts the work.
                activityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activityContext, "Please pick a user account to continue.",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    };

    /**
     * The recommended prices passed in are not read; the product is rebuilt from its own id, name,
     * description and amount.
     */
    private RecommendedPricesListener consumableRecommendedPricesListener = new RecommendedPricesListener() {
        @Override
        public void recommendedPricesEvent(RecommendedPrices recommendedPrices) {

            consumableProduct = new ConsumableProduct(consumableProduct.getProductId(),
                    consumableProduct.getProductName(), consumableProduct.getProductDescription(),
                    consumableProduct.getAmount());

            // The store page is built and shown on the UI thread, using whichever product the
            // field holds when the runnable runs.
            activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetJarPage consumablePage = new GetJarPage(getJarContext);
                    consumablePage.setProduct(consumableProduct);
                    consumablePage.showPage();
                }
            });

        }

    };

    /**
     * Initiates a purchase flow for the given consumable product.
     * The product must not be null.
     */
    void buy(ConsumableProduct product) {
        if (product == null) {
            throw new IllegalArgumentException("consumableProduct cannot be null");
        }
        else{
            consumableProduct = product;
        }

        // Starts the chain; everything after this runs in the listener callbacks.
        UserAuth userAuth = new UserAuth(getJarContext);
        userAuth.ensureUserAsync("Pick an account for your purchase", consumableUserAuthListener);

    }


}
