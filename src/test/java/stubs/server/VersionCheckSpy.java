package stubs.server;

import java.util.concurrent.atomic.AtomicInteger;

/** Test helper: counts the version checks the stand-in answered (the answer itself stays StartServices'). */
public class VersionCheckSpy {

    public static AtomicInteger install(StubServer server) {
        final AtomicInteger answered = new AtomicInteger();
        server.add("getappnewversion", (body, ctx) -> {
            try {
                return StartServices.checkVersion(body, ctx);
            } finally {
                answered.incrementAndGet();
            }
        });
        return answered;
    }
}
