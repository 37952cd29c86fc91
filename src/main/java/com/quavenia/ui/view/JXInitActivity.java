/*
 * Shows two ListViews, conversations and common questions, each with its own empty-state view.
 * onCreate builds the adapters once. onResume refills them from the JXImManager singleton, and
 * because onResume also runs after onCreate, the first display and every return to the screen both
 * show its current data.
 */
package com.quavenia.ui.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.ui.R;
import com.quavenia.ui.presenter.JXChatPresenter;
import com.quavenia.ui.view.adapter.JXCommonQuestionListAdapter;
import com.quavenia.ui.view.adapter.JXConversationAdatpter;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer service: the chat service's conversations and its common questions (tap a question
 * to open its answer, long-press the answer to copy it). The lists are read again whenever the
 * screen comes back.
 */
public class JXInitActivity extends AppCompatActivity {

    /**
     * This list object is the one handed to the conversation adapter, so onResume empties and
     * refills it in place and then calls notifyDataSetChanged, instead of assigning a new list.
     */
    private final List<JXConversation> conversations = new ArrayList<>();
    private JXConversationAdatpter conversationAdatpter;
    private JXCommonQuestionListAdapter commonQuestionListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx_activity_init);

        ListView lvConversation = findViewById(R.id.lv_conversation);
        lvConversation.setEmptyView(findViewById(R.id.tv_conversation_empty));
        conversationAdatpter = new JXConversationAdatpter(this, conversations);
        lvConversation.setAdapter(conversationAdatpter);

        ListView lvQuestion = findViewById(R.id.lv_question);
        lvQuestion.setEmptyView(findViewById(R.id.tv_question_empty));
        // The question adapter starts with an empty list and gets its rows through refresh in
        // onResume; the presenter lets it copy answers.
        commonQuestionListAdapter = new JXCommonQuestionListAdapter(this, new ArrayList<JXCommonQuestion>(),
                new JXChatPresenter(this));
        lvQuestion.setAdapter(commonQuestionListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(JXImManager.getInstance().getConversations());
        conversationAdatpter.notifyDataSetChanged();
        commonQuestionListAdapter.refresh(JXImManager.getInstance().getCommonQuestions());
    }
}
