/*
 * Plays a rising particle firework followed by a "New High Score!" popup. start launches the
 * firework only when Settings.bestDistance is positive, but always marks it fired. update raises
 * the effect by 3.5 units per sixtieth of a second for 1500 ms, about 315 units up from -240, then
 * pops the text. update must run every frame because it also advances the popup.
 */
package com.sytera.angrygrantoss.effects;

import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.particles.AVParticleEffect;
import com.sytera.angrygrantoss.useful.PopupText;
import com.sytera.scene.Entity;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

public class Firework {

	AVParticleEffect firework;
	long totalMove = 1500;
	long moveTime;
	boolean move;
	float posMod;
	PopupText highscore;
	boolean fired;

	public Firework(Entity mainBack) {

		firework = new AVParticleEffect(Gdx.files.getFileHandle(
				"data/firework.txt", Files.FileType.Internal),
				Assets.granPoses);

		mainBack.addChild(firework);

		// add the highscore text
		highscore = new PopupText(Assets.whiteFont, "New High Score!",
				1.2f, 0.01f, 0.1f, 1500, false, false);
		highscore.getHolder().setPosition(0, 100);
		mainBack.addChild(highscore.getHolder());

		firework.setPosition(0, -240);

		fired = false;
	}

	public boolean getFired() {
		return fired;
	}

	public void start() {
		if (Settings.bestDistance > 0) {
			firework.start();
			move = true;
			moveTime = System.currentTimeMillis();
			posMod = -240;
		}

		fired = true;

	}

	public void update(float dt) {

		highscore.update();

		if (move && System.currentTimeMillis() - moveTime < totalMove) {
			posMod += 3.5f * dt * 60f;
			firework.setPosition(firework.x, posMod);

		} else if (move) {
			move = false;
			highscore.popUp();
		}

	}

}
