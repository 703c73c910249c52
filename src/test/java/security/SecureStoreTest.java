/*
 * Checks under Robolectric that SecureStore encrypts a value under a named key so that a second
 * store on the same context decrypts it, and that decrypting text it never produced gives an empty
 * string.
 */
package security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecureStoreTest {
    private static final String KEY = "driver_access_token2";

    @Test
    public void tokenRoundTripsThroughANewStoreAndUnreadableTextGivesEmpty() {
        Application context = RuntimeEnvironment.getApplication();
        SecureStore store = new SecureStore(context);
        store.remove(KEY); // makes the key when the store has none
        String encrypted = store.encrypt(KEY, "token-123");
        assertNotEquals("token-123", encrypted);
        assertEquals("token-123", new SecureStore(context).decrypt(KEY, encrypted));
        assertEquals("", store.decrypt(KEY, "token-123"));
        // A second malformed input must also give empty text rather than throw.
        assertEquals("", store.decrypt(KEY, "AAAA]AAAA"));
    }
}
