/*
 * A dialog built through its nested builder. The builder collects a title resource, the negative
 * button's text and listener, and a RecyclerView adapter. create passes the builder itself to the
 * private constructor. Nothing is read from the builder until onCreate, which runs when the dialog
 * is first shown. onCreate inflates dialog_alert and fills the title, list and button from the
 * builder's fields.
 */
package com.calledex.clock.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calledex.clock.R;

/**
 * Picker dialog: a title, a list from a RecyclerView adapter and a negative button.
 */
public class AlertDialog extends Dialog {
    private final AlertDialogBuilder builder;

    private AlertDialog(AlertDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own title view, so the window title bar is turned off. This call must
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(builder.titleRes);
        RecyclerView list = findViewById(R.id.rv_dialog_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(builder.adapter);
        Button negative = findViewById(R.id.btn_dialog_negative);
        negative.setText(builder.negativeTextRes);
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this dialog and BUTTON_NEGATIVE. Nothing here dismisses
                // the dialog, so the listener must close it if that is wanted.
                builder.negativeListener.onClick(AlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }

    /**
     * Each setter returns the builder so calls can be chained. The dialog keeps this same builder
     * instance and reads its fields later.
     */
    public static class AlertDialogBuilder {
        private final Context context;
        private int titleRes;
        private int negativeTextRes;
        private DialogInterface.OnClickListener negativeListener;
        private RecyclerView.Adapter adapter;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        public AlertDialogBuilder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            this.negativeTextRes = textRes;
            this.negativeListener = listener;
            return this;
        }

        public AlertDialogBuilder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(this);
        }
    }
}
