/*
 * Runs the game on the libGDX-style Game base. create loads settings, sounds and art before
 * handing over to the base class, and the first screen is a TitleScreen that may start music.
 * Static fields hold the virtual screen size and the camera position for other code to read. Back,
 * A and S key presses go to the current screen, and every other input callback reports its event
 * as unhandled.
 */
package com.sytera.angrygranturtle;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.sounds.SoundPlayer;
import com.badlogic.gdx.Input.Keys;

import screen.TitleScreen;

public class AGT extends Game {

    /**
     * Virtual resolution: setScreenSize keeps the height at 480 and rescales the width to match.
     */
    public static int SCREEN_WIDTH = 800;
    public static int SCREEN_HEIGHT = 480;
    public static float realWidth;
    public static float realHeight;
    public static float cameraX;
    public static float cameraY;

    public static void updateCameraPos(float x, float y) {
        cameraX = x;
        cameraY = y;
    }

    public AGT(AndroidActivityBase base, SoundPlayer soundPlayer) {
        super(base, soundPlayer);
    }

    /**
     * Keeps the aspect ratio. A 1280x720 display gives a ratio of 480/720, so SCREEN_WIDTH becomes
     * (int) 853.33 = 853, while realWidth and realHeight keep 1280 and 720.
     */
    public void setScreenSize(int width, int height) {
        // scale to fit
        SCREEN_HEIGHT = 480;
        float ratio = (float) SCREEN_HEIGHT / (float) height;
        SCREEN_WIDTH = (int) (width * ratio);
        realWidth = width;
        realHeight = height;
    }

    @Override
    public Screen getStartScreen() {
        if (Settings.soundEnabled) {
            // Math.random() is always below 1, so the cast picks track 0 or 1.
            Settings.track = (int) (Math.random() * 2);
            soundPlayer.startBGM();
        }
        return new TitleScreen(this);
    }

    @Override
    public void create() {
        Settings.load();
        soundPlayer.loadSounds();

        Assets.load();

        super.create();

        // The host can be passed in as null, so the preloader is removed only when a host was
        // supplied.
        if(base != null){
            base.removePreloader();
        }

    }

    @Override
    public boolean keyDown(int keycode) {
        // Each key is checked on its own, and a current screen must exist when a key arrives.
        // Returning false leaves the event unconsumed.
        if (keycode == Keys.BACK)
            screen.backPressed();

        if (keycode == Keys.A) {
            screen.APressed();
        }

        if (keycode == Keys.S) {
            screen.SPressed();
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }
}
