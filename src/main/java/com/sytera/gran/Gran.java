/*
 * Runs the launched character's flight and draws it. addGran must be called first. It builds the
 * pose, glider, shield and particle sprites under a parent entity and reads the loadout from
 * Settings. After that, fire, jetpack, chilli, ufo, swipe and the apply methods change the two
 * power components granPowerX and granPowerY. update, called each frame, turns those powers into
 * holder movement, world scrolling, cannon scrolling, gravity, ground bounces and the stop that
 * sets Settings.killed. Much of the state is shared through static Settings fields such as fired,
 * killed, xSpeed, ySpeed, ang, distance, pillow and springs, which other code also reads and
 * writes.
 */
package com.sytera.gran;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.cannon.Cannon;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;
import com.sytera.hud.HUD;
import com.sytera.math.AVMathFunctions;
import com.sytera.sounds.SoundPlayer;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import particles.AVParticleEffect;

import screen.gameRenderer;
import screen.gameScreen;

public class Gran {

    /**
     * Parent of the pose sprites, glider frames, smoke and both fire holders, so moving, rotating
     * or hiding it affects all of them together.
     */
    Entity granHolder;

    /**
     * Poses by index: 1 to 5 are the random poses picked by changeGran and by ground hits, 6 and 7
     * alternate during the jetpack, and 8 is shown by net.
     */
    AVSprite[] gran;
    /**
     * Two glider frames, shown at index granCount - 6 so that they track the jetpack pose frame.
     */
    AVSprite[] flyingPacks;
    /**
     * Second frames for poses 0 to 5; update swaps gran[i] and gran2[i] to make the shown pose
     * flicker.
     */
    AVSprite[] gran2;
    /**
     * Read only while the tutorial is not completed: the first swipe that catches a fall adds five
     * times the gun power instead of a third.
     */
    boolean firstShot = true;

    gameRenderer renderer;

    /**
     * Lets update attach the dust effects to the world holder, which is only passed in through
     * update.
     */
    boolean firstUpdate = true;

    Pet pet;

    AVSprite[] frontShields;

    /**
     * Velocity components in units per dt; positive Y is upward, and update subtracts gravity * dt
     * from Y each frame.
     */
    float granPowerX = 0;
    float granPowerY = 0;

    /**
     * Spin rate multiplier: set to 3 by a ground bounce, then decays by 0.03 * dt back toward 1,
     * which takes about 67 dt units.
     */
    float spinMod = 1;

    /**
     * One accumulator shared by the back and front shield animations; a frame swap happens once it
     * exceeds 3.
     */
    float shieldChange = 0;

    /**
     * dt accumulator for the pose flicker; it resets after exceeding 4.
     */
    float frameCount = 0;

    /**
     * Direction of the last fire call; it also drives the travel along the cannon barrel.
     */
    Vector2 vector;

    Granimation granimation;

    Blood blood;

    /**
     * extraShot counts extra swipes since the last normal swipe; extraFire and extraFireTime
     * record the random bonus rolls in extraSwipe.
     */
    int extraFire = 0;
    int extraShot = 0;
    long extraFireTime = 0;

    /**
     * Distance covered along the barrel; once its length reaches cannon.getLength() - 20 the
     * flight phase starts.
     */
    float granX;
    float granY;

    /**
     * Latched to true the first time vertical power goes negative; after that, rotation is applied
     * while the character is moving.
     */
    boolean spin = false;

    /**
     * granTimer stores when the character was stopped or killed; getGranDelay reports true 1700 ms
     * later if granTime is set.
     */
    long granTimer;
    boolean granTime = false;

    Entity redPartHolder;
    Entity greenPartHolder;
    AVParticleEffect redFire;
    AVParticleEffect greenFire;

    boolean netted;
    AVParticleEffect granpop;
    AVParticleEffect bullets;

    /**
     * Multiplier on the vertical part of swipe boosts, set by the equipped pet in addGran.
     */
    float petMod = 1;

    /**
     * After a ground bounce, bleed stays true for 30 fired update calls, counted by bloodCount.
     */
    boolean bleed = false;
    int bloodCount = 0;

    SoundPlayer play;

    /**
     * Index of the shown gran pose; 100 means no pose is shown, and contains checks for it before
     * indexing.
     */
    int visibleGran;

    /**
     * Added to the 0.85 ground friction factor, so a larger value keeps more horizontal speed per
     * ground frame.
     */
    float pandaMod = 0;

    long ufoTime;

    /**
     * Jetpack pose index, alternating between 6 and 7.
     */
    int granCount = 6;

    AVSprite[] backShields;

    /**
     * Divisor that turns xSpeed into distance; addGran recomputes it as 13 - 1.2 * cannonType, so
     * cannonType 2 gives 10.6.
     */
    float distanceToMeters = 13;

    boolean jetpack;

    /**
     * Jetpack duration in ms; addGran recomputes it as (gliderType + 2) * 1000, so gliderType 1
     * gives 3000 ms.
     */
    float jetpackTime = 4000;
    AVParticleEffect smoke;
    AVParticleEffect dust;
    AVParticleEffect dustSmall;

    /**
     * When true, the next kill is absorbed and the flag is cleared.
     */
    boolean shark = false;

    public void setVisible(boolean visible) {
        granHolder.visible = visible;
    }

