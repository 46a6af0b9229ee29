// Stand-in for HMS Games' player; not the real library.
package com.huawei.hms.jos.games.player;

public class Player {
    final String id, name;
    Player(String i, String n) { id = i; name = n; }
    public String getPlayerId() { return id; }
    public String getDisplayName() { return name; }
    public int getLevel() { return 0; }
    public String getSignTs() { return null; }
    public String getPlayerSign() { return null; }
}
