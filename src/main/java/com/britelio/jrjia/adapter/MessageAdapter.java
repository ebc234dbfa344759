package com.britelio.jrjia.adapter;

import android.content.Context;

import com.britelio.jrjia.R;
import com.britelio.jrjia.holder.BaseHolder;
import com.britelio.jrjia.holder.MyMessageHolder;
import com.britelio.jrjia.common.models.MessageList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds each message's content, send time and read state into a MyMessageHolder row.
 */
public class MessageAdapter extends HolderListAdapter<MessageList.MessagesEntity> {

    public MessageAdapter(Context context, List<MessageList.MessagesEntity> objects) {
        super(context, objects);
    }

    @Override
    public BaseHolder createViewHolder(Context context, int position) {
        return new MyMessageHolder(context);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        MessageList.MessagesEntity mEntity = this.getItem(position);
        ((MyMessageHolder) holder).message.setText(mEntity.content);
        // Read messages show in grey, unread ones in the dark text colour.
        ((MyMessageHolder) holder).message.setTextColor(context.getResources().getColor(
                mEntity.isRead == 0 ? R.color.c4c4c4c : R.color.c999999));
        // The pattern gives minute precision in the device's default time zone. For example, a
        // sendTime of 60 becomes 60000 ms and prints as 1970-01-01 00:01 in UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // sendTime is in seconds
        String time = simpleDateFormat.format(new Date(mEntity.sendTime * 1000));
        ((MyMessageHolder) holder).messageTime.setText(time);

    }
}
