/*
 * Base libGDX application that owns the current AVScreen and also acts as the input processor.
 * Each frame, render runs the screen's touch checks, transitions, updateables, update and drawing
 * in that order, then handles the back key and the delayed code list. Static fields hold a virtual
 * game resolution and the real screen size. setScreenSize fills them, and the convert methods use
 * them to map game coordinates to screen pixels. create must run before render, because it
 * installs the start screen that the other methods dereference.
 */
package com.sytera.core;

import com.sytera.scene.transitions.CodeOnEndOfTransition;
import com.sytera.sound.SoundPlayer;
import com.sytera.sound.SoundPlayerInterface;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

public abstract class AVGame implements ApplicationListener, InputProcessor {
    private static final String TAG = "Game";
    private static int SCREEN_WIDTH = 800;
    private static int SCREEN_HEIGHT = 480;
    protected static int ACTUAL_SCREEN_WIDTH = 800;
    protected static int ACTUAL_SCREEN_HEIGHT = 480;

    public static boolean m_Landscape = false;
    protected AndroidActivityBase m_Base;

    public static int getScreenWidth() {
        return SCREEN_WIDTH;
    }

    public static int getScreenHeight() {
        return SCREEN_HEIGHT;
    }

    public static int getActualScreenWidth() {
        return ACTUAL_SCREEN_WIDTH;
    }

    public static int getActualScreenHeight() {
        return ACTUAL_SCREEN_HEIGHT;
    }

    protected AVScreen m_Screen;
    private boolean m_BackPressed = false;
    private final ArrayList<CodeOnEndOfTransition> m_Delayed = new ArrayList<CodeOnEndOfTransition>();
    protected SoundPlayerInterface m_SoundPlayer;

    public AVGame(AndroidActivityBase base, SoundPlayerInterface soundPlayer) {
        this.m_SoundPlayer = soundPlayer;
        m_Base = base;

    }

    public static float convertGameXToScreenX(float xPos) {
        // Game x is measured from the centre. With SCREEN_WIDTH 480 and ACTUAL_SCREEN_WIDTH 1080,
        // x 0 gives (240/480)*1080 = 540, the middle, and x -240 gives 0.
        return ((xPos + SCREEN_WIDTH / 2.0f) / SCREEN_WIDTH) * ACTUAL_SCREEN_WIDTH;
    }

    public static float convertGameYToScreenY(float yPos) {
        // Y is negated so game y grows upward while screen y grows downward. With SCREEN_HEIGHT
        // 853 and ACTUAL_SCREEN_HEIGHT 1920, y 0 maps to 960 and y 426.5 maps to 0 at the top.
        return (((yPos * -1) + SCREEN_HEIGHT / 2.0f) / SCREEN_HEIGHT) * ACTUAL_SCREEN_HEIGHT;
    }

    public static void setScreenSize(int width, int height) {
        int temp;
        // Reads m_Landscape, so the orientation flag must be set before this is called.
        if (m_Landscape) {
            ACTUAL_SCREEN_WIDTH = width;
            ACTUAL_SCREEN_HEIGHT = height;
            // In both branches the longer side ends up in ACTUAL_SCREEN_HEIGHT, whatever order the
            // arguments arrive in.
            if (ACTUAL_SCREEN_WIDTH > ACTUAL_SCREEN_HEIGHT) {
                temp = ACTUAL_SCREEN_HEIGHT;
                ACTUAL_SCREEN_HEIGHT = ACTUAL_SCREEN_WIDTH;
                ACTUAL_SCREEN_WIDTH = temp;
            }



            // For 1920x1080, the swap leaves 1080 wide and 1920 high. The ratio is 800/1920 ≈
            // 0.4167, so SCREEN_WIDTH comes out at about 800, with the game height fixed at 480.
            SCREEN_HEIGHT = 480;
            float ratio = getSizeRatio();
            // This uses the longer side, which is stored as the actual height after the swap.
            SCREEN_WIDTH = (int) (ACTUAL_SCREEN_HEIGHT * ratio);
        } else {
            ACTUAL_SCREEN_WIDTH = width;
            ACTUAL_SCREEN_HEIGHT = height;
            if (ACTUAL_SCREEN_HEIGHT < ACTUAL_SCREEN_WIDTH) {
                temp = ACTUAL_SCREEN_HEIGHT;
                ACTUAL_SCREEN_HEIGHT = ACTUAL_SCREEN_WIDTH;
                ACTUAL_SCREEN_WIDTH = temp;
            }
            // For 1080x1920 nothing is swapped and the ratio is 480/1080 ≈ 0.444. SCREEN_HEIGHT =
            // (int)(1920*0.444) = 853, computed from the height argument as passed.
            SCREEN_WIDTH = 480;
            float ratio = getSizeRatio();
            SCREEN_HEIGHT = (int) (height * ratio);
        }
    }

