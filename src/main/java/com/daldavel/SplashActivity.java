/*
 * Shows a message from the launching intent in a borderless window pinned to the top of the
 * screen, and closes when the user touches outside it or taps the close view. onCreate sets the
 * orientation and window attributes before calling super.onCreate and inflating the layout, then
 * fills the text view, restyling it for landscape. The window flags set there let onTouchEvent
 * receive outside touches, and getStatusBarHeight supplies the top offset used in portrait.
 */
package com.daldavel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jh.qqttl.mi.R;

import adlib.codec.text.impl.strings.StringDecoder;
import adlib.codec.text.impl.strings.TextDecoder;
import ad.sdk.common.app.display.ScreenConfig;
import Strings.ads.data.data.ui.ClearDataPrompt;
import adlib.sdk.common.util.tools.JsonUtil;
import app.ads.view.slot.Logger2;

/**
 * Top-aligned window that shows a message passed in through the intent.
 */
public class SplashActivity extends Activity {
    public String message;
    public TextView       tv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        int targetSdkVersion = this.getApplicationInfo().targetSdkVersion;
        // Targeting 28+ on API 26-27: only log instead of setting the orientation
        int orientation = ScreenConfig.getInstance().getOrientation();
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 248));
        } else {
            this.setRequestedOrientation(orientation);
        }
        // With FLAG_NOT_TOUCH_MODAL, touches outside the window go to the windows behind it;
        // FLAG_WATCH_OUTSIDE_TOUCH also sends this activity an ACTION_OUTSIDE event, which
        // onTouchEvent turns into finish().
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        wlp.horizontalMargin = 0f;
        wlp.y = 0;
        // Landscape stretches the window to full width and keeps it at y 0; any other orientation
        // keeps the default width and moves the window down by the status bar height, so the bar
        // does not hide it.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.verticalMargin = 0f;
        } else {
            wlp.y = getStatusBarHeight();
        }
        window.setAttributes(wlp);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go9);
        // Tapping the view with id e7w closes the window.
        findViewById(R.id.e7w).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the intent lacks this extra, message is null and setText shows empty text.
        message = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 221));
        tv = findViewById(R.id.s8n);
        // In landscape the text view's layout params from the XML are replaced. It gets 10sp
        // left-aligned text, full width with 10dp side margins and a 2dp top margin, and dpToPx
        // converts each margin to pixels.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger2.logInfo(TextDecoder.decode(new byte[]{}, 248), TextDecoder.decode(new byte[]{}, 55));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            tv.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = ClearDataPrompt.dpToPx(this, 10f);
            lp.rightMargin = ClearDataPrompt.dpToPx(this, 10f);
            lp.topMargin = ClearDataPrompt.dpToPx(this, 2f);
            tv.setLayoutParams(lp);
        }
        tv.setText(message);
        JsonUtil.putBoolean(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 117), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true to consume the outside touch once the window finishes; other events fall
        // through to the default handling.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            this.finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Status bar height from resources, 30dp if the lookup fails
    public int getStatusBarHeight() {
        int result = 0;
        try {
            // getIdentifier returns 0 when no such resource exists, and getDimensionPixelSize(0)
            // then throws, so a missing resource ends in the catch below.
            int resourceId = getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 62), TextDecoder.decode(new byte[]{}, 176), TextDecoder.decode(new byte[]{}, 205));
            result = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            result = ClearDataPrompt.dpToPx(this, 30);
        }
        return result;
    }


}
