package com.sytera.scene.renderer;

import com.sytera.core.AVGame;
import com.sytera.scene.Layer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

/**
 * The simplest renderer.
 * 
 * 
 */
public class BaseRenderer extends Renderer {

	protected float FRUSTUM_WIDTH = AVGame.getScreenWidth();
	protected float FRUSTUM_HEIGHT = AVGame.getScreenHeight();
	public OrthographicCamera cam;
	private SpriteBatch m_Batch;
	private TextureRegion m_Background;

	/**
	 * The simplest renderer. Nothing is cached or rendered differently.
	 * Renders straight to the screen or current target.
	 */
	public BaseRenderer() {
		// With the camera at the origin, virtual coordinates run from minus half to plus half the
		// screen size on each axis.
		cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
		cam.position.set(0, 0, 0);
		m_Batch = new SpriteBatch();
	}

	@Override
	/**
	 * This method updates and draws every Entity in the scene to the current
	 * target (i.e. screen or FrameBuffer object), it must be called once every
	 * loop.
	 * 
	 * @param entity
	 *            The {@link Layer} representing the entire scene
	 */
	public void render(Layer entity) {
		// GL_COLOR_BUFFER_BIT
		Gdx.gl.glClear(16384);
		// The camera must be updated before its combined matrix is taken, or camera moves show up
		// a frame late.
		cam.update();
		m_Batch.setProjectionMatrix(cam.combined);
		// Every entity draws through one batch between a single begin and end.
		m_Batch.begin();
		entity.draw(m_Batch);
		m_Batch.end();
	}

	@Override
	/**
	 * Disposes of this renderers SpriteBatch.
	 */
	public void dispose() {
		m_Batch.dispose();
	}

	@Override
	/**
	 * A method for translating a touch point on the screen to an x and y value
	 * in the virtual coordinate set for the scene graph.
	 * 
	 * @param coords
	 *            The touch point
	 */
	public void unproject(Vector3 coords) {
		cam.unproject(coords);
	}

	@Override
	public Camera getCamera() {
		return cam;
	}
}
