package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the shop's stand-in server once for the test JVM, before any test class loads the app, so
 * that the shop.server setting (read once by app.config2.ApiUrls) names it in every test.
 */
public class ShopServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        ShopServer.start();
    }
}
