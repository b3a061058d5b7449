/*
 * Builds and runs a pause-options panel. addOptions must run first: it creates the drawn panel
 * sprites under one holder entity, and a set of hidden hit-test sprites directly under the
 * caller's parent entity. show(x, y) then places the holder and each hidden hit sprite around the
 * given point, and matches the sound toggle to Settings.sounds. The tap handlers test touch points
 * against the hidden sprites, not the drawn ones. They then hide the panel, toggle sound, or save
 * progress and switch screens. Retry is deferred: the tap only sets a flag and shows the
 * preloader, and the next update call changes the screen.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.preloader.PreloaderOverlay;

import screen.HowToScreen;
import screen.TitleScreen;
import screen.gameScreen;

public class OptionsOverlay {

    /**
     * Panel background, drawn at (-70, 10) inside the holder.
     */
    AVSprite main;

    /**
     * Each drawn button has a ...Test twin built from the same texture region. The twins are never
     * drawn and exist only for buttonContains checks, so show() must keep their positions in step
     * with the drawn buttons.
     */
    AVSprite backButton;
    AVSprite backButtonTest;


    AVSprite homeButton;
    AVSprite homeButtonTest;

    AVSprite retryButton;
    AVSprite retryButtonTest;

    AVSprite howToPlayButton;
    AVSprite howToPlayButtonTest;
    /**
     * Both sound sprites sit on the same spot and only one is visible at a time; soundOnTapTest
     * reads which one is visible as the current sound state.
     */
    AVSprite soundOnYellow;
    AVSprite soundOnGrey;
    AVSprite soundOnTest;
    AVSprite soundOffTest;

    /**
     * Set by show to -270 and -180, so the holder's local origin sits 270 left of and 180 below
     * the point passed to show.
     */
    float xMod;
    float yMod;

    Entity holder;
    /**
     * Set by retryTapTest and cleared by update, which then performs the screen change once.
     */
    boolean retryPressed = false;

    public OptionsOverlay(){

    }

    /**
     * Must be called once before any other method, since it creates holder and every sprite the
     * others dereference. mainBack receives both the holder and the hit-test twins.
     */
    public void addOptions(Entity mainBack){
        holder = new Entity();
        main = new AVSprite(Assets.wacky.getTextureRegion("mainpanel-pause02"));
        soundOnYellow = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound"));
        soundOnTest = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound"));
        soundOffTest = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound-off"));

        soundOnGrey = new AVSprite(Assets.wacky.getTextureRegion("a-button-sound-off"));

        main.setPosition(-270 + 200, -170 + 180);

        backButton = new AVSprite(Assets.endScreen.getTextureRegion("button-resumegame"));
        backButtonTest = new AVSprite(Assets.endScreen.getTextureRegion("button-resumegame"));
        homeButtonTest = new AVSprite(Assets.endScreen.getTextureRegion("button-exitgame"));
        homeButton = new AVSprite(Assets.endScreen.getTextureRegion("button-exitgame"));
        retryButtonTest = new AVSprite(Assets.wacky.getTextureRegion("a-button-retry2"));
        retryButton = new AVSprite(Assets.wacky.getTextureRegion("a-button-retry2"));
        howToPlayButton = new AVSprite(Assets.wacky.getTextureRegion("button-howtoplay"));
        howToPlayButtonTest = new AVSprite(Assets.wacky.getTextureRegion("button-howtoplay"));

        // Holder-local positions are written as layout coordinates minus (270, 180). For example,
        // with show(400, 300) the holder lands at (130, 120), so backButton is drawn at (260,
        // 390), and backButtonTest is placed at (400-270+130, 300-180+270) = (260, 390), the same
        // spot.
        backButton.setPosition(400 - 270, 450 - 180);
        backButtonTest.setPosition(400 - 270, 450 - 180);


        homeButton.setPosition(400 - 270, 370 - 180);

        retryButton.setPosition(260 - 270, 290 - 180);

        howToPlayButton.setPosition(540 - 270, 290 - 180);

        soundOnYellow.setPosition(70 + 215, 200 - 180);

        soundOnGrey.setPosition(70 + 215, 200 - 180);


        holder.addChild(main);


        // Hiding holder hides every drawn panel piece at once, because they are all its children.
        mainBack.addChild(holder);
        holder.addChild(soundOnYellow);
        holder.addChild(soundOnGrey);
        holder.addChild(backButton);
        holder.addChild(homeButton);
        holder.addChild(retryButton);
        holder.addChild(howToPlayButton);
        // invisible hit areas, positioned in show()
        mainBack.addChild(retryButtonTest);
        mainBack.addChild(howToPlayButtonTest);
        mainBack.addChild(backButtonTest);
        mainBack.addChild(homeButtonTest);
        mainBack.addChild(soundOnTest);
        mainBack.addChild(soundOffTest);

        // The twins stay hidden so that only the drawn copies render.
        backButtonTest.visible = false;
        homeButtonTest.visible = false;
        retryButtonTest.visible = false;
        howToPlayButtonTest.visible = false;
        soundOnTest.visible = false;
        soundOffTest.visible = false;

    }

    /**
     * Only makes the holder visible, raises Settings.options and plays sound 5; layout is left to
     * show(x, y).
     */
    public void showOptions(Game game) {
        holder.visible = true;
        Settings.options = true;
        game.getSoundPlayer().playSound(5);
    }

    public boolean getVisible(){
        return holder.visible;
    }

    /**
     * Clears Settings.options and persists option settings through the base object.
     */
    public void hideOptions(Game game) {
        holder.visible = false;
        Settings.options = false;
        game.getBase().saveOptions();
    }

    public void backTapTest(float x, float y, Game game, boolean title) {
        if (backButtonTest.buttonContains(x, y)) {
            hideOptions(game);

        }
    }

    /**
     * Removes the dynamic ad, saves cash, pet order and special data, and clears images before
     * switching to TitleScreen. The same steps run before the retry and how-to screen changes.
     */
    public void homeTapTest(float x, float y, Game game) {
        if (homeButtonTest.buttonContains(x, y)) {
            game.getBase().removeDynamicAd(Settings.adString);
            game.getBase().saveCash();
            game.getBase().savePetOrder();
            game.getBase().saveSpecial();
            game.getBase().removeFacebookImages();

            game.setScreen(new TitleScreen(game));
        }
    }

    /**
     * Intended to be called every frame. The flag is cleared before setScreen so the new
     * gameScreen is built only once per retry tap.
     */
    public void update(Game game) {
        if(retryPressed){
            retryPressed = false;
            game.getBase().removeDynamicAd(Settings.adString);
            game.getBase().saveCash();
            game.getBase().savePetOrder();
            game.getBase().saveSpecial();
            game.getBase().removeFacebookImages();
            game.setScreen(new gameScreen(game));
        }
    }

    /**
     * Shows the preloader at once but leaves the screen change to the next update call.
     */
    public void retryTapTest(float x, float y, Game game, PreloaderOverlay pre) {
        if (retryButtonTest.buttonContains(x, y)) {
            pre.showPreloader();
            retryPressed = true;

        }
    }

    public void howToTapTest(float x, float y, Game game,PreloaderOverlay pre) {
        if (howToPlayButtonTest.buttonContains(x, y)) {
            game.getBase().removeDynamicAd(Settings.adString);
            game.getBase().saveCash();
            game.getBase().savePetOrder();
            game.getBase().saveSpecial();
            game.getBase().removeFacebookImages();
            game.setScreen(new HowToScreen(game));
        }
    }

    /**
     * These hide only the drawn button sprites; the hidden hit-test twins keep their positions.
     */
    public void removeHome() {
        homeButton.visible = false;
    }

    public void removeRetry() {
        retryButton.visible = false;
    }

    public void removeHowTo() {
        howToPlayButton.visible = false;
    }

    public void removeMoreGames() {
    }

    public void moreGamesTapTest(float x, float y, Game game) {
    }

    public void soundOnTapTest(float x, float y, Game game) {
        // Grey visible means sound is off, so a tap turns sounds and music on. The else-if keeps
        // one tap from flipping the state back, because the first branch has already swapped which
        // sprite is visible.
        if (soundOnTest.buttonContains(x, y) && soundOnGrey.visible) {
            soundOnYellow.visible = true;
            soundOnGrey.visible = false;
            Settings.sounds = true;
            Settings.music = true;
            game.getSoundPlayer().musicOn();
        } else if (soundOnTest.buttonContains(x, y) && soundOnYellow.visible) {
            soundOnYellow.visible = false;
            soundOnGrey.visible = true;
            Settings.sounds = false;
            Settings.music = false;
            game.getSoundPlayer().musicOff();
        }
    }

    public void soundOffTapTest(float x, float y, Game game) {
    }

    public void musicOnTapTest(float x, float y, Game game) {
    }

    public void musicOffTapTest(float x, float y, Game game) {
    }

    /**
     * Call after addOptions, whenever the panel is shown at a new point.
     */
    public void show(float x, float y) {
        xMod = -270;
        yMod = -180;
        holder.setPosition(xMod + x, yMod + y);
        float x2 = x-270;

        float y2 = y-180;
        // Each offset equals the drawn button's holder-local position, so the hit areas cover the
        // drawn buttons; retry, for example, is at (260-270, 290-180) = (-10, 110) in both.
        backButtonTest.setPosition(x2 + (130), y2 + (270));
        homeButtonTest.setPosition(x2 + (130), y2 + (190));
        retryButtonTest.setPosition(x2 + (-10), y2 + (110));
        howToPlayButtonTest.setPosition(x2 + (270), y2 + (110));


        soundOnTest.setPosition(x2 + (70 + 215), y2 + (20));
        soundOffTest.setPosition(x2 + (275), y2 + (53));
        // Makes the toggle match the saved setting each time the panel is shown.
        if (Settings.sounds) {
            soundOnYellow.visible = true;
            soundOnGrey.visible = false;
        } else {
            soundOnYellow.visible = false;
            soundOnGrey.visible = true;
        }


    }
}
