/*
 * Draws a scene tree over a full-screen title image, using an orthographic camera the size of the
 * game screen and centred on the origin. Each render clears the colour buffer, points the batch's
 * projection at the camera's visible rectangle, draws the background in its own batch pass, and
 * then draws the entity tree in a second pass.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.Assets;
import com.sytera.scene.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class IntroRenderer {

	public static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

	public OrthographicCamera cam;
	SpriteBatch batch;

	TextureRegion background;

	Rectangle glViewport;

	public IntroRenderer() {
		cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// With the camera at the origin, world x runs from -CAMERA_WIDTH / 2 to CAMERA_WIDTH / 2,
		// so screens centre their sprites on (0, 0).
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
	}

	public void render(Entity ent) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();

		// The batch's projection is set from the camera position, not taken from cam.combined.
		// Moving the camera shifts both passes.
		batch.getProjectionMatrix().setToOrtho2D(cam.position.x - (CAMERA_WIDTH / 2), cam.position.y - (CAMERA_HEIGHT / 2), CAMERA_WIDTH, CAMERA_HEIGHT);

		renderBackground();

		batch.begin();
		ent.draw(batch);

		batch.end();

	}

	public void renderBackground() {
		batch.begin();
		// The title image is stretched to exactly the visible rectangle, whatever its own size.
		batch.draw(Assets.titleScreen.getTextureRegion("titlescreen"), cam.position.x - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH,
				CAMERA_HEIGHT);

		batch.end();
	}

}
