package compat;

import androidx.activity.ComponentActivity;

/** The activity the SDK's screens run in. */
public class CompatActivity extends ComponentActivity {
}
