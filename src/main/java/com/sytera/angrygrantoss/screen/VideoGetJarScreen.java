/*
 * Builds and runs a screen that offers a reward video. The constructor puts a tiled background,
 * header and footer strips, a back button, a centred video button and a title into one entity
 * tree, and VideoGetjarRenderer draws that tree each frame with world (0, 0) at the screen centre.
 * update turns raw touches into button presses by unprojecting the pointer through the renderer's
 * camera, and acts only when a touch that began on this screen is released over a button. The back
 * button and the system back key both save the same four pieces of state, then return to
 * InAppScreen or ShopScreen according to Settings.getJarFrom.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.core.AVGame;
import com.sytera.core.AVScreen;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

public class VideoGetJarScreen extends AVScreen {

    AVSprite backButton;
    AVSprite videoButton;
    private boolean touching = false;
    private Vector3 touchPoint;
    Entity mainBack;
    private VideoGetjarRenderer renderer;
    AVTextObject gold;


    public VideoGetJarScreen(AVGame game) {
        super(game);
        // The base's load runs before Settings.music is checked below.
        game.getBase().load();

        if (!Settings.music) {
            AVSound.getSoundPlayer().musicOff();
        }


        touching = false;

        game.getBase().removeAd();
        touchPoint = new Vector3();
        mainBack = new Entity();
        renderer = new VideoGetjarRenderer();

        // Each of the twenty background tiles sits 100 units right of the last, starting at x =
        // -600, so i = 19 lands at x = 1300; subtracting half the tile height centres each one
        // vertically on y = 0.
        for (int i = 0; i < 20; i++) {

            AVSprite tempBack = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-bg-tile"));

            tempBack.setPosition((i * 100) - 600, -tempBack.getHeight() / 2);
            mainBack.addChild(tempBack);
        }
        // Header tiles step 59 units from x = -600, with their top edge at y = 240.
        for (int i = 0; i < 40; i++) {//header

            AVSprite tempHeader = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-header-bg"));
            mainBack.addChild(tempHeader);
            tempHeader.setPosition((i * 59) - 600, 240 - tempHeader.getHeight());

        }
        // Footer tiles step 36 units from x = -600, with their bottom edge at y = -240.
        for (int i = 0; i < 50; i++) {//footer

            AVSprite tempFooter = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-footer-bg"));
            mainBack.addChild(tempFooter);
            tempFooter.setPosition((i * 36) - 600, -240);

        }

        backButton = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-button-back"));
        mainBack.addChild(backButton);
        // The origin is the screen centre, so this puts the back button 10 units in from the left
        // edge and 12 up from the bottom.
        backButton.setPosition(-renderer.CAMERA_WIDTH / 2 + 10, -renderer.CAMERA_HEIGHT / 2 + 12);


        videoButton = new AVSprite(Assets.tapPop.getTextureRegion("a-buttons-free-gems-video"));
        mainBack.addChild(videoButton);
        backButton.setPosition(-renderer.CAMERA_WIDTH / 2 + 10, -renderer.CAMERA_HEIGHT / 2 + 12);


        // Offsetting by half its width and height centres the video button on the origin.
        videoButton.setPosition(-videoButton.getWidth()/2,-videoButton.getHeight()/2);

        AVSprite title = new AVSprite(Assets.tapPop.getTextureRegion("a-title-getfreecoinsgems"));
        mainBack.addChild(title);
        // The title is centred horizontally, with its top 10 units below the top edge.
        title.setPosition(-title.getWidth()/2,renderer.CAMERA_HEIGHT/2 - title.getHeight() - 10);

        gold = new AVTextObject(Assets.heliFont,"" + Settings.cash,true);
        gold.scaleX = .8f;
        gold.scaleY = .8f;


        game.getBase().sendScreenView("Get Jar Gold Screen");


    }

    @Override
    public void update(float deltaTime) {
        // This is set every frame, so the shown value follows any change to Settings.cash.
        gold.setText("" + Settings.cash,true);


        // A press sets touching so that the matching release is acted on. The buttons get the
        // pointer through buttonContains on press and drag, while the release branch decides with
        // buttonPullOffContains.
        if (Gdx.input.justTouched()) {

            touching = true;

            // unproject converts screen pixels, which start at the top-left, into the camera's
            // world coordinates, where the sprites are placed.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            videoButton.buttonContains(touchPoint.x, touchPoint.y);

        } else if (Gdx.input.isTouched()) {

            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            videoButton.buttonContains(touchPoint.x, touchPoint.y);

        } else if (!Gdx.input.isTouched()) {

            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            // Only a release that follows a press counts; without this flag every idle frame would
            // test the buttons.
            if (touching) {
                touching = false;

                // Pet, cash, special and in-app-open state are saved before switching screens. A
                // getJarFrom of 1 returns to InAppScreen, and any other value goes to ShopScreen.
                if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    game.getBase().saveInAppOpens();

                    if(Settings.getJarFrom == 1)
                        game.setScreen(new InAppScreen(game));
                    else
                        game.setScreen(new ShopScreen(game));

                }else if(videoButton.buttonPullOffContains(touchPoint.x,touchPoint.y)) {
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    game.getBase().saveInAppOpens();

                    // The video is requested only once consent is recorded; otherwise the consent
                    // form is shown, and this release shows no video.
                    if(game.getBase().consentGiven())
                        game.getBase().getVideoAdManager().showVideo(Settings.GemVideoAdKey);
                    else
                        game.getBase().ShowConsentForm();
                }

            }


        }
    }



    @Override
    public void present(float deltaTime) {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);

        // The renderer clears again and draws the whole entity tree in one batch pass.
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

    /**
     * Mirrors the back button's release path, so the hardware back key saves the same state and
     * chooses the same destination.
     */
    @Override
    public void backPressed() {
        game.getBase().savePet();
        game.getBase().saveCash();
        game.getBase().saveSpecial();
        game.getBase().saveInAppOpens();

        if(Settings.getJarFrom == 1)
            game.setScreen(new InAppScreen(game));
        else
            game.setScreen(new ShopScreen(game));

    }
}
