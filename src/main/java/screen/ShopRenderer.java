/*
 * Draws one shop frame with a SpriteBatch whose projection comes from a camera centred at the
 * origin, so world x and y each run from minus half to plus half the screen size. render clears
 * the colour buffer, updates the camera, resets the projection, runs renderBackground in its own
 * batch pass, and then draws bars before preloaderOverlay so the overlay lands on top.
 */
package screen;

import com.sytera.angrygranturtle.AGT;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class ShopRenderer {

	public static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

	TextureRegion background;
	public OrthographicCamera cam = new OrthographicCamera(CAMERA_WIDTH,
			CAMERA_HEIGHT);
	Rectangle glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	SpriteBatch batch;

	public ShopRenderer() {
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();

	}

	public void render(Entity bars, Entity preloaderOverlay) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		batch.getProjectionMatrix().setToOrtho2D(
				cam.position.x - CAMERA_WIDTH / 2,
				cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
		renderBackground();
		batch.begin();
		bars.draw(batch);
		preloaderOverlay.draw(batch);
		batch.end();

	}

	public void renderBackground() {

		batch.begin();
		batch.end();

	}

}
