package unnamed;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Tests that run the TestMidlet, from its home screen, against the stand-in server. */
public abstract class WithServer {
    @BeforeClass
    public static void startHub() throws Exception {
        Hub.startServer();
        Hub.startHub();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Hub.stopServer();
    }
}
