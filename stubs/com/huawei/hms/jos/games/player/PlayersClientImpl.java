// Stand-in for HMS Games' players client (the signed-in account); not the real library.
package com.huawei.hms.jos.games.player;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

/**
 * The player is read from HuaweiIdAuthManager.account, and extra info always resolves to null.
 */
public class PlayersClientImpl {
    public Task<Player> getCurrentPlayer() {
        AuthHuaweiId id = HuaweiIdAuthManager.account;
        if (id == null) return new Task<>(null, new ApiException(new Status(-1, null)));
        return new Task<>(new Player(id.getOpenId(), id.getDisplayName()), null);
    }
    public Task<String> submitPlayerEvent(String p, String transactionId, String e) {
        return new Task<>("{\"transactionId\":\"" + transactionId + "\"}", null);
    }
    public Task<PlayerExtraInfo> getPlayerExtraInfo(String t) { return new Task<>(null, null); }
}
