/*
 * Renders the title menu: clears the screen, sets the sprite batch to a screen-sized view centred
 * on the camera, fills that view with the title image, then draws one entity tree over it. The
 * background and the entity tree use separate begin/end passes of the same batch, background
 * first.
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

public class TitleRenderer {


    static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public OrthographicCamera cam;
    TextureRegion background;
    Rectangle glViewport;
    SpriteBatch batch;

    public TitleRenderer() {

        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);

        glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        cam.position.set(0, 0, 0);
        batch = new SpriteBatch();
    }

    public void render(final Entity ent) {


        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.getProjectionMatrix().setToOrtho2D(cam.position.x - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
        renderBackground();
        batch.begin();
        ent.draw(batch);
        batch.end();
    }


    public void renderBackground() {
        batch.begin();
        // The image is stretched to the whole view rectangle, so its texture size does not affect
        // placement; because it runs before the entity pass, the buttons appear on top of it.
        batch.draw(Assets.titleScreen.getTextureRegion("titlescreen"), cam.position.x - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
        batch.end();
    }


}
