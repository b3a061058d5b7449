/*
 * Contract for a money provider: refresh, total earned, show offers. DesktopSponsorPay implements
 * it.
 */
package com.sytera.angrygrantoss.angrygranturtle;

public interface SponsorPayInterface {
    public void requestNewMoney();

    public int getTotalMoneyEarned();

    public void showOffers();

}
