package listeners;

import android.os.Bundle;

/** Takes events as bundles. */
public interface BundleListener {

    void logEvent(Bundle event);
}
