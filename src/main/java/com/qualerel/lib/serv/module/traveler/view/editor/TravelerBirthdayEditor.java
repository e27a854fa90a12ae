/*
 * Edits a traveler's birth date in a select row that opens a date picker when tapped. setTraveler
 * binds the object being edited, updateView fills the row from it, and updateValue writes the
 * chosen date back. In both directions, a birth date read from the traveler's ID card number takes
 * precedence over a missing or typed value. getValue and isChanged compare the shown text against
 * the bound traveler without changing it.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.lib.serv.ui.dialog.ModifiedDatePickerDialog;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelerBirthdayEditor extends SimpleSelectEditor implements ITravelerBirthdayEditor {

    /**
     * The date the picker opens on when the row holds no parsable date.
     */
    private static final String DEFAULT_DATE = "1985-01-01";
    /**
     * The lower bound of the picker, parsed with the same yyyy-MM-dd pattern.
     */
    private static final String MIN_DATE = "1905-01-01";

    /**
     * One pattern is used both to parse the shown text and to format the picked date, so the text
     * always stays in yyyy-MM-dd form.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Starts as an empty traveler, so updateView and updateValue work even if setTraveler is never
     * called.
     */
    private Traveler mTraveler = new Traveler();
    private Calendar mDefaultBirthday = Calendar.getInstance();
    /**
     * Created on the first call to getValue and reused after that, so every call returns the same
     * object.
     */
    private Traveler mTempTraveler;

    public TravelerBirthdayEditor(Context context) {
        super(context);
        // If parsing fails, mDefaultBirthday keeps the current time from Calendar.getInstance.
        try {
            mDefaultBirthday.setTime(mDateFormat.parse(DEFAULT_DATE));
        } catch (ParseException ignored) {
        }

        initView();
    }

    private void initView() {
        int padding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(padding, 0, padding, 0);
        initEditor();
        initOnClickListener();
    }

    private void initEditor() {
        setLabel("出生日期");
        setContentHint("与身份证保持一致");
    }

    private void initOnClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdaySelectDialog();
            }
        });
    }

    /**
     * The picker opens on the date shown in the row. Empty or malformed text fails to parse, so it
     * falls back to 1985-01-01.
     */
    private void showBirthdaySelectDialog() {
        final Calendar calendar = Calendar.getInstance();
        String birthday = getContent();
        try {
            calendar.setTime(mDateFormat.parse(birthday));
        } catch (ParseException e) {
            calendar.setTimeInMillis(mDefaultBirthday.getTimeInMillis());
        }

        // The calendar is final so the callback can update it. Only the year, month and day are
        // set, and the result is formatted back into the row.
        ModifiedDatePickerDialog dialog = new ModifiedDatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                setContent(mDateFormat.format(calendar.getTime()));
            }
        }, calendar);

        DatePicker datePicker = dialog.getDatePicker();
        // The latest selectable date is the current time given by DateGetter, so future birth
        // dates cannot be picked.
        datePicker.setMaxDate(DateGetter.getInstance().timeMillis());
        try {
            datePicker.setMinDate(mDateFormat.parse(MIN_DATE).getTime());
        } catch (ParseException ignored) {
        }

        dialog.show();
    }

    @Override
    public void setTraveler(Traveler traveler) {
        // A null argument is ignored, and the traveler bound earlier stays in place.
        if (traveler != null) {
            mTraveler = traveler;
        }
    }

    @Override
    public void updateView() {
        // With no stored birthday, the date is taken from the ID card number if the traveler has
        // an ID card; otherwise the row is left as it is.
        if (TextUtils.isEmpty(mTraveler.birthday)) {
            Identification identification = TravelerUtils.findIdentification(IdentificationType.ID_CARD.getType(), mTraveler.certList);
            if (identification != null) {
                IDCardValidator idCardValidator = new IDCardValidator();
                setContent(idCardValidator.getBirthday(identification.certNo));
            }
        } else {
            setContent(mTraveler.birthday);
        }
    }

    @Override
    public Traveler updateValue() {
        // The typed date is written first, then replaced by the ID card date whenever one can be
        // read, so an ID card holder's birthday always follows the card.
        mTraveler.birthday = getContent();
        Identification idIdentification = TravelerUtils.findIdentification(IdentificationType.ID_CARD.getType(), mTraveler.certList);
        if (idIdentification != null && !TextUtils.isEmpty(idIdentification.certNo)) {
            IDCardValidator idCardValidator = new IDCardValidator();
            String birthday = idCardValidator.getBirthday(idIdentification.certNo);
            if (!TextUtils.isEmpty(birthday)) {
                mTraveler.birthday = birthday;
            }
        }
        return mTraveler;
    }

    @Override
    public Traveler getValue() {
        if (mTempTraveler == null) {
            mTempTraveler = new Traveler();
        }
        mTempTraveler.birthday = getContent();
        return mTempTraveler;
    }

    @Override
    public boolean isChanged() {
        // Null and empty count as the same. A null birthday with empty text gives false, a null
        // birthday with "1990-01-01" gives true, and "1990-01-01" stored and shown gives false.
        return (mTraveler.birthday != null || !TextUtils.isEmpty(getContent())) && !getContent().equals(mTraveler.birthday);
    }

    @Override
    public boolean isValid() {
        // Only emptiness is checked; the picker already keeps the date within its allowed range.
        if (TextUtils.isEmpty(getContent())) {
            UiKit.showToast("请填写出生日期", getContext());
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getBirthDay() {
        return getContent();
    }

    @Override
    public void setBirthDay(String birthDay) {
        setContent(birthDay);
    }
}
