/*
 * Shows an inflated layout as a small window added through WindowManager and lets the user drag or
 * tap it. The constructor inflates the layout and attaches the touch handler to the image view.
 * addToWindow must run before any drag, because updatePosition edits the layout params that
 * addView attached to the root view. onTouch keeps the down point and the moved flag across one
 * gesture: a drag past 10 px moves the window, and a release without one calls the click listener.
 */
package app.privacy.popup;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ads.view.slot.Logger2;

public class FloatButton implements View.OnTouchListener
{
    public Context context;

    public View rootView;
    public ImageView icon;

    /**
     * Pixel height of the system status bar, taken off raw touch Y while dragging; 0 when the
     * platform dimension is not found.
     */
    public int statusBarHeight;

    public WindowManager windowManager;

    public View.OnClickListener clickListener;

    public float downRawX;
    public float downRawY;

    /**
     * Set once a drag passes the threshold and cleared only on the next ACTION_DOWN, so it decides
     * whether the release counts as a click.
     */
    public boolean moved;

    public String tag = "FloatButton";

    public FloatButton(Context context, int resource,int imageId)
    {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight();
        rootView = LayoutInflater.from(this.context).inflate(resource, null);
        icon = rootView.findViewById(imageId);
        icon.setOnTouchListener(this);
    }

    public void addToWindow(int posX, int posY)
    {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        String deviceModel = Build.MODEL;
        Logger2.getTemplateName(tag, "deviceModel = " + deviceModel);

        // this one device model gets an overlay window, all others an application window
        if (deviceModel.equalsIgnoreCase("V1962A"))
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are pixel offsets from the top-left corner, the same
        // frame updatePosition writes into.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = posX;
        params.y = posY;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(rootView, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                icon.setAlpha(0.5f);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                // Raw coordinates include the status bar, so its height is subtracted; e.g. raw
                // (105, 315) with a 60 px bar moves the window to (105, 255).
                y -= statusBarHeight;
                // Distance is measured from the ACTION_DOWN point, not the last move, so a finger
                // drifting back within 10 px on both axes stops moving the window while moved
                // stays true.
                if (Math.abs(event.getRawX() - downRawX) > 10 || Math.abs(event.getRawY() -
                        downRawY) > 10)
                {
                    updatePosition(x, y);
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                icon.setAlpha(1.0f);
                if (!moved)
                    clickListener.onClick(view);
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the later MOVE and UP events of the
        // gesture coming to this listener.
        return true;
    }

    public final int getStatusBarHeight()
    {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0)
        {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public final void updatePosition(int x, int y)
    {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) rootView
                .getLayoutParams();
        params.x = x;
        params.y = y;
        windowManager.updateViewLayout(rootView, params);
    }

    public void setClickListener(View.OnClickListener listener)
    {
        clickListener = listener;
    }
}
