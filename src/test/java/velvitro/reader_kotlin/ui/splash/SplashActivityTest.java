package velvitro.reader_kotlin.ui.splash;

import static org.junit.Assert.assertTrue;

import host.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import velvitro.reader_kotlin.ui.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void launcherEndsOnMainActivity() {
        assertTrue(StartApp.launch() instanceof MainActivity);
    }
}
