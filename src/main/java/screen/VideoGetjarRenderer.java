/*
 * Draws one entity tree through a SpriteBatch whose projection is rebuilt on each render from an
 * orthographic camera centred on the origin, so world x runs from -CAMERA_WIDTH/2 to
 * CAMERA_WIDTH/2.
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

public class VideoGetjarRenderer {

    public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;
    TextureRegion background;
    float scaleX;
    float scaleY;

    public VideoGetjarRenderer() {
        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        cam.position.set(0, 0, 0);
        batch = new SpriteBatch();
        // Compares the screen with an 800 by 480 layout and gives both factors the larger ratio;
        // at 1280 by 720, 1.6 beats 1.5, so both become 1.6.
        scaleX = CAMERA_WIDTH / 800f;
        scaleY = CAMERA_HEIGHT / 480f;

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
