// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// continuations by kind; kind 16 reads the registration token out of a reply bundle.
package request;

import android.os.Bundle;

import java.io.IOException;

import task.AsyncResult;
import task.TaskContinuation;

public final class TaskCallback implements TaskContinuation {

    public final int kind;

    public final Object owner;

    public TaskCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object then(AsyncResult task) throws Exception {
        Exception failure = task.getException();
        if (failure != null) {
            throw failure;
        }
        Bundle reply = (Bundle) task.getResult();
        String token = reply.getString("registration_id");
        if (token != null) {
            return token;
        }
        String error = reply.getString("error");
        throw new IOException(error != null ? error : "SERVICE_NOT_AVAILABLE");
    }
}
