/*
 * Passes alias requests to the push client through one shared instance; only the alias actions 2
 * and 3 do anything, and everything else is ignored.
 */
package cn.galvalix.ziweidoushudashi.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Hands alias requests to the push client: action 2 sets the alias, action 3 deletes it. */
public class JPushManager {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    /** The number of the last alias request. */
    public static int sequence = 1;
    private static final JPushManager INSTANCE = new JPushManager();

    /** One push request. */
    public static class JPushMessage {
        public int action;
        public boolean isAliasAction;
        public String alias;
    }

    public static JPushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The request number given to the push client is the sequence argument; a null message, a
     * non-alias message or any other action returns without a call.
     */
    public void handleAction(Context context, int sequence, JPushMessage message) {
        if (message == null || !message.isAliasAction) {
            return;
        }
        if (message.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, message.alias);
        } else if (message.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }
}
