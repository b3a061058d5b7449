/*
 * Runs a drag-to-spin prize wheel. touch turns the sprite with the finger, and once the mean turn
 * per drag sample exceeds rotateMin it picks the prize in advance and starts a spin. update
 * charges one spin from Settings, slows the wheel frame by frame, and snaps it to landOn partway
 * through so the stop depends on the pick; it then hands the prize to the screen. The flags
 * spinIt, paid, givenPrize and reset are shared and pass in order: touch starts a spin, update
 * pays, spins and finishes, and touch clears the state once the finger is up.
 */
package com.sytera.wheeloffortune;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.Entity;

import screen.WheelOfFortuneScreen;

public class Wheel {

    /**
     * Prize ids returned by both getPrize overloads and getFakeAngle and passed to the screen;
     * GEMS_20 (10) extends the list in the comment below.
     */
    public final int GOLD_500 = 0;
    public final int GOLD_1000 = 1;
    public final int GOLD_1500 = 2;
    public final int GOLD_2500 = 3;
    public final int GOLD_5000 = 4;
    public final int GOLD_20000 = 5;
    public final int SPRING = 6;
    public final int PILLOW = 7;
    public final int HIGH_EXPLOSIVES = 8;
    public final int PEPPER_SAUCE = 9;
    public final int GEMS_20 = 10;

    AVSprite wheel;
    /**
     * Wheel centre in touch coordinates, set at each grab and used by angle as the atan2 origin.
     */
    float startX;
    float startY;
    /**
     * Set once update has charged for the current press and cleared on each new press, so a spin
     * is charged once.
     */
    boolean paid = false;
    boolean firstSpin = true;
    boolean givenPrize = false;
    int rotateSound = 0;

    /**
     * Side output of getPrize(int): the slot angle for a scripted prize, read straight after by
     * getFakeAngle.
     */
    float tempAngle = 0;
    /**
     * Prize id set by getFakeAngle when a spin starts and passed to the screen when the wheel
     * stops.
     */
    int prize = 0;

    long pulseRate = 100;
    long pulseTime = 0;
    /**
     * Clock time in ms of the last tick sound; the gap between ticks shrinks as the wheel speeds
     * up.
     */
    long timeSinceLastPlayed = 0;

    boolean reset = false;

    boolean spinIt = false;
    /**
     * Converts the release speed into rotateSpeed; with rotateMin 7 a spin starts at 21 or above.
     */
    int rotateMultiplyer = 3;
    /**
     * Numerator of the per-frame step spinMod/spinTime: 100 at rest, lowered only late in a spin.
     */
    float spinMod = 100;

    boolean started = false;
    boolean left = false;
    /**
     * Degrees between the touch direction and the wheel rotation at grab time, so the wheel keeps
     * its pose under the finger.
     */
    double initAngle = 0;
    /**
     * While dragging, rotateSpeed sums the rotation change per sample and rotateCount counts
     * samples, so their ratio is the mean degrees per sample; during a spin rotateSpeed only has
     * to stay above zero.
     */
    int rotateCount = 0;
    float spinTime = 0f;
    float rotateSpeed = 0f;
    float rotateMin = 7f;
    /**
     * Rotation the wheel is snapped to mid-spin; the constructor value matches the starting
     * pickedThingAngle: -(260 + 279) = -539.
     */
    float landOn = 0;
    int pickedThingAngle = 260;

    //SPECIAL
//    0 - 500 gold
//    1 - 1000 gold
//    2 - 1500 gold
//    3 - 2500 gold
//    4 - 5000 gold
//    5 - 20000 gold
//    6 - spring
//    7 - pillow
//    8 - high explosives
//    9 - pepper sauce

    public Wheel(Entity mainBack) {
        landOn = -(pickedThingAngle + 279);
        wheel = new AVSprite(Assets.wheelOfFortune.getTextureRegion("a-spin-wheel"));
        mainBack.addChild(wheel);
        // Places the right edge 65 units right of the parent origin with the vertical centre on
        // it; rotating about the sprite centre turns it in place.
        wheel.setPosition(-wheel.getWidth() + 65, -wheel.getHeight() / 2);
        wheel.setRotationCenter(wheel.getWidth() / 2, wheel.getHeight() / 2);
    }


