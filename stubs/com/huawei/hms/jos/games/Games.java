// Stand-in for HMS Games; not the real library.
package com.huawei.hms.jos.games;
import android.app.Activity;
import com.huawei.hms.jos.games.player.PlayersClientImpl;

public class Games {
    public static PlayersClientImpl getPlayersClient(Activity a) { return new PlayersClientImpl(); }
}
