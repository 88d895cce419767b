package unnamed;

/** The text the compose box hands to the text entry. */
public final class MessageDraft {
    public static String text;
}
