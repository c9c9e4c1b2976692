/*
 * Checks through the MsgChecker.INSTANCE singleton which pushed JSON messages pass. A message of
 * type mqtt_check fails, and so does one with no type. A repeated msg_id fails for the same type,
 * and a chat_end older than one already seen fails. The checker remembers ids and timestamps
 * between calls, so each assert depends on the ones before it.
 */
package com.pelvonor.chat.refactor.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvonor.chat.refactor.net.msgservice.mqtt.MsgChecker;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Which pushed messages the message centre passes on (incoming calls, room state, pops). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MsgCheckerTest {

    private static JSONObject msg(String json) throws Exception {
        return new JSONObject(json);
    }

    @Test
    public void dropsChecksRepeatsAndStaleStateMessages() throws Exception {
        assertFalse(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"mqtt_check\"}")));
        assertFalse(MsgChecker.INSTANCE.isValidMsg(msg("{\"msg_id\":\"a\"}")));

        assertTrue(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"chat_to\",\"msg_id\":\"m1\"}")));
        // This has the same type and msg_id as the line above, so it is a repeat.
        assertFalse(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"chat_to\",\"msg_id\":\"m1\"}")));
        // The same msg_id under another type still passes.
        assertTrue(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"typing\",\"msg_id\":\"m1\"}")));

        assertTrue(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"chat_end\",\"created_at_ms\":2000}")));
        assertFalse(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"chat_end\",\"created_at_ms\":1000}")));
        assertTrue(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"chat_end\",\"created_at_ms\":2000}")));
        // chat_start at 1000 passes even though chat_end has reached 2000, so chat_end's time is
        // not held against it.
        assertTrue(MsgChecker.INSTANCE.isValidMsg(msg("{\"type\":\"chat_start\",\"created_at_ms\":1000}")));
    }
}
