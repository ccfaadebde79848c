/*
 * Pairs an email address with its type label.
 */
package app.quasavel.contact;

public class LabeledEmail {
    public String address;
    public String type;

    public LabeledEmail(String address, String type) {
        this.address = address;
        this.type = type;
    }
}
