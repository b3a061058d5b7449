/*
 * Builds and runs the end-of-round results panel. The constructor creates a hidden tree of panels,
 * buttons, stat texts and leaderboard rows under a child entity of mainBacks, and also builds the
 * pet panel and popups. show() fills in the stats, applies the pet cash bonus and XP, and starts
 * the slide. update() is called every frame: it slides the panel to scrollTo, loads adverts once
 * when the panel arrives, triggers popups, counts the cash figures up and runs a deferred retry.
 * touchDown, touching and touchUp send input either to a visible popup or to the buttons, and each
 * path saves through the base before changing screen.
 */
package com.sytera.angrygrantoss.hud;

import com.sytera.ads.AVAdvert;
import com.sytera.ads.AVFullScreenAdvert;
import com.sytera.ads.DynamicAdLoader;
import com.sytera.ads.Slot;
import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.preloader.PreloaderOverlay;
import com.sytera.angrygrantoss.screen.InAppScreen;
import com.sytera.angrygrantoss.screen.PetScreen;
import com.sytera.angrygrantoss.screen.ShopScreen;
import com.sytera.angrygrantoss.screen.TutorialGameScreen;
import com.sytera.angrygrantoss.screen.WheelOfFortuneScreen;
import com.sytera.angrygrantoss.screen.gameRenderer;
import com.sytera.angrygrantoss.screen.gameScreen;
import com.sytera.angrygrantoss.shop.ShopDescriptions;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;

public class LevelComplete {

    /**
     * Set the first time the pet-popup branch runs, so popCount goes up at most once for each
     * instance.
     */
    boolean popped = false;
    /**
     * Offset passed to moveLevelCompleteFacebook; update recomputes it every frame from the top
     * edge of adPanel and mainBack.y.
     */
    float facebookMove = 0;
    /**
     * After the panel first reaches scrollTo, update clamps mainBack.y to scrollTo from either
     * side, so a later change in advert height snaps the panel.
     */
    boolean finishedScroll = false;
    /**
     * Guards the second popup chain (sign-in check, offer, wheel) so only one of them fires per
     * instance.
     */
    boolean otherPopped = false;
    /**
     * Cleared by touchDown and set by the button branch of touchUp just before the button hit
     * tests.
     */
    boolean touch;
    float touchX;
    float touchY;
    /**
     * Time in milliseconds of the last addImgsInLevelComplete call; it limits that call to once
     * per second.
     */
    long upTime = 0;
    /**
     * Resting y of mainBack, also subtracted from touch y to map touches into the scrolled panel.
     */
    float scrollTo = -10;
    /**
     * Displayed total; it starts at the cash held before this round's gain and counts up to
     * Settings.cash.
     */
    float cashInc;
    /**
     * Displayed earned amount, counting from 0 up to Settings.cashGained.
     */
    float earnedInc;
    boolean setFacebookText = false;
    /**
     * True while the panel slides down; it is cleared on the frame the panel arrives, which is the
     * one frame that loads adverts.
     */
    boolean scrollDown;
    /**
     * Set when a retry starts; it stops the per-second image refresh in update.
     */
    boolean finishIt = false;
    /**
     * Set by the retry button and consumed by the next update, so the preloader shown in touchUp
     * appears before the screen is rebuilt.
     */
    boolean runRetry = false;
    ShopDescriptions shopDesc;
    AVTextObject perfect;
    AVAdvert avAd;
    AVFullScreenAdvert bigAd;

    private Entity mainBacks;
    Entity mainBack;
    AVGame game;
    AVSprite levelCompletePanel,adPanel, continueButton,  freeGrannyDollars, retryButton;
	AVTextObject distance, best, earned, totalGained;
	AVTextObject distanceCash, bestCash,  itemCash, perfectCash;
    AVTextObject[] facebookPos, facebookName, facebookScore;
    AVSprite affordCircle;
    PetPanel petPanel;
    WoodyPopup woody;
    PetPopup petPopup;
    OfferPopup offerPopup;
    WheelOfFortunePopup wheelPopup;

