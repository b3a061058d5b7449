/*
 * Drives an on-screen tutorial that steers the player through aiming, launching, shooting and
 * boosting with a moving finger sprite, a dotted aim curve, a target spot and a text panel. The
 * constructor attaches all these sprites to the parent entity and hides them if the tutorial is
 * already completed. The caller passes a stage number to update each frame: 0 animates the aim
 * hint, 1 leads the finger to the target spot, 2 points at gran and 4 points at the flying pack.
 * Stages 1, 2 and 4 return true once the player's touch satisfies that stage, through the matching
 * contains-check method. Those checks hide the prompts and swap hint texts, sharing the timer and
 * one-shot flags below.
 */
package com.sytera.hud;

import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.Gran;

public class TutorialOverlay {

    /**
     * Per-frame step of the stage 0 finger animation; its sign flips to reverse direction.
     */
    float moveMod = 3;
    /**
     * Sums moveMod once per frame, without dt. Starting at 0 with step 3, it passes 100 after 34
     * frames (102), the step flips to -3, and it swings back down to -101 before flipping again.
     */
    float totalMoved = 0;
    /**
     * Time in milliseconds when the current hint text was set in stage 1. It starts at 0, so the
     * first stage 1 frame already sees more than 3000 ms elapsed and sets tutorial2.
     */
    long resetTime;
    /**
     * firstShown allows the "touch inside the circle" hint once per release. firstShowned lets the
     * next press re-arm firstShown, and is itself re-armed whenever stage 1 restores its main
     * text.
     */
    boolean firstShown = true;
    boolean firstShowned = true;
    /**
     * Set by any press in stage 2 and never cleared, so the gran check only runs on a release that
     * follows a press.
     */
    boolean canTest = false;
    String tutorial1 = "Touch and hold to aim gran!";
    String tutorial2 = "Aim at the circle and#release to launch gran";
    String tutorial3 = "Touch inside the circle and#release to continue";
    String tutorial4 = "Shoot gran to use guns#for that extra push";
    String tutorial5 = "Don't waste ammo#make sure to tap gran";
    String tutorial6 = "Tap on the flying pack#for an extra boost";
    /**
     * Offset from the finger to its stage 1 target, captured once and then consumed in thirtieths
     * scaled by dt.
     */
    float moveToX = 0, moveToY = 0;
    boolean firstOne = true;
    boolean firstGun = true;
    /**
     * Per-frame change of the finger scale in the pulse loops. It is negated whenever the scale
     * leaves 0.7 to 1.3.
     */
    float scaleAddition = 0.02f;

    AVSprite finger = new AVSprite(Assets.granPoses.getTextureRegion("tutorial-finger"));
    AVSprite dottyLine = new AVSprite(Assets.granPoses.getTextureRegion("a-cannon-dot-curve"));
    AVSprite greenSpot = new AVSprite(Assets.granPoses.getTextureRegion("tutorial-button"));
    AVSprite tutorialBack;
    AVTextObject tutorialText;

    public TutorialOverlay(Entity mainBack) {
        // The stage 1 finger target is derived from this spot: x + 40 and y - 30, which gives
        // (190, 0).
        greenSpot.setPosition(150, 30);
        tutorialBack = new AVSprite(Assets.cannons.getTextureRegion("panel-tut-info"));
        tutorialText = new AVTextObject(Assets.whiteFont, tutorial1, false);
        // Centers the text horizontally on x = 0, then centers the panel on the text's midpoint.
        tutorialText.setPosition(-tutorialText.getWidth() / 2, 120);
        tutorialBack.setPosition(tutorialText.getX() + tutorialText.getWidth() / 2 - tutorialBack.getWidth() / 2, tutorialText.getY() + tutorialText.getHeight() / 2 - tutorialBack.getHeight() / 2);
        mainBack.addChild(tutorialBack);
        mainBack.addChild(dottyLine);
        mainBack.addChild(greenSpot);
        mainBack.addChild(finger);
        mainBack.addChild(tutorialText);


        finger.visible = false;
        greenSpot.visible = false;
        finger.visible = false;
        finger.setPosition(0, -150);
        finger.setScaleCenter(finger.getWidth() / 2, finger.getHeight() / 2);
        // A finished tutorial keeps every prompt hidden, including the ones shown by default.
        if (Settings.tutorialCompleted) {
            finger.visible = false;
            dottyLine.visible = false;
            greenSpot.visible = false;
            tutorialText.visible = false;
            tutorialBack.visible = false;
        }

    }

