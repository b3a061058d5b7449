/*
 * Parallel tables indexed first by table and then by product: entry [t][i] of every array
 * describes the same product, so all five must keep the same shape. For example, [1][5] is
 * crystals2, named "4 Crystals", priced 70 and granting 4.
 */
package getjar;

/**
 * GetJar offer tables: [0] the wheel's spins (GetJarScreen), [1] cash packs then crystal packs (GetJarGoldScreen).
 * Prices are in GetJar gold; PRIZES is what a paid product grants.
 */
public class Constants {

    /**
     * Indexed by the same table number as the product arrays, and the same holds for
     * ENCRYPTION_KEY.
     */
    public static final String[] APP_TOKEN = { "YOUR_GETJAR_APP_TOKEN", "YOUR_GETJAR_GOLD_APP_TOKEN" };
    public static final String[] ENCRYPTION_KEY = { "YOUR_GETJAR_ENCRYPTION_KEY", "YOUR_GETJAR_GOLD_ENCRYPTION_KEY" };

    public static final String[][] CONSUMABLE_PRODUCT_IDS = {
            { "spins5", "spins10", "spins15", "spins30" },
            { "cash1", "cash2", "cash3", "cash4", "crystals1", "crystals2", "crystals3", "crystals4" } };
    public static final String[][] CONSUMABLE_PRODUCT_NAMES = {
            { "5 Spins", "10 Spins", "15 Spins", "30 Spins" },
            { "5000 Cash", "10000 Cash", "20000 Cash", "40000 Cash", "2 Crystals", "4 Crystals", "7 Crystals",
                    "12 Crystals" } };
    public static final String[][] CONSUMABLE_PRODUCT_DESCRIPTIONS = {
            { "5 spins of the wheel", "10 spins of the wheel", "15 spins of the wheel", "30 spins of the wheel" },
            { "5000 cash", "10000 cash", "20000 cash", "40000 cash", "2 crystals", "4 crystals", "7 crystals",
                    "12 crystals" } };
    public static final long[][] CONSUMABLE_PRODUCT_PRICES = { { 45, 70, 95, 145 },
            { 45, 70, 95, 145, 45, 70, 95, 145 } };
    /**
     * The unit of a prize depends on its entry: spins in table 0, cash for [1][0] to [1][3], and
     * crystals for [1][4] to [1][7].
     */
    public static final int[][] PRIZES = { { 5, 10, 15, 30 }, { 5000, 10000, 20000, 40000, 2, 4, 7, 12 } };
}
