package com.belravel.common.android.ui;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over an ArrayList of items; subclasses make the row views.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter
{
	protected final Context context;
	private ArrayList<T> items = new ArrayList<T>();

	public ArrayListAdapter(Context context)
	{
		this.context = context;
	}

	/** Replaces the items and tells the list. */
	public void setItems(ArrayList<T> items)
	{
		// The list is kept, not copied, so changing it later needs another notifyDataSetChanged.
		this.items = items;
		notifyDataSetChanged();
	}

	public T itemAtIndex(int index)
	{
		return items.get(index);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids don't stay stable across setItems.
		return position;
	}
}