    /**
     * Builds every sprite and effect for one run and attaches them to mainBack; it also resets the
     * shared speed, fired and arrow flags in Settings.
     */
    public void addGran(Entity mainBack, Blood blood, gameRenderer renderer, SoundPlayer play) {

        // Clearing the arrows stops the shield steering in update from acting on input left over
        // from an earlier run.
        Settings.leftArrow = false;
        Settings.rightArrow = false;

        // Both dust effects are created here but parented to the world holder on the first update,
        // so they stay fixed to the ground.
        dust = new AVParticleEffect(Gdx.files.getFileHandle("data/dust.txt", Files.FileType.Internal), Assets.granPoses, false);
        dust.setPosition(-200, -200);

        dustSmall = new AVParticleEffect(Gdx.files.getFileHandle("data/dustsmall.txt", Files.FileType.Internal), Assets.granPoses, false);
        dust.setPosition(-200, -200);

        backShields = new AVSprite[2];
        backShields[0] = new AVSprite(Assets.granPoses.getTextureRegion("a-shield-back01"));
        backShields[1] = new AVSprite(Assets.granPoses.getTextureRegion("a-shield-back02"));

        frontShields = new AVSprite[3];
        frontShields[0] = new AVSprite(Assets.granPoses.getTextureRegion("a-shield-front01"));
        frontShields[1] = new AVSprite(Assets.granPoses.getTextureRegion("a-shield-front02"));
        frontShields[2] = new AVSprite(Assets.granPoses.getTextureRegion("a-shield-front03"));

        // Pet 16 grants one absorbed kill. Pet 17 adds (level + 1) * 0.0075 to friction, so level
        // 2 gives 0.0225. Pet 3 scales petMod by 0.05 per level + 1, so level 0 gives 1.05. Pet 21
        // doubles it.
        if (Settings.equippedPet == 16) {
            shark = true;
        } else if (Settings.equippedPet == 17) {
            pandaMod = (Settings.petsLevels[Settings.equippedPet] + 1) * 0.0075f;
        } else if (Settings.equippedPet == 3) {
            petMod = 1 + (0.05f * (Settings.petsLevels[3] + 1));
        } else if (Settings.equippedPet == 21) {
            petMod = 2;
        }

        // The jetpack impulse comes from the gliderPower table entry for the equipped glider type.
        Settings.jetpackPower = Settings.gliderPower[Settings.gliderType];

        this.play = play;
        gravity = 0.3f;
        this.renderer = renderer;
        this.blood = blood;

        granHolder = new Entity();

        gran = new AVSprite[9];
        gran[0] = new AVSprite(Assets.granPoses.getTextureRegion("granNormal"));
        gran[1] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt1"));
        gran[2] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt2"));
        gran[3] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt3"));
        gran[4] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt4"));
        gran[5] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt5"));
        gran[6] = new AVSprite(Assets.granPoses.getTextureRegion("granFlying1"));
        gran[7] = new AVSprite(Assets.granPoses.getTextureRegion("granFlying2"));
        gran[8] = new AVSprite(Assets.granPoses.getTextureRegion("granHurtNet"));

        gran2 = new AVSprite[6];
        gran2[0] = new AVSprite(Assets.granPoses.getTextureRegion("granNormalb"));
        gran2[1] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt1b"));
        gran2[2] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt2b"));
        gran2[3] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt3b"));
        gran2[4] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt4b"));
        gran2[5] = new AVSprite(Assets.granPoses.getTextureRegion("granHurt5b"));

        // Only gran[0] starts visible, and the whole holder stays hidden until update shows it
        // after the barrel.
        for (int i = 1; i < gran.length; i++) {
            gran[i].visible = false;
        }

        for (int i = 0; i < gran2.length; i++) {
            gran2[i].visible = false;
        }

        // Centering each sprite on the holder origin makes rotation and the top and bottom bounds
        // pivot around the middle of the character.
        gran[0].setPosition(-gran[0].getWidth() / 2, -gran[0].getHeight() / 2);
        gran[1].setPosition(-gran[1].getWidth() / 2, -gran[1].getHeight() / 2);
        gran[2].setPosition(-gran[2].getWidth() / 2, -gran[2].getHeight() / 2);
        gran[3].setPosition(-gran[3].getWidth() / 2, -gran[3].getHeight() / 2);
        gran[4].setPosition(-gran[4].getWidth() / 2, -gran[4].getHeight() / 2);
        gran[5].setPosition(-gran[4].getWidth() / 2, -gran[4].getHeight() / 2);
        gran[6].setPosition(-gran[6].getWidth() / 2, -gran[6].getHeight() / 2);
        gran[7].setPosition(-gran[7].getWidth() / 2, -gran[7].getHeight() / 2);
        gran[8].setPosition(-gran[8].getWidth() / 2, -gran[8].getHeight() / 2);

        gran2[0].setPosition(-gran2[0].getWidth() / 2, -gran[0].getHeight() / 2);
        gran2[1].setPosition(-gran2[1].getWidth() / 2, -gran2[1].getHeight() / 2);
        gran2[2].setPosition(-gran2[2].getWidth() / 2, -gran2[2].getHeight() / 2);
        gran2[3].setPosition(-gran2[3].getWidth() / 2, -gran2[3].getHeight() / 2);
        gran2[4].setPosition(-gran2[4].getWidth() / 2, -gran2[4].getHeight() / 2);
        gran2[5].setPosition(-gran2[4].getWidth() / 2, -gran2[4].getHeight() / 2);

        // Glider regions are named from gliderType + 1 and the frame number; the x offsets below
        // are tuned per glider type.
        flyingPacks = new AVSprite[2];
        smoke = new AVParticleEffect(Gdx.files.getFileHandle("data/glidersmoke.txt", Files.FileType.Internal), Assets.granPoses, false);
        smoke.setPosition(-30, 10);
        // The smoke is a child of the holder, so it follows and rotates with the character.
        granHolder.addChild(smoke);
        for (int i = 0; i < flyingPacks.length; i++) {

            flyingPacks[i] = new AVSprite(Assets.granPoses.getTextureRegion("flyingpack" + (Settings.gliderType + 1) + "f" + (i + 1)));
            flyingPacks[i].setPosition(-flyingPacks[i].getWidth() / 2 + 10, 0);
            if (Settings.gliderType == 4) {
                flyingPacks[i].setPosition(-flyingPacks[i].getWidth() / 2, -12);
            } else if (Settings.gliderType == 1) {
                flyingPacks[i].setPosition(-flyingPacks[i].getWidth() / 2 - 5, 0);
            } else if (Settings.gliderType == 5) {
                flyingPacks[i].setPosition(-flyingPacks[i].getWidth() / 2 - 10, 0);

            } else if (Settings.gliderType == 6) {
                flyingPacks[i].setPosition(-flyingPacks[i].getWidth() / 2 - 15, 0);

            }
            granHolder.addChild(flyingPacks[i]);
            flyingPacks[i].visible = false;

        }

        // The red and green fire live in holders whose visibility is toggled, while granpop and
        // bullets go on mainBack so they stay in place when the holder moves or hides.
        redFire = new AVParticleEffect(Gdx.files.getFileHandle("data/redfire.txt", Files.FileType.Internal), Assets.granPoses);

        granpop = new AVParticleEffect(Gdx.files.getFileHandle("data/granpop.txt", Files.FileType.Internal), Assets.granPoses);
        mainBack.addChild(granpop);

        greenFire = new AVParticleEffect(Gdx.files.getFileHandle("data/greenfire.txt", Files.FileType.Internal), Assets.granPoses);

        greenPartHolder = new Entity();
        redPartHolder = new Entity();

        redPartHolder.addChild(redFire);

        bullets = new AVParticleEffect(Gdx.files.getFileHandle("data/bullets.txt", Files.FileType.Internal), Assets.enemies2);
        mainBack.addChild(bullets);

        granHolder.addChild(redPartHolder);
        granHolder.addChild(greenPartHolder);
        greenPartHolder.addChild(greenFire);
        granHolder.addChild(gran[0]);
        granHolder.addChild(gran[1]);
        granHolder.addChild(gran[2]);
        granHolder.addChild(gran[3]);
        granHolder.addChild(gran[4]);
        granHolder.addChild(gran[5]);
        granHolder.addChild(gran[6]);
        granHolder.addChild(gran[7]);
        granHolder.addChild(gran[8]);
        granHolder.addChild(gran2[0]);
        granHolder.addChild(gran2[1]);
        granHolder.addChild(gran2[2]);
        granHolder.addChild(gran2[3]);
        granHolder.addChild(gran2[4]);
        granHolder.addChild(gran2[5]);
        mainBack.addChild(granHolder);

        greenPartHolder.visible = false;
        redPartHolder.visible = false;

        // The pet region name is built from equippedPet + 1.
        pet = new Pet(mainBack, "gamePet_" + (Settings.equippedPet + 1), renderer);

        vector = new Vector2();
        vector.x = 0;
        vector.y = 0;

        granHolder.visible = false;

        Settings.xSpeed = 0;
        Settings.fired = false;
        Settings.ySpeed = 0;

        granimation = new Granimation(mainBack);

        // Overwrites the field defaults using the loadout in Settings.
        jetpackTime = (Settings.gliderType + 2) * 1000;
        distanceToMeters = 13 - (Settings.cannonType * 1.2f);

        // Shields are parented to mainBack, not the holder, so they do not rotate with the
        // character; update repositions them every frame.
        for (int i = 0; i < backShields.length; i++) {
            mainBack.addChild(backShields[i]);
            backShields[i].visible = false;
        }

        for (int i = 0; i < frontShields.length; i++) {
            mainBack.addChild(frontShields[i]);
            frontShields[i].visible = false;
        }

    }

