/*
 * Switches among numbered screens in applyState and runs them: tick feeds keys to the first open
 * dialog, or else to the screen, and does nothing while the loading flag is set; render paints the
 * screen, then the dialogs, then the loading box. Every server call goes through call, which
 * fetches serverUrl plus an action over HTTP GET, parses the body into a Response and stores
 * totalCount and currentPage. records splits the payload into tab-separated rows, which the
 * loaders map onto Friend, Achievement or Message objects; succeeded shows the server's message on
 * any non-zero code. Calls need midlet, serverUrl and currentUser, which the constructor sets
 * first.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import engine.base.GameCanvas;
import engine.base.GameView;
import engine.base.MyMidlet;

/**
 * The hub: its state is the number of the screen on show. It keeps the player, the open dialogs
 * and the loading flag, and makes every call to the game's server.
 */
public final class DataStore extends GameView {
    /**
     * Set first in the constructor; screen() and setScreen dereference it, so they need the hub
     * built.
     */
    public static DataStore instance;
    /** False makes Utils.log print. */
    public static boolean releaseMode = true;
    public static boolean testMode;

    /** Slot 0 holds a message, slot 1 a confirm dialog. */
    public static Command2[] dialogs = new Command2[2];
    /**
     * Shown by call whenever a request throws, in place of any server message.
     */
    public static String errorMessage = "网络连接失败,请稍后再试";
    public static String noDataText = "暂无数据";
    public static String headIconPath = "/res/head.png";
    public static String bannerPath = "/res/banner.png";
    /**
     * Created by login before its first request, because call puts this id into every URL.
     */
    public static Friend currentUser;
    /** The paging figures of the last list call: records in the whole list, and the page returned. */
    public static int totalCount;
    public static int currentPage;
    public static String challengeData;

    /**
     * Picked by releaseMode; it supplies the JAD properties, the input helper and the exit.
     */
    private static MIDlet midlet;
    /**
     * The action name is appended straight after this value, then ?uid=, so the property must end
     * where an action name can follow.
     */
    private static String serverUrl;
    private static boolean loading;
    private static InputHelper inputHelper;
    private Screen screen;

    public DataStore() {
        instance = this;
        // midlet must be set before the property read and before login, which reads User-Id from
        // it.
        midlet = releaseMode ? MainMidlet.instance : MyMidlet.instance;
        serverUrl = midlet.getAppProperty("Server-URL");
        // Login runs before the first screen, so screens that read currentUser find it set.
        login();
        setNextState(0);
    }

    public static Screen screen() {
        return instance.screen;
    }

    /** Puts a screen built elsewhere on show. */
    public static void setScreen(Screen screen) {
        instance.screen = screen;
    }

    public void applyState(int state) {
        switch (state) {
            case 0: screen = new HomeScreen(); break;
            case 1: screen = new RankingScreen(); break;
            case 2: screen = new AchievementScreen(); break;
            case 3: screen = new ChallengeListScreen(); break;
            case 4: screen = new CommentScreen(); break;
            case 5: screen = new FriendScreen(); break;
            case 6: screen = new MessageScreen2(); break;
            case 7: screen = new SearchScreen(); break;
            case 8: screen = new SearchResultScreen(); break;
            case 9:
            case 17:
            case 42:
                // Compose states 9, 17 and 42 share one screen; the state number and currentState
                // are stored in its statics before it is built.
                MessageComposeScreen.composeMode = state;
                MessageComposeScreen.returnScreen = currentState;
                screen = new MessageComposeScreen();
                break;
            case 16: screen = new MessageDetailScreen(); break;
            case 32: screen = new ChallengeScreen(); break;
            case 43: screen = new MessageScreen(); break;
            case 51: screen = new FriendRequestScreen(); break;
            case 54: screen = new FriendListScreen(); break;
        }
    }

    /** Drives the open dialog, or else the screen; nothing while loading. */
    public void tick() {
        if (loading) {
            return;
        }
        // For example, a 320 px canvas with a 20 px bar expects a 280 px screen; any other height
        // rebuilds the current state.
        if (screen != null && screen.height != GameCanvas.screenHeight - Screen.BAR_HEIGHT * 2) {
            // the canvas changed size after the screen was built (it does once, when first shown)
            setNextState(currentState);
        }
        for (int i = 0; i < dialogs.length; i++) {
            Command2 dialog = dialogs[i];
            if (dialog != null) {
                // Only the first open dialog, by slot, gets this frame's key, and the return keeps
                // the screen from seeing it too.
                if (dialog.update()) {
                    // The slot is cleared before execute, so execute may open a new dialog there
                    // without it being wiped.
                    dialogs[i] = null;
                    dialog.execute();
                }
                return;
            }
        }
        if (screen != null) {
            screen.update();
        }
    }

