/*
 * A full-screen dialog that collects one piece of text and reports it through Callback. It is made
 * only through the static show method, as the constructor is private. Confirm passes the field's
 * text to onConfirm and cancel calls onCancel, and each then dismisses the dialog. The confirm
 * button follows the field's content, enabled only while it holds text after an edit.
 */
package com.mellemex.glitchvideoeditor.imageeditor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mellemex.glitchvideoeditor.R;

public class TextInputDialog extends Dialog implements View.OnClickListener {
    private EditText inputField;
    private TextView confirmButton, cancelButton;
    private Callback callback;

    private TextInputDialog(@NonNull Context context, Callback callback) {
        super(context, R.style.full_screen_dialog);
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The callback may be null; the dialog is closed either way.
                if (callback != null) callback.onCancel();
                dismiss();
                break;
            case R.id.btn_confirm:
                if (callback != null) {
                    callback.onConfirm(inputField.getText().toString());
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_text);
        inputField = findViewById(R.id.et_text);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        inputField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Asks for the soft keyboard to stay shown while the field has focus.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only after an edit, so the button's state before the first keystroke comes
                // from the layout.
                if (s.length() == 0) {
                    confirmButton.setEnabled(false);
                } else {
                    confirmButton.setEnabled(true);
                }
            }
        });
    }


    public interface Callback {
        void onConfirm(String text);

        void onCancel();
    }

    public static void show(Context context, Callback callback) {
        TextInputDialog dialog = new TextInputDialog(context, callback);
        // With back and outside taps blocked, the dialog ends only through the two buttons, so
        // exactly one callback method runs per dialog when one is set.
        dialog.setCancelable(false);
        dialog.show();
    }
}
