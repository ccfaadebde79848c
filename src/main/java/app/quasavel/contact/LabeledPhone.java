/*
 * Pairs a phone number with its type label.
 */
package app.quasavel.contact;

public class LabeledPhone {
    public String number;
    public String type;

    public LabeledPhone(String number, String type) {
        this.number = number;
        this.type = type;
    }
}
