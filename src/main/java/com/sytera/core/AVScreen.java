/*
 * Base class for one game screen, which renders an Entity scene and dispatches touches.
 * Transitions, touchables and updateables live in static collections shared by all screens. They
 * are registered through the static add and remove methods and cleared whenever a new screen is
 * constructed, so only the newest screen's registrations remain. AVGame.render calls checkTouches,
 * updateTransitions, updateUpdateables, update and present each frame. Subclasses must set
 * m_Renderer before the first frame, because present, dispose and checkTouches use it.
 */
package com.sytera.core;

import com.sytera.scene.Entity;
import com.sytera.scene.Touchable;
import com.sytera.scene.renderer.Renderer;
import com.sytera.scene.transitions.Transition;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class AVScreen {
    private static ArrayList<Transition> m_Transitions = new ArrayList<Transition>();


    public static Set<Touchable> m_Touchables = new HashSet<Touchable>();


    public static ArrayList<Updateable> m_Updateables = new ArrayList<Updateable>();

    protected Entity m_Scene;
    protected AVGame game;
    protected Renderer m_Renderer;
    private boolean m_Touching = false;
    private Vector3 m_TouchPoint;

    public AVScreen(AVGame game) {
        m_Transitions.clear();
        m_Touchables.clear();
        m_Updateables.clear();
        this.game = game;
        m_Scene = new Entity();
        m_TouchPoint = new Vector3();
    }

    public void present(float deltaTime) {
        m_Renderer.render(m_Scene);
    }

    public abstract void update(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void backPressed();

    public void dispose() {
        m_Renderer.dispose();
    }

    public void updateTransitions(float deltaTime) {
        // Walks backwards so that removing a finished transition does not skip the next one;
        // onComplete runs before removal.
        for (int x = m_Transitions.size() - 1; x >= 0; x--) {
            Transition t = m_Transitions.get(x);
            if (t.update(deltaTime)) {

                t.onComplete();
                m_Transitions.remove(t);
            }
        }
    }

    public void updateUpdateables(float deltaTime) {
        // The size is re-read on each pass, so updateables added during an update run this frame,
        // while removing one mid-loop shifts the next one past the index.
        for (int x = 0; x < m_Updateables.size(); x++) {
            m_Updateables.get(x).update(deltaTime);
        }
    }

    /**
     * Touchables pressed when the current touch began, used to decide clicks on release.
     */
    private List<Touchable> m_CurrentTouch = new ArrayList<Touchable>();


    public void checkTouches() {
        if (!m_Touchables.isEmpty()) {
            if (Gdx.input.isTouched()) {

                // The point is refreshed only while touching, so the release branch below tests
                // the last held position.
                this.m_Renderer.unproject(m_TouchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                Iterator<Touchable> iter = m_Touchables.iterator();
                while (iter.hasNext()) {
                    Touchable t = iter.next();

                    // Presses register only on the first touched frame, so a finger sliding onto a
                    // touchable later does not press it. Handlers here must not add or remove
                    // touchables, because HashSet's fail-fast iterator would throw
                    // ConcurrentModificationException.
                    if (t.contains(m_TouchPoint.x, m_TouchPoint.y) && !m_Touching) {
                        t.onPress(m_TouchPoint.x, m_TouchPoint.y);
                        m_CurrentTouch.add(t);
                    }

                }

                for (Touchable t : m_CurrentTouch) {
                    t.contains(m_TouchPoint.x, m_TouchPoint.y);

                }

                m_Touching = true;

            } else {
                // A click needs the touch to start and end inside the same touchable. Every
                // touchable gets onTouchUp, and onRelease only if the last point is inside it.
                if (m_Touching) {
                    m_Touching = false;

                    for (Touchable t : m_CurrentTouch) {
                        if (t.contains(m_TouchPoint.x, m_TouchPoint.y)) {
                            t.onClick(m_TouchPoint.x, m_TouchPoint.y);
                        }
                    }

                    Iterator<Touchable> iter = m_Touchables.iterator();
                    while (iter.hasNext()) {

                        Touchable t = iter.next();

                        if (t.contains(m_TouchPoint.x, m_TouchPoint.y)) {
                            t.onRelease(m_TouchPoint.x, m_TouchPoint.y);
                        }

                        t.onTouchUp(m_TouchPoint.x, m_TouchPoint.y);
                    }
                    m_CurrentTouch.clear();
                }


            }

            // While the screen is touched, every touchable receives the point on each frame,
            // whether pressed or not.
            if (Gdx.input.isTouched()) {
                Iterator<Touchable> iter = m_Touchables.iterator();
                while (iter.hasNext()) {
                    Touchable t = iter.next();
                    t.sendTouchInfo(m_TouchPoint.x, m_TouchPoint.y);
                }
            }
        }
    }

    public static void addTransition(Transition t) {
        m_Transitions.add(t);
        // The new transition gets one zero-length update straight away, before the next
        // updateTransitions; its return value is ignored here.
        t.update(0.0f);
    }

    public static void removeTransition(Transition t) {
        m_Transitions.remove(t);
    }

    public static void addTouchable(Touchable t) {
        m_Touchables.add(t);
    }

    public static void removeTouchable(Touchable t) {
        m_Touchables.remove(t);
    }

    public static void addUpdateable(Updateable t) {
        m_Updateables.add(t);
    }

    public static void removeUpdateable(Updateable t) {
        m_Updateables.remove(t);
    }

    public Renderer getRenderer() {
        return m_Renderer;
    }

    public static void removeTouchables() {
        m_Touchables.clear();
    }

    public static void removeUpdateables() {
        m_Updateables.clear();
    }

    public static void removeTransitions() {
        m_Transitions.clear();
    }


}
