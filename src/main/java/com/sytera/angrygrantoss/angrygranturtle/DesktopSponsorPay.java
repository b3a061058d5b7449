/*
 * Simulates an offer wall for desktop play. showOffers opens an AWT window with a text field and
 * an ok button. Pressing ok adds the typed whole number to the integer "money" kept in the
 * "SponsorPay" preferences, then hides the window. getTotalMoneyEarned reads that stored total
 * back, and requestNewMoney does nothing.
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

public class DesktopSponsorPay implements SponsorPayInterface {

    /**
     * Holds the last total read or written; the preferences entry is the lasting store.
     */
    private int money = 0;

    @Override
    public void showOffers() {

        Frame f = new Frame();
        f.setLayout(new FlowLayout());
        f.setTitle("SpoonsorPay simulator");

        final TextField text = new TextField("How much do you want?");
        f.add(text);

        Button ok = new Button("ok");
        ok.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                try {
                    Preferences prefs = Gdx.app.getPreferences("SponsorPay");
                    // Text that is not a whole number, including the default prompt, throws here.
                    // The update is then skipped, but the window still hides below.
                    int amount = Integer.parseInt(text.getText());
                    money = prefs.getInteger(
                            "money", 0);
                    // This is plain int addition, so a total past Integer.MAX_VALUE wraps to a
                    // negative value.
                    money = money + amount;
                    prefs.putInteger("money", money);
                    // flush writes the entry out so that later reads see the new total.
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
    public void requestNewMoney() {

    }

    @Override
    public int getTotalMoneyEarned() {
        Preferences prefs = Gdx.app.getPreferences("SponsorPay");
        money = prefs.getInteger(
                "money", 0);
        return money;
    }
}
