/*
 * Clears the screen and draws a layer through one SpriteBatch and an orthographic camera the size
 * of the screen, centred at the origin. The batch is created once and released in dispose.
 */
package com.sytera.renderer;

import com.sytera.core.AVGame;
import com.sytera.scene.Layer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class BaseRenderer implements Renderer {
    TextureRegion background;
    public OrthographicCamera cam;
    SpriteBatch batch;
    /**
     * The screen size is read once, when the class loads, so later changes to the screen size do
     * not resize the camera.
     */
    static final float FRUSTUM_WIDTH = AVGame.getScreenWidth();
    static final float FRUSTUM_HEIGHT = AVGame.getScreenHeight();

    public BaseRenderer() {
        this.cam = new OrthographicCamera(FRUSTUM_WIDTH, FRUSTUM_HEIGHT);
        this.cam.position.set(0, 0, 0);
        this.batch = new SpriteBatch();

    }

    public void render(Layer entity) {

        // Only the colour buffer is cleared, once per frame, before the layer draws.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        this.cam.update();
        this.batch.setProjectionMatrix(cam.combined);
        batch.begin();

        entity.draw(batch);

        batch.end();
    }

    public void dispose() {
        batch.dispose();
    }
}
