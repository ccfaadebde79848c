/*
 * Holds one contact's name with its emails and phones, and renders them as a single line of text
 * through toString.
 */
package app.quasavel.contact;

import java.util.ArrayList;

import app.util.CallUtils;

public class ContactEntry {
    public ArrayList<LabeledEmail> emails;
    public String name;
    public ArrayList<LabeledPhone> phones;

    public ContactEntry(String id, String name) {
        this.name = name;
        // Lists start empty, never null, so the size checks here and in ContactAdapter work on a
        // contact with no details.
        this.emails = new ArrayList<>();
        this.phones = new ArrayList<>();
    }

    /**
     * Builds "name (number - type) [address - type]", showing only the first phone and first
     * email. For example, "Ann (555 - mobile) [a@b - home]".
     */
    @Override
    public String toString() {
        String text = this.name;
        // Each part is added only when its list is non-empty, so a contact with neither gives back
        // just the name.
        if (this.phones.size() > 0) {
            LabeledPhone labeledPhone = this.phones.get(0);
            StringBuilder phoneBuilder = CallUtils.concatToBuilder(text, " (");
            phoneBuilder.append(labeledPhone.number);
            phoneBuilder.append(" - ");
            text = CallUtils.appendToString(phoneBuilder, labeledPhone.type, ")");
        }
        if (this.emails.size() > 0) {
            LabeledEmail labeledEmail = this.emails.get(0);
            StringBuilder emailBuilder = CallUtils.concatToBuilder(text, " [");
            emailBuilder.append(labeledEmail.address);
            emailBuilder.append(" - ");
            text = CallUtils.appendToString(emailBuilder, labeledEmail.type, "]");
        }
        return text;
    }
}
