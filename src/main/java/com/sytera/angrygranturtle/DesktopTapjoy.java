/*
 * Lets a desktop player grant themselves points through a small AWT window: the typed integer is
 * added to the "money" total kept in libGDX preferences, and the points getter reads that stored
 * total back.
 */
package com.sytera.angrygranturtle;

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

	private int money = 0;

	@Override
	public void showOffers() {

		final Frame frame = new Frame();
		frame.setLayout(new FlowLayout());
		frame.setTitle("Tapjoy simulator");

		final TextField text = new TextField("How much do you want?");
		frame.add(text);

		Button ok = new Button("ok");
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {

					Preferences prefs = Gdx.app.getPreferences("Tapjoy");
					// A non-integer entry throws here before anything is stored, so the saved
					// total stays unchanged and the window still hides.
					int addMoney = Integer.parseInt(text.getText());

					// The stored total, not the field, is the base, so typing 30 over a stored 120
					// saves 150.
					money = prefs.getInteger("money", 0);
					money = money + addMoney;

					prefs.putInteger("money", money);
					prefs.flush();

				} catch (Exception ex) {
				}
				frame.setVisible(false);
			}
		});

		frame.add(ok);

		frame.pack();
		frame.setVisible(true);
		frame.setLocation(new Point(500, 500));

	}

	@Override
	public void updateTapMoney() {

	}

	@Override
	public int getTapjoyPoints() {

		Preferences prefs = Gdx.app.getPreferences("Tapjoy");
		money = prefs.getInteger("money", 0);
		return money;
	}

}
