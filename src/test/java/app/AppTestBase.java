package app;

import com.velrenia.testing.TestEnv;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import config.AdConfig;

import stub.mediation.MediationServer;

/**
 * App-layer tests: the server stand-in is up before the start (AdApplication) of each test, the ad
 * layer's leftover state is cleared before it, and the SDK is reset after the start's init has
 * ended, so the next start initializes it afresh.
 */
public abstract class AppTestBase {
    private static MediationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestEnv.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetAppLayer() throws Exception {
        AppTestEnv.resetAppState();
    }

    @After
    public void resetSdk() throws Exception {
        // the start's init ends on the pool and the main looper; it must not reach the next test
        TestEnv.await(AdConfig::isEnabled);
        TestEnv.reset();
    }
}
