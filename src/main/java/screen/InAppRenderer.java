/*
 * Draws the purchases screen in two passes. The panel image is stretched to the full camera size,
 * then the content entity is drawn in a fixed 800x480 projection centred on the camera. Content
 * positions therefore stay the same on any screen size while the background fills the screen.
 */
package screen;

import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class InAppRenderer {

	TextureRegion background;

	static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

	public OrthographicCamera cam = new OrthographicCamera(CAMERA_WIDTH,
			CAMERA_HEIGHT);
	Rectangle glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	SpriteBatch batch;

	public InAppRenderer() {
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
	}

	public void render(Entity ent) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		batch.getProjectionMatrix().setToOrtho2D(
				cam.position.x - CAMERA_WIDTH / 2,
				cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
		renderBackground();
		// content is laid out for a fixed 800x480 view
		batch.getProjectionMatrix().setToOrtho2D(
				cam.position.x - 800 / 2, cam.position.y
						- 480 / 2, 800, 480);
		batch.begin();
		ent.draw(batch);
		batch.end();
	}

	public void renderBackground() {
		batch.begin();
		batch.draw(Assets.enemies2.getTextureRegion("a-purchases-panel"),
				cam.position.x - CAMERA_WIDTH / 2, cam.position.y
						- CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
		batch.end();

	}
}
