/*
 * Feeds a list of contacts into list rows: ArrayAdapter holds the ContactEntry items it was given,
 * and getView fills one adapter_contact_item row per position with the contact's name and its
 * first email and phone.
 */
package app.quasavel.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;

import java.util.ArrayList;

public class ContactAdapter extends ArrayAdapter<ContactEntry> {
    public ContactAdapter(Context context, ArrayList<ContactEntry> arrayList) {
        // Resource id 0 is passed because getView inflates its own row layout instead of letting
        // ArrayAdapter build rows.
        super(context, 0, arrayList);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ContactEntry contactEntry = getItem(position);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_contact_item, viewGroup, false);
        }
        TextView nameView = view.findViewById(R.id.tvName);
        TextView emailView = view.findViewById(R.id.tvEmail);
        TextView phoneView = view.findViewById(R.id.tvPhone);
        nameView.setText(contactEntry.name);
        // Both fields are cleared first because a recycled row may still show the last contact;
        // with no email or phone, or a null first one, the field stays empty.
        emailView.setText("");
        phoneView.setText("");
        if (contactEntry.emails.size() > 0) {
            LabeledEmail labeledEmail = contactEntry.emails.get(0);
            if (labeledEmail != null) {
                emailView.setText(labeledEmail.address);
            }
        }
        if (contactEntry.phones.size() > 0) {
            LabeledPhone labeledPhone = contactEntry.phones.get(0);
            if (labeledPhone != null) {
                phoneView.setText(labeledPhone.number);
            }
        }
        return view;
    }
}
