/*
 * Draws the wheel screen: each render clears the frame, rebuilds the batch projection around the
 * camera, draws a background filling the view, then draws the given entity tree over it.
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

public class WheelOfFortuneRenderer {

    public static final float CAMERA_HEIGHT = AGT.SCREEN_HEIGHT;
    public final float CAMERA_WIDTH = AGT.SCREEN_WIDTH;
    public OrthographicCamera cam;
    Rectangle glViewport;
    SpriteBatch batch;
    TextureRegion background;
    float scaleX;
    float scaleY;

    public WheelOfFortuneRenderer() {
        cam = new OrthographicCamera(CAMERA_WIDTH, CAMERA_HEIGHT);
        glViewport = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        cam.position.set(0, 0, 0);
        batch = new SpriteBatch();
        // Both factors take the larger of the width/800 and height/480 ratios, so the background
        // keeps its shape while covering the screen.
        scaleX = CAMERA_WIDTH / 800f;
        scaleY = CAMERA_HEIGHT / 480f;

        if (scaleX > scaleY) {
            scaleY = scaleX;
        } else {
            scaleX = scaleY;
        }
    }

    public void render(Entity entity) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        cam.update();
        batch.getProjectionMatrix().setToOrtho2D(cam.position.x - CAMERA_WIDTH / 2, cam.position.y - CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);

        renderBackground();
        batch.begin();
        entity.draw(batch);
        batch.end();
    }

    public void renderBackground() {
        batch.begin();
        // The image is 800 by 480 times the scale, centred on the camera: at 1280 by 720 it is
        // 1280 by 768, overhanging top and bottom by 24. It runs its own begin/end pass, so render
        // must call it before batch.begin.
        batch.draw(Assets.wheelOfFortune2.getTextureRegion("spin-bg"), cam.position.x - 400f * scaleX, cam.position.y - 240f * scaleY, 800f * scaleX, 480f * scaleY);
        batch.end();
    }
}
