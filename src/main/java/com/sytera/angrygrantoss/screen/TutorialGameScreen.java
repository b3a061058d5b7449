/*
 * Runs the normal game screen with two guided tutorials laid over it: the first shot, where the
 * player aims the cannon and then swipes the gran once her vertical power turns negative, and the
 * jetpack. pos tracks the step, and each step hands the touch to TutorialOverlay.update, which
 * returns true when the player finishes it. Settings.options is raised once per step, guarded by
 * options1 to options3, and lowered when the step ends, and each completion flag is saved so a
 * tutorial runs at most once.
 */
package com.sytera.angrygrantoss.screen;

import com.sytera.angrygrantoss.Settings;
import com.sytera.angrygrantoss.hud.TutorialOverlay;
import com.sytera.core.AVGame;
import com.badlogic.gdx.Gdx;

public class TutorialGameScreen extends gameScreen {
    // tutorial step: 0-1 aim the cannon, 2 swipe the gran, 4 jetpack, 3/5 done
    int pos = -1;

    /**
     * Zero means the swipe step's 800 ms wait has not started; its first frame stores the start
     * time.
     */
    long gunDelay = 0;

    boolean options1 = false;
    boolean options2 = false;
    boolean options3 = false;

    TutorialOverlay tutorial;

    public TutorialGameScreen(AVGame game) {
        super(game);

        // Setting delayTime one second ahead with the 300 ms check below ignores tutorial input
        // for 1.3 s after construction.
        delayTime = System.currentTimeMillis() + 1000;

        tutorial = new TutorialOverlay(mainBack);
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        // No tutorial step advances while the preloader overlay is showing.
        if(!preloaderOverlay.showing()){
        if (Settings.tutorialCompleted == false) {
            if (pos == -1) {

                pos = 0;

                if(!options1) {
                    Settings.options = true;
                    options1=true;
                }
            }


            if (System.currentTimeMillis() - delayTime > 300 && !preloaderOverlay.showing()) {

                if (Gdx.input.justTouched()) {
                    // The first tap after the delay moves to aiming, and that same frame is
                    // already handled as aiming.
                    if (pos == 0) {
                        pos = 1;
                    }
                }

                if (pos == 0) {
                    tutorial.update(60f * dt, pos, touchPoint.x, touchPoint.y, Gdx.input.isTouched(), null, null);
                } else if (pos == 1) {

                    if (Gdx.input.justTouched()) {
                        cannon.touch(touchPoint.x, touchPoint.y, true, 60f * dt, gran, game, popupText);
                    } else if (Gdx.input.isTouched()) {
                        renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                        cannon.touch(touchPoint.x, touchPoint.y, true, 60f * dt, gran, game, popupText);
                    }


                    if (tutorial.update(60f * dt, pos, touchPoint.x, touchPoint.y, Gdx.input.isTouched(), null, null)) {
                        // Releases the cannon once the overlay reports the aim step done, firing
                        // the gran before the swipe step begins.
                        cannon.touch(touchPoint.x, touchPoint.y, false, 60f * dt, gran, game, popupText);
                        Settings.options = false;
                        pos = 2;
                    }

                } else if (pos == 2 && gran.getGranPowerY() < 0) {

                    // The swipe prompt waits 800 ms after the gran's vertical power first turns
                    // negative, and stays hidden while the options panel is visible.
                    if (gunDelay == 0) {
                        gunDelay = System.currentTimeMillis();
                    }

                    if (System.currentTimeMillis() - gunDelay > 800 && options.getVisible() == false) {
                        if(!options2) {
                            options2=true;
                            Settings.options = true;
                        }
                        if (Gdx.input.isTouched()) {
                            renderer.cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                            target.setPosition(touchPoint.x - target.getWidth()/2f, touchPoint.y - target.getHeight()/2f);
                            target.setAlpha(1);

                        }
                        if (tutorial.update(60f * dt, pos, touchPoint.x, touchPoint.y, Gdx.input.isTouched(), gran, null)) {
                            target.setPosition(touchPoint.x - target.getWidth()/2f, touchPoint.y - target.getHeight()/2f);
                            target.setAlpha(1);
                            pos = 3;
                            Settings.options = false;
                            // The swipe aims at the target just placed at the touch point and
                            // costs one ammo.
                            gran.swipe(hud);
                            Settings.ammoAmount--;

                            Settings.tutorialCompleted = true;

                            game.getBase().saveTutorialCompleted();


                        }
                    }


                }

            }else{
                if(pos==0){
                    // Before the 300 ms delay passes, step 0 still updates the overlay, with an
                    // off-screen point and no touch.
                    tutorial.update(60f * dt, pos, -1000, -1000, false, null, null);
                }
            }
        }
        else if(!Settings.jetpackTutorialCompleted  && pos!=3 && gran.getGranPowerY()<0){

            if (hud.getFlyingPack().getAlpha() >= 0.9f) {
                pos = 4;
                if(!options3) {
                    Settings.options = true;
                    options3=true;
                }
                if (tutorial.update(60 * dt, pos, touchPoint.x, touchPoint.y, Gdx.input.isTouched(), gran, hud)) {
                    pos = 5;
                    Settings.jetpackTutorialCompleted = true;

                    game.getBase().saveJetpackTutorialCompleted();

                    Settings.options = false;
                    hud.update(touchPoint.x, touchPoint.y, true, true, gran, options, game, this);

                }

            }else{
                // If the flying pack is not at least 0.9 opaque when these conditions first hold,
                // the jetpack tutorial is marked done in memory without being shown or saved.
                Settings.jetpackTutorialCompleted = true;
            }
        }
        }

    }
}
