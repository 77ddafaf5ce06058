/*
 * A service that keeps a list of client Messengers and exchanges numbered messages with them, and
 * separately can post a delayed notification. Clients bind to get the Messenger binder, then send
 * REGISTER, UNREGISTER or SET_VALUE messages, and SET_VALUE stores arg1 and sends it to every
 * registered client. The direct path calls Init to store a context, then SetSingleNotification
 * builds into the shared builder and posts runnable after the delay. runnable reads builder when
 * it runs and posts it through the NotificationManager obtained in onCreate.
 */
package com.xd.ttdbl.localnotification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.util.ArrayList;

@Deprecated
public class MessengerService extends Service
{

    private Context currentContext;
    private NotificationCompat.Builder builder;
    private static final int NOTIFICATION_UNIQUE_ID = 1;

    /**
     * When we receive a new client, we add its reply Messenger to mClients so that we can later send messages to it.
     * On a UNREGISTER message, we remove its reply Messenger from our list of clients.
     * On a SET_VALUE message, we store the new value inside mValue and then loop through all of the clients to send them the new value.
     * If we are unable to send a message to one of the clients, we will remove it from the list.
     */

    static final int MSG_REGISTER_CLIENT = 1;
    /**
     * The message codes carried in msg.what, which must match what MessengerClient sends.
     */
    static final int MSG_UNREGISTER_CLIENT = 2;
    static final int MSG_SET_VALUE = 3;
    static final int MSG_SEND_NOTIFICATION = 4;
    static final int MSG_CANCEL_ALL = 5;

    NotificationManager mNM;

    /**
     * Keeps track of all current registered clients.
     */
    ArrayList<Messenger> mClients = new ArrayList<Messenger>();
    /**
     * Holds last value set by a client.
     */
    int mValue = 0;

    /**
     * When binding to the service, we return an interface to our messenger for sending messages to the service.
     * **/

    final Messenger mMessenger = new Messenger(new IncomingHandler());

    public class MessengerServiceBinder extends Binder
    {
        public MessengerService getService()
        {
            return MessengerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returns the Messenger's binder, so clients wrap it in a Messenger to send messages, as
        // MessengerClient does.
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate()
    {
        // runnable uses mNM, so notifications can only be posted after onCreate has run.
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy()
    {
    }

    public void setSingleNotification(int icon, String contentTitle, String contentText, int delayTime, Context mainActivity)
    {
        // A null context makes the call do nothing.
        if(mainActivity == null)
        {
            return;
        }

        Init(mainActivity);
        SetSingleNotification(icon, contentTitle, contentText, delayTime);
    }

    public final String test = "from lib localnotification";
    public void Init(Context currentContext)
    {
        this.currentContext = currentContext;
    }

    private Handler handler = new Handler();

    /**
     * Each firing posts under the next id (0, then 1, then 2), so delayed notifications stack
     * instead of replacing each other.
     */
    int id = 0;
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            // builder is read at run time, so a second SetSingleNotification before the first
            // delay ends makes both firings show the newer content.
            mNM.notify(id++, builder.build());
        }
    };

    public void SetSingleNotification(int icon, String contentTitle, String contentText, int delayTime)
    {
        if (currentContext == null)
        {
            return;
        }

        builder = new NotificationCompat.Builder(currentContext);
        builder.setSmallIcon(icon);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        // A tap opens the class of the stored context, as in LocalNotification.
        Intent intent = new Intent(currentContext, currentContext.getClass());

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(currentContext);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call updates one shared
        // PendingIntent instead of creating a new one.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);



        // delayTime is in seconds, and the handler, created with the service, runs the post on its
        // looper.
        handler.postDelayed(runnable, delayTime * 1000);
    }

    /**
     * Handler of incoming messages from clients.
     */
    public class IncomingHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_REGISTER_CLIENT:
                    // ArrayList allows duplicates, so a client registered twice receives each
                    // SET_VALUE twice. Each UNREGISTER message removes one entry, matched by
                    // Messenger equality on the underlying binder.
                    mClients.add(msg.replyTo);
                    break;
                case MSG_UNREGISTER_CLIENT:
                    mClients.remove(msg.replyTo);
                    break;
                case MSG_SET_VALUE:
                    mValue = msg.arg1;
                    for (int i = mClients.size() - 1; i >= 0; i--)
                    {
                        try
                        {
                            // Every registered client, including the sender, gets the new value in
                            // arg1.
                            mClients.get(i).send(Message.obtain(null,
                                    MSG_SET_VALUE, mValue, 0));
                        } catch (RemoteException e)
                        {
                            // The client is dead. Remove it from the list;
                            // we are going through the list from back to front
                            // so this is safe to do inside the loop.
                            mClients.remove(i);
                        }
                    }
                    break;
                // Accepted but ignored, so MessengerClient.setNotification has no effect here.
                case MSG_SEND_NOTIFICATION:
                    break;
                case MSG_CANCEL_ALL:
                    break;
                default:
                    // Codes not listed above go to the base Handler.
                    super.handleMessage(msg);
            }
        }
    }
}
