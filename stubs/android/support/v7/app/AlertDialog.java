/* Stand-in for the Android support library's AlertDialog builder, over the platform one. */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The builder passes every call to the platform AlertDialog.Builder, and show() returns the
 * platform dialog rather than the support library's AlertDialog, which the real builder returns.
 */
public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            builder.setOnKeyListener(listener);
            return this;
        }

        /** Builds and shows the dialog. */
        public android.app.AlertDialog show() {
            return builder.show();
        }
    }
}
