/*
 * Holds store package ids for related games and opens the store listing of the chosen one through
 * an Android view intent.
 */
package games;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MoreGames {

    public static final String ANGRY_GRAN = "com.sytera.angrygran";
    public static final String ANGRY_GRAN_TOSS = "com.sytera.agt";
    public static final String WARZONE_GETAWAY = "com.sytera.warzonegetaway";
    public static final String CLOWNING_AROUND = "com.sytera.clowningaround";
    public static final String CLOWNING_AROUND_FREE = "com.sytera.clowningaroundfree";
    public static final String CLOWNING_AROUND_WALLPAPER = "com.sytera.clowningaroundwallpaper";
    public static final String BIKEMANIA = "com.sytera.bikemania";
    public static final String BIKEMANIA_FREE = "com.sytera.bikemaniafree";
    public static final String TOP_TRUCK = "com.sytera.toptruck";
    public static final String TOP_TRUCK_FREE = "com.sytera.toptruckfree";
    public static final String SHERWOOD_SHOOTER = "com.sytera.sherwoodshooter";

    public static void openStore(Context context, String game) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game));
        // Without FLAG_ACTIVITY_NEW_TASK, startActivity from a non-Activity context such as the
        // application context throws, so the flag lets any Context be passed.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);

    }
}
