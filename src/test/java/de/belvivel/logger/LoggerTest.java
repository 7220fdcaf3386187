package de.belvivel.logger;

import android.util.Log;

import de.belvivel.log.Ln;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The loggers: Ln formats its arguments into the message (a message without arguments is printed
 * as it is); the facades of Loggers print through MinimalLogger, which only prints when its
 * minimum level is DEBUG or lower.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @After
    public void defaultLogger() {
        Loggers.setDefault(new MinimalLogger());
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void lnFormatsOnlyWhenGivenArguments() {
        ShadowLog.clear();
        Ln.d("viewType %d of %s", 3, "list");
        Ln.e("100% done");
        Ln.e(new IllegalStateException("boom"), "failed: %s", "save");
        assertEquals(asList("viewType 3 of list", "100% done", "failed: save"), messages("Ln"));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Ln").get(2).type);
    }

    @Test
    public void theDefaultFacadePrintsOnlyFromDebugLevelOn() {
        ShadowLog.clear();
        Loggers.get("any").d("not %s", "printed");
        Loggers.setDefault(new MinimalLogger(Log.DEBUG));
        Loggers.get("any").d("score %d", 12);
        Loggers.get("any").d(null);
        assertEquals(asList("score 12", ""), messages("LOG"));
    }
}
