/*
 * Shows the equipped pet's experience panel and animates its XP bar and level-ups. When
 * Settings.equippedPet is -1 or lower, the constructor builds only a plain panel. Otherwise it
 * builds the pet image, name, level and XP labels, and a bar scaled to the stored fraction of
 * experience. scrollUp starts a slide-in. While the panel is still below its target, update moves
 * it and calls scaleUpBar, which spends stored experience level by level in the global Settings
 * arrays and adds to scaleTo. Once the panel is in place, update grows the bar toward scaleTo,
 * wraps it at full width for each level gained, and pulses the level label.
 */
package com.sytera.hud;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.Entity;
import com.sytera.gran.PetPowers;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import particles.AVParticleEffect;

import screen.gameScreen;

public class PetPanel {

    /**
     * Parent of every panel piece, so update and position move the whole panel as one.
     */
    Entity panelHolder;
    AVSprite panel;
    AVSprite pet;
    Entity xpHolder;
    AVSprite xpBack;
    AVSprite xpBar;
    AVSprite xpTitle;
    AVTextObject name;
    AVTextObject xp;
    AVTextObject level;
    PetPowers powers;
    AVParticleEffect stars;

    /**
     * Target bar scale, where xpBack width divided by xpBar width is one full bar. Each level
     * spent adds one full bar, so a value above full means a wrap is still to be animated.
     */
    float scaleTo;

    boolean scrollUp;
    /**
     * Level currently shown. It starts at the stored level and catches up with Settings.petsLevels
     * one bar wrap at a time in update.
     */
    int tempPetLevel;
    /**
     * Alternate view used once the shown level reaches 4; it stays hidden until update swaps it in
     * for the normal panel.
     */
    AVSprite changePet;
    boolean finalScale;
    /**
     * Together these make the level-4 achievement count happen at most once per panel, whether it
     * comes from update or from finish.
     */
    boolean levelled = false;
    boolean doneAchievement = false;

    public PetPanel(Entity mainBack) {
        xpHolder = new Entity();
        powers = new PetPowers();
        panelHolder = new Entity();
        // A pet index of -1 or lower takes the else branch, which leaves pet, name, xp, level and
        // the bar sprites null. Methods that touch them check equippedPet first.
        if (Settings.equippedPet > -1) {
            panel = new AVSprite(Assets.endScreen.getTextureRegion("a-pet-xp-panel05"));
            changePet = new AVSprite(Assets.endScreen.getTextureRegion("a-pet-xp-panel03-empty"));
            changePet.setPosition(0, 0);
            AVSprite tempPet = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (Settings.equippedPet + 1)));
            tempPet.setPosition(panel.getX() + (panel.getWidth() / 2) - (tempPet.getWidth() / 2), panel.getY() + (changePet.getHeight() / 2) - (tempPet.getHeight() / 2) + 15);

            AVSprite changePetButton = new AVSprite(Assets.endScreen.getTextureRegion("button-clawd"));
            changePetButton.setPosition(panel.getX() + 3 + (panel.getWidth() / 2) - (changePetButton.getWidth() / 2), panel.getY() + 10);

            AVSprite maxedOut = new AVSprite(Assets.endScreen.getTextureRegion("a-maxedout"));
            maxedOut.setPosition(panel.getX() + 3 + (panel.getWidth() / 2) - (maxedOut.getWidth() / 2), panel.getY() + 50);