    public LevelComplete(Entity mainBacks, AVGame game, gameRenderer renderer) {

        this.mainBacks = mainBacks;
        // rotate through the four level complete ad slots
        if (Settings.adToShow == 0) {
            Settings.adString = "levelComplete1";
        } else if (Settings.adToShow == 1) {
            Settings.adString = "levelComplete2";
        } else if (Settings.adToShow == 2) {
            Settings.adString = "levelComplete3";
        } else if (Settings.adToShow == 3) {
            Settings.adString = "levelComplete4";
        }
        // Example: adToShow 3 picks "levelComplete4", then (3 + 1) % 4 gives 0, so the next
        // instance uses the first slot; values outside 0 to 3 leave adString unchanged.
        Settings.adToShow = (Settings.adToShow + 1) % 4;

        // Everything that scrolls hangs off mainBack, while the pet panel and popups are added
        // straight to mainBacks and do not move with it.
        mainBack = new Entity();
        mainBacks.addChild(mainBack);

        this.game = game;

        levelCompletePanel = new AVSprite(Assets.endScreen.getTextureRegion("a-panel-endscreen"));
        adPanel = new AVSprite(Assets.endScreen.getTextureRegion("a-panel-house-ad"));
        mainBack.addChild(adPanel);
        mainBack.addChild(levelCompletePanel);

        continueButton = new AVSprite(Assets.endScreen.getTextureRegion("button-shop"));
        freeGrannyDollars = new AVSprite(Assets.granPoses.getTextureRegion("freegrannydollars"));
        mainBack.addChild(continueButton);
        mainBack.addChild(freeGrannyDollars);
        // The right edge of freeGrannyDollars sits at x 40, continue starts at 50 and retry at
        // 205, all at y -150 inside mainBack.
        freeGrannyDollars.setPosition(40 - freeGrannyDollars.getWidth(), -150);
        continueButton.setPosition(50, -150);

        //retry button
        retryButton = new AVSprite(Assets.endScreen.getTextureRegion("a-button-play3"));
        mainBack.addChild(retryButton);

        retryButton.setPosition(205, -150);

        // Buttons and panel stay hidden until show().
        continueButton.visible = false;
        freeGrannyDollars.visible = false;
        retryButton.visible = false;
        levelCompletePanel.visible = false;

        // The panel's right edge is 20 units left of x 400; adPanel sits directly to its left with
        // a 1-unit gap, and both bottoms align at half screen height.
        levelCompletePanel.setPosition(400 - levelCompletePanel.getWidth() - 20, AGT.SCREEN_HEIGHT / 2 - levelCompletePanel.getHeight());
        adPanel.setPosition(levelCompletePanel.getX() - adPanel.getWidth() - 1, AGT.SCREEN_HEIGHT / 2 - adPanel.getHeight());

        //stats text
        distance = new AVTextObject(Assets.chilliFont, "", true);
        distance.setText(Settings.distance + "", true);
        mainBack.addChild(distance);
        distance.visible = false;

        best = new AVTextObject(Assets.chilliFont, "", false);
        best.setText(Settings.bestDistance + "", true);
        mainBack.addChild(best);
        best.visible = false;

        earned = new AVTextObject(Assets.chilliFont, "Earned:", false);
        mainBack.addChild(earned);
        earned.setPosition(245, AGT.SCREEN_HEIGHT / 2 - 145);

        totalGained = new AVTextObject(Assets.chilliFont, "Total:", false);
        mainBack.addChild(totalGained);
        totalGained.setPosition(245, AGT.SCREEN_HEIGHT / 2 - 185);

        earned.visible = false;
        totalGained.visible = false;

        distanceCash = new AVTextObject(Assets.chilliFont, "Distance:", true);
        mainBack.addChild(distanceCash);
        distanceCash.setPosition(280 - 62, 28 - 61);

        bestCash = new AVTextObject(Assets.chilliFont, "BEST:", false);
        mainBack.addChild(bestCash);
        bestCash.setPosition(280 - 62, 28 - 35);

        itemCash = new AVTextObject(Assets.chilliFont, "BEST:", false);
        mainBack.addChild(itemCash);
        itemCash.setPosition(280 - 62, 28 - 88);

        perfectCash = new AVTextObject(Assets.chilliFont, "Perfect Launch:", false);
        mainBack.addChild(perfectCash);
        perfectCash.setPosition(280 - 62, 28 - 6);

        distanceCash.visible = false;
        bestCash.visible = false;
        itemCash.visible = false;
        perfectCash.visible = false;

        AVTextObject fbookTexts = new AVTextObject(Assets.inAppFont, "100", false);
        fbookTexts.scaleX = 0.9f;
        fbookTexts.scaleY = 0.9f;
        fbookTexts.setPosition(215, 10);
        fbookTexts.setColor(0.9882353f, 0.8f, 0.0f, 1.0f);

        AVTextObject fbookText = new AVTextObject(Assets.inAppFont, "5000", false);
        fbookText.scaleX = 1f;
        fbookText.scaleY = 1f;
        fbookText.setPosition(130, 73);
        fbookText.setColor(0.9882353f, 0.8f, 0.0f, 1.0f);

        // Starts 400 units up; update lowers it by 10 * dt per frame until it reaches scrollTo.
        mainBack.setPosition(0, 400);

        // Three leaderboard rows, 60 units apart, labelled 1 to 3, all hidden at first.
        facebookPos = new AVTextObject[3];
        for (int i = 0; i < facebookPos.length; i++) {
            facebookPos[i] = new AVTextObject(Assets.chilliFont, (i + 1) + "", false);
            facebookPos[i].scaleX = 0.9f;
            facebookPos[i].scaleY = 0.9f;
            mainBack.addChild(facebookPos[i]);
            facebookPos[i].setPosition(-200, 130 - i * 60);
            facebookPos[i].visible = false;
        }

        facebookName = new AVTextObject[3];
        for (int i = 0; i < facebookName.length; i++) {
            facebookName[i] = new AVTextObject(Assets.whiteFont, "", false);
            facebookName[i].scaleX = 0.8f;
            facebookName[i].scaleY = 0.8f;
            mainBack.addChild(facebookName[i]);
            facebookName[i].setPosition(-125, 135 - i * 60);
            facebookName[i].visible = false;
        }

        facebookScore = new AVTextObject[3];
        for (int i = 0; i < facebookScore.length; i++) {
            facebookScore[i] = new AVTextObject(Assets.chilliFont, "", true);
            facebookScore[i].scaleX = 0.6f;
            facebookScore[i].scaleY = 0.6f;
            mainBack.addChild(facebookScore[i]);
            facebookScore[i].setPosition(-25, 137 - i * 60);
            facebookScore[i].visible = false;
        }

        // The pet panel and popups take mainBacks, so they are placed apart from the sliding
        // mainBack.
        petPanel = new PetPanel(mainBacks);

        woody = new WoodyPopup(mainBacks, renderer);
        petPopup = new PetPopup(mainBacks);
        offerPopup = new OfferPopup(mainBacks);

        wheelPopup = new WheelOfFortunePopup(mainBacks, renderer);


    }

