/*
 * Draws an entity tree for GetJarGoldScreen through one SpriteBatch, under a fixed-size
 * orthographic camera centred on the origin. render clears the screen and updates the camera. It
 * then sets the batch projection to the camera's visible rectangle and draws the entity in one
 * begin/end pair.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.scene.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class GetJarGoldRenderer {

    /**
     * GetJarGoldScreen reads CAMERA_WIDTH and CAMERA_HEIGHT to place its back button, panels and
     * title.
     */
    public final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;
    TextureRegion background;
    float scaleX, scaleY;

    public GetJarGoldRenderer() {
        this.cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        this.glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        this.cam.position.set(0, 0, 0);
        this.batch = new SpriteBatch();
        // Both scales end up as the larger of width/800 and height/480: a 1024x600 camera gives
        // 1.28 and 1.25, so both become 1.28.
        scaleX = CAMERA_WIDTH / 800;
        scaleY = CAMERA_HEIGHT / 480;
        if (scaleX > scaleY) {
            scaleY = scaleX;
        } else {
            scaleX = scaleY;
        }
    }

    public void render(Entity ent) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        cam.update();
        batch.getProjectionMatrix().setToOrtho2D(cam.position.x - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
        renderBackground();
        batch.begin();
        ent.draw(batch);
        batch.end();

    }

    public void renderBackground() {
    }
}
