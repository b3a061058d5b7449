/*
 * Draws the how-to scene in a camera-centred orthographic projection where (0, 0) is the screen
 * centre. It draws a full-screen title-screen image first, then the content entity and the
 * preloader entity in one batch.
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

public class HowToRenderer {

	TextureRegion background;

	public static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

	public OrthographicCamera cam = new OrthographicCamera(CAMERA_WIDTH,
			CAMERA_HEIGHT);
	Rectangle glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	SpriteBatch batch;

	public HowToRenderer() {
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
	}

	/**
	 * @param ent
	 *            The screen content, drawn over the background.
	 * @param pre
	 *            The preloader, always drawn on top.
	 */
	public void render(Entity ent, Entity pre) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		// Spans cam.position plus or minus half the camera size; with the camera at (0, 0) the
		// left edge is -CAMERA_WIDTH/2.
		batch.getProjectionMatrix().setToOrtho2D(
				cam.position.x - CAMERA_WIDTH / 2,
				cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
		renderBackground();
		batch.begin();
		ent.draw(batch);
		pre.draw(batch);
		batch.end();
	}

	public void renderBackground() {
		// Opens and closes its own batch, so it must be called outside a begin/end pair, as render
		// does before its own begin.
		batch.begin();
		batch.draw(Assets.titleScreen.getTextureRegion("titlescreen"),
				cam.position.x - CAMERA_WIDTH / 2, cam.position.y
						- CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
		batch.end();

	}
}