    public void setText(AVGame game) {


    }


    public void show() {
        game.getBase().showAdAtBottomRight();

        // update recomputes scrollTo every frame, so this value only counts until the first
        // update.
        scrollTo = -AGT.SCREEN_HEIGHT / 2 + 180 + game.getBase().getAdvertHeight() * game.getBase().getHeightRatio();
        System.out.println("HEIGHT RATIO " + game.getBase().getHeightRatio());
        facebookMove = scrollTo - (-AGT.SCREEN_HEIGHT / 2 + 200);
        setText(game);

        continueButton.visible = true;
        freeGrannyDollars.visible = true;
        retryButton.visible = true;
        levelCompletePanel.visible = true;

        if (!Settings.signedIn) {
        }
        // The cast drops the fraction, so 123.9 shows as "123m".
        distance.setText((int) Settings.distance + "m", true);
        distance.scaleX = 0.8f;
        distance.scaleY = 0.8f;
        distance.setPosition(220, AGT.SCREEN_HEIGHT / 2 - 60);
        distance.visible = true;

        best.setText(Settings.bestDistance + "m", true);
        best.scaleX = 0.8f;
        best.scaleY = 0.8f;
        best.setPosition(220, AGT.SCREEN_HEIGHT / 2 - 96);
        best.visible = true;

        earned.visible = true;
        totalGained.visible = true;

        // Pet 0 adds 1% per (level + 1) to this round's cash. Example: cashGained 200 at level 4
        // gives 200 * 1.05 = 210, so 10 goes into both cash and cashGained. This must run before
        // the XP and cashInc steps, which read cashGained.
        if (Settings.equippedPet == 0) {
            int cashDifference = (int) (Settings.cashGained * (1 + 0.01f * (Settings.petsLevels[0] + 1))) - Settings.cashGained;
            Settings.cash += cashDifference;
            Settings.cashGained += cashDifference;
        }
        earned.setText("0", true);

        if (Settings.equippedPet >= 0) {
            // XP is 20% of the cash left after removing the distance share and bestCash, with a
            // floor of 70. Example: cashGained 500, distance 1000, cannonType 0 and bestCash 0
            // give (500 - 100) * 0.2 = 80; a negative result becomes 70.
            int xpUp = (int) ((Settings.cashGained - (Settings.distance / (10 + Settings.cannonType * 0.75f)) - Settings.bestCash) * 0.2f);
            if (xpUp < 70) {
                xpUp = 70;
            }
            Settings.petExperience[Settings.equippedPet] += xpUp;
            game.getBase().savePet();
            Settings.xpGained = xpUp;
        } else {
            Settings.xpGained = 0;
        }

        earned.scaleX = 0.8f;
        earned.scaleY = 0.8f;

        // Cash before this round, so the total counts up by exactly cashGained.
        cashInc = Settings.cash - Settings.cashGained;
        totalGained.setText(((int) cashInc) + "", true);
        totalGained.scaleX = 0.8f;
        totalGained.scaleY = 0.8f;

        // The same distance / (10 + cannonType * 0.75) share that the XP formula subtracts; with
        // cannonType 2 and distance 1150 it shows 100.
        distanceCash.setText(((int) (Settings.distance / (10 + Settings.cannonType * 0.75f))) + "", true);
        distanceCash.scaleX = 0.5f;
        distanceCash.scaleY = 0.5f;

        bestCash.setText(Settings.bestCash + "", true);
        bestCash.scaleX = 0.5f;
        bestCash.scaleY = 0.5f;

        itemCash.setText(Settings.itemCash + "", true);
        itemCash.scaleX = 0.5f;
        itemCash.scaleY = 0.5f;

        perfectCash.setText(Settings.perfectAmount + "", true);
        perfectCash.scaleX = 0.5f;
        perfectCash.scaleY = 0.5f;

        distanceCash.visible = true;
        bestCash.visible = true;
        itemCash.visible = true;
        perfectCash.visible = true;

        scrollDown = true;
        petPanel.scrollUp();

        // A new circle and text are added each time show() runs; the circle hides when nothing is
        // affordable.
        shopDesc = new ShopDescriptions();
        int affordAmount = shopDesc.getWhatCanAfford();

        affordCircle = new AVSprite(Assets.endScreen.getTextureRegion("a-shop-circle"));
        mainBack.addChild(affordCircle);

        AVTextObject affordText = new AVTextObject(Assets.inAppFont, "", true);
        affordCircle.addChild(affordText);

        affordCircle.setPosition(295 - 135, 25 - 150);

        if (affordAmount <= 0) {
            affordCircle.visible = false;
        }

        affordText.scaleX = 0.9f;
        affordText.scaleY = 0.9f;
        affordText.setText(affordAmount + "", true);
        // Centres the count in the 50-unit-wide circle: x = 25 - width / 2.
        affordText.setPosition(50 / 2 - affordText.getWidth() / 2, 25 - 16);
    }

