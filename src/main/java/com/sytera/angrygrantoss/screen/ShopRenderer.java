/*
 * Draws the shop scene each frame through a screen-sized orthographic camera centred on the
 * origin. It clears the colour buffer, points the sprite batch at the camera's view, then draws
 * two entity trees in one batch pass, with pre drawn over ent.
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

public class ShopRenderer {
    public static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public OrthographicCamera cam;
    TextureRegion background;
    Rectangle glViewport;
    SpriteBatch batch;

    public ShopRenderer(){
        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        cam.position.set(0, 0, 0);
        batch = new SpriteBatch();
    }

    public void render(Entity ent,Entity pre) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        // The projection's lower-left corner is half a screen left of and below the camera
        // position, so world (0,0) lands at the screen centre.
        batch.getProjectionMatrix().setToOrtho2D(cam.position.x - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
        renderBackground();
        batch.begin();
        ent.draw(batch);
        pre.draw(batch);
        batch.end();
    }

    public void renderBackground(){
        batch.begin();
        batch.end();
    }
}