    /**
     * The position is in mainBack coordinates, because the effect was added there.
     */
    public void bullets(float x, float y) {
        bullets.setPosition(x, y);
        bullets.start();

    }

    /**
     * Shows pose 3 and green fire, then fires at 45 degrees with chilliPower; cos and sin of 45
     * degrees are both about 0.707, so each component is about 0.707 * chilliPower.
     */
    public void ufo() {
        greenFire.start();
        ufoTime = System.currentTimeMillis();
        greenPartHolder.visible = true;
        for (int i = 0; i < gran.length; i++) {
            gran[i].visible = false;
        }

        for (int i = 0; i < gran2.length; i++) {
            gran2[i].visible = false;
        }

        visibleGran = 3;
        gran[3].visible = true;

        fire(Settings.chilliPower, (float) Math.cos(AVMathFunctions.degreesToRadians(45)), (float) Math.sin(AVMathFunctions.degreesToRadians(45)));

    }

    /**
     * Returns true only when the character actually dies. The shark is checked before the pillow,
     * so with both equipped the shark is used up first and the pillow survives. On death, zero
     * gravity and zero power freeze the motion, and granTime starts the getGranDelay countdown.
     */
    public boolean kill(SoundPlayer play) {

        if (!Settings.pillow && !shark) {
            Settings.killed = true;

            granTime = true;
            granTimer = System.currentTimeMillis();
            gravity = 0;
            granPowerX = 0;
            granPowerY = 0;
            Settings.xSpeed = 0;
            Settings.ySpeed = 0;
            play.playSound(27);
            return true;
        } else {
            if (shark) {
                shark = false;
            } else {
                Settings.pillow = false;
                Settings.specialsLevels[1]--;
            }
            return false;
        }
    }

    /**
     * Bursts at the holder's position.
     */
    public void startCashParticles() {
        renderer.startParticles(granHolder.x, granHolder.y);
        play.playSound(6);
    }

