/*
 * Draws an entity tree for the achievements screen through one SpriteBatch, under a fixed-size
 * orthographic camera centred on the origin. render clears the colour buffer and updates the
 * camera. It then points the batch projection at the camera's visible rectangle and draws the
 * whole entity inside one begin/end pair.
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

public class AchievementsRenderer {

    static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;
    TextureRegion background;

    public AchievementsRenderer() {

        this.cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        this.glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        this.cam.position.set(0, 0, 0);
        this.batch = new SpriteBatch();

    }

    public void render(Entity ent) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        cam.update();
        // The projection is rebuilt each frame from the camera position, so with cam at (0,0) the
        // left edge is -CAMERA_WIDTH/2 and world origin lands at screen centre; moving
        // cam.position pans the view.
        batch.getProjectionMatrix().setToOrtho2D(cam.position.x - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
        renderBackground();
        batch.begin();
        ent.draw(batch);
        batch.end();

    }

    public void renderBackground() {
        batch.begin();
        batch.end();
    }
}
