package de.jl.notificationlog.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens; each sets its own Toolbar as the action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
