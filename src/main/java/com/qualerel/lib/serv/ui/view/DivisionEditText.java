/*
 * Groups the characters typed into a text field into blocks of a fixed length joined by a
 * delimiter, and limits how many characters can be entered in total. Only the XML constructor
 * reads the lengths, delimiter and placeholder from attributes and installs the text watcher and
 * focus listener, then formats any initial text. Each change that differs from last is stripped of
 * delimiters, refused if it is too long, split into blocks, written back, and the cursor is moved
 * to the same position among the typed characters. getResult gives the text without delimiters.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.qualerel.lib.serv.R;

/**
 * 本类用以对输入框进行分隔
 */
public class DivisionEditText extends EditText{

	/**
	 * Counts characters without delimiters; longer input is replaced by the last accepted text.
	 */
	private Integer totalLength;//总长度
	private Integer eachLength ;//分段长度
	private String delimiter;//分隔符
	private String placeHolder;// 占位符

	/**
	 * 记录上一次数字
	 */
	private String last = "";
	/**
	 * 记录光标位置
	 */
	private int iSel = -1;

	public DivisionEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public DivisionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		try{
			//获取属性
			TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.EditText);
			totalLength = a.getInteger(R.styleable
					.EditText_totalLength,0);
			eachLength = a.getInteger(R.styleable.EditText_eachLength, 0);
			delimiter = a.getString(R.styleable.EditText_delimiter);
			if(delimiter == null || delimiter.length() == 0){
				delimiter = "-";
			}
			placeHolder= a.getString(R.styleable.EditText_placeHolder);
			if(placeHolder == null || placeHolder.length() == 0){
				placeHolder = " ";
			}
			a.recycle();

			//初始化监听
			addTextChangedListener(new DivisionTextWatcher());
			setOnFocusChangeListener(new DivisionFocusChangeListener());
		}catch (Exception e){
			e.printStackTrace();
			//说明没有xml配置，忽略
			return;
		}
		// Formats text that came from the XML and puts the cursor at its end.
		try {
			setEText(getText().toString());
			setSelection(last.length());
		} catch (Exception e) {}
	}


	public DivisionEditText(Context context) {
		super(context);
	}

	/**
	 * 取出结果。
	 * @return
	 */
	public String getResult(){
		// replaceAll reads the delimiter as a regular expression; the default "-" matches itself.
		String strTmp = getText().toString().replaceAll(delimiter, "");
		return strTmp;
	}

	/**
	 * Example with block length 4 and delimiter "-": typing 5 at the end of "1234" gives raw
	 * "12345", so one full block and a remainder of 1 produce "1234-5", and the cursor goes to 6,
	 * the end.
	 */
	private void setEText(String str){
		String strTmp = str;
		// 去除ed_delimiter。
		strTmp = strTmp.replaceAll(delimiter, "");

		int len = strTmp.length();

		if(len > totalLength){
			// 超出总长度，恢复上一次的内容。
			setText(last);
			mySetSelection(last.length());
		}else{
			// With no block length set, the text is kept as typed and only remembered in last.
			if (eachLength <= 0) {
				// 未设置分段长度，不分隔。
				last = str;
				return;
			}
			// 捕捉光标位置。
			iSel = getSelectionStart();

			// 取得光标左边去除ed_delimiter长度。
			String leftStr = str.substring(0, iSel);

			int leftlen = leftStr.replaceAll(delimiter, "").length();

			///// 将光标挪回原始位置。
			// 整除数。
			int ileft = leftlen / eachLength;
			// 余数。
			int iileft = leftlen % eachLength;
			// A cursor right after a full block stays before the delimiter: 4 characters to its
			// left with block length 4 give position 4, not 5.
			if (iileft == 0) {
				// 光标位于某一分段的末尾
				if(ileft >= 1){
					iSel = (ileft - 1) * (eachLength + 1) + eachLength;
				}else{
					iSel = 0;
				}
			} else {
				// 光标位于某一分段的中间
				iSel = (eachLength + 1) * ileft + iileft;
			}

			// 完整分段数。
			int iPart = len / eachLength;
			// 余数。
			int left = len % eachLength;

			StringBuffer sb= new StringBuffer();

			int i;
			for (i = 0; i < iPart; i++) {
				if (i > 0)sb.append(delimiter);
				sb.append(strTmp.substring(i * eachLength, (i + 1) * eachLength));
			}
			if (left != 0) {
				if (i > 0)sb.append(delimiter);
				sb.append(strTmp.substring(i * eachLength));
			}
			last = sb.toString();
			setText(sb);

			if (iSel == -1) {
				mySetSelection(last.length());
			} else {
				mySetSelection(iSel);
			}
		}
	}

	// 设置光标位置
	private void mySetSelection(int index) {
		setSelection(index);
	}

	/**
	 * 获取总长度
	 * @return
	 */
	public Integer getTotalLength() {
		return totalLength;
	}

	/**
	 * 设置总长度
	 * @param totalLength
	 */
	public void setTotalLength(Integer totalLength) {
		this.totalLength = totalLength;
	}

	/**
	 * 获取分段长度
	 * @return
	 */
	public Integer getEachLength() {
		return eachLength;
	}

	/**
	 * 设置分段长度
	 * @param eachLength
	 */
	public void setEachLength(Integer eachLength) {
		this.eachLength = eachLength;
	}

	/**
	 * 获取分隔符
	 * @return
	 */
	public String getDelimiter() {
		return delimiter;
	}

	/**
	 * 设置分隔符
	 * @param delimiter
	 */
	public void setDelimiter(String delimiter) {
		this.delimiter = delimiter;
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}

	/** 输入变动监听器 */
	private class DivisionTextWatcher implements TextWatcher {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 不相同才进行转换，避免死循环
			if(!last.equals(s.toString())){
				setEText(s.toString());
			}
		}

		public void afterTextChanged(Editable s) {

		}
	}

	/** 获取焦点监听器,默认选中第一个字符 */
	private class DivisionFocusChangeListener implements  OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus always moves the cursor to the start of the text.
			if(hasFocus){
				mySetSelection(0);
			}
		}
	}
}
