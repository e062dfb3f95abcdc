/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service; the SDK is served by
 * no registry). No push service is reached; it keeps the state the app reads, in the app's
 * SharedPreferences like the SDK keeps it: push runs after init until stopPush, and resumePush
 * starts it again. Before init, push counts as stopped.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class JPushInterface {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        prefs(context).edit().putBoolean("inited", true).putBoolean("stopped", false).apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return !prefs(context).getBoolean("inited", false) || prefs(context).getBoolean("stopped", false);
    }

    // code 0 when push runs; otherwise -1 (this stand-in's code for "push not running")
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        // Calls back at once on this thread; JPush answers later on another.
        if (callback != null) {
            callback.gotResult(isPushStopped(context) ? -1 : 0, alias, tags);
        }
    }
}
