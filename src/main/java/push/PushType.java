package push;

/** The push_type a push carries: a notice (shown as a notification) or a stamp (not shown). */
public enum PushType {
    /**
     * The id is the push_type string a push carries, compared as text.
     */
    INFORMATION("1"),
    STAMP("2");

    private final String id;

    PushType(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
