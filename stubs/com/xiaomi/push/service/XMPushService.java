package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import pushcore.PushBlob;

/**
 * Stand-in for the push service: it keeps the packets it is asked to send.
 */
public class XMPushService extends Service {
    public final LinkedBlockingQueue<PushBlob> sent = new LinkedBlockingQueue<>();

    public void sendPacket(PushBlob blob) {
        sent.add(blob);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
