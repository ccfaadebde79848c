package app.quasavel.contact;

/**
 * A single phone number paired with its type label.
 */
public class LabeledPhone {
    public String label;
    public String value;

    public LabeledPhone(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
