// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// takes the reply bundle out of a completed request.
package rpc;

import android.os.Bundle;

import task.AsyncResult;
import task.TaskContinuation;

public final class BundleExtractor implements TaskContinuation {

    public static final BundleExtractor INSTANCE = new BundleExtractor();

    @Override
    public Object then(AsyncResult task) throws Exception {
        Exception failure = task.getException();
        if (failure != null) {
            throw failure;
        }
        return (Bundle) task.getResult();
    }
}
