/*
 * Builds and animates an end-screen panel for the equipped pet: its image, name, level label and
 * an XP bar whose horizontal scale shows progress toward the next level, or, with no pet equipped,
 * only a get-pet panel. After scrollUp() sets its flag, update() calls scaleUpBar() each frame
 * while panelHolder sits above a threshold height; scaleUpBar spends stored experience on
 * level-ups and gathers the bar's target scale in scaleTo. Once the panel is lower, update() grows
 * xpBar toward scaleTo, wrapping at full width for each level gained and firing stars, a popup, a
 * sound and a label pulse. position() ties both panels to the scroll offset. All pet state is read
 * from and written to Settings arrays indexed by equippedPet.
 */
package com.sytera.angrygrantoss.hud;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.gran.PetPowers;
import com.sytera.angrygrantoss.particles.AVParticleEffect;
import com.sytera.angrygrantoss.screen.gameScreen;
import com.sytera.core.AVGame;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

public class PetPanel {
    Entity xpHolder = new Entity();
    PetPowers powers = new PetPowers();
    Entity panelHolder = new Entity();
    AVSprite panel;
    AVSprite changePet;
    AVSprite pet;
    AVSprite xpBack;
    AVSprite xpBar;
    AVSprite xpTitle;
    /**
     * Target scaleX for xpBar, in units where xpBack.getWidth() / xpBar.getWidth() is one full
     * bar; each level-up adds one full bar, so it can exceed full width, and update() takes one
     * bar off each time the animation wraps.
     */
    float scaleTo;
    /**
     * Set once the partial-level remainder has been added to scaleTo, so it is added only once
     * although scaleUpBar runs every frame of the scroll.
     */
    boolean finalScale;
    AVTextObject name;
    AVTextObject xp;
    AVTextObject level;
    /**
     * Level currently shown by the animation; it lags Settings.petsLevels and catches up one step
     * per wrapped bar.
     */
    int tempPetLevel;
    AVSprite getPet;
    AVParticleEffect stars;
    boolean scrollUp;
    boolean pulse;

    /**
     * True once scaleUpBar has raised the pet's level here; gates the achievement counters in
     * finish() and update().
     */
    boolean levelled = false;
    boolean doneAchievement = false;

    public PetPanel(Entity mainBack) {
        // equippedPet of -1 means no pet; every Settings lookup below uses it as an index, so the
        // else branch builds only the get-pet panel and leaves the text and XP fields null.
        if (Settings.equippedPet > -1) {
            panel = new AVSprite(Assets.endScreen.getTextureRegion("a-pet-xp-panel05"));
            // Alternate view holding the pet image, the maxed-out badge and a change-pet button;
            // it stays hidden until update() shows it once the displayed level reaches 4.
            changePet = new AVSprite(Assets.endScreen.getTextureRegion("a-pet-xp-panel03-empty"));
            changePet.setPosition(0, 0);
            AVSprite tempPet = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (Settings.equippedPet + 1)));
            tempPet.setPosition(panel.getX() + panel.getWidth() / 2 - tempPet.getWidth() / 2, panel.getY() + changePet.getHeight() / 2 - tempPet.getHeight() / 2 + 15);
            AVSprite changePetButton = new AVSprite(Assets.endScreen.getTextureRegion("button-clawd"));
            changePetButton.setPosition(panel.getX() + 3 + panel.getWidth() / 2 - changePetButton.getWidth() / 2, panel.getY() + 10);
            AVSprite maxedOut = new AVSprite(Assets.endScreen.getTextureRegion("a-maxedout"));
            maxedOut.setPosition(panel.getX() + 3 + panel.getWidth() / 2 - maxedOut.getWidth() / 2, panel.getY() + 50);
            changePet.addChild(tempPet);
            changePet.addChild(maxedOut);
            changePet.addChild(changePetButton);
            pet = new AVSprite(Assets.petImages.getTextureRegion("pet_" + (Settings.equippedPet + 1)));
            panelHolder.addChild(pet);
            panelHolder.setScale(1.5f, 1.5f);
            pet.setScale(0.9f);
            // Centres the pet using its scaled size, so at scale 0.9 a 100-wide image is shifted
            // left by 45 rather than 50.
            pet.setPosition(panel.getX() + panel.getWidth() / 2 - (pet.getWidth() / 2 * pet.getScaleX()), panel.getY() + panel.getHeight() - (pet.getHeight() / 2 * pet.getScaleY()) - 63);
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

