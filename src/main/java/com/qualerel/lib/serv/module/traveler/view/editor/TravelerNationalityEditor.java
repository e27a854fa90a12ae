/*
 * Lets the user pick a traveler's nationality in a select row bound to a Traveler. A click opens
 * NationalitySelectActivity with the current value under "nationality" and request code 101; the
 * host Activity must pass the result to onActivityResult, which shows the returned
 * "selectNationality". Loading with updateView, writing back with updateValue and reading a
 * scratch copy with getValue follow the same pattern as the other traveler editors.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.NationalitySelectActivity;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * 常用联系人-国籍
 * */
public class TravelerNationalityEditor extends SimpleSelectEditor implements
		ITravelerEditor {

	private Traveler mTraveler;
	private Traveler mTempTraveler;

	public TravelerNationalityEditor(Context context) {
		super(context);
        // Set before initView so the bound object is never null; setTraveler ignores null.
        mTraveler = new Traveler();
        initView();
	}

	private void initView() {
		int padding = getResources().getDimensionPixelSize(R.dimen.traveler_15dp);
        setPadding(padding, 0, padding, 0);
		initEditor();
		initOnClickListener();
	}

	private void initEditor() {
		setLabel("国籍");
		setContentHint("请选择国籍");
	}

    private void initOnClickListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a non-Activity context the click is ignored.
                if (getContext() instanceof Activity) {
                    Intent intent = new Intent(getContext(), NationalitySelectActivity.class);
                intent.putExtra("nationality", getContent());
                ((Activity) getContext()).startActivityForResult(intent,
                        101);
                }
            }
        });
    }
	
	@Override
	public void setTraveler(Traveler traveler) {
		if (traveler != null) {
			mTraveler = traveler;
		}
	}

	@Override
	public void updateView() {
		setContent(mTraveler.nationality);
	}

	@Override
	public Traveler updateValue() {
        mTraveler.nationality = getContent();
		return mTraveler;
	}

	@Override
	public Traveler getValue() {
		if(mTempTraveler == null){
			mTempTraveler = new Traveler();
		}
		mTempTraveler.nationality = getContent();
		return mTempTraveler;
	}

	@Override
	public boolean isChanged() {
		// A null stored value with empty content counts as unchanged; otherwise the content must
		// equal the stored string exactly.
		return (mTraveler.nationality != null || !TextUtils.isEmpty(getContent()))
				&& !getContent().equals(mTraveler.nationality);
	}

	@Override
	public boolean isValid() {
		if (TextUtils.isEmpty(getContent())) {
			UiKit.showToast("请选择国籍", getContext());
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked; an empty or missing selection keeps the current content.
		if (requestCode == 101 && data != null) {
			String nationality = data.getStringExtra("selectNationality");
			if(!TextUtils.isEmpty(nationality)){
				setContent(nationality);
			}
		}
	}

}
