// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.conversation.YWConversation), which can't be had: a conversation kept in memory with
// its messages, unread count and top flag; sending stores the message (there is no IM server here) and tells the
// conversation's listeners, as deleting does.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.message.Message;

import java.util.ArrayList;
import java.util.List;

public abstract class YWConversation {
    final List<YWMessage> messages = new ArrayList<>();
    boolean top;
    int unreadCount;
    long latestTime;
    private final List<Runnable> listeners = new ArrayList<>();

    public abstract String getConversationId();

    public abstract YWConversationBody getConversationBody();

    public abstract YWConversationType getConversationType();

    public boolean isTop() {
        return top;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getLatestContent() {
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1).getContent();
    }

    public long getLatestTimeInMillisecond() {
        return latestTime;
    }

    /** Told when a message is sent or deleted (the chat page lists them). */
    public void addMessageListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    public MessageSender getMessageSender() {
        return new MessageSender();
    }

    public MessageLoader getMessageLoader() {
        return new MessageLoader();
    }

    public class MessageSender {
        public void sendMessage(YWMessage message, long timeout, IWxCallback callback) {
            if (message instanceof Message) {
                ((Message) message).setConversationId(getConversationId());
            }
            messages.add(message);
            latestTime = System.currentTimeMillis();
            changed();
            if (callback != null) {
                callback.onSuccess(message);
            }
        }
    }

    public class MessageLoader {
        public void loadAllImageMessage(IWxCallback callback) {
            List<YWMessage> images = new ArrayList<>();
            for (YWMessage message : messages) {
                if (message.getSubType() == 1 || message.getSubType() == 4) {
                    images.add(message);
                }
            }
            if (callback != null) {
                callback.onSuccess(images);
            }
        }

        public List<YWMessage> getLoadedMessages() {
            return new ArrayList<>(messages);
        }

        public void deleteMessage(YWMessage message) {
            messages.remove(message);
            changed();
        }
    }
}