    /**
     * Handles one touch sample per call: a press grabs the wheel, a drag turns it and measures
     * speed, and a release or a drag off the wheel throws it if the mean speed beats rotateMin.
     * After a spin has paid out and the finger is up, the last branch clears the spin state.
     */
    public void touch(boolean justTouched, boolean touched, float x, float y) {
        if (justTouched && !spinIt) {
            // A new press lets update charge again.
            paid = false;
            if (wheel.contains(x, y)) {
                started = true;
                startX = wheel.getX() + wheel.getWidth() / 2;
                startY = wheel.getY() + wheel.getHeight() / 2;
                angle(x, y, true);
            } else {
                // A press off the wheel discards any sampled speed.
                rotateCount = 0;
                rotateSpeed = 0;
            }
        } else if (touched && !spinIt) {

            if (wheel.contains(x, y)) {
                if (started) {
                    float prevAngle = wheel.getRotation();
                    angle(x, y, false);
                    // atan2 wraps at ±180°, so crossing that line makes the rotation jump by about
                    // 360°; such samples are left out of the speed sum.
                    if (Math.abs(wheel.getRotation() - prevAngle) < 300) {
                        rotateSpeed += wheel.getRotation() - prevAngle;
                        rotateCount++;

                    }
                } else {
                    angle(x, y, true);
                    started = true;
                    // Entering the wheel mid-drag starts a fresh grab; with rotateCount 0 the mean
                    // below is 0/0, which is NaN, so the check fails until the next sample.
                    rotateSpeed = 0;
                    rotateCount = 0;
                }

                // Example: three samples adding up to 30° give 10° per sample, above 7, so the
                // spin starts while the finger is still down.
                if (Math.abs(rotateSpeed / rotateCount) > rotateMin) {
                    spinIt = true;
                    // The roll is uniform in [0, 100); getFakeAngle uses it to set prize and the
                    // target slot.
                    float picked = (float) (Math.random() * 100);
                    pickedThingAngle = getFakeAngle(picked);
                    System.out.println("PICKED " + pickedThingAngle);
                    // The snap target depends on direction: left aims at pickedThingAngle + 279,
                    // right at -(276 - pickedThingAngle); for slot 40 that is 319 or -236.
                    if (rotateSpeed < 0) {
                        left = true;
                        landOn = pickedThingAngle + 279;
                    } else {
                        left = false;
                        landOn = -(276 - pickedThingAngle);
                    }
                    // Example: a mean of 10 gives rotateSpeed 30 and spinTime 1/30, so the first
                    // frame steps 100 / (1/30 + 0.1) = 750°.
                    rotateSpeed = Math.abs(rotateSpeed / rotateCount) * rotateMultiplyer;
                    spinTime = 1f / rotateSpeed;
                    rotateCount = 0;
                }
            } else if (started) {

                // Dragging off the wheel ends the grab and throws with the speed so far; this path
                // leaves pickedThingAngle, landOn and prize as they were.
                if (rotateSpeed < 0) {
                    left = true;
                } else {
                    left = false;
                }

                rotateSpeed = Math.abs(rotateSpeed / rotateCount);

                if (rotateSpeed > rotateMin) {
                    rotateSpeed *= rotateMultiplyer;
                    spinTime = 1f / rotateSpeed;
                    spinIt = true;
                } else {
                    rotateSpeed = 0;
                }

                rotateCount = 0;
                started = false;
            }
        } else if (!spinIt) {
            // Release with no touch: same throw test as dragging off.
            if (started) {

                if (rotateSpeed < 0) {
                    left = true;
                } else {
                    left = false;
                }

                rotateSpeed = Math.abs(rotateSpeed / rotateCount);

                if (rotateSpeed > rotateMin) {
                    spinIt = true;
                    rotateSpeed *= rotateMultiplyer;
                    spinTime = 1f / rotateSpeed;
                } else {
                    rotateSpeed = 0;
                }
                rotateCount = 0;
            }
            started = false;
        } else if (!touched && reset) {
            reset = false;
            started = false;
            spinIt = false;
            rotateCount = 0;
            rotateSpeed = 0;
            spinMod = 100;
            firstSpin = true;
            tempAngle = 0;
            left = false;
            initAngle = 0;
            spinTime = 0;
        }
    }

