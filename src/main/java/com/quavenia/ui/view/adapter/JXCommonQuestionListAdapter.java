/*
 * Shows common questions as an accordion list in which at most one answer is expanded at a time.
 * The expanded question is tracked by id in openQuestionCache. Tapping a question row calls
 * switchQuestion and then redraws every row, so getView can show or hide each answer from the set.
 * Long-pressing an answer opens a one-list dialog that copies the answer through the chat
 * presenter, but only when a presenter was given.
 */
package com.quavenia.ui.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavenia.im.chat.common.entity.JXCommonQuestion;
import com.quavenia.ui.R;
import com.quavenia.ui.presenter.JXChatPresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JXCommonQuestionListAdapter extends JXBasicAdapter<JXCommonQuestion, ListView> {

    private LayoutInflater mInflater;
    /**
     * Ids of the questions whose answers are open. switchQuestion keeps it at zero or one entry,
     * and only removeAllCache or a toggle clears it.
     */
    private Set<String> openQuestionCache = new HashSet<>();
    private JXChatPresenter chatPresenter;

    public JXCommonQuestionListAdapter(Context context, List<JXCommonQuestion> data, JXChatPresenter chatPresenter) {
        super(context, data);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.chatPresenter = chatPresenter;
    }

    /**
     * Rows are recycled, so both click listeners are rebound on every call to capture this
     * position's question rather than the one the view last showed.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        if  ( convertView  ==  null ) {
            convertView = mInflater.inflate(R.layout.jx_common_question_item, null );
        }
        // list is the data held by the base adapter. refresh replaces its contents in place.
        final JXCommonQuestion commonQuestion = list.get(position) ;
        convertView.findViewById(R.id.rl_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchQuestion(commonQuestion.getId());
                // Redrawing all rows is needed because opening one question also closes a
                // different, possibly visible, row.
                notifyDataSetChanged();
            }
        });

        TextView tvQuesiton= convertView.findViewById(R.id.tv_question);
        ImageView imgArrow= convertView.findViewById(R.id.img_arrow);
        TextView tvAnswer= convertView.findViewById(R.id.tv_answer);
        // Numbering starts at 1, so position 0 shows as "1、" followed by the question text.
        tvQuesiton.setText((position+1) + "、"+commonQuestion.getQuestion());
        tvAnswer.setText(commonQuestion.getAnswer());

        // Both branches set visibility and arrow, because a recycled view may still carry the
        // other state.
        if (openQuestionCache.contains(commonQuestion.getId())) {
            tvAnswer.setVisibility(View.VISIBLE);
            imgArrow.setImageResource(R.drawable.jx_ic_arr_up);
        } else {
            tvAnswer.setVisibility(View.GONE);
            imgArrow.setImageResource(R.drawable.jx_ic_arr_down);
        }

        tvAnswer.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // With a null presenter the long-press does nothing visible.
                if (chatPresenter != null) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context)
                            .setItems(R.array.jx_text_message_operation_item2,
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The chosen item index is not checked, so any item in
                                            // the array copies the answer.
                                            chatPresenter.copyTextMessage(commonQuestion.getAnswer());
                                        }
                                    }).create();
                    alertDialog.setCanceledOnTouchOutside(true);
                    alertDialog.show();
                }
                // Returning false leaves the long-click unconsumed.
                return false;
            }
        });

        return convertView;
    }

    /**
     * The open-question set is kept, so a question whose id is still present stays expanded after
     * the refresh.
     */
    public void refresh(List<JXCommonQuestion> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Example: with {a} open, switching b gives {b}, and switching b again gives {}.
     */
    public void switchQuestion(String id) {
        if (openQuestionCache.contains(id)) {
            openQuestionCache.remove(id);
        } else {
            openQuestionCache.clear();
            openQuestionCache.add(id);
        }
    }

    public void removeAllCache() {
        openQuestionCache.clear();
    }
}