    /**
     * Converts real pixels to game units: 800 over the long side in landscape, 480 over the short
     * side in portrait.
     */
    public static float getSizeRatio() {
        float ratio;
        if (m_Landscape) {
            ratio = 800f / (float) ACTUAL_SCREEN_HEIGHT;
        } else {
            ratio = 480f / (float) ACTUAL_SCREEN_WIDTH;
        }
        return ratio;
    }


    public AndroidActivityBase getBase() {
        return this.m_Base;
    }

    public void setScreen(AVScreen newScreen) {

        // The old screen is paused and then disposed, so m_Screen must already have been set by
        // create.
        getBase().getNativeControlManager().establishScreenSize();

        this.m_Screen.pause();
        this.m_Screen.dispose();
        this.m_Screen = newScreen;
    }

    public void setSoundPlayer(SoundPlayer soundPlayer) {
        this.m_SoundPlayer = soundPlayer;
    }

    public abstract AVScreen getStartScreen();

    public void create() {
        Gdx.input.setInputProcessor(this);
        // Back key events are caught here and handled as the back key in render.
        Gdx.input.setCatchBackKey(true);
        this.m_Screen = getStartScreen();

    }

    public void resume() {
        if (this.m_Screen != null) {
            this.m_Screen.resume();
        }

        if (m_SoundPlayer != null) {
            this.m_SoundPlayer.resumeMusic(false);
        }
    }

    @Override
    public void render() {


        m_Screen.checkTouches();
        m_Screen.updateTransitions(Gdx.graphics.getDeltaTime());
        m_Screen.updateUpdateables(Gdx.graphics.getDeltaTime());
        m_Screen.update(Gdx.graphics.getDeltaTime());
        m_Screen.present(Gdx.graphics.getDeltaTime());

        // back key
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {

            // Fires backPressed once per press rather than on every frame the key is held.
            if (!m_BackPressed) {
                m_BackPressed = true;
                m_Screen.backPressed();
            }
        } else {
            m_BackPressed = false;
        }
        // Delayed entries run after drawing and get the same frame delta. The indexed loop
        // re-reads the size, so an entry added during an update also runs this frame.
        doMyDelayedStuff(Gdx.graphics.getDeltaTime());
    }

    public void addDelayed(CodeOnEndOfTransition cd) {
        m_Delayed.add(cd);
    }

    private void doMyDelayedStuff(float deltaTime) {

        for (int x = 0; x < m_Delayed.size(); x++) {

            m_Delayed.get(x).update(deltaTime);

        }

    }

    public abstract void save();

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // Unlike resume, this assumes a sound player was supplied.
        this.m_SoundPlayer.pauseMusic(true);

        if (this.m_Screen != null) {
            this.m_Screen.pause();
        }
    }

    @Override
    public void dispose() {

        m_Screen.dispose(); //renderer dispose
    }

    public void pushScreen(AVScreen newScreen) {
        // The old screen is paused but not disposed, and no reference to it is kept here.
        // Constructing newScreen has already cleared AVScreen's shared transition, touchable and
        // updateable lists.
        this.m_Screen.pause();
        this.m_Screen = newScreen;
    }


    public void endGame() {

        m_Base.endGame();
    }
}
