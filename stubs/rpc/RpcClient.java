// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the client of Play services' registration service. No such service answers here, so every
// request fails with SERVICE_NOT_AVAILABLE.
package rpc;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import gms.GmsMetadata;
import task.AsyncResult;

public final class RpcClient {

    public static int sequence;

    public final Context context;

    public final GmsMetadata metadata;

    public RpcClient(Context context) {
        this.context = context;
        this.metadata = new GmsMetadata(context);
    }

    public AsyncResult send(Bundle bundle) {
        return AsyncResult.failure(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
