/*
 * Runs the title menu. The constructor builds one entity tree under mainBack, holding the buttons
 * and a best-distance panel, and TitleRenderer draws it from present. update treats input as a
 * press, drag and release cycle: a fresh touch arms the touching flag, a held touch passes the
 * point to every button, and the release fires at most one button, checked in a fixed order,
 * saving pet and cash before switching screen or opening more games. On first launch the tree is
 * hidden and the intro screen replaces it after delayPeriod. A static flag makes the video reward
 * listener register once per process.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.wheeloffortune.TitleSpinButton;
import com.sytera.core.AVGame;
import com.sytera.core.AVScreen;
import com.sytera.core.VideoAdInterface;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class TitleScreen extends AVScreen {
    /**
     * Milliseconds to wait on first launch, measured from delayTime, before update switches to the
     * intro screen.
     */
    long delayPeriod = 500;
    long updated;
    /**
     * Set on a fresh touch and cleared on release; the release branch runs only while it is set,
     * so a release with no press seen on this screen does nothing.
     */
    private boolean touching = false;
    float touchX;
    float touchY;
    boolean touch;
    /**
     * Counts frames up to oscSpeed, then jumps to -oscSpeed and flips the sign of oscillateMod:
     * with oscSpeed 20 the first flip comes after 21 frames and each later one every 41 frames.
     */
    int oscillateCount = 0;
    int oscSpeed = 20;
    float oscillateMod = 1;
    /**
     * Advances 0.5 per frame at 60 fps and wraps to 0 once above 480.
     */
    float count;

    private Vector3 touchPoint;
    private SpriteBatch batcher;

    Entity mainBack;
    private TitleRenderer renderer;

    AVSprite moreGamesButton;
    AVSprite playButton;
    AVSprite achievementsButton;
    TitleSpinButton wheelButton;
    AVSprite petButton;
    AVSprite howToPlayButton;
    AVSprite introButton;

    AVSprite personalBest;
     AVTextObject bestDistance;

    long delayTime;
    /**
     * Static, so it outlives this screen; later TitleScreens skip the registration, and each extra
     * listener would otherwise grant every reward again.
     */
    public static boolean HasSetUpVids = false;

    public TitleScreen(AVGame game) {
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

        Entity paraHolder = new Entity();
        mainBack.addChild(paraHolder);
        paraHolder.scaleX = 1.6f;
        paraHolder.scaleY = 1.6f;
        paraHolder.setPosition(0, 140);

        renderer = new TitleRenderer();

        moreGamesButton = new AVSprite(Assets.titleScreen.getTextureRegion("button-moregames"));
        playButton = new AVSprite(Assets.titleScreen.getTextureRegion("a-button-play2"));
        achievementsButton = new AVSprite(Assets.titleScreen.getTextureRegion("a-button-achievement"));
        wheelButton = new TitleSpinButton(mainBack);
        petButton = new AVSprite(Assets.titleScreen.getTextureRegion("a-button-pets-titlescreen"));
        howToPlayButton = new AVSprite(Assets.titleScreen.getTextureRegion("a-button-howtoplay2"));
        introButton = new AVSprite(Assets.titleScreen.getTextureRegion("button-intro"));


        mainBack.addChild(moreGamesButton);
        mainBack.addChild(playButton);
        mainBack.addChild(achievementsButton);
        mainBack.addChild(petButton);
        mainBack.addChild(howToPlayButton);
        mainBack.addChild(introButton);

        // world x runs from -SCREEN_WIDTH/2 to SCREEN_WIDTH/2, so half width minus the button
        // width minus 5 leaves each right edge 5 units inside the right border; achievements and
        // intro then sit flush left of the button on their row.
        howToPlayButton.setPosition(AGT.SCREEN_WIDTH / 2 - howToPlayButton.getWidth() - 5, -105);
        moreGamesButton.setPosition(AGT.SCREEN_WIDTH / 2 - moreGamesButton.getWidth() - 5, -235);
        playButton.setPosition(AGT.SCREEN_WIDTH / 2 - playButton.getWidth() - 5, -40);
        achievementsButton.setPosition(howToPlayButton.getX() - achievementsButton.getWidth(), -105);
        // Uses playButton's width, which places the wheel 8 units right of the play button's left
        // edge and above it at y 30.
        wheelButton.setPosition(AGT.SCREEN_WIDTH / 2 - playButton.getWidth() + 3, 30);
        petButton.setPosition(AGT.SCREEN_WIDTH / 2 - petButton.getWidth() - 5, -170);
        introButton.setPosition(petButton.getX() - introButton.getWidth(), -170);

        game.getBase().showRateQuestion("Angry Gran Toss", "com.sytera.angrygrantoss");

        personalBest = new AVSprite(Assets.titleScreen.getTextureRegion("a-panel-personalbest"));
        mainBack.addChild(personalBest);
        // Puts the panel in the top-right corner, 30 units in from the right edge and 20 down from
        // the top.
        personalBest.setPosition(AGT.SCREEN_WIDTH / 2 - personalBest.getWidth() - 30, AGT.SCREEN_HEIGHT / 2 - personalBest.getHeight() - 20);
        bestDistance = new AVTextObject(Assets.whiteFont, Settings.bestDistance + "m", true);
        personalBest.addChild(bestDistance);
        // Centred across the panel and 7 units above its bottom, in the panel's own coordinates
        // since the text is its child.
        bestDistance.setPosition(personalBest.getWidth() / 2 - bestDistance.getWidth() / 2, 7);
        // On first launch nothing is drawn, and delayTime starts the clock that update checks
        // before opening the intro.
        if (Settings.firstOpen) {
            mainBack.visible = false;
            delayTime = System.currentTimeMillis();
        }

        game.getBase().setUpUpdates();

        game.getBase().sendScreenView("Title Screen");

        // the reward listener is registered only once per process
        if (HasSetUpVids == false) {
            HasSetUpVids = true;


                    // Grants one spin or one crystal according to the watched video's key; any
                    // other key changes nothing.
                    game.getBase().getVideoAdManager().addVideoCompleteListener(new VideoAdInterface.OnVideoComplete() {
                        @Override
                        public void videoWatched(String itemKey) {

                            if (itemKey.equals(Settings.SpinVideoAdKey)) {
                                Settings.spinNumber++;
                            } else if (itemKey.equals(Settings.GemVideoAdKey)) {
                                Settings.crystals++;
                            }
                        }
                    });
        }


    }

    /**
     * Maps x onto one full sine period of length maxX and lifts the range from [-halfY, halfY] to
     * [0, 2*halfY] before truncating: with halfY 10 and maxX 40, x 10 gives 20, x 20 gives 10 and
     * x 30 gives 0.
     */
    int getNormalizedSine(float x, int halfY, final int maxX) {
        final double PI = Math.PI * 2.0;
        final double frequency = PI / (double) maxX;
        final int NormSin = (int) (halfY * Math.sin(x * frequency) + halfY);
        return NormSin;
    }


    @Override
    public void update(float deltaTime) {

        // Runs every frame, even while the tree is hidden on first launch.
        wheelButton.update(deltaTime);


        // Clears firstOpen so the intro is not opened again, saves, then switches; the rest of
        // this update still runs in the same call.
        if (Settings.firstOpen && System.currentTimeMillis() - delayTime > delayPeriod) {
            Settings.firstOpen = false;
            game.getBase().saveCash();
            game.setScreen(new IntroScreen(game));
        }

        // Scaling by deltaTime times 60 keeps the rate frame-rate independent: at 60 fps count
        // passes 480 after 961 frames, about 16 seconds.
        count += 0.5f * deltaTime * 60f;

        if (count > 480) {
            count = 0;
        }


        oscillateCount += 1;

        if (oscillateCount > oscSpeed) {

            oscillateCount = -oscSpeed;
            oscillateMod *= (float) -1;
        }


        // Tints go back to opaque white before the touch checks, so a tint applied in one frame
        // does not carry into the next unless it is set again.
        playButton.setTint(1, 1, 1, 1);
        moreGamesButton.setTint(1, 1, 1, 1);
        achievementsButton.setTint(1, 1, 1, 1);
        wheelButton.setTint(1, 1, 1, 1);
        petButton.setTint(1, 1, 1, 1);
        howToPlayButton.setTint(1, 1, 1, 1);
        introButton.setTint(1, 1, 1, 1);


        // Menu input is ignored while the tutorial flag is set; backPressed clears it.
        if (Settings.tutorial == false) {
            if (Gdx.input.justTouched()) {

                this.touching = true;

                // Converts screen pixels, where y grows downward, into the world coordinates of
                // the renderer's camera that the buttons use.
                renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                touch = false;
                touchX = touchPoint.x;
                touchY = touchPoint.y;

                if (!Settings.options) {
                }

            } else if (Gdx.input.isTouched()) {
                renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                // While held, each button receives the current point; the wheel gets true to mark
                // the pressed state.
                playButton.buttonContains(touchPoint.x, touchPoint.y);
                moreGamesButton.buttonContains(touchPoint.x, touchPoint.y);
                achievementsButton.buttonContains(touchPoint.x, touchPoint.y);
                wheelButton.touch(true, touchPoint.x, touchPoint.y, game);
                petButton.buttonContains(touchPoint.x, touchPoint.y);
                howToPlayButton.buttonContains(touchPoint.x, touchPoint.y);
                introButton.buttonContains(touchPoint.x, touchPoint.y);

            } else if (!Gdx.input.isTouched() && touching) {
                // On release the input still reports the last touch position, so the lift point
                // decides which button fires.
                renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                touching = false;
                touch = true;

                // Only the first button in this chain whose release area holds the point acts, so
                // overlapping areas resolve in the order play, more games, achievements, wheel,
                // pet, how-to, intro; the wheel's release call runs only when no earlier button
                // matched.
                if (playButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && this.touch) {
                    game.getBase().saveTimesOpened();
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    // A timesOpened of 0 sends the first play to the how-to screen instead of the
                    // shop.
                    if (Settings.timesOpened == 0) {
                        game.setScreen(new HowToScreen(game));
                    } else {
                        game.setScreen(new ShopScreen(game));
                    }
                } else if (moreGamesButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && this.touch) {

                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().moreGames();


                } else if (achievementsButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && this.touch) {

                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.setScreen(new AchievementsScreen(game));

                } else if (wheelButton.touch(false, touchPoint.x, touchPoint.y, game) && this.touch) {

                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.setScreen(new WheelOfFortuneScreen(game));
                } else if (petButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && this.touch) {

                    game.getBase().savePet();
                    game.getBase().saveCash();

                    Settings.petFromShop = false;

                    game.setScreen(new PetScreen(game));
                } else if (howToPlayButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && this.touch) {

                    game.getBase().savePet();
                    game.getBase().saveCash();

                    // Setting timesOpened to 1 means a later play press goes to the shop, not back
                    // to how-to.
                    Settings.timesOpened = 1;
                    game.setScreen(new HowToScreen(game));

                } else if (introButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && this.touch) {

                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.setScreen(new IntroScreen(game));

                }


            }
        }

    }

    @Override
    public void present(float deltaTime) {
        GL20 gl = Gdx.gl;

        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glEnable(GL20.GL_TEXTURE_2D);


        // The renderer clears the colour buffer again before drawing.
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
        // Saves happen on both paths; with the tutorial flag set, back only hides the tutorial and
        // restores menu input instead of ending the game.
        Settings.resetTime = System.currentTimeMillis();
        game.getBase().savePet();
        game.getBase().saveCash();
        if (Settings.tutorial) {
            game.getBase().hideTutorial();
            Settings.tutorial = false;
        } else {
            game.endGame();
        }

    }

}