            scaleTo = 0;
            name = new AVTextObject(Assets.whiteFont, powers.getName(Settings.equippedPet), false);
            panelHolder.addChild(name);
            name.setPosition(panel.getX() + panel.getWidth() / 2 - (name.getWidth() / 2) * 0.6f, panel.getHeight() - name.getHeight());
            xp = new AVTextObject(Assets.whiteFont, "1", true);
            panelHolder.addChild(xp);
            xp.setColor(180f / 256, 1f, 81f / 256, 1f);
            level = new AVTextObject(Assets.whiteFont, "Lvl " + (Settings.petsLevels[Settings.equippedPet] + 1), false);
            panelHolder.addChild(level);
            level.setPosition(113, 112);
            xp.setPosition(panel.getX() + 15, level.getY());
            name.scaleX = 0.6f;
            name.scaleY = 0.6f;
            xp.scaleX = 0.6f;
            xp.scaleY = 0.6f;
            level.scaleX = 0.6f;
            level.scaleY = 0.6f;
            // Initial fill is full-bar scale times current XP over required XP; with a full scale
            // of 2, 35 XP and 70 required this gives 1.0, half the bar. The clamp below keeps
            // stored XP at or above the requirement from overfilling it.
            xpBar.setScaleX((xpBack.getWidth() / xpBar.getWidth() * Settings.petExperience[Settings.equippedPet]) / xpRequiredForLevel());
            if (xpBar.getScaleX() >= xpBack.getWidth() / xpBar.getWidth()) {
                xpBar.setScaleX(xpBack.getWidth() / xpBar.getWidth());
            }
            // Snapshot of the level before scaleUpBar raises it, used as the starting point of the
            // animated catch-up.
            tempPetLevel = Settings.petsLevels[Settings.equippedPet];
            panelHolder.addChild(changePet);
            getPet = new AVSprite(Assets.endScreen.getTextureRegion("a-get-pet-panel03"));
            mainBack.addChild(getPet);
            // getPet starts at a large negative y; position() later places it relative to the
            // scroll offset.
            getPet.setPosition(-396, -(getPet.getHeight() + 400));
            changePet.visible = false;

        } else {
            panel = new AVSprite(Assets.endScreen.getTextureRegion("a-get-pet-panel03"));
            mainBack.addChild(panelHolder);
            getPet = new AVSprite(Assets.endScreen.getTextureRegion("a-get-pet-panel03"));
            mainBack.addChild(getPet);
            getPet.setPosition(-396, -(getPet.getHeight() + 400));

        }

        mainBack.addChild(panelHolder);

        panelHolder.setPosition(-396, -(panel.getHeight() + 400));
        panelHolder.setPosition(-200, -(panel.getHeight() + 400));

        // Star particle effect, restarted in update() for each level-up shown.
        stars = new AVParticleEffect(Gdx.files.getFileHandle("data/stars.txt", Files.FileType.Internal), Assets.shopItems);
        mainBack.addChild(stars);
        stars.setPosition(0, AGT.SCREEN_HEIGHT / 2);
        // name is null when no pet is equipped.
        if (name != null) {
            name.visible = false;
        }

    }

    /**
     * Applies the level-4 achievement if the pet reached level 4 in this panel and update() has
     * not already counted it, since both share doneAchievement. It clamps the level to 4, bumps
     * counter 19, and bumps counter 21 only if every pet is at level 4 or more and that counter is
     * still zero or below.
     */
    public void finish(){
        if (Settings.equippedPet > -1 && Settings.petsLevels[Settings.equippedPet] >= 4 && levelled && !doneAchievement){
            doneAchievement = true;
            System.out.println("LEVEL UP BEEYATCH");
            Settings.petsLevels[Settings.equippedPet] = 4;
            Settings.achivementProgress[19] ++;
            boolean allMax = true;
            for(int i = 0 ; i < Settings.petsLevels.length ; i ++){
                if (Settings.petsLevels[i] < 4){
                    // Setting i to the length ends the loop at the first pet below level 4.
                    i = Settings.petsLevels.length;
                    allMax = false;
                }
            }
            if (allMax && Settings.achivementProgress[21] <= 0){
                Settings.achivementProgress[21] ++;
            }
        }



    }

    /**
     * Enables the XP path in update() and replaces the placeholder "1" with the gained amount,
     * e.g. "+25XP", placing it level with the level label.
     */
    public void scrollUp() {
        scrollUp = true;
        if(Settings.equippedPet > -1) {
            xp.setText("+" + Settings.xpGained + "XP", true);
            xp.setPosition(panel.getX() + 15, level.getY());
        }
    }

    /**
     * Press hit-test: the touch point, offset by the holder's position and shifted down by 90, is
     * passed to the button checks; the change-pet button counts only while its view is visible,
     * otherwise only getPet is tested.
     */
    public boolean contains(float x, float y) {
        if (changePet != null && changePet.visible) {
            if (changePet.buttonContains(panelHolder.x + x, y - 90 + panelHolder.y) ||
                    getPet.buttonContains(getPet.getX() + x, y - 90 + getPet.getY())) {
                return true;
            } else
                return false;
        } else {
            if (getPet.buttonContains(getPet.getX() + x, y - 90 + getPet.getY())) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Release counterpart of contains(), using the pull-off checks on the same buttons and
     * offsets.
     */
    public boolean pullOffContains(float x, float y) {
        if (changePet != null && changePet.visible){
            if (changePet.buttonPullOffContains(panelHolder.x + x, y - 90 + panelHolder.y) ||
                    getPet.buttonPullOffContains(getPet.getX() + x, y - 90 + getPet.getY())){
                return true;
            } else {
                return false;
            }

        } else {
            System.out.println("pull out");
            if (getPet.buttonPullOffContains(getPet.getX() + x, y - 90 + getPet.getY())){
                return true;
            } else
                return false;
        }
    }

    public void workOutScaleTo() {

    }

    /**
     * XP needed to pass the equipped pet's current level, growing with petFirstUseOrder; level 1
     * with order 2 needs (2 + 0.4) * 70 = 168, level 0 with order 0 needs 70, level 4 and above
     * needs 10000 and -1 needs 1. The float result is truncated by the int cast.
     */
    public int xpRequiredForLevel(){
        int pos = Settings.equippedPet;
        int lvl = Settings.petsLevels[Settings.equippedPet];
        int firstUseOrder = Settings.petFirstUseOrder[pos];

        float xpRequired;
        switch (lvl){
            case -1:
                xpRequired = 1;
                break;
            case 0:
                xpRequired = (1 + firstUseOrder*0.1f) * 70;
                break;
            case 1:
                xpRequired = (2  + firstUseOrder*0.2f) * 70;
                break;
            case 2:
                xpRequired = (2 + firstUseOrder*0.5f) * 70;
                break;
            case 3:
                xpRequired = (3 + firstUseOrder*1.05f) * 70;
                break;
            case 4:
                xpRequired = 10000;
                break;
            default:
                xpRequired = 10000;
                break;
        }
        return (int)xpRequired;
    }

    /**
     * Each call consumes at most one level: if stored XP covers the requirement and the level is
     * below 4, it subtracts it, raises the level and adds one full bar to scaleTo; otherwise it
     * adds the leftover fraction once. With 100 XP at level 0, order 0: first call leaves level 1
     * and 30 XP, then the next adds 30/140 of a bar.
     */
    public void scaleUpBar() {
        if(Settings.equippedPet > -1) {
            if (Settings.petExperience[Settings.equippedPet] >= xpRequiredForLevel() && Settings.petsLevels[Settings.equippedPet] < 4) {
                // Must run before the increment, because xpRequiredForLevel reads the current
                // level.
                Settings.petExperience[Settings.equippedPet] -= xpRequiredForLevel();
                Settings.petsLevels[Settings.equippedPet] ++;
                scaleTo += xpBack.getWidth() / xpBar.getWidth();
                levelled = true;
            } else if (!finalScale) {
                if (!levelled){
                    scaleTo += ((xpBack.getWidth() / xpBar.getWidth()) * (Settings.petExperience[Settings.equippedPet]))/ (xpRequiredForLevel());
                } else {
                    scaleTo += ((xpBack.getWidth() / xpBar.getWidth()) * (Settings.petExperience[Settings.equippedPet]))/ (xpRequiredForLevel());

                }
                finalScale = true;
            }
        }
    }

    public void update(float dt, AVGame game, gameScreen screen) {
        // While the holder is still above this height only targets are computed; the bar animates
        // once it has scrolled lower.
        if (scrollUp && panelHolder.y > 10 + panel.getHeight()) {
            scaleUpBar();
        }
        else if(Settings.equippedPet > -1){
            if (scrollUp && xpBar.getScaleX() < scaleTo) {
                System.out.println("XP UP");
                if (tempPetLevel < 4) {
                    // Grows the bar by one scale unit per second toward scaleTo.
                    xpBar.setScaleX(xpBar.getScaleX() + 1 * dt);
                    // Reaching full width uses up one bar of scaleTo; if more levels remain to
                    // display, the bar restarts at 0.1 and the shown level advances with effects
                    // and a label pulse.
                    if (xpBar.getScaleX() >= xpBack.getWidth() / xpBar.getWidth()) {
                        scaleTo -= xpBack.getWidth() / xpBar.getWidth();
                        if (tempPetLevel < Settings.petsLevels[Settings.equippedPet]) {
                            xpBar.setScaleX(0.1f);
                            tempPetLevel++;
                            stars.start();
                            screen.petPopup(powers.getName(Settings.equippedPet));
                            AVSound.getSoundPlayer().playSound(AVSound.sparkle);
                            level.setText("Lvl " + (tempPetLevel + 1), true);
                            pulse = true;
                        }
                    }
                    // Clamps any overshoot to the target, then to full width.
                    if (xpBar.getScaleX() > scaleTo) {
                        xpBar.setScaleX(scaleTo);
                    }
                    if (xpBar.getScaleX() >= xpBack.getWidth() / xpBar.getWidth()) {
                        xpBar.setScaleX(xpBack.getWidth() / xpBar.getWidth());
                    }
                } else {
                    // Displayed level is 4: swap to the change-pet view, hide the XP elements and
                    // fill the bar.
                    changePet.visible = true;
                    panel.visible = false;
                    xpBar.visible = false;
                    xpHolder.visible = false;
                    xp.visible = false;
                    name.visible = false;
                    pet.visible = false;
                    level.visible = false;
                    xpBar.setScaleX(xpBack.getWidth() / xpBar.getWidth());

                    // doneAchievement, shared with finish(), lets counter 19 rise only once per
                    // panel.
                    if (levelled && !doneAchievement){
                        doneAchievement = true;
                        levelled = false;
                        Settings.achivementProgress[19] ++;

                    }

                    boolean allMax = true;
                    for(int i = 0 ; i < Settings.petsLevels.length ; i++){
                        if (Settings.petsLevels[i] < 4){
                            i = Settings.petsLevels.length;
                            allMax = false;
                        }
                    }
                    if (allMax){
                        Settings.achivementProgress[21] ++;
                    }
                }
            }
        }
        // Level label pulse: grows at pulseUp per second up to 1.1, flips the sign and shrinks
        // back to 0.6, then stops and restores the positive sign for the next pulse.
        if(Settings.equippedPet > -1 && pulse){

                if (level.scaleX < 1.1f && pulseUp > 0){
                    level.scaleX = level.scaleX + pulseUp*dt;
                    level.scaleY = level.scaleY + pulseUp*dt;

                } else if (level.scaleX > 0.6f){
                    if (pulseUp > 0){
                        pulseUp *= -1;
                    }
                    level.scaleX = level.scaleX + pulseUp*dt;
                    level.scaleY = level.scaleY + pulseUp*dt;
                    if (level.scaleX < 0.6f){
                        level.scaleX = 0.6f;
                        level.scaleY = 0.6f;
                    }
                } else {
                    pulse = false;
                    pulseUp *= -1;
                }

        }
    }

    /**
     * Signed pulse rate; positive while the label grows.
     */
    float pulseUp = 0.05F;

    /**
     * Moves both panels vertically with the scroll and keeps their x; at currentScrollY =
     * -SCREEN_HEIGHT/2 + 220 the holder's y is 90 minus the panel height and getPet's is -10 minus
     * its height.
     */
    public void position(float currentScrollY) {
        panelHolder.setPosition(panelHolder.x, 90 - panel.getHeight() + (currentScrollY - (-AGT.SCREEN_HEIGHT/2 + 220)));
        getPet.setPosition(getPet.getX(), -10 - getPet.getHeight() + (currentScrollY - (-AGT.SCREEN_HEIGHT/2 + 220)));
    }
}
