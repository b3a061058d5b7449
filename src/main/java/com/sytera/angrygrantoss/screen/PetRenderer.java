/*
 * Draws a scene tree with an orthographic camera the size of the game screen and centred on the
 * origin. On each render it clears the colour buffer, sets the batch's projection to the camera's
 * visible rectangle, and draws the entity tree in one batch pass. renderBackground draws nothing,
 * so the cleared colour shows behind the entities.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.scene.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class PetRenderer {

	static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

	public OrthographicCamera cam;
	SpriteBatch batch;

	TextureRegion background;

	Rectangle glViewport;

	public PetRenderer() {
		cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
	}

	public void render(Entity ent) {

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();

		batch.getProjectionMatrix().setToOrtho2D(cam.position.x - (CAMERA_WIDTH / 2),
				cam.position.y - (CAMERA_HEIGHT / 2), CAMERA_WIDTH, CAMERA_HEIGHT);

		renderBackground();

		batch.begin();
		ent.draw(batch);
		batch.end();

	}

	public void renderBackground() {
		
	}

}