    /**
     * Setting this true makes the next stage 1 frame recompute the finger offset and re-place the
     * text.
     */
    public void setFirstTo(boolean firstTo) {
        firstOne = firstTo;
    }

    /**
     * The stage is compared with == against 0, 1, 2 and 4. Any other value, 3 included, does
     * nothing and returns false. x, y and down describe the current touch.
     */
    public boolean update(float dt, float pos, float x, float y, boolean down, Gran gran, HUD hud) {
        if (pos == 0) {
            finger.visible = true;
            dottyLine.visible = true;
            greenSpot.visible = false;
            // Moves the finger up or down by moveMod * dt. It is then clamped so it never rises
            // above y = -50.
            finger.setPosition(finger.getX(), finger.getY() + moveMod * dt);
            if (finger.getY() > -50) {
                finger.setPosition(finger.getX(), -50);
            }
            dottyLine.setPosition(-50, 20 - dottyLine.getHeight());
            totalMoved += moveMod;
            if (Math.abs(totalMoved) > 100) {
                moveMod *= -1;
            }
        } else if (pos == 1) {
            // Three seconds after a hint, the stage 1 text reverts to tutorial2 without being
            // repositioned.
            if (System.currentTimeMillis() - resetTime > 3000) {
                resetTime = System.currentTimeMillis();
                tutorialText.setText(tutorial2, false);
                firstShowned = true;
            }
            greenSpot.visible = true;
            dottyLine.visible = false;

            if (firstOne) {
                firstOne = false;
                // With the finger at (0, -50), moveToX = 0 - 190 = -190 and moveToY = -50 - 0 =
                // -50. Subtracting offset / 30 * dt therefore moves the finger right and up toward
                // (190, 0).
                moveToX = finger.getX() - (greenSpot.getX() + 40);
                moveToY = finger.getY() - (greenSpot.getY() - 30);
                tutorialText.setText(tutorial2, false);
                tutorialText.setPosition(-tutorialText.getWidth() / 2, 140);
                tutorialBack.setPosition(tutorialText.getX() + tutorialText.getWidth() / 2 - tutorialBack.getWidth() / 2, -20 + tutorialText.getY() + tutorialText.getHeight() / 2 - tutorialBack.getHeight() / 2);

            }

            // The glide stops on x alone. Once the finger reaches the target x it stays put and
            // pulses instead.
            if (finger.getX() < greenSpot.getX() + 40) {
                finger.setPosition(finger.getX() - ((moveToX / 30) * dt), finger.getY() - ((moveToY / 30) * dt));
            } else {
                finger.setScale(finger.getScaleX() + scaleAddition);
                if (finger.getScaleX() > 1.3f || finger.getScaleX() < 0.7f) {
                    scaleAddition *= -1.0f;
                }

            }
            // Both branches make the same call, so the result is simply whether the release landed
            // inside the green spot.
            return (down == true) ? greenContainsCheck(x, y, down) : greenContainsCheck(x, y, down);


        } else if (pos == 2) {
            // One-shot setup for stage 2: the gun hint appears and the finger is placed just below
            // gran, offset by its own height.
            if (firstGun) {
                tutorialText.visible = true;
                tutorialBack.visible = true;
                tutorialText.setText(tutorial4, false);
                tutorialText.setPosition(-tutorialText.getWidth() / 2, 120);
                tutorialBack.setPosition(tutorialText.getX() + tutorialText.getWidth() / 2 - tutorialBack.getWidth() / 2, -20 + tutorialText.getY() + tutorialText.getHeight() / 2 - tutorialBack.getHeight() / 2);
                firstGun = false;
                finger.setPosition(gran.getX(), gran.getY() - finger.getHeight());
                finger.visible = true;
            }
            finger.setScale(finger.getScaleX() + scaleAddition);
            if (finger.getScaleX() > 1.3f || finger.getScaleX() < 0.7f) {
                scaleAddition *= -1.0f;
            }
            // Presses only arm canTest. The result comes from the following release.
            if (down) {
                canTest = true;
            } else if (canTest) {
                return granContainsCheck(x, y, down, gran);
            }
        } else if (pos == 4) {

            // Unlike the other stages, this text and finger placement is redone every frame, so
            // the finger follows the flying pack as it moves.
            tutorialText.setText(tutorial6, false);
            tutorialText.setPosition(-tutorialText.getWidth() / 2, 120);
            tutorialBack.setPosition(tutorialText.getX() + tutorialText.getWidth() / 2 - tutorialBack.getWidth() / 2, -20 + tutorialText.getY() + tutorialText.getHeight() / 2 - tutorialBack.getHeight() / 2);
            tutorialText.visible = true;
            tutorialBack.visible = true;
            finger.visible = true;
            finger.setPosition(hud.getFlyingPack().getX() + 30, hud.getFlyingPack().getY() - 50);
            finger.setScale(finger.getScaleX() + scaleAddition);
            if (finger.getScaleX() > 1.3f || finger.getScaleX() < 0.7f) {
                scaleAddition *= -1.0f;
            }

            return flyingPackContainsCheck(x, y, down, hud);

        }
        return false;
    }

