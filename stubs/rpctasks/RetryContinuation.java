// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// sends a failed request once more, else keeps the result.
package rpctasks;

import android.os.Bundle;

import rpc.RpcClient;
import task.AsyncResult;
import task.TaskContinuation;

public final class RetryContinuation implements TaskContinuation {

    private final RpcClient client;

    private final int kind;

    private final Bundle request;

    public RetryContinuation(RpcClient client, int kind, Bundle request) {
        this.client = client;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public Object then(AsyncResult task) {
        if (!task.isSuccessful()) {
            return client.send(request);
        }
        return task;
    }
}
