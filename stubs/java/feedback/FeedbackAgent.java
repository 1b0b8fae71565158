// Stand-in for the feedback service's FeedbackAgent: the developer's replies are kept in memory and stay
// unread until the user opens the conversation.
package feedback;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAgent {

    private static FeedbackAgent instance;

    private final List<String> replies = new ArrayList<>();
    private int readCount;

    public static synchronized FeedbackAgent getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackAgent();
        }
        return instance;
    }

    public synchronized int getUnreadCount() {
        return replies.size() - readCount;
    }

    /** The user opens the conversation, which shows every reply. */
    public synchronized void startConversation() {
        readCount = replies.size();
    }

    /** A developer reply arrives. */
    public synchronized void receiveReply(String text) {
        replies.add(text);
    }
}