    /**
     * Succeeds on a press, not a release, inside the flying pack. It then hides the finger and
     * text panel.
     */
    public boolean flyingPackContainsCheck(float x, float y, boolean down, HUD hud) {
        boolean result = false;
        if (hud.getFlyingPack().contains(x, y) && down) {
            finger.visible = false;
            tutorialText.visible = false;
            tutorialBack.visible = false;
            result = true;
        }
        return result;

    }

    /**
     * A release on gran completes the step. A release elsewhere swaps in the ammo warning and
     * returns false. While the touch is held it always returns false.
     */
    public boolean granContainsCheck(float x, float y, boolean down, Gran gran) {
        boolean result = false;
        if (gran.contains(x, y)) {
            if (!down) {
                finger.visible = false;
                tutorialText.visible = false;
                tutorialBack.visible = false;
                result = true;
            }
        } else if (!down) {
            tutorialText.setText(tutorial5, false);
            tutorialText.setPosition(-tutorialText.getWidth() / 2, 120);
            tutorialBack.setPosition(tutorialText.getX() + tutorialText.getWidth() / 2 - tutorialBack.getWidth() / 2, -20 + tutorialText.getY() + tutorialText.getHeight() / 2 - tutorialBack.getHeight() / 2);
        }
        return result;
    }

    /**
     * A release inside the spot hides every prompt and returns true. A press inside tints the spot
     * red. A release outside shows tutorial3 once, and stage 1 later reverts it.
     */
    public boolean greenContainsCheck(float x, float y, boolean down) {
        boolean result = false;
        // A new press re-arms the outside-release hint, but only after stage 1 has re-armed
        // firstShowned.
        if (down) {
            if (firstShowned) {
                firstShown = true;
                firstShowned = false;
            }
        }

        if (greenSpot.contains(x, y)) {
            if (!down) {
                greenSpot.setTint(1.0f, 1.0f, 1.0f, 1.0f);
                finger.visible = false;
                dottyLine.visible = false;
                greenSpot.visible = false;
                tutorialText.visible = false;
                tutorialBack.visible = false;
                result = true;
            } else {
                greenSpot.setTint(1.0f, 0.0f, 0.0f, 1.0f);
            }
        } else {
            greenSpot.setTint(1.0f, 1.0f, 1.0f, 1.0f);
            if (!down) {
                if (firstShown) {
                    // Stamping resetTime here keeps tutorial3 on screen for three seconds before
                    // stage 1 restores tutorial2.
                    resetTime = System.currentTimeMillis();
                    firstShown = false;
                    tutorialText.setText(tutorial3, false);
                    tutorialText.setPosition(-tutorialText.getWidth() / 2, 140);
                    tutorialBack.setPosition(tutorialText.getX() + tutorialText.getWidth() / 2 - tutorialBack.getWidth() / 2, -20 + tutorialText.getY() + tutorialText.getHeight() / 2 - tutorialBack.getHeight() / 2);
                }
            }
        }
        return result;
    }

}
