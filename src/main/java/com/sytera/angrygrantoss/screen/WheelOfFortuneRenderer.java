/*
 * Renders the wheel screen each frame. It clears, updates the camera and sets the batch projection
 * to a view centred on the camera position. It then draws a full-screen spin background in its own
 * batch pass and the entity tree on top in a second pass. cam is public so the screen can
 * unproject touches into the same world coordinates.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.Assets;
import com.sytera.scene.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class WheelOfFortuneRenderer {

    public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    TextureRegion background;
    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;
    float scaleX;
    float scaleY;


    public WheelOfFortuneRenderer() {
        this.cam = new OrthographicCamera(this.CAMERA_WIDTH, CAMERA_HEIGHT);
        this.glViewport = new Rectangle(0, 0, this.CAMERA_WIDTH, CAMERA_HEIGHT);
        this.cam.position.set(0, 0, 0);
        batch = new SpriteBatch();

        // Both factors become the larger ratio against 800 by 480; a 960 by 480 view gives 1.2 for
        // each.
        scaleX = CAMERA_WIDTH / 800;
        scaleY = CAMERA_HEIGHT / 480;

        if (scaleX > scaleY) {
            scaleY = scaleX;
        } else
            scaleX = scaleY;

    }


    public void render(Entity ent) {

        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        this.cam.update();
        // The projection is set before renderBackground, so the background and the tree share it.
        batch.getProjectionMatrix().setToOrtho2D(cam.position.x - CAMERA_WIDTH / 2, cam.position.y
                - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);

        renderBackground();

        batch.begin();
        ent.draw(batch);
        batch.end();
    }

    public void renderBackground() {

        batch.begin();
        // The background is 800 by 480 scaled by the shared factor and centred on the camera, so
        // it fills the view and overflows the other axis. At 960 by 480 it is drawn 960 by 576
        // from (-480, -288).
        batch.draw(Assets.wheelOfFortune2.getTextureRegion("spin-bg"), cam.position.x - 400 * scaleX, cam.position.y - 240 * scaleY, 800 * scaleX, 480 * scaleY);
        batch.end();
    }
}
