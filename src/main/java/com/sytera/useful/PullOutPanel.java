/*
 * Drives a leaderboard panel that slides horizontally between a tucked-in x and a pulled-out x,
 * with arrows, a highlight row and sign-in prompts attached. The constructor builds the sprites
 * and hands them to the parent entity. update must run every frame: it reads input, moves the
 * panel at 1200 units per second and re-anchors the arrows and buttons to it. setText fills the
 * four rows from the game's score list, setSignedIn and hideLoading switch the sign-in prompts and
 * loading text, and getOut reports when the panel is fully open. Reaching or leaving the open
 * position calls into the game's base for its images.
 */
package com.sytera.useful;

import com.sytera.agt.libgdxparts.Game;
import com.sytera.angrygranturtle.AGT;
import com.sytera.angrygranturtle.Assets;
import com.sytera.angrygranturtle.Settings;
import com.sytera.gdxutils.AVSprite;
import com.sytera.gdxutils.AVTextObject;
import com.sytera.gdxutils.AVTextureRegion;
import com.sytera.gdxutils.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class PullOutPanel {
    /**
     * Gesture state shared across update calls: touching spans one press, pullTouching and
     * panelTouched mark a press that took the arrow, movingLeft and movingRight keep the last drag
     * direction so the panel keeps sliding after release, and tapped with closed choose the slide
     * direction after a tap.
     */
    boolean shownCircle, closed, movingLeft, movingRight, touching, tapped, pullTouching, panelTouched;
    boolean bigFace = false;
    AVSprite panel, cover, arrowOpen, arrowClosed;
    /**
     * back is the panel's distance from the left screen edge when tucked in (its x is then back
     * minus half the screen width); pulled is the x it stops at when fully out.
     */
    float back, pulled;
    Vector3 justTouched;
    private Vector3 touchPoint;
    Vector3 movingTouch;

    AVSprite bigFacebookButton;
    AVSprite facebookText;
    AVTextObject[] friendScore;
    AVTextObject[] friendName;
    AVSprite[] trophies;
    AVTextObject[] pos;

    AVSprite title;
    AVTextObject loading;
    boolean shown = false;

    public PullOutPanel(Entity mainBack, AVTextureRegion reg, float back, float pulled) {

        panel = new AVSprite(reg);
        cover = new AVSprite(Assets.titleScreen.getTextureRegion("a-leaderboard-hilight"));
        mainBack.addChild(panel);
        arrowOpen = new AVSprite(Assets.titleScreen.getTextureRegion("a-achievement-arrow-right"));
        mainBack.addChild(arrowOpen);
        arrowClosed = new AVSprite(Assets.titleScreen.getTextureRegion("a-achievement-arrow-left"));
        mainBack.addChild(arrowClosed);
        // Starts tucked in; with a screen width of 800 and back of 100, for example, the panel
        // sits at x -300.
        panel.setPosition(-AGT.SCREEN_WIDTH / 2 + back, -AGT.SCREEN_HEIGHT / 2);
        arrowOpen.setPosition(panel.getX() + panel.getWidth() - arrowOpen.getWidth() - 20, panel.getY() + panel.getHeight() / 2 - arrowOpen.getHeight() / 2);
        arrowClosed.setPosition(panel.getX() + panel.getWidth() - arrowClosed.getWidth() - 20, panel.getY() + panel.getHeight() / 2 - arrowClosed.getHeight() / 2);
        arrowClosed.visible = false;

        this.back = back;
        this.pulled = pulled;

        justTouched = new Vector3();
        touchPoint = new Vector3();
        movingTouch = new Vector3();

        bigFacebookButton = new AVSprite(Assets.achievements.getTextureRegion("a-facebook-big"));
        mainBack.addChild(bigFacebookButton);
        bigFacebookButton.visible = false;

        facebookText = new AVSprite(Assets.endScreen.getTextureRegion("a-login-to-fb03"));
        mainBack.addChild(facebookText);
        facebookText.visible = false;

        cover.visible = false;
        friendScore = new AVTextObject[4];
        // Four rows spaced 100 units apart, from y 330 down to 30; the score, name, trophy and
        // position entries with the same index share a row.
        for (int i = 0; i < 4; i++) {
            friendScore[i] = new AVTextObject(Assets.whiteFont, "", true);
            friendScore[i].setPosition(215, 330 - i * 100);
            panel.addChild(friendScore[i]);
        }

        friendName = new AVTextObject[4];
        for (int i = 0; i < 4; i++) {
            friendName[i] = new AVTextObject(Assets.whiteFont, "", true);
            friendName[i].setPosition(65, 330 - i * 100);
            panel.addChild(friendName[i]);
            friendName[i].setColor(252f / 255f, 204f / 255f, 0f / 255f, 1f);
        }

        trophies = new AVSprite[4];
        for (int i = 0; i < 4; i++) {
            trophies[i] = new AVSprite(Assets.titleScreen.getTextureRegion("a-leaderboard-icon"));
            trophies[i].setPosition(15, 330 - i * 100);
            panel.addChild(trophies[i]);
            trophies[i].visible = false;
        }

        pos = new AVTextObject[4];
        for (int i = 0; i < 4; i++) {
            pos[i] = new AVTextObject(Assets.whiteFont, "", true);
            pos[i].setPosition(30, 330 - i * 100);
            panel.addChild(pos[i]);

        }


        title = new AVSprite(Assets.granPoses.getTextureRegion("a-title-leaderboard"));
        title.setPosition(panel.getWidth() / 2 - title.getWidth() / 2 - 20, panel.getHeight() - 80);

        loading = new AVTextObject(Assets.whiteFont, "Loading Please Wait", false);
        loading.setPosition(panel.getWidth() / 2 - loading.getWidth() / 2 - 20, panel.getHeight() / 2);

        panel.addChild(loading);
        panel.addChild(title);
        panel.addChild(cover);

        // The highlight starts far to the right and only lands on a row once setText runs.
        cover.setPosition(20000, 350);

    }

    public void setText(Game game) {

        // The window is four entries wide and slides so the user's entry is the last row once its
        // index passes 3: userPos 7 gives start 4, entries 4 to 7, labelled 5 to 8.
        int start = 0;
        if (game.getBase().getUserPos() > 3) {
            start = game.getBase().getUserPos() - 3;
        }

        int j = 0;
        for (int i = start; i < start + 4; i++) {
            // Each entry is read as a name, a space, then a score. Any exception, such as a
            // missing entry or a string with no space, leaves that row as it was, while j still
            // advances so later rows keep their slots.
            try {
                String name = game.getBase().getScore(i);
                String score = name.split(" ")[1];
                name = name.split(" ")[0];
                // Names over ten characters are cut to ten and followed by an ellipsis.
                if (name.length() > 10) {
                    name = name.substring(0, 10);
                    name = name + "...";
                }
                friendName[j].setText(name, true);
                friendScore[j].setText(score, true);
                pos[j].setText("" + (start + 1 + j), false);
                trophies[j].visible = true;
            } catch (Exception e) {

            }

            j++;
        }

        // The highlight index matches the window: userPos 2 puts it on row 2, and any userPos
        // above 3 puts it on the last row. y = 325 - pos * 100 sits five units under that row's
        // text.
        int pos = game.getBase().getUserPos();

        if (pos > 3) {
            pos = 3;
        }

        cover.setPosition(0, 325 - (pos * 100));


    }

    public void hide(Game game) {

        game.getBase().removeFacebookImages();

    }

    public void update(OrthographicCamera cam, float dt, Game game) {

        if (!bigFacebookButton.visible) {
            bigFace = false;
            facebookText.visible = false;
        }

        // The clamp runs before this call's movement, so a step later in the same call can pass an
        // end; the next call pulls it back.
        if (panel.getX() + AGT.SCREEN_WIDTH / 2 < back) {
            panel.setPosition(back - AGT.SCREEN_WIDTH / 2, panel.getY());
        } else if (panel.getX() > pulled) {
            panel.setPosition(pulled, panel.getY());
        }

        // shown makes addFacebookImages run once per opening and hide once per closing, instead of
        // every frame.
        if (panel.getX() >= pulled && shown == false) {
            game.getBase().addFacebookImages();
            shown = true;
        } else if (shown == true && panel.getX() < pulled) {
            shown = false;
            hide(game);
        }

        // While the arrow is held, the finger drives the panel. Otherwise the panel keeps sliding
        // in the last drag direction, or toward the end chosen by a tap, and swaps the arrows once
        // it reaches that end.
        if (!pullTouching) {

            if (movingLeft && panel.getX() + AGT.SCREEN_WIDTH / 2 > back) {
                panel.setPosition(panel.getX() - 1200 * dt, panel.getY());
            } else if (movingRight && panel.getX() < pulled) {
                panel.setPosition(panel.getX() + 1200 * dt, panel.getY());
            } else if (movingRight) {
                arrowOpen.visible = false;
                arrowClosed.visible = true;
            } else if (movingLeft) {
                arrowOpen.visible = true;
                arrowClosed.visible = false;
            }

            if (tapped) {
                // closed was set at release: a panel more than 80 short of pulled slides out,
                // otherwise it slides back in.
                if (!closed && panel.getX() + AGT.SCREEN_WIDTH / 2 > back) {
                    panel.setPosition(panel.getX() - 1200 * dt, panel.getY());
                } else if (closed && panel.getX() < pulled) {
                    panel.setPosition(panel.getX() + 1200 * dt, panel.getY());
                } else if (closed) {
                    arrowOpen.visible = false;
                    arrowClosed.visible = true;
                } else if (!closed) {
                    arrowOpen.visible = true;
                    arrowClosed.visible = false;
                }

            }
        }


        // On a press all three points get the same spot: justTouched keeps the start for the tap
        // test, and movingTouch is the previous sample for the drag direction.
        if (Gdx.input.justTouched()) {
            cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            cam.unproject(justTouched.set(Gdx.input.getX(), Gdx.input.getY(), 0));
            cam.unproject(movingTouch.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            touching = true;

            // The 40-unit margin makes the arrow easier to grab. Clearing the moving flags stops
            // any leftover slide, so a tap without movement leaves only tapped in charge.
            if (arrowOpen.boundContains(touchPoint.x, touchPoint.y, 40)) {
                arrowOpen.setTint(1, 1, 1, 1.0f);
                pullTouching = true;
                panelTouched = true;
                movingLeft = false;
                movingRight = false;
            }

        } else if (Gdx.input.isTouched()) {
            cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            bigFacebookButton.buttonContains(touchPoint.x, touchPoint.y);

            // A hold that slides onto the arrow, within 20 units, also takes the panel.
            if (arrowOpen.boundContains(touchPoint.x, touchPoint.y, 20)) {
                arrowOpen.setTint(1, 1, 1, 1.0f);
                pullTouching = true;
                panelTouched = true;
            }

            if (panelTouched) {

                // Direction is measured against the previous sample before movingTouch is
                // refreshed; an unchanged x keeps the old direction.
                if (movingTouch.x < touchPoint.x) {
                    movingRight = true;
                    movingLeft = false;
                } else if (movingTouch.x > touchPoint.x) {
                    movingLeft = true;
                    movingRight = false;
                }
                cam.unproject(movingTouch.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                // The panel's right edge chases the finger at 1200 units per second, for example
                // 20 units in a 1/60 s frame. It stays put while the edge is within 20 units to
                // the right of the finger.
                if (panel.getX() + panel.getWidth() < touchPoint.x && panel.getX() < pulled) {
                    panel.setPosition(panel.getX() + 1200 * dt, panel.getY());
                } else if (panel.getX() + panel.getWidth() > touchPoint.x + 20 && panel.getX() + AGT.SCREEN_WIDTH / 2 > back) {
                    panel.setPosition(panel.getX() - 1200 * dt, panel.getY());
                }
            }

        } else if (!Gdx.input.isTouched() && touching) {
            cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

            if (pullTouching) {
                // A release within 20 units of the press on both axes counts as a tap. A longer
                // drag clears tapped and leaves the drag direction to carry the panel.
                if (touchPoint.x < justTouched.x + 20 && touchPoint.x > justTouched.x - 20 && touchPoint.y < justTouched.y + 20 && touchPoint.y > justTouched.y - 20) {
                    tapped = true;

                    if (panel.getX() < pulled - 80) {
                        closed = true;
                    } else {
                        closed = false;
                    }
                } else {
                    tapped = false;
                }

                pullTouching = false;
                panelTouched = false;
            }

            touching = false;

            // The large button is checked first. Either control starts sign-in, shows the loading
            // text and sets bigFace, so hideLoading keeps the text up until Settings.signedIn.
            if (bigFacebookButton.buttonPullOffContains(touchPoint.x, touchPoint.y) && bigFacebookButton.visible) {
                game.getBase().signInToFacebook();
                loading.visible = true;
                facebookText.visible = false;
                bigFace = true;
            } else if (facebookText.buttonPullOffContains(touchPoint.x, touchPoint.y) && facebookText.visible) {
                game.getBase().signInToFacebook();
                loading.visible = true;
                facebookText.visible = false;
                bigFace = true;
            }
        }

        // The arrows and sign-in controls are placed again from the panel's final x each frame, so
        // they move with it.
        arrowOpen.setPosition(panel.getX() + panel.getWidth() - arrowOpen.getWidth() - 10, panel.getY() + panel.getHeight() / 2 - arrowOpen.getHeight() / 2);
        arrowClosed.setPosition(panel.getX() + panel.getWidth() - arrowClosed.getWidth() - 20, panel.getY() + panel.getHeight() / 2 - arrowClosed.getHeight() / 2);

        bigFacebookButton.setPosition(panel.getX() + panel.getWidth() - bigFacebookButton.getWidth() - 60, panel.getY() + 20);
        facebookText.setPosition(panel.getX() + panel.getWidth() / 2 - facebookText.getWidth() / 2 - 20, panel.getY() + 190);

    }

    public void hideLoading() {

        // The loading text stays only while a sign-in started here is pending and Settings reports
        // no sign-in.
        if (Settings.signedIn || !bigFace) {
            loading.visible = false;
        }
    }

    public boolean getOut() {
        // True only at the fully open position, which update clamps to.
        return panel.getX() >= pulled;
    }

    public void setSignedIn(boolean signedIn) {
        boolean fallback = false;
        bigFacebookButton.visible = !signedIn;

        // The text prompt changes only when the second-to-last petsOwned flag is false and no
        // loading text is up; it shows when signed out and hides when signed in.
        if (!Settings.petsOwned[Settings.petsOwned.length - 2] && !loading.visible) {
            facebookText.visible = !signedIn ? true : fallback;
        }

        // The highlight on the user's row appears only when signed in.
        cover.visible = signedIn;

    }


}