    public void startCashplosion(float x, float y) {
        renderer.startCashplosion(x, y);
        play.playSound(6);
    }

    public void startTrashplosion(float x, float y) {
        renderer.startTrashplosion(x, y);

    }

    /**
     * Settings.ang is written too, because update copies Settings.ang back into the holder
     * rotation every frame outside the jetpack.
     */
    public void setRotation(float rotation) {
        granHolder.rotation = rotation;
        Settings.ang = rotation;
    }

    public void setPosition(float x, float y) {
        granHolder.setPosition(x, y);
    }

    /**
     * Vertical power is replaced outright, while horizontal power is added to the current value.
     * Example: power 20 at 10 degrees gives Y = 20 * 0.174 = 3.47, and X grows by 20 * 0.985 =
     * 19.7.
     */
    public void fire(float power, float x, float y) {

        vector.x = x;
        vector.y = y;

        float _granPowerX = granPowerX;
        granPowerX = power;
        granPowerY = power;

        granPowerX *= vector.x;
        granPowerX += _granPowerX;
        granPowerY *= vector.y;

        Settings.fired = true;

    }

    public float getX() {
        return granHolder.x;
    }

    /**
     * An upward push while falling first cancels the fall. For example, Y at -8 with y = 5 ends at
     * 5, not -3.
     */
    public void applyForce(float x, float y) {
        if (granPowerY < 0 && y > 0) {
            granPowerY = 0;
        }
        granPowerX += x;
        granPowerY += y;
    }
    
    /**
     * Above speed 15, a rise is boosted by 10% and a fall is reversed at 1.1 times, or 1.32 times
     * with pet 13, so -20 becomes 22 or 26.4. At 15 or below, vertical power is set to 15 *
     * teapotMod.
     */
    public void applyHydrant(){
        float teapotMod = 1;
        if (Settings.equippedPet == 13) {
            teapotMod += 0.2f;
        }
        if (Math.abs(granPowerY * 1) > 15) {
            if (granPowerY > 0) {
                granPowerY *= 1.1f;
            } else {
                granPowerY *= -(1.1f * teapotMod);
                // Clearing the flag makes update recompute gravity from altitude at the next apex.
                gravityChanged = false;
            }
        } else {
            granPowerY = 15 * teapotMod;
        }
    }
    
     /**
      * Has no effect during the jetpack. A fall becomes an upward 10, or 11 with pet 10. A rise is
      * reversed at 80%, so 12 becomes -9.6, or -10.56 with pet 10.
      */
     public void applyNurseForce() {
         if(!jetpack){
             float crowMod = 1;
        if (Settings.equippedPet == 10) {
            crowMod += 0.1f;
        }
        if (granPowerY < 0) {
            granPowerY = 10 * crowMod;
        } else {
            granPowerY = -(granPowerY * 0.8f * crowMod);
        }
         }
    }

    /**
     * frogMod is 1 + 0.1 * (level + 1) with pet 7, otherwise 1. A fall is reversed upward and
     * scaled by frogMod, and X is always scaled by 1.5 * frogMod. At level 0, Y of -10 becomes 11
     * and X of 10 becomes 16.5.
     */
    public void applyBounce() {
        float frogMod = 1;

        if (Settings.equippedPet == 7) {
            frogMod += (0.1f * (Settings.petsLevels[7] + 1));
        }

        if (granPowerY < 0) {
            granPowerY *= -(1f * frogMod);
            granPowerX *= 1.5f * frogMod;
        } else {
            granPowerX *= 1.5f * frogMod;
        }
    }

    public float getY() {
        return granHolder.y;
    }

    /**
     * Uses the height of gran[1] whatever pose is shown, so the bounds stay the same across pose
     * changes.
     */
    public float getGranTop() {
        return granHolder.y + gran[1].getHeight() / 2;
    }

    public float getGranBottom() {
        return granHolder.y - gran[1].getHeight() / 2;

    }

    /**
     * An active pillow is used up instead. Otherwise the jetpack ends, pose 8 is shown, horizontal
     * power is cut to a twentieth and any upward power is dropped.
     */
    public void net() {
        if (!Settings.pillow) {
            netted = true;
            jetpack = false;
            for (int i = 0; i < flyingPacks.length; i++) {
                flyingPacks[i].visible = false;
            }

            for (int i = 0; i < gran.length; i++) {
                gran[i].visible = false;
            }

            for (int i = 0; i < gran2.length; i++) {
                gran2[i].visible = false;
            }

            visibleGran = 8;
            gran[8].visible = true;
            granPowerX /= 20;
            if (granPowerY > 0) {
                granPowerY = 0;
            }
        } else {
            Settings.pillow = false;
            Settings.specialsLevels[1]--;
        }
    }

    /**
     * Skipped during the jetpack, because update picks the poses then; otherwise it picks a random
     * pose from 1 to 5.
     */
    public void changeGran() {
        if (!jetpack) {
            for (int i = 0; i < gran.length; i++) {
                gran[i].visible = false;
            }

            for (int i = 0; i < gran2.length; i++) {
                gran2[i].visible = false;
            }

            visibleGran = (int) (Math.random() * 5) + 1;
            gran[visibleGran].visible = true;
        }
    }

    public boolean getNetted() {
        return netted;
    }

    boolean gravityChanged;

