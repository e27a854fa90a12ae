/*
 * Wheel adapter over a list, where a subclass turns each element into its label via setItemTitle.
 */
package com.qualerel.lib.serv.ui.view.wheelcascade.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public abstract class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter
{

	// items
	private List<T> items = new ArrayList<T>();

	public ArrayWheelAdapter(Context context ,List<T> items)
	{
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index)
	{
		// Out-of-range indexes give null text; a null list counts as zero items.
		if (index >= 0 && index < items.size())
		{
			T item = items.get(index);
			return setItemTitle(item);
		}
		return null;
	}

	@Override
	public int getItemsCount()
	{
		return items == null ? 0 : items.size();
	}

	public abstract String setItemTitle(T obj);
}