    public void render(Graphics g) {
        if (screen != null) {
            screen.paint(g);
        }
        // Painted from the last slot down, so slot 0's message lands on top of a confirm dialog.
        for (int i = dialogs.length - 1; i >= 0; i--) {
            if (dialogs[i] != null) {
                dialogs[i].paint(g);
            }
        }
        if (loading) {
            int x = GameCanvas.screenWidth / 2;
            int y = GameCanvas.screenHeight / 2;
            g.setColor(0x3F760A);
            // A 100 by 30 box centred on the canvas; a 240 by 320 canvas puts its corner at 70,
            // 145.
            g.fillRect(x - 50, y - 15, 100, 30);
            g.setColor(0xFFFFFF);
            g.setFont(Fonts.normal);
            g.drawString("加载中...", x, y - Fonts.normal.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public static void showMessage(String text) {
        Command2 message = new Command2();
        // No cancel label is drawn, but the right soft key still closes the message, with choice
        // 0.
        message.cancelLabel = null;
        message.setMessage(text);
        // A new message replaces any message already in slot 0.
        dialogs[0] = message;
    }

    public static void showLoading() {
        loading = true;
    }

    public static void hideLoading() {
        loading = false;
    }

    /** Back to the game: this program holds none, so the MIDlet that started the hub ends. */
    public static void exitGame() {
        // The canvas is marked stopped before the MIDlet is told it is destroyed.
        GameCanvas.stopped = true;
        midlet.notifyDestroyed();
    }

    public static InputHelper getInputHelper() {
        // Created on first use and kept for later calls.
        if (inputHelper == null) {
            inputHelper = new InputHelper(midlet);
        }
        return inputHelper;
    }

    // ---- server calls ----

    /** Signs in as the JAD's User-Id; the name comes from the server when it answers. */
    static void login() {
        currentUser = new Friend();
        currentUser.id = midlet.getAppProperty("User-Id");
        // On a failed call the name stays at Friend's default empty string.
        Vector rows = records("login", "");
        if (rows.size() > 0) {
            currentUser.name = ((String[]) rows.elementAt(0))[1];
        }
    }

    public static Vector loadTop10(int page, int size) {
        return people("top", paging(page, size));
    }

    public static Vector loadFriendList(int page, int size) {
        return people("friendrank", paging(page, size));
    }

    public static Vector fetchFriends(int page, int size) {
        return people("friends", paging(page, size));
    }

    public static Vector loadFriendRequests(int page, int size) {
        return people("requests", paging(page, size));
    }

    public static Vector searchUsers(String nickname, String phone, int page, int size) {
        // Both filters are always sent, each encoded, even when one is empty; the paging values
        // follow.
        return people("search", param("nickname", nickname) + param("phone", phone) + paging(page, size));
    }

    /**
     * Accepts id's request if there is one, else asks id to be a friend. The server's answer shows
     * whatever the code, so the player sees that the request went out or was accepted.
     */
    public static boolean addFriend(String id) {
        Response response = call("addfriend", param("id", id));
        boolean done = succeeded(response);
        if (done) {
            showMessage(response.message);
        }
        return done;
    }

    public static boolean rejectFriend(String id) {
        return succeeded(call("rejectfriend", param("id", id)));
    }

    public static boolean deleteFriend(String id) {
        return succeeded(call("delfriend", param("id", id)));
    }

    public static boolean rename(String name) {
        // The local name changes only after the server accepts it.
        boolean done = succeeded(call("rename", param("name", name)));
        if (done) {
            currentUser.name = name;
        }
        return done;
    }

    public static Vector loadAchievements(String id) {
        Vector rows = records("achievements", param("id", id));
        Vector list = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            Achievement achievement = new Achievement();
            achievement.name = row[0];
            achievement.points = Integer.parseInt(row[1]);
            // Any flag other than "1" counts as not achieved; a malformed number field throws
            // NumberFormatException out of this method.
            achievement.achieved = "1".equals(row[2]);
            achievement.unlockTime = Long.parseLong(row[3]);
            list.addElement(achievement);
        }
        return list;
    }

    public static Vector fetchComments(int page, int size) {
        return comments("comments", page, size);
    }

    public static Vector fetchMyComments(int page, int size) {
        return comments("mycomments", page, size);
    }

    public static boolean broadcast(String text) {
        return succeeded(call("comment", param("text", text)));
    }

    public static boolean deleteComment(String id) {
        return succeeded(call("delcomment", param("id", id)));
    }

    public static Vector fetchMessages(int page, int size) {
        // Message rows are id, sender id, sender name, time, content.
        Vector rows = records("messages", paging(page, size));
        Vector list = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            Message message = new Message();
            message.id = row[0];
            message.senderId = row[1];
            message.senderName = row[2];
            message.time = Long.parseLong(row[3]);
            message.content = row[4];
            list.addElement(message);
        }
        return list;
    }

    public static boolean sendMessage(String to, String text) {
        return succeeded(call("sendmsg", param("to", to) + param("text", text)));
    }

    /** Deletes the message on the server; true when it is gone. */
    public static boolean deleteMessage(String id) {
        return succeeded(call("delmsg", param("id", id)));
    }

    /** The server's answer whatever its code; null when it cannot be reached. */
    public static Response requestChallenge(int mode, String hours, String target) {
        return call("challenge", param("mode", String.valueOf(mode)) + param("hours", hours) + param("target", target));
    }

    /** Rows of id, targetId, targetName, hours, time. */
    public static Vector fetchChallenges(int page, int size) {
        return records("challenges", paging(page, size));
    }

    private static Vector people(String action, String query) {
        Vector rows = records(action, query);
        Vector list = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            Friend friend = new Friend();
            friend.id = row[0];
            friend.name = row[1];
            // Rows with more than three fields also carry rank and score; shorter rows leave both
            // at 0.
            if (row.length > 3) {
                friend.rank = Integer.parseInt(row[2]);
                friend.score = Integer.parseInt(row[3]);
            }
            list.addElement(friend);
        }
        return list;
    }

