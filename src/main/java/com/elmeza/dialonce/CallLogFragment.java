/*
 * Shows the stored call log as a list, with a date header above the first row of each date. Rows
 * come from DatabaseManager.getCallLogDetails through CallLogAdapter, which reads columns by
 * index: 0 id, 1 name, 2 number, 3 date, 4 time. A tap opens ContactDetail with that row's name
 * and number. A long press offers a context menu whose delete action removes the entry and
 * requeries the cursor.
 */
package com.elmeza.dialonce;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class CallLogFragment extends ListFragment {

	/**
	 * Set by setlistview and reused by the delete action.
	 */
	DatabaseManager dbm;
	CallLogAdapter sca;
	String name;
	String number;

	@TargetApi(11)
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setlistview();
		setEmptyText("This List Will be populated after your first call");
		getActivity().getActionBar().setTitle("Dial Once");
		registerForContextMenu(getListView());
	}

	private void setlistview() {

		dbm = new DatabaseManager(getActivity());
		Cursor callLogCursor = dbm.getCallLogDetails();

		// A null or empty cursor leaves the adapter without data, so the list shows the empty text
		// set in onActivityCreated.
		if (callLogCursor != null && callLogCursor.getCount() > 0) {
			sca = new CallLogAdapter(getActivity(), R.layout.calllogitem, callLogCursor,
					new String[] { "DISPLAY_NAME",
							"PHONE_NUMBER", "TIME", "DATE" },
					new int[] { R.id.calllogname, R.id.calllogphonenumber,
							R.id.calllogtime, R.id.sec_header });
			setListAdapter(sca);
		} else {
			sca = new CallLogAdapter(getActivity(), R.layout.calllogitem, null,
					new String[] { "DISPLAY_NAME",
							"PHONE_NUMBER", "TIME" },
					new int[] { R.id.calllogname, R.id.calllogphonenumber,
							R.id.calllogtime });
			setListAdapter(sca);
		}

	}

	@Override
	public void onDestroyView() {
		// Closes the list's cursor; onActivityCreated queries a new one for the next view
		sca.changeCursor(null);
		super.onDestroyView();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// retrive the ciursor from the list view
		SimpleCursorAdapter sca = (SimpleCursorAdapter) l.getAdapter();
		Cursor c = sca.getCursor();
		c.moveToPosition(position);

		// Column 1 is the name and column 2 the number, as in getView; they become the extras
		// ContactDetail reads.
		name = c.getString(1);
		number = c.getString(2);

		Intent i = new Intent(getActivity(), ContactDetail.class);
		i.putExtra("name", name);
		i.putExtra("number", number);

		startActivity(i);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.calllogmenu, menu);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Context menu selections are passed to every fragment of the activity; returning false
		// when this one isn't visible leaves the item for the fragment that is.
		if (getUserVisibleHint()) {
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			int itemPosition = menuInfo.position;

			Cursor c = sca.getCursor();
			c.moveToPosition(itemPosition);
			// Column 0 holds the row id used as the delete key.
			int id = c.getInt(0);

			switch (item.getItemId()) {

			case R.id.delete:

				dbm.deleteCallLog(id);
				// Requerying the same cursor makes the adapter refresh, so the deleted row
				// disappears.
				sca.getCursor().requery();
				return true;

			default:
				return super.onContextItemSelected(item);
			}
		} else {
			return false;

		}

	}

	class CallLogAdapter extends SimpleCursorAdapter {

		private LayoutInflater mInflater;
		/**
		 * Kept from construction and used by getView instead of the adapter's current cursor.
		 */
		private Cursor dataCursor;

		public CallLogAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to) {
			super(context, layout, c, from, to);
			dataCursor = c;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Replaces SimpleCursorAdapter's own binding: each row view is inflated once and its text
		 * views are cached in a ViewHolder tag. The views are then filled from dataCursor at the
		 * row's position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.calllogitem, null);
				holder = new ViewHolder();
				holder.text1 = (TextView) convertView
						.findViewById(R.id.calllogname);
				holder.text2 = (TextView) convertView
						.findViewById(R.id.calllogphonenumber);
				holder.text3 = (TextView) convertView
						.findViewById(R.id.calllogtime);
				holder.sec_hr = (TextView) convertView
						.findViewById(R.id.sec_header);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			dataCursor.moveToPosition(position);
			String name = dataCursor.getString(1);
			String number = dataCursor.getString(2);
			String time = dataCursor.getString(4);
			String Date = dataCursor.getString(3);

			// Show the date header only on the first entry of each date
			String prevDate = null;
			// Peeking at the previous row moves the shared cursor, so it is moved back before
			// continuing. For dates A, A, B the header shows on rows 0 and 2 only. Row 0 has no
			// previous date, so null never equals its date and its header always shows.
			if (dataCursor.getPosition() > 0) {
				if (dataCursor.moveToPrevious()) {
					prevDate = dataCursor.getString(3);
					dataCursor.moveToNext();
				}
			}

			if (Date.equals(prevDate)) {
				holder.sec_hr.setVisibility(View.GONE);
			} else {
				holder.sec_hr.setText(Date);
				holder.sec_hr.setVisibility(View.VISIBLE);
			}

			holder.text1.setText(name);
			holder.text2.setText(number);
			holder.text3.setText(time);

			return convertView;
		}

		class ViewHolder {
			TextView text1;
			TextView text2;
			TextView text3;
			TextView sec_hr;
		}
	}

}
