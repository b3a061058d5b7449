/*
 * Lists every call the shared game code can make into its hosting platform: ad placement,
 * preloader and loading overlays, saving progress topic by topic, achievements and leaderboards,
 * purchases, social sharing and analytics events. AGT is built with one implementation and calls
 * removePreloader on it at the end of create. DesktopLauncher implements every method, mostly by
 * logging or with empty bodies.
 */
package com.sytera.angrygranturtle;

public interface AndroidActivityBase {
	
	public void showRateQuestion(String title, String message);

	public void openMarket(String appPackage);

	public void endGame();

	public void showAdAtBase();

	public void showAdAtTop();
	
	public void startCamera();

	public void vibrate();

	public void showPreLoader();

	public void removePreloader();

	public void showLoading();

	public void removeLoading();

	public void showAdAtTopLeft();

	public void showAdAtTopRight();

	public void showAdAtBottomRight();

	public void showAdAtBottomLeft();

	public void removeAd();

	// ACCOUNTING
	public void saveChallenges();

	public void saveScore();

	public void saveCostumes();

	public void savePetOrder();

	public void savePet();

	public void saveLaunch();

	public void saveLevel();

	public void saveCash();

	public void saveHeads();

	public void saveFlyingPack();

	public void saveInApp(String id);

	public void saveSpecial();

	public void saveTimesOpened();

	/**
	 * Unlike the other save calls it returns an int, and the desktop version returns 0.
	 */
	public int saveInAppOpens();

	public void postScore();

	public void saveAchievments();

	public void saveTutorial();

	// END ACCOUNTING
	public void toastMessage(String msg);

	public void setAchievement(String id);

	public void setHighScore(String id, int score);

	public void showAchievements();

	public void showHighScores();

	public void moreGames();

	/**
	 * The desktop version always returns false.
	 */
	public boolean hasBoughtLevels();

	public void tryToBuyLevels();

	public void postOnWall(String message);

	public void saveOptions();

	public void load();

	public void showTutorial();

	public void saveJetpackTutorialCompleted();

	public void saveTutorialCompleted();

	public void hideTutorial();

	/**
	 * Reports the flag that showPreLoader sets and removePreloader clears in the desktop version.
	 */
	public boolean showingPreloader();

	public void showBigAdvert();

	public void updateScore();

	public void makePurchase(int i);

	public void restoreTransactions();

	public void sendToFriend(String message);

	public void startOAuth();

	public void signInToFacebook();

	public void showFacebookQuestion();

	public void addImgs();


	public void removeDynamicAd(String string);

	/**
	 * There are two showDynamicAd overloads: one takes only the ad name, and the other also places
	 * the ad at x, y.
	 */
	public void showDynamicAd(String adAd);

	public int getAdvertHeight();

	public void showDynamicAd(String add, float x, float y);

	public int getAdvertWidth();

	public void showAdAtOffsetTop();

	public void removeFacebookImages();

	public void addFacebookImages();

	public void addImgsInGame();

	public void resetFacebookImage();

	/**
	 * Returns a boolean for a distance; the desktop version always returns false.
	 */
	public boolean checkScore(float distance);

	public void saveManagedInApp(String string);

	public void addImgsInLevelComplete();

	public void moveDynamicHolder(float x, float y);

	public float getScreenWidth();

	public int getUserPos();

	public void adClicked(String string);

	/**
	 * Returns a payment helper for a position; the desktop version hands back the same instance
	 * for every position.
	 */
	public GetJarInterface getGetJarPay(int position);

	/**
	 * The desktop version returns null here and from getScore, so callers need a null check.
	 */
	public String getPrice(int position);

	public void moveDynamicAd(String adSquare, float x, float y);

	public String getScore(int userPos);

	public void setUpUpdates();

	public int getRealWidth();

	public void moveLevelCompleteFacebook(float x, float y);

	public void ShowAdColonyAd();
	
	public void ShowInterstitial();
	
	/**
	 * Returns whether a promo ad was shown at x, y; the desktop version always returns false.
	 */
	public boolean showPromoAd(String id, float x, float y);

    public void sendScreenView(String screenName);

    public void sendAppOpened(boolean firstTime);

    public void sendAppStopped();

    public void sendCountryOpenedIn(String country);
}
