/*
 * Dialog that asks for one line of text. onCreate inflates the layout, sizes the window to 90% of
 * the screen width and lets an outside tap cancel it. The submit button passes non-empty text to
 * the listener set through setListener and shows a toast for empty input, while the close button
 * dismisses the dialog. The dialog stays open after a submit.
 */
package app.ads.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jh.qqttl.mi.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    public EditText inputEdit;
    public ImageView submitButton,closeButton;
    public LayoutInflater signature;
    public OnSubmitListener listener;

    @Override
    public void onClick(View view) {
        // Every click first fades the tapped view in from fully transparent over 300 ms.
        ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300L).start();
        if (view.getId() == R.id.ss2) {
            String string = this.inputEdit.getText().toString();
            // Empty text stops here with a toast; text of only spaces is not empty and is passed
            // on.
            if (TextUtils.isEmpty(string)) {
                Toast.makeText(getContext(), app.core.core.common.common.TextDecoder.mode(new byte[]{}, 101), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, valid input is dropped without any message.
            OnSubmitListener onSubmitListener = this.listener;
            if (onSubmitListener != null) {
                onSubmitListener.onSubmit(string);
            }
        } else if (view.getId() == R.id.vld) {
            dismiss();
        }
    }

    public InputDialog(@NonNull Context context, int i) {
        super(context, i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void setWidthRatio(float f) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // For example, 1080 px times 0.9 gives a width of 972 px, and the int cast truncates any
        // fraction.
        attributes.width = (int) ((double) getContext().getResources().getDisplayMetrics().widthPixels * f);
        getWindow().setAttributes(attributes);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        this.signature = (LayoutInflater) context.getSystemService(app.core.core.common.common.TextDecoder.mode(new byte[]{}, 142));
        ViewGroup viewGroup = (ViewGroup) this.signature.inflate(R.layout.uzp, null);
        this.closeButton = (ImageView) viewGroup.findViewById(R.id.vld);
        this.inputEdit = (EditText) viewGroup.findViewById(R.id.oq2);
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.ss2);
        this.submitButton = imageView;
        imageView.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        setContentView(viewGroup);
        // A transparent window background means only the inflated layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(OnSubmitListener onSubmitListener) {
        this.listener = onSubmitListener;
    }

    public interface OnSubmitListener {
        void onSubmit(String str);
    }
}
