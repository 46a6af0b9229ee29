// Stand-in for HMS Games' player extra info; not the real library.
package com.huawei.hms.jos.games.player;

public interface PlayerExtraInfo {
    boolean getIsRealName();
    boolean getIsAdult();
    String getPlayerId();
    int getPlayerDuration();
}
