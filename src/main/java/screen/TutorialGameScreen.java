/*
 * Runs the throw tutorial and the jetpack tutorial on top of the normal game screen. After
 * super.update each frame, it steps a TutorialOverlay through the stages held in pos. Stage 0
 * waits for a tap, stage 1 feeds touches to the cannon until the overlay reports done, stage 2
 * places the target once getGranPowerY turns negative, and stage 4 covers the jetpack. Nothing
 * runs while the preloader overlay shows, and stages set Settings.options on entry and clear it
 * when done.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Settings;
import com.sytera.hud.TutorialOverlay;
import com.badlogic.gdx.Gdx;

public class TutorialGameScreen extends gameScreen {

	TutorialOverlay tutorial;
	/**
	 * Stays at -1 until the first update after preloading, then moves through 0..3 for the throw
	 * tutorial and 4..5 for the jetpack.
	 */
	int pos = -1;
	long gunDelay = 0;
	/**
	 * One-shot guards, so each stage sets Settings.options to true only once.
	 */
	boolean options1 = false;
	boolean options2 = false;
	boolean options3 = false;

	public TutorialGameScreen(Game game) {
		super(game);

		tutorial = new TutorialOverlay(mainBack);

		// delayTime is set 1000 ms ahead; with the 300 ms check in update, tutorial input waits
		// about 1.3 s after construction.
		delayTime = System.currentTimeMillis() + 1000;

	}

	@Override
	public void update(float dt) {

		super.update(dt);
		if(!preloaderOverlay.showing()){
		if (!Settings.tutorialCompleted) {
			if (pos == -1) {
				pos = 0;
				if(!options1){
				Settings.options = true;
				options1 = true;
				}
			}

			if (System.currentTimeMillis() - delayTime > 300
					&& !preloaderOverlay.showing()) {

				// A tap moves stage 0 to stage 1, and the stage 1 branch below runs in this same
				// update.
				if (Gdx.input.justTouched() && pos == 0) {
					pos = 1;

				}

				if (pos == 0) {
					tutorial.update(60 * dt, pos, touchPoint.x, touchPoint.y,
							Gdx.input.isTouched(), null, null);
				
				} else if (pos == 1) {

					if (Gdx.input.justTouched()) {
						cannon.touch(touchPoint.x, touchPoint.y, true, dt * 60f,
								gran, game, popupText);
					} else if (Gdx.input.isTouched()) {
						renderer.cam.unproject(touchPoint.set(Gdx.input.getX(),
								Gdx.input.getY(), 0));

						cannon.touch(touchPoint.x, touchPoint.y, true, dt * 60f,
								gran, game, popupText);
					}
					// When the overlay reports done, the cannon gets a final touch with false and
					// stage 2 begins.
					if (tutorial.update(60 * dt, pos, touchPoint.x,
							touchPoint.y, Gdx.input.isTouched(), null, null)) {
						cannon.touch(touchPoint.x, touchPoint.y, false,
								dt * 60f, gran, game, popupText);

						Settings.options = false;
						pos = 2;
					}

				} else if (pos == 2 && gran.getGranPowerY() < 0) {

					// Stamped on the first update with negative power, which starts the 800 ms
					// wait before the target step.
					if (gunDelay == 0) {
						gunDelay = System.currentTimeMillis();
					}

					if (System.currentTimeMillis() - gunDelay > 800 && !options.getVisible()) {

						if (!options2) {
							options2 = true;
							Settings.options = true;
						}

						if (Gdx.input.isTouched()) {
							renderer.cam.unproject(touchPoint.set(
									Gdx.input.getX(), Gdx.input.getY(), 0));
							target.setPosition(
									touchPoint.x - target.getWidth() / 2,
									touchPoint.y - target.getHeight() / 2);
							target.setAlpha(1);
						}

						if (tutorial.update(60 * dt, pos, touchPoint.x,
								touchPoint.y, Gdx.input.isTouched(), gran, null)) {

							target.setPosition(
									touchPoint.x - target.getWidth() / 2,
									touchPoint.y - target.getHeight() / 2);

							target.setAlpha(1);

							// Completing this stage swipes the gran, uses one unit of ammo, and
							// saves tutorial completion.
							pos = 3;
							Settings.options = false;
							gran.swipe(hud);
							Settings.ammoAmount--;

							Settings.tutorialCompleted = true;

							game.getBase().saveTutorialCompleted();

						}
					}

				}
			} else if (pos == 0) {
				// Until the delay passes, the overlay still updates at stage 0 with an off-screen
				// point and no touch.
				tutorial.update(dt * 60, pos, -1000, -1000, false, null, null);
			}

		} else if (!Settings.jetpackTutorialCompleted) {
			// Skipped while pos is 3, so the jetpack tutorial never starts in the same screen
			// instance that just finished the throw tutorial.
			if (pos != 3) {
				if (gran.getGranPowerY() < 0) {
					if (hud.getFlyingPack().getAlpha() >= 0.9f) {
						pos = 4;

						if (!options3) {
							Settings.options = true;
							options3 = true;
						}
						if (tutorial.update(60 * dt, pos, touchPoint.x,
								touchPoint.y, Gdx.input.isTouched(), gran, hud)) {
							pos = 5;
							Settings.jetpackTutorialCompleted = true;
							game.getBase().saveJetpackTutorialCompleted();

							Settings.options = false;
							hud.update(touchPoint.x, touchPoint.y, true, true,
									gran, options, game, this);
						}
					} else {
						// If the flying pack is below 0.9 alpha while power is negative, the
						// jetpack tutorial is marked done in Settings without showing the overlay.
						Settings.jetpackTutorialCompleted = true;
					}

				}
			}
		}
		}

	}

}
