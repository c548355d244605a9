// Stands in for Google Play services and Firebase Messaging, which cannot be had here:
// the daily heartbeat: code 2 once a day, when it is due, else 1 (nothing to send).
package heartbeat;

import java.time.LocalDate;

public final class HeartbeatController implements HeartbeatSource {

    private LocalDate lastSent;

    public synchronized int heartbeatCode() {
        LocalDate today = LocalDate.now();
        if (today.equals(lastSent)) {
            return 1;
        }
        lastSent = today;
        return 2;
    }
}
