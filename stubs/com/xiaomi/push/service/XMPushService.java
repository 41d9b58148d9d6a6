package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

import pushcore.PushBlob;

/**
 * Stand-in for the push service, which no registry here serves: it keeps each packet that it is
 * asked to send instead of sending it.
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