    /**
     * A swipe is ignored during the jetpack, after death or while netted. A fall is reversed, then
     * gunPower[type][0] / 3 * petMod is added; for example, -6 with gun power 30 becomes 6 + 10 =
     * 16. A rise simply gains the same amount.
     */
    public void swipe(HUD hud) {
        if (!jetpack) {
            if (!Settings.killed && !netted) {
                extraShot = 0;
                hud.flash();
                changeGran();
                if (granPowerY < 0) {
                    if (Settings.tutorialCompleted) {
                        granPowerY = -granPowerY + (Settings.gunPower[Settings.gunType][0] / 3) * petMod;
                    } else if (firstShot) {
                        firstShot = false;
                        granPowerY = -granPowerY + (Settings.gunPower[Settings.gunType][0] * 5) * petMod;
                    } else {
                        granPowerY = -granPowerY + (Settings.gunPower[Settings.gunType][0] / 3) * petMod;

                    }
                } else {
                    granPowerY += ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
                }

                // Horizontal gain comes from the gun table's second entry and ignores petMod.
                granPowerX += Settings.gunPower[Settings.gunType][1];

                // Lets the next fall recompute gravity from the new altitude.
                gravityChanged = false;
            }
        }
    }

    /**
     * Works like swipe, but it spends ammo and only runs while more than one ammo remains, so this
     * path never takes the count below 1.
     */
    public void extraSwipe(HUD hud, Game game) {
        if (!jetpack) {
            if (!Settings.killed && !netted && Settings.ammoAmount > 1) {

                game.getSoundPlayer().playSound(22);

                extraShot++;
                // The first extra swipe rolls 60..99 out of 0..99, a 40% chance, for gun types 7
                // and 8. The second rolls 20..99, an 80% chance, for gun type 8 only.
                if (extraShot == 1) {

                    if ((int) (Math.random() * 100) >= 60 && (Settings.gunType == 7 || Settings.gunType == 8)) {
                        extraFire++;
                        extraFireTime = System.currentTimeMillis();
                    }
                } else if (extraShot == 2) {
                    if ((int) (Math.random() * 100) >= 20 && (Settings.gunType == 8)) {
                        extraFire++;
                        extraFireTime = System.currentTimeMillis();
                    }
                }

                Settings.ammoAmount--;

                hud.flash();
                changeGran();
                if (granPowerY < 0) {
                    if (Settings.tutorialCompleted) {
                        granPowerY = -granPowerY + (Settings.gunPower[Settings.gunType][0] / 3) * petMod;
                    } else if (firstShot) {
                        firstShot = false;
                        granPowerY = -granPowerY + (Settings.gunPower[Settings.gunType][0] * 5) * petMod;
                    } else {
                        granPowerY = -granPowerY + (Settings.gunPower[Settings.gunType][0] / 3) * petMod;

                    }
                } else {
                    granPowerY += ((Settings.gunPower[Settings.gunType][0] / 3) * petMod);
                }

                granPowerX += Settings.gunPower[Settings.gunType][1];
                gravityChanged = false;
            }
        }
    }

    /**
     * Reports true whenever no jetpack is active, including before one was ever started.
     */
    public boolean getJetpackFinished() {
        if (jetpack) {
            return false;
        } else {
            return true;
        }
    }

    long jetpackStart;

    /**
     * Starts the jetpack only after firing, when not netted, and more than 3 s after the last
     * chilli. chilliTime starts at 0, so the first call passes the time check. Returns true when
     * it starts.
     */
    public boolean jetpack() {
        if (Settings.fired && !netted) {
            if (System.currentTimeMillis() - chilliTime > 3 * 1000) {
                float dollMod = 1;

                if (Settings.equippedPet == 6) {
                    // dollMod is 1 + 0.05 * (level + 1) for pet 6 and 2 for pet 21; the impulse
                    // goes out at 10 degrees, mostly horizontal.
                    dollMod += 0.05f * (Settings.petsLevels[6] + 1);
                } else if (Settings.equippedPet == 21) {
                    dollMod = 2;
                }
                gravityChanged = false;
                play.playSound(1);
                fire(Settings.jetpackPower * dollMod, (float) Math.cos(AVMathFunctions.degreesToRadians(10)), (float) Math.sin(AVMathFunctions.degreesToRadians(10)));
                jetpack = true;
                jetpackStart = System.currentTimeMillis();

                smoke.start();
                smoke.setDuration((int) (jetpackTime - 500));
                // The holder keeps this 20-degree tilt, because update copies rotation into
                // Settings.ang while the jetpack is active instead of spinning.
                granHolder.rotation = 20;

                return true;
            }
        }
        return false;
    }

    /**
     * The pop plays at the holder position in mainBack coordinates, then the holder is hidden.
     */
    public void mine() {
        granpop.setPosition(granHolder.x, granHolder.y);
        granpop.start();
        granHolder.visible = false;
    }

    long chilliTime;

    /**
     * Only takes effect more than 3 s after the previous chilli and outside the jetpack. Before
     * firing, only the visuals and gravity reset apply, with no impulse.
     */
    public void chilli(gameScreen chilliOn) {

        if (System.currentTimeMillis() - chilliTime > 3 * 1000 && !jetpack) {
            chilliOn.showChilli();
            gravity = 0.3f;
            gravityChanged = false;
            redFire.start();

            for (int i = 0; i < gran.length; i++) {
                gran[i].visible = false;
            }

            for (int i = 0; i < gran2.length; i++) {
                gran2[i].visible = false;
            }

            gran[3].visible = true;
            visibleGran = 3;
            chilliTime = System.currentTimeMillis();

            float babyMod = 1;

            redPartHolder.visible = true;

            if (Settings.equippedPet == 5) {
                // Pet 5 gives babyMod = 1 + 0.5 * (level + 1), so level 0 multiplies chilliPower
                // by 1.5.
                babyMod = (1 + (0.5f * (Settings.petsLevels[5] + 1)));
            }

            if (Settings.fired) {
                fire(Settings.chilliPower * babyMod, (float) Math.cos(AVMathFunctions.degreesToRadians(45)), (float) Math.sin(AVMathFunctions.degreesToRadians(45)));
            }
        } else {
            // A refused chilli increments both chilliAmount and specialsLevels[0] by one.
            Settings.chilliAmount++;
            Settings.specialsLevels[0]++;
        }
    }

