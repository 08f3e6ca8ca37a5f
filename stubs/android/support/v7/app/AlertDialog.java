/* Stand-in for the Android support library's AlertDialog builder, over the platform one. */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        /** Sets the message. */
        public Builder b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        /** Sets the content view. */
        public Builder b(View view) {
            builder.setView(view);
            return this;
        }

        /** Sets the positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Sets the negative button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        /** Sets whether Back cancels the dialog. */
        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return a(cancelable);
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            builder.setOnKeyListener(listener);
            return this;
        }

        /** Builds and shows the dialog. */
        public android.app.AlertDialog c() {
            return builder.show();
        }
    }
}
