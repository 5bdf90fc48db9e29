/*
 * Updates a TextView only when the new text differs from what it already shows, so repeated
 * bindings of equal content skip setText.
 */
package app.ui;

import android.text.Spanned;
import android.widget.TextView;

public abstract class TextViewUtils {

    /**
     * The comparison is character by character and ignores spans: null matches only null, then the
     * lengths must match, then each char. For example, "ab" against "abc" differs on length before
     * the loop runs.
     */
    private static boolean textDiffers(CharSequence a, CharSequence b) {
        if ((a == null) != (b == null)) {
            return true;
        }
        if (a == null) {
            return false;
        }
        int len = a.length();
        if (len != b.length()) {
            return true;
        }
        for (int i = 0; i < len; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    public static void setTextIfChanged(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        // Null text against an empty view counts as unchanged, because setting null would leave
        // the view empty anyway.
        if (text == current || (text == null && current.length() == 0)) {
            return; // No change in the text.
        }
        // Spanned text is compared with its own class's equals, so a styling difference counts as
        // a change when that equals compares spans. Plain sequences are compared by content only.
        if (text instanceof Spanned) {
            if (text.equals(current)) {
                return; // Spanned text equality.
            }
        } else if (!textDiffers(text, current)) {
            return; // Content based equality.
        }
        view.setText(text);
    }
}
