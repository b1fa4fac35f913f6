/*
 * Supplies one row view for each ObjectDrawerItem in the array given to the constructor, for a
 * list-backed navigation drawer. getView inflates the row layout, fills the icon and label from
 * the item at that position, and tags the row's container with the label so a click handler can
 * read which entry was chosen.
 */
package com.belrino.trackmybiz.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrino.trackmybiz.R;
import com.belrino.trackmybiz.model.beans.ObjectDrawerItem;

public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {

	Context mContext;
	int layoutResourceId;
	ObjectDrawerItem data[] = null;

	public DrawerItemCustomAdapter(Context mContext, int layoutResourceId,
			ObjectDrawerItem[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View listItem = convertView;

		// The stored context is cast to Activity to reach its inflater, so the adapter must be
		// built with an Activity; any other Context makes this line throw ClassCastException.
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		listItem = inflater.inflate(layoutResourceId, parent, false);

		ImageView imageViewIcon = (ImageView) listItem
				.findViewById(R.id.imageViewIcon);
		TextView textViewName = (TextView) listItem
				.findViewById(R.id.textViewName);
		LinearLayout drawer_layout_single = (LinearLayout)listItem
				.findViewById(R.id.drawer_layout_single);
		// Reads straight from the stored array, so position must lie between 0 and data.length -
		// 1.
		ObjectDrawerItem drawerItem = data[position];

		imageViewIcon.setImageResource(drawerItem.icon);
		textViewName.setText(drawerItem.name);
		drawer_layout_single.setTag(drawerItem.name);

		return listItem;
	}
}
