package compat;

import android.app.Activity;

/** The activity the SDK's screens run in. */
public class CompatActivity extends Activity {
}
