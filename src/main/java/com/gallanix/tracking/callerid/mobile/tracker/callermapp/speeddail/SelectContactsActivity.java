/*
 * Lets the user pick speed-dial contacts from the device's contacts and saves them into
 * ContactStore, with at most ten stored in total. A background ContactLoadTask reads every contact
 * with its phone numbers and photo. It builds sorted "name\t - \tnumber\n" strings for a
 * multiple-choice list, and a search box filters that list by prefix. Each check or uncheck
 * updates the parallel lists names, numbers and lookupKeys and the counters checkedCount and
 * contactCount. contactCount starts at the number of contacts already stored. Saving, from the
 * done button or the limit dialog, writes every pick with its looked-up photo and restarts
 * SpeedDailActivity as a fresh task.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.speeddail;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import contacts.ContactStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

public class SelectContactsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public ListView listView;
    public Context context;
    public ContactStore contactStore;
    public EditText searchField;

    /**
     * Collects entry strings while loading. As a set it drops identical entries and iterates them
     * in String order. It is emptied in onPostExecute after its contents were copied into
     * allEntries.
     */
    public TreeSet uniqueEntries;

    /**
     * Every loaded entry; the search filter always reads from this list and never changes it.
     */
    public ArrayList allEntries;
    /**
     * The list the adapter shows. The search filter clears and refills this same object, so the
     * adapter never needs replacing.
     */
    public ArrayList filteredEntries;

    /**
     * The same index in names, numbers and lookupKeys describes one picked contact. numbers keeps
     * the entry's trailing line break so it can rebuild the exact entry text, and lookupKeys holds
     * the trimmed number for photo lookup.
     */
    public ArrayList<String> names, numbers, photoPaths, lookupKeys;
    /**
     * Seeded in onCreate with the count of contacts already stored and raised by one per
     * successful pick; a new pick is refused once it has reached 10.
     */
    public int contactCount = 1;

    public Cursor cursor;

    /**
     * Rows currently checked; zero makes both done and back show the not-selected prompt instead
     * of saving.
     */
    public int checkedCount = 0;


    /**
     * Returns the contact photo for a phone number, or the bundled avatar when no match has a
     * photo URI or loading fails. Every PhoneLookup match is walked, so when several matches have
     * photos the last one read wins.
     */
    public Bitmap getContactPhoto(String number) {
        String id = null;
        Bitmap imageBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.avatar);
        // Uri.encode keeps characters such as '+' or spaces in the number from breaking the filter
        // path segment.
        Uri thisUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        Cursor c =  context.getContentResolver().query(thisUri, null, null, null, null);

        while(c.moveToNext()) {
            id = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
            if (id != null) {
                try {
                    imageBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
                            Uri.parse(id));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        c.close();

        return imageBitmap;
    }


    /**
     * super is not called, so back never closes this screen. With nothing checked it shows the
     * same prompt as the done button; once picks exist it does nothing, leaving done as the way
     * out.
     */
    @Override
    public void onBackPressed() {
        if (checkedCount == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(SelectContactsActivity.this);
            builder.setMessage(getString(R.string.contact_notselected));
            // OK has no listener: it only closes the dialog and the user stays on this screen.
            builder.setPositiveButton(getString(R.string.ok),null);
            builder.setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(SelectContactsActivity.this, SpeedDailActivity.class);
                    // NEW_TASK with CLEAR_TASK starts SpeedDailActivity as the root of a new task
                    // and finishes the activities already in it, so back cannot return to this
                    // picker.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SelectContactsActivity.this.startActivity(intent);
                }
            });
            builder.create().show();

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contacts);
        // The application context is what getContactPhoto uses for resources and the content
        // resolver.
        context = getApplicationContext();

        contactStore = new ContactStore(this);
        // The database is opened and set on the store here, before getContacts and saveContact are
        // called on it.
        contactStore.database = contactStore.helper.getWritableDatabase();

        // Only the count of stored contacts is kept; the cursor is closed right away, and
        // contactCount seeds the ten-contact limit checked in onItemClick.
        cursor=contactStore.getContacts();
        contactCount = cursor.getCount();
        cursor.moveToFirst();
        cursor.close();

        listView = findViewById(R.id.listView);
        Button doneButton = findViewById(R.id.btn_done);
        searchField = findViewById(R.id.search_edt);

        // Created before the load task starts, since doInBackground adds to allEntries and
        // photoPaths.
        allEntries = new ArrayList<>();

        photoPaths = new ArrayList<>();
        names = new ArrayList<>();
        numbers = new ArrayList<>();
        lookupKeys = new ArrayList<>();

        uniqueEntries = new TreeSet();


        // Loading runs off the UI thread; the list has no adapter until onPostExecute binds one.
        new ContactLoadTask().execute();



        listView.setOnItemClickListener(this);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedCount == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelectContactsActivity.this);
                    builder.setMessage(getString(R.string.contact_notselected));
                    builder.setPositiveButton(getString(R.string.ok),null);
                    builder.setNegativeButton(getString(R.string.not_now), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(SelectContactsActivity.this, SpeedDailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            SelectContactsActivity.this.startActivity(intent);
                        }
                    });
                    builder.create().show();

                } else {
                    // numbers.size() is the number of picks, as the three lists grow and shrink
                    // together. Each save runs a contacts query through getContactPhoto on the UI
                    // thread.
                    for (int index = 0; index < numbers.size(); index++) {
                        // Saves each picked contact. Its photo is looked up by the number stored
                        // in the same slot of lookupKeys.
                        contactStore.saveContact(names.get(index), numbers.get(index),getContactPhoto(lookupKeys.get(index)));
                    }
                    Intent intent = new Intent(SelectContactsActivity.this, SpeedDailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    SelectContactsActivity.this.startActivity(intent);
                }
            }
        });

    }

    /**
     * Keeps the pick lists and counters in step with the row's checked state. A check parses the
     * row text, refuses it at the limit and appends to names, numbers and lookupKeys. An uncheck
     * removes the entries whose stored number equals the row's.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        String contactNumber;
        String contactName;
        String contactLookupKey;
        // The branch follows the checked state the ListView reports for the row when this click is
        // delivered.
        boolean checked = ((ListView) parent).isItemChecked(position);

        if (checked) {
            // Counted before any test, so each refusal below takes it back down again.
            checkedCount++;
            contactName = parent.getItemAtPosition(position).toString();
            // Tested before the increment below. With 7 stored, the third check raises
            // contactCount to 10 and the fourth check shows this dialog; that row is unchecked
            // and not added.
            if (contactCount >= 10) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SelectContactsActivity.this);
                builder.setMessage(getString(R.string.contacts_selected));
                // OK in the limit dialog saves the picks made so far and leaves, exactly as the
                // done button does.
                builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int index = 0; index < numbers.size(); index++) {
                            contactStore.saveContact(names.get(index), numbers.get(index),getContactPhoto(lookupKeys.get(index)));
                        }
                        Intent intent = new Intent(SelectContactsActivity.this, SpeedDailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        SelectContactsActivity.this.startActivity(intent);
                    }
                });
                builder.create().show();
                ((ListView) parent).setItemChecked(position, false);
                checkedCount--;
                return;
            }
            try {
                // Entries look like "name\t - \tnumber"
                String[] parts = contactName.split("\\t");
                // For "Ann\t - \t0123\n", split gives "Ann", " - " and "0123\n"; the number keeps
                // its line break so it later matches the entry text.
                contactName = parts[0];
                contactNumber = parts[2];
                // The photo is looked up by the number, without the entry's line break.
                contactLookupKey = contactNumber.trim();
                names.add(contactName);
                numbers.add(contactNumber);
                lookupKeys.add(contactLookupKey);

                // Only a parse that succeeded counts toward the ten-contact limit.
                contactCount++;
            } catch (Exception e) {
                e.printStackTrace();
                // An entry with no number part can't be picked: its row is unchecked again.
                ((ListView) parent).setItemChecked(position, false);
                checkedCount--;
            }

        } else {
            // Parsed the same way as a check, so parts[2] keeps the line break and compares equal
            // to the stored entry in numbers.
            String[] parts = parent.getItemAtPosition(position).toString().split("\\t");
            contactName = parts[0];
            contactNumber = parts[2];
            // Both counters drop even when no stored number matches the row.
            contactCount--;
            checkedCount--;
            for (int index = 0; index < numbers.size(); index++) {
                if (contactNumber.equals(numbers.get(index))) {
                    names.remove(index);
                    numbers.remove(index);
                    lookupKeys.remove(index);
                }
            }
        }

    }

    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground fills allEntries off
     * it, and onPostExecute runs on the UI thread after doInBackground returns to bind the list
     * and the search box.
     */
    public class ContactLoadTask extends AsyncTask{

        public ProgressDialog progressDialog;
        @Override
        public Object doInBackground(Object[] objects) {
            try {
                // Contacts come sorted by display name; each one then gets its own query on the
                // Data table for all of its rows.
                Cursor contactCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name ASC ");
                // With no contacts moveToFirst is false, and allEntries stays empty.
                if (contactCursor.moveToFirst()) {

                    do {
                        long id = contactCursor.getLong(contactCursor.getColumnIndex("_ID"));

                        // The numeric contact id is concatenated straight into the selection.
                        Cursor pCur = getContentResolver().query(
                                ContactsContract.Data.CONTENT_URI,
                                null,
                                ContactsContract.Data.CONTACT_ID + "=" + id,
                                null,
                                null);

                        // A contact with no Data rows adds no entry.
                        if (pCur.moveToFirst()) {
                            String name = pCur.getString(pCur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            String number = "";
                            String homeNumber = "";
                            String mobileNumber = "";
                            String workNumber = "";
                            String path = "";

                            String imgPath="2131230824";

                            // Walks every Data row of the contact; for each phone type, the last
                            // row of that type seen wins.
                            do {
                                if (pCur.getString(pCur.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)) {
                                    //Get nickname
                                    String nickName = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME));
                                }


                                if (pCur.getString(pCur.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                                    int type = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                    //Get phone number
                                    if (type == ContactsContract.CommonDataKinds.Phone.TYPE_HOME) {
                                        homeNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                                        mobileNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    } else if (type == ContactsContract.CommonDataKinds.Phone.TYPE_WORK) {
                                        workNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    }
                                }


                                if (pCur.getString(pCur.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)) {
                                    //Get photo of contact
                                    byte[] photoByte = pCur.getBlob(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));

                                    // A photo blob is written to the cache as "wpta_" + id +
                                    // ".png", replacing any file an earlier load wrote for that
                                    // contact; imgPath then points at it.
                                    if (photoByte != null) {
                                        Bitmap bmp =
                                                BitmapFactory.decodeByteArray(photoByte, 0, photoByte.length);
                                        String cacheDir = SelectContactsActivity.this.getBaseContext().getCacheDir().getPath();
                                        File file = new File(cacheDir + "/wpta_" + id + ".png");
                                        try {
                                            FileOutputStream outStream = new FileOutputStream(file);
                                            // PNG is lossless, so the quality value 100 has no
                                            // effect.
                                            bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                                            outStream.flush();
                                            outStream.close();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        path = file.getPath();

                                        imgPath=path;
                                    }
                                }

                            } while (pCur.moveToNext());

                            // Whitespace and dashes are removed and a line break appended, so a
                            // work number " 012-34 5" becomes "012345\n". number keeps this value
                            // for the comparisons below.
                            if (workNumber != null && !workNumber.equals("")) {
                                number = workNumber.replaceAll("\\s", "")
                                        .replaceAll("-", "") + "\n";
                                uniqueEntries.add(name + "\t - \t" + number);
                                photoPaths.add(imgPath);
                            }
                            // Compared against number, which holds the formatted work number or is
                            // still empty.
                            if (mobileNumber != null
                                    && !mobileNumber.equals(number)) {

                                // Spaces and dashes are stripped as for the work number.
                                String entry = mobileNumber.replaceAll("\\s", "")
                                        .replaceAll("-", "") + "\n";
                                uniqueEntries.add(name + "\t - \t"
                                        + entry);
                                photoPaths.add(imgPath);
                            } else {
                                // Reached when the mobile number equals number, as for a contact
                                // with neither a work nor a mobile number. The home number is then
                                // appended to number, with whitespace and dashes replaced by
                                // number's current value.
                                if (homeNumber != null && !homeNumber.equals(number)) {
                                    number += homeNumber.replaceAll("\\s", number)
                                            .replaceAll("-", number) + "\n";
                                }
                                uniqueEntries.add(name + "\t - \t" + number);
                                photoPaths.add(imgPath);
                            }
                        }
                        // Each contact's Data cursor is closed before moving to the next contact.
                        pCur.close();

                    } while (contactCursor.moveToNext());
                }
                contactCursor.close();

                // The TreeSet already iterates in String order, so the sort keeps that order:
                // entries are ordered by their full text, not by the provider's display-name
                // order.
                allEntries.addAll(uniqueEntries);
                Collections.sort(allEntries);

            } catch (Exception e) {
                // A failure inside the loop skips the copy into allEntries, so the list shows
                // empty; onPostExecute still runs because the exception is caught here.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            // progressDialog was set in onPreExecute, which always runs before this method.
            progressDialog.dismiss();
            // A separate copy, so filtering can clear it without losing allEntries.
            filteredEntries = new ArrayList(allEntries);
            final ArrayAdapter filterArrayAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_list_item_multiple_choice, filteredEntries);
            listView.setAdapter(filterArrayAdapter);
            listView.requestFocus();
            searchField.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Keeps entries whose start equals the search text, ignoring case. Since
                    // entries begin with the name, "an" matches both "Ann\t - \t..." and "Andy\t -
                    // \t...".
                    String search = searchField.getText().toString();
                    int textlength = search.length();
                    filteredEntries.clear();
                    for (int i = 0; i < allEntries.size(); i++) {
                        String entry = allEntries.get(i).toString();
                        // The length test keeps subSequence in range when the search text is
                        // longer than an entry.
                        if (textlength <= entry.length()) {
                            if (search.equalsIgnoreCase((String) entry.subSequence(0,
                                    textlength))) {
                                filteredEntries.add(allEntries.get(i));
                            }
                        }

                    }
                    // The adapter holds filteredEntries itself, so refilling that list and
                    // notifying is enough to redraw.
                    filterArrayAdapter.notifyDataSetChanged();
                    // Check marks follow the picked entries, not the positions they had.
                    listView.clearChoices();
                    // Rebuilds name + "\t - \t" + number for each pick. This matches the entry
                    // text exactly because numbers keep the line break.
                    for (int i = 0; i < filteredEntries.size(); i++) {
                        for (int index = 0; index < numbers.size(); index++) {
                            if (filteredEntries.get(i).equals(names.get(index) + "\t - \t" + numbers.get(index))) {
                                listView.setItemChecked(i, true);
                            }
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Safe to drop now: its contents were copied into allEntries in doInBackground.
            uniqueEntries.clear();
        }

        @Override
        public void onPreExecute() {
            // Shown on the UI thread before doInBackground starts, and dismissed in onPostExecute.
            progressDialog = ProgressDialog.show(SelectContactsActivity.this, getString(R.string.contacts_loading), getString(R.string.wait_msg));
            super.onPreExecute();
        }
    }

}
