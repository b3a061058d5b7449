/*
 * Builds a menu screen with a tiled backdrop, a back button and two offer buttons, and routes
 * libGDX touches to them. The constructor makes every sprite a child of one root entity, which
 * present passes to a VideoGetjarRenderer. Update unprojects touches through that renderer's
 * camera, so sprite positions and hit tests share one world space centred on the origin. A press
 * only sets the touching flag; the release that follows acts, saving game state through the base
 * before leaving for another screen or requesting a video ad.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class VideoGetJarScreen extends Screen {

    private VideoGetjarRenderer renderer;
    Entity mainBack;

    AVSprite backButton;
    AVSprite videoButton;
    AVSprite getjarButton;

    /**
     * Stays true from a press until its release is handled, so the frames with no finger down
     * trigger nothing unless a press came first.
     */
    private boolean touching = false;
    private Vector3 touchPoint;

    AVTextObject gold;

    public VideoGetJarScreen(Game game) {
        super(game);
        game.getBase().load();
        if (!Settings.music) {
            game.getSoundPlayer().musicOff();
        }

        touching = false;
        game.getBase().removeAd();

        touchPoint = new Vector3();
        mainBack = new Entity();
        renderer = new VideoGetjarRenderer();

        AVSprite tempBack;
        AVSprite tempHeader;
        AVSprite tempFooter;

        // Twenty tiles spaced 100 units apart start at x = -600 and end at x = 1300, spanning well
        // past both sides of the view, each centred vertically on y = 0.
        for (int i = 0; i < 20; i++) {
            tempBack = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-bg-tile"));
            tempBack.setPosition(i * 100 - 600, -tempBack.getHeight() / 2f);
            mainBack.addChild(tempBack);
        }

        // Header strips step 59 units from x = -600, and each top edge lands at y = 240, the top
        // of a 480-unit-high view centred on the origin.
        for (int i = 0; i < 40; i++) {
            tempHeader = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-header-bg"));
            mainBack.addChild(tempHeader);
            tempHeader.setPosition(i * 59 - 600, 240f - tempHeader.getHeight());
        }

        for (int i = 0; i < 50; i++) {
            tempFooter = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-footer-bg"));
            mainBack.addChild(tempFooter);
            tempFooter.setPosition(i * 36 - 600, -240f);
        }

        backButton = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-button-back"));
        mainBack.addChild(backButton);
        backButton.setPosition(-renderer.CAMERA_WIDTH / 2f + 10f, -VideoGetjarRenderer.CAMERA_HEIGHT / 2f + 12f);
        videoButton = new AVSprite(Assets.tapPop.getTextureRegion("a-buttons-free-gems-video"));
        mainBack.addChild(videoButton);
        getjarButton = new AVSprite(Assets.tapPop.getTextureRegion("a-buttons-free-gems-coins"));
        mainBack.addChild(getjarButton);

        backButton.setPosition(-renderer.CAMERA_WIDTH / 2f + 10f, -VideoGetjarRenderer.CAMERA_HEIGHT / 2f + 12f);
        // The offer buttons sit on either side of x = 0 with a 40-unit gap, each centred
        // vertically: the video button spans -width-20 to -20, the other spans 20 to 20+width.
        videoButton.setPosition(-videoButton.getWidth() - 20f, -videoButton.getHeight() / 2f);
        getjarButton.setPosition(20f, -getjarButton.getHeight() / 2f);

        AVSprite title = new AVSprite(Assets.tapPop.getTextureRegion("a-title-getfreecoinsgems"));
        mainBack.addChild(title);
        title.setPosition(-title.getWidth() / 2f, VideoGetjarRenderer.CAMERA_HEIGHT / 2f - title.getHeight() - 10f);

        gold = new AVTextObject(Assets.heliFont, "" + Settings.cash, true);
        gold.scaleX = 0.8f;
        gold.scaleY = 0.8f;

        game.getBase().sendScreenView("Get Jar Gold Screen");
    }

    @Override
    public void update(float deltaTime) {
        gold.setText("" + Settings.cash, true);
        if (Gdx.input.justTouched()) {
            touching = true;

            // Converts the touch from screen pixels, whose y grows downward, into camera world
            // units so it can be compared with sprite positions.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            videoButton.buttonContains(touchPoint.x, touchPoint.y);
            getjarButton.buttonContains(touchPoint.x, touchPoint.y);

        } else if (Gdx.input.isTouched()) {
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            videoButton.buttonContains(touchPoint.x, touchPoint.y);
            getjarButton.buttonContains(touchPoint.x, touchPoint.y);
        } else if (!Gdx.input.isTouched()) {
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (touching) {
                touching = false;
                if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    // Pet, cash, special and in-app-open data are saved before each button's
                    // action, including before the video ad, which keeps this screen in place.
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    game.getBase().saveInAppOpens();
                    // A Settings.getJarFrom of 1 returns to InAppScreen, and any other value, such
                    // as 0 or 2, goes to ShopScreen.
                    if (Settings.getJarFrom == 1) {
                        game.setScreen(new InAppScreen(game));
                    } else {
                        game.setScreen(new ShopScreen(game));
                    }
                } else if (videoButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    game.getBase().saveInAppOpens();
                    game.getBase().ShowAdColonyAd();
                } else if (getjarButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    game.getBase().saveInAppOpens();
                    game.setScreen(new GetJarGoldScreen(game));
                }
            }

        }
    }

    @Override
    public void present(float deltaTime) {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);
        renderer.render(mainBack);

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void backPressed() {
        // The hardware back key runs the same saves and the same getJarFrom choice as the
        // on-screen back button.
        game.getBase().savePet();
        game.getBase().saveCash();
        game.getBase().saveSpecial();
        game.getBase().saveInAppOpens();
        if (Settings.getJarFrom == 1) {
            game.setScreen(new InAppScreen(game));
        } else {
            game.setScreen(new ShopScreen(game));
        }
    }

    @Override
    public void APressed() {
    }

    @Override
    public void SPressed() {
    }
}