    public void update(float dt, gameScreen screen) {

        scrollTo = -AGT.SCREEN_HEIGHT / 2 + 140 + game.getBase().getAdvertHeight();

        // Recomputed every frame, so a change in advert height or ratio moves the resting
        // position.
        scrollTo = -AGT.SCREEN_HEIGHT / 2 + 160 + game.getBase().getAdvertHeight() / game.getBase().getHeightRatio();

        facebookMove = AGT.SCREEN_HEIGHT / 2 - (adPanel.getY() + adPanel.getHeight() + mainBack.y - 50);

        petPanel.position(mainBack.y);

        // Before arrival this stops an overshoot below scrollTo; after arrival it also pulls the
        // panel back down if scrollTo drops.
        if (mainBack.y < scrollTo || (finishedScroll && mainBack.y > scrollTo)) {
            finishedScroll = true;
            mainBack.y = scrollTo;
            petPanel.position(scrollTo);
        }

        if (wheelPopup.getVisible()) {
            // The wheel gets dt / 60, while the counters below use dt directly.
            wheelPopup.update(dt / 60);
        }

        if (facebookName[0] != null && !setFacebookText) {
            setText(game);
        }
        // Runs the retry that touchUp deferred: save everything, then pick the tutorial screen if
        // the main tutorial is unfinished, or if the jetpack tutorial is unfinished and a glider
        // is in use or the first glider is owned; otherwise pick a normal game.
        if (runRetry) {
            runRetry = false;
            petPanel.finish();
            finishIt = true;
            game.getBase().savePet();
            game.getBase().saveCash();
            game.getBase().savePetOrder();
            game.getBase().saveSpecial();
            if (!Settings.tutorialCompleted) {
                Settings.tutorialScreen = true;
                game.setScreen(new TutorialGameScreen(game));
            } else if (!Settings.jetpackTutorialCompleted && (Settings.gliderType != 0 || Settings.glidersOwned[0]) ) {
                Settings.tutorialScreen = true;
                game.setScreen(new TutorialGameScreen(game));
            } else {
                Settings.tutorialScreen = false;
                game.setScreen(new gameScreen(game));
            }
        }
        if (mainBack.y < scrollTo) {
            mainBack.setPosition(mainBack.x, scrollTo);
            game.getBase().moveLevelCompleteFacebook(0, facebookMove);
            petPanel.position(scrollTo);
        }
        if (scrollDown && mainBack.y > scrollTo) {
            // Example: dt 1 lowers the panel 10 units per frame.
            mainBack.setPosition(mainBack.x, mainBack.y - 10 * dt);
            game.getBase().moveLevelCompleteFacebook(0, facebookMove);
        } else if (scrollDown) {

            Slot adSlot = DynamicAdLoader.getSlot(Settings.adString);
            if (adSlot != null) {
                try {


                    avAd = new AVAdvert(adSlot);
                    mainBack.addChild(avAd);
                    avAd.setPosition(adPanel.getX() + 20, adPanel.getY() + 20);
                } catch (Exception e) {
                }
            }

            Slot bigAdSlot = DynamicAdLoader.getSlot(Settings.bigAdString);
            if (game.getBase().showBigAdvert()) {
                if (!Settings.shownInter) {
                    // Launch 8 and multiples of 60 are the launches that open the wheel popup
                    // below, so no full-screen advert is shown with it; the banner is hidden while
                    // one is shown.
                    if (Settings.launchNumber != 8 && (Settings.launchNumber % 60 != 0)) {
                        try {
                            bigAd = new AVFullScreenAdvert(bigAdSlot, new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-button-spin-close")));
                            mainBacks.addChild(bigAd);
                            game.getBase().getBannerManager().hideAdvert();
                        } catch (Exception e) {
                            System.out.println("AD FAIL " + e.toString());
                        }
                    }
                }
            }
            scrollDown = false;

            // Posts only when the best distance beats the stored score.
            if (Settings.bestDistance > Settings.facebookScore) {
                Settings.facebookScore = Settings.bestDistance;
                game.getBase().postScore();
            }

        } else {

            // Runs every frame after arrival; on launch 20 with no pet equipped, woody's popup is
            // requested each frame.
            if (Settings.equippedPet <= -1 && mainBack.y <= scrollTo && Settings.launchNumber == 20) {
                woody.popupWoody();

            } else if (Settings.equippedPet > -1 && Settings.petsLevels[Settings.equippedPet] >= 4 && !popped && mainBack.y <= scrollTo) {
                // popCount counts qualifying rounds, so the popup shows on the 1st, 31st and 61st.
                // Setting it to 100 below moves it past all three, and since it only grows, those
                // rounds never match again.
                if (Settings.popCount == 0 || Settings.popCount == 30 || Settings.popCount == 60) {
                    petPopup.show();
                }
                popped = true;

                Settings.popCount++;
            } else if ((Settings.equippedPet > 0) && (Settings.equippedPet != 12) && (Settings.petsLevels[Settings.equippedPet] < 4)) {
                Settings.popCount = 100;
            }

            // On launch 10 without sign-in, this only uses up otherPopped, so neither the offer
            // nor the wheel can show this round.
            if (mainBack.y <= scrollTo && !otherPopped && Settings.launchNumber == 10 && !Settings.signedIn) {
                otherPopped = true;
            } else if (mainBack.y <= scrollTo && !otherPopped && (Settings.launchNumber == 30 || (Settings.launchNumber > 30 && Settings.offerPlays == 10)) && !woody.getVisible()) {
                game.getBase().removeAd();
                otherPopped = true;
                offerPopup.show();
            } else if (mainBack.y <= scrollTo && !otherPopped && (Settings.launchNumber == 8 || (Settings.launchNumber % 60 == 0 ))) {
                otherPopped = true;
                wheelPopup.show();
            }

            // Shows last frame's value, so the text trails the counter by one frame.
            earned.setText((int) earnedInc + "", true);

            // count the earned and total figures up over time
            if (earnedInc < Settings.cashGained) {
                // Example: cashGained 120 with dt 1 adds 2 per frame, reaching the target in 60
                // frames; any overshoot is clamped on the next frame.
                earnedInc += ((Settings.cashGained / 60.0f) * dt);
            } else if (earnedInc > Settings.cashGained) {
                earnedInc = Settings.cashGained;
            }
            // The total starts counting only once earned has finished, at the same per-frame rate.
            if (earnedInc >= Settings.cashGained) {
                totalGained.setText(((int) cashInc) + "", true);

                if (cashInc < Settings.cash) {
                    cashInc += ((Settings.cashGained / 60.0f) * dt);
                } else if (cashInc > Settings.cash) {
                    cashInc = Settings.cash;
                }
            }

        }

        // One-shot flag set outside this class and consumed here.
        if (Settings.sendIt) {
            Settings.sendIt = false;
            game.getBase().sendToFriend("I just got a score of " + (int) Settings.distance + "ft on Angry Gran Toss! Bet you can't beat it! Get it here http://bit.ly/T3Io0w");

        }

        // The level is read before petPanel.update so a level-up during it can be detected; pet 12
        // then pays 250 per level gained, for example 500 for two levels.
        int prevLevel = Settings.equippedPet > -1 ? Settings.petsLevels[Settings.equippedPet] : 0;
        petPanel.update(dt, game, screen);


        if (Settings.equippedPet > -1) {
            if ((Settings.petsLevels[Settings.equippedPet] - prevLevel > 0) && (Settings.equippedPet == 12)) {
                Settings.cash += (Settings.petsLevels[Settings.equippedPet] - prevLevel) * 250;
            }
        }
        // Refreshes at most once a second, only while the panel is resting and no popup,
        // full-screen advert or retry is active.
        if (System.currentTimeMillis() - upTime > 1000) {
            if (mainBack.y <= scrollTo && !woody.getVisible() && !Settings.showingBig && !finishIt && !petPopup.getVisible() && !offerPopup.getVisible() && !wheelPopup.getVisible()) {
                upTime = System.currentTimeMillis();
                game.getBase().addImgsInLevelComplete();
                game.getBase().moveLevelCompleteFacebook(0, facebookMove);
                System.out.println("MOVEEEE " + facebookMove);
            }
        }
    }

    public void touchDown(float x, float y) {
        // Only records the press; touchUp does the hit testing.
        touchX = x;
        touchY = y;
        touch = false;
    }

    public void touchUp(float x, float y, PreloaderOverlay pre) {


        // While a popup is visible, touches go only to it and the buttons below are skipped.
        if ((Settings.equippedPet <= -1 && woody.getVisible()) || (petPopup.getVisible() || offerPopup.getVisible() || wheelPopup.getVisible())) {

            // Woody has no hit test, so any touch leads to the pet screen.
            if (!Settings.showingBig && woody.getVisible()) {
                Settings.woody = false;
                petPanel.finish();
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();
                Settings.petFromShop = true;
                game.setScreen(new PetScreen(game));
            } else if (!Settings.showingBig && petPopup.getVisible() && !(offerPopup.getVisible() || wheelPopup.getVisible())) {
                if (petPopup.contains(game, x, y, false)) {
                    petPanel.finish();
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().savePetOrder();
                    game.getBase().saveSpecial();
                    Settings.petFromShop = true;
                    game.setScreen(new PetScreen(game));
                }
            } else if (!Settings.showingBig && offerPopup.getVisible() && !(wheelPopup.getVisible())) {
                // A touch inside the offer saves state but stays on this screen.
                if (offerPopup.contains(game, x, y, false)) {
                    petPanel.finish();
                    game.getBase().savePet();
                    game.getBase().saveCash();
                    game.getBase().savePetOrder();
                    game.getBase().saveSpecial();
                }
            } else if ((Settings.showingBig || wheelPopup.getVisible()) && (!Settings.showingBig && wheelPopup.getVisible()) && wheelPopup.contains(game, x, y, false)) {
                Settings.spinNumber++;
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();
                game.setScreen(new WheelOfFortuneScreen(game));
                Settings.wheelFromGame = true;
            }


        } else {
            // move the touch into the scrolled panel's coordinates
            y -= scrollTo;

            // Set before the button tests so their touch checks pass in this same call.
            touch = true;

            System.out.println("BUTT");
            // bigAd hangs off mainBacks, which does not scroll, so its close button is tested with
            // the untranslated y.
            if (bigAd != null && bigAd.m_CloseButton.buttonPullOffContains(x, y + scrollTo)) {
                bigAd.parent.removeChild(bigAd);
                bigAd = null;
                game.getBase().showAdAtBottomRight();
            } else if (bigAd != null && bigAd.contains(x, y)) {
                bigAd.onClick(game);
                bigAd.parent.removeChild(bigAd);
                bigAd = null;
                game.getBase().showAdAtBottomRight();
            } else if (avAd != null && (avAd.contains(x, y) || adPanel.contains(x, y))) {
                avAd.onClick(game);
            } else if (continueButton.buttonPullOffContains(x, y) && touch) {
                // Each screen change first saves pet, cash, pet order and special data.
                petPanel.finish();
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();
                game.setScreen(new ShopScreen(game));
            } else if (retryButton.buttonPullOffContains(x, y) && touch) {
                pre.showPreloader();
                runRetry = true;
            } else if (freeGrannyDollars.buttonPullOffContains(x, y) && touch) {
                petPanel.finish();
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();
                game.setScreen(new InAppScreen(game));
            } else if ( petPanel.pullOffContains(400 + x, 240 + y) && touch) {
                petPanel.finish();
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();
                Settings.petFromShop = true;
                game.setScreen(new PetScreen(game));
            }

        }
    }

    public void setScroll() {
        // Restarts the slide toward scrollTo; the arrival branch then runs again.
        scrollDown = true;

    }

    public void touching(float x, float y) {
        // Uses the same y shift as touchUp, so the highlighted buttons match what a release would
        // hit.
        y -= scrollTo;

        continueButton.buttonContains(x, y);
        petPanel.contains(400 + x, 240 + y);
        freeGrannyDollars.buttonContains(x, y);
        retryButton.buttonContains(x, y);
    }
}