            changePet.addChild(tempPet);
            changePet.addChild(maxedOut);
            changePet.addChild(changePetButton);
            panelHolder.addChild(panel);
            pet = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (Settings.equippedPet + 1)));
            panelHolder.addChild(pet);
            pet.setScale(0.9f);
            // The half-size terms are multiplied by the 0.9 scale so that the scaled pet image is
            // centred horizontally on the panel.
            pet.setPosition(panel.getX() + panel.getWidth() / 2 - pet.getWidth() / 2 * pet.getScaleX(), panel.getY() + panel.getHeight() - pet.getHeight() / 2 * pet.getScaleY() - 63);

            xpBack = new AVSprite(Assets.endScreen.getTextureRegion("xp-bar-bg02"));
            xpBar = new AVSprite(Assets.endScreen.getTextureRegion("xp-bar-02"));
            xpTitle = new AVSprite(Assets.endScreen.getTextureRegion("title-xp2"));

            xpBack.setPosition(45, 10);
            xpBar.setPosition(xpBack.getX() + 1, xpBack.getY() + 2);

            xpTitle.setPosition(-xpTitle.getWidth() + 40, xpBack.getY() - xpTitle.getHeight() / 4 + 3);
            xpHolder.addChild(xpBack);
            xpHolder.addChild(xpBar);
            xpHolder.addChild(xpTitle);
            xpHolder.scaleX = 0.8f;
            xpHolder.scaleY = 0.8f;
            xpHolder.setPosition(10, 6);
            panelHolder.addChild(xpHolder);
            // Starts at zero, while the drawn bar starts at the stored fraction; scaleUpBar adds
            // the amounts to animate toward.
            scaleTo = 0f;

            name = new AVTextObject(Assets.whiteFont, powers.getName(Settings.equippedPet), false);
            panelHolder.addChild(name);
            name.setPosition(panel.getX() + panel.getWidth() / 2 - name.getWidth() / 2 * 0.6f, panel.getHeight() - name.getHeight());

            xp = new AVTextObject(Assets.whiteFont, "1", true);
            panelHolder.addChild(xp);
            // Light green tint: (180/256, 1, 81/256).
            xp.setColor(180f / 256f, 1, 81f / 256f, 1);
            // Stored levels are zero-based, so a stored 0 is shown as "Lvl 1".
            level = new AVTextObject(Assets.whiteFont, "Lvl " + ((Settings.petsLevels[Settings.equippedPet]) + 1), false);

            panelHolder.addChild(level);
            level.setPosition(113, 112);
            xp.setPosition(panel.getX() + 15, level.getY());

            name.scaleX = 0.6f;
            name.scaleY = 0.6f;
            xp.scaleX = 0.6f;
            xp.scaleY = 0.6f;

            level.scaleX = 0.6f;
            level.scaleY = 0.6f;

            // Bar scale = full-bar ratio × experience / required. With xpBack 200 wide and xpBar
            // 100 wide, the full ratio is 2; 35 of 70 XP gives a scale of 1.0, half the bar. The
            // check below caps it at full when experience is at or above the requirement.
            xpBar.setScaleX((xpBack.getWidth() / xpBar.getWidth()) * (Settings.petExperience[Settings.equippedPet]) / (xpRequiredForLevel()));
            if (xpBar.getScaleX() >= xpBack.getWidth() / xpBar.getWidth()) {
                xpBar.setScaleX(xpBack.getWidth() / xpBar.getWidth());
            }
            tempPetLevel = Settings.petsLevels[Settings.equippedPet];
            panelHolder.addChild(changePet);
            changePet.visible = false;
        } else {

            panel = new AVSprite(Assets.endScreen.getTextureRegion("a-get-pet-panel03"));
            panelHolder.addChild(panel);
            mainBack.addChild(panelHolder);
        }


        mainBack.addChild(panelHolder);
        // Starts below the visible area, at y = -(400 + panel height); update slides it up after
        // scrollUp.
        panelHolder.setPosition(-396, -(400 + panel.getHeight()));

        // Star particle effect read from an internal file with the shopItems atlas; it is started
        // on each animated level-up.
        stars = new AVParticleEffect(Gdx.files.getFileHandle("data/stars.txt", Files.FileType.Internal), Assets.shopItems);
        mainBack.addChild(stars);
        stars.setPosition(0, AGT.SCREEN_HEIGHT / 2);

        // name is null when no pet is equipped.
        if(name != null){
            name.visible = false;
        }
    }

    /**
     * Acts only when the pet is at level 4 or above, levelled up this session, and the achievement
     * was not yet counted. It clamps the level to 4 and counts achievement 19. Achievement 21 is
     * raised only while it is still 0 or less and every pet is at level 4 or higher.
     */
    public void finish() {
        if (Settings.equippedPet > -1) {
            if (Settings.petsLevels[Settings.equippedPet] >= 4 && levelled && !doneAchievement) {
                doneAchievement = true;
                System.out.println("LEVEL UP BEEYATCH");
                Settings.petsLevels[Settings.equippedPet] = 4;
                Settings.achivementProgress[19]++;
                boolean allMax = true;
                // allMax turns false at the first pet below level 4.
                for (int i = 0; i < Settings.petsLevels.length; i++) {
                    if (Settings.petsLevels[i] < 4) {
                        // ends the loop
                        i = Settings.petsLevels.length;
                        allMax = false;
                    }
                }

                if (allMax) {
                    if (Settings.achivementProgress[21] <= 0) {
                        Settings.achivementProgress[21]++;
                    }

                }
            }
        }
    }

    /**
     * Starts the slide-in and replaces the XP label with "+N XP" from Settings.xpGained, then sets
     * its position again after the text change.
     */
    public void scrollUp() {
        scrollUp = true;
        if (Settings.equippedPet > -1) {

            xp.setText("+" + Settings.xpGained + "XP", true);
            xp.setPosition(panel.getX() + 15, level.getY());
        }


    }

    /**
     * The touch y is shifted down by 90 before testing. While the changePet view is showing, it is
     * tested instead of the hidden panel.
     */
    public boolean contains(float x, float y) {
        if (changePet != null && changePet.visible) {
            return changePet.buttonContains(x, y - 90);
        } else {
            return panel.buttonContains(x, y - 90);
        }
    }

    public boolean pullOffContains(float x, float y) {
        if (changePet != null && changePet.visible) {
            return changePet.buttonPullOffContains(x, y - 90);
        } else {
            return panel.buttonPullOffContains(x, y - 90);
        }
    }

    public void workOutScaleTo() {
    }

    boolean pulse;
    float pulseUp = 0.05f;

    /**
     * Needs an equipped pet, since it indexes the Settings arrays with equippedPet. The cost grows
     * with both level and petFirstUseOrder. For example, level 0 with order 0 needs 70, and level
     * 2 with order 2 needs (2 + 1.0) × 70 = 210. Level -1 needs 1, and level 4 or any other value
     * needs 10000. The float result is truncated to int.
     */
    public int xpRequiredForLevel() {
        int pos = Settings.equippedPet;
        int lvl = Settings.petsLevels[Settings.equippedPet];
        int firstUseOrder = Settings.petFirstUseOrder[pos];

        float multiplier = 70f;

        float xpRequired;
        switch (lvl) {
            case -1:
                xpRequired = 1f;
                break;
            case 0:
                xpRequired = (1f + (firstUseOrder * 0.1f)) * multiplier;
                break;
            case 1:
                xpRequired = ((2f + (firstUseOrder * 0.2f)) * multiplier);
                break;
            case 2:
                xpRequired = ((2f + (firstUseOrder * 0.5f)) * multiplier);
                break;
            case 3:
                xpRequired = ((3f + (firstUseOrder * 1.05f)) * multiplier);
                break;
            case 4:
                xpRequired = 10000f;
                break;
            default:
                xpRequired = 10000f;
                break;
        }
        return (int) xpRequired;
    }

    /**
     * Called every frame during the slide-in. Each call either spends one level's cost, if the XP
     * covers it and the level is below 4, or once adds the remaining fraction and sets finalScale.
     * With a full ratio of 2, 100 XP at level 0 (cost 70) becomes level 1 with 30 XP, and scaleTo
     * becomes 2. The next call finds the cost is 140, so it adds 2 × 30 / 140 ≈ 0.43, giving 2.43.
     */
    public void scaleUpBar() {
        if (Settings.equippedPet > -1) {
            if ((Settings.petExperience[Settings.equippedPet]) >= xpRequiredForLevel() && Settings.petsLevels[Settings.equippedPet] < 4) {

                // The cost is read before the level is raised, so it is the cost of the level just
                // finished.
                Settings.petExperience[Settings.equippedPet] -= xpRequiredForLevel();
                Settings.petsLevels[Settings.equippedPet]++;

                scaleTo += (xpBack.getWidth() / xpBar.getWidth());
                levelled = true;
            } else if (!finalScale) {

                if (!levelled) {
                    scaleTo += xpBack.getWidth() / xpBar.getWidth() * (Settings.petExperience[Settings.equippedPet]) / xpRequiredForLevel();
                } else {
                    scaleTo += xpBack.getWidth() / xpBar.getWidth() * (Settings.petExperience[Settings.equippedPet]) / xpRequiredForLevel();
                }
                finalScale = true;
            }

        }
    }

    /**
     * Places the panel relative to a scroll value measured from -SCREEN_HEIGHT/2 + 220; x is left
     * unchanged.
     */
    public void position(float currentScrollY) {
        panelHolder.setPosition(panelHolder.x, (-5) - panel.getHeight() + (currentScrollY - (-AGT.SCREEN_HEIGHT / 2 + 220)));

        System.out.println("PET SCROLL " + (currentScrollY - (-AGT.SCREEN_HEIGHT / 2 + 220)));
    }

    public void update(float dt, Game game, gameScreen screen) {

        // Slides up by 10 × dt per call until the panel passes -10 - height, then snaps to -5 -
        // height. Bar targets are gathered during this phase.
        if (scrollUp && panelHolder.y < -10 - panel.getHeight()) {
            panelHolder.setPosition(panelHolder.x, panelHolder.y + 10 * dt);
            if (scrollUp && panelHolder.y > -10 - panel.getHeight()) {
                panelHolder.setPosition(panelHolder.x, -5 - panel.getHeight());
            }
            scaleUpBar();
        } else if (Settings.equippedPet > -1 && scrollUp) {
            // Only animates while the drawn bar is below the target gathered by scaleUpBar.
            if (xpBar.getScaleX() < scaleTo) {

                // A shown level of 4 or more swaps to the changePet view with a full bar and
                // updates achievements instead of animating.
                if (tempPetLevel >= 4) {
                    changePet.visible = true;
                    panel.visible = false;
                    xpBar.visible = false;
                    xpHolder.visible = false;
                    xp.visible = false;
                    name.visible = false;
                    pet.visible = false;
                    level.visible = false;
                    xpBar.setScaleX(xpBack.getWidth() / xpBar.getWidth());
                    if (levelled && !doneAchievement) {
                        doneAchievement = true;
                        levelled = false;
                        Settings.achivementProgress[19]++;
                    }
                    boolean allMax = true;
                    for (int i = 0; i < Settings.petsLevels.length; i++) {
                        if (Settings.petsLevels[i] < 4) {
                            i = Settings.petsLevels.length;
                            allMax = false;
                        }
                    }
                    if (allMax) {
                        Settings.achivementProgress[21]++;
                    }
                } else {
                    // Grows by one scale unit per unit of dt.
                    xpBar.setScaleX(xpBar.getScaleX() + 1 * dt);
                    // At full width, one full bar is taken from scaleTo. If the shown level is
                    // behind the stored one, the bar restarts at 0.1 and the level-up effects
                    // play. With scaleTo at 2.43 and a full ratio of 2, the bar wraps, scaleTo
                    // drops to 0.43, and the bar grows from 0.1 to 0.43.
                    if (xpBar.getScaleX() >= xpBack.getWidth() / xpBar.getWidth()) {
                        scaleTo -= xpBack.getWidth() / xpBar.getWidth();
                        if (tempPetLevel < Settings.petsLevels[Settings.equippedPet]) {
                            xpBar.setScaleX(0.1f);
                            tempPetLevel++;
                            stars.start();
                            screen.petPopup(powers.getName(Settings.equippedPet));
                            game.getSoundPlayer().playSound(32);
                            level.setText("Lvl " + (tempPetLevel + 1), true);
                            pulse = true;
                        }
                    }

                    // Keeps the bar from overshooting the target or the full width.
                    if (xpBar.getScaleX() > scaleTo) {
                        xpBar.setScaleX(scaleTo);
                    }
                    if (xpBar.getScaleX() >= xpBack.getWidth() / xpBar.getWidth()) {
                        xpBar.setScaleX((xpBack.getWidth() / xpBar.getWidth()));
                    }
                }
            }
        }

        // After a level-up, the label grows to 1.1 scale at pulseUp per unit of dt, then shrinks
        // back to 0.6. Once it is back, the pulse ends and pulseUp's sign is restored to positive
        // for the next level-up.
        if (Settings.equippedPet > -1) {
            if (pulse) {
                if (level.scaleX < 1.1f && pulseUp > 0) {
                    level.scaleX += pulseUp * dt;
                    level.scaleY += pulseUp * dt;
                } else if (level.scaleX > 0.6f) {
                    if (pulseUp > 0) {
                        pulseUp *= -1;
                    }
                    level.scaleX += pulseUp * dt;
                    level.scaleY += pulseUp * dt;
                    if (level.scaleX < 0.6f) {
                        level.scaleX = 0.6f;
                        level.scaleY = 0.6f;
                    }
                } else {
                    pulse = false;
                    pulseUp *= -1;
                }
            }
        }
    }

}