    /**
     * The hit box extends 70 to the left of x, the pose width plus 50 to the right, and 50 past
     * the top and bottom bounds.
     */
    public boolean contains(float x, float y) {
        // Index 100 marks no visible pose; returning here avoids reading gran[100] from a
        // nine-element array.
        if (visibleGran == 100) {
            return false;
        }

        if (x >= getX() - 70 && x <= getX() + gran[visibleGran].getWidth() + 50 && y >= getGranBottom() - 50 && y < getGranTop() + 50) {
            return true;
        } else {
            return false;
        }
    }

    public float getGranHolderY() {
        return granHolder.y;
    }

    /**
     * True once 1700 ms have passed since a kill or stop set granTime.
     */
    public boolean getGranDelay() {
        if (granTime && System.currentTimeMillis() - granTimer > 1700) {
            return true;
        } else {
            return false;
        }
    }

    public float getGranPowerY() {
        return granPowerY;
    }

    public float getGranPowerX() {
        return granPowerX;
    }

    boolean gravChanged = false;

    /**
     * Base gravity is 0.3 per dt; update raises it with altitude at the apex of each climb.
     */
    float gravity = 0.3f;

    /**
     * Altitude captured at the apex, used for the ground rebound; -10 marks that none was
     * captured.
     */
    float maxHeight;

