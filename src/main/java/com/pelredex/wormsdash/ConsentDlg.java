/*
 * Builds an untitled dialog from the consent layout, as wide as the screen and as tall as its
 * content, and wires up the agree button.
 */
package com.pelredex.wormsdash;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Consent dialog shown on first open. Agreeing stores FirstOpen=false, so it is not shown again.
 */
public class ConsentDlg extends Dialog
{
    public ConsentDlg(Activity act)
    {
        super(act);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_consent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.consent_agree).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // commit writes synchronously, so FirstOpen already reads false when the dialog
                // closes.
                PreferenceUtil.getPreference().edit().putBoolean("FirstOpen", false).commit();
                dismiss();
            }
        });
    }
}
