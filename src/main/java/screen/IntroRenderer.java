/*
 * Draws the intro with an orthographic camera centred on the origin, so world (0, 0) is the screen
 * centre. The full-screen title image goes down first, then an entity tree on top of it.
 */
package screen;

import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class IntroRenderer {

    public static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;

    TextureRegion background;

    public IntroRenderer() {

        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        cam.position.set(0, 0, 0);
        batch = new SpriteBatch();
    }

    /**
     * Rebuilds the batch projection from the camera position on each call. With the camera at (0,
     * 0), x spans -CAMERA_WIDTH/2 to CAMERA_WIDTH/2. The background has its own begin/end pass
     * before the entity pass, so the entity is drawn over it.
     */
    public void render(Entity ent) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        cam.update();
        batch.getProjectionMatrix().setToOrtho2D(
                cam.position.x - CAMERA_WIDTH / 2, cam.position.y
                - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);

        renderBackground();

        batch.begin();

        ent.draw(batch);

        batch.end();

    }

    public void renderBackground() {

        batch.begin();

        batch.draw(Assets.titleScreen.getTextureRegion("titlescreen"), cam.position.x - CAMERA_WIDTH / 2,
                cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
        batch.end();
    }
}
