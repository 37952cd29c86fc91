/*
 * Builds a centred tip dialog from an icon type and a text: the Builder inflates the layout, picks
 * which of the spinner and the image icon show, and hands the text view to the dialog so
 * setMessage can change the text later. A dialog only shows text after Builder.create, because
 * setMessage does nothing until create has stored the text view.
 */
package boby.com.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branotor.driver.R;

/**
 * Small centred tip box with an icon above a line of text. Icon types: 1 loading (spinner),
 * 2 success, 3 error, 4 info; any other value shows the text alone. Closing is left to the caller.
 */
public class TipDialog extends Dialog {
    /**
     * Set only by Builder.create; a dialog made with the public constructor keeps it null, and
     * setMessage is then a no-op.
     */
    private TextView tipWordView;

    public TipDialog(Context context) {
        super(context, R.style.base_tip_dialog);
        // Only outside-touch cancelling is turned off; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Changes the text of a dialog that is reused, such as the loading dialog.
     */
    public void setMessage(String message) {
        if (tipWordView != null) {
            tipWordView.setText(message);
            // Null or empty text hides the line, so an icon-only tip has no blank row under the
            // icon.
            tipWordView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 unless set, which falls to the default branch below: no image icon and no
         * spinner.
         */
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public TipDialog create() {
            TipDialog dialog = new TipDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.common_tip_dialog, null);
            ProgressBar loading = view.findViewById(R.id.common_tip_loading);
            ImageView icon = view.findViewById(R.id.common_tip_icon);
            // Type 1 shows the spinner and, through the default branch, hides the image; types 2
            // to 4 show only the image, so at most one of the two is visible.
            loading.setVisibility(iconType == 1 ? View.VISIBLE : View.GONE);
            icon.setVisibility(View.VISIBLE);
            switch (iconType) {
                case 2:
                    icon.setImageResource(R.drawable.common_tip_ic_success);
                    break;
                case 3:
                    icon.setImageResource(R.drawable.common_tip_ic_error);
                    break;
                case 4:
                    icon.setImageResource(R.drawable.common_tip_ic_info);
                    break;
                default:
                    icon.setVisibility(View.GONE);
                    break;
            }
            dialog.tipWordView = view.findViewById(R.id.common_tip_word);
            // Goes through setMessage so a null or empty tipWord hides the text view; it must
            // follow the assignment above, or setMessage would skip it.
            dialog.setMessage(tipWord);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
