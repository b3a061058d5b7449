/*
 * Builds and runs the title menu. The constructor loads saved state through the game base and lays
 * out a tree of button sprites under mainBack, which present hands to TitleRenderer. Each update
 * polls touch input to drive the buttons, the social sprites and a pull-out leaderboard panel.
 * Touch points are unprojected through renderer.cam into the same origin-centred space the sprites
 * are placed in. A press tracks the finger while held, and an action fires only on release over a
 * button, through an else-if chain where the first hit wins; while the panel is out, menu input is
 * ignored and the buttons are dimmed.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.useful.PullOutPanel;
import com.sytera.wheeloffortune.TitleSpinButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class TitleScreen extends Screen {

	/**
	 * Only update changes this: it grows by 0.5 per 60 Hz frame and wraps to 0 once it passes 480.
	 */
	float count;

	boolean touch;
	float touchX, touchY;
	/**
	 * Time in ms of the last panel refresh. Because it starts at 0, the first refresh happens as
	 * soon as the panel is out.
	 */
	long updated;
	/**
	 * Set only on first open; update switches to the intro once delayPeriod ms have passed since
	 * then.
	 */
	long delayTime;
	long delayPeriod = 500;
	private boolean touching = false;

	/**
	 * oscillateCount climbs by one each update and wraps from above oscSpeed back to -oscSpeed,
	 * flipping oscillateMod between 1 and -1. With oscSpeed 20 the first flip comes after 21
	 * updates and each later one after 41.
	 */
	int oscillateCount;
	int oscSpeed;
	float oscillateMod;

	private Vector3 touchPoint;
	private SpriteBatch batcher;

	Entity mainBack;
	private TitleRenderer renderer;

	AVSprite moreGamesButton, playButton, achievementsButton, petButton,
			howToPlayButton, introButton, facebook, twitter, littleFacebook,
			littleTwitter;
	PullOutPanel panel;

	AVSprite personalBest;
	AVTextObject bestDistance;

	TitleSpinButton wheelButton;

	public TitleScreen(Game game) {
		super(game);

		game.getBase().resetFacebookImage();

		oscillateCount = 0;
		oscSpeed = 20;
		oscillateMod = 1;

		game.getBase().load();

		if (!Settings.music) {
			game.getSoundPlayer().musicOff();
		}

		touching = false;

		game.getBase().removeAd();

		touchPoint = new Vector3();

		batcher = new SpriteBatch(20);

		mainBack = new Entity();
		Entity paraHolder = new Entity();
		mainBack.addChild(paraHolder);
		paraHolder.scaleX = 1.6f;
		paraHolder.scaleY = 1.6f;
		paraHolder.setPosition(0, 140);

		renderer = new TitleRenderer();

		moreGamesButton = new AVSprite(
				Assets.titleScreen.getTextureRegion("button-moregames"));
		playButton = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-button-play2"));
		achievementsButton = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-button-achievement"));

		wheelButton = new TitleSpinButton(mainBack);
		petButton = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-button-pets-titlescreen"));
		howToPlayButton = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-button-howtoplay2"));
		introButton = new AVSprite(
				Assets.titleScreen.getTextureRegion("button-intro"));
		facebook = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-facebook-big-long"));
		// Each label is a child placed at (40, 35) inside its sprite and tinted amber (252, 204, 0
		// over 255).
		AVTextObject fbookText = new AVTextObject(Assets.inAppFont, "5000",
				false);
		fbookText.setPosition(40, 35);
		fbookText.setColor(252f / 255f, 204f / 255f, 0, 1);
		facebook.addChild(fbookText);
		twitter = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-twitter-big-long"));
		AVTextObject twitterText = new AVTextObject(Assets.inAppFont, "500",
				false);
		twitterText.setPosition(40, 35);
		twitterText.setColor(252f / 255f, 204f / 255f, 0, 1);
		twitter.addChild(twitterText);
		mainBack.addChild(twitter);
		mainBack.addChild(facebook);

		littleFacebook = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-facebook-big-normal"));
		littleTwitter = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-twitter-big-normal"));
		mainBack.addChild(littleTwitter);
		mainBack.addChild(littleFacebook);

		// Only one sprite of each big/little pair is shown. The big facebook sprite stays while
		// neither facebookClicked nor givenBigMoney is set, and the big twitter sprite stays while
		// twitterClicked is unset. update swaps in the little sprite once the flag turns true.
		if (!Settings.facebookClicked && !Settings.givenBigMoney) {
			littleFacebook.visible = false;
		} else {
			facebook.visible = false;
		}

		if (Settings.twitterClicked) {
			twitter.visible = false;
		} else {
			littleTwitter.visible = false;
		}

		mainBack.addChild(moreGamesButton);

		mainBack.addChild(playButton);

		mainBack.addChild(achievementsButton);
		mainBack.addChild(petButton);
		mainBack.addChild(howToPlayButton);
		mainBack.addChild(introButton);

		// Each big/little pair shares one slot, so whichever sprite is visible appears in the same
		// place.
		twitter.setPosition(-140, -235);
		facebook.setPosition(-310, -235);
		littleTwitter.setPosition(-140, -235);
		littleFacebook.setPosition(-310, -235);

		// The camera is centred at 0, so x = SCREEN_WIDTH / 2 - width - 5 puts each button's right
		// edge 5 units inside the right screen edge.
		howToPlayButton.setPosition(AGT.SCREEN_WIDTH / 2
				- howToPlayButton.getWidth() - 5, -105);
		moreGamesButton.setPosition(AGT.SCREEN_WIDTH / 2
				- moreGamesButton.getWidth() - 5, -235);
		playButton.setPosition(AGT.SCREEN_WIDTH / 2 - playButton.getWidth() - 5,
				-40);

		// Placed flush against the left edge of howToPlayButton on the same row.
		achievementsButton.setPosition(howToPlayButton.getX()
				- achievementsButton.getWidth(), -105);

		// Uses playButton's width, so the wheel sits 8 units right of playButton's left edge (play
		// x is W/2 - pw - 5, wheel x is W/2 - pw + 3).
		wheelButton.setPosition(AGT.SCREEN_WIDTH / 2 - playButton.getWidth()
				+ 3, 30);

		petButton.setPosition(AGT.SCREEN_WIDTH / 2 - petButton.getWidth() - 5,
				-170);

		// Placed flush against the left edge of petButton on the same row.
		introButton.setPosition(petButton.getX() - introButton.getWidth(), -170);

		game.getBase().showRateQuestion("Angry Gran Toss",
				"com.sytera.angrygrantoss");

		panel = new PullOutPanel(
				mainBack,
				Assets.titleScreen.getTextureRegion("a-mainpanel-leaderboard"),
				-435, -AGT.SCREEN_WIDTH / 2 - 15);

		personalBest = new AVSprite(
				Assets.titleScreen.getTextureRegion("a-panel-personalbest"));
		mainBack.addChild(personalBest);
		// Top-right corner, 30 units in from the right edge and 20 down from the top.
		personalBest.setPosition(
				AGT.SCREEN_WIDTH / 2 - personalBest.getWidth() - 30,
				AGT.SCREEN_HEIGHT / 2 - personalBest.getHeight() - 20);
		bestDistance = new AVTextObject(Assets.whiteFont, Settings.bestDistance
				+ "m", true);
		personalBest.addChild(bestDistance);
		// Centres the distance label horizontally inside the panel sprite.
		bestDistance.setPosition(personalBest.getWidth() / 2
				- bestDistance.getWidth() / 2, 7);

		// On first open the whole menu is hidden and the timer starts; update moves to the intro
		// delayPeriod (500) ms later.
		if (Settings.firstOpen) {
			mainBack.visible = false;
			delayTime = System.currentTimeMillis();
		}

		game.getBase().setUpUpdates();
		game.getBase().sendScreenView("Title Screen");
	}

	/**
	 * Maps x onto a sine wave with period maxX, shifted and scaled into 0..2*halfY and truncated
	 * to int. For halfY 10 and maxX 100, x 25 gives sin(pi/2)*10+10 = 20 and x 75 gives 0. If maxX
	 * is 0, the factor is infinite, the sine is NaN, and the cast returns 0.
	 */
	int getNormalizedSine(float x, int halfY, int maxX) {
		double piDouble = 2 * Math.PI;
		double factor = piDouble / maxX;
		int normalizedSine = (int) (Math.sin(x * factor) * halfY + halfY);
		return normalizedSine;
	}

	@Override
	public void update(float deltaTime) {

		wheelButton.update(deltaTime);

		// The flag is cleared before the switch so later updates don't fire it again. The rest of
		// this update still runs after setScreen.
		if (Settings.firstOpen
				&& System.currentTimeMillis() - delayTime > delayPeriod) {
			Settings.firstOpen = false;
			game.getBase().saveCash();
			game.setScreen(new IntroScreen(game));
		}

		// Swaps in the little sprite if the flag turns true while this screen is open; the visible
		// check makes the swap happen only once.
		if (twitter.visible && Settings.twitterClicked) {
			twitter.visible = false;
			littleTwitter.visible = true;
		}

		if (facebook.visible
				&& (Settings.facebookClicked || Settings.givenBigMoney)) {
			facebook.visible = false;
			littleFacebook.visible = true;
		}

		if (!Settings.signedIn) {
			panel.setSignedIn(false);
		} else {
			panel.setSignedIn(true);
		}

		// Refreshes the panel's images and text at most once per second, and only while the panel
		// is out.
		if (System.currentTimeMillis() - updated > 1000 && panel.getOut()) {
			game.getBase().addImgs();
			updated = System.currentTimeMillis();
			panel.setText(game);
			panel.hideLoading();
		}

		// The step is scaled by frame time, so count gains 30 per second at any frame rate. At
		// deltaTime 1/60 it gains 0.5 per frame and wraps after 960 frames, about 16 seconds.
		count += 0.5f * deltaTime * 60f;

		if (count > 480) {
			count = 0;
		}

		oscillateCount++;
		if (oscillateCount > oscSpeed) {
			oscillateCount = -oscSpeed;
			oscillateMod *= -1;
		}

		// The tint is set every update, so the buttons return to full brightness as soon as the
		// panel goes back in.
		if (panel.getOut()) {
			playButton.setTint(0.5f, 0.5f, 0.5f, 1);
			moreGamesButton.setTint(0.5f, 0.5f, 0.5f, 1);
			achievementsButton.setTint(0.5f, 0.5f, 0.5f, 1);
			wheelButton.setTint(0.5f, 0.5f, 0.5f, 1);
			petButton.setTint(0.5f, 0.5f, 0.5f, 1);
			howToPlayButton.setTint(0.5f, 0.5f, 0.5f, 1);
			introButton.setTint(0.5f, 0.5f, 0.5f, 1);
			facebook.setTint(0.5f, 0.5f, 0.5f, 1);
			twitter.setTint(0.5f, 0.5f, 0.5f, 1);
			littleFacebook.setTint(0.5f, 0.5f, 0.5f, 1);
			littleTwitter.setTint(0.5f, 0.5f, 0.5f, 1);
		} else {
			playButton.setTint(1f, 1, 1, 1);
			moreGamesButton.setTint(1, 1, 1, 1);
			achievementsButton.setTint(1, 1, 1, 1);
			wheelButton.setTint(1, 1, 1, 1);
			petButton.setTint(1, 1, 1, 1);
			howToPlayButton.setTint(1, 1, 1, 1);
			introButton.setTint(1, 1, 1, 1);
			facebook.setTint(1, 1, 1, 1);
			twitter.setTint(1, 1, 1, 1);
			littleFacebook.setTint(1, 1, 1, 1);
			littleTwitter.setTint(1, 1, 1, 1);
		}

		// All menu input is skipped while the tutorial flag is set.
		if (!Settings.tutorial) {
			// On touch-down, the point is unprojected and stored in touchX and touchY, and
			// touching is set so the release branch knows a press began with the panel in.
			if (Gdx.input.justTouched() && !panel.getOut()) {
				touching = true;
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				touch = false;

				touchX = touchPoint.x;
				touchY = touchPoint.y;

				if (Settings.options) {

				}

			} else if (Gdx.input.isTouched() && !panel.getOut()) {
				// While the finger is held, every button is tested against the point and the wheel
				// gets touch(true, ...). The return values are ignored here; the release branch
				// decides what happens.
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));

				playButton.buttonContains(touchPoint.x, touchPoint.y);
				moreGamesButton.buttonContains(touchPoint.x, touchPoint.y);
				achievementsButton.buttonContains(touchPoint.x, touchPoint.y);
				wheelButton.touch(true, touchPoint.x, touchPoint.y, game);
				petButton.buttonContains(touchPoint.x, touchPoint.y);
				howToPlayButton.buttonContains(touchPoint.x, touchPoint.y);
				introButton.buttonContains(touchPoint.x, touchPoint.y);
				facebook.buttonContains(touchPoint.x, touchPoint.y);
				twitter.buttonContains(touchPoint.x, touchPoint.y);
				littleFacebook.buttonContains(touchPoint.x, touchPoint.y);
				littleTwitter.buttonContains(touchPoint.x, touchPoint.y);
			} else if (!Gdx.input.isTouched() && touching && !panel.getOut()) {
				// This branch runs only on the first update after a release that followed a
				// touch-down. After release, Gdx.input getX and getY still give the last touch
				// position.
				renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
						Gdx.input.getY(), 0));
				touching = false;

				touch = true;

				// touch was just set to true, so each && touch test passes. The first button in
				// this order that contains the release point wins, and the rest are not checked.
				if (playButton.buttonPullOffContains(touchPoint.x,
						touchPoint.y)
						&& touch) {

					// Progress is saved before leaving the screen.
					game.getBase().saveTimesOpened();
					game.getBase().savePet();
					game.getBase().saveCash();

					panel.hide(game);
					// When timesOpened is 0, Play goes through HowToScreen; otherwise it goes to
					// ShopScreen.
					if (Settings.timesOpened == 0) {

						game.setScreen(new HowToScreen(game));

					} else {
						game.setScreen(new ShopScreen(game));
					}
				} else if (moreGamesButton.buttonPullOffContains(touchPoint.x,
						touchPoint.y)
						&& touch) {

					panel.hide(game);
					game.getBase().savePet();
					game.getBase().saveCash();
					game.getBase().moreGames();

				} else if (achievementsButton.buttonPullOffContains(
						touchPoint.x, touchPoint.y)
						&& touch) {

					panel.hide(game);
					game.getBase().savePet();
					game.getBase().saveCash();
					game.setScreen(new AchievementsScreen(game));

				} else if (wheelButton.touch(false, touchPoint.x,
						touchPoint.y, game)
						&& touch) {

					panel.hide(game);
					game.getBase().savePet();
					game.getBase().saveCash();
					game.setScreen(new WheelOfFortuneScreen(game));

				} else if (petButton.buttonPullOffContains(touchPoint.x,
						touchPoint.y)
						&& touch) {

					panel.hide(game);
					game.getBase().savePet();
					game.getBase().saveCash();
					Settings.petFromShop = false;
					game.setScreen(new PetScreen(game));

				} else if (howToPlayButton.buttonPullOffContains(touchPoint.x,
						touchPoint.y)
						&& touch) {

					panel.hide(game);
					game.getBase().savePet();
					game.getBase().saveCash();
					// Because timesOpened becomes 1, a later Play in this session goes straight to
					// ShopScreen.
					Settings.timesOpened = 1;
					game.setScreen(new HowToScreen(game));

				} else if (introButton.buttonPullOffContains(touchPoint.x,
						touchPoint.y)
						&& touch) {

					panel.hide(game);
					game.getBase().savePet();
					game.getBase().saveCash();
					game.setScreen(new IntroScreen(game));

				} else if (facebook.visible
						&& facebook.buttonPullOffContains(touchPoint.x,
								touchPoint.y)
						&& touch) {
					game.getBase().postOnWall("AGT TEST");
				} else if (twitter.visible
						&& twitter.buttonPullOffContains(touchPoint.x,
								touchPoint.y)
						&& touch) {
					game.getBase().startOAuth();
				} else if (littleFacebook.visible
						&& littleFacebook.buttonPullOffContains(touchPoint.x,
								touchPoint.y)
						&& touch) {
					game.getBase().postOnWall("AGT TEST");
				} else if (littleTwitter.visible
						&& littleTwitter.buttonPullOffContains(touchPoint.x,
								touchPoint.y)
						&& touch) {
					game.getBase().startOAuth();
				}
			}
		}

		// One-shot flag: it is cleared before the send, so each time it is set produces only one
		// message.
		if (Settings.sendIt) {
			Settings.sendIt = false;
			game.getBase().sendToFriend(
					"I just got a new personal best of "
							+ Settings.bestDistance
							+ "m on Angry Gran Toss. Bet you can't beat it! Get it here: http://link.example/agt");
		}

		// The panel is updated last each frame, with the same camera used for the touch
		// unprojection.
		panel.update(renderer.cam, deltaTime, game);

	}

	@Override
	public void present(float deltaTime) {

		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		renderer.render(mainBack);

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	@Override
	public void backPressed() {

		// The reset time is recorded and progress saved before anything else. Back first closes
		// the tutorial if it is showing; only otherwise does it end the game.
		Settings.resetTime = System.currentTimeMillis();
		game.getBase().savePet();
		game.getBase().saveCash();

		if (Settings.tutorial) {
			game.getBase().hideTutorial();
			Settings.tutorial = false;
		} else {

			game.endGame();

		}
	}

	@Override
	public void APressed() {

	}

	@Override
	public void SPressed() {

	}
}
