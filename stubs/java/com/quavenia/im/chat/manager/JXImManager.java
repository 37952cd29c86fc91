// Stand-in for the customer-service chat SDK (com.quavenia.im.chat.manager.JXImManager), which no
// registry serves. There is no chat server here: the manager keeps the customer config the app
// sets, and the conversations and common questions that a run hands it.
package com.quavenia.im.chat.manager;

import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.im.chat.common.entity.JXCustomerConfig;
import com.quavenia.im.chat.common.message.JXConversation;

import java.util.ArrayList;
import java.util.List;

public class JXImManager {
    private static final JXImManager INSTANCE = new JXImManager();

    private final List<JXConversation> conversations = new ArrayList<>();
    private final List<JXCommonQuestion> commonQuestions = new ArrayList<>();

    private JXImManager() {
    }

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    /** The conversations, newest added last; a copy the caller may change. */
    public synchronized List<JXConversation> getConversations() {
        return new ArrayList<>(conversations);
    }

    public synchronized void addConversation(JXConversation conversation) {
        conversations.add(conversation);
    }

    /** The common questions in the order added; a copy the caller may change. */
    public synchronized List<JXCommonQuestion> getCommonQuestions() {
        return new ArrayList<>(commonQuestions);
    }

    public synchronized void addCommonQuestion(JXCommonQuestion question) {
        commonQuestions.add(question);
    }

    /** Forgets every conversation and common question. */
    public synchronized void clear() {
        conversations.clear();
        commonQuestions.clear();
    }

    /** The SDK's settings. */
    public static class Config {
        private static final Config INSTANCE = new Config();

        private JXCustomerConfig customerConfig;

        private Config() {
        }

        public static Config getInstance() {
            return INSTANCE;
        }

        public synchronized void setCustomerConfig(JXCustomerConfig customerConfig) {
            this.customerConfig = customerConfig;
        }

        public synchronized JXCustomerConfig getCustomerConfig() {
            return customerConfig;
        }
    }
}
