// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the installations client. Its id is made here once; no installations backend issues tokens
// here, so fetching a token always fails.
package installations;

import java.io.IOException;
import java.util.UUID;

import task.AsyncResult;

public final class InstallationsClient implements InstallationsApi {

    private final String id = UUID.randomUUID().toString();

    @Override
    public AsyncResult fetchId() {
        return AsyncResult.success(id);
    }

    @Override
    public AsyncResult fetchToken() {
        return AsyncResult.failure(new IOException("No installations backend"));
    }
}
