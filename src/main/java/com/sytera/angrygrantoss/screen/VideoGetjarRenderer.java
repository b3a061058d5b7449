/*
 * Draws a screen's entity tree with a SpriteBatch whose projection puts world (0, 0) at the centre
 * of a view sized AGT.SCREEN_WIDTH by AGT.SCREEN_HEIGHT. The public cam has the same centre and
 * size, so screens can unproject touches through it into the coordinates the sprites use.
 * renderBackground draws nothing here, so only the tree appears.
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

public class VideoGetjarRenderer {

    public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;

    TextureRegion background;
    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;
    float scaleX;
    float scaleY;

    public VideoGetjarRenderer() {

        this.cam = new OrthographicCamera(this.CAMERA_WIDTH, CAMERA_HEIGHT);

        this.glViewport = new Rectangle(0, 0, this.CAMERA_WIDTH, CAMERA_HEIGHT);

        this.cam.position.set(0, 0, 0);
        batch = new SpriteBatch();

        // Both factors take the larger ratio against an 800 by 480 layout; for a 960 by 480 view,
        // 1.2 and 1.0 both become 1.2.
        scaleX = CAMERA_WIDTH / 800;
        scaleY = CAMERA_HEIGHT / 480;

        if (scaleX > scaleY) {
            scaleY = scaleX;
        } else {
            scaleX = scaleY;
        }


    }


    public void render(Entity ent) {

        GL20 gl = Gdx.gl;

        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        this.cam.update();

        batch.getProjectionMatrix().setToOrtho2D(cam.position.x - CAMERA_WIDTH / 2, cam.position.y
                - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);

        renderBackground();

        batch.begin();
        ent.draw(batch);
        batch.end();
    }

    public void renderBackground() {
    }
}
