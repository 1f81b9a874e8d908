/*
 * Lists the device's contacts under first-letter headings so the user can pick some to import as
 * structures, leaving out any contact whose name already exists as a structure. getDataList fills
 * groupedStructures before it calls queryContacts, because queryContacts walks that list to drop
 * duplicate names. groupByFirstLetter builds the groups both for the first load and for
 * setSearchKeyword, which filters the loaded records and installs a new adapter. Picks are kept as
 * deep clones in selectedStructures through addSelected and removeSelected. canConfirm shows a
 * progress dialog and starts an ImportRunnable on a new thread, passing it a results array it also
 * gives to an ImportResultHandler.
 */
package com.renmevo.littlestore.ui.structure;

import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.renmevo.ccqglittlestore.R;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.ui.common.LSDataHintView;
import com.renmevo.littlestore.ui.common.list.adapter.GroupListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSInfoGroupIndexListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class LSContactImportStructureListFragment extends LSInfoGroupIndexListFragment {
	/**
	 * Picked contacts, stored as deep clones and at most one per ID; saveStructures inserts from
	 * this list.
	 */
	protected ArrayList selectedStructures = new ArrayList();
	protected boolean contactsLoaded = false;
	/**
	 * Existing structures, already grouped, from listStructures(""). getDataList sets this and
	 * queryContacts reads it, so it is null until getDataList has run.
	 */
	protected ArrayList groupedStructures;

	/**
	 * Skips the add when an entry with the same ID is already held, so checking the same contact
	 * twice still leaves one entry.
	 */
	protected void addSelected(LSStructure selectedStructure) {
		boolean hasLoaded = false;
		for (int i = 0; !hasLoaded && i < selectedStructures.size(); i++) {
			LSStructure item = (LSStructure) selectedStructures.get(i);
			hasLoaded = selectedStructure.getID() == item.getID();
			if (hasLoaded)
				return;
		}
		selectedStructures.add(LSStructure.deepClone(selectedStructure));
	}

	/**
	 * Sorts the list in place with StructureComparator, then walks it once and starts a new group
	 * whenever the heading differs, ignoring case, from the previous heading. A heading gets one
	 * group only if the comparator keeps items with that heading next to each other. Items with a
	 * null or empty first letter are dropped. Example: "Zh" gives "Z", while "3" and a lowercase
	 * "b" both give "#".
	 */
	public ArrayList groupByFirstLetter(ArrayList structures) {
		Collections.sort(structures, new StructureComparator(this));

		ArrayList itemList = new ArrayList();
		LSUITransComplexItem currentItem = null;
		Iterator structureIterator = structures.iterator();
		do {
			if (!structureIterator.hasNext())
				break;

			LSStructure structure = (LSStructure) structureIterator.next();
			String selectedStructure = structure.getFirstLetter();
			if (selectedStructure != null && selectedStructure.length() != 0) {
				if (selectedStructure.length() > 0) {
					// A first letter longer than one character is cut to its first character, so
					// "Zh" becomes "Z".
					if (selectedStructure.length() > 1)
						selectedStructure = structure.getFirstLetter().substring(0, 1);
					// Only uppercase A to Z keep their own heading; digits, lowercase letters and
					// other characters share "#".
					if (selectedStructure.charAt(0) < 'A' || selectedStructure.charAt(0) > 'Z') {
						selectedStructure = "#";
					}
				}
				// The first item, and each item whose heading changes, opens a new group; an item
				// with the same heading joins the current group.
				if (currentItem == null) {
					currentItem = new LSUITransComplexItem();
					currentItem.setTitle(selectedStructure);
					currentItem.getElements().add(structure);
					itemList.add(currentItem);
				} else if (currentItem.getTitle().equalsIgnoreCase(selectedStructure)) {
					currentItem.getElements().add(structure);
				} else {
					currentItem = new LSUITransComplexItem();
					currentItem.setTitle(selectedStructure);
					currentItem.getElements().add(structure);
					itemList.add(currentItem);
				}
			}
		} while (true);
		// the "#" group goes to the end of the list
		if (itemList.size() > 1) {
			// Only the first group is checked, so "#" moves to the end only when the sort put it
			// first. A single group is never moved.
			LSUITransComplexItem first = (LSUITransComplexItem) itemList.get(0);
			if (first.getTitle().equalsIgnoreCase("#")) {
				itemList.remove(0);
				itemList.add(first);
			}
		}
		return itemList;
	}

	/**
	 * Removes the first held entry whose ID matches. The list holds clones, so entries are matched
	 * by ID rather than by identity. If no ID matches, nothing is removed.
	 */
	protected void removeSelected(LSStructure removeStructure) {
		int i = 0;
		do {
			if (i >= selectedStructures.size())
				break;
			LSStructure item = (LSStructure) selectedStructures.get(i);
			if (removeStructure.getID() != item.getID()) {
				i++;
				continue;
			}
			selectedStructures.remove(item);
			break;
		} while (true);
	}

	/**
	 * Keeps each element of the loaded records whose name contains the keyword in its lower-case
	 * or upper-case form, then regroups the matches and swaps in a new adapter. An empty keyword
	 * clears the searching flag and keeps every record, because every string contains "".
	 */
	@Override
	protected void setSearchKeyword(String keyword) {
		searchText = keyword;
		searching = !keyword.equals("");
		updateDataHint(LSDataHintView.LSDatasProcHintType.Loading);
		ArrayList searchedStructures = new ArrayList();
		Iterator groupIterator = records.iterator();
		do {
			if (!groupIterator.hasNext())
				break;
			LSUITransComplexItem complexItem = (LSUITransComplexItem) groupIterator.next();
			Iterator elementIterator = complexItem.getElements().iterator();
			do {
				if (!elementIterator.hasNext())
					break;
				LSStructure structure = (LSStructure) elementIterator.next();
				if (structure.getName().contains(keyword.toLowerCase()) || structure.getName().contains(keyword.toUpperCase())) {
					searchedStructures.add(structure);
				}
			} while (true);
		} while (true);
		adapter = new ContactImportAdapter(LSContactImportStructureListFragment.this, context,
				groupByFirstLetter(searchedStructures));
		refreshControls();
		updateDataHint(LSDataHintView.LSDatasProcHintType.NoData);
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.ls_actionbar_menu_ok, menu);
	}

	/**
	 * Marks contacts as loaded and sets groupedStructures before queryContacts runs, since
	 * queryContacts reads that list.
	 */
	@Override
	protected ArrayList getDataList() {
		contactsLoaded = true;
		groupedStructures = bizApp.getStructureBiz().listStructures("");
		ArrayList contacts = queryContacts();
		return groupByFirstLetter(contacts);
	}

	@Override
	protected String getSearchHint() {
		return "\u67e5\u627e\u8054\u7cfb\u4eba";
	}

	@Override
	protected GroupListAdapter createAdapter() {
		return new ContactImportAdapter(this, context, records);
	}

	@Override
	public String getNavBarTitle() {
		return "\u901a\u8baf\u5f55\u5bfc\u5165\u5f80\u6765\u5355\u4f4d";
	}

	/**
	 * Apply type that saveStructures stamps on every imported structure.
	 */
	public int getApplyType() {
		return 1;
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}

	/**
	 * Returns true at once while the import runs on a new thread. The same one-element results
	 * array goes to both the runnable and the handler.
	 */
	@Override
	protected boolean canConfirm() {
		final String results[] = { "" };
		progressDialog.setMessage("\u6b63\u5728\u4fdd\u5b58...");
		progressDialog.show();
		final ImportResultHandler handler = new ImportResultHandler(this, results);
		(new Thread(new ImportRunnable(this, results, handler))).start();
		return true;
	}

	/**
	 * Toggles the row checkbox only when the clicked item's ID matches the structure stored as the
	 * checkbox tag. The click is consumed in every case.
	 */
	@Override
	public boolean onChildClick(ExpandableListView adapterView, View view, int groupPosition, int childPosition, long id) {
		LSStructure structure = (LSStructure) getChildItem(adapterView, view, groupPosition, childPosition, id);
		CheckBox cbIcon = (CheckBox) view.findViewById(R.id.cbIcon);
		LSStructure structureTag = (LSStructure) cbIcon.getTag();
		if (structure.getID() == structureTag.getID())
			cbIcon.setChecked(!cbIcon.isChecked());
		return true;
	}

	/**
	 * Reads contacts sorted by display name and skips those with no name. Each remaining contact
	 * becomes a structure that holds the contact _id as its ID and the trimmed name. Contacts
	 * whose trimmed name exactly equals an existing structure name are left out. groupedStructures
	 * must already be set.
	 */
	protected ArrayList queryContacts() {
		ArrayList contacts = new ArrayList();
		Cursor cursor = getContext().getContentResolver().query(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED ASC");
		while (cursor.moveToNext()) {
			int contactIdIndex = cursor.getColumnIndex("_id");
			int nameIndex = cursor.getColumnIndex("display_name");
			String name = cursor.getString(nameIndex);
			if (name == null)
				continue;
			String id = cursor.getString(contactIdIndex);
			name = cursor.getString(nameIndex);
			LSStructure structure = new LSStructure();
			// The contact _id becomes the structure ID, which addSelected, removeSelected and
			// onChildClick compare.
			structure.setID(Integer.parseInt(id));
			structure.setName(name.trim());
			int phones = cursor.getInt(cursor.getColumnIndex("has_phone_number"));
			// Only contacts flagged as having a phone number are looked up in the phone table,
			// filtered by this contact's id. "+86" is removed from each number.
			if (phones > 0) {
				Cursor contactCursor = getContext().getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + id, null, null);
				String phone;
				while (contactCursor.moveToNext()) {
					phone = contactCursor.getString(contactCursor.getColumnIndex("data1")).trim();
					phone = phone.replace("+86", "");
					if (structure.getPhone().length() > 0) {
						if (!structure.getTel().equals(phone) && structure.getTel().length() <= 0)
							structure.setTel(phone);
					} else {
						structure.setPhone(phone);
						break;
					}
				}
				contactCursor.close();
			}
			Uri uri = android.provider.ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI;
			String projection[] = null;
			String selection = "contact_id=" + id.toString();
			String values[] = null;
			String sort = null;
			Cursor contactCursor = getContext().getContentResolver().query(uri, projection, selection, values, sort);
			// Takes the first postal row in which the data7 or data4 column is not blank, and
			// stores data7 followed by data4 as the address. In the postal schema these are city
			// and street; a null column adds an empty string.
			do {
				if (!contactCursor.moveToNext())
					break;
				String str = contactCursor.getString(contactCursor.getColumnIndex("data7"));
				String zip = contactCursor.getString(contactCursor.getColumnIndex("data4"));
				if ((str == null || str.trim().length() <= 0) && (zip == null || zip.trim().length() <= 0))
					continue;
				structure.setAddress((new StringBuilder()).append(str != null ? str.trim() : "").append(zip != null ? zip.trim() : "").toString());
				break;
			} while (true);
			contactCursor.close();
			// contacts whose name already exists as a structure are skipped
			boolean has = false;
			Iterator groupIterator = groupedStructures.iterator();
			// Compares against the name of every element in every group, exactly and with case.
			// The labelled continue moves to the next group once a group's elements run out.
			groupLoop: do {
				if (!groupIterator.hasNext())
					break;
				LSUITransComplexItem item = (LSUITransComplexItem) groupIterator.next();
				Iterator elementIterator = item.getElements().iterator();
				LSStructure entry;
				do {
					if (!elementIterator.hasNext())
						continue groupLoop;
					entry = (LSStructure) elementIterator.next();
				} while (!entry.getName().equals(structure.getName().trim()));
				has = true;
				break;
			} while (true);
			if (!has)
				contacts.add(structure);
		}
		cursor.close();
		return contacts;
	}

	/**
	 * Stamps the apply type on each selected clone and inserts the clones in list order, stopping
	 * at the first non-blank result and returning it. It returns the last result when none is
	 * non-blank, and "" when nothing was selected.
	 */
	protected String saveStructures() {
		String result = "";
		LSStructure structure;
		for (Iterator iterator = selectedStructures.iterator(); iterator.hasNext();) {
			structure = (LSStructure) iterator.next();
			structure.setApplyType(getApplyType());
			result = bizApp.getStructureBiz().insert(structure);
			if (result != null && result.trim().length() > 0)
				break;
		}

		return result;
	}

	/**
	 * Rebinds the current adapter, which setSearchKeyword replaces, and expands every group so
	 * each letter shows its contacts.
	 */
	@Override
	public void refreshControls() {
		listView.setAdapter(adapter);
		expandAllGroups();
	}
}
