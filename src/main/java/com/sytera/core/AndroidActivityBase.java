/*
 * Everything the shared game code asks of the hosting Android activity: saving progress,
 * purchases, ads and banners, consent, analytics, social posting and screen metrics. AVGame keeps
 * one as m_Base.
 */
package com.sytera.core;

import com.sytera.billing.IAP;
import com.sytera.googleplay.GooglePlayInterface;

public interface AndroidActivityBase {


    public VideoAdInterface getVideoAdManager();

    public void load();

    public String getPrice(int offer);

    public void addImgsInLevelComplete();

    public void toastMessage(String m);

    public void openPrivacyPolicy();

    public void ShowInterstitial();

    public int getUserPos();

    public String getUserLanguage();

    public void showRateQuestion(String rateText, String packageName);

    public void makePurchase(IAP offer);

    public void moreGames();

    public String getPackageName();

    public void saveInApp(String offer);

    public void setUpUpdates();

    public void saveFlyingPack();

    public void savePetOrder();

    /**
     * AVGame.endGame forwards here with no work of its own.
     */
    public void endGame();

    public void saveLevel();

    public void saveCash();

    public void saveOptions();

    public void savePet();

    public void saveScore();

    public void restoreTransactions();

    public void saveAchievments();

    public void saveSpecial();

    public void saveChallenges();

    public void saveJetpackTutorialCompleted();

    public void saveLaunch();

    public void saveTimesOpened();

    /**
     * AVInAppManager is one implementation of the BillingControl type returned here.
     */
    public BillingControl getBillingManager();

    public AnalyticsControl getAnalyticsManager();

    /**
     * AVGame.setScreen calls establishScreenSize on this before every screen swap, so it must not
     * return null.
     */
    public NativeControl getNativeControlManager();

    public int getAdvertWidth();

    public void adClicked(String name);

    public void showAdAtOffsetTop();

    public void vibrate();

    public int saveInAppOpens();

    public boolean showPromoAd(String name, float x, float y);

    public void removeDynamicAd(String name);

    public boolean showBigAdvert();

    public void postScore();

    public void moveLevelCompleteFacebook(float x, float y);

    public int getRealWidth();

    public float getWidthRatio();

    public int getInApp(int app);

    public void sendAppStopped();

    /**
     * Overloaded: this form takes a position and the one below does not.
     */
    public void showDynamicAd(String name, float x, float y);

    public void saveInApps(int box, int value);

    public void showDynamicAd(String name);

    public void showAdAtTop();

    public void hideTutorial();

    public void showAdAtBottomRight();

    public InterstitialInterface getInterstitialManager();

    public boolean consentGiven();

    public void checkForConsent();

    public void ShowConsentForm();

    public void removeAd();

    public String getScore(int level);

    public void saveManagedInApp(String offer);

    public void moveDynamicHolder(float x, float y);

    public void saveTutorialCompleted();

    public int getAdvertHeight();

    public float getScreenWidth();

    public float getHeightRatio();

    public BannerControl getBannerManager();

    public void sendScreenView(String gameScreen);

    public void postOnWall(String s);

    public void moveDynamicAd(String name, float x, float y);

    public void sendAppOpened(boolean fb);

    public void sendCountryOpenedIn(String countryCode);

    public void sendToFriend(String key);

    public GooglePlayInterface getGooglePlayManager();

}
