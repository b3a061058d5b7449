/*
 * Shows two full-screen intro images in turn, then opens TitleScreen. The constructor resets the
 * Facebook image, loads state through the game base, turns music off when Settings.music is false,
 * and starts a timer. update advances the sequence when the timer passes skipDelay or, outside the
 * tutorial, when a touch is released. next() both advances and restarts the timer, so each image
 * stays for at most four seconds.
 */
package screen;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.agt.libgdxparts.Screen;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.Entity;
import com.sytera.useful.SpinSprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class IntroScreen extends Screen {

    private boolean touching = false;
    private Vector3 touchPoint;
    private SpriteBatch batcher;
    Entity mainBack;
    long updated;
    /**
     * Milliseconds an image stays before update advances on its own.
     */
    long skipDelay = 4000;
    private IntroRenderer renderer;
    SpinSprite back1;
    SpinSprite back2;
    boolean touch;
    float touchX;
    float touchY;
    /**
     * Time of the last advance, set in the constructor and again by next().
     */
    long skipTime;
    float count;

    public IntroScreen(Game game) {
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
        Entity paraHolder = new Entity();
        mainBack.addChild(paraHolder);

        paraHolder.scaleX = 1.6f;
        paraHolder.scaleY = 1.6f;
        paraHolder.setPosition(0, 140);

        renderer = new IntroRenderer();


        back1 = new SpinSprite(Assets.intro.getTextureRegion("intro1"));
        mainBack.addChild(back1);
        // Centring on the origin puts each image in the middle of the screen, because
        // IntroRenderer's camera is centred there.
        back1.setPosition(-back1.getWidth() / 2, -back1.getHeight() / 2);

        back2 = new SpinSprite(Assets.intro.getTextureRegion("intro2"));
        mainBack.addChild(back2);
        back2.setPosition(-back2.getWidth() / 2, -back2.getHeight() / 2);
        back2.visible = false;


        skipTime = System.currentTimeMillis();

        game.getBase().sendScreenView("Intro Screen");

    }

    /**
     * Maps x onto a sine wave shifted up to stay within 0 to 2 * halfY, with one full cycle every
     * maxX units. For example, halfY 10, maxX 480 and x 120 give sin(pi/2) * 10 + 10 = 20.
     */
    int getNormalizedSine(float x, int halfY, int maxX) {

        double piDouble = 2 * Math.PI;
        double factor = piDouble / maxX;
        return (int) (Math.sin(x * factor) * halfY + halfY);
    }

    @Override
    public void update(float deltaTime) {

        if (System.currentTimeMillis() - skipTime > skipDelay) {
            next();
        }

        back1.update(deltaTime);

        if (back2.visible) {
            back2.update(deltaTime);
        }

        // Grows by 30 per second whatever the frame rate (0.5 per 1/60 s) and wraps to 0 after
        // passing 480, about every 16 seconds.
        count += 0.5f * deltaTime * 60f;

        if (count > 480) {
            count = 0;
        }

        // Touches are ignored while Settings.tutorial is set. A press followed by a release calls
        // next(), so one tap advances one step.
        if (!Settings.tutorial) {
            if (Gdx.input.justTouched()) {
                touching = true;

                renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                touch = false;
                touchX = touchPoint.x;
                touchY = touchPoint.y;
                boolean options = Settings.options;

            } else if (Gdx.input.isTouched()) {
                renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            } else if (!Gdx.input.isTouched() && touching) {

                renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                touching = false;

                touch = true;

                next();

            }
        }

        // One-shot request: the flag is cleared before sending, so each request sends the message
        // once.
        if (Settings.sendIt) {

            Settings.sendIt = false;
            game.getBase().sendToFriend("I just got a new personal best of " + Settings.bestDistance + "m on Angry Gran Toss. Bet you can't beat it! Get it here:");
        }

    }

    /**
     * The first call reveals the second image over the first, and any later call opens
     * TitleScreen.
     */
    public void next() {
        skipTime = System.currentTimeMillis();

        if (!back2.isVisible()) {
            back2.visible = true;
        } else {
            game.setScreen(new TitleScreen(game));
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

    /**
     * The back key skips the rest of the intro.
     */
    @Override
    public void backPressed() {
        game.setScreen(new TitleScreen(game));
    }

    @Override
    public void APressed() {
    }

    @Override
    public void SPressed() {
    }
}
