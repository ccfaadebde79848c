/*
 * Shows the speed-dial contacts stored in ContactStore as a grid of name and photo cells. Tapping
 * a cell offers a phone call or a WhatsApp chat to its number, and a long press opens a context
 * menu that deletes the row. The add button opens SelectContactsActivity unless ten contacts are
 * already stored. One cursor field is shared by the adapter, the delete action and the lifecycle
 * methods. refreshCursor replaces that cursor and rebinds the grid; it runs on restart and after a
 * delete.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.speeddail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;
import app.ads.AdManager;
import contacts.ContactStore;

import de.hdodenhof.circleimageview.CircleImageView;

public class SpeedDailActivity extends AppCompatActivity implements AdapterView.OnItemLongClickListener, View.OnClickListener {
    public ContactStore contactStore;
    public GridView gridView;
    public Cursor cursor;
    public int position;

    /**
     * Closes the old cursor before querying again. A new adapter is set because ContactGridAdapter
     * reads the cursor field on every call, and rebinding makes the grid re-read everything.
     */
    @SuppressLint("NewApi")
    public void refreshCursor() {
        cursor.close();
        cursor = contactStore.getContacts();
        gridView.setAdapter(new ContactGridAdapter());
    }

    /**
     * super is not called, so this method does not finish the activity; back goes to
     * AdManager.loadInterstitialAd instead.
     */
    @Override
    public void onBackPressed() {
        AdManager.loadInterstitialAd(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dail);

        AdManager.loadBannerAd(this);
        // Request code 112 is the one onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 112);
        }
        contactStore = new ContactStore(getApplicationContext());
        contactStore.database = contactStore.helper.getWritableDatabase();

        gridView = findViewById(R.id.gridview);
        Button addContacts = findViewById(R.id.btn_action);
        addContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten stored contacts is the cap; SelectContactsActivity applies the same limit
                // while picking.
                if (cursor.getCount() == 10) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SpeedDailActivity.this);
                    builder.setMessage("You have added maximum contacts");
                    builder.setPositiveButton(getString(R.string.ok), null);
                    builder.create().show();
                    return;
                }
                startActivity(new Intent(SpeedDailActivity.this, SelectContactsActivity.class));
            }
        });

        cursor = contactStore.getContacts();
        if (cursor.getCount() == 0) {
            refreshCursor();
        }
        // The cursor field must be set before binding, since the adapter reads it for the count
        // and for each cell.
        gridView.setAdapter(new ContactGridAdapter());

        // The long click only records the position; the removal itself runs through the context
        // menu registered on each cell.
        gridView.setOnItemLongClickListener(this);

        if (cursor.getCount() != 0) {
            cursor.moveToLast();
            String name = cursor.getString(1);
            String number = cursor.getString(2);
            byte[] blob = cursor.getBlob(3);
            Bitmap photo = BitmapFactory.decodeByteArray(blob, 0, blob.length);
        }

    }

    @Override
    public void onClick(View v) {
        // Opens the picker without the ten-contact check that the add button makes.
        Intent in = new Intent(SpeedDailActivity.this, SelectContactsActivity.class);
        startActivity(in);
    }

    /**
     * Draws one cell per row of the current cursor field. getItem and getItemId return
     * placeholders, so the position in the cursor is the only key to a row.
     */
    public class ContactGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counting also shows the empty-grid message when there are no rows and hides it
            // otherwise.
            if (cursor.getCount() == 0) {
                findViewById(R.id.tv_textview).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_textview).setVisibility(View.GONE);
            }
            return cursor.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh cell is inflated for every position and registered for the context menu.
            View cellView = getLayoutInflater().inflate(R.layout.griddata_layout, null);
            TextView nameView = cellView.findViewById(R.id.textview_name);
            final TextView numberView = cellView.findViewById(R.id.textview_number);
            CircleImageView photoView=cellView.findViewById(R.id.imageView);
            // The number stays hidden but is kept in the view's text, where the call and message
            // buttons read it back.
            numberView.setVisibility(View.GONE);
            registerForContextMenu(cellView);

            // Columns are read by index: 1 is the name, 2 the number and 3 the photo bytes, and
            // column 0 serves as the rowid when deleting.
            cursor.moveToPosition(position);
            String name = cursor.getString(1);
            String number = cursor.getString(2);
            byte[] blob = cursor.getBlob(3);
            Bitmap photo = BitmapFactory.decodeByteArray(blob, 0, blob.length);

            nameView.setText(name);
            numberView.setText(number);
            photoView.setImageBitmap(Bitmap.createScaledBitmap(photo, 100, 100, false));


            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(SpeedDailActivity.this);
                    dialog.setTitle("Choose action :");
                    dialog.setContentView(R.layout.callingoptions);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    Button callButton = dialog.findViewById(R.id.call);
                    Button messageButton=dialog.findViewById(R.id.whatsmessage);
                    callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String val = numberView.getText().toString().trim();

                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + val));
                            // Without the CALL_PHONE permission nothing happens and the dialog
                            // stays open.
                            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                    messageButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String number = numberView.getText().toString().trim();
                            // The installed check comes first so the WhatsApp-only SENDTO intent
                            // has a target.
                            boolean installed = isPackageInstalled("com.whatsapp");
                            if (installed) {
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                                intent.setPackage("com.whatsapp");
                                startActivity(intent);
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.whatsapp), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            });

            return cellView;
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Records which cell was long-pressed for onContextItemSelected. Returning false leaves
        // the long press unconsumed, so the cell's context menu can still open.
        this.position = position;
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getMenuInflater().inflate(R.menu.contextmenu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.contextremove:
                // Positioned now; the delete reads column 0 from this row when the user confirms.
                cursor.moveToPosition(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure..?");
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by rowid, then refreshCursor closes the old cursor and rebinds
                        // the grid.
                        contactStore.database.delete("contacttable", "rowid" + "=" + cursor.getString(0), null);

                        refreshCursor();
                    }
                });
                builder.setNegativeButton(getString(R.string.no), null);
                builder.create().show();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case 112: {

                // An empty result, as from an interrupted request, is treated as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, getString(R.string.permission_msg), Toast.LENGTH_LONG).show();
                }
                return;
            }


        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Queries again each time the activity comes back from stopped, so the grid reflects rows
        // changed while it was hidden.
        refreshCursor();
    }

    @Override
    public void onStop() {
        if (cursor.getCount() != 0) {
            cursor.moveToLast();
            String name = cursor.getString(1);
            String number = cursor.getString(2);
            byte[] blob = cursor.getBlob(3);
            System.out.println(name + "==============" + number);
            Bitmap photo = BitmapFactory.decodeByteArray(blob, 0, blob.length);
        }
        super.onStop();
    }



    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which maps
            // to false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



}
