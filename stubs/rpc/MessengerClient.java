// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the messenger connection to Play services, one per process. No service answers here, so every
// request fails with SERVICE_NOT_AVAILABLE.
package rpc;

import android.content.Context;

import java.io.IOException;

import task.AsyncResult;

public final class MessengerClient {

    private static MessengerClient instance;

    public int nextRequestId;

    public final Context context;

    private MessengerClient(Context context) {
        this.context = context;
    }

    public static synchronized MessengerClient of(Context context) {
        if (instance == null) {
            instance = new MessengerClient(context.getApplicationContext());
        }
        return instance;
    }

    public AsyncResult send(RpcRequest request) {
        return AsyncResult.failure(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