    /** Comment rows are person records: the author's id and name, with the comment. */
    private static Vector comments(String action, int page, int size) {
        Vector rows = records(action, paging(page, size));
        Vector list = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String[] row = (String[]) rows.elementAt(i);
            Friend comment = new Friend();
            // Field order: comment id, author id, author name, time, content.
            comment.commentId = row[0];
            comment.id = row[1];
            comment.name = row[2];
            comment.time = Long.parseLong(row[3]);
            comment.content = row[4];
            list.addElement(comment);
        }
        return list;
    }

    private static String paging(int page, int size) {
        // Page 2 of size 10 gives "&page=2&size=10".
        return param("page", String.valueOf(page)) + param("size", String.valueOf(size));
    }

    private static String param(String name, String value) {
        // Each piece starts with & because call has already opened the query with ?uid=.
        return "&" + name + "=" + UrlEncoder.encode(value, "UTF-8");
    }

    /** A code other than 0 shows the server's message. */
    private static boolean succeeded(Response response) {
        // A null response means call already showed errorMessage, so only a reply with a non-zero
        // code adds a message here.
        if (response != null && !"0".equals(response.code)) {
            showMessage(response.message);
        }
        return response != null && "0".equals(response.code);
    }

    /** The record lines of a call, each split into its fields; empty when the call fails. */
    private static Vector records(String action, String query) {
        Vector rows = new Vector();
        Response response = call(action, query);
        if (response != null && "0".equals(response.code)) {
            Vector lines = split(response.payload, '\n');
            for (int i = 0; i < lines.size(); i++) {
                // Blank lines are skipped, so an empty payload, which split turns into one empty
                // piece, yields no rows.
                if (((String) lines.elementAt(i)).length() == 0) {
                    continue;
                }
                Vector fields = split((String) lines.elementAt(i), '\t');
                // Each row has as many fields as the line has tabs plus one, empty fields
                // included, so callers index it by position.
                String[] row = new String[fields.size()];
                fields.copyInto(row);
                rows.addElement(row);
            }
        }
        return rows;
    }

    /**
     * GET serverUrl + action with the player's id and the values. The body's lines are the code,
     * the message, the list's total records, the page returned, then the records.
     */
    private static Response call(String action, String query) {
        HttpConnection connection = null;
        try {
            // Action "top" with query "&page=1&size=10" requests serverUrl + "top?uid=" + the
            // encoded id + "&page=1&size=10".
            connection = (HttpConnection) Connector.open(serverUrl + action + "?uid="
                    + UrlEncoder.encode(currentUser.id, "UTF-8") + query);
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads byte by byte until -1, so the whole body is buffered before decoding.
            for (int b = in.read(); b != -1; b = in.read()) {
                body.write(b);
            }
            in.close();
            // The body is decoded as UTF-8 as a whole, so multibyte characters are never cut
            // between reads.
            Vector lines = split(new String(body.toByteArray(), "UTF-8"), '\n');
            Response response = new Response();
            // A body of fewer than four lines, or non-numeric count lines, throws and is handled
            // by the catch below.
            response.code = (String) lines.elementAt(0);
            response.message = (String) lines.elementAt(1);
            // These statics change on every parsed reply, list call or not, so they describe the
            // most recent call.
            totalCount = Integer.parseInt((String) lines.elementAt(2));
            currentPage = Integer.parseInt((String) lines.elementAt(3));
            StringBuffer payload = new StringBuffer();
            for (int i = 4; i < lines.size(); i++) {
                // Lines after the fourth are joined back with newlines, so the payload holds only
                // the records.
                payload.append(i > 4 ? "\n" : "").append((String) lines.elementAt(i));
            }
            response.payload = payload.toString();
            return response;
        } catch (Exception e) {
            Utils.log(action + ": " + e);
            showMessage(errorMessage);
            return null;
        } finally {
            // The connection is closed on every path; a failure while closing is ignored.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /** The pieces of text between separators. */
    private static Vector split(String text, char separator) {
        Vector pieces = new Vector();
        int start = 0;
        // Running i up to the length adds the last piece: "a\tb\t" gives "a", "b" and "", and an
        // empty text gives one empty piece.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator) {
                pieces.addElement(text.substring(start, i));
                start = i + 1;
            }
        }
        return pieces;
    }
}
