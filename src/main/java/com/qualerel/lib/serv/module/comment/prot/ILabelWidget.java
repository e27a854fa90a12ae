package com.qualerel.lib.serv.module.comment.prot;

import android.view.ViewGroup;

import com.qualerel.lib.serv.module.comment.entity.obj.LabelWidgetAttributes;

/**
 * 标签部件接口
 */
public interface ILabelWidget {
	/**
	 * @desc 各控件的布局参数
	 * @return LayoutParams
	 */
	public ViewGroup.LayoutParams getLabelParams();

	/**
	 * Row-level layout parameters, kept separate from the per-label parameters that getLabelParams
	 * returns.
	 */
	public ViewGroup.LayoutParams getRowParams();

	/**
	 * @desc 标签个数
	 * @return int
	 */
	public int getCount();

	/**
	 * @desc 获取为每一个标签设置的属性
	 * @return LabelWidgetAttributes
	 */
	public LabelWidgetAttributes getLabelAttributes(int position);

	/**
	 * @desc 获取每个标签的字符串
	 * @return String
	 */
	public String getLabelString(int position);

	/**
	 * @desc 判断是否多选模式
	 * @return boolean
	 */
	public boolean selectedMode();

	/**
	 * @desc 判断当前部件是否可以点击
	 * @return boolean
	 */
	public boolean ClickMode();
}
