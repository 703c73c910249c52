/*
 * Inflates the quoted-message row layout through its generated binding under the app theme. It
 * checks that the binding holds the status, quote and reaction views, and that the time text sits
 * directly under the row's root view.
 */
package com.quavivik.services.driver.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;

import app.binding.MyQuotedMessageBinding;
import com.quavivik.services.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Message rows: a chat message row inflates and finds each of its views through its own binding. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatMessageRowTest {
    @Test
    public void quotedMessageRowBindsItsStatusQuoteAndReactionViews() {
        Application context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        // A null parent with attachToRoot false leaves the row detached, so getRoot is the
        // inflated top view itself.
        MyQuotedMessageBinding row = MyQuotedMessageBinding.inflate(LayoutInflater.from(context), null, false);
        assertNotNull(row.statusView);
        assertNotNull(row.quotedMessage);
        assertNotNull(row.reactionView);
        assertSame(row.getRoot(), row.textTime.getParent());
    }
}
