/*
 * Draws an entity tree through one SpriteBatch under a camera centred on the origin and sized to
 * the game screen. The constructor also works out one uniform scale factor from an 800×480
 * reference. render clears the screen, projects the batch around the camera position, calls the
 * empty background hook, then lets the entity draw itself.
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

public class GetJarGoldRenderer
{

	/**
	 * The width is an instance field and the height is static, so callers read the width through a
	 * renderer and the height through the class.
	 */
	public final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
	public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
	float scaleX, scaleY;
	TextureRegion background;
	public OrthographicCamera cam;
	Rectangle glViewport;
	SpriteBatch batch;

	public GetJarGoldRenderer()
	{
		glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Create the camera
		cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
		cam.position.set(0, 0, 0);

		batch = new SpriteBatch();

		scaleX = CAMERA_WIDTH / 800f;
		scaleY = CAMERA_HEIGHT / 480f;

		// Both factors take the larger ratio: for a 1024×600 screen, 1.28 and 1.25 become 1.28 on
		// both axes.
		if (scaleX > scaleY)
		{
			scaleY = scaleX;

		}
		else
		{
			scaleX = scaleY;
		}

	}

	public void render(Entity ent)
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		cam.update();
		batch.getProjectionMatrix().setToOrtho2D(cam.position.x - (CAMERA_WIDTH / 2), cam.position.y - (CAMERA_HEIGHT / 2), CAMERA_WIDTH, CAMERA_HEIGHT);

		renderBackground();
		batch.begin();

		ent.draw(batch);

		batch.end();

	}

	public void renderBackground()
	{
	}
}
