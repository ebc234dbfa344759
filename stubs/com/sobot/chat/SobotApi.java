package com.sobot.chat;

// Stand-in for the Sobot customer-chat SDK: the chat service is not rebuilt, so starting a chat
// sends a "sobot://chat" view Intent carrying the visitor's details for whatever app handles it.

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sobot.chat.api.model.Information;

public class SobotApi {

    public static final String CHAT_URI = "sobot://chat";

    public static void startSobotChat(Context context, Information information) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CHAT_URI));
        intent.putExtra("appkey", information.getAppKey());
        intent.putExtra("color", information.getColor());
        intent.putExtra("uid", information.getUid());
        intent.putExtra("nickname", information.getNickName());
        intent.putExtra("phone", information.getPhone());
        intent.putExtra("email", information.getEmail());
        intent.putExtra("artificialIntelligence", information.isArtificialIntelligence());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device takes the chat.
            Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
