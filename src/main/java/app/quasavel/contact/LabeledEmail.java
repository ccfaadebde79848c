package app.quasavel.contact;

/**
 * A single email address paired with its type label.
 */
public class LabeledEmail {
    public String label;
    public String value;

    public LabeledEmail(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
