/*
 * Draws a full-view background image and then a layer, using one SpriteBatch and an orthographic
 * camera the size of the screen, centred at the origin. render updates the camera, restores the
 * batch transform saved at construction, draws the background in its own begin/end pass, and then
 * draws the layer in a second pass.
 */
package com.sytera.renderer;

import com.sytera.core.AVGame;
import com.sytera.scene.Layer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

public class BackgroundRenderer implements Renderer {
    static final float FRUSTUM_WIDTH = AVGame.getScreenWidth();
    static final float FRUSTUM_HEIGHT = AVGame.getScreenHeight();
    public OrthographicCamera cam;
    private final TextureRegion back;
    private final SpriteBatch batch;
    private final Matrix4 m;

    public BackgroundRenderer(TextureRegion back) {

        this.back = back;
        this.cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        this.cam.position.set(0, 0, 0);
        this.batch = new SpriteBatch();
        // Keeps a copy of the batch's starting transform, so that each frame's background is drawn
        // without any transform left over from earlier drawing.
        m = batch.getTransformMatrix().cpy();
    }

    public void renderBackground() {
        batch.begin();
        // Centres the quad on the camera. With the camera at (0,0) and an 800x480 screen, it is
        // drawn from (-400,-240) at a size of 800x480.
        batch.draw(this.back, this.cam.position.x - FRUSTUM_WIDTH / 2, this.cam.position.y - FRUSTUM_HEIGHT / 2, FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        batch.end();
    }

    public void render(Layer entity) {

        this.cam.update();
        this.batch.setProjectionMatrix(cam.combined);

        batch.setTransformMatrix(m);
        renderBackground();

        batch.begin();
        entity.draw(batch);
        batch.end();
    }

    public void dispose() {
        batch.dispose();
    }
}
