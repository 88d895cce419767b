package unnamed;

/** One message in the inbox. */
public final class Message {
    public String id;
    public String senderId;
    public String senderName;
    public String content;
    public long time;
}
