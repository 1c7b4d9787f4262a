package com.braviria.zhidou.rental.mobile;

import android.app.Activity;

import com.braviria.zhidou.rental.mobile.modules.login.WelcomeAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not one of the tests: mvn test -Dtest=StartApp): the stand-in server, then the app
 * from the manifest's launcher activity, following each activity it starts, a PNG of each under target/screens/.
 * It types nothing and ends when the app starts no more screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.server();
        AppHost.grantPermissions();
        Activity screen = AppHost.start(WelcomeAct.class);
        // At most 20 screens, so screens that keep starting one another still end.
        for (int i = 1; screen != null && i <= 20; i++) {
            AppHost.settle(1500);
            System.out.println("screen " + i + ": " + screen.getClass().getName() + " -> "
                    + AppHost.screenshot(screen, i + "-" + screen.getClass().getSimpleName()));
            Activity next = AppHost.next();
            if (next == null) {
                // With no new screen, move the looper clock 20 s so screens started by delayed
                // work appear, then look once more; none ends the loop.
                AppHost.later(20000);
                AppHost.settle(1500);
                next = AppHost.next();
            }
            screen = next;
        }
        // This run has no seedData rule, so the server is stopped here.
        AppHost.server.stop();
    }
}
