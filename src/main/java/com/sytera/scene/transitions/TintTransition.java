/*
 * Fades a Tintable's red, green, blue and alpha from a start tint to an end tint. Each channel is
 * interpolated on its own by the same eased progress, and all four are pushed through setTint on
 * every update.
 */
package com.sytera.scene.transitions;

import com.sytera.scene.AVColor;
import com.sytera.scene.Tintable;

public class TintTransition extends Transition {

    private final Tintable tintable;

    /**
     * All eight channels stay 0 until they are set, so a transition given only an end tint fades
     * up from all-zero values.
     */
    private float m_StartR;
    private float m_StartG;
    private float m_StartB;
    private float m_StartA;

    private float m_EndR;
    private float m_EndG;
    private float m_EndB;
    private float m_EndA;

    public TintTransition(Tintable tintable) {
        this.tintable = tintable;
    }

    public void setStartTint(float r, float g, float b, float a) {
        m_StartR = r;
        m_StartG = g;
        m_StartB = b;
        m_StartA = a;
    }

    /**
     * Copies an AVColor's r, g, b and a into the float overload; setEndTint(AVColor) works the
     * same way.
     */
    public void setStartTint(AVColor color) {
        setStartTint(color.r, color.g, color.b, color.a);
    }

    public void setEndTint(AVColor color) {
        setEndTint(color.r, color.g, color.b, color.a);
    }

    public void setEndTint(float r, float g, float b, float a) {
        m_EndR = r;
        m_EndG = g;
        m_EndB = b;
        m_EndA = a;
    }

    public boolean update(float deltaTime) {
        m_Time += deltaTime;
        float perc = getPercentage();

        float r = m_StartR + ((m_EndR - m_StartR) * perc);
        float g = m_StartG + ((m_EndG - m_StartG) * perc);
        float b = m_StartB + ((m_EndB - m_StartB) * perc);
        // Example: start alpha 0 and end alpha 1 at perc 0.25 give alpha 0.25.
        float a = m_StartA + ((m_EndA - m_StartA) * perc);

        tintable.setTint(r, g, b, a);

        return m_Finished;
    }
}
