/*
 * Shows eight purchase panels, four for coins and four for gems, over tiled header, body and
 * footer strips, with a back button. The constructor builds every sprite under one root entity,
 * which GetJarGoldRenderer draws in present. update tracks press, drag and release in camera
 * coordinates. A release over the back button saves cash and special data and opens
 * VideoGetJarScreen. The hardware back key saves more data and returns to InAppScreen or
 * ShopScreen, depending on Settings.getJarFrom.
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

public class GetJarGoldScreen extends AVScreen {

    private GetJarGoldRenderer renderer;
    private boolean touching = false;
    private Vector3 touchPoint;
    Entity mainBack;
    AVSprite[] panels;
    AVSprite backButton;
    AVTextObject gold;

    public GetJarGoldScreen(AVGame game) {
        super(game);

        // Called before Settings.music and Settings.cash are read further down the constructor.
        game.getBase().load();
        if (!Settings.music) {
            AVSound.getSoundPlayer().musicOff();
        }

        touching = false;


        game.getBase().removeAd();

        touchPoint = new Vector3();
        mainBack = new Entity();

        renderer = new GetJarGoldRenderer();

        // Strips are laid from x = -600 at fixed steps: 20 body tiles every 100, 40 header tiles
        // every 59 and 50 footer tiles every 36; the last body tile starts at 1300.
        for (int i = 0; i < 20; i++) {
            AVSprite tempBack = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-bg-tile"));
            tempBack.setPosition(i * 100 - 600, -tempBack.getHeight() / 2);
            mainBack.addChild(tempBack);
        }

        for (int i = 0; i < 40; i++) {
            AVSprite tempHeader = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-header-bg"));
            mainBack.addChild(tempHeader);
            tempHeader.setPosition(i * 59 - 600, 240 - tempHeader.getHeight());
        }

        for (int i = 0; i < 50; i++) {
            AVSprite tempFooter = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-footer-bg"));
            mainBack.addChild(tempFooter);
            tempFooter.setPosition(i * 36 - 600, -240);
        }

        backButton = new AVSprite(Assets.wheelOfFortune2.getTextureRegion("getjar-button-back"));
        mainBack.addChild(backButton);

        backButton.setPosition(-renderer.CAMERA_WIDTH / 2 + 10, -renderer.CAMERA_HEIGHT / 2 + 12);

        panels = new AVSprite[8];

        // Coin panels in the left column, gem panels in the right column
        for (int i = 0; i < panels.length; i++) {
            // Slots 0 to 3 use "getjar-coins1" to "4", and slots 4 to 7 use "getjar-gems1" to "4"
            // through i - 3.
            if (i < 4) {
                panels[i] = new AVSprite(Assets.tapPop.getTextureRegion("getjar-coins" + (i + 1)));
            } else {
                panels[i] = new AVSprite(Assets.tapPop.getTextureRegion("getjar-gems" + (i - 3)));
            }
            mainBack.addChild(panels[i]);

            // i / 4 picks the column, with gems shifted 390 right, and i % 4 picks the row, with a
            // 5-unit gap. Example: height 60, camera height 480, row 2 gives y = 240 - 180 - 88 -
            // 10 = -38.
            panels[i].setPosition(-panels[i].getWidth() - 10 + (i / 4) * (390), renderer.CAMERA_HEIGHT / 2 - (panels[i].getHeight() * (i % 4 + 1)) - 88 - (i % 4) * 5);
        }

        AVSprite title = new AVSprite(Assets.tapPop.getTextureRegion("getjar-toss-title"));
        mainBack.addChild(title);
        title.setPosition(-title.getWidth() / 2, renderer.CAMERA_HEIGHT / 2 - title.getHeight() - 10);

        // The text is built from Settings.cash and refreshed from it at the start of every update.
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
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // Hit results are ignored on press and drag; only the release branch acts, through
            // buttonPullOffContains.
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            for (int i = 0; i < panels.length; i++) {
                panels[i].buttonContains(touchPoint.x, touchPoint.y);
            }
        } else if (Gdx.input.isTouched()) {
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            for (int i = 0; i < panels.length; i++) {
                panels[i].buttonContains(touchPoint.x, touchPoint.y);
            }
        } else if (!Gdx.input.isTouched()) {
            // This branch runs on every untouched frame, but the touching guard limits the actions
            // to the first frame after a release.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (touching) {

                touching = false;

                // Cash and special data are saved before leaving for VideoGetJarScreen.
                if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    game.setScreen(new VideoGetJarScreen(game));
                }

                for (int i = 0; i < panels.length; i++) {

                    if (panels[i].buttonPullOffContains(touchPoint.x, touchPoint.y)) {
                        i = panels.length;
                    }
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
    public void backPressed() 
    {
        // Saves pet, cash, special and in-app-open data; getJarFrom equal to 1 goes to
        // InAppScreen, and any other value goes to ShopScreen.
        game.getBase().savePet();
        game.getBase().saveCash();
        game.getBase().saveSpecial();
        game.getBase().saveInAppOpens();
        if(Settings.getJarFrom == 1)
        {
            game.setScreen(new InAppScreen(game));
        }
        else
        {
            game.setScreen(new ShopScreen(game));
        }
    }
}