    /**
     * Order each frame: pose flicker, dust attach, centering drift, shield steering, spin decay
     * and granimation. Then, unless dead, the jetpack frames and timeout, and once fired: apex
     * gravity, the barrel or flight movement, ground contact, friction, distance, rotation,
     * gravity and the stop check. The pet update runs last, whatever the state.
     */
    public void update(float dt, Entity worldHolder, Cannon cannon, gameRenderer renderer, Game game, gameScreen chilli, HUD hud) {

        // Only poses 0 to 5 have gran2 twins, so the flicker is limited to those.
        if (visibleGran < 6) {

            if (frameCount > 4) {
                frameCount = 0;

                if (gran[visibleGran].visible) {
                    gran2[visibleGran].visible = true;
                    gran[visibleGran].visible = false;
                } else {
                    gran2[visibleGran].visible = false;
                    gran[visibleGran].visible = true;
                }

            }

            frameCount += (1 * dt);
        }
        if (firstUpdate) {
            firstUpdate = false;
            worldHolder.addChild(dust);
            worldHolder.addChild(dustSmall);
        }
        // Without arrow input, x drifts by 1 * dt toward -10 after firing.
        if (!Settings.rightArrow && !Settings.leftArrow && !Settings.killed && Settings.fired) {

            if (getX() > -10) {
                setPosition(getX() - (1 * dt), getY());
            } else if (getX() < -10) {
                setPosition(getX() + (1 * dt), getY());
            }

        }

        // The move runs inside the per-shield loop, so holding left moves x by 2 * dt per frame,
        // down to -200. Holding right moves it by 3 * dt, up to 200. shieldChange grows at the
        // same multiplied rate.
        for (int i = 0; i < backShields.length; i++) {
            backShields[i].setPosition(getX() - 80, getY() - backShields[i].getHeight() / 2);
            if (Settings.leftArrow && !Settings.killed) {
                if (getX() > -200) {
                    setPosition(getX() - (1 * dt), getY());
                }
                if (shieldChange > 3) {
                    shieldChange = 0;

                    if (backShields[0].visible) {
                        backShields[0].visible = false;
                        backShields[1].visible = true;
                    } else {
                        backShields[0].visible = true;
                        backShields[1].visible = false;
                    }
                }
                shieldChange += (1 * dt);
            } else {
                backShields[i].visible = false;
            }
        }

        for (int i = 0; i < frontShields.length; i++) {
            frontShields[i].setPosition(getX() + 40, getY() - frontShields[i].getHeight() / 2);
            if (Settings.rightArrow && !Settings.killed) {

                if (getX() < 200) {
                    setPosition(getX() + (1 * dt), getY());
                }

                if (shieldChange > 3) {
                    shieldChange = 0;

                    if (frontShields[0].visible) {
                        frontShields[0].visible = false;
                        frontShields[1].visible = true;
                        frontShields[2].visible = false;
                    } else if (frontShields[1].visible) {
                        frontShields[0].visible = false;
                        frontShields[1].visible = false;
                        frontShields[2].visible = true;
                    } else {
                        frontShields[0].visible = true;
                        frontShields[1].visible = false;
                        frontShields[2].visible = false;
                    }
                }
                shieldChange += (1 * dt);
            } else {
                frontShields[i].visible = false;
            }
        }

        // Spin starts with the first descent and stays on.
        if (!spin && granPowerY < 0) {
            spin = true;
        }

        if (spinMod > 1) {
            spinMod -= 0.03f * dt;
        }

        granimation.update(dt, granHolder.x, granHolder.y);

        if (!Settings.killed) {

            // Shows only the jetpack pose granCount and its matching glider frame, swapping
            // between frames 6 and 7 every time dtCount passes 5.
            if (jetpack) {
                for (int i = 0; i < gran.length; i++) {
                    gran[i].visible = false;
                }
                for (int i = 0; i < gran2.length; i++) {
                    gran2[i].visible = false;
                }

                for (int i = 0; i < flyingPacks.length; i++) {
                    flyingPacks[i].visible = false;
                }
                dtCount += dt;
                gran[granCount].visible = true;
                flyingPacks[granCount - 6].visible = true;
                if (dtCount > 5) {
                    dtCount = 0;
                    if (granCount == 7) {
                        granCount = 6;
                    } else {
                        granCount = 7;
                    }
                }
            }

            if (jetpack) {
                // When the jetpack time runs out, the glider frames are hidden and the pose stored
                // in visibleGran is shown again.
                if (System.currentTimeMillis() - jetpackStart > jetpackTime) {
                    jetpack = false;

                    for (int i = 0; i < flyingPacks.length; i++) {
                        flyingPacks[i].visible = false;
                    }

                    for (int i = 0; i < gran.length; i++) {
                        gran[i].visible = false;
                    }

                    for (int i = 0; i < gran2.length; i++) {
                        gran2[i].visible = false;
                    }

                    gran[visibleGran].visible = true;
                }
            }

            if (Settings.fired) {

                // Runs once per descent. Gravity becomes -worldHolderY * 0.0001 if that exceeds
                // 0.3, so a worldHolderY of -5000 gives 0.5 and maxHeight 5000. Otherwise gravity
                // stays 0.3 and maxHeight is -10.
                if (granPowerY < 0 && !gravityChanged) {

                    if (-Settings.worldHolderY * 0.0001f > 0.3f) {
                        gravity = -Settings.worldHolderY * 0.0001f;
                        maxHeight = -Settings.worldHolderY;
                    } else {
                        gravity = 0.3f;
                        maxHeight = -10;
                    }
                    gravityChanged = true;

                }

                // Inside the barrel, the character moves along vector at 100 units per dt, and the
                // holder is shown only for cannon types 0 and 1. Past length - 20, the cannon
                // scrolls by granPowerX * dt instead.
                granX += (vector.x * 100) * dt;
                granY += (vector.y * 100) * dt;

                if (Math.sqrt(granX * granX + granY * granY) < cannon.getLength() - 20) {
                    granHolder.setPosition(granHolder.x + (vector.x * 100) * dt, granHolder.y + (vector.y * 100) * dt);
                    if (Settings.cannonType == 0 || Settings.cannonType == 1) {
                        granHolder.visible = true;
                    }
                } else {

                    cannon.setPosition(granPowerX * dt);
                    granHolder.visible = true;

                    // This branch runs when scrolling would push the world above 0: the world is
                    // pinned at 0 and the holder itself moves, floored at 70 above the bottom of
                    // the camera.
                    if (worldHolder.y - (granPowerY * dt) > 0) {
                        worldHolder.setPosition(0, 0);
                        Settings.ySpeed = 0;
                        chilli.resetParallax();
                        Settings.moveMesh = false;
                        if (granHolder.y + (granPowerY * dt) > -(gameRenderer.CAMERA_HEIGHT / 2f - 70)) {
                            granHolder.setPosition(granHolder.x, granHolder.y + granPowerY * dt);
                        } else {
                            granHolder.setPosition(granHolder.x, -(gameRenderer.CAMERA_HEIGHT / 2f - 70));
                            // A hit counts as a bounce only above speed 1 and after an apex set
                            // gravityChanged; gravity is reset to 0.3 for the next climb.
                            if (Math.abs(granPowerY) > 1 && gravityChanged) {

                                gravityChanged = false;

                                gravity = 0.3f;

                                if (Settings.springs && !netted) {
                                    Settings.springs = false;
                                    Settings.specialsLevels[2]--;
                                    game.getSoundPlayer().playSound(14);

                                    // With no apex captured, c = n(n+1)/2 * 3 of the impact speed:
                                    // -10 gives 135 and a rebound of about 11.13. With maxHeight
                                    // 5000, c = 4500 and the rebound is about 66.58.
                                    float c;
                                    if (maxHeight <= -10) {
                                        c = ((granPowerY * (granPowerY + 1)) / 2) * 3;
                                    } else {
                                        c = maxHeight * 3 * 0.3f;
                                    }
                                    // rebound speed n solves n(n+1)/2 = c
                                    granPowerY = (float) (Math.sqrt(0.25f + c) - 0.5);
                                    Settings.groundHit = true;
                                    Settings.achivementProgress[7] ++;
                                } else {


                                    spinMod = 3;

                                    int choice = (int)(Math.random() * 3);

                                    if(choice == 0){
                                    game.getSoundPlayer().playSound(24);
                                    }
                                    else if (choice == 1){
                                      game.getSoundPlayer().playSound(25);
                                    }
                                    else{
                                      game.getSoundPlayer().playSound(26);
                                    }

                                    // A plain bounce keeps less energy: -10 gives a = 54 and a
                                    // rebound of about 6.87, and netted divides a by 10, giving
                                    // 5.4 and about 1.88.
                                    float a;
                                    if (maxHeight <= -10) {
                                        a = (granPowerY * (granPowerY + 1)) / 2 * 1.2f;
                                    } else {
                                        a = maxHeight * 1.2f * 0.3f;
                                    }
                                    if (netted) {
                                        a = a / 10;
                                    }
                                    granPowerY = (float) (Math.sqrt(0.25f + a) - 0.5);
                                    if (!netted) {
                                        for (int i = 0; i < gran.length; i++) {
                                            gran[i].visible = false;
                                        }

                                        for (int i = 0; i < gran2.length; i++) {
                                            gran2[i].visible = false;
                                        }

                                        visibleGran = (int) (Math.random() * 5) + 1;
                                        gran[visibleGran].visible = true;
                                    }
                                    bleed = true;

                                    // The large dust plays for rebounds above 10, otherwise the
                                    // small one; both sit at fixed heights at the character's x.
                                    if (granPowerY > 10) {
                                        dust.start();
                                        dust.setPosition(getX(), -150);
                                    } else{
                                       dustSmall.start();
                                       dustSmall.setPosition(getX(), -160); 
                                    }

                                    bloodCount = 0;
                                    blood.splat(granHolder.x);
                                    Settings.groundHit = true;
                                    Settings.achivementProgress[7] ++;
                                }
                            } else {
                                // A landing without a bounce ends vertical motion. When
                                // granimation is not on frame 6, or granTime is already set, all
                                // poses are hidden, index 100 is set and the run is marked killed.
                                granPowerY = 0;
                                if (granPowerY == 0) {
                                    if (granimation.frameCount != 6 || granTime) {
                                        for (int i = 0; i < gran.length; i++) {
                                            gran[i].visible = false;
                                        }

                                        for (int i = 0; i < gran2.length; i++) {
                                            gran2[i].visible = false;
                                        }

                                        visibleGran = 100;
                                        granimation.setActive(true);

                                        Settings.killed = true;
                                        granTime = true;
                                        granTimer = System.currentTimeMillis();
                                    }
                                }
                                granPowerX = 0;

                            }
                            // Ground friction multiplies X by 0.85 + pandaMod each frame until the
                            // result would be 1 or less, then zeroes it: 10 goes to 8.5, then
                            // 7.225, and so on.
                            if (granPowerX * (0.85f + pandaMod) > 1) {
                                granPowerX *= (0.85f + pandaMod);
                            } else {
                                granPowerX = 0;
                            }
                        }
                    } else {

                        // The world scrolls by ySpeed when rising with the holder at or above 0,
                        // or when falling while the world is below 0. ySpeed is 0 while the holder
                        // is below -2 and the world has not scrolled.
                        if ((granPowerY > 0 && granHolder.y >= 0) || (granPowerY <= 0 && worldHolder.y < 0)) {
                            if (granHolder.y < -2 && Settings.worldHolderY >= 0) {
                                Settings.ySpeed = 0;
                            } else {
                                Settings.ySpeed = granPowerY * dt;
                            }
                            worldHolder.setPosition(0, worldHolder.y - Settings.ySpeed);
                            Settings.moveMesh = true;
                        }

                        // Near the ground the holder moves freely below 0. Up to 400 of scroll it
                        // is held at 0. Higher up it creeps upward by 1 * dt, capped at 220, on a
                        // strong climb, and back down by 1 * dt to 0 on a strong fall.
                        if (granHolder.y + (granPowerY * dt) < 0 && worldHolder.y >= 0) {
                            granHolder.setPosition(granHolder.x, granHolder.y + granPowerY * dt);
                        } else if (worldHolder.y > -400) {
                            granHolder.setPosition(granHolder.x, 0);
                        } else if (granPowerY * dt > 0) {
                            if (worldHolder.y < -400 && granHolder.y < granPowerY * 2 && granHolder.y < 220) {
                                if (granPowerY > 1) {
                                    if (granHolder.y + (granPowerY / 10) * dt > 220) {
                                        granHolder.setPosition(granHolder.x, 220);
                                    } else {
                                        granHolder.setPosition(granHolder.x, granHolder.y + 1 * dt);
                                    }
                                } else {
                                    granHolder.setPosition(granHolder.x, granHolder.y + granPowerY * dt);
                                }
                            }
                        } else if (granPowerY * dt < 0 && granHolder.y > 0) {
                            if (granPowerY < -1) {
                                granHolder.setPosition(granHolder.x, granHolder.y - 1 * dt);
                            } else {
                                granHolder.setPosition(granHolder.x, granHolder.y + granPowerY * dt);
                            }
                        }

                    }
                }

                if (bleed && bloodCount < 30) {
                    bloodCount++;
                } else {
                    bleed = false;
                }

                // Example: granPowerX 20 with dt 1 gives xSpeed 10, and with distanceToMeters 13
                // and distanceMod 1 the distance grows by about 1.54.
                Settings.xSpeed = granPowerX * dt * 0.5f;
                Settings.distance += ((Settings.xSpeed / distanceToMeters) * 2) / Settings.distanceMod;
                Settings.achivementProgress[15] += Settings.xSpeed;

                // While moving faster than 0.1 on either axis, the angle falls by 3 * dt * spinMod
                // degrees per frame, three times faster just after a bounce.
                if ((Math.abs(granPowerY) > 0.1f || Math.abs(granPowerX) > 0.1f) && spin) {
                    Settings.ang -= 3 * dt * spinMod;

                }
                // Gravity is skipped during the jetpack, which keeps the holder's own rotation and
                // copies it into Settings.ang.
                if (!jetpack) {
                    granHolder.rotation = Settings.ang;
                    granPowerY = granPowerY - gravity * dt;
                } else {
                    Settings.ang = granHolder.rotation;
                }

                // Only exactly zero vertical power triggers the stop, with the same frame-6 and
                // granTime gate as the ground branch.
                if (granPowerY == 0) {
                    if (granimation.frameCount != 6 || granTime) {
                        Settings.killed = true;
                        granTime = true;
                        granTimer = System.currentTimeMillis();

                        for (int i = 0; i < gran.length; i++) {
                            gran[i].visible = false;
                        }

                        for (int i = 0; i < gran2.length; i++) {
                            gran2[i].visible = false;
                        }

                        visibleGran = 100;
                        granimation.setActive(true);
                    }
                }
            }

        }

        // The pet follows the holder each frame.
        pet.update(getX(), getY(), dt);

    }

    public float getPetX() {
        return pet.getX();
    }

    public float getPetY() {
        return pet.getY();
    }
    /**
     * dt accumulator for the jetpack frame swap; it resets after passing 5.
     */
    float dtCount = 0;
}
