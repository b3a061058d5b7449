/*
 * Runs the wheel of fortune. The constructor puts a spin counter, a free-spin button, the wheel,
 * its pointer, an exit button and two popups into one entity tree drawn by WheelOfFortuneRenderer.
 * Each frame, update advances those parts, then routes input, unprojected through the renderer's
 * camera, to them. While either popup is visible, the wheel and free-spin button get no press or
 * drag, and the popups receive only drag and release events. getPrize credits a prize to Settings
 * by index and shows it in the win popup. Leaving by exit button or back key is refused while the
 * wheel spins and saves state first.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.wheeloffortune.FreeSpinButton;
import com.sytera.angrygrantoss.wheeloffortune.OutOfSpinsPopup;
import com.sytera.angrygrantoss.wheeloffortune.Pointer;
import com.sytera.angrygrantoss.wheeloffortune.Wheel;
import com.sytera.angrygrantoss.wheeloffortune.WinPopup;
import com.sytera.core.AVGame;
import com.sytera.core.AVScreen;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class WheelOfFortuneScreen extends AVScreen {

    FreeSpinButton freeSpins;
    Wheel wheel;
    Pointer pointer;
    AVSprite exitButton;
    WinPopup winPopup;
    OutOfSpinsPopup noSpinsPopup;
    AVTextObject spinCounter;
    AVTextObject spinsLeft;

    private boolean touching = false;
    private Vector3 touchPoint;
    private SpriteBatch batcher;
    Entity mainBack;
    private WheelOfFortuneRenderer renderer;

    public WheelOfFortuneScreen(AVGame game) {
        super(game);
        game.getBase().load();

        if (!Settings.music) {
            AVSound.getSoundPlayer().musicOff();
        }
        touching = false;

        game.getBase().removeAd();
        touchPoint = new Vector3();
        batcher = new SpriteBatch(20);
        mainBack = new Entity();
        renderer = new WheelOfFortuneRenderer();

        // The counter starts at Settings.spinNumber; update rewrites and recentres it every frame.
        spinCounter = new AVTextObject(Assets.heliFont ,"" + Settings.spinNumber,true);
        spinsLeft = new AVTextObject(Assets.heliFont,"SPINS LEFT",false);
        spinCounter.setPosition(200,-6);
        // The SPINS LEFT label is centred on x = 230 using its own width.
        spinsLeft.setPosition(230 - spinsLeft.getWidth()/2,-66);
        mainBack.addChild(spinCounter);
        mainBack.addChild(spinsLeft);

        freeSpins = new FreeSpinButton(mainBack);
        wheel = new Wheel(mainBack);
        pointer = new Pointer(mainBack);

        exitButton = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-spin-close"));
        mainBack.addChild(exitButton);
        exitButton.setPosition(-renderer.CAMERA_WIDTH / 2 + 10, renderer.CAMERA_HEIGHT / 2 - exitButton.getHeight() - 5);


        winPopup = new WinPopup(mainBack, renderer);
        noSpinsPopup = new OutOfSpinsPopup(mainBack);


        game.getBase().sendScreenView("Wheel Of Fortune Screen");

    }

    /**
     * Opens the out-of-spins popup, which then keeps press and drag from the wheel and free-spin
     * button in update while it is visible.
     */
    public void showNoSpins() {
        noSpinsPopup.show();
    }

    /**
     * Maps a prize index to a reward. Indexes 0 to 5 add 500, 1000, 1500, 2500, 5000 or 20000 cash
     * with sprite 0. Indexes 6 to 9 raise specialsLevels[2], [1], [5] or [0] by one, with sprites
     * 2 to 5. Index 10 adds 20 crystals with sprite 1. Any other index grants nothing but still
     * plays the sound and shows the popup with an empty string and sprite 0. The change is only in
     * memory here; saving happens when the screen is left.
     */
    public void getPrize(int prize) {

        int prizeSprite = 0;
        String prizeString = "";



        if (prize == 0) {
            prizeString ="500";
            Settings.cash += 500;
            prizeSprite = 0;

        }else if (prize == 1) {
            prizeString = "1000";
            Settings.cash += 1000;
            prizeSprite = 0;

        }else if (prize == 2) {
            prizeString = "1500";
            Settings.cash += 1500;
            prizeSprite = 0;

        }else if (prize == 3) {
            prizeString = "2500";
            Settings.cash += 2500;
            prizeSprite = 0;

        }else if (prize == 4) {
            prizeString = "5000";
            Settings.cash += 5000;
            prizeSprite = 0;

        }else if (prize == 5) {
            prizeString = "20000";
            Settings.cash += 20000;
            prizeSprite = 0;


        }else if (prize == 6) {
            prizeString = "1";
            Settings.specialsLevels[2]++;
            prizeSprite = 2;


        }else if (prize == 7) {
            prizeString = "1";
            Settings.specialsLevels[1]++;
            prizeSprite = 3;


        }else if (prize == 8) {
            prizeString = "1";
            Settings.specialsLevels[5]++;
            prizeSprite = 4;


        }else if (prize == 9) {
            prizeString = "1";
            Settings.specialsLevels[0]++;
            prizeSprite = 5;


        }else if (prize == 10) {
            prizeString = "20";
            Settings.crystals += 20;
            prizeSprite = 1;

        }


        AVSound.getSoundPlayer().playSound(AVSound.woohoo);

        winPopup.show(prizeString, prizeSprite);


    }

    @Override
    public void update(float deltaTime) {
        // The parts advance before input is read; the wheel receives this screen and the game, and
        // the pointer reads the wheel.
        freeSpins.update(deltaTime);
        wheel.update(deltaTime, this, game);
        pointer.update(deltaTime, wheel);
        winPopup.update(deltaTime);
        noSpinsPopup.update(deltaTime);




        if (Gdx.input.justTouched()) {

            touching = true;

            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            // Presses reach the wheel and the free-spin button only while no popup is visible.
            if (!winPopup.getVisible() && !noSpinsPopup.getVisible()) {
                wheel.touch(true, true, touchPoint.x, touchPoint.y);
                freeSpins.touch(true, touchPoint.x, touchPoint.y, game);
            }


        } else if (Gdx.input.isTouched()) {

            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if(!winPopup.getVisible() && !noSpinsPopup.getVisible()) {
                wheel.touch(false, true, touchPoint.x, touchPoint.y);
                freeSpins.touch(true, touchPoint.x, touchPoint.y, game);
            }

            // Popups see drag and release but never the first press, and the win popup takes
            // priority when both are visible.
            if (winPopup.getVisible()) {
                winPopup.touch(touchPoint.x, touchPoint.y,true,game);
            }else if (noSpinsPopup.getVisible()){
                noSpinsPopup.touch(touchPoint.x, touchPoint.y,true,game);
            }



            // The exit button gets the pointer during drag; its release is judged below with
            // buttonPullOffContains.
            exitButton.buttonContains(touchPoint.x, touchPoint.y);

        } else if (!Gdx.input.isTouched()) {

            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            // The wheel gets released-state input on every idle frame, even with no earlier press
            // and whether or not a popup is visible.
            wheel.touch(false, false, touchPoint.x, touchPoint.y);





            // Popups and buttons act only on the first idle frame after a press, and touching is
            // then cleared.
            if (touching) {
                if (winPopup.getVisible()) {
                    winPopup.touch(touchPoint.x, touchPoint.y,false,game);
                }else if (noSpinsPopup.getVisible()){
                    noSpinsPopup.touch(touchPoint.x, touchPoint.y,false,game);
                }
                touching = false;


                // Exit is ignored while the wheel spins. wheelFromGame is cleared before going to
                // ShopScreen, so a later exit goes to TitleScreen unless the flag is set again.
                if (exitButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && !wheel.getSpinning()) {

                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();

                    if(!Settings.wheelFromGame)
                        game.setScreen(new TitleScreen(game));
                    else {
                        Settings.wheelFromGame = false;
                        game.setScreen(new ShopScreen(game));
                    }


                }
                // Popup visibility is read again after the popup release handlers above have run.
                // When freeSpins.touch returns true on release and the wheel is at rest, the spin
                // video is requested, or the consent form is shown if consent is missing.
                if (!winPopup.getVisible() && !noSpinsPopup.getVisible()) {
                    if (freeSpins.touch(false, touchPoint.x, touchPoint.y, game)) {


                        if (!wheel.getSpinning()) {
                            if(game.getBase().consentGiven())
                                game.getBase().getVideoAdManager().showVideo(Settings.SpinVideoAdKey);
                            else
                                game.getBase().ShowConsentForm();

                        }
                    }
                }
            }

        }

        // The counter is recentred on x = 225 each frame because its width changes with the digit
        // count; this overrides the constructor's x = 200.
        spinCounter.setText("" + Settings.spinNumber,true);
        spinCounter.setPosition(225f - spinCounter.getWidth()/2,-6);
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

    /**
     * Takes the same exit as the exit button: it does nothing while spinning, otherwise it saves
     * and goes to TitleScreen. When Settings.wheelFromGame is set, it clears the flag and goes to
     * ShopScreen instead.
     */
    @Override
    public void backPressed() {

        if(!wheel.getSpinning()) {
            game.getBase().savePet();
            game.getBase().saveCash();
            game.getBase().saveSpecial();

            if (!Settings.wheelFromGame)
                game.setScreen(new TitleScreen(game));
            else {
                Settings.wheelFromGame = false;
                game.setScreen(new ShopScreen(game));
            }
        }
    }
}
