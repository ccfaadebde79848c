package app.quasavel.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.gallanix.tracking.callerid.mobile.tracker.callermapp.R;

import java.util.ArrayList;

/**
 * Layout resource id 0 is passed because getView inflates the item layout itself.
 */
public class ContactAdapter extends ArrayAdapter<ContactEntry> {
    public ContactAdapter(Context context, ArrayList<ContactEntry> arrayList) {
        super(context, 0, arrayList);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContactEntry contactEntry = getItem(i);
        // A recycled row is reused rather than inflated again.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_contact_item, viewGroup, false);
        }
        TextView textView = view.findViewById(R.id.tvName);
        TextView textView2 = view.findViewById(R.id.tvEmail);
        TextView textView3 = view.findViewById(R.id.tvPhone);
        textView.setText(contactEntry.name);
        // Both secondary fields are reset first, so a recycled row never keeps text from a
        // previous contact.
        textView2.setText("");
        textView3.setText("");
        if (contactEntry.emails.size() > 0) {
            LabeledEmail labeledEmail = contactEntry.emails.get(0);
            if (labeledEmail != null) {
                // MainActivity passes the address as the label, so this shows the address.
                textView2.setText(labeledEmail.label);
            }
        }
        if (contactEntry.phones.size() > 0) {
            LabeledPhone labeledPhone = contactEntry.phones.get(0);
            if (labeledPhone != null) {
                // MainActivity passes the number as the label, so this shows the number.
                textView3.setText(labeledPhone.label);
            }
        }
        return view;
    }
}
