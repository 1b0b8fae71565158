package cn.torvovio.application.cookbook.util;

import cn.torvovio.application.cookbook.App;

import feedback.FeedbackAgent;

/**
 * The user feedback service: unread developer replies and the feedback conversation.
 */
public class FeedbackHelper {

    public interface UnreadListener {
        void onUnreadCount(int count);
    }

    /**
     * Delivers the number of developer replies the user has not read yet.
     */
    public static void fetchUnreadCount(UnreadListener listener) {
        // The listener is called before this method returns, on the caller's thread.
        listener.onUnreadCount(FeedbackAgent.getInstance(App.getInstance()).getUnreadCount());
    }

    /**
     * Opens the feedback conversation, which marks every reply read.
     */
    public static void openFeedback() {
        // This uses the application instance from App, so no activity context is needed.
        FeedbackAgent.getInstance(App.getInstance()).startConversation();
    }
}
