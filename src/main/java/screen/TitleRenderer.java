/*
 * Draws the title screen each frame with a SpriteBatch whose projection matches a camera centred
 * at the origin. render clears the screen, sets the projection, draws the full-screen background
 * in one batch pass, and then draws the given entity tree over it in a second pass.
 * renderBackground opens and closes its own batch, so it must be called while no batch pass is
 * open.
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

public class TitleRenderer {

	static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

	TextureRegion background;
	public OrthographicCamera cam = new OrthographicCamera(CAMERA_WIDTH,
			CAMERA_HEIGHT);
	Rectangle glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	SpriteBatch batch;

	public TitleRenderer() {
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
	}

	public void render(Entity paralax) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		cam.update();
		batch.getProjectionMatrix().setToOrtho2D(
				cam.position.x - CAMERA_WIDTH / 2,
				cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
		renderBackground();
		batch.begin();
		
		paralax.draw(batch);
		batch.end();
	}

	public void renderBackground() {

		batch.begin();
		// The region is drawn from the camera's lower-left corner and stretched to exactly one
		// screen, so it fills the view whatever size the texture is.
		batch.draw(Assets.titleScreen.getTextureRegion("titlescreen"),
				cam.position.x - CAMERA_WIDTH / 2,
				cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH,
				CAMERA_HEIGHT);
		batch.end();

	}

}
