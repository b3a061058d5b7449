/*
 * Purchase contract for game code; AVInAppManager implements it with per-product purchase counts.
 */
package com.sytera.core;

import com.sytera.billing.IAP;

public interface BillingControl
{
    public void requestPurchase(IAP iap);
    public void restorePurchases();
    public String getLocalisedCost(IAP iap, String defaultString);
    public int getAmountPurchased(IAP iap);
    
    public void setInAppHandler(InAppCallback callback);
}
