/*
 * Robolectric tests of where the launcher goes. It opens LoginActivity when no session is stored
 * and MainActivity once the session store holds a user id. Koin is stopped after each test.
 */
package velvitro.reader_kotlin.ui.splash;

import static org.junit.Assert.assertTrue;

import host.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import datasource.UserSessionStore;
import velvitro.reader_kotlin.ui.login.views.LoginActivity;
import velvitro.reader_kotlin.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void withNoPatronTheLauncherOpensTheSignIn() {
        assertTrue(StartApp.launch() instanceof LoginActivity);
    }

    @Test
    public void aStoredPatronGoesStraightToMainActivity() {
        // Any non-empty user id set before launch counts as a signed-in patron.
        KoinJavaComponent.<UserSessionStore>get(UserSessionStore.class).setUserId("reader");
        assertTrue(StartApp.launch() instanceof MainActivity);
    }
}
