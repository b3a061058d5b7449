/*
 * Contract for a money provider: refresh, read total earned, show offers for an amount.
 */
package com.sytera.angrygrantoss.angrygranturtle;

public interface GetJarInterface {

    public void requestNewMoney();

    public int getTotalMoneyEarned();

    public void showOffers(int amount);

}
