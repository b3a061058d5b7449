/*
 * Sets up an orthographic camera centred on the origin and draws an entity tree onto a cleared
 * screen. renderBackground draws nothing, so only the entity appears.
 */
package screen;

import com.sytera.angrygranturtle.AGT;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class PetRenderer {

    static final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;

    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;

    TextureRegion background;

    public PetRenderer() {

        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        cam.position.set(0, 0, 0);
        batch = new SpriteBatch();

    }

    /**
     * Rebuilds the batch projection from the camera position on every call, so moving cam.position
     * pans the view. With the camera at (0, 0), x runs from -CAMERA_WIDTH/2 to CAMERA_WIDTH/2.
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
    }
}
