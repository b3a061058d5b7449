/*
 * Holds one leaderboard entry (name, id, score and an optional picture Texture) and sorts from
 * highest score to lowest. loadPicture reuses a cached fb<id>.png in libGDX local storage, or
 * downloads the small profile picture on a new thread. Either way, it passes Texture creation to
 * the game's delayed queue and fires the picture-loaded callback from there.
 */
package com.sytera.facebook;

import com.sytera.ads.DynamicAdLoader;
import com.sytera.core.AVGame;
import com.sytera.scene.transitions.CodeOnEndOfTransition;
import com.sytera.scene.transitions.DelayedCode;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class FacebookUser implements Comparable<FacebookUser> {

    public String name;
    public Texture picture;
    public String id;
    public int score;
    public int prevScore;
    public int level = 0;
    private DelayedCode m_OnPictureLoaded;

    public FacebookUser(final String name, int score, String id) {
        this.name = name;
        this.score = score;
        this.id = id;
    }

    @Override
    public int compareTo(final FacebookUser sc) {
        // Sorts in descending order: with this.score 10 and sc.score 20 it returns 1, so the
        // higher score comes first; equal scores give 0.
        return sc.score > score ? 1 : sc.score < score ? -1 : 0;
    }

    /**
     * Only one callback is kept, and a later call replaces it. Set it before loadPicture so it is
     * in place when the texture is created.
     */
    public void setOnPictureLoaded(final DelayedCode o) {
        this.m_OnPictureLoaded = o;
    }

    private void triggerPictureLoded() {
        if (this.m_OnPictureLoaded != null) {
            this.m_OnPictureLoaded.codeToRun();
        }
    }

    public void loadPicture(final AVGame game) {
        final String local = "fb" + id + ".png";
        final String imgurl = "https://graph.facebook.com/" + id + "/picture?type=small";
        System.out.println("av load " + imgurl);
        if (Gdx.files.local(local).exists()) {
            System.out.println("fb loading local " + imgurl);
            // The Texture is built inside the delayed code rather than here, so it is created when
            // the game runs its delayed queue.
            game.addDelayed(new CodeOnEndOfTransition(new DelayedCode() {
                @Override
                public void codeToRun() {
                    picture = new Texture(Gdx.files.local(local));
                    triggerPictureLoded();
                }
            }));

        } else {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        System.out.println("fb saving local " + imgurl);
                        // A failed copy is only printed: picture stays null and the loaded
                        // callback never runs.
                        DynamicAdLoader.copyFile(imgurl, local);
                        game.addDelayed(new CodeOnEndOfTransition(new DelayedCode() {
                            @Override
                            public void codeToRun() {
                                picture = new Texture(Gdx.files.local(local));
                                triggerPictureLoded();
                            }
                        }));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            Thread t = new Thread(r);
            t.start();
        }
    }
}
