/*
 * Binds each conversation to a list row through a cached view holder. It shows the avatar, the
 * subject, an unread badge, a preview of the last message and a readable time difference. Text
 * previews pass through delHTMLTag and then smiley parsing. Other message types show a fixed
 * string resource, except notifications, which show the raw body.
 */
package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavenia.im.chat.common.message.JXConversation;
import com.quavenia.ui.R;
import com.quavenia.ui.utils.JXCommonUtils;
import com.quavenia.ui.utils.JXSmileUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JXConversationAdatpter extends JXBasicAdapter<JXConversation, ListView> {

    private LayoutInflater layoutInflater;

    private Context context;

    public JXConversationAdatpter(Context context, List<JXConversation> data) {
        super(context, data);
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: a new view is inflated and its child views are looked up once, stored in
        // the tag, and reused on later calls for recycled views.
        Viewholder viewholder;
        if (convertView != null) {
            viewholder = (Viewholder) convertView.getTag();
        } else {
            viewholder = new Viewholder();
            convertView = layoutInflater.inflate(R.layout.jx_conversation_item, parent, false);
            viewholder.headImageView = convertView.findViewById(R.id.iv_headimg);
            viewholder.titleView = convertView.findViewById(R.id.tv_title);
            viewholder.lastMsgView = convertView.findViewById(R.id.tv_lastmessage);
            viewholder.timeStampView = convertView.findViewById(R.id.tv_timestamp);
            viewholder.unReadCountTextView = convertView
                    .findViewById(R.id.tv_unreadcount);
            viewholder.unReadImageView = convertView.findViewById(R.id.iv_unreadmsg);
            convertView.setTag(viewholder);
        }
        JXConversation jxConversation = list.get(position);

        int unReadCount = jxConversation.getUnreadCount();
        // Hidden first so that a recycled row from an unread conversation does not keep its badge.
        // INVISIBLE keeps the badge's layout space, so rows stay aligned.
        viewholder.unReadImageView.setVisibility(View.INVISIBLE);
        viewholder.unReadCountTextView.setVisibility(View.INVISIBLE);
        if (unReadCount > 0) {
            viewholder.unReadImageView.setVisibility(View.VISIBLE);
            viewholder.unReadCountTextView.setVisibility(View.VISIBLE);
            // The count is turned into a String, because setText with a bare int would be read as
            // a resource id.
            viewholder.unReadCountTextView.setText(unReadCount + "");
        }

        // An empty or null logo URL uses the default contact image directly. Otherwise Glide loads
        // the URL and shows that image as a placeholder until it arrives.
        if (TextUtils.isEmpty(jxConversation.getLogoUrl())) {
            viewholder.headImageView.setImageResource(R.drawable.jx_ic_chat_default_contact);
        } else {
            Glide.with(context).load(jxConversation.getLogoUrl()).apply(new RequestOptions().placeholder(R.drawable.jx_ic_chat_default_contact)).into(viewholder.headImageView);
        }

        viewholder.titleView.setText(jxConversation.getSubject());

        // A null message type gets an empty preview, so a recycled row does not show the previous
        // conversation's text.
        if (jxConversation.getMessageType() != null) {
            switch (jxConversation.getMessageType()) {
                case TEXT:
                    // delHTMLTag throws on a null body, so a TEXT conversation is expected to
                    // carry a non-null body.
                    String text = delHTMLTag(jxConversation.getBody());
                    Spannable span = JXSmileUtils.getSmiledText(context, text);
                    // 设置内容
                    viewholder.lastMsgView.setText(span,
                            TextView.BufferType.SPANNABLE);
                    break;
                case IMAGE:
                    viewholder.lastMsgView
                            .setText(context.getResources().getString(R.string.jx_image_message));
                    break;
                case VOICE:
                    viewholder.lastMsgView
                            .setText(context.getResources().getString(R.string.jx_voice_message));
                    break;
                case VIDEO:
                    viewholder.lastMsgView
                            .setText(context.getResources().getString(R.string.jx_video_message));
                    break;
                // Notification bodies are shown as they are, without HTML stripping or smiley
                // spans.
                case NOTIFICATION:
                    viewholder.lastMsgView.setText(jxConversation.getBody());
                    break;
                case FILE:
                    viewholder.lastMsgView.setText(context.getString(R.string.jx_file_message));
                    break;
                case LOCATION:
                    viewholder.lastMsgView.setText(context.getString(R.string.jx_location_message));
                    break;
                case RICHTEXT:
                    viewholder.lastMsgView.setText(
                            context.getResources().getString(R.string.jx_rich_message));
                    break;
                default:
                    viewholder.lastMsgView.setText("");
                    break;
            }
        } else {
            viewholder.lastMsgView.setText("");
        }

        // Relative time derived from the conversation date by JXCommonUtils.
        String timestamp = JXCommonUtils.readableTimeDifferenceFull(context, jxConversation.getDate());
        viewholder.timeStampView.setText(timestamp);


        return convertView;
    }

    /**
     * Caches the six child views of one conversation row, stored as the row view's tag.
     */
    static class Viewholder {
        ImageView headImageView;
        TextView titleView;
        TextView lastMsgView;
        TextView timeStampView;
        TextView unReadCountTextView;
        ImageView unReadImageView;

    }

    /**
     * Removes whole w elements, tags and content together. The lazy quantifiers stop at the
     * nearest closing tag.
     */
    private static final String regEx_w = "<w[^>]*?>[\\s\\S]*?<\\/w[^>]*?>";
    private static final String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
    private static final String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
    private static final String regEx_html = "<[^>]+>";
    /**
     * Because \s* also matches the empty string, replaceAll with this pattern removes every
     * whitespace run anywhere in the text, not only at the ends.
     */
    private static final String regEx_space = "\\s*|\t|\r|\n";


    /**
     * 去除HTML标签
     */
    public static String delHTMLTag(String htmlStr) {


        Pattern p_w = Pattern.compile(regEx_w, Pattern.CASE_INSENSITIVE);
        Matcher m_w = p_w.matcher(htmlStr);
        htmlStr = m_w.replaceAll(""); // 过滤w标签

        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll(""); // 过滤script标签

        Pattern p_style = Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll(""); // 过滤style标签

        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签

        Pattern p_space = Pattern.compile(regEx_space, Pattern.CASE_INSENSITIVE);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll(""); // 过滤空格回车标签
        String afterFilterStr=htmlStr.replaceAll(" ", "");

        // trim additionally drops leading and trailing characters at or below U+0020 that the
        // earlier passes left.
        return afterFilterStr.trim(); // 返回文本字符串
    }

}
