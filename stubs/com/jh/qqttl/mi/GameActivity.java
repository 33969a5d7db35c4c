/*
 * Stand-in for the game itself (an engine's activity, the host that is not rebuilt here): the
 * launcher. It shows a plain screen and forwards its lifecycle to the app's relays the way a
 * game's activity calls its SDK.
 */
package com.jh.qqttl.mi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.app_name);
        setContentView(view);
    }
}
