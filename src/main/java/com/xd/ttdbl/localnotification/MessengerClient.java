/*
 * Client side of a Messenger link to MessengerService. InitContext must set the static context
 * before doBindService requests the binding. When the connection arrives, the client registers its
 * reply Messenger and sends a SET_VALUE, which the service echoes to every registered client.
 * Replies land in IncomingHandler, which accepts SET_VALUE and passes other codes to the base
 * Handler. doUnbindService unregisters and unbinds, and setNotification sends a notification
 * request through the connected service.
 */
package com.xd.ttdbl.localnotification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.xd.sdklib.R;

@Deprecated
public class MessengerClient
{
    /**
     * Null until onServiceConnected runs, and set back to null when the service's process dies.
     */
    Messenger mService = null;
    boolean mIsBound;
    /**
     * Static, so every instance shares the last context passed to InitContext.
     */
    public static Context context;

    /**
     * Built when the client is constructed, so replies are handled on the looper of that thread.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());

    public void InitContext(Context leagalContext)
    {
        context = leagalContext;
    }

    public class IncomingHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MessengerService.MSG_SET_VALUE:
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    private ServiceConnection mConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service)
        {
            mService = new Messenger(service);

            try
            {
                // The replyTo messenger tells the service where to send later messages for this
                // client.
                Message msg = Message.obtain(null,
                        MessengerService.MSG_REGISTER_CLIENT);
                msg.replyTo = mMessenger;
                mService.send(msg);

                // Inside the anonymous connection, this refers to the ServiceConnection, so its
                // hash code becomes arg1, which is the value the service stores and broadcasts.
                msg = Message.obtain(null,
                        MessengerService.MSG_SET_VALUE, this.hashCode(), 0);
                mService.send(msg);
            } catch (RemoteException e)
            {
                // In this case the service has crashed before we could even do
                // anything
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className)
        {
            // This is called when the connection with the service has been
            // unexpectedly disconnected -- that is, its process crashed.
            mService = null;
        }
    };

    /**
     * When you attempt to connect to a service, the method onServiceConnected is called. From the IBinder parameter, we create a Messenger and call send to deliver an empty message tagged MSG_REGISTER_CLIENT.
     * This triggers MessengerService.IncomingHandler.handleMessage to do the logic of registering us from its internal list of active clients.
     * Notice we also register the mMessenger of the current client along with the message so that the service has somewhere to send messages to us.
     */
    public void doBindService()
    {
        // Binding is asynchronous, so mService stays null until onServiceConnected runs, and
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(new Intent(context,
                MessengerService.class), mConnection, Context.BIND_AUTO_CREATE);
        // Set as soon as the bind is requested, so doUnbindService will unbind even if the
        // connection has not yet arrived.
        mIsBound = true;
    }

    public void doUnbindService()
    {
        if (mIsBound)
        {
            // If we have received the service, and hence registered with it,
            // then now is the time to unregister.
            if (mService != null)
            {
                try
                {
                    Message msg = Message.obtain(null,
                            MessengerService.MSG_UNREGISTER_CLIENT);
                    msg.replyTo = mMessenger;
                    mService.send(msg);
                } catch (RemoteException e)
                {
                    // There is nothing special we need to do if the service
                    // has crashed.
                }
            }
            // Detach our existing connection.
            //Remember: the Android system knows all the connections between clients and services. So this step is required for internal resource management.
            context.unbindService(mConnection);
            // Cleared so that a second doUnbindService call does nothing.
            mIsBound = false;
        }
    }

    /**
     * 发送 MSG_SEND_NOTIFICATION 消息给服务
     */
    public void setNotification()
    {
        // Passes the resource id R.dimen.button_height as both arg1 and arg2.
        Message msg = Message
                .obtain(null, MessengerService.MSG_SEND_NOTIFICATION, R.dimen.button_height,
                        R.dimen.button_height);
        msg.replyTo = mMessenger;
        // Needs a completed connection: mService is null before onServiceConnected and after a
        // disconnect, and then nothing is sent.
        if (mService == null)
        {
            return;
        }
        try
        {
            mService.send(msg);
        } catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
}
