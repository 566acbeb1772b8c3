/*
 * Saves a user with a birthday through AuthHelper and then a user without one. It checks that the
 * user loaded afterwards has no birthday, so the second save clears the stored value rather than
 * keeping it.
 */
package com.calrevel.model;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.calrevel.AppTest;
import com.calrevel.auth.AuthHelper;

import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UserTest extends AppTest {

    @Test
    public void savingAUserWithoutBirthdayDropsTheEarlierUsersBirthday() {
        Context app = RuntimeEnvironment.getApplication();
        User earlier = new User("1");
        earlier.setBirthday(new Date(86400000L));
        AuthHelper.saveUser(app, earlier);
        AuthHelper.saveUser(app, new User("2"));
        assertFalse(AuthHelper.loadUser(app).hasBirthday());
    }
}
