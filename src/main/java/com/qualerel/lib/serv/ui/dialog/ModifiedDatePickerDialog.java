package com.qualerel.lib.serv.ui.dialog;

import android.content.Context;

import java.util.Calendar;

/**
 * The platform date picker dialog opened at the date of a Calendar.
 */
public class ModifiedDatePickerDialog extends android.app.DatePickerDialog {

    public ModifiedDatePickerDialog(Context context, OnDateSetListener listener, Calendar calendar) {
        super(context, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
