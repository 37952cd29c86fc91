// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), which no registry serves.
// There is no push service here: the alias and tags are kept in the process, and a push reaches
// the app as the broadcast (ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE/EXTRA_EXTRA) a run sends.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    /** Broadcast action of a custom (in-app) message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** String extra: the message content. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** String extra: the message's extra fields as JSON. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** Sets this device's alias; a later call replaces it. */
    public static synchronized void setAlias(Context context, int sequence, String alias) {
        // The alias is set at once here; the real SDK applies it asynchronously and reports the
        // result to a receiver.
        JPushInterface.alias = alias;
    }

    /** Sets this device's tags; a later call replaces the whole set. */
    public static synchronized void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = tags == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(tags));
    }

    /** Test hook: the alias last set, or null. */
    public static synchronized String getAliasForTest() {
        return alias;
    }

    /** Test hook: the tags last set. */
    public static synchronized Set<String> getTagsForTest() {
        return tags;
    }
}
