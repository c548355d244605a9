// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the installation id and its auth token.
package installations;

import task.AsyncResult;

public interface InstallationsApi {

    AsyncResult fetchId();

    AsyncResult fetchToken();
}
