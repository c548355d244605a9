package stats;

import android.os.Bundle;

/** A stats event taken from a session. */
public final class StatsResult {

    public final Bundle event;

    public StatsResult(Bundle event) {
        this.event = event;
    }
}
