package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.penguins.getjar.R;
import com.evrotia.goscreenlock.theme.penguins.getjar.util.DisplayUtils;

/**
 * Quick actions: a calculator shortcut that opens the installed calculator, if there is one.
 */
public final class QuickActionPanel extends LinearLayout implements View.OnClickListener {
    /** Set by CalculatorLaunchTask; null while no calculator is installed. */
    Intent launchIntent;
    TextView calculatorButton;

    public QuickActionPanel(Context context, int width, int height) {
        super(context);
        setGravity(Gravity.CENTER);

        calculatorButton = new TextView(context);
        calculatorButton.setText(R.string.calculator);
        calculatorButton.setTextColor(Color.WHITE);
        calculatorButton.setGravity(Gravity.CENTER);
        calculatorButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.calculator, 0, 0);
        calculatorButton.setOnClickListener(this);
        addView(calculatorButton);
    }

    /** Looks for the calculator again, so that the shortcut follows what is installed. */
    public final void findCalculator() {
        new CalculatorLaunchTask(this).run();
    }

    @Override
    public final void onClick(View v) {
        if (launchIntent != null) {
            DisplayUtils.launchModule(getContext(), null, launchIntent);
        }
    }
}
