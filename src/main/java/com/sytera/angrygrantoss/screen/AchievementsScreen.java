/*
 * Shows 22 achievement tiles in two rows on a scrolling panel, a count of earned ones, and a
 * detail area for the selected achievement. The constructor builds every sprite as a child of one
 * root entity, mainBack, which AchievementsRenderer draws in present. Each update moves the
 * ScrollSprite first, then re-places every tile and icon from its position. Presses, drags and
 * releases are tracked across frames. A release within 10 units of the press counts as a tap,
 * which either returns to TitleScreen or shows one achievement's big icon, title and description.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.AGT;
import com.sytera.angrygrantoss.AVSound;
import com.sytera.angrygrantoss.Assets;
import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.achievements.AchievementDescriptions;
import com.sytera.angrygrantoss.particles.AVParticleEffect;
import com.sytera.angrygrantoss.useful.ScrollSprite;
import com.sytera.core.AVGame;
import com.sytera.core.AVScreen;
import com.sytera.scene.AVSprite;
import com.sytera.scene.Entity;
import com.sytera.scene.text.AVTextObject;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

public class AchievementsScreen extends AVScreen {

    private AchievementsRenderer renderer;
    /**
     * True from the frame a press starts until its release is handled, so the release branch in
     * update runs only once per press.
     */
    private boolean touching = false;
    private Vector3 touchPoint;
    private SpriteBatch batcher;
    Entity mainBack;
    ScrollSprite achievements;
    /**
     * Index i here matches Settings.have[i], achievementIcons[i], titles[i], descriptions[i] and
     * achievementBig[i].
     */
    AVSprite[] achievementHolder;
    AVSprite petBack;
    AVSprite backButton, mainTitle, trophy;
    AVSprite[] titles, achievementBig, descriptions;
    AchievementDescriptions achieDesk;
    AVParticleEffect granParticle;
    Entity[] achievementIconsHolder;
    AVSprite[] achievementIcons;
    /**
     * Counted only in the constructor, so the "n/22" text does not change while the screen is
     * open.
     */
    int haveAmount;
    AVTextObject amountEarned;

    public AchievementsScreen(AVGame game) {
        super(game);

        if (!Settings.music) {
            AVSound.getSoundPlayer().musicOff();
        }
        touching = false;


        game.getBase().removeAd();

        touchPoint = new Vector3();
        batcher = new SpriteBatch(20);

        mainBack = new Entity();

        granParticle = new AVParticleEffect(Gdx.files.getFileHandle("data/gran.txt", Files.FileType.Internal), Assets.petScreen);
        mainBack.addChild(granParticle);
        granParticle.setPosition(-400, -300);

        Entity paraHolder = new Entity();

        petBack = new AVSprite(Assets.petScreen.getTextureRegion("mainpanel-achievements-and-pets"));
        petBack.setPosition(-petBack.getWidth() / 2, -160);
        mainBack.addChild(petBack);
        mainBack.addChild(paraHolder);

        renderer = new AchievementsRenderer();

        backButton = new AVSprite(Assets.petScreen.getTextureRegion("button-back"));
        mainBack.addChild(backButton);
        backButton.setPosition(-AGT.SCREEN_WIDTH / 2 + 10, -AGT.SCREEN_HEIGHT / 2 + 10);


        achievements = new ScrollSprite(Assets.petScreen.getTextureRegion("panel-achievements-pets"), true, false, true, -380, -1170, null, null);
        achievements.setPos(0, -150);
        mainBack.addChild(achievements);

        // All per-achievement arrays have 22 slots, matching the "/22" counter; the loops over
        // Settings.have index these arrays, so it must hold at most 22 entries.
        achievementHolder = new AVSprite[22];
        achievementIcons = new AVSprite[22];
        achievementIconsHolder = new Entity[22];
        for (int i = 0; i < achievementHolder.length; i++) {
            achievementHolder[i] = new AVSprite(Assets.petScreen.getTextureRegion("panel-achievements-pets"));
            mainBack.addChild(achievementHolder[i]);

            // Icon names are zero-padded to two digits: i=0 gives "a-achievement-01-sml", i=9
            // gives "-10-sml", i=21 gives "-22-sml".
            if (i + 1 >= 10 && i + 1 < 23) {
                AVSprite achievement = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-" + (i + 1) + "-sml"));
                // Centres the icon on the point (60,40) inside its holder entity, so moving the
                // holder moves the icon with it.
                achievement.setPosition(-achievement.getWidth() / 2 + 60, -achievement.getHeight() / 2 + 40);
                achievementIcons[i] = achievement;
            } else if (i + 1 < 23) {
                AVSprite achievement = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-0" + (i + 1) + "-sml"));
                achievement.setPosition(-achievement.getWidth() / 2 + 60, -achievement.getHeight() / 2 + 40);
                achievementIcons[i] = achievement;
            } else {
                AVSprite achievement = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-01-sml"));
                achievementIcons[i] = achievement;
            }
            achievementIconsHolder[i] = new Entity();
            achievementIconsHolder[i].addChild(achievementIcons[i]);
            mainBack.addChild(achievementIconsHolder[i]);

            // First 11 achievements on the bottom row, the rest on the row above
            if (i < 11) {
                // Tiles step 130 units to the right, e.g. i=3 sits at the panel x plus 390.
                achievementHolder[i].setPosition(achievements.getX() + i * 130, achievements.getY());
                achievementIconsHolder[i].setPosition(achievements.getX() + i * 130, achievements.getY());

            } else {
                // Subtracting 1430 (11 * 130) restarts the upper row at the panel x: i=11 gives
                // offset 0 and i=21 gives 1300, 100 units above the bottom row.
                achievementHolder[i].setPosition(achievements.getX() + (i * 130 - 1430), achievements.getY() + 100);
                achievementIconsHolder[i].setPosition(achievements.getX() + (i * 130 - 1430), achievements.getY() + 100);

            }
        }
        titles = new AVSprite[achievementHolder.length];
        achievementBig = new AVSprite[achievementHolder.length];
        for (int i = 0; i < titles.length; i++) {
            // Title and description region names use the unpadded number, e.g.
            // "achievement1title", unlike the icon names; all start hidden until a tap selects
            // one.
            titles[i] = new AVSprite(Assets.petScreen.getTextureRegion("achievement" + (i + 1) + "title"));
            mainBack.addChild(titles[i]);
            titles[i].setPosition(-titles[i].getWidth() / 2 + 50, 120 - titles[i].getHeight() / 2);
            titles[i].visible = false;
        }
        for (int i = 0; i < achievementBig.length; i++) {

            if (i + 1 < 10) {
                achievementBig[i] = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-0" + (i + 1) + "-big"));

            } else if (i + 1 < 23) {
                achievementBig[i] = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-" + (i + 1) + "-big"));
            } else {

                achievementBig[i] = new AVSprite(Assets.achievements.getTextureRegion("a-achievement-01-big"));
            }
            mainBack.addChild(achievementBig[i]);
            // The big icon sits left of centre while titles and descriptions sit right of centre,
            // so together they form one detail panel.
            achievementBig[i].setPosition(-achievementBig[i].getWidth() / 2 - 170, 120 - achievementBig[i].getHeight() / 2 - 20);
            achievementBig[i].visible = false;
        }
        descriptions = new AVSprite[achievementHolder.length];
        for (int i = 0; i < descriptions.length; i++) {
            descriptions[i] = new AVSprite(Assets.petScreen.getTextureRegion("achievement" + (i + 1) + "desc"));
            mainBack.addChild(descriptions[i]);
            descriptions[i].setPosition(-descriptions[i].getWidth() / 2 + 50, 70 - descriptions[i].getHeight() / 2);
            descriptions[i].visible = false;
        }
        // Earned entries add to haveAmount; locked ones have their tile and icon darkened to 30%
        // brightness.
        for (int i = 0; i < Settings.have.length; i++) {
            if (Settings.have[i] == true) {
                haveAmount++;
            } else {
                achievementHolder[i].setTint(0.3f, 0.3f, 0.3f, 1);
                achievementIcons[i].setTint(0.3f, 0.3f, 0.3f, 1);
            }
        }
        amountEarned = new AVTextObject(Assets.chilliFont, haveAmount + "/22", false);
        mainBack.addChild(amountEarned);
        amountEarned.setPosition(AGT.SCREEN_WIDTH / 2 - 150, AGT.SCREEN_HEIGHT / 2 - 70);
        achieDesk = new AchievementDescriptions();
        achieDesk.setUpAchievements();

        mainTitle = new AVSprite(Assets.petScreen.getTextureRegion("title-achievements"));
        mainBack.addChild(mainTitle);
        mainTitle.setPosition(-mainTitle.getWidth() / 2, AGT.SCREEN_HEIGHT / 2 - mainTitle.getHeight() - 10);
        trophy = new AVSprite(Assets.titleScreen.getTextureRegion("a-achievement"));
        mainBack.addChild(trophy);
        trophy.setPosition(AGT.SCREEN_WIDTH / 2 - trophy.getWidth() - 20, AGT.SCREEN_HEIGHT / 2 - trophy.getHeight() - 20);
        game.getBase().sendScreenView("Achievements Screen");
    }

    /**
     * touch is set only on release, when the pointer moved at most 10 units; touchX and touchY
     * hold the world point where the press began.
     */
    boolean touch;
    float touchX, touchY;

    @Override
    public void update(float deltaTime) {
        // The scroll is updated first so the tile positions below use this frame's offset.
        achievements.update(deltaTime);

        for (int i = 0; i < achievementHolder.length; i++) {
            if (i < 11) {
                achievementHolder[i].setPosition(achievements.getX() + i * 130, achievements.getY());
                achievementIconsHolder[i].setPosition(achievements.getX() + i * 130, achievements.getY());

            } else {
                achievementHolder[i].setPosition(achievements.getX() + (i * 130 - 1430), achievements.getY() + 100);
                achievementIconsHolder[i].setPosition(achievements.getX() + (i * 130 - 1430), achievements.getY() + 100);

            }
        }

        if (Gdx.input.justTouched()) {
            touching = true;
            // unproject turns screen pixels into camera world coordinates for the sprite hit
            // tests, while ScrollSprite.touch is given the raw screen coordinates.
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            touch = false;
            touchX = touchPoint.x;
            touchY = touchPoint.y;
            if (Settings.options == false) {

            }
            achievements.touch(Gdx.input.getX(), Gdx.input.getY(), true,true);
            for (int i = 0; i < achievementHolder.length; i++) {

                // The boolean result is ignored here; the release branch decides which tile was
                // hit with buttonPullOffContains.
                achievementHolder[i].buttonContains(touchPoint.x, touchPoint.y);
            }
        } else if (Gdx.input.isTouched()) {
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            backButton.buttonContains(touchPoint.x, touchPoint.y);
            achievements.touch(Gdx.input.getX(), Gdx.input.getY(), false,true);
            for (int i = 0; i < achievementHolder.length; i++) {

                achievementHolder[i].buttonContains(touchPoint.x, touchPoint.y);
            }
        } else if (!Gdx.input.isTouched() && touching) {
            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            touching = false;
            // Only a tap counts, not a scroll drag
            if (touchX <= touchPoint.x + 10 && touchX >= touchPoint.x - 10) {
                // Example: press at (100,50) and release at (108,45) pass both checks, while a
                // release at (100,75) counts as a scroll drag and selects nothing.
                if (touchY <= touchPoint.y + 10 && touchY >= touchPoint.y - 10) {
                    touch = true;
                }
            }
            // The back button opens a new TitleScreen, but the rest of this release branch still
            // runs in the same frame.
            if (backButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                game.setScreen(new TitleScreen(game));
            }
            // A hit tile hides every detail sprite, then shows its own. Setting i to the array
            // length ends the loop, so only the first tile hit is shown.
            for (int i = 0; i < achievementHolder.length; i++) {
                if (achievementHolder[i].buttonPullOffContains(touchPoint.x, touchPoint.y) && touch) {
                    for(int j = 0;j<titles.length;j++){
                        titles[j].visible = false;
                        descriptions[j].visible = false;
                        achievementBig[j].visible = false;
                    }
                    titles[i].visible = true;
                    descriptions[i].visible = true;
                    achievementBig[i].visible = true;
                    i = achievementHolder.length;
                }
            }
            // ScrollSprite hears of the release only after the tap has been resolved against this
            // frame's tile positions.
            achievements.touch(Gdx.input.getX(), Gdx.input.getY(), false,false);
           
        }
        // Locked tiles are tinted again every frame, after the button calls above.
        for (int i = 0; i < Settings.have.length; i++) {
            if (Settings.have[i] == false) {
                achievementHolder[i].setTint(0.3f, 0.3f, 0.3f, 1);
                achievementIcons[i].setTint(0.3f, 0.3f, 0.3f, 1);
            }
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

    /**
     * Frees both sprite batches; the renderer's batch is reached through its package-visible
     * field.
     */
    @Override
    public void dispose() {
        batcher.dispose();
        renderer.batch.dispose();
    }
    
    @Override
    public void backPressed() {
        // The hardware back key goes straight to TitleScreen, with no tap test.
        game.setScreen(new TitleScreen(game));        
    }
}
