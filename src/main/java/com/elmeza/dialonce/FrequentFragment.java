/*
 * Shows the saved frequent contacts from DatabaseManager in a list. A tap opens ContactDetail, and
 * a long-press context menu offers to delete the contact. The adapter sca and the fields name and
 * dbm are shared by the list setup, the click handler and the delete confirmation dialog.
 * setlistview must therefore run in onActivityCreated before any handler can fire.
 */
package com.elmeza.dialonce;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

public class FrequentFragment extends ListFragment {
	/**
	 * Assigned in both branches of setlistview, so the handlers below can use it once
	 * onActivityCreated has run.
	 */
	SimpleCursorAdapter sca;
	String name;
	String number;
	
	DatabaseManager dbm;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getActionBar().setTitle("Dial Once");
		setlistview();
		// Registering the list here is what makes a long press on a row reach onCreateContextMenu
		// and onContextItemSelected.
		registerForContextMenu(getListView());
		setEmptyText("This List Will be populated after your first call");

	}

	private void setlistview() {
		dbm = new DatabaseManager(getActivity());
		Cursor frequentCursor = dbm.getFrequentDetails();
		// With no rows, an adapter with a null cursor is installed instead, so the list still has
		// an adapter and shows the empty text set in onActivityCreated.
		if (frequentCursor != null && frequentCursor.getCount() > 0) {

			sca = new SimpleCursorAdapter(getActivity(),
					R.layout.contacts_list_item, frequentCursor, new String[] {
							"DISPLAY_NAME",
							"PHONE_NUMBER" },
					new int[] { R.id.calllogname, R.id.calllogphonenumber }, 0);
			setListAdapter(sca);
		} else {
			sca = new SimpleCursorAdapter(getActivity(), R.layout.calllogitem,
					null, new String[] { "DISPLAY_NAME",
							"PHONE_NUMBER", "TIME" },
					new int[] { R.id.calllogname, R.id.calllogphonenumber,
							R.id.calllogtime }, 0);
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
		// Columns 1 and 2 are read by position, so they depend on the column order of the cursor
		// from getFrequentDetails, not on the column names bound in setlistview.
		Cursor c = ((SimpleCursorAdapter) l.getAdapter()).getCursor();
		c.moveToPosition(position);
		name = c.getString(1);
		number = c.getString(2);
		Intent i = new Intent(getActivity(), ContactDetail.class);
		i.putExtra("name", name);
		i.putExtra("number", number);
		startActivity(i);
	}
	
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getActivity().getMenuInflater();

		inflater.inflate(R.menu.calllogmenu, menu);

	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		// Context menu selections reach every fragment in the activity; returning false when this
		// page is not visible lets the visible fragment handle the item.
		if (!getUserVisibleHint())
			return false;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int listPosition = info.position;
		Cursor c = sca.getCursor();
		c.moveToPosition(listPosition);
		// Kept in the field because the Yes button of the dialog reads it later, when the user
		// confirms.
		name = c.getString(1);

		switch (item.getItemId()) {

		case R.id.delete:

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!getActivity().isFinishing()) {
						AlertDialog alertDialog = new AlertDialog.Builder(
								getActivity())
								.setTitle("Are You Sure?")
								.setMessage(
										"Deleting this contact  will delete all its activity  in call log history ")
								.setCancelable(false)
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// After the delete, the cursor is re-run and the
												// adapter notified so the removed row disappears
												// from the list.
												dbm.deletefromFrequent(name);
												sca.getCursor().requery();
												sca.notifyDataSetChanged();
											}
										})
								.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).create();

						alertDialog.show();
					}
				}
			});
			sca.getCursor().requery();

			break;

		default:
			return super.onContextItemSelected(item);

		}
		return true;
	}

}
