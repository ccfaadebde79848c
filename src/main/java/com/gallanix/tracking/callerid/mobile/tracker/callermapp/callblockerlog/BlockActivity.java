/*
 * Shows the blacklisted phone numbers in a list under a header row and lets a long-press delete
 * one after a confirmation dialog. onResume reloads every entry from a new BlacklistDao and puts
 * it into the static entries list, which the adapter reads when drawing rows. selectedPosition
 * carries the long-pressed row's index into entries from onItemLongClick to deleteSelected.
 * deleteSelected removes the number from the "blacklist" table and from entries, then redraws the
 * list, so the database and the screen stay in step.
 */
package com.gallanix.tracking.callerid.mobile.tracker.callermapp.callblockerlog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.util.CallUtils;
import app.quasavel.db.BlacklistEntry;
import app.quasavel.db.BlacklistDao;
import app.quasavel.db.BlockActivityClickListener;
import app.quasavel.db.ClearLogClickListener;
import app.ads.AdManager;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;

import java.util.List;

public class BlockActivity extends AppCompatActivity implements AdapterView.OnItemLongClickListener {
    public BlacklistDao blacklistDao;
    /**
     * Static and shared with the adapter; onResume replaces it with a fresh list, and
     * deleteSelected removes from it so the drawn rows change.
     */
    public static List<BlacklistEntry> entries;
    /**
     * -1 means nothing is selected; otherwise it holds the list position minus one, to allow for
     * the header.
     */
    public int selectedPosition = -1;
    public ListView listView;

    public void deleteSelected() {
        try {
            // Example: a long-press on position 3 (the header is 0) stores 2, so the third entry
            // is deleted. With -1 the get throws, the catch logs it, and nothing is deleted.
            BlacklistEntry entry = entries.get(this.selectedPosition);
            // Deletes every row with this phone number, while the next step removes only one item
            // from entries.
            blacklistDao.database.delete("blacklist", "phone_number = ?",
                    new String[]{String.valueOf(entry.phoneNumber)});
            // Runs only if the database delete did not throw, so the list never loses an entry the
            // table still holds.
            entries.remove(this.selectedPosition);
            this.listView.invalidateViews();
            this.selectedPosition = -1;
            updateEmptyFooter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateEmptyFooter() {
        // The footer is added only when no entries are left; onResume removes the last child
        // before it can add another.
        if (entries.size() == 0) {
            TextView empty = new TextView(this);
            empty.setText("No blocked numbers");
            empty.setPadding(5, 5, 5, 5);
            empty.setTextSize(15.0f);
            this.listView.addFooterView(empty);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block);
        listView = findViewById(R.id.listview);
        // The header is inflated from the same row layout as the entries, which is why long-press
        // positions are shifted by one.
        listView.addHeaderView(((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item, listView, false));
        listView.setOnItemLongClickListener(this);
        AdManager.loadBannerAd(this);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long row) {
        // The existing comment covers position 0; returning true consumes every long-press,
        // including one on the header.
        if (position > 0) {
            // the first row is the header view
            this.selectedPosition = position - 1;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("Are you Really want to delete the selected record ?");
            alertDialog.setPositiveButton("Delete", new BlockActivityClickListener(this));
            alertDialog.setNegativeButton("Cancel", ClearLogClickListener.INSTANCE);
            alertDialog.create().show();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new DAO on each resume means numbers added on other screens show up when the user
        // returns.
        blacklistDao = new BlacklistDao(this);
        entries = blacklistDao.getEntries();
        // The child count includes the header, so more than one child means rows or a footer are
        // shown; removeFooterView removes that last child only if it is a footer.
        if (this.listView.getChildCount() > 1) {
            this.listView.removeFooterView(this.listView.getChildAt(this.listView.getChildCount() - 1));
        }
        this.listView.setAdapter(new BlockedNumberAdapter(this, R.layout.list_item, entries));
        updateEmptyFooter();
    }

    public static void noop() {}

    public class BlockedNumberAdapter extends ArrayAdapter<String> {
        public List<BlacklistEntry> entries;
        public LayoutInflater inflater;

        /**
         * The raw List lets BlacklistEntry objects pass through ArrayAdapter<String>; getView
         * reads them back from this.entries, not through the base class.
         */
        public BlockedNumberAdapter(Context ctx, int lItem, List entries) {
            super(ctx, lItem, entries);
            this.entries = entries;
            this.inflater = (LayoutInflater) ctx.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Inflates a row only when no recycled view is offered; a reused view has its text
                // overwritten below.
                view = this.inflater.inflate(R.layout.list_item, parent, false);
            }
            BlacklistEntry entry = entries.get(position);
            TextView serialView = view.findViewById(R.id.serial_tv);
            // The serial number is 1-based, so position 0 shows "1".
            serialView.setText(CallUtils.newBuilder("").append(position + 1).toString());
            TextView numView = view.findViewById(R.id.phone_number_tv);
            numView.setText(entry.phoneNumber);
            return view;
        }
    }
}
