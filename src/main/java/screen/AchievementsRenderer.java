/*
 * Draws an entity tree through one SpriteBatch under a camera sized to the game screen. render
 * clears the screen, sets the batch projection from the camera position, runs the background pass,
 * then has the root entity draw itself between begin and end.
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

public class AchievementsRenderer
{

	static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
	TextureRegion background;
	public OrthographicCamera cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
	Rectangle glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	SpriteBatch batch;

	public AchievementsRenderer()
	{
		cam.position.set(0, 0, 0);
		batch = new SpriteBatch();
	}

	public void render(Entity ent)
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();
		// With width W and the camera at the origin, x runs from -W/2 to W/2, so the screens lay
		// out sprites around (0,0).
		batch.getProjectionMatrix().setToOrtho2D(cam.position.x - (CAMERA_WIDTH / 2), cam.position.y - (CAMERA_HEIGHT / 2), CAMERA_WIDTH, CAMERA_HEIGHT);

		renderBackground();
		batch.begin();

		ent.draw(batch);

		batch.end();

	}

	/**
	 * Opens and closes the batch with nothing drawn between.
	 */
	public void renderBackground()
	{
		batch.begin();
		batch.end();
	}
}
