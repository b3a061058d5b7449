/*
 * Builds and runs the end-of-run results panel. The constructor makes hidden sprites and text
 * under a new child of the given entity, parks that child at y 400 and picks the next of four ad
 * keys. show() fills in distance, best, the cash breakdown and pet experience, then arms the
 * slide. update(), called each frame, slides the panel down to scrollTo and keeps the native ad
 * and images lined up with it. After the panel arrives, update() may open one popup and counts the
 * earned and total cash upward. touchUp() sends each tap to a button or to whichever popup is
 * open, saving progress before any screen change.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.preloader.PreloaderOverlay;
import com.sytera.shop.ShopDescriptions;

import screen.InAppScreen;
import screen.PetScreen;
import screen.ShopScreen;
import screen.TutorialGameScreen;
import screen.WheelOfFortuneScreen;
import screen.gameRenderer;
import screen.gameScreen;

public class LevelComplete {
    Entity mainBack;
    AVSprite levelCompletePanel;
    AVSprite adPanel;
    AVSprite continueButton;
    AVSprite freeGrannyDollars;
    AVSprite retryButton;

    AVTextObject distance;
    AVTextObject best;
    AVTextObject earned;
    AVTextObject totalGained;
    AVTextObject distanceCash;
    AVTextObject bestCash;
    AVTextObject itemCash;
    AVTextObject perfectCash;

    AVTextObject perfect;

    /**
     * Animated total shown in totalGained: starts at the cash held before this run and climbs to
     * Settings.cash once earnedInc has caught up.
     */
    float cashInc;
    /**
     * Animated earned counter: starts at 0 and climbs to Settings.cashGained after the panel has
     * settled.
     */
    float earnedInc;

    AVSprite facebookLogged;
    AVSprite facebookNot;

    AVTextObject facebookPos[];
    AVTextObject facebookName[];
    AVTextObject facebookScore[];

    PetPanel petPanel;

    Game game;

    float touchX;
    float touchY;

    /**
     * Makes the pet popup check and the popCount increment happen at most once per results screen.
     */
    boolean popped = false;

    boolean scrollDown;
    WoodyPopup woody;
    PetPopup petPopup;
    OfferPopup offerPopup;
    FacebookPopup facebookPopup;
    WheelOfFortunePopup wheelPopup;
    /**
     * Vertical offset passed to moveLevelCompleteFacebook; show() sets a first value and update()
     * recomputes it every frame from the ad panel's on-screen top.
     */
    float facebookMove = 0;
    /**
     * Once the panel has reached scrollTo, this also lets update() pull it back down if it ends up
     * above the target, for example when the advert height changes.
     */
    boolean finishedScroll = false;

    /**
     * Allows only one of the social, offer and wheel popups per results screen.
     */
    boolean otherPopped = false;

    /**
     * Time of the last image re-add, used to run that step at most once a second.
     */
    long upTime = 0;

    /**
     * Target y for mainBack; the -10 holds only until show() or update() computes the real value
     * from the advert height.
     */
    float scrollTo = -10;

    /**
     * Stays false until some leaderboard entry is non-blank, and while false update() calls
     * setText every frame.
     */
    boolean setFacebookText = false;
    /**
     * Set when a retry starts, so the once-a-second image re-add stops while the screen is being
     * left.
     */
    boolean finishIt = false;
    /**
     * Set by touchUp() on retry and consumed on the next update(), which saves and switches
     * screens.
     */
    boolean runRetry = false;

    AVSprite affordCircle;

    ShopDescriptions shopDesc;


    public LevelComplete(Entity mainBacks, Game game, gameRenderer renderer) {


        // Maps adToShow 0 to 3 onto an ad key; any other value leaves adString as it was.
        if (Settings.adToShow == 0) {
            Settings.adString = "levelComplete1";
        } else if (Settings.adToShow == 1) {
            Settings.adString = "levelComplete2";
        } else if (Settings.adToShow == 2) {
            Settings.adString = "levelComplete3";
        } else if (Settings.adToShow == 3) {
            Settings.adString = "levelComplete4";
        }

        // Rotates through the four keys across results screens, wrapping 3 back to 0.
        Settings.adToShow = (Settings.adToShow + 1) % 4;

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

        // Puts the free-dollars sprite's right edge at x 40, just left of the shop button at x 50.
        freeGrannyDollars.setPosition(40 - freeGrannyDollars.getWidth(), -150);
        continueButton.setPosition(50, -150);

        retryButton = new AVSprite(Assets.endScreen.getTextureRegion("a-button-play3"));
        mainBack.addChild(retryButton);

        retryButton.setPosition(205, -150);


        continueButton.visible = false;
        freeGrannyDollars.visible = false;
        retryButton.visible = false;


        levelCompletePanel.visible = false;

        // Right edge of the results panel sits 20 units left of x 400; the ad panel is placed
        // immediately to its left with a 1-unit gap at the same height.
        levelCompletePanel.setPosition(400 - levelCompletePanel.getWidth() - 20, AGT.SCREEN_HEIGHT / 2 - levelCompletePanel.getHeight());
        adPanel.setPosition(levelCompletePanel.getX() - adPanel.getWidth() - 1, AGT.SCREEN_HEIGHT / 2 - adPanel.getHeight());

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
        distanceCash.setPosition(218, -33);

        bestCash = new AVTextObject(Assets.chilliFont, "BEST:", false);
        mainBack.addChild(bestCash);
        bestCash.setPosition(218, -7);

        itemCash = new AVTextObject(Assets.chilliFont, "BEST:", false);
        mainBack.addChild(itemCash);
        itemCash.setPosition(218, -60);

        perfectCash = new AVTextObject(Assets.chilliFont, "Perfect Launch:", false);
        mainBack.addChild(perfectCash);
        perfectCash.setPosition(218, 22);

        distanceCash.visible = false;
        bestCash.visible = false;
        itemCash.visible = false;
        perfectCash.visible = false;


        facebookLogged = new AVSprite(Assets.endScreen.getTextureRegion("a-button-bragfor03"));
        mainBack.addChild(facebookLogged);

        // Label attached to facebookLogged, so it moves and hides along with that button.
        AVTextObject fbookTexts = new AVTextObject(Assets.inAppFont, "100", false);
        fbookTexts.scaleX = 0.9f;
        fbookTexts.scaleY = 0.9f;
        fbookTexts.setPosition(215, 10);
        fbookTexts.setColor(252f / 255f, 204f / 255f, 0, 1);
        facebookLogged.addChild(fbookTexts);

        facebookLogged.setPosition(-206, AGT.SCREEN_HEIGHT / 2 - 295);
        facebookLogged.visible = false;

        facebookNot = new AVSprite(Assets.endScreen.getTextureRegion("a-login-to-fb03"));
        mainBack.addChild(facebookNot);

        AVTextObject fbookText = new AVTextObject(Assets.inAppFont, "5000", false);
        fbookText.scaleX = 1;
        fbookText.scaleY = 1;
        fbookText.setPosition(130, 73);
        fbookText.setColor(252f / 255f, 204f / 255f, 0, 1);


        facebookNot.setPosition(-205, AGT.SCREEN_HEIGHT / 2 - 250);
        facebookNot.visible = false;

        // Starts the whole panel above its resting place; update() slides it down to scrollTo once
        // scrollDown is set.
        mainBack.setPosition(0, 400);

        // Three leaderboard rows 60 units apart: the position numbers sit at y 130, 70 and 10, and
        // names and scores follow the same spacing.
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

        // The pet panel and popups hang off mainBacks rather than mainBack, so they do not move
        // with the sliding panel.
        petPanel = new PetPanel(mainBacks);

        woody = new WoodyPopup(mainBacks, renderer);
        petPopup = new PetPopup(mainBacks);
        offerPopup = new OfferPopup(mainBacks);
        facebookPopup = new FacebookPopup(mainBacks);
        wheelPopup = new WheelOfFortunePopup(mainBacks, renderer);
    }


    /**
     * Reads up to three leaderboard entries, each expected as "name score" split on a space, into
     * the name and score rows. Names longer than 10 characters are cut to 10 and given "...", for
     * example "abcdefghijk 500" shows "abcdefghij..." and "500".
     */
    public void setText(Game game) {

        int start = 0;
        int j = 0;

        for (int i = start; i < 3; i++) {
            try {
                String name = game.getBase().getScore(i);
                if (!name.equals("") && !name.equals(" ")) {
                    // Any non-blank entry stops update() from retrying, even if the split below
                    // then fails for that entry.
                    setFacebookText = true;
                }
                // An entry with no space makes index 1 throw; the catch skips that row, leaving
                // its text unchanged.
                String score = name.split(" ")[1];
                name = name.split(" ")[0];
                if (name.length() > 10) {
                    name = name.substring(0, 10);
                    name = name + "...";
                }
                facebookName[j].setText(name, true);
                facebookScore[j].setText(score, true);
            } catch (Exception e) {

            }
            // j advances for every entry, failed or not, so row j always shows entry i.
            j++;
        }

    }

    public void show() {
        game.getBase().moveDynamicHolder(0, 0);
        game.getBase().showAdAtBottomRight();

        // Resting y depends on the advert height: with a screen height of 480 and an advert of 50,
        // scrollTo is -240 + 140 + 50 = -50, and facebookMove is -50 - (-240 + 200) = -10.
        scrollTo = -AGT.SCREEN_HEIGHT / 2 + 140 + game.getBase().getAdvertHeight();
        facebookMove = scrollTo - (-AGT.SCREEN_HEIGHT / 2 + 200);

        // Fills the rows before the sign-in check; when signed in they are filled again below,
        // after being made visible.
        setText(game);

        continueButton.visible = true;
        freeGrannyDollars.visible = true;
        retryButton.visible = true;

        levelCompletePanel.visible = true;
        if (Settings.signedIn) {
            facebookNot.visible = false;
            facebookLogged.visible = true;

            for (int i = 0; i < 3; i++) {
                facebookName[i].visible = true;
                facebookScore[i].visible = true;
                facebookPos[i].visible = true;
            }

            setText(game);


        } else {
            facebookNot.visible = true;
            facebookLogged.visible = false;


        }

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

        // Pet 0 adds a cash bonus of (level + 1) percent to both cash and this run's gain; with a
        // gain of 200 at level 4, 200 * 1.05 = 210, so both rise by 10. The truncating cast drops
        // fractions of the bonus.
        if (Settings.equippedPet == 0) {
            int cashDifference = (int) ((float) Settings.cashGained * (1 + 0.01f * (Settings.petsLevels[0] + 1))) - Settings.cashGained;

            Settings.cash += cashDifference;
            Settings.cashGained += cashDifference;
        }

        earned.setText("0", true);
        if (Settings.equippedPet >= 0) {
            // Experience is 20% of the gain left after taking out distance pay and best-distance
            // cash, with a floor of 70; a gain of 500 with distance pay 100 and bestCash 0 gives
            // 0.2 * 400 = 80. Any pet 0 bonus above is already in cashGained here.
            int xpUp = (int) (0.2f * (Settings.cashGained - (Settings.distance / (10 + 0.75f * Settings.cannonType)) - Settings.bestCash));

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

        // The total counter starts at the balance before this run, so it can count up by
        // cashGained.
        cashInc = Settings.cash - Settings.cashGained;
        totalGained.setText("" + (int) (cashInc), true);

        totalGained.scaleX = 0.8f;
        totalGained.scaleY = 0.8f;

        // Distance pay shown here uses the same divisor as the experience formula: distance 300
        // with cannonType 2 gives 300 / 11.5 = 26.08, shown as 26.
        distanceCash.setText("" + (int) (Settings.distance / (10 + 0.75f * Settings.cannonType)), true);
        distanceCash.scaleX = 0.5f;
        distanceCash.scaleY = 0.5f;

        bestCash.setText("" + (Settings.bestCash), true);
        bestCash.scaleX = 0.5f;
        bestCash.scaleY = 0.5f;

        itemCash.setText("" + (Settings.itemCash), true);
        itemCash.scaleX = 0.5f;
        itemCash.scaleY = 0.5f;

        perfectCash.setText("" + Settings.perfectAmount, true);
        perfectCash.scaleX = 0.5f;
        perfectCash.scaleY = 0.5f;

        distanceCash.visible = true;
        bestCash.visible = true;
        itemCash.visible = true;
        perfectCash.visible = true;

        scrollDown = true;

        petPanel.scrollUp();

        shopDesc = new ShopDescriptions();

        // Number of shop items the player can currently afford; the badge is hidden when it is
        // zero or less.
        int affordAmount = shopDesc.getWhatCanAfford();

        affordCircle = new AVSprite(Assets.endScreen.getTextureRegion("a-shop-circle"));
        mainBack.addChild(affordCircle);

        AVTextObject affordText = new AVTextObject(Assets.inAppFont, "", true);
        affordCircle.addChild(affordText);

        affordCircle.setPosition(160, -125);
        if (affordAmount <= 0) {
            affordCircle.visible = false;
        }
        affordText.scaleX = 0.9f;
        affordText.scaleY = 0.9f;

        affordText.setText("" + affordAmount, true);

        // Centres the count on x 25 inside the circle, using the text width measured after
        // setText.
        affordText.setPosition(25 - (affordText.getWidth() / 2), 9);


    }

    public void update(float dt, gameScreen screen) {
        // Recomputed every frame because the advert height reported by the base can change while
        // the screen is open.
        scrollTo = -AGT.SCREEN_HEIGHT / 2 + 140 + game.getBase().getAdvertHeight();
        // Distance from the screen's top half down to 50 units below the ad panel's current top,
        // so the native images follow the panel as it slides.
        facebookMove = AGT.SCREEN_HEIGHT / 2 - (adPanel.getY() + adPanel.getHeight() + mainBack.y - 50);

        // Snaps to the target when below it, and also when above it after the first arrival,
        // keeping the pet panel in line.
        if (mainBack.y < scrollTo || (finishedScroll && mainBack.y > scrollTo)) {
            finishedScroll = true;
            mainBack.y = scrollTo;
            petPanel.position(scrollTo);
        }

        if (wheelPopup.getVisible()) {
            wheelPopup.update(dt / 60f);

        }

        // Keeps polling for leaderboard entries until at least one is non-blank.
        if (facebookName[0] != null && !setFacebookText) {
            setText(game);
        }

        // After three sends, both social buttons stay hidden.
        if (Settings.facebookSentCount >= 3) {
            facebookLogged.visible = false;
            facebookNot.visible = false;
        }

        // Native images are removed while any popup or the big advert is up; the once-a-second
        // step at the end adds them back when all are gone.
        if (woody.getVisible() || Settings.showingBig || petPopup.getVisible() || offerPopup.getVisible() || facebookPopup.getVisible() || wheelPopup.getVisible()) {
            game.getBase().removeFacebookImages();
        }

        // touchUp() only shows the preloader and sets the flag; saving and choosing the next
        // screen happen here on the following frame.
        if (runRetry) {
            runRetry = false;

            petPanel.finish();
            finishIt = true;
            game.getBase().removeDynamicAd(Settings.adString);
            game.getBase().savePet();
            game.getBase().saveCash();
            game.getBase().savePetOrder();
            game.getBase().saveSpecial();


            // Tutorial order: the base tutorial if unfinished; then the jetpack tutorial if
            // unfinished and a glider other than 0 is selected or glider 0 is owned; otherwise a
            // normal game.
            if (!Settings.tutorialCompleted) {
                Settings.tutorialScreen = true;
                game.setScreen(new TutorialGameScreen(game));
            } else if (!Settings.jetpackTutorialCompleted && (Settings.gliderType != 0 || Settings.glidersOwned[0])) {
                Settings.tutorialScreen = true;
                game.setScreen(new TutorialGameScreen(game));
            } else {
                Settings.tutorialScreen = false;
                game.setScreen(new gameScreen(game));
            }
        }

        // Handles sign-in finishing while this screen is open: swaps in the logged-in button and
        // reveals the three rows.
        if (Settings.signedIn && facebookNot.visible) {
            facebookLogged.visible = true;
            facebookNot.visible = false;

            setText(game);
            for (int i = 0; i < 3; i++) {
                facebookName[i].visible = true;
                facebookScore[i].visible = true;
                facebookPos[i].visible = true;
            }
        }

        if (mainBack.y < scrollTo) {

            mainBack.setPosition(mainBack.x, scrollTo);
            // The ad position is given as screen fractions; with a width of 800 and an ad panel at
            // x -300, x is (400 - 300 + 20) / 800 = 0.15.
            game.getBase().moveDynamicAd(Settings.adString,
                    ((AGT.SCREEN_WIDTH / 2 + adPanel.getX() + 20)) / (AGT.SCREEN_WIDTH),
                    ((AGT.SCREEN_HEIGHT / 2 - (adPanel.getY() + adPanel.getHeight() + mainBack.y - 50))) / (AGT.SCREEN_HEIGHT));

            game.getBase().moveLevelCompleteFacebook(0, facebookMove);
            petPanel.position(scrollTo);
        }


        // Slides 10 units per dt while above the target, moving the native ad and images to match
        // each frame.
        if (scrollDown && mainBack.y > scrollTo) {
            mainBack.setPosition(mainBack.x, mainBack.y - 10 * dt);
            game.getBase().moveDynamicAd(Settings.adString,
                    ((AGT.SCREEN_WIDTH / 2 + adPanel.getX() + 20)) / (AGT.SCREEN_WIDTH),
                    ((AGT.SCREEN_HEIGHT / 2 - (adPanel.getY() + adPanel.getHeight() + mainBack.y - 50))) / (AGT.SCREEN_HEIGHT));
            game.getBase().moveLevelCompleteFacebook(0, facebookMove);

        } else if (scrollDown) {
            game.getBase().showDynamicAd(Settings.adString,
                    (AGT.SCREEN_WIDTH / 2 + adPanel.getX() + 20) / (AGT.SCREEN_WIDTH), 0.2f);
            game.getBase().moveDynamicAd(Settings.adString,
                    ((AGT.SCREEN_WIDTH / 2 + adPanel.getX() + 20)) / (AGT.SCREEN_WIDTH),
                    ((AGT.SCREEN_HEIGHT / 2 - (adPanel.getY() + adPanel.getHeight() + mainBack.y - 50))) / (AGT.SCREEN_HEIGHT));
            game.getBase().showBigAdvert();
            scrollDown = false;

            //Post highscore
            if (Settings.bestDistance > Settings.facebookScore) {
                game.getBase().postScore();
            }

        } else {


            // Popups wait until the panel has arrived. With no pet equipped, the woody popup
            // appears only on launch 20.
            if (Settings.equippedPet <= -1 && mainBack.y <= scrollTo) {
                if (Settings.launchNumber == 20) {
                    woody.popupWoody();
                    game.getBase().removeDynamicAd(Settings.adString);
                }
            } else if (Settings.equippedPet > -1 && Settings.petsLevels[Settings.equippedPet] >= 4 && !popped && mainBack.y <= scrollTo) {
                // With a pet of level 4 or more, the pet popup shows when popCount is 0, 30 or 60;
                // popped makes the count advance once per screen.
                if (Settings.popCount == 0 || Settings.popCount == 30 || Settings.popCount == 60) {
                    petPopup.show();
                    game.getBase().removeDynamicAd(Settings.adString);
                }

                popped = true;
                Settings.popCount++;
            } else if (Settings.equippedPet > 0 && Settings.equippedPet != 12 && Settings.petsLevels[Settings.equippedPet] < 4) {
                // A pet above 0, other than 12, that is still below level 4 pushes popCount to
                // 100, past every trigger value.
                Settings.popCount = 100;
            }

            // Checked in order, so at most one shows: social sign-in on launch 10 when signed out;
            // the offer on launch 30, or later launches when offerPlays is 10, unless woody is
            // showing; the wheel on launch 8 or any multiple of 60.
            if (mainBack.y <= scrollTo && !otherPopped && Settings.launchNumber == 10 && !Settings.signedIn) {
                otherPopped = true;
                facebookPopup.show();
                game.getBase().removeDynamicAd(Settings.adString);
            } else if (mainBack.y <= scrollTo && !otherPopped && ((Settings.launchNumber == 30 || (Settings.launchNumber > 30 && Settings.offerPlays == 10))) && !woody.getVisible()) {
                game.getBase().removeAd();
                otherPopped = true;
                offerPopup.show();
                game.getBase().removeDynamicAd(Settings.adString);

            } else if (mainBack.y <= scrollTo && !otherPopped && (Settings.launchNumber == 8 || ((Settings.launchNumber % 60 == 0)))) {
                otherPopped = true;
                wheelPopup.show();
                game.getBase().removeDynamicAd(Settings.adString);

            }

            // Earned rises by cashGained / 60 per dt unit and is clamped at cashGained; with a
            // gain of 120 it rises 2 per unit. The text is set before the step, so it shows the
            // previous frame's value.
            earned.setText("" + (int) earnedInc, true);
            if (earnedInc < Settings.cashGained) {
                earnedInc += ((float) Settings.cashGained / 60) * dt;
            } else if (earnedInc > Settings.cashGained) {
                earnedInc = Settings.cashGained;
            }

            // The total only starts counting once earned has reached the full gain, at the same
            // rate, clamped at Settings.cash.
            if (earnedInc >= Settings.cashGained) {
                totalGained.setText("" + (int) cashInc, true);
                if (cashInc < Settings.cash) {
                    cashInc += ((float) Settings.cashGained / 60) * dt;
                } else if (cashInc > Settings.cash) {
                    cashInc = Settings.cash;
                }

            }
        }

        // One-shot request: the flag is cleared before sending, so each request sends once.
        if (Settings.sendIt) {
            Settings.sendIt = false;
            game.getBase().sendToFriend("I just got a score of " + (int) Settings.distance + "ft on Angry Gran Toss! Bet you can't beat it! Get it here http://get.example/agt");
        }

        // prevLevel is read before the panel's update, which is where the pet levels up, so pet 12
        // pays 250 cash per level gained.
        int prevLevel = Settings.equippedPet > -1 ? Settings.petsLevels[Settings.equippedPet] : 0;
        petPanel.update(dt, game, screen);

        if (Settings.equippedPet > -1) {
            if ((Settings.petsLevels[Settings.equippedPet] - prevLevel) > 0) {
                if (Settings.equippedPet == 12) {
                    Settings.cash += (Settings.petsLevels[Settings.equippedPet] - prevLevel) * 250;
                }
            }
        }

        // At most once a second, after arrival, with no popup, big advert or retry in progress,
        // the images are added again and moved to the current offset; social images are skipped
        // while options are open.
        if (System.currentTimeMillis() - upTime > 1000 && mainBack.y <= scrollTo && !woody.getVisible() && !Settings.showingBig && !finishIt && !petPopup.getVisible() && !offerPopup.getVisible() && !facebookPopup.getVisible() && !wheelPopup.getVisible()) {
            upTime = System.currentTimeMillis();
            game.getBase().addImgsInLevelComplete();
            if (!Settings.options) {
                game.getBase().addFacebookImages();
            }
            game.getBase().moveLevelCompleteFacebook(0, facebookMove);
            System.out.println("MOVEEEE " + facebookMove);
        }


    }

    public void touchDown(float x, float y) {
        touchX = x;
        touchY = y;
        // Clears the tap flag on each press; touchUp() sets it again before testing buttons.
        touch = false;

    }

    boolean touch = false;

    /**
     * Taps reach the panel buttons only with no big advert and no popup open, though the woody
     * popup does not block them when a pet is equipped. Otherwise the first open popup in the
     * order woody, pet, offer, social, wheel takes the tap.
     */
    public void touchUp(float x, float y, PreloaderOverlay preloader) {
        if (!Settings.showingBig && (Settings.equippedPet > -1 || !woody.getVisible()) && !petPopup.getVisible() && !offerPopup.getVisible() && !facebookPopup.getVisible() && !wheelPopup.getVisible()) {
            // Moves the tap into the panel's own coordinates by removing the resting offset;
            // buttons are tested in order and the first hit wins.
            y -= scrollTo;
            touch = true;
            // Every route that leaves this screen finishes the pet panel, removes images and the
            // native ad, and saves pet, cash, pet order and specials before setScreen.
            if (continueButton.buttonPullOffContains(x, y) && touch) {
                //continue
                petPanel.finish();
                game.getBase().removeFacebookImages();
                game.getBase().removeDynamicAd(Settings.adString);
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();
                game.setScreen(new ShopScreen(game));
            } else if (retryButton.buttonPullOffContains(x, y) && touch) {
                game.getBase().removeFacebookImages();
                preloader.showPreloader();
                runRetry = true;

            } else if (freeGrannyDollars.buttonPullOffContains(x, y) && touch) {
                //Free grand dollars
                petPanel.finish();
                game.getBase().removeFacebookImages();
                game.getBase().removeDynamicAd(Settings.adString);
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();

                game.setScreen(new InAppScreen(game));
            } else if (facebookNot.visible && facebookNot.buttonPullOffContains(x, y) && touch) {
                // Both social buttons post to the wall; the logged-in one then hides so it cannot
                // be used again on this screen.
                game.getBase().postOnWall("AGT");
            } else if (facebookLogged.visible && facebookLogged.buttonPullOffContains(x, y) && touch) {
                game.getBase().postOnWall("AGT");
                facebookLogged.visible = false;
            } else if (petPanel.pullOffContains(400 + x, 240 + y) && touch) {
                petPanel.finish();
                game.getBase().removeFacebookImages();
                game.getBase().removeDynamicAd(Settings.adString);
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();

                Settings.petFromShop = true;
                game.setScreen(new PetScreen(game));
            }
        } else if (!Settings.showingBig && woody.getVisible()) {
            // Any tap while the woody popup is up clears Settings.woody and opens the pet screen
            // from the shop path.
            Settings.woody = false;
            petPanel.finish();
            game.getBase().removeFacebookImages();
            game.getBase().removeDynamicAd(Settings.adString);
            game.getBase().savePet();
            game.getBase().saveCash();
            game.getBase().savePetOrder();
            game.getBase().saveSpecial();

            Settings.petFromShop = true;
            game.setScreen(new PetScreen(game));
        } else if (!Settings.showingBig && petPopup.getVisible() && !offerPopup.getVisible() && !facebookPopup.getVisible() && !wheelPopup.getVisible()) {
            if (petPopup.contains(game, x, y, false)) {
                petPanel.finish();
                game.getBase().removeFacebookImages();
                game.getBase().removeDynamicAd(Settings.adString);
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();

                Settings.petFromShop = true;
                game.setScreen(new PetScreen(game));
            }
        } else if (!Settings.showingBig && offerPopup.getVisible() && !facebookPopup.getVisible() && !wheelPopup.getVisible()) {
            // A hit on the offer popup saves progress but leaves the screen change to the popup.
            if (offerPopup.contains(game, x, y, false)) {
                petPanel.finish();
                game.getBase().removeFacebookImages();
                game.getBase().removeDynamicAd(Settings.adString);
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();
            }
        } else if (!Settings.showingBig && facebookPopup.getVisible() && !wheelPopup.getVisible()) {
            // The social popup handles its own tap; nothing is saved here.
            facebookPopup.contains(game, x, y, false);
        } else if (!Settings.showingBig && wheelPopup.getVisible()) {
            // A hit on the wheel popup counts a spin, saves and opens the wheel screen, then marks
            // that it came from a game.
            if (wheelPopup.contains(game, x, y, false)) {
                Settings.spinNumber++;
                game.getBase().removeFacebookImages();
                game.getBase().removeDynamicAd(Settings.adString);
                game.getBase().savePet();
                game.getBase().saveCash();
                game.getBase().savePetOrder();
                game.getBase().saveSpecial();

                game.setScreen(new WheelOfFortuneScreen(game));
                Settings.wheelFromGame = true;
            }
        }
    }

    /**
     * Sets the slide running again; update() then repeats the arrival step, showing the ads and
     * posting the score once more.
     */
    public void setScroll(){
        scrollDown = true;
    }

    /**
     * Updates the pressed state of each button during a drag, using the same coordinate shifts as
     * touchUp().
     */
    public void touching(float x, float y) {
        y -= scrollTo;
        continueButton.buttonContains(x, y);
        petPanel.contains(400 + x, 240 + y);
        freeGrannyDollars.buttonContains(x, y);
        retryButton.buttonContains(x, y);

        facebookLogged.buttonContains(x, y);
        facebookNot.buttonContains(x, y);
    }


}
