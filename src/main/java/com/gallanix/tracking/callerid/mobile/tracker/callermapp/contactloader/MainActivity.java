/*
 * Loads every device contact with its phone numbers and e-mail addresses and shows them in the
 * lvContacts list. Three provider queries run one after another inside onCreate, each loaded
 * synchronously with loadInBackground: contacts first, then phone rows, then e-mail rows. The
 * contact query fills both an ordered list and a map keyed by contact ID holding the same
 * ContactEntry objects. Numbers and addresses attached through the map therefore appear in the
 * list handed to ContactAdapter.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.contactloader;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.widget.ListView;

import androidx.loader.content.CursorLoader;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import app.quasavel.contact.ContactAdapter;
import app.quasavel.contact.ContactEntry;
import app.quasavel.contact.LabeledEmail;
import app.quasavel.contact.LabeledPhone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends Activity {


	public ListView contactsList;
	/**
	 * Assigned only after all three queries finish; it is the same list object passed to the
	 * adapter.
	 */
	public ArrayList<ContactEntry> contacts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		 	String[] projectionFields = new String[] { ContactsContract.Contacts._ID,
	                ContactsContract.Contacts.DISPLAY_NAME};
	    ArrayList<ContactEntry> contactList = new ArrayList<ContactEntry>();
        ContactEntry contact;
	    // Get all contacts
	    CursorLoader contactsCursorLoader = new CursorLoader(this,
	            ContactsContract.Contacts.CONTENT_URI, projectionFields, // the columns to retrieve
	            null, // the selection criteria (none)
	            null, // the selection args (none)
	            null // the sort order (default)
	    );
	    Cursor contactsCursor = contactsCursorLoader.loadInBackground();
	    // The map and contactList share each ContactEntry; the map only serves the lookups by ID
	    // in the phone and e-mail passes below.
	    Map<String, ContactEntry> contactsMap = new HashMap<String, ContactEntry>(contactsCursor.getCount());

	    // moveToFirst is false for an empty result, leaving the list and map empty, so every later
	    // phone and e-mail row is skipped.
	    if (contactsCursor.moveToFirst()) {
	        final int idField = contactsCursor.getColumnIndex(ContactsContract.Contacts._ID);
	        final int nameField = contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

	       do {
	           String contactId = contactsCursor.getString(idField);
	           String name = contactsCursor.getString(nameField);
	           contact = new ContactEntry(contactId,name);
	           // A repeated ID would replace the map entry but still add a second list entry, and
	           // only the later object would then receive phones and e-mails.
	           contactsMap.put(contactId, contact);

	           contactList.add(contact);
	       } while (contactsCursor.moveToNext());
	    }
	    contactsCursor.close();

	    // Get all phone numbers.
	    projectionFields = new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
	            ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.Data.CONTACT_ID };

	    CursorLoader phoneCursorLoader = new CursorLoader(this,
	            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projectionFields, null, null, null);
	    Cursor phoneCursor = phoneCursorLoader.loadInBackground();

	    if (phoneCursor.moveToFirst()) {
	        final int contactNumberColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	        final int contactTypeColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
	        final int contactIdColumnIndex = phoneCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);

	        // Unlike the do-while above, this loop advances by hand, so every path through the
	        // body must call moveToNext or it never ends.
	        while (!phoneCursor.isAfterLast()) {
	            final String number = phoneCursor.getString(contactNumberColumnIndex);
	            final String contactId = phoneCursor.getString(contactIdColumnIndex);

	            // when contact is in phoneCursor but not in contacts
	            contact = contactsMap.get(contactId);

	            // Phone rows whose contact ID was not returned by the first query are skipped.
	            if(contact ==null) 
	            {
	                phoneCursor.moveToNext();
	                continue;
	            }

	            final int type = phoneCursor.getInt(contactTypeColumnIndex);
	            final String customLabel = "Custom";
	            // getTypeLabel returns the localized name for a standard type. For the custom type
	            // it returns the label passed in, so any custom number is labelled "Custom" rather
	            // than with its stored label.
	            CharSequence phoneType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(getResources(), type, customLabel);

	            contact.phones.add(new LabeledPhone(number, phoneType.toString()));
	            phoneCursor.moveToNext();
	        }
	       
	    }

	    phoneCursor.close();

	    // Get all e-mails
	    projectionFields = new String[] { ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.TYPE,
	            ContactsContract.Data.CONTACT_ID };

	    CursorLoader emailCursorLoader = new CursorLoader(this, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
	            projectionFields, null, null, null);
	    Cursor emailCursor = emailCursorLoader.loadInBackground();

	    if (emailCursor.moveToFirst()) {
	        final int contactEmailColumnIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
	        final int contactTypeColumnIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
	        final int contactIdColumnIndex = emailCursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);

	        while (!emailCursor.isAfterLast()) {
	            final String email = emailCursor.getString(contactEmailColumnIndex);
	            final String contactId = emailCursor.getString(contactIdColumnIndex);
	            final int type = emailCursor.getInt(contactTypeColumnIndex);

	            // when contact is in emailCursor but not in contacts
	            contact = contactsMap.get(contactId);

	            if(contact ==null) 
	            {
	                emailCursor.moveToNext();
	                continue;
	            }

	            final String customLabel = "Custom";
	            CharSequence emailType = ContactsContract.CommonDataKinds.Email.getTypeLabel(getResources(), type, customLabel);
	            // Labels follow the same rule as phones, so custom e-mail types also show
	            // "Custom".
	            contact.emails.add(new LabeledEmail(email, emailType.toString()));

	            emailCursor.moveToNext();
	        }
	    }

	    emailCursor.close();
	    
	    contacts=contactList;
		
		contactsList = findViewById(R.id.lvContacts);
		ContactAdapter adapter = new ContactAdapter(this, contacts);
		contactsList.setAdapter(adapter);
	
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

}
