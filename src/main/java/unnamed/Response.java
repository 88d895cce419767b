package unnamed;

/** The server's answer: its code ("0" is ok), message and record lines. */
public final class Response {
    public String code;
    public String message;
    public String payload;
}
