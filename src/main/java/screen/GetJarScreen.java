/*
 * Builds the free-spins offer screen as one scene graph under mainBack: tiled background, header
 * and footer strips, a back button, four offer panels that each carry their reward and cost
 * labels, a header icon, a title, a smiley and the current spin count. update rewrites the spin
 * count every frame and turns screen touches into camera coordinates. While a finger is down it
 * calls buttonContains on each button. On release, the back button saves data and returns to
 * WheelOfFortuneScreen, and a panel opens the offer with its index through
 * getGetJarPay(0).showOffers. present clears the screen and hands mainBack to GetJarRenderer.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class GetJarScreen extends Screen {
	/**
	 * Four offer buttons; an index here is the offer index passed to showOffers on release, and
	 * each panel owns its rewardSpins and getjarCost labels as children so they move with it.
	 */
	AVSprite[] panels;
	AVTextObject[] rewardSpins;
	AVTextObject[] getjarCost;
	AVSprite backButton;
	AVTextObject spins;
	private GetJarRenderer renderer;
	Entity mainBack;

	/**
	 * Set when a touch begins and cleared on release, so release actions run once per touch and
	 * only for touches that began on this screen.
	 */
	private boolean touching = false;
	private Vector3 touchPoint;

	public GetJarScreen(Game g) {
		super(g);
		g.getBase().load();
		if (!Settings.music)
			game.getSoundPlayer().musicOff();
		touching = false;
		game.getBase().removeAd();

		touchPoint = new Vector3();

		mainBack = new Entity();
		renderer = new GetJarRenderer();
		// Background tiles are spaced 100 px from x = -600, so the twentieth starts at 1300, and
		// each is centred vertically on y = 0.
		for (int i = 0; i < 20; i++) {
			AVSprite tempBack = new AVSprite(
					Assets.wheelOfFortune2.getTextureRegion("getjar-bg-tile"));
			tempBack.setPosition(i * 100 - 600, -tempBack.getHeight() / 2f);
			mainBack.addChild(tempBack);
		}
		// Header tiles are spaced 59 px from x = -600 and hang down from y = 240, so their tops
		// sit on that line.
		for (int i = 0; i < 40; i++) {
			AVSprite tempHeader = new AVSprite(
					Assets.wheelOfFortune2
							.getTextureRegion("getjar-header-bg"));
			mainBack.addChild(tempHeader);
			tempHeader.setPosition(i * 59 - 600, 240 - tempHeader.getHeight());
		}
		// Footer tiles are spaced 36 px from x = -600 with their bottom edge at y = -240.
		for (int i = 0; i < 50; i++) {
			AVSprite tempFooter = new AVSprite(
					Assets.wheelOfFortune2
							.getTextureRegion("getjar-footer-bg"));
			mainBack.addChild(tempFooter);
			tempFooter.setPosition(i * 36 - 600, -240);
		}
		backButton = new AVSprite(Assets.wheelOfFortune2
				.getTextureRegion("getjar-button-back"));
		mainBack.addChild(backButton);
		backButton.setPosition(-renderer.CAMERA_WIDTH / 2 + 10,
				-GetJarRenderer.CAMERA_HEIGHT / 2 + 12);

		panels = new AVSprite[4];
		rewardSpins = new AVTextObject[4];
		getjarCost = new AVTextObject[4];
		for (int i = 0; i < panels.length; i++) {
			panels[i] = new AVSprite(Assets.wheelOfFortune2
					.getTextureRegion("getjar-button"));

			AVSprite free = new AVSprite(Assets.wheelOfFortune2
					.getTextureRegion("getjar-free"));
			mainBack.addChild(free);
			// Panel i sits h*(i+1) + 78 + 5i below the top edge, so consecutive panels are h + 5
			// apart; for example, i = 1 gives 2h + 83. The badge sits 23 px higher than its panel,
			// just past the panel's right edge.
			free.setPosition(-renderer.CAMERA_WIDTH / 2 + 20
					+ panels[i].getWidth(), GetJarRenderer.CAMERA_HEIGHT / 2
					- panels[i].getHeight() * (i + 1) - 55 - (i * 5));
			mainBack.addChild(panels[i]);
			panels[i].setPosition(
					-renderer.CAMERA_WIDTH / 2 + 10,
					GetJarRenderer.CAMERA_HEIGHT / 2 - panels[i].getHeight()
							* (i + 1) - 78 - (i * 5));
			// Each branch pairs a reward label with its cost: 5 spins for 45, 10 for 70, 15 for 95
			// and 30 for 145. Every reward label sits at (80, 13) inside its panel.
			if (i == 0) {
				getjarCost[i] = new AVTextObject(Assets.heliFont, "45", true);
				rewardSpins[i] = new AVTextObject(Assets.heliFont, "5 SPINS",
						true);
				rewardSpins[i].setPosition(80, 13);
				panels[i].addChild(rewardSpins[i]);
			} else if (i == 1) {
				rewardSpins[i] = new AVTextObject(Assets.heliFont, "10 SPINS",
						true);
				rewardSpins[i].setPosition(80, 13);
				panels[i].addChild(rewardSpins[i]);
				getjarCost[i] = new AVTextObject(Assets.heliFont, "70", true);
			} else if (i == 2) {
				rewardSpins[i] = new AVTextObject(Assets.heliFont, "15 SPINS",
						true);
				rewardSpins[i].setPosition(80, 13);
				panels[i].addChild(rewardSpins[i]);
				getjarCost[i] = new AVTextObject(Assets.heliFont, "95", true);
			} else {
				rewardSpins[i] = new AVTextObject(Assets.heliFont, "30 SPINS",
						true);
				rewardSpins[i].setPosition(80, 13);
				panels[i].addChild(rewardSpins[i]);
				getjarCost[i] = new AVTextObject(Assets.heliFont, "145", true);
			}
			// Right-aligns the cost so its right edge stays 80 px inside the panel's right edge,
			// whatever the text width.
			getjarCost[i].setPosition(panels[i].getWidth()
					- getjarCost[i].getWidth() - 80, 13);
			getjarCost[i].setColor(0.996f, 0.796f, 0f, 1f);
			panels[i].addChild(getjarCost[i]);

		}
		AVSprite pinWheel = new AVSprite(Assets.wheelOfFortune2
				.getTextureRegion("getjar-spin-header-icon"));
		mainBack.addChild(pinWheel);
		pinWheel.setPosition(-renderer.CAMERA_WIDTH / 2 + 20,
				GetJarRenderer.CAMERA_HEIGHT / 2 - pinWheel.getHeight() - 15);
		AVSprite title = new AVSprite(Assets.wheelOfFortune2
				.getTextureRegion("title-free-spins"));
		mainBack.addChild(title);
		title.setPosition(-title.getWidth() / 2 - 30,
				GetJarRenderer.CAMERA_HEIGHT / 2 - title.getHeight() - 20);
		AVSprite smiley = new AVSprite(Assets.wheelOfFortune2
				.getTextureRegion("getjar-smiley"));
		mainBack.addChild(smiley);
		// Placed 10 px past the title's right edge, so the title must be positioned first.
		smiley.setPosition(title.getWidth() + title.getX() + 10,
				title.getY() - 5);

		// Starting text only; update rewrites it every frame so changes to Settings.spinNumber
		// show up.
		spins = new AVTextObject(Assets.heliFont, Settings.spinNumber
				+ " SPINS", true);
		spins.scaleX = 0.8f;
		spins.scaleY = 0.8f;
		mainBack.addChild(spins);
		spins.setPosition(pinWheel.getX() + pinWheel.getWidth() + 10,
				pinWheel.getY() - 3);

		g.getBase().sendScreenView("Get Jar Screen");

	}

	@Override
	public void update(float arg0) {
		spins.setText(Settings.spinNumber + " SPINS", true);

		// Unprojecting through the renderer's camera puts touches in the same coordinates the
		// sprites were laid out in.
		if (Gdx.input.justTouched()) {
			touching = true;
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));

			// Only buttonContains runs while the finger is down; no action fires until release.
			backButton.buttonContains(touchPoint.x, touchPoint.y);
			for (int i = 0; i < panels.length; i++) {
				panels[i].buttonContains(touchPoint.x, touchPoint.y);
			}

		} else if (Gdx.input.isTouched()) {
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
			backButton.buttonContains(touchPoint.x, touchPoint.y);
			for (int i = 0; i < panels.length; i++) {
				panels[i].buttonContains(touchPoint.x, touchPoint.y);
			}
		} else if (!Gdx.input.isTouched()) {
			// On release the last pointer position is unprojected and tested with
			// buttonPullOffContains. The back button saves pet, cash and special data before
			// switching to the wheel screen.
			renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
					Gdx.input.getY(), 0));
			if (touching) {
				touching = false;

				if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
					game.getBase().savePet();
					game.getBase().saveCash();
					game.getBase().saveSpecial();
					game.setScreen(new WheelOfFortuneScreen(game));
				}
				for (int i = 0; i < panels.length; i++) {
					if (panels[i].buttonPullOffContains(touchPoint.x,
							touchPoint.y)) {
						game.getBase().getGetJarPay(0).showOffers(i);
						// Ends the loop so at most one offer opens per release.
						i = panels.length;
					}
				}
			}
		}
	}

	@Override
	public void present(float arg0) {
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
		// Same save-then-return sequence as the on-screen back button.
		game.getBase().savePet();
		game.getBase().saveCash();
		game.getBase().saveSpecial();
		game.setScreen(new WheelOfFortuneScreen(game));
	}

	@Override
	public void APressed() {

	}

	@Override
	public void SPressed() {

	}

}
