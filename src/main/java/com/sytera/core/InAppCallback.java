/*
 * Notified after a purchase is recorded; AVInAppManager.saveInApp calls handleNewPurchases.
 */
package com.sytera.core;

public interface InAppCallback {

    public void handleNewPurchases();
}
