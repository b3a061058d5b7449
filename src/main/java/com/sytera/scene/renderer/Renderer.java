package com.sytera.scene.renderer;

import com.sytera.scene.AVColor;
import com.sytera.scene.Layer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

/**
 * This class is the base for all renderer in AVFrameWork.
 * 
 * 
 */
public abstract class Renderer {

	/**
	 * A method for setting the clear color of the renderer.
	 * 
	 * @param c
	 *            The {@link AVColor} to use for the screen clear colour
	 */
	public void setClearColor(AVColor c) {

		// Alpha is always forced to 1, so the colour's own alpha is ignored.
		Gdx.gl.glClearColor(c.r, c.g, c.b, 1);
	}

	/**
	 * This method updates and draws every Entity in the scene to the current
	 * target (i.e. screen or FrameBuffer object), it must be called once every
	 * loop.
	 * 
	 * @param entity
	 *            The {@link Layer} representing the entire scene
	 */

	public abstract void render(Layer entity);

	/**
	 * Frees GPU resources held by the renderer; it must not be used after this.
	 */
	public abstract void dispose();

	/**
	 * Turns screen coordinates into scene coordinates in place.
	 */
	public abstract void unproject(Vector3 coords);

	public abstract Camera getCamera();
}
