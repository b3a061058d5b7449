/*
 * Starts the game on desktop and answers the host callbacks that AGT makes. main builds an AGT
 * with this class and a DesktopSound, wraps it in an LWJGL canvas fixed at 800x480 and shows it in
 * a Swing frame. As the host, the class mostly logs calls through Gdx.app.log or ignores them, and
 * it returns fixed values such as 80 for ad height and 800 for real width. Its only changing state
 * is whether the preloader is showing.
 */
package com.sytera.angrygranturtle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglCanvas;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class DesktopLauncher implements AndroidActivityBase {
	/**
	 * Log tag used by every Gdx.app.log call in this class.
	 */
	public static String TAG = "DesktopLauncher";

	public static void main(String[] argv) {
		// LwjglCanvas runs its frames on the AWT event thread, so it is created there too.
		EventQueue.invokeLater(() -> {

		// This instance is the host that AGT calls back into, and DesktopSound supplies the audio.
		AGT game = new AGT(new DesktopLauncher(), new DesktopSound());

		// Fixed window size, equal to AGT's starting 800x480 virtual resolution.
		int width = 800;
		int height = 480;

		LwjglCanvas canvas = new LwjglCanvas(game);
		// Setting the minimum, maximum and current size all to 800x480 pins the canvas at that
		// size.
		canvas.getCanvas().setMaximumSize(new Dimension(width, height));
		canvas.getCanvas().setMinimumSize(new Dimension(width, height));
		canvas.getCanvas().setSize(width, height);
		JFrame m_Frame = new JFrame();
		// Closing the window exits the whole JVM.
		m_Frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		m_Frame.add(canvas.getCanvas());
		// pack sizes the frame around the canvas before it is shown.
		m_Frame.pack();
		m_Frame.setVisible(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the frame horizontally at the top of the screen: on a screen 1920 pixels wide, x
		// = 960 - 400 = 560 and y = 0.
		m_Frame.setLocation((int) (dim.getWidth() / 2 - width / 2), 0);
		});



	}

    /**
     * Set by showPreLoader, cleared by removePreloader and reported by showingPreloader; it starts
     * out false.
     */
    private boolean showingPreLoader = false;

	/**
	 * Gdx.app.log needs the libGDX application to exist, so the logging callbacks only work once
	 * the canvas has been created.
	 */
	@Override
	public void openMarket(String appPackage) {
		Gdx.app.log(TAG, "openMarket " + appPackage);
	}

	@Override
	public void removePreloader() {
		Gdx.app.log(TAG, "remove preloader");
        showingPreLoader = false;
	}

	@Override
	public void endGame() {
		Gdx.app.log(TAG, "end game");
	}

	@Override
	public void showAdAtBase() {
		Gdx.app.log(TAG, "showAdAtBase");
	}

	@Override
	public void showAdAtTop() {
		Gdx.app.log(TAG, "showAdAtTop");
	}

	@Override
	public void removeAd() {
		Gdx.app.log(TAG, "removeAd");
	}

	/**
	 * Always false, so a desktop run never counts as having bought levels.
	 */
	@Override
	public boolean hasBoughtLevels() {
		Gdx.app.log(TAG, "hasBoughtLevels");
		return false;
	}

	@Override
	public void tryToBuyLevels() {
		Gdx.app.log(TAG, "tryToBuyLevels");
	}

	@Override
	public void showPreLoader() {
        showingPreLoader = true;
		Gdx.app.log(TAG, "showPreLoader");
	}

	@Override
	public boolean showingPreloader() {
		return showingPreLoader;
	}

	@Override
	public void showDynamicAd(String ad) {
		Gdx.app.log(TAG, "showDynamicAd " + ad);
	}

	/**
	 * Fixed 80-pixel ad height, while getAdvertWidth returns 0.
	 */
	@Override
	public int getAdvertHeight() {
		return 80;
	}

	@Override
	public void showAdAtBottomLeft() {
		Gdx.app.log(TAG, "showAdAtBottomLeft");		
	}

	@Override
	public void removeDynamicAd(String ad) {
		Gdx.app.log(TAG, "removeDynamicAd " + ad);
	}

	@Override
	public void showLoading() {
		Gdx.app.log(TAG, "showLoading");
	}

	@Override
	public void removeLoading() {
		Gdx.app.log(TAG, "removeLoading");
	}

	@Override
	public void showAdAtTopRight() {
		Gdx.app.log(TAG, "showAdAtTopRight");	
	}

	/**
	 * This and the many empty callbacks after it do nothing on desktop.
	 */
	@Override
	public void moreGames() {
		
	}

	@Override
	public void showAchievements() {
		
	}

	@Override
	public void showHighScores() {
		
	}

	@Override
	public void setAchievement(String id) {
		
	}

	@Override
	public void setHighScore(String id, int highScore) {
		
	}

	@Override
	public void startCamera() {
		
	}

	@Override
	public void postOnWall(String message) {
		
	}

	@Override
	public void saveChallenges() {
		
	}

	@Override
	public void saveScore() {
		
	}

	@Override
	public void saveCostumes() {
		
	}

	@Override
	public void saveLevel() {
		
	}

	@Override
	public void saveCash() {
		
	}

	@Override
	public void saveHeads() {
		
	}

	@Override
	public void savePetOrder() {
		
	}

	@Override
	public void savePet() {
		
	}

	@Override
	public void load() {
		
	}

	@Override
	public void saveLaunch() {
		
	}

	@Override
	public void saveAchievments() {
		
	}

	@Override
	public void showRateQuestion(String title, String message) {
		
	}

	@Override
	public void showAdAtTopLeft() {
		
	}

	@Override
	public void saveFlyingPack() {
		
	}

	@Override
	public void saveInApp(String id) {
		
	}
	
	
	@Override
	public void saveSpecial() {
		
	}

	@Override
	public void saveTutorial() {
		
	}

	@Override
	public void saveOptions() {
		
	}

	@Override
	public void vibrate() {
		
	}

	@Override
	public void postScore() {
		
	}

	@Override
	public void showTutorial() {
		
	}

	@Override
	public void hideTutorial() {
		
	}

	@Override
	public void showBigAdvert() {
		
	}

	/**
	 * Always false, since no promo ad is shown on desktop.
	 */
	@Override
	public boolean showPromoAd(String slotId, float x, float y) {
		return false;
	}

	@Override
	public void showDynamicAd(String add, float x, float y) {
		
	}

	@Override
	public void saveJetpackTutorialCompleted() {
		
	}

	@Override
	public void makePurchase(int type) {
		
	}

	@Override
	public void restoreTransactions() {
		
	}

	@Override
	public void sendToFriend(String message) {
		
	}

	@Override
	public void startOAuth() {
		
	}

	@Override
	public void signInToFacebook() {
		
	}

	@Override
	public void showFacebookQuestion() {
		
	}

	@Override
	public void saveTutorialCompleted() {
		
	}

	@Override
	public void showAdAtBottomRight() {
		
	}

	@Override
	public void updateScore() {
		
	}

	@Override
	public void addImgsInLevelComplete() {
		
	}

	@Override
	public void saveManagedInApp(String id) {
		
	}

	@Override
	public void addImgs() {
		
	}

	@Override
	public void addFacebookImages() {
		
	}

	@Override
	public void addImgsInGame() {
		
	}

	@Override
	public void resetFacebookImage() {
		
	}

	@Override
	public void removeFacebookImages() {
		
	}

	@Override
	public void moveDynamicHolder(float x, float y) {
		
	}

	@Override
	public float getScreenWidth() {
		return 0;
	}

	@Override
	public int getUserPos() {
		return 0;
	}

	@Override
	public void adClicked(String call) {
		
	}

	/**
	 * Returns the same DesktopGetJar for every position. The field's initializer runs when
	 * DesktopLauncher is constructed, even though the field is declared further down, so this
	 * never returns null.
	 */
	@Override
	public GetJarInterface getGetJarPay(int position) {
		return getJar;
	}

	/**
	 * Returns null for every position, as getScore does, so callers must handle null.
	 */
	@Override
	public String getPrice(int position) {
		return null;
	}

	@Override
	public void showAdAtOffsetTop() {
		
	}

	@Override
	public void moveDynamicAd(String add, float x, float y) {
		
	}

	@Override
	public String getScore(int position) {
		return null;
	}

	@Override
	public void setUpUpdates() {
		
	}

	@Override
	public int getAdvertWidth() {
		return 0;
	}

	/**
	 * Matches the 800-pixel canvas width used in main.
	 */
	@Override
	public int getRealWidth() {
		return 800;
	}

	@Override
	public void moveLevelCompleteFacebook(float x, float y) {
		
	}

	@Override
	public void saveTimesOpened() {
		
	}

	/**
	 * Saves nothing and returns 0.
	 */
	@Override
	public int saveInAppOpens() {
		return 0;
	}

	/**
	 * Always false, whatever the score.
	 */
	@Override
	public boolean checkScore(float score) {
		return false;
	}

	@Override
	public void ShowAdColonyAd() {
		
	}

	/**
	 * Desktop helpers, created along with each DesktopLauncher instance.
	 */
	private SponsorPayInterface sponsor = new DesktopSponsorPay();
	private DesktopTapjoy tapjoy = new DesktopTapjoy();
	private DesktopGetJar getJar = new DesktopGetJar();

    @Override
    public void sendScreenView(String screenName) {

    }

    @Override
    public void sendAppOpened(boolean firstTime) {

    }

    @Override
    public void sendAppStopped() {

    }

    @Override
    public void sendCountryOpenedIn(String country) {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void ShowInterstitial() {

    }

}
