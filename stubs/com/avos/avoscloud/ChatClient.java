/*
 * Small working replacement of AVOS Cloud (com.avos.avoscloud): real-time chat relayed inside
 * this process. There is one client per peer id. open() asks the registered SignatureFactory to
 * sign the peer's session and refuses a missing or empty signature; join() asks it for a
 * conversation signature the same way. send() hands the text to every other open member of the
 * conversation, through that member's own MessageHandler or else the default one. Each step is
 * logged under the tag "ChatClient".
 */
package com.avos.avoscloud;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ChatClient {

    public interface MessageHandler {
        void onMessage(ChatClient client, String conversationId, String fromPeerId, String text);
    }

    private static final Map<String, ChatClient> clients = new HashMap<>();
    private static final Map<String, Set<ChatClient>> conversations = new HashMap<>();
    private static SignatureFactory signatureFactory;
    private static MessageHandler defaultHandler;

    private final String peerId;
    private MessageHandler handler;
    private boolean open;

    private ChatClient(String peerId) {
        this.peerId = peerId;
    }

    public static void setSignatureFactory(SignatureFactory factory) {
        signatureFactory = factory;
    }

    /** Receives the messages of every client that has no handler of its own. */
    public static void setDefaultMessageHandler(MessageHandler messageHandler) {
        defaultHandler = messageHandler;
    }

    public static ChatClient getInstance(String peerId) {
        ChatClient client = clients.get(peerId);
        if (client == null) {
            client = new ChatClient(peerId);
            clients.put(peerId, client);
        }
        return client;
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        handler = messageHandler;
    }

    public boolean isOpen() {
        return open;
    }

    public void open() throws SignatureFactory.SignatureException {
        checkSigned(signatureFactory == null ? null
                : signatureFactory.createSignature(peerId, new ArrayList<String>()));
        open = true;
        Log.i("ChatClient", "session " + peerId + " open");
    }

    public boolean isMember(String conversationId) {
        Set<ChatClient> members = conversations.get(conversationId);
        return members != null && members.contains(this);
    }

    public void join(String conversationId) throws SignatureFactory.SignatureException {
        checkOpen();
        checkSigned(signatureFactory.createConversationSignature(conversationId, peerId,
                Collections.singletonList(peerId), "join"));
        Set<ChatClient> members = conversations.get(conversationId);
        if (members == null) {
            members = new LinkedHashSet<>();
            conversations.put(conversationId, members);
        }
        members.add(this);
        Log.i("ChatClient", peerId + " joined " + conversationId);
    }

    public void send(String conversationId, String text) {
        checkOpen();
        if (!isMember(conversationId)) {
            throw new IllegalStateException(peerId + " has not joined " + conversationId);
        }
        int received = 0;
        for (ChatClient member : new ArrayList<>(conversations.get(conversationId))) {
            MessageHandler receiver = member.handler != null ? member.handler : defaultHandler;
            if (member != this && member.open && receiver != null) {
                receiver.onMessage(member, conversationId, peerId, text);
                received++;
            }
        }
        Log.i("ChatClient", peerId + " sent \"" + text + "\" to " + conversationId + ", " + received + " received");
    }

    /** Ends the session and leaves every conversation. */
    public void close() {
        open = false;
        for (Set<ChatClient> members : conversations.values()) {
            members.remove(this);
        }
        Log.i("ChatClient", "session " + peerId + " closed");
    }

    private void checkOpen() {
        if (!open) {
            throw new IllegalStateException("session of " + peerId + " is not open");
        }
    }

    private static void checkSigned(Signature signature) throws SignatureFactory.SignatureException {
        if (signature == null || signature.getSignature() == null || signature.getSignature().isEmpty()) {
            throw new SignatureFactory.SignatureException("not signed");
        }
    }
}
