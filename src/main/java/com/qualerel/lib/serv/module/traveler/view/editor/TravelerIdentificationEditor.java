/*
 * A vertical Android layout where the user enters identity documents for a traveler, one row per
 * document type, and writes them back into the traveler's certList. updateView builds the first
 * rows from the supported types and the traveler's stored certificates. The add button and each
 * row's label open one shared list dialog, whose adapter either adds a row or changes a row's
 * type; a row's icon deletes it. mEditors (row to type) and mToRemoveIdentifications (types whose
 * stored certificates must be dropped) record the edits, and updateValue or getValue applies both
 * to a Traveler. Set the types, traveler and checker before updateView, because the rows and the
 * dialog's list are built from them.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerIdentificationEvent;
import com.qualerel.lib.serv.module.traveler.utils.TravelerInfoChecker;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.lib.serv.ui.dialog.list.BaseListDialogAdapter;
import com.qualerel.lib.serv.ui.dialog.list.ListDialog;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.lib.serv.utils.validate.IDCardValidator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class TravelerIdentificationEditor extends LinearLayout implements ITravelerIdentificationEditor {

	/**
	 * Input limit for rows of the ID card type; every other type uses CERT_MAX_LENGTH.
	 */
	public static final int ID_CARD_MAX_LENGTH = 18;
	public static final int CERT_MAX_LENGTH = 35;
	
	/**
	 * Highest info level among the shown types. updateView only ever raises it, while
	 * updateInfoLevel sets it exactly and notifies the listener.
	 */
	private int mInfoLevel = 0;

	private OnInfoLevelChangeListener mOnInfoLevelChangeListener;

	private LinearLayout mContainer;

	private LinearLayout mAddLayout;
	
	/**
	 * Row currently showing the ID card type, or null. It is reassigned when a row is added,
	 * retyped or removed, so getIDCardValue always reads the current one.
	 */
	private SimpleLabelSelectableEditor mIDCardEditor;

	private Traveler mTravler;

	/**
	 * Reused scratch traveler for getValue, so a preview never changes mTravler's certificate
	 * list.
	 */
	private Traveler mTempTraveler;

	private ArrayList<IdentificationType> mSupportTypes;

	/**
	 * Insertion order keeps isValid and updateTraveler walking rows in on-screen order; re-putting
	 * an existing row keeps its position.
	 */
	private LinkedHashMap<SimpleLabelSelectableEditor, IdentificationType> mEditors;

	private ListDialog mIdentificationDialog;

	private IdentificationDialogAdapter mIdentificationDialogAdapter;

	private TravelerInfoChecker mInfoChecker;
	
	/**
	 * True when exactly one type is supported; read by createIdentificationEditor, so it must be
	 * set by updateView before any row is created.
	 */
	private boolean mIsSingleMode;

	/**
	 * 待删除的证件类型集合
	 */
	private ArrayList<IdentificationType> mToRemoveIdentifications;

	public TravelerIdentificationEditor(Context context) {
		super(context);
		mTravler = new Traveler();
		mSupportTypes = new ArrayList<IdentificationType>();
		mEditors = new LinkedHashMap<SimpleLabelSelectableEditor, IdentificationType>();
		mToRemoveIdentifications = new ArrayList<IdentificationType>();
		mInfoChecker = new TravelerInfoChecker();
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		inflate(getContext(), R.layout.traveler_identification_editor, this);
		initContainer();
		initAddButton();
	}

	private void initContainer() {
		mContainer = (LinearLayout) findViewById(R.id.ll_traveler_identification_container);
	}

	private void initAddButton() {
		mAddLayout = (LinearLayout) findViewById(R.id.ll_traveler_identification_add);
		mAddLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null editor tells the adapter to add a new row rather than retype an existing
				// one.
				showSelectIdentificationDialog(null);
				EventBus.getDefault().post(TravelerIdentificationEvent.addEvent());
			}
		});
	}

	@Override
	public void setSupportIdentificationTypes(ArrayList<IdentificationType> types) {
		// A null or empty list is ignored, so the previous list, empty at construction, stays in
		// use.
		if (null == types || types.isEmpty()) {
			return;
		}
		mSupportTypes = types;
	}

	@Override
	public void setOnInfoLevelChangeListener(OnInfoLevelChangeListener listener) {
		mOnInfoLevelChangeListener = listener;
	}
	
	@Override
	public String getIDCardValue() {
		return mIDCardEditor == null ? null : mIDCardEditor.getInputValue();
	}

	@Override
	public boolean isIdentificationToDelete(IdentificationType type) {
		return mToRemoveIdentifications.contains(type);
	}

	@Override
	public void setInfoChecker(TravelerInfoChecker checker) {
		if (null == checker) {
			return;
		}
		mInfoChecker = checker;
	}

	@Override
	public void setTraveler(Traveler traveler) {
		if (null == traveler) {
			return;
		}
		mTravler = traveler;
	}

	@Override
	public void updateView() {
		if (mSupportTypes.isEmpty()) {
			return;
		}
		// Single mode hides the add button and leaves rows without type-change and delete
		// handlers.
		mIsSingleMode = (mSupportTypes.size() == 1);

		mAddLayout.setVisibility(mIsSingleMode ? View.GONE : View.VISIBLE);

		// With no stored certificates, one blank row for the first supported type is shown.
		if (mTravler.certList == null || mTravler.certList.isEmpty()) {
			addIdentificationEditor(mSupportTypes.get(0), null);
			int infoLevel = calInfoLevel();
			// Only raises the level and does not notify the listener; if 2 is stored and the rows
			// give 1, it stays 2.
			if (infoLevel > mInfoLevel) {
				mInfoLevel = infoLevel;
			}
		} else {
			boolean gotIdentification = false;
			// Walks supported types in their given order and adds a filled row for each type with
			// a stored certificate. Certificates of unsupported types get no row, and they stay in
			// certList because updateTraveler removes only queued types.
			for (IdentificationType type : mSupportTypes) {
				Identification identification = TravelerUtils.findIdentification(type.getType(), mTravler.certList);
				if (identification != null) {
					addIdentificationEditor(type, identification.certNo);
					gotIdentification = true;
				}
			}
			if (!gotIdentification) {
				addIdentificationEditor(mSupportTypes.get(0), null);
			}
			int infoLevel = calInfoLevel();
			if (infoLevel > mInfoLevel) {
				mInfoLevel = infoLevel;
			}
		}
	}

	@Override
	public Traveler updateValue() {
		return updateTraveler(mTravler);
	}

	@Override
	public Traveler getValue() {
		if (null == mTempTraveler) {
			mTempTraveler = new Traveler();
		}
		// Only certList is copied from mTravler, into a new list, so the removals and additions
		// below touch the scratch traveler alone.
		mTempTraveler.certList = mTravler.certList == null ? null
				: new ArrayList<Identification>(mTravler.certList);
		return updateTraveler(mTempTraveler);
	}

	/**
	 * Removals run first and row values are applied after, so a type both queued and shown ends up
	 * with the row's value. Rows with blank text change nothing.
	 */
	private Traveler updateTraveler(Traveler travler) {
		if (null == travler) {
			return null;
		}

		if (null == travler.certList) {
			travler.certList = new ArrayList<Identification>();
		}

		// 操作移除列表
		for (IdentificationType type : mToRemoveIdentifications) {
			Identification identification = TravelerUtils.findIdentification(type.getType(), travler.certList);
			if (identification != null) {
				travler.certList.remove(identification);
			}
		}

		// 操作编辑列表
		for (SimpleLabelSelectableEditor editor : mEditors.keySet()) {
			if (!TextUtils.isEmpty(editor.getInputValue())) {
				IdentificationType type = mEditors.get(editor);

				Identification identification = new Identification();
				identification.certType = type.getType();
				identification.certNo = editor.getInputValue();

				// When no entry is replaced, the certificate is appended.
				if (!TravelerUtils.replaceIdentification(identification, travler.certList)) {
					travler.certList.add(identification);
				}
				
				// 新增身份证时适当填加生日和性别
				if (type.equals(IdentificationType.ID_CARD)) {
					// 根据身份证号生成性别
					String genderFromIDCard = TravelerUtils.generateGenderFromIDCard(identification.certNo);
					// Sex and birthday are overwritten only when the ID number yields a non-empty
					// value; otherwise the existing ones are kept.
					travler.sex = TextUtils.isEmpty(genderFromIDCard) ? travler.sex : genderFromIDCard;
					
					// 根据身份证号生成生日
					IDCardValidator idCardValidator = new IDCardValidator();
					String birthday = idCardValidator.getBirthday(identification.certNo);
					travler.birthday = TextUtils.isEmpty(birthday) ? travler.birthday : birthday;
				}
			}
		}

		return travler;
	}

	@Override
	public boolean isChanged() {
		// Any queued removal counts as a change, even if the stored certificate of that type was
		// never edited.
		if (!mToRemoveIdentifications.isEmpty()) {
			return true;
		}
		for (SimpleLabelSelectableEditor editor : mEditors.keySet()) {
			Identification identification = TravelerUtils.findIdentification(
					mEditors.get(editor).getType(), mTravler.certList);
			if (identification == null && !TextUtils.isEmpty(editor.getInputValue())) {
				return true;
			}
			// Clearing a row whose type has a stored certificate also counts, since an empty text
			// differs from the stored number.
			if (identification != null && !editor.getInputValue().equals(identification.certNo)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isValid() {
		// Stops at the first bad row and shows one toast. A blank row fails for any type, and an
		// ID card row must also pass IDCardValidator.
		for (SimpleLabelSelectableEditor editor : mEditors.keySet()) {
			if (TextUtils.isEmpty(editor.getInputValue())) {
				UiKit.showToast("请填写证件号码", getContext());
				return false;
			}
			if (IdentificationType.ID_CARD.equals(mEditors.get(editor))) {
				String inputValue = editor.getInputValue();
				IDCardValidator idCardValidator = new IDCardValidator();
				if (!idCardValidator.IDCardValidate(inputValue)) {
					UiKit.showToast("请填写正确的身份证号", getContext());
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void addIdentificationEditor(IdentificationType type, String value) {
		SimpleLabelSelectableEditor editor = createIdentificationEditor();
		editor.setLabel(type.getName());
		editor.setInputHint("与证件保持一致");
		// Empty values are skipped, so a new row keeps its hint.
		if (!TextUtils.isEmpty(value)) {
			editor.setContent(value);
		}
		// ID card rows get text input and the shorter limit, overriding CERT_MAX_LENGTH set in
		// createIdentificationEditor.
		if (type.equals(IdentificationType.ID_CARD)) {
			editor.setInputType(InputType.TYPE_CLASS_TEXT);
			editor.setInputMaxLength(ID_CARD_MAX_LENGTH);
			mIDCardEditor = editor;
		}
		mContainer.addView(editor, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mEditors.put(editor, type);
		// Showing a type again cancels any pending removal of its stored certificate.
		mToRemoveIdentifications.remove(type);

		// 若只有一个编辑器, 则不能删除
		if (mEditors.size() == 1) {
			TravelerUtils.setBackgroundWithPadding(editor, 0);
			editor.setIconVisibility(View.GONE);
		}
		// 若添加第二个编辑器时, 需要显示删除图标
		if (mEditors.size() == 2) {
			View view = mContainer.getChildAt(0);
			if (null != view && view instanceof SimpleLabelSelectableEditor) {
				((SimpleLabelSelectableEditor) view).setIconVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 更新 infoLevel, 变化时通知监听器
	 * 
	 * @param infoLevel
	 */
	private void updateInfoLevel(int infoLevel) {
		// The listener is called only on an actual change and receives the current ID card value,
		// which is null when no ID card row remains.
		if (mInfoLevel != infoLevel) {
			mInfoLevel = infoLevel;
			if (mOnInfoLevelChangeListener != null) {
				mOnInfoLevelChangeListener.onInfoLevelChange(mInfoLevel,getIDCardValue());
			}
		}
	}
	
	/**
	 * 创建编辑器, 包括事件相应
	 * 
	 * @return
	 */
	private SimpleLabelSelectableEditor createIdentificationEditor() {
		final SimpleLabelSelectableEditor editor = new SimpleLabelSelectableEditor(getContext());
		editor.setInputMaxLength(CERT_MAX_LENGTH);
		// In single mode rows keep no click handlers, so their type can neither be changed nor
		// deleted.
		if (mIsSingleMode) {
			editor.setIconVisibility(View.GONE);
		} else {
			editor.setBackgroundResource(R.drawable.bg_upline_common);
			editor.setLabelOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showSelectIdentificationDialog(editor);
					EventBus.getDefault().post(TravelerIdentificationEvent.replaceEvent());
				}
			});
			editor.setIconOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					removeEditor(editor);
					// 发送删除证件事件
					EventBus.getDefault().post(TravelerIdentificationEvent.delEvent());
				}
			});
		}
		// Right padding is applied to every row, in both modes.
		int paddingRight = getResources().getDimensionPixelSize(R.dimen.traveler_9dp);
		editor.setPadding(0, 0,paddingRight, 0);
		return editor;
	}

	/**
	 * 移除编辑器
	 * 
	 * @param editor
	 */
	private void removeEditor(SimpleLabelSelectableEditor editor) {
		mContainer.removeView(editor);
		// The type is queued even if no certificate of it is stored; updateTraveler skips types it
		// cannot find.
		mToRemoveIdentifications.add(mEditors.get(editor));
		mEditors.remove(editor);

		if (mIDCardEditor == editor) {
			mIDCardEditor = null;
		}
		
		// 调整首项背景
		View view = mContainer.getChildAt(0);
		TravelerUtils.setBackgroundWithPadding(view, 0);
		// 若只剩下一个编辑器, 需要还原single view mode
		if (mEditors.size() == 1) {
			if (null != view && view instanceof SimpleLabelSelectableEditor) {
				((SimpleLabelSelectableEditor) view).setIconVisibility(View.GONE);
			}
		}
		// 重新计算 infolevel
		ensureInfoLevel();
	}

	private void ensureInfoLevel() {
		int infoLevel = calInfoLevel();
		updateInfoLevel(infoLevel);
	}

	/**
	 * Maximum level over the types shown, 0 when there are no rows. Types giving 1 and 3 yield 3.
	 */
	private int calInfoLevel() {
		int infoLevel = 0;
		Collection<IdentificationType> editorTypes = mEditors.values();
		for (IdentificationType type : editorTypes) {
			int info = mInfoChecker.getIdentificationInfoLevel(type);
			if (info > infoLevel) {
				infoLevel = info;
			}
		}
		return infoLevel;
	}

	/**
	 * 显示证件类型选择对话框
	 * 
	 * @param editor
	 */
	private void showSelectIdentificationDialog(SimpleLabelSelectableEditor editor) {
		// The dialog is built once, on first use, with the supported-type list at that moment. The
		// adapter is told which row opened it each time.
		if (null == mIdentificationDialog) {
			initIdentificationDialog();
		}
		mIdentificationDialogAdapter.setClickedEditor(editor);
		mIdentificationDialog.show();
	}

	private void initIdentificationDialog() {
		mIdentificationDialogAdapter = new IdentificationDialogAdapter(getContext());
		mIdentificationDialogAdapter.setData(mSupportTypes);
		mIdentificationDialog = new ListDialog.Builder(getContext())
				.setAdapter(mIdentificationDialogAdapter)
				.build();
		TextView tvTitle = new TextView(getContext());
		tvTitle.setBackgroundResource(R.drawable.bg_list_window_topwhite);
		tvTitle.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_list));
		tvTitle.setTextColor(getResources().getColor(R.color.main_secondary));
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText("请选择证件类型");
		mIdentificationDialog.setmTitleView(tvTitle);
		mIdentificationDialog.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.traveler_312dp));
	}

	/**
	 * Renders each supported type's name in the dialog. act returns true to dismiss the dialog and
	 * false to keep it open after a toast.
	 */
	private class IdentificationDialogAdapter extends BaseListDialogAdapter<IdentificationType> {

		private SimpleLabelSelectableEditor mClickedEditor;

		public IdentificationDialogAdapter(Context context) {
			super(context);
		}

		public void setClickedEditor(SimpleLabelSelectableEditor editor) {
			mClickedEditor = editor;
		}

		@Override
		public View getView(int idx, View contentView, ViewGroup parent) {
			TextView tvItem;
			// A recycled view is reused as is; only its text is reset below.
			if (contentView == null) {
				tvItem = new TextView(getContext());
				tvItem.setGravity(Gravity.CENTER);
				int height = TravelerIdentificationEditor.this.getResources().getDimensionPixelSize(R.dimen.traveler_45dp);
				tvItem.setHeight(height);
				tvItem.setTextColor(TravelerIdentificationEditor.this.getResources().getColor(R.color.main_secondary));
				tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						TravelerIdentificationEditor.this.getResources().getDimensionPixelSize(R.dimen.text_size_list));
			} else {
				tvItem = (TextView) contentView;
			}
			IdentificationType type = getItem(idx);
			tvItem.setText(type.getName());
			return tvItem;
		}

		@Override
		public boolean act(int idx, View selectedView) {
			boolean shouldDismiss = false;
			IdentificationType selectedType = getItem(idx);
			// Checked against every row's type, including the clicked row's own.
			boolean contains = mEditors.containsValue(selectedType);
			if (null != mClickedEditor) {
				IdentificationType clickedType = mEditors.get(mClickedEditor);
				// Picking a type another row already shows is refused and the dialog stays open.
				// Picking the clicked row's own type falls through and reloads it.
				if (contains && !selectedType.equals(clickedType)) {
					UiKit.showToast("您已添加该证件类型", getContext());
				} else {
					mClickedEditor.setLabel(selectedType.getName());
					
					// Leaving the ID card type restores the longer limit and drops the ID card row
					// reference; switching to it sets the shorter limit.
					if(IdentificationType.ID_CARD.equals(clickedType) && !IdentificationType.ID_CARD.equals(selectedType)){
						mClickedEditor.setInputMaxLength(CERT_MAX_LENGTH);
						mIDCardEditor = null;
					}else if(IdentificationType.ID_CARD.equals(selectedType)){
						mClickedEditor.setInputMaxLength(ID_CARD_MAX_LENGTH);
						mIDCardEditor = mClickedEditor;
					}
					
					// 将原已输入的结果移至清空列表
					Identification presetIdentification = TravelerUtils.findIdentification(clickedType.getType(),
							mTravler.certList);
					// The old type's stored certificate is queued for deletion. When the same type
					// is reselected, the removal further down cancels this, so nothing is queued.
					if (presetIdentification != null) {
						mToRemoveIdentifications.add(clickedType);
					}

					// 更新证件号码
					String cardNo = "";
					Identification identification = TravelerUtils.findIdentification(selectedType.getType(),
							mTravler.certList);
					if (identification != null && !TextUtils.isEmpty(identification.certNo)) {
						cardNo = identification.certNo;
					}
					// Any typed text is replaced by the new type's stored number, or emptied when
					// none exists.
					mClickedEditor.setContent(cardNo);

					mToRemoveIdentifications.remove(selectedType);
					// Re-putting the existing row changes its type and keeps its position in the
					// map.
					mEditors.put(mClickedEditor, selectedType);
					shouldDismiss = true;

					// Recomputed exactly, so switching to a type with a lower level can lower the
					// level.
					ensureInfoLevel();
				}
			} else {
				// New row branch: the stored number of that type, if any, is prefilled.
				if (contains) {
					UiKit.showToast("您已添加该证件类型", getContext());
				} else {
					Identification preEditIdentification = TravelerUtils.findIdentification(selectedType.getType(),
							mTravler.certList);
					if (preEditIdentification != null) {
						addIdentificationEditor(selectedType, preEditIdentification.certNo);
					} else {
						addIdentificationEditor(selectedType, null);
					}
					int infoLevel = mInfoChecker.getIdentificationInfoLevel(selectedType);
					// Adding a row cannot lower the maximum, so the level is only raised, and the
					// listener hears of it.
					if (infoLevel > mInfoLevel) {
						updateInfoLevel(infoLevel);
					}
					shouldDismiss = true;
				}
			}
			return shouldDismiss;
		}
	}
}
