// Stand-in for the support library's AppCompatActivity: the framework Activity, whose own action
// bar getSupportActionBar hands on.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
