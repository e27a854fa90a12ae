/*
 * Builds a sectioned list where each section starts with a header row, in one of two modes. In
 * adapter mode, addSection(String, Adapter) stores child adapters, and getView walks them to
 * produce one header row plus the child's rows per section. In string mode, addSection(String,
 * ArrayList) appends the header and its items to one flat list and records the header's flat index
 * in indexList. In both modes getCount returns a cached total that only getIndexList sets, so
 * getIndexList must be called after sections are added and before the list is shown.
 */
package com.qualerel.lib.serv.module.traveler.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter {

	/**
	 * The LinkedHashMap's insertion order is the section order that getView and getIndexList walk.
	 */
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public final ArrayAdapter<String> headers;
	private LayoutInflater mInflater;
	public final static int TYPE_SECTION_HEADER = 0;
	public final static int TYPE_SECTION_OTHER = 1;

	public ArrayList<String> ltTag = new ArrayList<String>();
	private ArrayList<String> ltAllCity = new ArrayList<String>();
	/**
	 * Flat positions of the header rows in ascending order; getItemViewType, getHeaderPosition and
	 * getPosition all search this list.
	 */
	public ArrayList<Integer> indexList = new ArrayList<Integer>();
	private Context mContext;
	private int totalCount = 0;

	public SeparatedListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		headers = new ArrayAdapter<String>(context, R.layout.list_header_image, R.id.list_header_title);
	}

	public SeparatedListAdapter(Context context, ArrayAdapter<String> headers) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.headers = headers;
	}

	public void addSection(String section, Adapter adapter) {
		this.headers.add(section);
		this.sections.put(section, adapter);
	}

	public void clearData() {
		this.headers.clear();
		this.sections.clear();
	}

	public void addSection(String section, ArrayList<String> ltCity) {
		this.headers.add(section);
		this.ltTag.add(section);
		// The header's index is the list size before it is appended: sections of 2 and 3 items
		// give indexList [0, 3] and a flat list of 7 rows.
		indexList.add(ltAllCity.size());
		this.ltAllCity.add(section);
		this.ltAllCity.addAll(ltCity);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	public int getIndexList() {
		int totalCount = 0;

		if (sections.size() != 0) {
			indexList.clear();
			// Each section takes its child's count plus one header row, so children of 3 and 2
			// rows give indexList [0, 4] and a total of 7.
			for (Adapter adapter : sections.values()) {
				indexList.add(totalCount);
				int size = adapter.getCount() + 1;
				totalCount += size;
			}
		} else {
			// In string mode the headers are already inside ltAllCity, so its size is the total.
			totalCount = ltAllCity.size();
		}
		this.totalCount = totalCount;
		return totalCount;
	}

	@Override
	public int getCount() {
		// total together all sections, plus one for each section header
		return totalCount;
	}

	@Override
	public int getViewTypeCount() {
		// one per header, plus one for the items
		return headers.getCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {

		int iType = TYPE_SECTION_OTHER;
		int indexLength = indexList.size();
		// Finds the pair of consecutive header indices that brackets the position; the lower index
		// itself is a header row and anything after it is an item.
		for (int i = 0; i < indexLength - 1; i++) {
			int iBefore = indexList.get(i);
			int iAfter = indexList.get(i + 1);
			if (iBefore <= position && iAfter > position) {
				if (iBefore == position) {
					iType = TYPE_SECTION_HEADER;
				} else {
					iType = TYPE_SECTION_OTHER;
				}
				break;
			}
		}
		// The last header has no following entry, so it is checked on its own; this needs
		// indexList to hold at least one element.
		if (indexList.get(indexLength - 1) == position) {
			iType = TYPE_SECTION_HEADER;
		}
		return iType;
	}

	public int getItemViewHeaderPosition(int position) {
		int iPosition = 0;
		int indexLength = indexList.size();
		for (int i = 0; i < indexLength; i++) {
			int iBefore = indexList.get(i);
			// Maps a header's flat position to its section number; a position that is not a header
			// yields 0.
			if (iBefore == position) {
				iPosition = i;
				break;
			}
		}
		return iPosition;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are not clickable.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		if (sections.size() > 0) {
			for (Object section : this.sections.keySet()) {
				Adapter adapter = sections.get(section);
				int size = adapter.getCount() + 1;

				// Position 0 of the remaining range is this section's header, and positions 1 up
				// to the child count map to child row position minus 1. With sizes 4 and 3,
				// position 5 skips 4 rows, becomes 1 in section 1, and yields that child's row 0.
				if (position == 0) {
					return headers.getView(sectionnum, convertView, parent);
				}
				if (position < size) {
					return adapter.getView(position - 1, convertView, parent);
				}

				// otherwise jump into next section
				position -= size;
				sectionnum++;
			}
			// Reached only when the position lies past every section.
			return null;
		}

		int type = getItemViewType(position);
		ViewHolder holder = null;
		if (type == TYPE_SECTION_HEADER) {
			sectionnum = getItemViewHeaderPosition(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_header_image, parent, false);
				holder.list_item_title = (TextView) convertView.findViewById(R.id.list_header_title);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The section number indexes ltTag, which holds the header titles in the order they
			// were added.
			holder.list_item_title.setText(ltTag.get(sectionnum));
		} else {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item, parent, false);
				holder.list_item_title = (TextView) convertView.findViewById(R.id.list_item_title);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// In string mode the flat position indexes ltAllCity directly, because headers and
			// items share that list.
			holder.list_item_title.setText(ltAllCity.get(position));
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView list_item_title;
	}

	public int getHeaderPosition(int pos) {
		// Returns the section containing pos: the first i whose next header starts after pos, or
		// else the last section; with indexList [0, 3], pos 4 gives 1.
		for (int i = 0; i < indexList.size(); i++) {
			if (i != indexList.size() - 1) {
				if (indexList.get(i + 1) > pos) {
					return i;
				}
			} else {
				return i;
			}
		}
		return 0;
	}

	public int getPosition(int item) {
		// Flat position of a section's header; a section number out of range throws.
		return indexList.get(item);
	}

}
