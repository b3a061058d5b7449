/*
 * Runs the in-app purchase store screen, with a gem tab and a gold tab that each hold seven
 * purchase panels. The constructor builds one scene tree under mainBack, lays the panels out in a
 * chain around a centred panel, and labels them with prices from the platform base. update waits
 * for a touch to end and acts on the button under the release point: buy the matching product,
 * switch tabs, open the free-gold video screen, or go back to the shop. Settings.inAppCrystals
 * picks which tab is shown first and which prices are loaded.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.useful.AVButton;
import com.sytera.angrygrantoss.useful.AnimatedButton;
import com.sytera.core.AVGame;
import com.sytera.core.AVScreen;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class InAppScreen extends AVScreen {
	/**
	 * Reused for every touch; after unproject it holds the touch in the renderer camera's world
	 * coordinates, not screen pixels.
	 */
	private Vector3 touchPoint;
	/**
	 * True while a touch was down on an earlier frame, so the release branch in update runs once
	 * per touch and not on every idle frame.
	 */
	private boolean touching = false;
	AVButton gems1000;
	AVButton gems10k;
	AVButton gems25k;
	AVButton gems50k;
	AVButton gemsPopular;
	AVButton gems75k;
	AVButton gems100k;
	AVButton gemsButton;
	private SpriteBatch batcher;
	AVButton gold1000;
	AVButton gold10k;
	AVButton gold25k;
	AVButton gold50k;
	AVButton goldPopular;
	AVButton gold75k;
	AVButton gold100k;
	boolean touchedOnce;
	Entity mainBack;
	private InAppRenderer renderer;
	Entity gemHolder;
	Entity goldHolder;
	AVSprite back;
	AVButton grannyGoldButton;
	AnimatedButton getjarButton;
	/**
	 * Seven labels shared by both tabs; label i shows getPrice(i) on the gem tab and getPrice(i +
	 * 7) on the gold tab, the same offset update uses for Settings.IN_APPS.
	 */
	AVTextObject[] prices;

	public InAppScreen(AVGame game) {
		super(game);
		game.getBase().removeAd();
		Settings.game = null;

		touchPoint = new Vector3();
		batcher = new SpriteBatch(20);

		mainBack = new Entity();
		renderer = new InAppRenderer();

		gemHolder = new Entity();

		goldHolder = new Entity();

		// Everything added under mainBack is drawn by a single renderer.render(mainBack) call in
		// present.
		back = new AVSprite(Assets.petScreen.getTextureRegion("button-back"));
		gems1000 = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gem-panel-01"),
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-01-press"));
		gems10k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gem-panel-02"),
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-02-press"));
		gems25k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gem-panel-03"),
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-03-press"));
		gems50k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gem-panel-04"),
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-04-press"));
		gemsPopular = new AVButton(
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-07"),
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-07-press"));
		gems75k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gem-panel-05"),
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-05-press"));
		gems100k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gem-panel-06"),
				Assets.inApps.getTextureRegion("a-purchases-gem-panel-06-press"));

		gemsButton = new AVButton(Assets.inApps.getTextureRegion("a-button-gems"),
				Assets.inApps.getTextureRegion("a-button-gems-press"));

		grannyGoldButton = new AVButton(Assets.inApps.getTextureRegion("a-button-grannygold"),
				Assets.inApps.getTextureRegion("a-button-grannygold-press"));
		getjarButton = new AnimatedButton(mainBack, new String[] { "free-gold-and-gems-button-large01",
				"free-gold-and-gems-button-large02" }, Assets.tapPop);

		mainBack.addChild(back);
		gemHolder.addChild(gems1000);
		gemHolder.addChild(gems10k);
		gemHolder.addChild(gems25k);
		gemHolder.addChild(gems50k);
		gemHolder.addChild(gemsPopular);
		gemHolder.addChild(gems75k);
		gemHolder.addChild(gems100k);

		// The gem panels are added through gemHolder, so one visibility flag on the holder shows
		// or hides the whole tab.
		mainBack.addChild(gemHolder);

		mainBack.addChild(gemsButton);
		mainBack.addChild(grannyGoldButton);

		back.setPosition(-390, -235);

		// The popular panel is centred on x = 0, and every other panel is placed relative to a
		// panel that is already set. 50k, then 10k, go to its left, and 75k, then 100k, to its
		// right, each offset by a width. For example, a popular panel 200 wide starts at -100, and
		// a 150-wide 50k panel starts at -250. This order matters because each line reads the X of
		// the panel before it.
		gemsPopular.setPosition(-gemsPopular.getWidth() / 2, -gems10k.getHeight());
		gems25k.setPosition(gemsPopular.getX() - gems25k.getWidth(), gems1000.getY());
		gems50k.setPosition(gemsPopular.getX() - gems50k.getWidth(), -gems10k.getHeight());
		gems1000.setPosition(gems25k.getX() - gems1000.getWidth(), 0);
		gems10k.setPosition(gems50k.getX() - gems10k.getWidth(), -gems10k.getHeight());
		gems75k.setPosition(gemsPopular.getX() + gemsPopular.getWidth(), gemsPopular.getY());
		gems100k.setPosition(gems75k.getX() + gems75k.getWidth(), gems75k.getY());

		// The two tab buttons sit 15 units below the top edge, in the left and right corners at x
		// = -390 and x = 390 minus the button width.
		grannyGoldButton.setPosition(-390, AGT.SCREEN_HEIGHT / 2 - 15 - grannyGoldButton.getHeight());
		gemsButton.setPosition(390 - gemsButton.getWidth(), AGT.SCREEN_HEIGHT / 2 - 15 - gemsButton.getHeight());

		// Placed 10 units to the right of the back sprite and 2 units above the bottom edge.
		getjarButton.setPosition(back.getX() + back.getWidth() + 10, -AGT.SCREEN_HEIGHT / 2 + 2);

		// Must run after mainBack exists, because addGold attaches goldHolder to it and sets which
		// tab is visible.
		addGold();

		prices = new AVTextObject[7];

		// The price offset picked here must match the tab that addGold just made visible, or the
		// labels would show the other tab's prices.
		for (int i = 0; i < prices.length; i++) {
			if (Settings.inAppCrystals) {
				prices[i] = new AVTextObject(Assets.inAppFont, game.getBase().getPrice(i), false);
				mainBack.addChild(prices[i]);
			} else {
				prices[i] = new AVTextObject(Assets.inAppFont, game.getBase().getPrice(i + 7), false);
				mainBack.addChild(prices[i]);
			}

		}

		// Each label is centred over its panel and raised 13 units. A panel at x = -300 and 100
		// wide with a 40-wide label gives -300 + 50 - 20 = -270. The labels are placed against the
		// gem panels only; the gold panels use the same layout rules.
		prices[0].setPosition(gems1000.getX() + gems1000.getWidth() / 2 - prices[0].getWidth() / 2, gems1000.getY() + 13);
		prices[1].setPosition(gems10k.getX() + gems10k.getWidth() / 2 - prices[1].getWidth() / 2, gems10k.getY() + 13);
		prices[2].setPosition(gems25k.getX() + gems25k.getWidth() / 2 - prices[2].getWidth() / 2, gems25k.getY() + 13);
		prices[3].setPosition(gems50k.getX() + gems50k.getWidth() / 2 - prices[3].getWidth() / 2, gems50k.getY() + 13);
		prices[4].setPosition(gemsPopular.getX() + gemsPopular.getWidth() / 2 - prices[4].getWidth() / 2,
				gemsPopular.getY() + 13);
		prices[5].setPosition(gems75k.getX() + gems75k.getWidth() / 2 - prices[5].getWidth() / 2, gems75k.getY() + 13);
		prices[6].setPosition(gems100k.getX() + gems100k.getWidth() / 2 - prices[6].getWidth() / 2, gems100k.getY() + 13);

		// The base saves the open count and returns the new value, which is kept in
		// Settings.inAppOpens.
		Settings.inAppOpens = game.getBase().saveInAppOpens();

		game.getBase().sendScreenView("IN APP Screen");
	}

	/**
	 * Builds the gold tab the same way as the gem tab: seven panels under goldHolder, laid out
	 * with the same chain around the centred popular panel, with goldHolder attached to mainBack.
	 * It also sets the starting visibility of both holders from Settings.inAppCrystals, so exactly
	 * one tab is shown.
	 */
	public void addGold() {
		gold1000 = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gold-panel-01"),
				Assets.inApps.getTextureRegion("a-purchases-gold-panel-01-press"));
		gold10k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gold-panel-02"),
				Assets.inApps.getTextureRegion("a-purchases-gold-panel-02-press"));
		gold25k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gold-panel-03"),
				Assets.inApps.getTextureRegion("a-purchases-gold-panel-03-press"));
		gold50k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gold-panel-04"),
				Assets.inApps.getTextureRegion("a-purchases-gold-panel-04-press"));
		goldPopular = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gold-panel-07"),
				Assets.inApps.getTextureRegion("a-purchases-gold-panel-07-press"));
		gold75k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gold-panel-05"),
				Assets.inApps.getTextureRegion("a-purchases-gold-panel-05-press"));
		gold100k = new AVButton(
				Assets.inApps
						.getTextureRegion("a-purchases-gold-panel-06"),
				Assets.inApps.getTextureRegion("a-purchases-gold-panel-06-press"));

		goldHolder.addChild(gold1000);
		goldHolder.addChild(gold10k);
		goldHolder.addChild(gold25k);
		goldHolder.addChild(gold50k);
		goldHolder.addChild(goldPopular);
		goldHolder.addChild(gold75k);
		goldHolder.addChild(gold100k);

		mainBack.addChild(goldHolder);

		goldPopular.setPosition(-goldPopular.getWidth() / 2, -gold10k.getHeight());
		gold25k.setPosition(goldPopular.getX() - gold25k.getWidth(), gold1000.getY());
		gold50k.setPosition(goldPopular.getX() - gold50k.getWidth(), -gold10k.getHeight());
		gold1000.setPosition(gold25k.getX() - gold1000.getWidth(), 0);
		gold10k.setPosition(gold50k.getX() - gold10k.getWidth(), -gold10k.getHeight());
		gold75k.setPosition(goldPopular.getX() + goldPopular.getWidth(), goldPopular.getY());
		gold100k.setPosition(gold75k.getX() + gold75k.getWidth(), gold75k.getY());

		// This flag only sets the first tab; afterwards the tab buttons in update flip the two
		// holders directly.
		if (Settings.inAppCrystals) {
			goldHolder.visible = false;
			gemHolder.visible = true;
		} else {
			goldHolder.visible = true;
			gemHolder.visible = false;
		}
	}

	/**
	 * Acts on the release of a touch, not the press. While the finger is down it only feeds the
	 * position to the buttons; on the first frame after lift-off it checks which button the
	 * release point falls on.
	 */
	public void update(float deltaTime) {
		// The animated button advances every frame, whether or not there is a touch.
		getjarButton.update(deltaTime);
		if (Gdx.input.isTouched()) {
			touching = true;
			// Converts screen pixels into the same world space the sprites were positioned in.
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (back.buttonContains(touchPoint.x, touchPoint.y)) {

			}

			// The return values are discarded. Every panel receives the position, including those
			// in the hidden holder.
			gems1000.buttonContains(touchPoint.x, touchPoint.y);
			gems10k.buttonContains(touchPoint.x, touchPoint.y);
			gems25k.buttonContains(touchPoint.x, touchPoint.y);
			gems50k.buttonContains(touchPoint.x, touchPoint.y);
			gemsPopular.buttonContains(touchPoint.x, touchPoint.y);
			gems75k.buttonContains(touchPoint.x, touchPoint.y);
			gems100k.buttonContains(touchPoint.x, touchPoint.y);

			gold1000.buttonContains(touchPoint.x, touchPoint.y);
			gold10k.buttonContains(touchPoint.x, touchPoint.y);
			gold25k.buttonContains(touchPoint.x, touchPoint.y);
			gold50k.buttonContains(touchPoint.x, touchPoint.y);
			goldPopular.buttonContains(touchPoint.x, touchPoint.y);
			gold75k.buttonContains(touchPoint.x, touchPoint.y);
			gold100k.buttonContains(touchPoint.x, touchPoint.y);

			grannyGoldButton.buttonContains(touchPoint.x, touchPoint.y);
			gemsButton.buttonContains(touchPoint.x, touchPoint.y);

			// Passing true reports a press; the same call with false at release returns whether it
			// should fire.
			getjarButton.touch(true, touchPoint.x, touchPoint.y, game);

		} else if (!Gdx.input.isTouched() && touching) {
			touching = false;
			touchedOnce = false;
			// On this frame Gdx.input still reports the last touch position, which is taken as the
			// release point.
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

			// No return follows this call, so the purchase and tab checks below still run for this
			// same release.
			if (back.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

				game.setScreen(new ShopScreen(game));

			}

			// Only the visible tab is tested, and the else-if chain buys at most one product per
			// release. Gem panels map to IN_APPS 0 to 6, and gold panels map to 7 to 13.
			if (gemHolder.visible) {

				if (gems1000.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[0]);

				} else if (gems10k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[1]);

				} else if (gems25k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[2]);

				} else if (gems50k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[3]);

				} else if (gemsPopular.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[4]);

				} else if (gems75k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[5]);

				} else if (gems100k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
					game.getBase().makePurchase(Settings.IN_APPS[6]);
				}

			} else if (goldHolder.visible) {
				if (gold1000.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[7]);

				} else if (gold10k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[8]);

				} else if (gold25k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[9]);

				} else if (gold50k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[10]);

				} else if (goldPopular.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[11]);

				} else if (gold75k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {

					game.getBase().makePurchase(Settings.IN_APPS[12]);

				} else if (gold100k.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
					game.getBase().makePurchase(Settings.IN_APPS[13]);
				}
			}

			// Switching tabs swaps both holders and rewrites all seven labels. The gold tab reads
			// prices 7 to 13, and the gem tab reads prices 0 to 6.
			if (grannyGoldButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
				goldHolder.visible = true;
				gemHolder.visible = false;

				for (int i = 0; i < prices.length; i++) {
					prices[i].setText(game.getBase().getPrice(i + 7), false);
				}

			} else if (gemsButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
				goldHolder.visible = false;
				gemHolder.visible = true;

				for (int i = 0; i < prices.length; i++) {
					prices[i].setText(game.getBase().getPrice(i ), false);

				}
			} else if (getjarButton.touch(false, touchPoint.x, touchPoint.y, game)) {
				Settings.getJarFrom = 1;
				game.setScreen(new VideoGetJarScreen(game));
			}
		}
	}

	public void present(float deltaTime) {
		GL20 gl = Gdx.gl;
		// The renderer is given the whole tree; what shows depends on each holder's visible flag.
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL20.GL_TEXTURE_2D);
		renderer.render(mainBack);

	}

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}

	/**
	 * The device back key leads to the same ShopScreen as the on-screen back sprite.
	 */
	@Override
	public void backPressed() {

		game.setScreen(new ShopScreen(game));

	}

}
