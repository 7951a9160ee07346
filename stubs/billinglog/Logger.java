// Stand-in for the Play Billing library's internal logger (the served library cannot be linked:
// the app reaches into its internals): logs to logcat and reads the store's answer codes.
package billinglog;

import android.os.Bundle;
import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** The store's RESPONSE_CODE; a missing code means OK, a missing bundle or a non-int 6 (ERROR). */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null) {
            w(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            d(tag, "getResponseCode() got null response code, assuming OK");
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        w(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    /** The store's DEBUG_MESSAGE, or "" when there is none. */
    public static String getDebugMessage(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}
