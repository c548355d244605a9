// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the log type that a heartbeat code is sent as: 2 gives 1, 3 gives 2, 4 gives 3.
package logtype;

public final class LogTypes {

    private LogTypes() {
    }

    public static int code(int heartbeatCode) {
        return heartbeatCode - 1;
    }
}
