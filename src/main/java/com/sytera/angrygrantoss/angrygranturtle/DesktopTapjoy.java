/*
 * Stands in for a points offer wall on desktop. showOffers opens an AWT window where the typed
 * whole number, once ok is pressed, is added to the integer "money" in the "Tapjoy" preferences
 * before the window hides. getTapjoyPoints returns that stored total, and updateTapMoney does
 * nothing.
 */
package com.sytera.angrygrantoss.angrygranturtle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DesktopTapjoy implements TapjoyInterface {

    /**
     * Mirrors the last value read from or written to the preferences.
     */
    private int money = 0;

    @Override
    public void showOffers() {

        Frame f = new Frame();
        f.setLayout(new FlowLayout());
        f.setTitle("Tapjoy simulator");

        final TextField text = new TextField("How much do you want?");
        f.add(text);

        Button ok = new Button("ok");
        ok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    Preferences prefs = Gdx.app.getPreferences("Tapjoy");
                    // A non-numeric entry, such as the untouched prompt, throws and leaves the
                    // stored total unchanged. The window is hidden either way.
                    int amount = Integer.parseInt(text.getText());
                    money = prefs.getInteger(
                            "money", 0);
                    // int addition: a total of 2147483647 plus 1 wraps to -2147483648.
                    money = money + amount;
                    prefs.putInteger("money", money);
                    // Persists the entry so getTapjoyPoints returns the new total.
                    prefs.flush();

                } catch (Exception e) {
                }
                f.setVisible(false);
            }
        });
        f.add(ok);

        f.pack();
        f.setVisible(true);
        f.setLocation(new Point(500, 500));

    }

    @Override
    public void updateTapMoney() {

    }

    @Override
    public int getTapjoyPoints() {
        Preferences prefs = Gdx.app.getPreferences("Tapjoy");
        money = prefs.getInteger(
                "money", 0);
        return money;
    }
}
