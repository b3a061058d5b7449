package com.sytera.scene.renderer;

import com.sytera.core.AVGame;
import com.sytera.scene.Layer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * A Renderer with a background image set. The background is stretched over
 * the whole view before the scene is drawn on top of it.
 *
 */
public class BackgroundRenderer extends Renderer {

    /**
     * The frustum is the virtual screen size read once at construction, so later size changes are
     * not picked up.
     */
    private float FRUSTUM_WIDTH = AVGame.getScreenWidth();
    private float FRUSTUM_HEIGHT = AVGame.getScreenHeight();
    public OrthographicCamera cam;
    private final TextureRegion m_Back;
    private final SpriteBatch m_Batch;
    private final Matrix4 m_Matrix;

    /**
     * A renderer that draws a background image behind the scene.
     *
     * @param back The {@link TextureRegion} of your background texture. The
     * center of your image should be the center of the screen.
     */
    public BackgroundRenderer(TextureRegion back) {
        m_Back = back;
        cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        cam.position.set(0, 0, 0);
        m_Batch = new SpriteBatch();
        // A copy of the batch's starting transform, reapplied every frame so whatever an entity
        // leaves on the batch does not carry into the next frame.
        m_Matrix = m_Batch.getTransformMatrix().cpy();
    }

    /**
     * This method draws the background
     */
    public void renderBackground() {
        m_Batch.begin();
        // Placed relative to the camera position so the image always fills the view, even after
        // the camera moves.
        m_Batch.draw(m_Back, cam.position.x - FRUSTUM_WIDTH / 2, cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        m_Batch.end();
    }

    @Override
    /**
     * This method updates and draws the background and then every Entity in
     * the scene to the current target (i.e. screen or FrameBuffer object), it
     * must be called once every loop.
     *
     * @param entity The {@link Layer} representing the entire scene
     */
    public void render(Layer entity) {
        cam.update();
        // There is no clear call here; the background is what covers the previous frame.
        m_Batch.setProjectionMatrix(cam.combined);
        m_Batch.setTransformMatrix(m_Matrix);
        // The background pass closes its own begin/end, so it sits under the scene's batch rather
        // than inside it.
        renderBackground();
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
     * @param coords The touch point
     */
    public void unproject(Vector3 coords) {
        cam.unproject(coords);
    }

    @Override
    public Camera getCamera() {
        return cam;
    }
}