    /**
     * Returns the current per-frame step spinMod/spinTime capped at 5, or 0 when not spinning.
     * Example: spinMod 100 at spinTime 40 gives 2.5; at spinTime 10 the step is 10, returned as 5.
     */
    public float getRotateSpeed() {
        float speed = 5;

        if (spinMod > 0 && spinTime > 0 && spinIt) {
            if (spinMod / spinTime > 5) {
                speed = 5;
            } else {
                speed = (spinMod / spinTime);
            }
        } else {
            speed = 0;
        }
        return speed;
    }

    public boolean getSpinning() {
        return spinIt;
    }

    /**
     * Runs once per frame: charges for a spin, advances the rotation while rotateSpeed is
     * positive, and pays out once it drops to zero. Steps are fixed per call, not scaled by delta.
     */
    public void update(float delta, WheelOfFortuneScreen screen, Game game) {
        // Idle samples beyond 20 are dropped so old drag motion cannot build up into a throw.
        if (!spinIt && rotateCount > 20) {
            rotateCount = 0;
            rotateSpeed = 0;
        }
        if (rotateSpeed > 0 && spinIt && !paid) {
            // Uses up one of Settings.spinNumber; with none left the throw is cancelled and the
            // screen shows its notice.
            if (Settings.spinNumber > 0) {
                Settings.spinNumber--;
                Settings.spinsDone++;
                paid = true;
                givenPrize = false;
            } else {
                rotateSpeed = 0;
                rotateCount = 0;
                spinIt = false;
                screen.showNoSpins();
            }

        }
        if (rotateSpeed > 0 && spinIt) {

            // spinTime grows 0.1 per frame, so from near 0 it passes 10 after about 100 frames;
            // the wheel then jumps to landOn (3° less when turning left) and the step restarts at
            // 100/10. From there every step is fixed, so the angle it stops at depends only on
            // landOn.
            if (spinTime > 10 && firstSpin) {
                System.out.println("FIX IT ");
                if (!left) {
                    firstSpin = false;
                    wheel.setRotation(landOn);
                    spinMod = 100;
                    spinTime = 10;
                } else {
                    firstSpin = false;
                    wheel.setRotation(landOn - 3);
                    spinMod = 100;
                    spinTime = 10;
                }
                System.out.println("CHANGE ");
            }

            if (rotateSpeed > 50) {
                rotateSpeed = 50;
            }
            float prevRot = wheel.getRotation();
            // After the snap the step falls below 2.5° once spinTime passes 40, about 300 frames
            // later; from then spinMod drops 0.3 per frame, and below 1 the spin ends at the next
            // frame's check.
            if (spinMod / spinTime < 2.5f) {
                spinMod -= .3f;
            }
            spinTime += .1f;
            if (spinMod < 1) {
                rotateSpeed = 0;
            }
            if (!left) {
                wheel.setRotation(wheel.getRotation() + spinMod / spinTime);
            } else {
                wheel.setRotation(wheel.getRotation() - spinMod / spinTime);
            }

            // Degrees turned since the last tick.
            rotateSound += Math.abs(wheel.getRotation() - prevRot);

            // Ticks come every 300/step ms: a 10° step ticks every 30 ms, a 2° step every 150 ms.
            if (System.currentTimeMillis() - timeSinceLastPlayed > 300f / (spinMod / spinTime)) {
                timeSinceLastPlayed = System.currentTimeMillis();
                rotateSound = 0;
                game.getSoundPlayer().playSound(33);
            }


        } else if (rotateSpeed <= 0 && spinIt) {

            // The spin values return to rest, but spinIt stays true until touch sees reset with
            // the finger up, so this branch runs every frame and givenPrize limits the payout to
            // one.
            reset = true;
            rotateSpeed = 0;
            rotateCount = 0;
            spinMod = 100;
            firstSpin = true;
            System.out.println("WHEEL ROTATION " + wheel.getRotation());
            tempAngle = 0;
            left = false;
            initAngle = 0;
            spinTime = 0;
            if (!givenPrize) {
                screen.getPrize(prize);
                givenPrize = true;
            }

        } else {
            // When idle, pulseTime moves forward every pulseRate (100) ms.
            if (System.currentTimeMillis() - pulseTime > pulseRate) {
                pulseTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * atan2 gives the touch direction around the centre in degrees, from -180 to 180; on a grab
     * initAngle stores its offset from the rotation so the wheel does not jump. Example: wheel at
     * 30°, grab at 90° gives initAngle 60; dragging to 120° sets the rotation to 60°.
     */
    public void angle(float x, float y, boolean isStart) {
        double angle = Math.atan2(y - startY, x - startX);
        angle = Math.toDegrees(angle);
        if (isStart) {
            initAngle = angle - wheel.getRotation();
        }
        angle -= initAngle;
        wheel.setRotation((float) angle);
    }

    /**
     * Scripted outcome for a spin count (Settings.spinsDone, from getFakeAngle): counts 0 to 29
     * map to fixed prizes and store a matching slot angle in tempAngle; any other count returns -1
     * and leaves tempAngle unchanged. Example: count 0 gives GOLD_2500 at 300°.
     */
    public int getPrize(int minute) {
        int val = -1;

        switch (minute) {
            case 0:
                val = GOLD_2500;
                tempAngle = WheelValues.GOLD2500.getRandomAngle();
                break;
            case 1:
                val = GOLD_1000;
                tempAngle = WheelValues.GOLD1000.getRandomAngle();
                break;

            case 2:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 3:
                val = GOLD_2500;
                tempAngle = WheelValues.GOLD2500.getRandomAngle();
                break;

            case 4:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 5:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 6:
                val = PILLOW;
                tempAngle = WheelValues.PILLOW.getRandomAngle();
                break;

            case 7:
                val = GOLD_1000;
                tempAngle = WheelValues.GOLD1000.getRandomAngle();

                break;

            case 8:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 9:
                val = GOLD_5000;
                tempAngle = WheelValues.GOLD5000.getRandomAngle();
                break;

            case 10:
                val = GOLD_1000;
                tempAngle = WheelValues.GOLD1000.getRandomAngle();
                break;

            case 11:
                val = GOLD_1500;
                tempAngle = WheelValues.GOLD1500.getRandomAngle();
                break;

            case 12:
                val = PEPPER_SAUCE;
                tempAngle = WheelValues.PEPPER_SAUCE.getRandomAngle();
                break;

            case 13:
                val = GOLD_2500;
                tempAngle = WheelValues.GOLD2500.getRandomAngle();
                break;

            case 14:
                val = GOLD_1500;
                tempAngle = WheelValues.GOLD1500.getRandomAngle();
                break;

            case 15:
                val = HIGH_EXPLOSIVES;
                tempAngle = WheelValues.HIGH_EXPLOSIVE.getRandomAngle();
                break;

            case 16:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 17:
                val = SPRING;
                tempAngle = WheelValues.SPRINGS.getRandomAngle();
                break;

            case 18:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 19:
                val = GOLD_20000;
                tempAngle = WheelValues.GOLD20000.getRandomAngle();
                break;

            case 20:
                val = GOLD_1500;
                tempAngle = WheelValues.GOLD1500.getRandomAngle();
                break;

            case 21:
                val = PEPPER_SAUCE;
                tempAngle = WheelValues.PEPPER_SAUCE.getRandomAngle();
                break;

            case 22:
                val = PILLOW;
                tempAngle = WheelValues.PILLOW.getRandomAngle();
                break;

            case 23:
                val = GOLD_2500;
                tempAngle = WheelValues.GOLD2500.getRandomAngle();
                break;

            case 24:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 25:
                val = GOLD_5000;
                tempAngle = WheelValues.GOLD5000.getRandomAngle();
                break;

            case 26:
                val = SPRING;
                tempAngle = WheelValues.SPRINGS.getRandomAngle();
                break;

            case 27:
                val = HIGH_EXPLOSIVES;
                tempAngle = WheelValues.HIGH_EXPLOSIVE.getRandomAngle();
                break;

            case 28:
                val = GOLD_500;
                tempAngle = WheelValues.GOLD500.getRandomAngle();
                break;

            case 29:
                val = GEMS_20;
                tempAngle = WheelValues.GEMS20.getRandomAngle();
                break;
        }

        System.out.println("TEMP " + tempAngle);
        return val;
    }

    // The first spins use a fixed prize sequence; later spins pick by chance.
    public int getFakeAngle(float minute) {
        // Sets prize and returns the target slot angle. minute is a roll in [0, 100); chances are
        // cumulative and tested in rising order, so each share is its chance minus the previous
        // one: GOLD_500 31%, GOLD_1000 25%, GOLD_1500 15%, GOLD_2500 10%, GOLD_5000 5%, GOLD_20000
        // 0.5%, SPRING 5%, PILLOW 5%, HIGH_EXPLOSIVES 2%, PEPPER_SAUCE 1.5%. Example: a roll of 84
        // fails 31, 56, 71 and 81 and passes 86, giving GOLD_5000.
        int fakeAngle = 0;

        // This count does not yet include the spin being started, since update charges it later.
        prize = getPrize(Settings.spinsDone);

        if (prize != -1) {
            fakeAngle = (int) tempAngle;
        } else if (Settings.spinsDone > 30 && (Settings.spinsDone % 30) == 0) {
            prize = GEMS_20;
            fakeAngle = WheelValues.GEMS20.getRandomAngle();
        } else if (WheelValues.GOLD500.checkPercentage(minute)) {
            prize = GOLD_500;
            fakeAngle = WheelValues.GOLD500.getRandomAngle();
        } else if (WheelValues.GOLD1000.checkPercentage(minute)) {
            prize = GOLD_1000;
            fakeAngle = WheelValues.GOLD1000.getRandomAngle();
        } else if (WheelValues.GOLD1500.checkPercentage(minute)) {
            prize = GOLD_1500;
            fakeAngle = WheelValues.GOLD1500.getRandomAngle();
        } else if (WheelValues.GOLD2500.checkPercentage(minute)) {
            prize = GOLD_2500;
            fakeAngle = WheelValues.GOLD2500.getRandomAngle();
        } else if (WheelValues.GOLD5000.checkPercentage(minute)) {
            prize = GOLD_5000;
            fakeAngle = WheelValues.GOLD5000.getRandomAngle();
        } else if (WheelValues.GOLD20000.checkPercentage(minute)) {
            prize = GOLD_20000;
            fakeAngle = WheelValues.GOLD20000.getRandomAngle();
        } else if (WheelValues.SPRINGS.checkPercentage(minute)) {
            prize = SPRING;
            fakeAngle = WheelValues.SPRINGS.getRandomAngle();
        } else if (WheelValues.PILLOW.checkPercentage(minute)) {
            prize = PILLOW;
            fakeAngle = WheelValues.PILLOW.getRandomAngle();
        } else if (WheelValues.HIGH_EXPLOSIVE.checkPercentage(minute)) {
            prize = HIGH_EXPLOSIVES;
            fakeAngle = WheelValues.HIGH_EXPLOSIVE.getRandomAngle();
        } else if (WheelValues.PEPPER_SAUCE.checkPercentage(minute)) {
            prize = PEPPER_SAUCE;
            fakeAngle = WheelValues.PEPPER_SAUCE.getRandomAngle();
        } else if (WheelValues.GEMS20.checkPercentage(minute)) {
            prize = GEMS_20;
            fakeAngle = WheelValues.GEMS20.getRandomAngle();
        } else {
            prize = GOLD_500;
            fakeAngle = WheelValues.GOLD500.getRandomAngle();
        }
        return fakeAngle;
    }

    /**
     * Reads the prize from a wheel angle: the first entry with a slot centre in the window from 5°
     * below to under 5° above wins, and an angle matching none falls back to 0, GOLD_500. A float
     * argument selects this overload and an int selects the scripted one.
     */
    public int getPrize(float minute) {
        int prize = 0;
        if (WheelValues.GOLD500.checkAngle(minute)) {
            prize = GOLD_500;
        } else if (WheelValues.GOLD1000.checkAngle(minute)) {
            prize = GOLD_1000;
        } else if (WheelValues.GOLD1500.checkAngle(minute)) {
            prize = GOLD_1500;
        } else if (WheelValues.GOLD2500.checkAngle(minute)) {
            prize = GOLD_2500;
        } else if (WheelValues.GOLD5000.checkAngle(minute)) {
            prize = GOLD_5000;
        } else if (WheelValues.GOLD20000.checkAngle(minute)) {
            prize = GOLD_20000;
        } else if (WheelValues.SPRINGS.checkAngle(minute)) {
            prize = SPRING;
        } else if (WheelValues.PILLOW.checkAngle(minute)) {
            prize = PILLOW;
        } else if (WheelValues.HIGH_EXPLOSIVE.checkAngle(minute)) {
            prize = HIGH_EXPLOSIVES;
        } else if (WheelValues.PEPPER_SAUCE.checkAngle(minute)) {
            prize = PEPPER_SAUCE;
        } else if (WheelValues.GEMS20.checkAngle(minute)) {
            prize = GEMS_20;
        }
        return prize;
    }


    /**
     * Each value lists its slot centres in degrees, a label and a cumulative chance threshold. The
     * 18 centres are 20° apart from 0 to 340; GOLD500 has six and GOLD1000 three, so together they
     * hold half the slots.
     */
    enum WheelValues {
        GOLD500(new int[]{60, 140, 180, 240, 320, 340}, "500 GOLD", 31f),
        GOLD1000(new int[]{20, 100, 260}, "1000 GOLD", 56f),
        GOLD1500(new int[]{220}, "1500 GOLD", 71f),
        GOLD2500(new int[]{300}, "2500 GOLD", 81f),
        GOLD5000(new int[]{0}, "5000 GOLD", 86f),
        GOLD20000(new int[]{160}, "20000 GOLD", 86.5f),
        SPRINGS(new int[]{80}, "A SPRING", 91.5f),
        PILLOW(new int[]{120}, "A PILLOW", 96.5f),
        HIGH_EXPLOSIVE(new int[]{200}, "A HIGH EXPLOSIVE", 98.5f),
        PEPPER_SAUCE(new int[]{280}, "A PEPPER SAUCE", 100f),
        GEMS20(new int[]{40}, "20 GEMS", 0f);

        private int[] value;
        private String prize;
        private float chance;

        private WheelValues(int[] value, String prize, float chance) {
            this.value = value;
            this.prize = prize;
            this.chance = chance;
        }

        public float getChance() {
            return chance;
        }

        public String getPrize() {
            return prize;
        }

        /**
         * Uniform pick among the entry's slots; GOLD500 returns one of six.
         */
        public int getRandomAngle() {
            int pos = (int) (Math.random() * value.length);
            return value[pos];
        }

        /**
         * True when the roll is at or below the threshold; getFakeAngle depends on testing entries
         * in rising threshold order.
         */
        public boolean checkPercentage(float minute) {
            boolean isIt = false;

            if (chance >= minute) {
                isIt = true;
            }

            return isIt;
        }

        public boolean checkAngle(float minute) {
            boolean isIt = false;

            // Java's % keeps the sign, so -100 % 360 is -100, raised here to 260, which falls in
            // GOLD1000's window [255, 265).
            minute %= 360;
            if (minute < 0) {
                minute += 360;
            }

            for (int i : value) {
                if (minute < i + 5 && minute >= i - 5) {
                    isIt = true;
                    break;
                }
            }

            return isIt;
        }

        /**
         * Throws ArrayIndexOutOfBoundsException when pos is outside the slot list.
         */
        public int getValue(int pos) {
            return value[pos];
        }
    }
}
