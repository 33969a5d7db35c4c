/*
 * Builds its layout in code with no XML. A vertical, centered LinearLayout holds three TextViews
 * filled from intent extras and an OK button that closes the activity.
 */
package com.errorpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.text.codec.impl.StringDecoder;

/** Shows an error page: the status, title and text that WebViewManager.openErrorPage hands in, and a close button. */
public class ErrorPageActivity extends Activity {

    /**
     * These three views are assigned in onCreate and are null before it runs. They appear top to
     * bottom in this order.
     */
    public TextView statusView;
    public TextView titleView;
    public TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // A missing extra gives null, which leaves that line empty rather than failing.
        statusView = add(root, intent.getStringExtra(StringDecoder.decode(new byte[]{}, 0x56)));
        titleView = add(root, intent.getStringExtra(StringDecoder.decode(new byte[]{}, 0xe2)));
        contentView = add(root, intent.getStringExtra(StringDecoder.decode(new byte[]{}, 0x7a)));
        Button close = new Button(this);
        close.setText(android.R.string.ok);
        // finish() closes the page without setting a result.
        close.setOnClickListener(v -> finish());
        root.addView(close);
        setContentView(root);
    }

    /**
     * Each call appends one centered TextView to root, so the order of calls sets the order on
     * screen.
     */
    private TextView add(LinearLayout root, String text) {
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        root.addView(view);
        return view;
    }
}
