/*
 * Declares the platform services that shared game code calls into: ending the game, links and
 * store pages, notifications scheduled by date and keyed by an int id, dialogs with DialogMethods
 * callbacks, a preloader, toasts, a connectivity check and running code on the UI thread.
 */
package com.sytera.core;

import com.sytera.androidinterface.DialogMethods;

import java.util.Date;

public interface NativeControl {
    enum Orientation {
        PORTRAIT, LANDSCAPE
    }

    void endGame();

    void openLink(String url, String choose);

    String getVersionNumber();

    void clearNotifications(int notificationID);

    /**
     * The notificationID given here is the one clearNotifications takes to remove the same
     * notification.
     */
    void addNotification(Date when, String title, String message, int notificationID);

    void runOnUi(Runnable r);

    void showPreLoader();

    void removePreloader();

    void showDialog(String title, String message, DialogMethods methods);

    void showYesNoDialog(String title, String message, DialogMethods methods);

    void showConfirmBox(String text, String text2);

    boolean showingPreloader();

    void openMarketToOurGames();

    void openMarketToRate();

    void toastMessage(String message);

    boolean isOnline();

    void establishScreenSize();

    void showMoreGames();
}
