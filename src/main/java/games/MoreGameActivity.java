/*
 * Builds its whole UI in code, with no layout resource: one button for each entry in GAMES,
 * stacked in a vertical LinearLayout inside a ScrollView so the list can scroll. Each button's
 * label is the raw id, and a click hands that same id to MoreGames.openStore.
 */
package games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Lists the other games by store id; tapping one opens its store page.
 */
public class MoreGameActivity extends Activity {

    /**
     * The order here is the on-screen order, from top to bottom.
     */
    static final String[] GAMES = { MoreGames.ANGRY_GRAN, MoreGames.ANGRY_GRAN_TOSS, MoreGames.WARZONE_GETAWAY,
            MoreGames.CLOWNING_AROUND, MoreGames.CLOWNING_AROUND_FREE, MoreGames.CLOWNING_AROUND_WALLPAPER,
            MoreGames.BIKEMANIA, MoreGames.BIKEMANIA_FREE, MoreGames.TOP_TRUCK, MoreGames.TOP_TRUCK_FREE,
            MoreGames.SHERWOOD_SHOOTER };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // game is final, so each anonymous listener captures its own id.
        for (final String game : GAMES) {
            Button button = new Button(this);
            button.setText(game);
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MoreGames.openStore(MoreGameActivity.this, game);
                }
            });
            list.addView(button);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
