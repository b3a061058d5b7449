/*
 * Runs the wheel screen: the constructor attaches a spin counter, the wheel, a pointer, a
 * free-spin button, an exit button and two popups to one root entity drawn by
 * WheelOfFortuneRenderer. Each update first advances the wheel, pointer, button and popups, then
 * routes the touch, unprojected through the renderer's camera. The wheel and free-spin button get
 * input only while neither popup is visible. getPrize turns a segment index into an award in
 * Settings and shows the win popup. Leaving saves pet, cash and special data and is refused while
 * the wheel spins.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.wheeloffortune.FreeSpinButton;
import com.sytera.wheeloffortune.OutOfSpinsPopup;
import com.sytera.wheeloffortune.Pointer;
import com.sytera.wheeloffortune.Wheel;
import com.sytera.wheeloffortune.WinPopup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class WheelOfFortuneScreen extends Screen {

    private WheelOfFortuneRenderer renderer;
    private SpriteBatch batcher;
    Entity mainBack;

    Wheel wheel;
    Pointer pointer;
    WinPopup winPopup;
    OutOfSpinsPopup noSpinsPopup;
    FreeSpinButton freeSpins;

    AVTextObject spinCounter;
    AVTextObject spinsLeft;

    /**
     * Set by a press and cleared by its handled release, so popup and exit release checks run once
     * per press.
     */
    private boolean touching = false;
    private Vector3 touchPoint;

    AVSprite exitButton;

    public WheelOfFortuneScreen(Game game) {
        super(game);
        game.getBase().resetFacebookImage();
        game.getBase().load();
        if (!Settings.music) {
            game.getSoundPlayer().musicOff();
        }

        touching = false;
        game.getBase().removeAd();

        touchPoint = new Vector3();
        batcher = new SpriteBatch(20);
        mainBack = new Entity();
        renderer = new WheelOfFortuneRenderer();

        spinCounter = new AVTextObject(Assets.heliFont, "" + Settings.spinNumber, true);
        spinsLeft = new AVTextObject(Assets.heliFont, "SPINS LEFT", false);


        spinCounter.setPosition(200f, -6f);
        // Centres the label on x = 230, just right of where update centres the counter.
        spinsLeft.setPosition(230f - spinsLeft.getWidth() / 2f, -66f);

        mainBack.addChild(spinCounter);
        mainBack.addChild(spinsLeft);

        freeSpins = new FreeSpinButton(mainBack);
        wheel = new Wheel(mainBack);
        pointer = new Pointer(mainBack);

        exitButton = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-spin-close"));
        mainBack.addChild(exitButton);
        // Puts the exit button 10 units in from the left edge, with its top 5 units below the top
        // of the view.
        exitButton.setPosition(-renderer.CAMERA_WIDTH / 2f + 10f, WheelOfFortuneRenderer.CAMERA_HEIGHT / 2f - exitButton.getHeight() - 5f);

        winPopup = new WinPopup(mainBack, renderer);
        noSpinsPopup = new OutOfSpinsPopup(mainBack);
        game.getBase().sendScreenView("Wheel Of Fortune Screen");
    }

    public void showNoSpins() {
        noSpinsPopup.show();
    }

    // Awards the prize for the given wheel segment and shows the win popup.
    public void getPrize(int prize) {
        String prizeString = "";
        int prizeSpritePos = 0;

        // Indices 0 to 5 add cash, from 500 up to 20000, all with sprite 0. Indices 6 to 9 each
        // raise one specials level with sprites 2 to 5, and 10 adds 20 crystals with sprite 1. For
        // example, prize 7 raises specialsLevels[1] and shows "1" with sprite 3.
        if (prize == 0) {
            prizeString = "500";
            Settings.cash += 500;
            prizeSpritePos = 0;
        } else if (prize == 1) {
            prizeString = "1000";
            Settings.cash += 1000;
            prizeSpritePos = 0;
        } else if (prize == 2) {
            prizeString = "1500";
            Settings.cash += 1500;
            prizeSpritePos = 0;
        } else if (prize == 3) {
            prizeString = "2500";
            Settings.cash += 2500;
            prizeSpritePos = 0;
        } else if (prize == 4) {
            prizeString = "5000";
            Settings.cash += 5000;
            prizeSpritePos = 0;
        } else if (prize == 5) {
            prizeString = "20000";
            Settings.cash += 20000;
            prizeSpritePos = 0;
        } else if (prize == 6) {
            prizeString = "1";
            Settings.specialsLevels[2]++;
            prizeSpritePos = 2;
        } else if (prize == 7) {
            prizeString = "1";
            Settings.specialsLevels[1]++;
            prizeSpritePos = 3;
        } else if (prize == 8) {
            prizeString = "1";
            Settings.specialsLevels[5]++;
            prizeSpritePos = 4;
        } else if (prize == 9) {
            prizeString = "1";
            Settings.specialsLevels[0]++;
            prizeSpritePos = 5;
        } else if (prize == 10) {
            prizeString = "20";
            Settings.crystals += 20;
            prizeSpritePos = 1;
        }

        // An index outside 0 to 10 awards nothing, yet the sound still plays and the popup opens
        // with an empty string and sprite 0.
        game.getSoundPlayer().playSound(1);
        winPopup.show(prizeString, prizeSpritePos);
    }

    @Override
    public void update(float deltaTime) {
        freeSpins.update(deltaTime);
        // The wheel is given this screen and the game on every frame; the pointer then reads the
        // wheel after its update for the frame.
        wheel.update(deltaTime, this, game);
        pointer.update(deltaTime, wheel);
        winPopup.update(deltaTime);
        noSpinsPopup.update(deltaTime);
        if (Gdx.input.justTouched()) {
            touching = true;

            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // On the press frame only the wheel and free-spin button receive the touch, and popups
            // first receive touches on held frames.
            if (!winPopup.getVisible() && !noSpinsPopup.getVisible()) {
                wheel.touch(true, true, touchPoint.x, touchPoint.y);
                freeSpins.touch(true, touchPoint.x, touchPoint.y, game);
            }
        } else if (Gdx.input.isTouched()) {
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            if (!winPopup.getVisible() && !noSpinsPopup.getVisible()) {
                wheel.touch(false, true, touchPoint.x, touchPoint.y);
                freeSpins.touch(true, touchPoint.x, touchPoint.y, game);
            }

            // A visible win popup takes precedence over the out-of-spins popup.
            if (winPopup.getVisible()) {
                winPopup.touch(touchPoint.x, touchPoint.y, true, game);
            } else if (noSpinsPopup.getVisible()) {
                noSpinsPopup.touch(touchPoint.x, touchPoint.y, true, game);
            }

            exitButton.buttonContains(touchPoint.x, touchPoint.y);
        } else if (!Gdx.input.isTouched()) {
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            // The wheel gets a release call on every untouched frame, whether or not a press
            // preceded it.
            wheel.touch(false, false, touchPoint.x, touchPoint.y);
            if (touching) {
                if (winPopup.getVisible()) {
                    winPopup.touch(touchPoint.x, touchPoint.y, false, game);
                } else if (noSpinsPopup.getVisible()) {
                    noSpinsPopup.touch(touchPoint.x, touchPoint.y, false, game);
                }
                touching = false;
                // Exit is ignored while the wheel spins; when wheelFromGame is set, it is cleared
                // before going to ShopScreen, so the next exit defaults to TitleScreen.
                if (exitButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && !wheel.getSpinning()) {
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().saveSpecial();
                    if (!Settings.wheelFromGame) {
                        game.setScreen(new TitleScreen(game));
                    } else {
                        Settings.wheelFromGame = false;
                        game.setScreen(new ShopScreen(game));
                    }
                }
                // The && chain short-circuits, so freeSpins.touch gets its release call only when
                // no popup is visible. A true result opens GetJarScreen only while the wheel is
                // still.
                if (!winPopup.getVisible() && !noSpinsPopup.getVisible() && (freeSpins.touch(false, touchPoint.x, touchPoint.y, game) && !wheel.getSpinning()))
                    game.setScreen(new GetJarScreen(game));
            }
        }
        spinCounter.setText("" + Settings.spinNumber, true);
        // Recentres the counter on x = 225 each frame because its width changes with the digit
        // count, as when 10 spins drop to 9; this replaces the x = 200 set in the constructor.
        spinCounter.setPosition(225f - spinCounter.getWidth() / 2f, -6f);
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
        // The back key follows the exit path only while the wheel is still; otherwise the press is
        // dropped.
        if (!wheel.getSpinning()) {
            game.getBase().savePet();
            game.getBase().saveCash();
            game.getBase().saveSpecial();
            if (!Settings.wheelFromGame) {
                game.setScreen(new TitleScreen(game));
            } else {
                Settings.wheelFromGame = false;
                game.setScreen(new ShopScreen(game));
            }
        }
    }

    @Override
    public void APressed() {
    }

    @Override
    public void SPressed() {
    }
}
