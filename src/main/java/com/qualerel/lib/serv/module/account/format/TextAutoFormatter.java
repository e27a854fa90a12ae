/*
 * Keeps a TextView's text formatted while the user types. auto() registers this watcher. After
 * each edit it runs the text through the added formatters in order, writes the result back, and
 * moves the cursor to follow the change. getFormatedText can also be called on its own to read the
 * formatted value.
 */
package com.qualerel.lib.serv.module.account.format;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本自动格式化
 */
public class TextAutoFormatter implements TextWatcher
{
	private TextView mText;

	private List<IFormatter> mFormaters;

	/**
	 * Last text written by format(). It is null before the first edit, so the first format always
	 * shifts the cursor.
	 */
	private String mContentText;

	/**
	 * 实例化
	 * 
	 * @param inputer
	 *            需要格式化的文本输入工具
	 */
	public TextAutoFormatter(TextView inputer)
	{
		mText = inputer;
		mFormaters = new ArrayList<IFormatter>();
	}

	/**
	 * 添加格式化规则
	 * 
	 * @param formater
	 *            格式化
	 */
	public void addFormater(IFormatter formater)
	{
		mFormaters.add(formater);
	}

	/**
	 * 自动格式化
	 */
	public void auto()
	{
		mText.addTextChangedListener(this);
	}

	/**
	 * 停止自动格式化
	 */
	public void stop()
	{
		mText.removeTextChangedListener(this);
	}

	/**
	 * 得到格式化之后的文本内容
	 * 
	 * @return 格式化之后的文本内容
	 */
	public String getFormatedText()
	{
		String text = mText.getText().toString();
		// Formatters run in the order they were added, each taking the previous one's output.
		for (IFormatter formater : mFormaters)
		{
			text = formater.format(text);
		}
		return text;
	}

	private void format()
	{
		int cursorPosition = 0;
		// Only an EditText has a cursor to keep. For any other TextView the position stays 0 and
		// is never applied.
		if (mText instanceof EditText)
		{
			cursorPosition = mText.getSelectionEnd();
		}
		String formatedText = getFormatedText();

		// The shift is skipped when formatting gives the same text as the last write. For example,
		// after typing makes "1380013" with the cursor at 7, the formatted "138 0013" is one
		// character longer, so the cursor moves to 8.
		if (!formatedText.equals(mContentText))
		{
			// 如果新文本发送改变，需要偏移光标位置，适用于在文本中间插入字符或删除字符的情况
			cursorPosition += formatedText.length() - mText.getText().length();
		}
		mContentText = formatedText;
		mText.setText(formatedText);

		if (mText instanceof EditText)
		{
			// Clamps the shifted position into 0..length, since setSelection rejects positions
			// outside the text.
			cursorPosition = cursorPosition < 0 ? 0 : cursorPosition;
			cursorPosition = (cursorPosition > mText.getText().length()) ? mText.getText().length() : cursorPosition;
			((EditText) mText).setSelection(cursorPosition);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	/**
	 * Unregisters before format() because its setText would fire this callback again and recurse.
	 * It then registers again so the next user edit is handled.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		// 临时停止格式化
		stop();

		// 格式化文本
		format();

		// 重启自动格式化
		auto();
	}
}
