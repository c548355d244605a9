// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the work that runs when an AsyncResult completes.
package task;

public interface TaskContinuation {

    Object then(AsyncResult task) throws Exception;
}
