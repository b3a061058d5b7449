/*
 * Lets a desktop run grant virtual money by hand. showOffers opens a small window where a typed
 * amount is added to an integer kept in libGDX preferences, and getTotalMoneyEarned reads that
 * stored total back.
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

public class DesktopSponsorPay implements SponsorPayInterface {

	public void showOffers() {
		final Frame f = new Frame();
		f.setLayout(new FlowLayout());
		f.setTitle("SpoonsorPay simulator");
		
		final TextField text = new TextField("How much do you want?");
		f.add(text);
		Button ok = new Button("ok");
		ok.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				try {
				Preferences prefs = Gdx.app.getPreferences("SponsorPay");
				// Non-numeric text, including the initial prompt, throws and is caught, so nothing
				// is stored; otherwise a stored 50 plus a typed 25 saves 75.
				int amount = Integer.parseInt(text.getText());
				money = prefs.getInteger("money", 0);
				money+=amount;
				prefs.putInteger("money", money);
				// flush persists the new total so later reads see it.
				prefs.flush();
				} catch(Exception e) {									
				}
				// This runs outside the try block, so the window hides whether or not the input
				// parsed.
				f.setVisible(false);
			}
		});
		
		f.add(ok);

		f.pack();
		f.setVisible(true);
		f.setLocation(new Point(500,500));
	}
	
	private int money = 0;
	
	public int getTotalMoneyEarned() {
		Preferences prefs = Gdx.app.getPreferences("SponsorPay");
		money = prefs.getInteger("money", 0);
		return money;
	}
	
	public void requestNewMoney() {
		
	}
	
}
