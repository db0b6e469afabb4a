/*
 * Text watcher that copies the edit field's content into the preview text view on every change.
 */
package app.text.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ids.ViewIds;

import com.obmerix.photocollage.view.text.TextActivity;

public final class TextContentWatcher implements TextWatcher {
    public final TextActivity activity;

    public TextContentWatcher(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The text is read back from the EditText rather than from charSequence. Both views are
        // looked up through the activity's view cache on each change, while the before and after
        // callbacks do no work.
        TextView textView = (TextView) activity.findCachedViewById(ViewIds.txt_content);
        EditText editText = (EditText) activity.findCachedViewById(ViewIds.edt_content);
        textView.setText(editText.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
