package app.quasavel.contact;

import java.util.ArrayList;

import app.util.CallUtils;

/**
 * The id argument is not stored.
 */
public class ContactEntry {
    public ArrayList<LabeledEmail> emails;
    public String name;
    public ArrayList<LabeledPhone> phones;

    public ContactEntry(String id, String name) {
        this.name = name;
        this.emails = new ArrayList<>();
        this.phones = new ArrayList<>();
    }

    /**
     * Builds "name (label - number) [label - email]", showing only the first phone and first
     * email. For example, "Ann (mobile - 555) [home - a@b]".
     */
    @Override
    public String toString() {
        String name2 = this.name;
        if (this.phones.size() > 0) {
            LabeledPhone labeledPhone = this.phones.get(0);
            StringBuilder phoneBuilder = CallUtils.concatToBuilder(name2, " (");
            phoneBuilder.append(labeledPhone.label);
            phoneBuilder.append(" - ");
            name2 = CallUtils.appendToString(phoneBuilder, labeledPhone.value, ")");
        }
        if (this.emails.size() > 0) {
            LabeledEmail labeledEmail = this.emails.get(0);
            StringBuilder emailBuilder = CallUtils.concatToBuilder(name2, " [");
            emailBuilder.append(labeledEmail.label);
            emailBuilder.append(" - ");
            name2 = CallUtils.appendToString(emailBuilder, labeledEmail.value, "]");
        }
        return name2;
    }
}
